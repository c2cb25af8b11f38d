/*
 * SQLException carrying either a given message or another exception's message.
 */
package openbase.jdbc;

import java.sql.SQLException;

public class ObException extends SQLException {

  public ObException(String data) {
    super(data);
  }

  public ObException(Exception e) {
    super(e.getMessage());
  }
}
