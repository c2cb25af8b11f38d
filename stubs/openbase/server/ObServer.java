/*
 * Stand-in for the database server that the openbase.jdbc driver talks to, which cannot be had
 * here. It speaks the driver's line protocol and runs every statement for real on MariaDB: a name
 * server on TCP 20222 tells each served database's port, and each database's server gives every
 * client that registers its own MariaDB connection, opened with the client's login, and keeps the
 * large objects that the clients store in memory. It is for tests and local tries, not part of
 * the driver.
 */
package openbase.server;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ObServer implements Runnable {
  static final int NAME_SERVER_PORT = 20222;
  static final int ROWS_PER_REPLY = 100;
  static final String NULL_MARK = "\u2202";
  // Where MariaDB is; the database name is appended.
  static final String MARIADB = System.getProperty("openbase.mariadb",
      "jdbc:mariadb://localhost:3306/");
  // The driver writes standard SQL literals, in which a backslash is just a backslash.
  static final String SESSION =
      "?sessionVariables=sql_mode=CONCAT(@@sql_mode,',NO_BACKSLASH_ESCAPES')";

  private static final Map<String, Integer> ports = new HashMap<String, Integer>();

  private final Socket socket;
  // null for the name server
  private final String database;
  private final Map<String, String> blobs;
  private Connection mariadb = null;
  private Iterator<String> pendingRows = Collections.<String>emptyIterator();

  ObServer(Socket socket, String database, Map<String, String> blobs) {
    this.socket = socket;
    this.database = database;
    this.blobs = blobs;
  }

  /** Serves the databases named in args (default test) until killed. */
  public static void main(String[] args) throws Exception {
    start(args.length == 0 ? new String[] {"test"} : args);
    System.out.println("Serving " + ports + ", name server on port " + NAME_SERVER_PORT);
    Thread.currentThread().join();
  }

  /** Starts the name server and a server for each database, once in a JVM. */
  public static synchronized void start(String... databases) throws IOException {
    if (!ports.isEmpty()) {
      return;
    }
    InetAddress loopback = InetAddress.getLoopbackAddress();
    ServerSocket nameServer = new ServerSocket(NAME_SERVER_PORT, 50, loopback);
    for (String database : databases) {
      ServerSocket server = new ServerSocket(0, 50, loopback);
      ports.put(database, server.getLocalPort());
      accept(server, database, new ConcurrentHashMap<String, String>());
    }
    accept(nameServer, null, null);
  }

  private static void accept(final ServerSocket server, final String database,
      final Map<String, String> blobs) {
    daemon(new Runnable() {
      public void run() {
        try {
          while (true) {
            daemon(new ObServer(server.accept(), database, blobs));
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    });
  }

  private static void daemon(Runnable task) {
    Thread thread = new Thread(task);
    thread.setDaemon(true);
    thread.start();
  }

  /** One client's session: a reply for each request until the client closes its socket. */
  public void run() {
    try {
      InputStream in = new BufferedInputStream(socket.getInputStream());
      OutputStream out = socket.getOutputStream();
      Map<String, String> request;
      while ((request = read(in)) != null) {
        write(out, answer(request));
      }
    } catch (IOException e) {
      // the client went away
    } finally {
      try {
        socket.close();
        if (mariadb != null) {
          mariadb.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Reads one request: "|dict|" and then key and value tokens, or "|data|" and then action,
   * parameter and data, each token ended by '\n' and the last by '\r'. One byte a character.
   */
  static Map<String, String> read(InputStream in) throws IOException {
    List<String> tokens = new ArrayList<String>();
    StringBuilder token = new StringBuilder();
    int c;
    while ((c = in.read()) != '\r') {
      if (c == -1) {
        return null;
      } else if (c == '\n') {
        tokens.add(token.toString());
        token.setLength(0);
      } else if (c == '\\') {
        c = in.read();
        token.append(c == 'r' ? '\r' : c == 'n' ? '\n' : c == '0' ? '\0' : (char) c);
      } else {
        token.append((char) c);
      }
    }
    tokens.add(token.toString());
    Map<String, String> request = new HashMap<String, String>();
    if (tokens.get(0).equals("|data|")) {
      request.put("action", tokens.get(1));
      request.put("data", tokens.get(3));
    } else {
      for (int i = 1; i + 1 < tokens.size(); i += 2) {
        request.put(tokens.get(i), tokens.get(i + 1));
      }
    }
    return request;
  }

  /** Writes a dictionary: its byte count, '\n', then the payload in UTF-8. */
  static void write(OutputStream out, Map<String, String> reply) throws IOException {
    StringBuilder payload = new StringBuilder("|dict|");
    for (Map.Entry<String, String> pair : reply.entrySet()) {
      payload.append('\n').append(escape(pair.getKey()));
      payload.append('\n').append(escape(pair.getValue()));
    }
    byte[] bytes = payload.append('\r').toString().getBytes(StandardCharsets.UTF_8);
    out.write((bytes.length + "\n").getBytes(StandardCharsets.UTF_8));
    out.write(bytes);
    out.flush();
  }

  static String escape(String text) {
    return text.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n")
        .replace("\0", "\\0");
  }

  Map<String, String> answer(Map<String, String> request) {
    Map<String, String> reply = new LinkedHashMap<String, String>();
    String action = request.containsKey("action") ? request.get("action") : "";
    if (database == null) {
      Integer port = ports.get(request.get("findPort"));
      if (port != null) {
        reply.put("portNumber", port.toString());
        reply.put("portHostAddress", socket.getLocalAddress().getHostAddress());
      } else {
        reply.put("result", request.containsKey("findPort") ? "notFound" : "succeed");
      }
    } else if (action.equals("call_register")) {
      try {
        mariadb = DriverManager.getConnection(MARIADB + database + SESSION,
            request.get("dblogin"), request.get("dbpassword"));
        reply.put("result", "succeed");
      } catch (SQLException e) {
        reply.put("result", "6");
        reply.put("error", "6");
      }
    } else if (action.equals("call_executeSQL")) {
      execute(request.get("SQLCommand"), reply);
    } else if (action.equals("ready")) {
      StringBuilder data = new StringBuilder();
      for (int count = 0; count < ROWS_PER_REPLY && pendingRows.hasNext(); count++) {
        data.append(pendingRows.next());
      }
      reply.put("data", data.toString());
      reply.put("action", pendingRows.hasNext() ? "more" : "done");
    } else if (action.equals("call_insertFile")) {
      String key = UUID.randomUUID().toString();
      blobs.put(key, request.get("data"));
      reply.put("result", key);
    } else if (action.equals("call_getFile")) {
      String data = blobs.get(request.get("fileKey"));
      reply.put("data", data == null ? "" : data);
    } else {
      if (action.equals("abort")) {
        pendingRows = Collections.<String>emptyIterator();
      }
      reply.put("result", "succeed");
    }
    return reply;
  }

  /** Runs the SQL; a result's rows wait for the client's "ready" requests. */
  private void execute(String sql, Map<String, String> reply) {
    pendingRows = Collections.<String>emptyIterator();
    try {
      Statement statement = mariadb.createStatement();
      try {
        if (!statement.execute(sql)) {
          reply.put("parameter", String.valueOf(statement.getUpdateCount()));
          return;
        }
        ResultSet result = statement.getResultSet();
        ResultSetMetaData meta = result.getMetaData();
        int columns = meta.getColumnCount();
        String[] tables = new String[columns];
        String[] titles = new String[columns];
        char[] letters = new char[columns];
        for (int i = 0; i < columns; i++) {
          String table = meta.getTableName(i + 1);
          tables[i] = table == null || table.isEmpty() ? "-" : table;
          titles[i] = meta.getColumnLabel(i + 1);
          letters[i] = letter(meta.getColumnType(i + 1));
        }
        List<String> rows = new ArrayList<String>();
        while (result.next()) {
          StringBuilder row = new StringBuilder();
          for (int i = 0; i < columns; i++) {
            row.append(field(result, i + 1, letters[i])).append('\0');
          }
          rows.add(row.toString());
        }
        reply.put("tables", String.join("|", tables));
        reply.put("titles", String.join("|", titles));
        reply.put("columnTypes", new String(letters));
        reply.put("count", String.valueOf(rows.size()));
        pendingRows = rows.iterator();
      } finally {
        statement.close();
      }
    } catch (SQLException e) {
      reply.clear();
      reply.put("error", e.getMessage());
    }
  }

  static char letter(int type) {
    switch (type) {
    case Types.TINYINT:
    case Types.SMALLINT:
    case Types.INTEGER:
    case Types.BIT:
    case Types.BOOLEAN:
      return 'I';
    case Types.BIGINT:
      return 'L';
    case Types.REAL:
    case Types.FLOAT:
    case Types.DOUBLE:
      return 'F';
    case Types.DECIMAL:
    case Types.NUMERIC:
      return 'M';
    case Types.DATE:
      return 'D';
    case Types.TIME:
      return 'T';
    default:
      return 'C';
    }
  }

  /** A field's text as the driver reads it for the column's letter. */
  static String field(ResultSet result, int column, char letter) throws SQLException {
    String text = result.getString(column);
    if (text == null) {
      return NULL_MARK;
    }
    switch (letter) {
    case 'F':
      return Double.toString(result.getDouble(column));
    case 'M':
      // whole hundredths, at least three digits: 12.50 is 1250, 0.07 is 007
      BigInteger cents = result.getBigDecimal(column).movePointRight(2)
          .setScale(0, RoundingMode.HALF_UP).toBigInteger();
      return (cents.signum() < 0 ? "-" : "") + String.format("%03d", cents.abs());
    case 'D':
    case 'T':
      return "@" + text;
    default:
      return text;
    }
  }
}
