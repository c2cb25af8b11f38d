/*
 * Answers JDBC metadata questions for one connection from two objects given at construction: the
 * ObConnection supplies its URL and its driver's version numbers, and the ObComManager supplies
 * the login name. The other answers that return a value are constants describing how the driver
 * treats transactions, stored procedures and writes. Those constants must stay in step with what
 * ObConnection accepts, since callers use them to decide what to attempt.
 */
package openbase.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * What the driver tells of itself and of the connection it was made for.
 */
public class ObDatabaseMetaData implements DatabaseMetaData {
  /**
   * The connection these answers describe; getConnection returns this same object, and
   * ConnectionTest checks that it equals the connection whose getMetaData produced this instance.
   */
  private ObConnection connection = null;
  /**
   * Used only by getUserName.
   */
  private ObComManager cm = null;

  /**
   * Package-private, so only code in openbase.jdbc can create one. Neither argument is checked, so
   * a null here surfaces later as a NullPointerException from getURL, getUserName or the version
   * methods rather than at construction.
   */
  ObDatabaseMetaData(ObConnection connection, ObComManager cm) {
    this.connection = connection;
    this.cm = cm;
  }

  public Connection getConnection() throws SQLException {
    return this.connection;
  }

  /**
   * Reads the connection's url field on every call instead of copying it at construction.
   */
  public String getURL() throws SQLException {
    return connection.url;
  }

  /**
   * Asks the manager on each call rather than caching; for a login of root, ConnectionTest expects
   * exactly "root".
   */
  public String getUserName() throws SQLException {
    return cm.ob_loginName();
  }

  public int getDriverMajorVersion() {
    // Delegates to the driver object held by the connection, so every metadata instance from
    // connections of the same driver reports the same numbers.
    return connection.driver.getMajorVersion();
  }

  public int getDriverMinorVersion() {
    return connection.driver.getMinorVersion();
  }

  public String getDriverVersion() throws SQLException {
    // Joins the two numbers with a dot, so major 1 and minor 0 give "1.0", the value
    // ConnectionTest expects. The minor number is not padded, so minor 10 gives "1.10".
    return getDriverMajorVersion() + "." + getDriverMinorVersion();
  }

  public boolean supportsTransactions() throws SQLException {
    // A constant that does not depend on the connection's auto-commit setting or on whether it is
    // closed.
    return true;
  }

  public int getDefaultTransactionIsolation() throws SQLException {
    // REPEATABLE_READ is one of the two levels supportsTransactionIsolationLevel accepts, so the
    // default level and the supported list agree.
    return Connection.TRANSACTION_REPEATABLE_READ;
  }

  // The levels that ObConnection.setTransactionIsolation keeps.
  public boolean supportsTransactionIsolationLevel(int level)
      throws SQLException {
    // Any other constant, such as TRANSACTION_READ_COMMITTED or TRANSACTION_SERIALIZABLE, gives
    // false; ConnectionTest checks that SERIALIZABLE is refused.
    return level == Connection.TRANSACTION_NONE
        || level == Connection.TRANSACTION_REPEATABLE_READ;
  }

  // ObConnection.prepareCall refuses stored procedures.
  public boolean supportsStoredProcedures() throws SQLException {
    return false;
  }

  public boolean isReadOnly() throws SQLException {
    // A constant answer; it does not contact the server and stays false even after the connection
    // is closed.
    return false;
  }

  public boolean allProceduresAreCallable() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean allTablesAreSelectable() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean nullsAreSortedHigh() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean nullsAreSortedLow() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean nullsAreSortedAtStart() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean nullsAreSortedAtEnd() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public String getDatabaseProductName() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public String getDatabaseProductVersion() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public String getDriverName() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean usesLocalFiles() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean usesLocalFilePerTable() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsMixedCaseIdentifiers() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean storesUpperCaseIdentifiers() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean storesLowerCaseIdentifiers() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean storesMixedCaseIdentifiers() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public String getIdentifierQuoteString() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public String getSQLKeywords() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public String getNumericFunctions() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public String getStringFunctions() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public String getSystemFunctions() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public String getTimeDateFunctions() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public String getSearchStringEscape() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public String getExtraNameCharacters() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsAlterTableWithAddColumn() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsAlterTableWithDropColumn() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsColumnAliasing() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean nullPlusNonNullIsNull() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsConvert() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsConvert(int fromType, int toType) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsTableCorrelationNames() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsDifferentTableCorrelationNames() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsExpressionsInOrderBy() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsOrderByUnrelated() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsGroupBy() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsGroupByUnrelated() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsGroupByBeyondSelect() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsLikeEscapeClause() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsMultipleResultSets() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsMultipleTransactions() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsNonNullableColumns() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsMinimumSQLGrammar() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsCoreSQLGrammar() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsExtendedSQLGrammar() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsANSI92EntryLevelSQL() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsANSI92IntermediateSQL() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsANSI92FullSQL() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsIntegrityEnhancementFacility() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsOuterJoins() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsFullOuterJoins() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsLimitedOuterJoins() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public String getSchemaTerm() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public String getProcedureTerm() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public String getCatalogTerm() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean isCatalogAtStart() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public String getCatalogSeparator() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsSchemasInDataManipulation() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsSchemasInProcedureCalls() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsSchemasInTableDefinitions() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsSchemasInIndexDefinitions() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsCatalogsInDataManipulation() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsCatalogsInProcedureCalls() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsCatalogsInTableDefinitions() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsPositionedDelete() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsPositionedUpdate() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsSelectForUpdate() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsSubqueriesInComparisons() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsSubqueriesInExists() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsSubqueriesInIns() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsSubqueriesInQuantifieds() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsCorrelatedSubqueries() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsUnion() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsUnionAll() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getMaxBinaryLiteralLength() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getMaxCharLiteralLength() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getMaxColumnNameLength() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getMaxColumnsInGroupBy() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getMaxColumnsInIndex() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getMaxColumnsInOrderBy() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getMaxColumnsInSelect() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getMaxColumnsInTable() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getMaxConnections() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getMaxCursorNameLength() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getMaxIndexLength() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getMaxSchemaNameLength() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getMaxProcedureNameLength() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getMaxCatalogNameLength() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getMaxRowSize() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getMaxStatementLength() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getMaxStatements() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getMaxTableNameLength() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getMaxTablesInSelect() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getMaxUserNameLength() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern)
      throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getProcedureColumns(String catalog, String schemaPattern,
      String procedureNamePattern, String columnNamePattern) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern,
      String[] types) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getSchemas() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getCatalogs() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getTableTypes() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern,
      String columnNamePattern) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getColumnPrivileges(String catalog, String schema, String table,
      String columnNamePattern) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern)
      throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope,
      boolean nullable) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getVersionColumns(String catalog, String schema, String table)
      throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getImportedKeys(String catalog, String schema, String table)
      throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getExportedKeys(String catalog, String schema, String table)
      throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable,
      String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getTypeInfo() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique,
      boolean approximate) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsResultSetType(int type) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean ownUpdatesAreVisible(int type) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean ownDeletesAreVisible(int type) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean ownInsertsAreVisible(int type) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean othersUpdatesAreVisible(int type) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean othersDeletesAreVisible(int type) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean othersInsertsAreVisible(int type) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean updatesAreDetected(int type) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean deletesAreDetected(int type) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean insertsAreDetected(int type) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsBatchUpdates() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern,
      int[] types) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsSavepoints() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsNamedParameters() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsMultipleOpenResults() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsGetGeneratedKeys() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern)
      throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern)
      throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern,
      String attributeNamePattern) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsResultSetHoldability(int holdability) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getResultSetHoldability() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getDatabaseMajorVersion() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getDatabaseMinorVersion() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getJDBCMajorVersion() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getJDBCMinorVersion() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public int getSQLStateType() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean locatorsUpdateCopy() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsStatementPooling() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public RowIdLifetime getRowIdLifetime() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getClientInfoProperties() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern)
      throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getFunctionColumns(String catalog, String schemaPattern,
      String functionNamePattern, String columnNamePattern) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern,
      String columnNamePattern) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean generatedKeyAlwaysReturned() throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    throw new SQLException("Method not yet implemented...");
  }
}
