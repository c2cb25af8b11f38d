/*
 * Checks the driver's ResultSet and its metadata against rows the server sends, where each field
 * arrives as text tagged by a column letter. typedRow makes a seven-column table with one filled
 * row and a second row that is NULL except for its DECIMAL, and it leaves the cursor on the first
 * row. The tests read that row through every getter, convert each column type and check the
 * metadata. Other tests cover unknown column names, results longer than one reply, maxFieldSize,
 * and the money formatting of ObComManager.
 */
package openbase.jdbc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Types;
import org.junit.Test;

public class ResultSetTest extends ObTestCase {

  /**
   * Both rows go in with one statement; the second keeps its DECIMAL at -12.50 so that a negative
   * hundredths value is read too.
   */
  private ResultSet typedRow() throws SQLException {
    table("rs_types", "i INT, l BIGINT, d DOUBLE, m DECIMAL(8,2), dt DATE, tm TIME, s VARCHAR(20)");
    connection.createStatement().executeUpdate("INSERT INTO rs_types VALUES"
        + " (42, 9000000000, 2.5, 0.07, '2024-03-05', '13:05:00', 'text'),"
        + " (NULL, NULL, NULL, -12.50, NULL, NULL, NULL)");
    ResultSet result = connection.createStatement().executeQuery("SELECT * FROM rs_types");
    assertTrue(result.next());
    return result;
  }

  @Test
  public void readsEveryGetterByIndexAndName() throws SQLException {
    ResultSet result = typedRow();
    assertEquals(42, result.getInt("i"));
    // getShort works on the INT column by index, since 42 fits in a short.
    assertEquals(42, result.getShort(1));
    assertEquals(9000000000L, result.getLong("l"));
    assertEquals(2.5, result.getDouble(3), 0);
    assertEquals(2.5f, result.getFloat("d"), 0);
    assertEquals(new BigDecimal("0.07"), result.getBigDecimal("m", 2));
    assertEquals(Date.valueOf("2024-03-05"), result.getDate(5));
    assertEquals(Time.valueOf("13:05:00"), result.getTime("tm"));
    assertEquals("text", result.getString(7));
    assertArrayEquals("text".getBytes(), result.getBytes("s"));
    assertEquals("text", result.getObject("s"));
    assertFalse(result.wasNull());

    assertTrue(result.next());
    assertNull(result.getString("s"));
    assertTrue(result.wasNull());
    // A NULL INT reads as 0 and a NULL DATE as null.
    assertEquals(0, result.getInt("i"));
    assertNull(result.getDate("dt"));
    assertEquals(new BigDecimal("-12.50"), result.getBigDecimal("m", 2));
    assertFalse(result.next());
  }

  @Test
  public void convertsEachColumnType() throws SQLException {
    ResultSet result = typedRow();
    // INT
    assertEquals(42L, result.getLong(1));
    assertEquals(42.0, result.getDouble(1), 0);
    // An INT read with scale 2 gains zeros: 42 becomes 42.00.
    assertEquals(new BigDecimal("42.00"), result.getBigDecimal(1, 2));
    assertEquals(Integer.valueOf(42), result.getObject(1));
    assertNull(result.getDate(1));
    // BIGINT
    assertEquals("9000000000", result.getString(2));
    assertEquals(Long.valueOf(9000000000L), result.getObject(2));
    // DOUBLE
    assertEquals(2, result.getInt(3));
    assertEquals("2.5", result.getString(3));
    assertEquals(Double.valueOf(2.5), result.getObject(3));
    // DECIMAL below 1.00
    assertEquals("0.07", result.getString(4));
    assertEquals(0, result.getInt(4));
    assertEquals(0.07, result.getDouble(4), 1e-9);
    assertEquals(new BigDecimal("0.1"), result.getBigDecimal(4, 1));
    assertEquals(Double.valueOf(0.07), result.getObject(4));
    // DATE and TIME
    assertEquals("@2024-03-05", result.getString(5));
    assertEquals(Date.valueOf("2024-03-05"), result.getObject(5));
    assertEquals(Time.valueOf("13:05:00"), result.getObject(6));
  }

  @Test
  public void formatsMoneyText() {
    ObComManager cm = new ObComManager();
    // One letter per column: F reads column 0's text as a plain number and M reads column 1's as
    // whole hundredths, so -123456 becomes -1,234.56, while -1234.5 is padded to two decimals.
    cm.targetTypes = "FM";
    cm.bindVariables[0] = new StringBuffer("-1234.5");
    cm.bindVariables[1] = new StringBuffer("-123456");
    assertEquals("$-1,234.50", cm.StringMoneyColumn(0, "$", ""));
    assertEquals("$-1,234.56", cm.StringMoneyColumn(1, "$", ""));
  }

  @Test
  public void describesTheColumns() throws SQLException {
    ResultSetMetaData meta = typedRow().getMetaData();
    assertEquals(7, meta.getColumnCount());
    assertEquals("tm", meta.getColumnName(6));
    assertEquals("rs_types", meta.getTableName(1));
    // The DECIMAL column reports DOUBLE, which matches the Double that getObject gives for it.
    int[] types = { Types.INTEGER, Types.BIGINT, Types.DOUBLE, Types.DOUBLE, Types.DATE,
        Types.TIME, Types.VARCHAR };
    for (int i = 0; i < types.length; i++) {
      assertEquals(meta.getColumnName(i + 1), types[i], meta.getColumnType(i + 1));
    }
    // the longest field of the column, at least its name's length
    assertEquals(10, meta.getColumnDisplaySize(2));
    assertEquals(2, meta.getColumnDisplaySize(1));
  }

  @Test
  public void unknownColumnNameThrows() throws SQLException {
    try {
      typedRow().findColumn("nope");
      fail("found nope");
    } catch (SQLException e) {
      assertEquals("Invalid column name: nope", e.getMessage());
    }
  }

  @Test
  public void readsRowsPastTheFirstChunk() throws SQLException {
    // MariaDB's sequence table gives 250 rows, more than the server's 100 per reply, so the cursor
    // must fetch three batches: 100, 100 and 50.
    ResultSet result = connection.createStatement().executeQuery("SELECT seq FROM seq_1_to_250");
    int rows = 0;
    while (result.next()) {
      assertEquals(++rows, result.getInt(1));
    }
    assertEquals(250, rows);
  }

  @Test
  public void maxFieldSizeCutsText() throws SQLException {
    Statement statement = connection.createStatement();
    // The cap cuts the text to its first three characters, while the INT field is still read in
    // full.
    statement.setMaxFieldSize(3);
    ResultSet result = statement.executeQuery("SELECT 'abcdef', 123456");
    assertTrue(result.next());
    assertEquals("abc", result.getString(1));
    assertEquals(123456, result.getInt(2));
  }
}
