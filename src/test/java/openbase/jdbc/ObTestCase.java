package openbase.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import openbase.server.ObServer;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

/** Starts the stand-in server once and gives each test a connection through DriverManager. */
public abstract class ObTestCase {
  static final String URL = "jdbc:openbase://localhost/test";
  protected Connection connection;

  @BeforeClass
  public static void startServer() throws Exception {
    // start returns at once after its first call in a JVM, so every test class can call it.
    ObServer.start("test");
    // Loading the driver class is what lets DriverManager answer the openbase URL below.
    Class.forName("openbase.jdbc.ObDriver");
  }

  @Before
  public void connect() throws SQLException {
    connection = DriverManager.getConnection(URL, "root", "");
  }

  @After
  public void disconnect() throws SQLException {
    // A test may already have closed the connection itself.
    if (!connection.isClosed()) {
      connection.close();
    }
  }

  /** Drops and makes the table afresh. */
  protected void table(String name, String columns) throws SQLException {
    Statement statement = connection.createStatement();
    // Dropping first lets a rerun against the same MariaDB database start from an empty table.
    statement.executeUpdate("DROP TABLE IF EXISTS " + name);
    statement.executeUpdate("CREATE TABLE " + name + " (" + columns + ")");
  }

  /** The first column of the query's first row as text. */
  protected String first(String sql) throws SQLException {
    ResultSet result = connection.createStatement().executeQuery(sql);
    // null when the query gives no row.
    return result.next() ? result.getString(1) : null;
  }
}
