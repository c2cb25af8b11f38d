/*
 * Exercises PreparedStatement against the test database: each test makes its table afresh through
 * ObTestCase.table, binds values to the marks, runs the statement and reads the rows back through
 * ResultSet getters or streams. The tests cover every typed setter, reuse of one statement after
 * clearParameters or after a refused insert, NULL binding, the three stream setters, and a stream
 * that hands over one byte per read call. The private read helper turns a stream into text one
 * char per byte, and the stream tests compare against that text.
 */
package openbase.jdbc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Types;
import org.junit.Test;

public class PreparedStatementTest extends ObTestCase {

  @Test
  public void fillsTheMarksAndRunsAgain() throws SQLException {
    // Eleven columns, one for each setter below, so mark n binds column n; the bytes go into a
    // VARCHAR column.
    table("ps_values", "s VARCHAR(40), i INT, l BIGINT, sh SMALLINT, f FLOAT, d DOUBLE,"
        + " m DECIMAL(8,2), b BOOLEAN, dt DATE, tm TIME, bytes VARCHAR(20)");
    PreparedStatement insert = connection.prepareStatement(
        "INSERT INTO ps_values VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
    // The apostrophe and the backslash must come back as they are; the server's sessions run with
    // NO_BACKSLASH_ESCAPES, so only the apostrophe needs quoting.
    insert.setString(1, "it's a \\ path");
    insert.setInt(2, 7);
    insert.setLong(3, 9000000000L);
    insert.setShort(4, (short) 3);
    insert.setFloat(5, 1.5f);
    insert.setDouble(6, 0.25);
    insert.setBigDecimal(7, new BigDecimal("12.50"));
    insert.setBoolean(8, true);
    insert.setDate(9, Date.valueOf("2024-03-05"));
    insert.setTime(10, Time.valueOf("13:05:30"));
    insert.setBytes(11, "raw".getBytes());
    assertEquals(1, insert.executeUpdate());

    // This second row holds NULL text and zero everywhere else, so the select on i = 7 below still
    // finds exactly one row; execute returns false because an INSERT gives no result set.
    insert.clearParameters();
    insert.setNull(1, Types.VARCHAR);
    for (int i = 2; i <= 11; i++) {
      insert.setInt(i, 0);
    }
    assertFalse(insert.execute());

    PreparedStatement select = connection.prepareStatement("SELECT * FROM ps_values WHERE i = ?");
    select.setInt(1, 7);
    ResultSet result = select.executeQuery();
    assertTrue(result.next());
    assertEquals("it's a \\ path", result.getString("s"));
    assertEquals(9000000000L, result.getLong("l"));
    assertEquals(3, result.getShort("sh"));
    assertEquals(1.5f, result.getFloat("f"), 0);
    assertEquals(0.25, result.getDouble("d"), 0);
    // Scale 2 keeps the value equal to the BigDecimal 12.50, since BigDecimal.equals compares
    // scale as well as value.
    assertEquals(new BigDecimal("12.50"), result.getBigDecimal("m", 2));
    assertTrue(result.getBoolean("b"));
    assertEquals(Date.valueOf("2024-03-05"), result.getDate("dt"));
    assertEquals(Time.valueOf("13:05:30"), result.getTime("tm"));
    assertArrayEquals("raw".getBytes(), result.getBytes("bytes"));
    assertFalse(result.next());

    // Rerunning the same select with i = 0 reaches the second row; wasNull must be true after the
    // NULL text is read, and the 0 stored in the BOOLEAN column reads as false.
    select.setInt(1, 0);
    result = select.executeQuery();
    assertTrue(result.next());
    assertNull(result.getString("s"));
    assertTrue(result.wasNull());
    assertFalse(result.getBoolean("b"));
  }

  @Test
  public void storesLargeObjectsOnTheServer() throws SQLException, IOException {
    table("ps_lobs", "id INT, doc VARCHAR(60)");
    PreparedStatement insert = connection.prepareStatement("INSERT INTO ps_lobs VALUES (?, ?)");
    // The first text holds a newline and the second a backslash, two of the characters the line
    // protocol escapes, so both must cross it unchanged.
    String[] texts = { "ascii text\nwith two lines", "binary \\ text", "unicode text" };
    for (int i = 0; i < texts.length; i++) {
      byte[] bytes = texts[i].getBytes();
      insert.setInt(1, i);
      if (i == 0) {
        insert.setAsciiStream(2, new ByteArrayInputStream(bytes), bytes.length);
      } else if (i == 1) {
        insert.setBinaryStream(2, new ByteArrayInputStream(bytes), bytes.length);
      } else {
        insert.setUnicodeStream(2, new ByteArrayInputStream(bytes), bytes.length);
      }
      insert.executeUpdate();
    }
    // ORDER BY id lines the rows up with texts; the third row is read with getUnicodeStream, the
    // others with getAsciiStream by name.
    ResultSet result = connection.createStatement().executeQuery(
        "SELECT doc FROM ps_lobs ORDER BY id");
    for (int i = 0; i < texts.length; i++) {
      assertTrue(result.next());
      InputStream stream = i == 2 ? result.getUnicodeStream(1) : result.getAsciiStream("doc");
      assertEquals(texts[i], read(stream));
    }
  }

  @Test
  public void bindsNullAndStartsAfreshAfterARefusal() throws SQLException {
    table("ps_retry", "s VARCHAR(10) UNIQUE");
    PreparedStatement insert = connection.prepareStatement("INSERT INTO ps_retry VALUES (?)");
    insert.setString(1, "a");
    insert.executeUpdate();
    insert.setString(1, "a");
    // After the unique key refuses the duplicate, the same statement must still accept new values;
    // GROUP_CONCAT skips NULL, so "a,b" together with a NULL count of 1 shows that all three
    // accepted inserts were kept.
    try {
      insert.executeUpdate();
      fail("a duplicate passed");
    } catch (SQLException e) {
      // refused by the unique key
    }
    insert.setString(1, "b");
    insert.executeUpdate();
    insert.setString(1, null);
    insert.executeUpdate();
    assertEquals("a,b", first("SELECT GROUP_CONCAT(s ORDER BY s) FROM ps_retry"));
    assertEquals("1", first("SELECT COUNT(*) FROM ps_retry WHERE s IS NULL"));
  }

  @Test
  public void storesEveryByteOfASlowBinaryStream() throws SQLException, IOException {
    table("ps_slow", "doc VARCHAR(60)");
    PreparedStatement insert = connection.prepareStatement("INSERT INTO ps_slow VALUES (?)");
    // Each bulk read returns at most one byte, so all three bytes are stored only if the driver
    // keeps reading until it has the given length of 3.
    InputStream slow = new ByteArrayInputStream(new byte[] { 'h', 'i', (byte) 0xE9 }) {
      @Override
      public synchronized int read(byte[] buffer, int offset, int length) {
        return super.read(buffer, offset, Math.min(length, 1));
      }
    };
    insert.setBinaryStream(1, slow, 3);
    insert.executeUpdate();
    ResultSet result = connection.createStatement().executeQuery("SELECT doc FROM ps_slow");
    assertTrue(result.next());
    // read maps each byte to one char, so encoding the text as ISO-8859-1 gives back the stored
    // bytes, which must then decode as UTF-8 to h, i and é.
    String text = read(result.getAsciiStream(1));
    assertEquals("hi\u00e9", new String(text.getBytes("ISO-8859-1"), "UTF-8"));
  }

  private static String read(InputStream stream) throws IOException {
    StringBuilder text = new StringBuilder();
    for (int c; (c = stream.read()) != -1;) {
      text.append((char) c);
    }
    return text.toString();
  }
}
