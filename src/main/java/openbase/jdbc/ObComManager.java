/*
 * Runs one client session with a database server over two ObNetConnection sockets. Each request is
 * built as a dictionary of key/value pairs, sent, and then answered by readResult, with the reply
 * read back by key. ob_connectToDatabase is expected to succeed first: it finds the server,
 * resolves the database's host and port, opens both sockets and registers the login. SQL text is
 * gathered with ob_makeCommand and sent by ob_executeCommand, which fills the shared column
 * metadata and the first chunk of result text. ob_nextRow then walks that text one row at a time
 * into bindVariables, fetching more chunks when needed, and the typed column getters read only the
 * row it last loaded.
 */
package openbase.jdbc;

import java.sql.SQLException;

/**
 * All session state is public and mutable, and the connection, execution and row-reading methods
 * share it. Every per-column array has 400 slots, so column indexes run from 0 to 399.
 */
class ObComManager {
    /**
     * Codes written to returnCode by ob_connectToDatabase. A numeric code in a server reply is
     * passed on unchanged, so it is compared against these values.
     */
    static final int ERR_SFTUSRLIM =       1;
    static final int ERR_DBSUSRLIM =       2;
    static final int ERR_DBSLIM =          3;
    static final int ERR_DBSDUP =          4;
    static final int ERR_NOSERVER =        5;
    static final int ERR_INCORRECT_LOGIN = 6;
    static final int ERR_SERVER_RESTARTING = 7;
    static final int ERR_WEBOBJECTS_VIOLATION = 8;
    static final int ERR_LITE_VIOLATION = 9;


    /**
     * Carries connection setup, SQL execution, row fetching, aborts and server messages.
     */
    public ObNetConnection connection;//   the socket connecton
    /**
     * Opened to the same host and port as connection and used here only by ob_retrieveBinary, so
     * blob fetches do not interleave with the chunked row reads on connection.
     */
    public ObNetConnection altConnection;//the socket used for other functions

    public String databaseName = "";//      the name of the current database
    public String databaseHost = "";//      the hostname where the current database resides
    public String databaseLogin = "";//     the login of the current server connection
    public String databasePassword = "";//  the current password

    public String sqlBuffer = ""; //the command buffer

    /**
     * Number of characters appended to sqlBuffer since the last reset.
     */
    public int position = 0;//used by make command

    /**
     * Current chunk of rows as one string: each column value ends with a NUL character, columns
     * follow in order and rows follow back to back.
     */
    public String resultData = ""; //the result buffer
    public int resultDataLength = 0;

    /**
     * The number of entries copyIntoArray returns for this list becomes columnsReturned.
     */
    public String[] tableNames; //temporarily stores the table names
    public String[] columnNames; //temporarily stores the column names

    /**
     * One type letter per column, indexed by column number; every typed getter switches on it.
     */
    public String targetTypes = "";//stores the CDIM constants
    /**
     * 1 for a column whose value in the current row was the NULL marker, otherwise 0.
     */
    public byte[] resultIsNull; //records the result value as NULL

    public int columnsReturned = 0; //the number of columns returned by the query
    /**
     * -1 means no count was reported. For a query it stays 0 unless the server sends 'count'.
     */
    public int rowsAffected = -1; //holds the count

    /**
     * Per-column buffers that receive the current row's text. A buffer of capacity zero marks a
     * column whose text the row reader skips.
     */
    public StringBuffer[] bindVariables;//bound varibles
    public int maxVariablesBound = 0;//the count
    public int[] columnWidths; //estimated display width of each column
    /**
     * 1 while the server's last 'action' was 'more', meaning more chunks follow; otherwise 0.
     */
    public int readMoreResult;//true if there are rows left after the buffer is full
    /**
     * Index in resultData of the next column value to read.
     */
    public int readPosition;//the position within the result buffer

    public String errorMessage = "";
    public boolean isQuery = true;

    /**
     * Builds both sockets unconnected and sizes every per-column array to 400. Names start as
     * empty strings, but bindVariables entries start as null.
     */
    public ObComManager() {
        connection = new ObNetConnection();
        altConnection = new ObNetConnection();
        tableNames = new String[400];
        columnNames = new String[400];
        resultIsNull = new byte[400];
        bindVariables = new StringBuffer[400];
        columnWidths = new int[400];
        
        for (int ct = 0; ct < 400; ct++) {
            tableNames[ct] = "";
            columnNames[ct] = "";
        }
    }

    public void ob_invalidate() {
        connection.netClose();//close the current connection
        altConnection.netClose(); //close the current connection
        System.out.println("You have been disconnected succesfully\n");
    }

    /**
     * Returns 1 when any command text has been appended since the last reset, otherwise 0.
     */
    public int ob_bufferHasCommands() {
        if (position != 0)
            return  1;
        return 0;
    }

    public void ob_clearCommands() {
        position = 0;
    }

    public String ob_commandBuffer() {
        return sqlBuffer; 
    }
    
    /**
     * Resets the command position, queues the single statement and runs it at once, returning the
     * 1 or 0 from ob_executeCommand.
     */
    public int ob_beginTransaction() throws SQLException {
        ob_clearCommands();
        ob_makeCommand("START TRANSACTION");
        return ob_executeCommand();
    }
    
    public int ob_commitTransaction() throws SQLException {
        ob_clearCommands();
        ob_makeCommand("COMMIT");
        return ob_executeCommand();
    }
    
    public int ob_rollbackTransaction() throws SQLException {
        ob_clearCommands();
        ob_makeCommand("ROLLBACK");
        return ob_executeCommand();
    }
    
    /**
     * Never returns normally. It always throws SQLException with the last errorMessage, which is
     * empty unless a failed connect or execute has set it.
     */
    public String ob_connectErrorMessage() throws SQLException {
        throw new SQLException(errorMessage);
    }
    
    /**
     * Maps a connect error code to its user message. A code with no case here, such as
     * ERR_SFTUSRLIM, ERR_DBSLIM, ERR_DBSDUP or ERR_SERVER_RESTARTING, leaves the message empty.
     */
    public void _setErrorMessage(int errorCode) {
        errorMessage = "";
        switch (errorCode) {
        case ERR_DBSUSRLIM:
            errorMessage = "The user limit has been exceeded.  You may need to purchase additional licenses in order to connect to OpenBase. " +
            "Your action has been aborted. ";
            break;
        case ERR_NOSERVER:
            errorMessage = "The database specified has not been started or can not be found. " +
            "Your action has been aborted. ";
            break;
        case ERR_INCORRECT_LOGIN:
            errorMessage = "Your login and password are not valid for the specified database.  " +
            "If no passwords have been set in the database you can use the 'root' user with no password.";
            break;
        case ERR_WEBOBJECTS_VIOLATION:
            errorMessage =  "You need to purchase an internet license to use OpenBase with WebObjects.  " +
            "Please contact Example Software at 555-0100 for more information. ";
            break;
        case ERR_LITE_VIOLATION:
            errorMessage =  "OpenBase Lite is for single-user deployment only. It is not to be used with " +
            "software development tools or WebObjects.  Please contact Example Software at 555-0100 to " +
            "purchase the appropriate license to work with these products.  Thank you.";
            break;
        }
    }
    
    /**
     * Returns 1 on success and 0 on failure, and returnCode must have at least one element. Most
     * failures set returnCode[0] and errorMessage. The two failures to open the resolved database
     * port only print a console line and leave both unchanged.
     */
    public int ob_connectToDatabase(String dbName, String dbHostName, String loginName, String passwordString, int[] returnCode) {
        String values = "";
        String processIdString = "";
        int counter = 0;
        databaseName = dbName;
        databaseHost = dbHostName;
        databaseLogin = loginName;
        databasePassword = passwordString;
        
        // perform the initial connection sequence
        if (this.connection.connectToPort(20222, databaseHost) == 0) {
            if (this.connection.connectToPort(20221, databaseHost) == 0) {
                _setErrorMessage(ERR_NOSERVER);
                returnCode[0] = ERR_NOSERVER;
                return 0;
            }
            // ok, the correct port has been found check to see that the name server can be located
            this.connection.prepareDictionary();
            this.connection.addDictionaryPair("action", "setBlockSend");
            this.connection.sendBuffer();
            if (this.connection.readResult() == 0) {
                _setErrorMessage(ERR_NOSERVER);
                returnCode[0] = ERR_NOSERVER;
                return 0;
            }
            this.connection.prepareDictionary();
            this.connection.addDictionaryPair("action", "locateNameServer");
            this.connection.sendBuffer();
            if (this.connection.readResult() == 0) {
                _setErrorMessage(ERR_NOSERVER);
                returnCode[0] = ERR_NOSERVER;
                return 0;
            }
            // get the address of the name server
            values = this.connection.resultValueForKey("nameServerIPAddress");
            if (values.compareTo("") == 0) {
                _setErrorMessage(ERR_NOSERVER);
                returnCode[0] = ERR_NOSERVER;
                return 0;
            }
            // re-connect to the nameserver
            this.connection.netClose();
            if (this.connection.connectToPort(20222, values) ==0) {
                _setErrorMessage(ERR_NOSERVER);
                returnCode[0] = ERR_NOSERVER;
                return 0;
            }
        }
        
        // now that we have successfully connected to the server try to locate the database
        this.connection.prepareDictionary();
        // Every freshly opened socket gets a setBlockSend request before any other request.
        this.connection.addDictionaryPair("action", "setBlockSend");
        this.connection.sendBuffer();
        if (this.connection.readResult() == 0) {
            _setErrorMessage(ERR_NOSERVER);
            returnCode[0] = ERR_NOSERVER;
            return 0;
        }
        //now ask for the port number of the specific database
        this.connection.prepareDictionary();
        // Asks for the database by name on the given host. An empty portNumber in the reply means
        // it was not found.
        this.connection.addDictionaryPair("findPort", databaseName);
        this.connection.addDictionaryPair("portHost", databaseHost);
        this.connection.sendBuffer();
        if (this.connection.readResult() == 0) {
            _setErrorMessage(ERR_NOSERVER);
            returnCode[0] = ERR_NOSERVER;
            return 0;
        }
        if(this.connection.resultValueForKey("portNumber").compareTo("") == 0) {
            _setErrorMessage(ERR_NOSERVER);
            returnCode[0] = ERR_NOSERVER;
            return 0;
        }

        // reconnect to the database
        databaseHost = this.connection.resultValueForKey("portHostAddress");
        // A non-numeric portNumber throws NumberFormatException out of this method instead of
        // returning 0.
        this.connection.connectionPort = (Integer.parseInt(this.connection.resultValueForKey("portNumber")));
        this.connection.netClose();
        if (this.connection.connectToPort(this.connection.connectionPort, databaseHost) == 0) {
            System.out.println("could not find database\n");
            return 0;
        }
        
        // set up the altConnection
        this.altConnection.connectionPort = this.connection.connectionPort;
        if (this.altConnection.connectToPort(this.altConnection.connectionPort, databaseHost) == 0) {
            System.out.println("could not find database\n");
            return 0;
        }
        //setBlockSend with the databse
        this.connection.prepareDictionary();
        this.connection.addDictionaryPair("action", "setBlockSend");
        this.connection.sendBuffer();
        if (this.connection.readResult() == 0) {
            _setErrorMessage(ERR_NOSERVER);
            returnCode[0] = ERR_NOSERVER;
            return 0;
        }
        
        //set up the altConnection (for background object store/retreive)
        this.altConnection.prepareDictionary();
        this.altConnection.addDictionaryPair("action", "setBlockSend");
        this.altConnection.sendBuffer();
        if (this.altConnection.readResult() == 0) {
            _setErrorMessage(ERR_NOSERVER);
            returnCode[0] = ERR_NOSERVER;
            return 0;
        }
        
        //Generate a process id
        processIdString = databaseLogin + counter++;
        this.connection.prepareDictionary();
        this.connection.addDictionaryPair("action", "call_register");
        this.connection.addDictionaryPair("usersAllowed", "1000");
        this.connection.addDictionaryPair("dblogin", databaseLogin);
        this.connection.addDictionaryPair("dbpassword", databasePassword);
        // The same login is sent both as dblogin and as userlogin.
        this.connection.addDictionaryPair("userlogin", databaseLogin);
        this.connection.addDictionaryPair("hostName", databaseHost);
        this.connection.addDictionaryPair("databaseName", databaseName);
        this.connection.addDictionaryPair("softwareId", "JDBC");
        this.connection.addDictionaryPair("processId", processIdString);
        this.connection.sendBuffer();
        if (connection.readResult() == 0) {
            _setErrorMessage(ERR_NOSERVER);
            returnCode[0] = ERR_NOSERVER;
            return 0;
        }
            
        // An empty 'result' is reported as ERR_NOSERVER.
        if ((values = connection.resultValueForKey("result")).compareTo("") == 0) {
            _setErrorMessage(ERR_NOSERVER);
            returnCode[0] = ERR_NOSERVER;
            return 0;
        }// check whether to succeed
        // Any result other than 'succeed' fails. If it equals the reply's 'error' value it is
        // parsed as a code; for example, both set to "6" gives ERR_INCORRECT_LOGIN and its
        // message. A non-numeric matching pair throws NumberFormatException. Otherwise
        // ERR_NOSERVER is reported.
        if (values.compareTo("succeed") != 0) {
            if (values.compareTo(connection.resultValueForKey("error")) == 0) {
                _setErrorMessage(Integer.parseInt(values));
                returnCode[0] = Integer.parseInt(values);
            } else {
                _setErrorMessage(ERR_NOSERVER);
                returnCode[0] = ERR_NOSERVER;
            }
            return 0;
        }
        return 1;
    }
    
    public String ob_databaseName() {
        return databaseName;
    }
    
    String ob_hostName() {
        return databaseHost;
    }
    
    /**
     * Sends sqlBuffer and returns 1 on success. It returns 0 if the reply can't be read or carries
     * an 'error', which is then kept in errorMessage. A reply with a non-empty 'tables' is treated
     * as a result set: metadata is copied, the returned columns' bindVariables are cleared and the
     * first chunk is requested with 'ready'. Otherwise rowsAffected comes from 'parameter'.
     */
    public int ob_executeCommand() {
        String values = "";
        // clear out prior result
        position = 0;
        columnsReturned = 0;
        rowsAffected = 0;
        maxVariablesBound = 0;
        readPosition = 0;
        errorMessage = "";
        //build and send a execute sql to the database
        
        this.connection.prepareDictionary();
        this.connection.addDictionaryPair("action", "call_executeSQL");
        // A trailing space is appended. sqlBuffer is emptied before sending, so the text is gone
        // even if the send fails.
        this.connection.addDictionaryPair("SQLCommand", sqlBuffer + " ");
        sqlBuffer = "";
        this.connection.sendBuffer();
        // On a failed read errorMessage stays empty, because it was cleared above.
        if (this.connection.readResult() == 0) return 0;
        errorMessage = this.connection.resultValueForKey("error");
        if (errorMessage.compareTo("") != 0) return 0;
        //get the table names
        if ((values = this.connection.resultValueForKey("tables")).compareTo("") != 0) {
            columnsReturned = this.connection.copyIntoArray(tableNames, values);
        
            //get the column names
            values = this.connection.resultValueForKey("titles");
            this.connection.copyIntoArray(columnNames, values);
        
            //get the types
            values = this.connection.resultValueForKey("columnTypes");
            targetTypes = values;
        
            // get the count
            if ((values = this.connection.resultValueForKey("count")).compareTo("") != 0) {
                rowsAffected = Integer.parseInt(values);
            }
            // set the bind variables to null
            for (int ct = 0; ct < columnsReturned; ct++) {
                // Each entry becomes null, so each one needs a buffer before ob_nextRow, which
                // calls capacity() on every returned column.
                bindVariables[ct] = null;
            }
            // request the first chunk of rows
            this.connection.prepareDictionary();
            this.connection.addDictionaryPair("action", "ready");
            this.connection.sendBuffer();
            if (this.connection.readResult() == 0) return 0;
            resultData = this.connection.resultValueForKey("data");
            values = this.connection.resultValueForKey("action");
        
            // Any 'action' other than 'more', including a missing one, ends the result after this
            // chunk.
            if ((values.compareTo("") != 0) && (values.compareTo("more") == 0)) {
                readMoreResult = 1;
            }else {
                readMoreResult = 0;
            }
        
            isQuery = true;
            return 1;
        }
        
        // no result set: read the number of affected rows
        values = this.connection.resultValueForKey("parameter");
        // Stays -1 when the server sends no 'parameter'.
        rowsAffected = -1;
        if (values.compareTo("") != 0) {
            rowsAffected = Integer.parseInt(values);
        }
        isQuery = false;
        
        return 1;
    }

    /**
     * Sends data as a call_insertFile request on the main connection. Returns the reply's
     * 'result', or null on a read failure or an empty result.
     */
    public String ob_insertBinary(String data) {
        String resultValue = "";
        this.connection.prepareData(data, "call_insertFile");
        this.connection.sendBuffer();
        if (this.connection.readResult() == 0) {
            return null;
        }
        resultValue = connection.resultValueForKey("result");
        if (resultValue.equals("")) {
            return null;
        }
        return resultValue;
    }
    
    /**
     * Returns null on a read failure or empty 'data', so an empty blob can't be told apart from a
     * failure.
     */
    public String ob_retrieveBinary(String blobIdentifier) {
        String resultValue = "";
        
        //build the dictionary object
        this.altConnection.prepareDictionary();
        this.altConnection.addDictionaryPair("action", "call_getFile");
        this.altConnection.addDictionaryPair("fileKey", blobIdentifier);
        
        this.altConnection.sendBuffer();
        if (this.altConnection.readResult() == 0) {
            return null;
        }
        resultValue = this.altConnection.resultValueForKey("data");
        if (resultValue.equals("")) {
            return null;
        }
        return resultValue;        
    }
    
    /**
     * Reflects only the row ob_nextRow last read; col must be from 0 to 399.
     */
    public int ob_isColumnNULL(int col) {
        return resultIsNull[col];
    }
    
    public String ob_loginName() {
        return databaseLogin;
    }
    
    /**
     * Appends with no separator, so "SELECT" followed by "*" gives "SELECT*" and position grows by
     * 7.
     */
    public void ob_makeCommand(String cmd) {
        sqlBuffer += cmd;
        position += cmd.length();
    }
    
    /**
     * Sends an abort on the main connection and drops the local chunk. A failed reply only prints
     * a console line, since the method returns nothing.
     */
    public void ob_abort() {
        //build the dictionary object
        this.connection.prepareDictionary();
        this.connection.addDictionaryPair("action", "abort");
        this.connection.sendBuffer();
        // The rows are dropped so that a later ob_nextRow ends the result instead of reading the
        // buffer the server has dropped again.
        readPosition = 0;
        resultData = "";
        if (this.connection.readResult() == 0) {
            System.out.println("failure...");
        }
    }
    
    /**
     * Returns 1 after loading one row into bindVariables and resultIsNull. It returns 0 when the
     * result is empty, used up, or a chunk fetch fails. A maxSize above zero cuts type 'C' values
     * to that many characters; zero or less means no limit. When the chunk is used up and
     * readMoreResult is 1, it sends 'ready' and reads on from the start of the new chunk.
     */
    public int ob_nextRow(int maxSize) {
        String values = "";
        if (resultData.equals("")) {// check for empty query
            return 0;
        }
        // check to see whether there are more columns on this result for the next row
      if (readPosition >= resultData.length()) {
                if (readMoreResult == 0) {// no more rows on the query
                    readPosition = 0;
                    return 0;
                }else{ // get the next chunk of the result
                    this.connection.prepareDictionary();
                    this.connection.addDictionaryPair("action", "ready");
                    this.connection.sendBuffer();
                    if (this.connection.readResult() == 0) return 0;
                    resultData = this.connection.resultValueForKey("data");
                    values = this.connection.resultValueForKey("action");
                    
                    if ((!values.equals("")) && (values.equals("more"))) {
                        readMoreResult = 1;
                    }else {
                        readMoreResult = 0;
                    }
                    readPosition = 0;
                }
        }
          // Every returned column uses up one NUL-terminated field, even when its buffer has
          // capacity zero, so fields stay lined up with columns.
          for (int ct = 0; ct < columnsReturned; ct++) {
                resultIsNull[ct] = 0;
                if (bindVariables[ct].capacity() != 0) {
                        // a NULL value is marked by '\u2202' followed by the terminator
                        if (resultData.charAt(readPosition) == '\u2202' && resultData.charAt(readPosition+1) == 0) {
                            resultIsNull[ct] = 1;
                            bindVariables[ct].setLength(0);
                            bindVariables[ct].append("");
                        }else {
                            // get up to the next null
                            int pos = resultData.indexOf(0,readPosition);
                            String tmp = resultData.substring(readPosition, pos);
                            bindVariables[ct].setLength(0);
    
                            // For example, maxSize 3 and 'C' text "hello" store "hel"; the same
                            // text in an 'I' column is stored whole.
                            if ((maxSize < tmp.length()) && (targetTypes.charAt(ct) == 'C') && (maxSize > 0)){
                                bindVariables[ct].append(tmp.substring(0, maxSize));
                            }else {
                                bindVariables[ct].append(tmp);
                            }
                        }
                }
                // Moves one past the next NUL. For a NULL value this skips the marker and its NUL
                // together.
                readPosition = resultData.indexOf(0,readPosition) + 1;
          }
        return 1;
    }
    
    public String ob_password() {
        return databasePassword;
    }
    
    public int ob_resultColumnCount() {
        return columnsReturned;
    }
    
    /**
     * Returns an empty string for any index outside 0 to columnsReturned-1.
     */
    public String ob_resultColumnName(int col) {
        if (col < 0) {
            return "";
        }
        if (col >= columnsReturned) {
            return "";
        }
        return columnNames[col];
    }
    
    /**
     * Returns -1 for an index out of range and 0 for an unknown letter. Note that 'Q' maps to 10
     * while 'L' maps to 4.
     */
    public int ob_resultColumnType(int col) {
        if ((col < 0) || (col >= columnsReturned)) {
            return -1;
        }
        switch (targetTypes.charAt(col)) {
            case 'C': // cdm chararter string
                return 1;
            case 'I': // cdm integer
                return 2;
            case 'F': // cdm floating point
                return 3;
            case 'L': // cdm long long integer
                return 4;
            case 'Q': // cdm long long (64-bit) integer
                return 10;
            case 'M': // cdm monetary value stored as long long
                return 5;
            case 'D': // cdm Date stored as a long long
                return 6;
            case 'T': // cdm time stored as a long long
                return 7;
            case 'O': // cdm nonstored blob objects
                 return 8;
            case '!': // cdm stored blob objects
                 return 9;

            default:
                return 0;
        }
    }
    
    public int ob_rowsAffected() {
        return rowsAffected;
    }
    
    /**
     * Any read failure or missing 'result' gives an empty string.
     */
    public String ob_serverMessage() {
        String values = "";
        this.connection.prepareDictionary();
        this.connection.addDictionaryPair("action", "call_message");
        this.connection.sendBuffer();
        if (this.connection.readResult() == 0) return "";
        values = this.connection.resultValueForKey("result");
        if (values.compareTo("") != 0)  return values;
        return "";
    }
    
    /**
     * Scans the whole current chunk and keeps, for each column, the longest value, then raises
     * each width to at least the column name's length. For example, values "ab" and "abcde" under
     * the name "code" give 5. It uses a local readPosition, so the shared row cursor is not
     * touched, and NULL markers are measured like text.
     */
    public void _ob_estimateColumnWidths() {
        int readPosition = 0;
        int newPos, size;
        int ct;

        for (ct = 0; ct < columnsReturned; ct++) {
                // set the column widths to be zero
            columnWidths[ct] = 0;
        }
        while (readPosition < resultData.length()) {
            for (ct = 0; ct < columnsReturned; ct++) {
                newPos = resultData.indexOf("\0",readPosition);
                size = newPos - readPosition;
                if (columnWidths[ct] < size) {
                    columnWidths[ct] = size;
                }
                readPosition = newPos + 1;
            }
        }
        for (ct = 0; ct < columnsReturned; ct++) {
            // change the column width if necessary the the sizs of the column name
            if (columnWidths[ct] < columnNames[ct].length()) {
                columnWidths[ct] = columnNames[ct].length();
            }
        }
    }
    
    // assumes that _ob_estimateColumnWidths has been called
    public int _ob_widthForColumn(int col) {
        return columnWidths[col];
    }
    
    /*
	The following functions are utilities used to translate column data
	from the internal OpenBase format to a Java String.

	   Date formats:
		1. DD MMM YYYY  (01 Oct 2001)
		2. MM-DD-YYYY  (10-01-2001)
		3. MM/DD/YYYY  (10/01/2001)
		4. DD.MM.YYYY  (01.10.2001)
		other: month name followed by day and year

	   Time formats:
		1. HH:MM  (00:00)
		other: H:MM (am | pm)  (12:00 am)
*/

public String StringTimeColumn(int col, int formatType) {
	// Reads characters 1-2 as the hour and 4-5 as the minute, so indexes 0 and 3 are skipped; text
	// shorter than 6 characters throws. An empty value returns null. Format 1 returns "HH:MM" as
	// stored. Any other format gives 12-hour time: hour 00 gives "12:05 am", 12 gives "12:05 pm"
	// and 13 gives "1:05 pm".
	String strMin="";
	String strHour="";
	String result="";
	String am_pm="";
	int hh;
	int mm;

	if ((bindVariables[col]).toString().equals(""))
	{	return null;
	}

	strHour = ((bindVariables[col]).toString()).substring(1,3);
	strMin=	 ((bindVariables[col]).toString()).substring(4,6);

	hh = Integer.parseInt(strHour);
	mm = Integer.parseInt(strMin);

	switch (formatType) {
		case 1: 
			result = strHour +":"+ strMin;
			break;
		default:
			// Hours of 24 or more fall into the am branch and are shown unchanged.
			if (hh > 11 && hh < 24)
			{
				if (hh > 12)
					hh = hh - 12;
				am_pm = " pm";
			}
			else
			{	am_pm = " am";
				if (hh == 0)
					hh = 12;
			}
			result = hh +":"+ strMin + am_pm;        
			break;
	}
	return result;
}

/**
 * Returns null unless the text is non-empty and starts with '@'. It then reads the year from
 * characters 1-4, the month from 6-7 and the day from 9-10.
 */
public String StringDateColumn(int col, int formatType){
	String strYear="";
	String strMonth="";
	String strDay="";
	String amonth="";
	String result="";
	int yy;
	int mm;
	int dd;

	if ((bindVariables[col]).toString().equals(""))
	{	return null;
	}

	if (((bindVariables[col]).toString()).charAt(0) != '@')
	{	return null;
	}
  	strYear = ((bindVariables[col]).toString()).substring(1,5);
	strMonth=	 ((bindVariables[col]).toString()).substring(6,8);
	strDay=	 ((bindVariables[col]).toString()).substring(9,11);

	// Only the month number drives a choice; a non-numeric part throws NumberFormatException.
	yy = Integer.parseInt(strYear);
	mm = Integer.parseInt(strMonth);
	dd = Integer.parseInt(strDay);

	// A month outside 1 to 12 leaves the name empty. Names carry spaces on both sides, as in " Oct
	// ".
	switch (mm) {
		case 1: amonth = " Jan ";
			break;
		case 2: amonth = " Feb ";
			break;
		case 3: amonth = " Mar ";
			break;
		case 4: amonth = " Apr ";
			break;
		case 5: amonth = " May ";
			break;
		case 6: amonth = " Jun ";
			break;
		case 7: amonth = " Jul ";
			break;
		case 8: amonth = " Aug ";
			break;
		case 9: amonth = " Sep ";
			break;
		case 10: amonth = " Oct ";
			break;
		case 11: amonth = " Nov ";
			break;
		case 12: amonth = " Dec ";
			break;
	}

	switch (formatType) {
		case 2: 
        	result = strMonth +"-"+ strDay +"-"+ strYear;
		break;    
		case 3:
			result = strMonth +"/"+ strDay +"/"+ strYear;
			break;                                                   
        case 4: 
         	result = strDay +"."+ strMonth +"."+ strYear;
      break;    
		default:
			// With month 10 and the stored day DD and year YYYY, format 1 gives "DD Oct YYYY". Any
			// format other than 1 to 4 gives " Oct DD YYYY", with a leading space.
			if (formatType==1)
				result = strDay + amonth + strYear;
			else
				result = amonth + strDay + " " + strYear;       
			break;
	}
	return result;

}
    
    
/**
 * Formats the column as an amount with two decimals and commas between thousands. The text is
 * built reversed and flipped by inverse, then prefix, a '-' for a negative value, the amount and
 * postfix are joined. An empty value returns null. Types other than C, I, L, Q, F and M give only
 * prefix plus postfix.
 */
public String StringMoneyColumn(int col, String prefix, String postfix) {
	String result = "";
	String minus = "";
	int i=0;
	String tmp = "";

	if ((bindVariables[col]).toString().equals(""))
	{	return null;
	}

	String str = (bindVariables[col]).toString();
	switch (targetTypes.charAt(col))
	{ 
    	case 'C':
        case 'I':
        case 'L':
        case 'Q':
        case 'F':
		{	String abs;
			if (str.charAt(0) == '-')
			{	minus = "-";
				abs = str.substring(1);
			} else   abs = str;

			String rev;
			
			if (targetTypes.charAt(col) == 'F') {
				// For 'F', the result is built reversed. From "1234.5678" it takes ".56" as the
				// fraction ("1234.5" gives ".50") and "4321" as the integer part, giving "1,234.56"
				// after the final reversal.
				result = inverse( (abs + "00").substring(abs.indexOf("."),abs.indexOf(".")+3) );
				// An 'F' value with no '.' makes indexOf return -1, and the substring call throws.
				rev = inverse(abs.substring(0,abs.indexOf(".")));
			}else{
				// "00." is the reversed ".00", so "1234567" reverses to "7654321" and ends as
				// "1,234,567.00".
				result = "00." ;
				rev =inverse(abs);
			}
			
			int size = rev.length();
			// The loop leaves the last 1 to 3 digits for the final append, so no leading comma
			// appears; six digits get exactly one comma.
			for (; i+3 < size; i+=3)
			{	result += rev.substring(i,i+3) + ",";
			}
			result += rev.substring(i);
		}
		break;
                case 'M':{
			String abs;
			if (str.charAt(0) == '-')
			{	minus = "-";
				abs = str.substring(1);
			} else   abs = str;
			// rev holds the digits reversed. With fewer than two digits, such as "5", the cents
			// split below throws StringIndexOutOfBoundsException.
			String rev = inverse(abs);
                        // 'M' text is a whole count of hundredths with no separator. The first two
                        // reversed characters are the cents, so "123456" becomes "1,234.56".
                        String dec = rev.substring(0,2);
                        String middle = rev.substring(2);
			int size = middle.length();
                        result = dec +".";
			for (; i+3 < size; i+=3)
			{	result += middle.substring(i, i+3) + ",";
			}
			result += middle.substring(i);

		}
		break;
		default:
		break;
	}
 // The minus goes after the prefix: prefix "$" and 'M' text "-123456" give "$-1,234.56".
 tmp = prefix + minus + inverse(result) + postfix;
 return tmp;
}


//Inverts the string of characters.
public String inverse (String str) {
// An empty input returns empty, and "abc" gives "cba".
String res = "";

for (int i = str.length()-1; i >= 0; i--) {
	res = res + str.charAt(i);
}

return res;
}


/**
 * Returns the stored text unchanged for C, D, I, L, Q, T and F, and null for an empty value. For
 * 'M' a point goes before the last two digits, so "123456" gives "1234.56". For 'O' the text is
 * used as a blob key and the blob is fetched over altConnection. Any other letter, '!' included,
 * gives an empty string.
 */
public  String StringColumn(int col) {
	
	String res = "";

	if (((bindVariables[col]).toString()).equals(""))
	{	return null;
	}
	String str = (bindVariables[col]).toString();
	
	switch (targetTypes.charAt(col)) {
    case  'C': 
        res = str;
        break;

    case 'D':
	case 'I':
    case 'L':
    case 'Q':
    case 'T':
        res = str;
        break;
	
	case 'F':
        res = str;
		break;
 
	case 'M':
        res=res+str.substring(0,str.length()-2)+"."+str.substring(str.length()-2);
    break;
                       
	case 'O':
            return ob_retrieveBinary(str); //returns a binary string
        
	default:
		break;

	}
	return res;
}
    
/**
 * 'C' text that does not parse prints the exception and returns -1. I, L and Q throw
 * NumberFormatException on bad text or a value beyond int range. 'F' keeps the part before the
 * point ("12.75" gives 12) and throws if there is none. 'M' drops the last two digits ("123456"
 * gives 1234). Other letters return -1.
 */
public  int IntColumn(int col) {
	int res=-1;
	String tmp = (bindVariables[col]).toString();
	switch (targetTypes.charAt(col)) {
            case 'C': 
                try {
                    res=Integer.parseInt(tmp); 
                } catch (NumberFormatException e) {
                    System.out.println(e); 
                    res=-1;
                }
                break;
            case 'I':
            case 'L': 
            case 'Q':
                res=(Integer.parseInt(tmp));
               break;
            case 'F':
                {
            int pos=tmp.indexOf(".");
                    res=Integer.parseInt(tmp.substring(0 ,pos));
            }break;
            case 'M':
                res=Integer.parseInt(tmp.substring(0 ,tmp.length()-2));
                break;
          default:
                break; 
	}
	return res;
}
    
/**
 * Follows the same rules as IntColumn but with long range, so 'L' and 'Q' values beyond int range
 * parse here.
 */
public  long LongColumn(int col){
	long res=-1;
	String tmp = (bindVariables[col]).toString();
	switch (targetTypes.charAt(col)) {
            case 'C': 
                try {
                   res=Long.parseLong(tmp); 
                } catch (NumberFormatException e) {
                    System.out.println(e); 
                    res=-1;
                }
                break;
                case 'I':
                case 'L': 
                case 'Q':
                        res=(Long.parseLong(tmp));
                       break;
                case 'F':{
                    int pos=tmp.indexOf(".");
                        res=Long.parseLong(tmp.substring(0 ,pos));
                }break;
                case 'M':
                    res=Long.parseLong(tmp.substring(0, tmp.length()-2));
                    break;
                default:
                      break; 
	}
	return res;
}

/**
 * 'C' text that fails to parse prints the exception and returns -1. Every other letter, the
 * default included, parses the text as a double and throws on bad text. 'M' is divided by 100, so
 * "123456" gives 1234.56.
 */
public  double FloatColumn(int col) {
        double res=-1;
	String tmp = (bindVariables[col]).toString();
	switch (targetTypes.charAt(col)) {
            case 'C': 
                try {
                    res=Double.valueOf(tmp).doubleValue();
                } catch (NumberFormatException e) {
                    System.out.println(e); 
                    res=-1;
                }
                break;
            case 'F':
                res=(Double.valueOf(tmp).doubleValue());
		break;
            case 'I':
            case 'L': 
            case 'Q':
                res=Double.valueOf(tmp).doubleValue();
               break;
            case 'M':
                res=Double.valueOf(tmp).doubleValue();
                res=res / 100;
                break;
            default:
		res=Double.valueOf(tmp).doubleValue();
                  break; 
	}
	return res;
}

} //end of class
