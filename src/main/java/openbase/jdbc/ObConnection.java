/*
 * Implements a JDBC Connection over one ObComManager session, which the constructor opens, with
 * connected recording whether it is live. Auto-commit and manual mode map onto begin, commit and
 * rollback calls on that manager, and a new transaction is begun right after each manual commit or
 * rollback. The connection holds at most one Statement in current and one PreparedStatement in ps,
 * and asking for another closes the one held first. The thread table and counter are handed to
 * each statement as shared arrays. close invalidates the manager and then closes both statements;
 * the catalog, read-only and stored-procedure methods throw, as do the other JDBC extensions.
 */
package openbase.jdbc;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public class ObConnection implements Connection {
  /**
   * Records which thread asked for each statement; threadNum[0] names the slot the next request
   * writes, and the same array object is passed to every statement created here.
   */
  private Thread threadTable[] = new Thread[3];
  /**
   * A one-element array rather than an int so that the statements given it share the counter; each
   * statement handed out raises it by one, and closing the previous one lowers it by one.
   */
  private int threadNum[] = new int[1];
  private ObComManager cm = null;
  /**
   * Public field holding the statement last returned by createStatement; null before the first
   * call and after close.
   */
  public Statement current = null;
  public PreparedStatement ps = null;
  private boolean connected = false;
  private SQLWarning warnings = null;
  private String catalog = null;
  private boolean isAutoCommited = true;
  /**
   * Starts at TRANSACTION_REPEATABLE_READ; setTransactionIsolation accepts only that value and
   * TRANSACTION_NONE, and NONE makes setAutoCommit refuse every call.
   */
  private int isolation = TRANSACTION_REPEATABLE_READ;
  public String url = null;
  public String user = null;
  public ObDriver driver = null;

  // Constructor: Connect to the database
  ObConnection(ObDriver drv, String host, int port, String db, Properties props,
      String url) throws SQLException {
    this.cm = new ObComManager();
    // Properties.get returns Object, hence the cast; a missing user or password key gives null,
    // which is passed to the manager as is.
    this.user = (String) props.get("user");
    this.url = url;
    this.driver = drv;
    String pwd = (String) props.get("password");
    // A one-element array lets the callee store a value the caller could read afterwards; nothing
    // here reads it.
    int returnCode[] = { -1 };

    System.out.println("Try to connect to the OpenBase database: " + db);

    // A return of 0 means the connect failed: ob_connectErrorMessage throws the SQLException that
    // carries the message, so the exit below is not reached.
    if (cm.ob_connectToDatabase(db, host, user, pwd, returnCode) == 0) {
      System.out.println(cm.ob_connectErrorMessage());

      this.connected = false;
      System.exit(0);
    } else {
      // This is the only place connected becomes true; isClosed, getUser and close all depend on
      // it.
      this.connected = true;
    }
  }

  public synchronized boolean isClosed() throws SQLException {
    return (!this.connected);
  }

  public boolean isReadOnly() throws SQLException {
    return false;
  }

  public boolean getAutoCommit() throws SQLException {
    return (this.isAutoCommited);
  }

  /**
   * Only a change of mode reaches the server: true to false calls ob_beginTransaction, false to
   * true calls ob_commitTransaction, and setting the mode already in force sends nothing.
   */
  public void setAutoCommit(boolean autoCommit) throws SQLException {
    if (this.isolation == Connection.TRANSACTION_NONE) {
      throw new SQLException(
          "Transactions are not allowed because the isolation is TRANSACTION_NONE.");
    }

    if (autoCommit == false) {
      if (this.isAutoCommited) {
        cm.ob_beginTransaction();
      }
    } else {
      if (!this.isAutoCommited) {
        cm.ob_commitTransaction();
      }
    }
    // The flag is stored only after the server call returns, so if that call throws, the old mode
    // stays.
    this.isAutoCommited = autoCommit;
  }

  /**
   * Both catalog methods throw in every case, as does setReadOnly, while isReadOnly always answers
   * false.
   */
  public synchronized String getCatalog() throws SQLException {
    throw new SQLException("OpenBase does not support Catalog.");
  }

  public synchronized void setCatalog(String name) throws SQLException {
    throw new SQLException("OpenBase does not support Catalog.");
  }

  /**
   * Each call builds a new metadata object over the same manager rather than reusing one.
   */
  public DatabaseMetaData getMetaData() throws SQLException {
    return new ObDatabaseMetaData(this, this.cm);
  }

  public void setReadOnly(boolean readOnly) throws SQLException {
    throw new SQLException("OpenBase does not support read-only mode.");
  }

  /**
   * The level is reported only in manual-commit mode; with auto-commit on, even the default
   * REPEATABLE_READ is refused.
   */
  public synchronized int getTransactionIsolation() throws SQLException {
    if (this.isAutoCommited) {
      throw new SQLException("You are in auto commited mode.");
    } else {
      return this.isolation;
    }
  }

  public synchronized void setTransactionIsolation(int level)
      throws SQLException {
    // Only TRANSACTION_NONE and TRANSACTION_REPEATABLE_READ are stored; the other three standard
    // levels and any unknown int throw and leave the current level unchanged.
    switch (level) {
    case Connection.TRANSACTION_NONE:
    case Connection.TRANSACTION_REPEATABLE_READ:
      this.isolation = level;
      break;

    case Connection.TRANSACTION_READ_UNCOMMITTED:
      throw new SQLException(
          "Openbase does not support the TRANSACTION_READ_UNCOMMITTED isolation.");

    case Connection.TRANSACTION_READ_COMMITTED:
      throw new SQLException(
          "Openbase does not support the TRANSACTION_READ_COMMITTED isolation.");

    case Connection.TRANSACTION_SERIALIZABLE:
      throw new SQLException(
          "Openbase does not support the TRANSACTION_SERIALIZABLE isolation.");

    default:
      throw new SQLException("Isolation unknown.");
    }
  }

  public String getUser() throws SQLException {
    if (!this.connected) {
      throw new SQLException("You are not connected.");
    } else {
      return this.user;
    }
  }

  public synchronized SQLWarning getWarnings() throws SQLException {
    return this.warnings;
  }

  public synchronized void clearWarnings() throws SQLException {
    this.warnings = null;
  }

  /**
   * A second close throws instead of doing nothing, because connected is already false; the
   * manager is invalidated before the held statements are closed.
   */
  public synchronized void close() throws SQLException {
    if (this.connected) {
      cm.ob_invalidate();
    } else {
      throw new SQLException("This Connection is already closed.");
    }

    // Both statements are closed and cm dropped, also on a connection that only ever used
    // prepareStatement.
    if (current != null || ps != null) {
      if (current != null) {
        current.close();
      }
      if (ps != null) {
        ps.close();
        ps = null;
      }
      current = null;
      cm = null;
    }
    // From here on isClosed returns true and getUser throws.
    this.connected = false;
  }

  /**
   * Commits, then begins a new transaction at once so that later statements run inside one; in
   * auto-commit mode it throws rather than doing nothing.
   */
  public void commit() throws SQLException {
    if (!this.isAutoCommited) {
      cm.ob_commitTransaction();
      cm.ob_beginTransaction();
    } else {
      throw new SQLException(
          "You are in auto commit mode: you can't commit the transaction");
    }
  }

  /**
   * A repeat call from the same thread closes and replaces the previous statement, and a call from
   * another thread is refused. Trace from a fresh connection: the first call stores the thread in
   * slot 0 and raises the index to 1. A second call by that thread writes slot 1 and finds slot 0
   * equal. It closes the old statement and drops the index to 0, then raises it to 1 again.
   */
  public synchronized Statement createStatement() throws SQLException {
    synchronized (this) {
      // threadNum[0] indexes threadTable, which has 3 slots; each new statement bumps the index,
      // and closing the previous one gives its slot back.
      this.threadTable[this.threadNum[0]] = Thread.currentThread();
      if (this.current != null) {
        // The caller is compared with the thread stored at the previous slot; a different thread
        // is refused, since nothing would wake it while it held this monitor.
        if (Thread.currentThread() != this.threadTable[this.threadNum[0] - 1]) {
          throw new SQLException("The statement of this connection is in use by another thread.");
        } else {

          try {
            // If closing the old statement fails, current is still cleared and the error rethrown,
            // and the decrement below is skipped, so threadNum keeps its raised value.
            this.current.close();
            this.threadNum[0]--;
            this.current = null;
          } catch (SQLException e) {
            this.current = null;
            throw e;
          }

        }
      }
      // The index moves past the slot just written, so the next call compares against this caller.
      this.threadNum[0]++;
      this.current = new ObStatement(this, this.cm, this.threadTable,
          this.threadNum);
    }

    return this.current;
  }

  /**
   * Returns the SQL unchanged.
   */
  public String nativeSQL(String sql) throws SQLException {
    return sql;
  }

  public CallableStatement prepareCall(String sql) throws SQLException {
    throw new SQLException("OpenBase does not support now stored procedures.");
  }

  /**
   * Uses the same slot scheme as createStatement, but on ps and with the shared index; with one
   * plain and one prepared statement open the index is 2, so the next request writes the last of
   * the three slots.
   */
  public PreparedStatement prepareStatement(String sql) throws SQLException {
    synchronized (this) {
      this.threadTable[this.threadNum[0]] = Thread.currentThread();
      if (this.ps != null) {
        if (Thread.currentThread() != this.threadTable[this.threadNum[0] - 1]) {
          throw new SQLException("The statement of this connection is in use by another thread.");
        } else {

          try {
            this.ps.close();
            this.threadNum[0]--;
            this.ps = null;
          } catch (SQLException e) {
            this.ps = null;
            throw e;
          }

        }
      }
      this.threadNum[0]++;
      this.ps = new ObPreparedStatement(this, this.cm, sql, this.threadTable,
          this.threadNum);
    }

    return this.ps;
  }

  /**
   * Rolls back and begins a new transaction at once, as commit does; in auto-commit mode it
   * throws.
   */
  public void rollback() throws SQLException {
    if (!this.isAutoCommited) {
      cm.ob_rollbackTransaction();
      cm.ob_beginTransaction();
    } else {
      throw new SQLException(
          "You are in auto commit mode: you can't rollback the transaction");
    }
  }

  /**
   * Every method from here to the end of the class throws, so callers must use the no-argument
   * createStatement, the one-argument prepareStatement and the plain commit and rollback.
   */
  public Statement createStatement(int resultSetType, int resultSetConcurrency)
      throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
      throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency)
      throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public Map<String, Class<?>> getTypeMap() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public void setHoldability(int holdability) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getHoldability() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public Savepoint setSavepoint() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public Savepoint setSavepoint(String name) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public void rollback(Savepoint savepoint) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public void releaseSavepoint(Savepoint savepoint) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public Statement createStatement(int resultSetType, int resultSetConcurrency,
      int resultSetHoldability) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency,
      int resultSetHoldability) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency,
      int resultSetHoldability) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public Clob createClob() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public Blob createBlob() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public NClob createNClob() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public SQLXML createSQLXML() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean isValid(int timeout) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  /**
   * Throws SQLClientInfoException because the interface method declares only that type; the null
   * map reports no per-property failures.
   */
  public void setClientInfo(String name, String value) throws SQLClientInfoException {
    throw new SQLClientInfoException("Method not yet implemented...", null);
  }

  public void setClientInfo(Properties properties) throws SQLClientInfoException {
    throw new SQLClientInfoException("Method not yet implemented...", null);
  }

  public String getClientInfo(String name) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public Properties getClientInfo() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public void setSchema(String schema) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public String getSchema() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public void abort(Executor executor) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getNetworkTimeout() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }
}
