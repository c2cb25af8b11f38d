/*
 * Checks Statement on the test connection: update counts and result sets after execute, the
 * messages of refused statements, the rule that a second thread can't make a statement while one
 * is open, and many statements made in turn on one connection.
 */
package openbase.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import org.junit.Test;

public class StatementTest extends ObTestCase {

  @Test
  public void runsUpdatesAndQueries() throws SQLException {
    table("st_run", "id INT");
    Statement statement = connection.createStatement();
    assertEquals(3, statement.executeUpdate("INSERT INTO st_run VALUES (1), (2), (3)"));

    // The DELETE removes ids 2 and 3, so the count is 2 and no result set is kept; after a SELECT
    // the count drops to -1.
    assertFalse(statement.execute("DELETE FROM st_run WHERE id > 1"));
    assertEquals(2, statement.getUpdateCount());
    assertNull(statement.getResultSet());

    assertTrue(statement.execute("SELECT id FROM st_run"));
    assertEquals(-1, statement.getUpdateCount());
    ResultSet result = statement.getResultSet();
    assertTrue(result.next());
    assertEquals(1, result.getInt(1));
    assertFalse(result.next());
  }

  @Test
  public void refusedStatementCarriesTheServersMessage() throws SQLException {
    Statement statement = connection.createStatement();
    try {
      statement.executeUpdate("INSERT INTO st_no_such_table VALUES (1)");
      fail("no error");
    } catch (SQLException e) {
      // The server passes MariaDB's own message through, so only the part naming the table is
      // checked.
      assertTrue(e.getMessage(), e.getMessage().contains("st_no_such_table' doesn't exist"));
    }
    try {
      // DO runs but returns no rows, and executeQuery must refuse it.
      statement.executeQuery("DO 1");
      fail("a query without a result");
    } catch (SQLException e) {
      assertEquals("The statement did not return a result set.", e.getMessage());
    }
  }

  @Test
  public void refusesAnotherThreadWhileAStatementIsOpen() throws Exception {
    // a connection of its own, which a hung thread would keep locked
    Connection shared = DriverManager.getConnection(URL, "root", "");
    shared.createStatement();
    SQLException[] refused = new SQLException[1];
    // If createStatement blocks instead of throwing, refused[0] is still null after the
    // five-second join and the test fails; the daemon flag lets the JVM exit even so.
    Thread other = new Thread(() -> {
      try {
        shared.createStatement();
      } catch (SQLException e) {
        refused[0] = e;
      }
    });
    other.setDaemon(true);
    other.start();
    other.join(5000);
    assertNotNull(refused[0]);
    shared.close();
  }

  @Test
  public void makesStatementsOneAfterAnother() throws SQLException {
    // Plain and prepared statements alternate five times without any being closed, and each must
    // still run and return its own value.
    for (int i = 1; i <= 5; i++) {
      assertEquals("1", first("SELECT 1"));
      PreparedStatement prepared = connection.prepareStatement("SELECT ?");
      prepared.setInt(1, i);
      ResultSet result = prepared.executeQuery();
      assertTrue(result.next());
      assertEquals(i, result.getInt(1));
    }
  }
}
