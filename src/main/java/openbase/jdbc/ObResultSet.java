/*
 * Presents the current row held by an ObComManager as a read-only, forward-only JDBC ResultSet.
 * Construction reads the column count from the manager, puts a fresh StringBuffer per column into
 * cm.bindVariables and maps each column name to its 1-based index. After that, next() asks the
 * manager for a row. Most typed getters go through getColumn, directly or via getString, which
 * points last_column at that column's shared buffer; wasNull, getDate and getTime then read that
 * buffer. An empty buffer stands for SQL NULL. Scrolling, updating, Timestamp, Calendar, Blob/Clob
 * and the newer JDBC getters throw SQLException.
 */
package openbase.jdbc;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Map;

public class ObResultSet implements ResultSet
{
	/**
	 * Number of columns in the reply, copied from cm.columnsReturned during construction; init
	 * uses it to size both the buffers and the name map.
	 */
	private int column_count;
	/**
	 * Maps each column name to an Integer holding its 1-based index; init fills it and findColumn
	 * reads it.
	 */
	private Hashtable column_map = null;
	/**
	 * Refers to the bindVariables buffer of the column last passed to getColumn. It is the same
	 * object, not a copy, so it shows whatever that buffer holds when read. It is null until the
	 * first getColumn call.
	 */
	private StringBuffer last_column = null;
	/**
	 * Built on the first getMetaData call and reused until close sets it back to null.
	 */
	private ResultSetMetaData meta_data = null;
	private boolean meta_set = false;
	/**
	 * The statement that produced this result set; close sets it to null, and getStatement does
	 * not return it.
	 */
	public ObStatement statement = null;
	/**
	 * Owns the row buffers and parses column values; each getter depends on it, and close sets it
	 * to null.
	 */
	private ObComManager cm = null;
	private SQLWarning warnings = null;
	/**
	 * Limit handed to cm.ob_nextRow on every next() call; 256 unless the int constructor
	 * overwrites it.
	 */
	private int max_field_size =256;

	ObResultSet(ObStatement stmt, ObComManager cm, int max_field_size)
		throws SQLException
	{
		// Runs the full setup with meta false first, so init has already run before max_field_size
		// is replaced; init does not read that field.
		this(stmt, cm, false);
		this.max_field_size = max_field_size;
	}

	ObResultSet(ObStatement stmt, ObComManager cm, boolean meta)
		throws SQLException
	{
		this.statement = stmt;

		this.cm = cm;
		this.meta_set = meta;

		// The count must be read before init, which loops over it to create the buffers and the
		// name map.
		this.column_count = cm.columnsReturned;
		this.init();
	}

	/**
	 * Prepares the state the getters rely on: the manager estimates column widths first, then this
	 * result set's own buffers and name map are created.
	 */
	private void init()
	{
		cm._ob_estimateColumnWidths();

		for ( int i = 0; i < column_count; i++ )
		{
			// Replaces the first column_count entries with new empty buffers of initial capacity
			// 20. A buffer that an earlier result set on the same manager still holds in
			// last_column is therefore no longer the one in the array.
			cm.bindVariables[ i ] = new StringBuffer( 20 );
		}

		// With a load factor of 0.5 the table grows once it is more than half full.
		this.column_map = new Hashtable( column_count, 0.5f );
		for ( int i = 0;i < column_count; i++ )
		{
			// Indexes are stored 1-based to match JDBC numbering. With duplicate column names the
			// later put wins, so findColumn returns the highest index for that name. A null name
			// makes Hashtable.put throw NullPointerException.
			column_map.put( cm.columnNames[i] , new Integer( i + 1 ) );
		}
	}

	/**
	 * whether the most recent read was null
	 */
	public synchronized boolean wasNull() throws SQLException
	{
		// Empty text counts as null, so an empty string value and SQL NULL look the same. This
		// must follow a call that ran getColumn; before the first such call last_column is null
		// and toString throws NullPointerException.
		if ( last_column.toString().equals( "" ) )
		{
			return true;
		}
		return false;
	}

	/**
	 * get an Ascii stream
	 */
	public synchronized InputStream getAsciiStream( String cname )
		throws SQLException
	{

		// Like every name-based overload here, this resolves the name through findColumn, which
		// throws SQLException for an unknown name, and then delegates to the index form.
		return this.getAsciiStream( this.findColumn( cname ) );

	}

	/**
	 * get an Ascii stream
	 */
	public synchronized InputStream getAsciiStream( int column )
		throws SQLException
	{
		this.getColumn( column );
		// The column text is passed as an identifier to cm.ob_retrieveBinary, which returns the
		// data as a String. The identifier is the same kind of value that setAsciiStream in
		// ObPreparedStatement writes after calling ob_insertBinary.
		String blobIdentifier = last_column.toString();
		String data = cm.ob_retrieveBinary(blobIdentifier);
		// String.getBytes uses the platform default charset, so characters outside it are not
		// reproduced byte for byte.
		return new ObAsciiInputStream(data.getBytes());
	}

	/**
	 * get a BigDecimal
	 */
	public synchronized BigDecimal getBigDecimal( String cname, int scale )
		throws SQLException
	{
		return this.getBigDecimal( this.findColumn( cname ), scale );
	}

	/**
	 * get a BigDecimal
	 */
	public synchronized BigDecimal getBigDecimal( int column, int scale )
		throws SQLException
	{
		String tmp = this.getString(column);
		// getString returns null for an empty column. That null becomes zero at the requested
		// scale instead of null, e.g. scale 2 gives 0.00.
		if(tmp==null) {
			return new BigDecimal(new BigInteger("0"),scale);
		}
		// Text that is not a decimal number throws NumberFormatException, which is not wrapped in
		// SQLException.
		BigDecimal bd = new BigDecimal(tmp);
		// ROUND_HALF_UP rounds ties away from zero: "2.345" at scale 2 gives 2.35 and "-2.345"
		// gives -2.35. A larger scale pads with zeros, so "1.5" at scale 3 gives 1.500.
		bd = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
		return bd;
	}

	/**
	 * get a binary stream
	 */
	public synchronized InputStream getBinaryStream( String cname )
		throws SQLException
	{
		return this.getBinaryStream( this.findColumn( cname ) );
	}

	/**
	 * get a binary stream
	 */
	public synchronized InputStream getBinaryStream( int column )
		throws SQLException
	{
		this.getColumn( column );
		// Unlike getAsciiStream, this does not call ob_retrieveBinary. The stream holds the column
		// text itself, encoded in the platform default charset. An empty column gives an empty
		// stream, not null.
		return new ByteArrayInputStream(last_column.toString().getBytes());
	}

	/**
	 * get a boolean
	 */
	public synchronized boolean getBoolean( String cname )
		throws java.sql.SQLException
	{
		return this.getBoolean( this.findColumn( cname ) );
	}

	/**
	 * get a boolean
	 */
	public synchronized boolean getBoolean( int column ) throws java.sql.SQLException
	{
		this.getColumn( column );
		// Only the exact text "1" yields true; empty, "0" and anything else, such as "true" or
		// "2", yield false.
		if ( this.wasNull() || last_column.toString().equals( "0" ) ) return false;
		else if(last_column.toString().equals("1")) return true;
		return false;
	}

	/**
	 * get a byte
	 */
	public synchronized byte getByte( String cname ) throws java.sql.SQLException
	{
		return this.getByte( this.findColumn( cname ) );
	}

	/**
	 * get a byte
	 */
	public synchronized byte getByte( int column ) throws java.sql.SQLException
	{
		this.getColumn( column );
		if ( this.wasNull() )
			return 0;
		// Returns the code of the first character, not a parsed number: "5" gives 53 and "65"
		// gives 54, the code of '6'. Codes above 127 wrap in the byte cast, so code 200 gives -56.
		return (byte) last_column.charAt(0);
	}

	/**
	 * get an array of bytes
	 */
	public synchronized byte[] getBytes( String cname ) throws java.sql.SQLException
	{
		return this.getBytes( this.findColumn( cname ) );
	}

	/**
	 * get an array of bytes
	 */
	public synchronized byte[] getBytes( int column ) throws java.sql.SQLException
	{
		this.getColumn( column );
		if ( this.wasNull() )
			return null;
		// The bytes come from cm.StringColumn for the zero-based index, not from last_column, and
		// use the platform default charset; an empty column gives null.
		return cm.StringColumn( column - 1 ).getBytes();
	}

	/**
	 * The index is 1-based and is not compared with column_count; only an index outside the
	 * bindVariables array fails here. Any exception, including the NullPointerException after
	 * close has set cm to null, is wrapped in ObException.
	 */
	private synchronized void getColumn( int column ) throws SQLException
	{

		try {
			// Stores a reference to the shared buffer, so later reads of last_column see that
			// buffer's current contents.
			last_column = cm.bindVariables[ column - 1 ];
		}
		catch ( Exception e )
		{
			throw new ObException( e );
		}
	}

	/**
	 * get the cursor name
	 */
	public String getCursorName()
		throws SQLException
	{
		throw new SQLException("OpenBase does not support cursors.");
	}

	/**
	 * get a Date
	 */
	public synchronized Date getDate( String cname ) throws java.sql.SQLException
	{
		return this.getDate( this.findColumn( cname ) );
	}

	/**
	 * get a Date
	 */
	public synchronized Date getDate( int column ) throws java.sql.SQLException
	{
		String tmp = this.getString(column);
		// An empty column makes getString return null, so the result is null.
		if(tmp==null) {
			return null;
		}
		if(last_column.toString().equals("")) {
			return null;
		}
		// Only text starting with '@' is read as a date; any other text gives null rather than an
		// error.
		if(last_column.toString().charAt(0)!='@') {
			return null;
		}
		// Fixed positions are used: characters 1 to 4 are the year, 6 and 7 the month, 9 and 10
		// the day. Characters 5 and 8 are skipped without being checked. Shorter text throws
		// StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
		String strYear = last_column.toString().substring(1,5);
		String strMonth = last_column.toString().substring(6,8);
		String strDay = last_column.toString().substring(9,11);
		// The deprecated Date(int,int,int) constructor takes years since 1900 and a zero-based
		// month, so year text "2000" becomes 100 and month "01" becomes 0. It reads the fields in
		// the default time zone.
		int yy = Integer.parseInt(strYear)-1900;
		int mm = Integer.parseInt(strMonth)-1;
		int dd = Integer.parseInt(strDay);
		return new Date(yy, mm, dd);

	}

	/**
	 * get a double
	 */
	public synchronized double getDouble( String cname ) throws java.sql.SQLException
	{
		return this.getDouble( this.findColumn( cname ) );
	}

	/**
	 * get a double
	 */
	public synchronized double getDouble( int column ) throws java.sql.SQLException
	{
		String tmp = getString(column);
		// The null test goes through getString, so an empty column gives 0.0. The number itself is
		// parsed by cm.FloatColumn from the zero-based index.
		if(tmp==null) {
			return 0d;
		}
		return cm.FloatColumn(column-1);
	}

	/**
	 * get a float
	 */
	public synchronized float getFloat( String cname ) throws java.sql.SQLException
	{
		return this.getFloat( this.findColumn( cname ) );
	}

	/**
	 * get a float
	 */
	public synchronized float getFloat( int column ) throws java.sql.SQLException
	{
		// A plain narrowing cast: precision beyond float is lost and values outside float range
		// become infinity.
		return (float)this.getDouble( column );
	}

	/**
	 * get an int
	 */
	public synchronized int getInt( String cname ) throws java.sql.SQLException
	{
		return this.getInt( this.findColumn( cname ) );
	}

	/**
	 * get an int
	 */
	public synchronized int getInt( int column ) throws java.sql.SQLException
	{
		String tmp = this.getString(column);
		// An empty column gives 0, so zero and SQL NULL can only be told apart by calling wasNull
		// afterwards.
		if(tmp == null) {
			return 0;
		}
		return cm.IntColumn(column-1);
	}

	/**
	 * get a long
	 */
	public synchronized long getLong( String cname ) throws java.sql.SQLException
	{
		return this.getLong( this.findColumn( cname ) );
	}

	/**
	 * get a long
	 */
	public synchronized long getLong( int column ) throws java.sql.SQLException
	{
		String tmp = this.getString(column);
		if(tmp==null) {
			return 0L;
		}
		// The same pattern as getInt, with the value parsed by cm.LongColumn for the zero-based
		// index.
		return cm.LongColumn(column-1);
	}

	/**
	 * get the resultset metadata
	 */
	public ResultSetMetaData getMetaData() throws SQLException
	{
		if ( this.meta_data != null )
			return this.meta_data;
		// The metadata object receives both this result set and the manager and is cached for
		// later calls.
		this.meta_data = new ObResultSetMetaData( this, cm );
		return this.meta_data;
	}

	/**
	 * get an object
	 */
	public synchronized Object getObject( String cname ) throws java.sql.SQLException
	{
		return this.getObject( this.findColumn( cname ) );
	}

	/**
	 * get an object
	 */
	public synchronized Object getObject( int column ) throws java.sql.SQLException
	{
		ResultSetMetaData meta = this.getMetaData();

		// Dispatches on the JDBC type that ObResultSetMetaData reports; any type not listed below
		// falls through to getString.
		int type = meta.getColumnType( column );
		switch ( type )
		{
			case Types.BIT :
				// For an empty column the boolean and numeric cases return false or a wrapped
				// zero, while the string, date and time cases return null.
				return new Boolean( this.getBoolean( column ));
			case Types.TINYINT :
				return new Byte( this.getByte( column ) );
			case Types.BIGINT :
				return new Long( this.getLong( column ) );
			case Types.LONGVARBINARY :
				// All three binary types return the bytes of the column text through getBytes.
				return this.getBytes( column ) ;
			case Types.VARBINARY :
				return this.getBytes( column ) ;
			case Types.BINARY :
				return this.getBytes( column ) ;
			case Types.LONGVARCHAR :
				return this.getString( column );
			case Types.CHAR :
				return this.getString( column );
			case Types.NUMERIC :
				// Scale 0 rounds to a whole number half up, so "2.5" comes back as 3 and "-2.5" as
				// -3.
				return this.getBigDecimal( column, 0 );
			case Types.DECIMAL :
				return this.getBigDecimal( column, 0 );
			case Types.INTEGER :
				return new Integer( this.getInt( column ) );
			case Types.SMALLINT :
				return new Short( this.getShort( column ) );
			case Types.FLOAT :
				return new Float( this.getFloat( column ) );
			case Types.REAL :
				return new Float( this.getFloat( column ) );
			case Types.DOUBLE :

				return new Double( this.getDouble( column ) );
			case Types.VARCHAR :
				return this.getString( column );
			case Types.DATE :
				return this.getDate( column );
			case Types.TIME :
				return this.getTime( column );
			// TIMESTAMP columns reach getTimestamp, which throws SQLException.
			case Types.TIMESTAMP :
				return this.getTimestamp( column );
		}
		return this.getString( column );

	}

	/**
	 * get a short
	 */
	public synchronized short getShort( String cname ) throws java.sql.SQLException
	{
		return this.getShort( this.findColumn( cname ) );
	}

	/**
	 * get a short
	 */
	public synchronized short getShort( int column )
		throws java.sql.SQLException
	{
		String tmp = getString(column);
		if(tmp==null) {
			return 0;
		}
		// The cast keeps the low 16 bits: 70000 becomes 4464 and 40000 becomes -25536.
		return (short) this.getInt( column );
	}

	/**
	 * get a String
	 */
	public synchronized String getString( String cname )
		throws java.sql.SQLException
	{
		return this.getString( this.findColumn( cname ) );
	}

	/**
	 * get a String
	 */
	public synchronized String getString( int column )
		throws java.sql.SQLException
	{
		this.getColumn( column );
		if ( this.wasNull() )
			return null;
		// The returned text comes from cm.StringColumn for the zero-based index; last_column
		// serves only for the null test. An empty value is returned as null.
		return cm.StringColumn( column - 1 );
	}

	/**
	 * get a Time
	 */
	public synchronized Time getTime( String cname ) throws java.sql.SQLException
	{
		return this.getTime( this.findColumn( cname ) );
	}

	/**
	 * get a Time
	 */
	public synchronized Time getTime( int column )
		throws java.sql.SQLException
	{
		String strMin = "";
		String strHour = "";
		String tmp = getString(column);
		if(tmp==null) {
			return null;
		}
		// Unlike getDate there is no '@' test: character 0 is skipped whatever it is. Characters 1
		// and 2 are the hour, 4 and 5 the minute, 7 and 8 the second, and characters 3 and 6 are
		// not checked. Shorter text throws StringIndexOutOfBoundsException.
		strHour = last_column.toString().substring(1,3);
		strMin = last_column.toString().substring(4,6);
		int hh = Integer.parseInt(strHour);
		int mm = Integer.parseInt(strMin);
		// The deprecated Time(int,int,int) constructor places the time on the epoch day in the
		// default time zone.
		return new Time(hh, mm, Integer.parseInt(last_column.toString().substring(7,9)));
	}

	private long getTimeAsLong( int column )
		throws java.sql.SQLException
	{
		return 0;
	}

	/**
	 * get a Timestamp
	 */
	public synchronized Timestamp getTimestamp( String cname )
		throws java.sql.SQLException
	{
		return this.getTimestamp( this.findColumn( cname ) );
	}

	/**
	 * get a Timestamp
	 */
	public synchronized Timestamp getTimestamp( int i )
		throws java.sql.SQLException
	{
		// Timestamp reading is unavailable, and getObject on TIMESTAMP columns ends up here as
		// well.
		throw new SQLException("Method not yet implemented...");
	}

	/**
	 * get a unicode stream
	 */
	public synchronized InputStream getUnicodeStream( String cname )
		throws java.sql.SQLException
	{
		return this.getUnicodeStream( this.findColumn( cname ) );
	}

	/**
	 * get a unicode stream
	 */
	public synchronized InputStream getUnicodeStream( int column )
		throws java.sql.SQLException
	{
		this.getColumn( column );
		String blobIdentifier = last_column.toString();
		// The same identifier lookup as getAsciiStream, with the same default-charset encoding and
		// the same stream type.
		String data = cm.ob_retrieveBinary(blobIdentifier);
		return new ObAsciiInputStream(data.getBytes());
	}

	/**
	 * get any warnings
	 */
	public synchronized SQLWarning getWarnings()
		throws java.sql.SQLException
	{
		// warnings is private and only ever assigned null in this class, so this returns null.
		return this.warnings;
	}

	/**
	 * clear any warnings
	 * This discards any recent warnings that have been generated.
	 */
	public synchronized void clearWarnings()
		throws java.sql.SQLException
	{
		this.warnings = null;
	}

	/**
	 * close
	 * Releases the metadata, communication manager and statement references
	 * held by this result set.
	 */
	public void close()
		throws java.sql.SQLException
	{
		// Only references are dropped: column_map remains, so findColumn still works. Later
		// getters then fail in getColumn with ObException, and next() meets a null cm and throws
		// NullPointerException.
		meta_data = null;
		cm = null;
		statement = null;
	}

	/**
	 * find the index of a column
	 */
	public synchronized int findColumn( String name )
		throws java.sql.SQLException
	{
		// An exact, case-sensitive lookup; a null name makes Hashtable.get throw
		// NullPointerException.
		Integer num = ( Integer ) this.column_map.get( name );
		if ( num == null )
		{
			throw new SQLException( "Invalid column name: " + name );
		}
		return num.intValue();
	}

	/**
	 * move to the next row
	 */
	public synchronized boolean next()
		throws java.sql.SQLException
	{
		// Warnings are cleared before each row is read.
		this.clearWarnings();
		// The manager reads the next row, limited by max_field_size. Only a return of 0 ends the
		// data; any other value, negative ones included, counts as a row.
		if(cm.ob_nextRow(max_field_size)==0) {
			// No data
			return false;
		}
		return true;
	}

	public Reader getCharacterStream( int columnIndex )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public Reader getCharacterStream( String columnLabel )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	/**
	 * Unlike the two-argument form, the scale-less getBigDecimal overloads throw.
	 */
	public BigDecimal getBigDecimal( int columnIndex )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public BigDecimal getBigDecimal( String columnLabel )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	/**
	 * Position queries and cursor moves all throw, so the rows can only be walked forward with
	 * next().
	 */
	public boolean isBeforeFirst()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public boolean isAfterLast()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public boolean isFirst()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public boolean isLast()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void beforeFirst()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void afterLast()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public boolean first()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public boolean last()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public int getRow()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public boolean absolute( int row )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public boolean relative( int rows )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public boolean previous()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	/**
	 * Fetch direction and fetch size cannot be read or set; the only per-row limit is
	 * max_field_size, fixed at construction.
	 */
	public void setFetchDirection( int direction )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public int getFetchDirection()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setFetchSize( int rows )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public int getFetchSize()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public int getType()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public int getConcurrency()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public boolean rowUpdated()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public boolean rowInserted()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public boolean rowDeleted()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	/**
	 * Every update and row-change method in this class throws, so rows cannot be changed through
	 * this result set.
	 */
	public void updateNull( int columnIndex )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateBoolean( int columnIndex, boolean x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateByte( int columnIndex, byte x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateShort( int columnIndex, short x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateInt( int columnIndex, int x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateLong( int columnIndex, long x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateFloat( int columnIndex, float x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateDouble( int columnIndex, double x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateBigDecimal( int columnIndex, BigDecimal x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateString( int columnIndex, String x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateBytes( int columnIndex, byte[] x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateDate( int columnIndex, Date x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateTime( int columnIndex, Time x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateTimestamp( int columnIndex, Timestamp x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateAsciiStream( int columnIndex, InputStream x, int length )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateBinaryStream( int columnIndex, InputStream x, int length )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateCharacterStream( int columnIndex, Reader x, int length )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateObject( int columnIndex, Object x, int scaleOrLength )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateObject( int columnIndex, Object x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateNull( String columnLabel )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateBoolean( String columnLabel, boolean x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateByte( String columnLabel, byte x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateShort( String columnLabel, short x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateInt( String columnLabel, int x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateLong( String columnLabel, long x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateFloat( String columnLabel, float x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateDouble( String columnLabel, double x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateBigDecimal( String columnLabel, BigDecimal x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateString( String columnLabel, String x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateBytes( String columnLabel, byte[] x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateDate( String columnLabel, Date x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateTime( String columnLabel, Time x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateTimestamp( String columnLabel, Timestamp x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateAsciiStream( String columnLabel, InputStream x, int length )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateBinaryStream( String columnLabel, InputStream x, int length )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateCharacterStream( String columnLabel, Reader reader, int length )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateObject( String columnLabel, Object x, int scaleOrLength )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateObject( String columnLabel, Object x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void insertRow()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateRow()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void deleteRow()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void refreshRow()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void cancelRowUpdates()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void moveToInsertRow()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void moveToCurrentRow()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	/**
	 * Throws even though the public statement field holds the producing statement.
	 */
	public Statement getStatement()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public Object getObject( int columnIndex, Map<String, Class<?>> map )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public Ref getRef( int columnIndex )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public Blob getBlob( int columnIndex )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public Clob getClob( int columnIndex )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public Array getArray( int columnIndex )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public Object getObject( String columnLabel, Map<String, Class<?>> map )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public Ref getRef( String columnLabel )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public Blob getBlob( String columnLabel )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public Clob getClob( String columnLabel )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public Array getArray( String columnLabel )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	/**
	 * The Calendar overloads throw; the plain getDate and getTime build their values in the
	 * default time zone instead.
	 */
	public Date getDate( int columnIndex, Calendar cal )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public Date getDate( String columnLabel, Calendar cal )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public Time getTime( int columnIndex, Calendar cal )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public Time getTime( String columnLabel, Calendar cal )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public Timestamp getTimestamp( int columnIndex, Calendar cal )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public Timestamp getTimestamp( String columnLabel, Calendar cal )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public URL getURL( int columnIndex )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public URL getURL( String columnLabel )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateRef( int columnIndex, Ref x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateRef( String columnLabel, Ref x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateBlob( int columnIndex, Blob x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateBlob( String columnLabel, Blob x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateClob( int columnIndex, Clob x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateClob( String columnLabel, Clob x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateArray( int columnIndex, Array x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateArray( String columnLabel, Array x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public RowId getRowId( int columnIndex )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public RowId getRowId( String columnLabel )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateRowId( int columnIndex, RowId x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateRowId( String columnLabel, RowId x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public int getHoldability()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	/**
	 * Throws rather than reporting state; close keeps no flag to report.
	 */
	public boolean isClosed()
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateNString( int columnIndex, String nString )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateNString( String columnLabel, String nString )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateNClob( int columnIndex, NClob nClob )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateNClob( String columnLabel, NClob nClob )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public NClob getNClob( int columnIndex )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public NClob getNClob( String columnLabel )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public SQLXML getSQLXML( int columnIndex )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public SQLXML getSQLXML( String columnLabel )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateSQLXML( int columnIndex, SQLXML xmlObject )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateSQLXML( String columnLabel, SQLXML xmlObject )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public String getNString( int columnIndex )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public String getNString( String columnLabel )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public Reader getNCharacterStream( int columnIndex )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public Reader getNCharacterStream( String columnLabel )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateNCharacterStream( int columnIndex, Reader x, long length )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateNCharacterStream( String columnLabel, Reader reader, long length )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateAsciiStream( int columnIndex, InputStream x, long length )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateBinaryStream( int columnIndex, InputStream x, long length )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateCharacterStream( int columnIndex, Reader x, long length )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateAsciiStream( String columnLabel, InputStream x, long length )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateBinaryStream( String columnLabel, InputStream x, long length )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateCharacterStream( String columnLabel, Reader reader, long length )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateBlob( int columnIndex, InputStream inputStream, long length )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateBlob( String columnLabel, InputStream inputStream, long length )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateClob( int columnIndex, Reader reader, long length )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateClob( String columnLabel, Reader reader, long length )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateNClob( int columnIndex, Reader reader, long length )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateNClob( String columnLabel, Reader reader, long length )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateNCharacterStream( int columnIndex, Reader x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateNCharacterStream( String columnLabel, Reader reader )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateAsciiStream( int columnIndex, InputStream x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateBinaryStream( int columnIndex, InputStream x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateCharacterStream( int columnIndex, Reader x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateAsciiStream( String columnLabel, InputStream x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateBinaryStream( String columnLabel, InputStream x )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateCharacterStream( String columnLabel, Reader reader )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateBlob( int columnIndex, InputStream inputStream )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateBlob( String columnLabel, InputStream inputStream )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateClob( int columnIndex, Reader reader )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateClob( String columnLabel, Reader reader )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateNClob( int columnIndex, Reader reader )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void updateNClob( String columnLabel, Reader reader )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	/**
	 * Typed getObject throws; the one-argument getObject picks the Java type from the metadata
	 * instead.
	 */
	public <T> T getObject( int columnIndex, Class<T> type )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public <T> T getObject( String columnLabel, Class<T> type )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	/**
	 * unwrap and isWrapperFor throw SQLException instead of returning a result.
	 */
	public <T> T unwrap( Class<T> iface )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public boolean isWrapperFor( Class<?> iface )
		throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}
}
