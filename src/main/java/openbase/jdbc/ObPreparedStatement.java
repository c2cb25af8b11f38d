package openbase.jdbc;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;

/**
 * Parameters are bound by text substitution. The SQL is cut at each '?', and every setter appends
 * a literal to the fragment before its placeholder, so parameter n lands in fragment n-1. For "a =
 * ? AND b = ?" the fragments are "a = ", " AND b = " and "", and setInt(1,5) turns the first into
 * "a = 5".
 */
public class ObPreparedStatement extends ObStatement implements PreparedStatement
{
	/**
	 * Sized to 400 in the constructor, so at most 399 placeholders fit. A longer split makes
	 * splitQuery throw ArrayIndexOutOfBoundsException.
	 */
	private String[] preparedSQL;
	private String sql = null;
	private int numberOfPreparedStatement = 0;
	private int numberOfPreparedValues = 0;

   ObPreparedStatement(ObConnection connection,ObComManager cm,String sql,Thread[] threadTable,int[] threadNum)
   {
		super(connection,cm,threadTable,threadNum);
		// create and initialize place holders
		preparedSQL = new String[400];
		this.sql = sql;
		splitQuery("?",sql);
   }

	/**
	 * Any '?' character counts, wherever it sits in the text. The fragment count ends as the
	 * number of '?' plus one. Text with no '?' yields one fragment holding all of it, and empty
	 * text yields one empty fragment.
	 */
	private void splitQuery(String delimiter,String sql)
	{
		int position = 0;

		while(true)
		{
			position = sql.indexOf(delimiter);
			if(position == -1)
				break;
			preparedSQL[numberOfPreparedStatement] = sql.substring(0,position);
			// Only one character past the match is skipped, which matches the single-character "?"
			// that every caller passes.
			sql = sql.substring(position + 1);
			numberOfPreparedStatement++;
		}
		// The text after the last '?' is kept as the final fragment, which no setter writes to.
		preparedSQL[numberOfPreparedStatement] = sql.substring(0,sql.length());
	   numberOfPreparedStatement++;
	}

	/**
	 * A fragment whose placeholder got no value is joined as is, so that '?' simply disappears
	 * from the query. A setter called twice for one index leaves both values in that fragment.
	 */
	private String buildString()
	{
		String result = "";

		for(int index = 0;index < numberOfPreparedStatement;index++)
			result = result + preparedSQL[index];
		return(result);
	}

	/**
	 * Must run before splitQuery. splitQuery writes from index numberOfPreparedStatement upward,
	 * so without the reset to 0 a re-split would land after the old fragments.
	 */
	private void init()
	{
		for(int i = 0;i < numberOfPreparedStatement;i++)
			preparedSQL[i] = "";
		numberOfPreparedStatement = 0;
		numberOfPreparedValues = 0;
	}


	// ResultSet executeQuery()
	// Executes the prepared SQL statement, which returns a single ResultSet object.
	
	public ResultSet executeQuery() throws SQLException
	{
		String query;
		ResultSet rs;

      // The query text is taken before the reset below. Afterwards the fragments hold the bare SQL
      // again, ready for a new set of values.
      query = buildString();
		// the values are cleared also when the server refuses the statement
		try
		{
			rs = super.executeQuery(query);
		}
		finally
		{
			init();
			splitQuery("?",sql);
		}
		return rs;
	}

	// int executeUpdate()
	// Executes the prepared SQL statement and returns the update count.
	
	public int executeUpdate() throws SQLException
	{
		String query;
		int count;

      query = buildString();
		try
		{
			// As in executeQuery, the finally block resets the values whether the update succeeds
			// or throws.
			count = super.executeUpdate(query);
		}
		finally
		{
			init();
			splitQuery("?",sql);
		}
		return count;
	}

	// void setNull(int,int)
	// Sets the designated parameter to a SQL NULL value.
	
	public void setNull(int parameterIndex,int sqlType) throws SQLException
	{
		// insert an empty string for null
		switch (sqlType)
		{
			// Only the character types write anything, as the empty literal ''. For every other
			// type the fragment and numberOfPreparedValues are left untouched.
			case Types.CHAR			:
			case Types.VARCHAR	:
			case Types.LONGVARCHAR	:
				setString(parameterIndex,"");
		}
	}

	// void setBoolean(int,boolean)
	// Sets the designated parameter to a Java boolean value.
	
	public void setBoolean(int parameterIndex,boolean value) throws SQLException
	{
		// Booleans are written as the digits 1 and 0.
		int bit = 0;

		if(value)
		  bit = 1;
		preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + bit;
		numberOfPreparedValues++;
	}

	// void setByte(int,byte)
	// Sets the designated parameter to a Java byte value.
	
	public void setByte(int parameterIndex,byte value) throws SQLException
	{
		preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + value;
		numberOfPreparedValues++;
	}

	// void setShort(int,short)
	// Sets the designated parameter to a Java short value.
	
	public void setShort(int parameterIndex,short value) throws SQLException
	{
		preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + value;
		numberOfPreparedValues++;
	}

	// void setInt(int,int)
	// Sets the designated parameter to a Java int value.
	
	public void setInt(int parameterIndex,int value) throws SQLException
	{
		preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + value;
		numberOfPreparedValues++;
	}

	// void setLong(int,long)
	// Sets the designated parameter to a Java long value.
	
	public void setLong(int parameterIndex,long value) throws SQLException
	{
		preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + value;
		numberOfPreparedValues++;
	}

	// void setFloat(int,float)
	// Sets the designated parameter to a Java float value.
	
	public void setFloat(int parameterIndex,float value) throws SQLException
	{
		preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + value;
		numberOfPreparedValues++;
	}

	// void setDouble(int, double)
	// Sets the designated parameter to a Java double value.
	
	public void setDouble(int parameterIndex,double value) throws SQLException
	{
		// Java's string conversion is used, so large doubles come out in exponent form, e.g.
		// 1.0E10 for ten billion.
		preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + value;
		numberOfPreparedValues++;
	}

	// void setBigDecimal(int,BigDecimal)
	// Sets the designated parameter to a java.lang.BigDecimal value.
	
	public void setBigDecimal(int parameterIndex,BigDecimal value) throws SQLException
	{
		// A null BigDecimal is appended as the unquoted word null.
		preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + value;
		numberOfPreparedValues++;
	}

	// void setString(int,String)
	// Sets the designated parameter to a Java String value.
	
	public void setString(int parameterIndex,String value) throws SQLException
	{
		// double embedded quotes so the value stays inside the literal
		String escaped = value == null ? null : value.replace("'","''");
		// a null value is written unquoted, as SQL NULL
		String quote = value == null ? "" : "'";
		// Example: O'Brien is written as 'O''Brien'. A null value is written between two empty
		// quotes, which leaves plain null.
		preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + quote;
		preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + escaped;
		preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + quote;
		numberOfPreparedValues++;
	}

	// void setBytes(int,byte[])
	// Sets the designated parameter to a Java byte[] value.
	
	public void setBytes(int parameterIndex,byte[] value) throws SQLException
	{
		// The bytes are decoded with the platform default charset, then quoted and escaped like
		// any string.
		setString(parameterIndex,new String(value));
	}

	// void setDate(int,Date)
	// Sets the designated parameter to a java.sql.Date value.
	
	public void setDate(int parameterIndex,Date value) throws SQLException
	{
		// getYear() counts from 1900 and getMonth() from 0, hence the offsets. Fields are joined
		// with '.' and not zero-padded, so a month or day below 10 is written with one digit.
		String tmp = (1900 + value.getYear()) + "." + (value.getMonth() + 1) + "." + value.getDate();
		preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + "'";
		preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + tmp;
		preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + "'";
		numberOfPreparedValues++;
	}

	// void setTime(int,Time)
	// Sets the designated parameter to a java.sql.Time value.
	
	public void setTime(int parameterIndex,Time value) throws SQLException
	{
		// Not zero-padded: 9:05:03 becomes '9:5:3'.
		String tmp = "" + value.getHours() + ":" + value.getMinutes() + ":" + value.getSeconds();
		preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + "'";
		preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + tmp;
		preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + "'";
		numberOfPreparedValues++;
	}

	// void setTimestamp(int, Timestamp)
	// Sets the designated parameter to a java.sql.Timestamp value.
	
	public void setTimestamp(int parameterIndex, Timestamp value) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	// void setAsciiStream(int,InputStream,int)
	// Sets the designated parameter to the given input stream, which will have the specified number of bytes.
	
	public void setAsciiStream(int parameterIndex,InputStream value,int length) throws SQLException
	{
		String blobIdentifier = "";

		try {
			byte buffer[] = new byte[length];
			// readFully blocks until exactly length bytes are read. A stream that ends sooner
			// raises EOFException, wrapped below as ObException. A negative length fails earlier
			// with NegativeArraySizeException. The stream is not closed here.
			new DataInputStream(value).readFully(buffer);
			String tmp = new String(buffer);
			// The content goes to cm at once, before any execute. Only the identifier cm returns
			// is quoted into the SQL.
			blobIdentifier = cm.ob_insertBinary(tmp);
			preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + "'";
			preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + blobIdentifier;
			preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + "'";
			numberOfPreparedValues++;
			}
		catch(IOException ioe)
		{
			throw new ObException(ioe);
		}
	}

	// void setUnicodeStream(int,InputStream,int)
	// Sets the designated parameter to the given input stream, which will have the specified number of bytes.
	
	public void setUnicodeStream(int parameterIndex,InputStream value,int length) throws SQLException
	{
		String blobIdentifier = "";

		try {
			byte buffer[] = new byte[length];
			new DataInputStream(value).readFully(buffer);
			String tmp = new String(buffer);
			blobIdentifier = cm.ob_insertBinary(tmp);
			preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + "'";
			preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + blobIdentifier;
			preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + "'";
			numberOfPreparedValues++;
			}
		catch(IOException ioe)
		{
			throw new ObException(ioe);
		}
	}

	// void setBinaryStream(int,InputStream,int)
	// Sets the designated parameter to the given input stream, which will have the specified number of bytes.
	
	public void setBinaryStream(int parameterIndex,InputStream value,int length) throws SQLException
	{
		String blobIdentifier = "";

		try {
			byte buffer[] = new byte[length];
			new DataInputStream(value).readFully(buffer);
			// ISO-8859-1 maps each byte 0–255 to the char of the same value, so every byte
			// survives as exactly one character. setAsciiStream and setUnicodeStream decode with
			// the platform default charset instead.
			String tmp = new String(buffer,"ISO-8859-1");
			blobIdentifier = cm.ob_insertBinary(tmp);
			preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + "'";
			preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + blobIdentifier;
			preparedSQL[parameterIndex - 1] = preparedSQL[parameterIndex - 1] + "'";
			numberOfPreparedValues++;
			}
		catch(IOException ioe)
		{
			throw new ObException(ioe);
		}
	}

	// void clearParameters()
	// Clears the current parameter values immediately.
	
	public void clearParameters() throws SQLException
	{
		// The same reset that the execute methods run after each call.
		init();
		splitQuery("?",sql);
	}

	// void setObject(int,Object,int,int)
	// Sets the value of a parameter using an object; use the java.lang equivalent objects for integral values.
	
	public void setObject(int parameterIndex,Object value,int targetSqlType,int scale) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}


	// void setObject(int,Object,int)
	// Sets the value of a parameter using an object; use the java.lang equivalent objects for integral values.
	
	public void setObject(int parameterIndex,Object value,int targetSqlType) throws SQLException
	{
		// Delegates with scale 0 to the four-argument form, which throws, so this overload throws
		// too.
		setObject(parameterIndex,value,targetSqlType,0);
	}

	// void setObject(int,Object)
	// Sets the value of a parameter using an object; use the java.lang equivalent objects for integral values.
	
	public void setObject(int parameterIndex,Object value) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	// boolean execute()
	// Executes the prepared SQL statement, which may return multiple results.
	
	public boolean execute() throws SQLException
	{
		String query;
		boolean result;

      query = buildString();
		// The same reset as in executeQuery, run even when execute throws.
		try
		{
			result = super.execute(query);
		}
		finally
		{
			init();
			splitQuery("?",sql);
		}
		return result;
	}

	public void addBatch() throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setCharacterStream(int parameterIndex,Reader reader,int length) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setRef(int parameterIndex,Ref x) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setBlob(int parameterIndex,Blob x) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setClob(int parameterIndex,Clob x) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setArray(int parameterIndex,Array x) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public ResultSetMetaData getMetaData() throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setDate(int parameterIndex,Date x,Calendar cal) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setTime(int parameterIndex,Time x,Calendar cal) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setTimestamp(int parameterIndex,Timestamp x,Calendar cal) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setNull(int parameterIndex,int sqlType,String typeName) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setURL(int parameterIndex,URL x) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public ParameterMetaData getParameterMetaData() throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setRowId(int parameterIndex,RowId x) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setNString(int parameterIndex,String value) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setNCharacterStream(int parameterIndex,Reader value,long length) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setNClob(int parameterIndex,NClob value) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setClob(int parameterIndex,Reader reader,long length) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setBlob(int parameterIndex,InputStream inputStream,long length) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setNClob(int parameterIndex,Reader reader,long length) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setSQLXML(int parameterIndex,SQLXML xmlObject) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setAsciiStream(int parameterIndex,InputStream x,long length) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setBinaryStream(int parameterIndex,InputStream x,long length) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setCharacterStream(int parameterIndex,Reader reader,long length) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setAsciiStream(int parameterIndex,InputStream x) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setBinaryStream(int parameterIndex,InputStream x) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setCharacterStream(int parameterIndex,Reader reader) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setNCharacterStream(int parameterIndex,Reader value) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setClob(int parameterIndex,Reader reader) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setBlob(int parameterIndex,InputStream inputStream) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}

	public void setNClob(int parameterIndex,Reader reader) throws SQLException
	{
		throw new SQLException("Method not yet implemented...");
	}
}
