/*
 * Checks transaction control on the test connection. insert and ids work on the tx_rows table that
 * a test makes first. The tests trace commit and rollback in manual mode, check the calls refused
 * in auto-commit mode, and check which isolation levels are accepted.
 */
package openbase.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import org.junit.Test;

public class TransactionTest extends ObTestCase {

  private void insert(int id) throws SQLException {
    PreparedStatement insert = connection.prepareStatement("INSERT INTO tx_rows VALUES (?)");
    insert.setInt(1, id);
    insert.executeUpdate();
  }

  private String ids() throws SQLException {
    return first("SELECT GROUP_CONCAT(id ORDER BY id) FROM tx_rows");
  }

  @Test
  public void rollbackUndoesAndCommitKeeps() throws SQLException {
    table("tx_rows", "id INT");
    // 1 and 3 are rolled back, 2 and 4 are committed, and 5 is kept when auto-commit is turned
    // back on, which gives 2,4,5.
    connection.setAutoCommit(false);
    insert(1);
    connection.rollback();
    insert(2);
    connection.commit();
    insert(3);
    connection.rollback();
    insert(4);
    connection.commit();
    insert(5);
    connection.setAutoCommit(true);
    // a new session sees only what was committed
    connection.close();
    // connect replaces the connection field, so the @After close acts on this new connection.
    connect();
    assertEquals("2,4,5", ids());
  }

  @Test
  public void autoCommitModeRefusesCommitAndRollback() throws SQLException {
    for (int i = 0; i < 3; i++) {
      try {
        if (i == 0) {
          connection.commit();
        } else if (i == 1) {
          connection.rollback();
        } else {
          // getTransactionIsolation is refused in auto-commit mode, just as commit and rollback
          // are.
          connection.getTransactionIsolation();
        }
        fail("call " + i + " passed");
      } catch (SQLException e) {
        assertTrue(e.getMessage(), e.getMessage().startsWith("You are in auto commit"));
      }
    }
  }

  @Test
  public void keepsOnlyTheIsolationLevelsItHas() throws SQLException {
    int[] refused = { Connection.TRANSACTION_READ_UNCOMMITTED,
        Connection.TRANSACTION_READ_COMMITTED, Connection.TRANSACTION_SERIALIZABLE, 99 };
    for (int level : refused) {
      try {
        connection.setTransactionIsolation(level);
        fail("level " + level + " kept");
      } catch (SQLException e) {
        // refused
      }
    }
    // REPEATABLE_READ is the only level reported, and only once auto-commit is off;
    // TRANSACTION_NONE is accepted, but it then forbids leaving auto-commit.
    connection.setAutoCommit(false);
    assertEquals(Connection.TRANSACTION_REPEATABLE_READ, connection.getTransactionIsolation());
    connection.setAutoCommit(true);
    connection.setTransactionIsolation(Connection.TRANSACTION_NONE);
    try {
      connection.setAutoCommit(false);
      fail("transactions with TRANSACTION_NONE");
    } catch (SQLException e) {
      assertTrue(e.getMessage().contains("TRANSACTION_NONE"));
    }
  }
}
