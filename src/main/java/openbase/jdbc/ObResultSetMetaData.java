/*
 * Describes result columns by asking the ObComManager about its most recent result, not the result
 * set passed in. Each JDBC column number, which starts at 1, is turned into the manager's index,
 * which starts at 0, by subtracting one. Type codes from the manager are mapped to java.sql.Types
 * constants.
 */
package openbase.jdbc;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Describes the columns of the last result that the ObComManager read.
 */
public class ObResultSetMetaData implements ResultSetMetaData {
  /**
   * The only state kept; every answer is read from it when asked, so the answers change once the
   * manager reads a newer result.
   */
  private ObComManager cm = null;

  /**
   * The resultSet argument is not stored.
   */
  ObResultSetMetaData(ObResultSet resultSet, ObComManager cm) {
    this.cm = cm;
  }

  public int getColumnCount() throws SQLException {
    return cm.ob_resultColumnCount();
  }

  public String getColumnName(int column) throws SQLException {
    // Column 1 reads the manager's column 0. Name and label give the same text because both call
    // ob_resultColumnName.
    return cm.ob_resultColumnName(column - 1);
  }

  public String getColumnLabel(int column) throws SQLException {
    return cm.ob_resultColumnName(column - 1);
  }

  public int getColumnDisplaySize(int column) throws SQLException {
    // The width comes straight from the manager, with the same one-based to zero-based shift as
    // the name lookups.
    return cm._ob_widthForColumn(column - 1);
  }

  public String getTableName(int column) throws SQLException {
    // Indexes the manager's tableNames array directly, so column 0 or a number past the array's
    // length throws ArrayIndexOutOfBoundsException rather than SQLException.
    return cm.tableNames[column - 1];
  }

  // Maps the codes of ObComManager.ob_resultColumnType to java.sql.Types.
  public int getColumnType(int column) throws SQLException {
    // For example, code 5 gives DOUBLE, code 10 gives BIGINT, and a code not listed, such as 1,
    // falls to the default and gives VARCHAR.
    switch (cm.ob_resultColumnType(column - 1)) {
    case 2:
      return Types.INTEGER;
    case 3:
    case 5:
      return Types.DOUBLE;
    case 4:
    case 10:
      return Types.BIGINT;
    case 6:
      return Types.DATE;
    case 7:
      return Types.TIME;
    case 8:
    case 9:
      return Types.LONGVARBINARY;
    default:
      return Types.VARCHAR;
    }
  }

  public boolean isAutoIncrement(int column) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean isCaseSensitive(int column) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean isSearchable(int column) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean isCurrency(int column) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int isNullable(int column) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean isSigned(int column) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public String getSchemaName(int column) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getPrecision(int column) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getScale(int column) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public String getCatalogName(int column) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public String getColumnTypeName(int column) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean isReadOnly(int column) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean isWritable(int column) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean isDefinitelyWritable(int column) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public String getColumnClassName(int column) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }
}
