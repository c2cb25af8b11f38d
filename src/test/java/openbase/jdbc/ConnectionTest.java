/*
 * Tests connecting, refused connections, closing and driver metadata against a running local
 * server. The connection, URL and first helper come from ObTestCase.
 */
package openbase.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import org.junit.Test;

public class ConnectionTest extends ObTestCase {

  @Test
  public void connectsWithTheLoginItGave() throws SQLException {
    assertFalse(connection.isClosed());
    // The server's CURRENT_USER() is expected to report the root login followed by "@" and a host.
    assertTrue(first("SELECT CURRENT_USER()").startsWith("root@"));
  }

  @Test
  public void refusesWhatItCannotConnectTo() {
    // A wrong password must produce the login error message.
    assertConnectFails(URL, "wrong", "Your login and password are not valid");
    assertConnectFails("jdbc:openbase://localhost/nosuchdb", "", "has not been started");
    // nothing listens on this loopback address
    assertConnectFails("jdbc:openbase://127.0.0.2/test", "", "has not been started");
    // This URL lacks the "//" before the host, and the next one lacks a database name; both must
    // be rejected as invalid URLs.
    assertConnectFails("jdbc:openbase:localhost/test", "", "Invalid OpenBase URL");
    assertConnectFails("jdbc:openbase://localhost", "", "Invalid OpenBase URL");
  }

  /**
   * Passes only if getConnection throws an SQLException whose message contains the fragment. The
   * AssertionError from fail() is not an SQLException, so it passes through the catch and fails
   * the test.
   */
  private void assertConnectFails(String url, String password, String message) {
    try {
      DriverManager.getConnection(url, "root", password);
      fail("connected to " + url);
    } catch (SQLException e) {
      assertTrue(e.getMessage(), e.getMessage().contains(message));
    }
  }

  @Test
  public void closesOnceOnly() throws SQLException {
    // A statement is opened first, so close runs with a statement still open.
    connection.createStatement();
    connection.close();
    assertTrue(connection.isClosed());
    try {
      // A second close must throw an SQLException with exactly this message, not return silently.
      connection.close();
      fail("closed twice");
    } catch (SQLException e) {
      assertEquals("This Connection is already closed.", e.getMessage());
    }
  }

  @Test
  public void describesTheDriverAndConnection() throws SQLException {
    DatabaseMetaData meta = connection.getMetaData();
    assertEquals(connection, meta.getConnection());
    assertEquals("root", meta.getUserName());
    assertEquals("1.0", meta.getDriverVersion());
    assertTrue(meta.supportsTransactionIsolationLevel(Connection.TRANSACTION_REPEATABLE_READ));
    assertFalse(meta.supportsTransactionIsolationLevel(Connection.TRANSACTION_SERIALIZABLE));
    assertFalse(meta.supportsStoredProcedures());
  }
}
