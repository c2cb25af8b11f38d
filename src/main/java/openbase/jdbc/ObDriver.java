package openbase.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Logger;

public class ObDriver implements Driver {

  static {
    try {
      // Constructing an instance is what registers it, so loading the class is enough to make the
      // driver available; a registration failure is only printed.
      new ObDriver();
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  public ObDriver() throws SQLException {
    DriverManager.registerDriver(this);
  }

  public int getMajorVersion() {
    return 1;
  }

  public int getMinorVersion() {
    return 0;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.sql.Driver#getPropertyInfo(java.lang.String, java.util.Properties)
   */
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
      throws SQLException {
    return new DriverPropertyInfo[0];
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.sql.Driver#acceptsURL(java.lang.String)
   */
  public boolean acceptsURL(String url) throws SQLException {
    // Make sure the string startswith "jdbc:openbase" at least
    if (url.length() < 14)
      return false;
    return url.substring(5, 13).equals("openbase");
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.sql.Driver#connect(java.lang.String, java.util.Properties)
   */
  public Connection connect(String url, Properties props) throws SQLException {
    String orig = url;
    // The port is fixed; the URL has no port part, so a host:port form would stay whole in host.
    int port = 20220;
    String host;
    String database;

    if (url.startsWith("jdbc:")) {
      if (url.length() < 6)
        throw new SQLException("Invalid OpenBase URL: " + orig);
      url = url.substring(5);
    }

    // OK, the url has to start with "openbase://"...
    if (!url.startsWith("openbase://"))
      throw new SQLException("Invalid OpenBase URL: " + orig);

    if (url.length() < 12)
      throw new SQLException("Invalid OpenBase URL: " + orig);
    url = url.substring(11);

    // Ok, so find the seperater...
    int slash = url.indexOf('/');
    if (slash == -1)
      throw new SQLException("Invalid OpenBase URL: " + orig);
    if (url.length() < slash + 1)
      throw new SQLException("Invalid OpenBase URL: " + orig);

    // Pull out the host and database
    host = url.substring(0, slash);
    database = url.substring(slash + 1);

    // Create the connection

    Connection conn = new ObConnection(this, host, port, database, props, url);

    return conn;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.sql.Driver#jdbcCompliant()
   */
  public boolean jdbcCompliant() {
    return false;
  }

  public Logger getParentLogger() {
    return Logger.getLogger("openbase.jdbc");
  }
}
