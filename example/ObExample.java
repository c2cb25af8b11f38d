/*
 * Connects to a local database, rebuilds one three-column table, fills it row by row through a
 * reused prepared statement and prints each row.
 */
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Connects through the driver to the database test on this machine, makes a table, inserts a few
 * rows with a prepared statement and prints them back.
 */
public class ObExample {
  public static void main(String[] args) throws Exception {
    // Loads the driver class before DriverManager is asked for an openbase URL.
    Class.forName("openbase.jdbc.ObDriver");
    Connection connection = DriverManager.getConnection("jdbc:openbase://localhost/test", "root", "");

    Statement statement = connection.createStatement();
    // Dropping first lets the example run again without the CREATE failing on an existing table.
    statement.executeUpdate("DROP TABLE IF EXISTS ob_example");
    statement.executeUpdate("CREATE TABLE ob_example (id INT, name VARCHAR(40), price DECIMAL(8,2))");

    PreparedStatement insert = connection.prepareStatement("INSERT INTO ob_example VALUES (?, ?, ?)");
    String[] names = { "apple", "pear", "plum" };
    String[] prices = { "1.25", "0.80", "2.10" };
    for (int i = 0; i < names.length; i++) {
      // Ids run from 1 to 3, so the ORDER BY id query prints apple, pear and plum in insert order.
      insert.setInt(1, i + 1);
      insert.setString(2, names[i]);
      // Building the BigDecimal from text keeps 0.80 as exactly two decimals instead of a binary
      // double approximation.
      insert.setBigDecimal(3, new BigDecimal(prices[i]));
      // The same statement runs once per row; each pass overwrites all three parameters before
      // executing.
      insert.executeUpdate();
    }

    ResultSet rows = connection.createStatement().executeQuery("SELECT id, name, price FROM ob_example ORDER BY id");
    while (rows.next()) {
      System.out.println(rows.getInt("id") + " " + rows.getString("name") + " " + rows.getString("price"));
    }
    connection.close();
  }
}
