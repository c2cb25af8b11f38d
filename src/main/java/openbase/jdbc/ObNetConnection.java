/*
 * Holds one socket to the server and the text framing used on it. Outgoing messages are built in
 * dictionaryBuffer, either by prepareDictionary followed by addDictionaryPair calls or by
 * prepareData, and sendBuffer writes them with a closing carriage return. readResult reads the
 * header token of a reply and fills resultKeys and resultValues through _readDictionary or
 * _readData; resultValueForKey then searches the first numberOfKeys pairs. netRcvToken does all
 * the reading: it loads a length-prefixed block into blockBuffer and returns one token per call,
 * keeping its place in readPosition between calls.
 */
package openbase.jdbc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;

class ObNetConnection {
  // Client socket
  public Socket socket = null;
  public DataInputStream input = null;
  public DataOutputStream output = null;
  // Parsing structure
  public StringBuffer[] resultKeys;
  public StringBuffer[] resultValues;
  public int[] keyBufferSize;
  public int[] valueBufferSize;
  public int[] resultLength;
  public int numberOfKeys = 0;
  public int socketConnection = 0;
  public int connectionPort = 0;
  /**
   * Text of the outgoing message being built; its first 7 characters are the |dict| or |data|
   * header plus a newline.
   */
  public String dictionaryBuffer = "";
  public int dictionaryBufferSize;
  public int dictionaryLength;
  public String blockBuffer = "";
  public int blockBufferSize;
  /**
   * Index of the next character in blockBuffer; 0 means no block is in progress, so the next
   * netRcvToken reads a new one from the socket.
   */
  public int readPosition;

  // Constructor initialize the parsing structures.
  public ObNetConnection() {
    // Starts with 30 slots; _readDictionary doubles resultKeys and resultValues when a reply has
    // more pairs.
    resultKeys = new StringBuffer[30];
    resultValues = new StringBuffer[30];
    keyBufferSize = new int[30];
    valueBufferSize = new int[30];
    resultLength = new int[30];

    for (int ct = 0; ct < 30; ct++) {
      resultKeys[ct] = new StringBuffer();
      keyBufferSize[ct] = 0;
      resultValues[ct] = new StringBuffer();
      valueBufferSize[ct] = 0;
      resultLength[ct] = 0;
    }
  }

  /**
   * Any open socket and streams are closed first; returns 1 on success and 0 when the socket or
   * its streams cannot be opened, an unknown host included.
   */
  public int connectToPort(int portNumber, String hostName) {
    // Close actual socket if there is one
    if (input != null || output != null || socket != null) {
      netClose();
    }

    try {
      socket = new Socket(hostName, portNumber);
      input = new DataInputStream(socket.getInputStream());
      output = new DataOutputStream(socket.getOutputStream());
    } catch (IOException e) {
      System.out.println("Could not create a stream socket");
      return 0;
    }

    return 1;
  }

  public void netClose() {
    try {
      input.close();
      input = null;
      output.close();
      output = null;
      socket.close();
      socket = null;
    } catch (IOException e) {
      System.out.println("Could not closed the connection.");
    }
  }

  /**
   * The message is the header, the escaped action, an empty field and the escaped data, separated
   * by newlines; _readData reads replies in this three-field order as action, parameter and data.
   * The returned length covers the whole buffer including the header.
   */
  public int prepareData(String data, String action) {
    dictionaryBuffer = "|data|\n";
    dictionaryLength = 7;
    dictionaryBuffer += copyAndFixString(action) + "\n";
    dictionaryBuffer += copyAndFixString("") + "\n";
    dictionaryBuffer += copyAndFixString(data);
    dictionaryLength += dictionaryBuffer.length() - 7;

    return dictionaryLength;
  }

  public void prepareDictionary() {
    dictionaryBuffer = "|dict|\n";
    dictionaryLength = 7;
  }

  /**
   * A newline goes before each pair after the first, so the buffer reads header, key, value, key,
   * value with one newline between fields and none at the end.
   */
  public void addDictionaryPair(String key, String value) {
    if (dictionaryBuffer.length() > 7) {
      dictionaryBuffer += "\n";
    }
    dictionaryBuffer += copyAndFixString(key) + "\n";
    dictionaryBuffer += copyAndFixString(value);
    dictionaryLength += dictionaryBuffer.length() - 7;
  }

  /**
   * Escapes the four characters the framing gives meaning to, so that text cannot end a token or
   * block early: a, newline, b is sent as the four characters a, backslash, n, b, and netRcvToken
   * reverses the mapping.
   */
  public String copyAndFixString(String text) {
    String newStr = "";

    for (int ct = 0; ct < text.length(); ct++) {
      if (text.charAt(ct) == '\\') {
        newStr += "\\\\";
      } else if (text.charAt(ct) == '\r') {
        newStr += "\\r";
      } else if (text.charAt(ct) == '\n') {
        newStr += "\\n";
      } else if (text.charAt(ct) == '\0') {
        newStr += "\\0";
      } else {
        newStr += text.charAt(ct);
      }
    }
    return newStr;
  }

  /**
   * writeBytes sends only the low eight bits of each char. The terminator stays in the buffer, so
   * a prepare call must come before the next message is built. Returns 0 after printing an
   * IOException.
   */
  public int sendBuffer() {
    dictionaryBuffer = dictionaryBuffer.concat("\r"); // \r is the end of block.
    dictionaryLength += 1;

    try {
      output.writeBytes(dictionaryBuffer);
      output.flush();
    } catch (IOException e) {
      System.out.println(e);
      System.out.println("Function: CommAPI::sendBuffer");
      return 0;
    }

    return 1;
  }

  /**
   * Returns 0 if the header cannot be read or is neither |dict| nor |data|; otherwise returns what
   * the matching reader returns.
   */
  public int readResult() {
    StringBuffer header = new StringBuffer();
    int isLastToken[] = { -1 };
    int ret = 0;

    if (netRcvToken(header, isLastToken) == 0) {
      return 0;
    }

    if (header.toString().compareTo("|dict|") == 0) {
      ret = _readDictionary();
    } else if (header.toString().compareTo("|data|") == 0) {
      ret = _readData();
    }

    return ret;
  }

  /**
   * Example: after the header, the tokens k1, v1, k2 and v2, with a carriage return after v2, give
   * numberOfKeys 2. If the block instead ends on a key, the break drops that key uncounted.
   */
  public int _readDictionary() {
    int isLastToken[] = { -1 };

    int ct = 0;

    while (isLastToken[0] != 1) {
      // Both arrays are doubled together, 30 to 60 and so on, so they keep the same length.
      if (ct >= resultKeys.length || ct >= resultValues.length) {
        int newSize = Math.max(resultKeys.length, resultValues.length) * 2;
        resultKeys = Arrays.copyOf(resultKeys, newSize);
        resultValues = Arrays.copyOf(resultValues, newSize);
      }
      resultKeys[ct] = new StringBuffer("");
      if (netRcvToken(resultKeys[ct], isLastToken) == 0) {
        return 0;
      }
      if (isLastToken[0] == 1) {
        break;
      }
      resultValues[ct] = new StringBuffer("");
      if (netRcvToken(resultValues[ct], isLastToken) == 0) {
        return 0;
      }

      ct++;
    }
    // Write the number of pairs
    numberOfKeys = ct;
    return 1;
  }

  /**
   * Exactly three tokens are expected: action and parameter must end with a newline and data must
   * end the block, or 0 is returned. Key names are filled in here because data messages carry
   * none.
   */
  public int _readData() {
    int isLastToken[] = { -1 };

    resultKeys[0] = new StringBuffer("action");
    resultValues[0] = new StringBuffer("");
    netRcvToken(resultValues[0], isLastToken);
    if (isLastToken[0] == 1) {
      return 0;
    }

    resultKeys[1] = new StringBuffer("parameter");
    resultValues[1] = new StringBuffer("");
    netRcvToken(resultValues[1], isLastToken);
    if (isLastToken[0] == 1) {
      return 0;
    }

    resultKeys[2] = new StringBuffer("data");
    resultValues[2] = new StringBuffer("");
    netRcvToken(resultValues[2], isLastToken);
    if (isLastToken[0] == 0) {
      return 0;
    }

    numberOfKeys = 3;

    return 1;
  }

  /**
   * A missing key returns the empty string, the same as a key whose value is empty.
   */
  public String resultValueForKey(String key) {
    for (int ct = 0; ct < numberOfKeys; ct++) {
      if (key.compareTo(resultKeys[ct].toString()) == 0) {
        return resultValues[ct].toString();
      }
    }
    return "";
  }

  /**
   * Appends the decoded token to token and returns 1, or returns 0 on a read or length error;
   * isLastToken becomes 1 when the token ended the block and 0 when it ended with a newline. If a
   * block runs out without a carriage return, its last token comes back with isLastToken
   * unchanged, and the next call returns 0 and resets the position.
   */
  public int netRcvToken(StringBuffer token, int[] isLastToken) {
    int chunkSize = 10000;
    String in = "";
    int escapedCharFound = 0;
    byte oneByte[] = new byte[1];

    // A new block starts with its length followed by '\n'
    if (readPosition == 0) {

      String s = "";
      blockBuffer = "";

      try {

        // The length line is read one byte at a time up to its newline, so no byte of the block is
        // consumed here.
        while ((oneByte[0] = input.readByte()) != '\n') {
          s = s + new String(oneByte);
        }
      } catch (IOException e) {
        System.out.println(e);
        return 0;
      }

      try {
        blockBufferSize = Integer.parseInt(s.trim());
      } catch (NumberFormatException e) {
        System.out.println(e);
        blockBufferSize = 0;
        return 0;
      }
      // A negative length is rejected; a length of 0 gives an empty block, from which one empty
      // token is returned.
      if (blockBufferSize < 0) {
        blockBufferSize = 0;
        return 0;
      }
      int leftToRead = blockBufferSize;
      int cc;

      // readFully waits for the exact count, so a 25000-byte block is read as 10000, 10000 and
      // 5000 bytes.
      while (leftToRead > 0) {
        if (leftToRead > chunkSize) {
          try {
            byte b[] = new byte[chunkSize];
            input.readFully(b,0,chunkSize);
            String data = new String(b);
            blockBuffer += data;
            cc = chunkSize;
          } catch (IOException e) {
            System.out.println(e);
            return 0;
          }
        } else {
          try {
            byte b[] = new byte[leftToRead];
            input.readFully(b,0,leftToRead);
            String data = new String(b);
            blockBuffer += data;
            cc = leftToRead;
          } catch (IOException e) {
            System.out.println(e);
            return 0;
          }
        }
        leftToRead -= cc;
      }
      // Each chunk is decoded with the platform default charset; the size becomes the decoded
      // character count, which readPosition indexes.
      blockBufferSize = blockBuffer.length();
    } else if (readPosition >= blockBufferSize) {
      readPosition = 0;
      blockBufferSize = 0;
      return 0;
    }
    int cc = 0;

    // '\r' ends the block, '\n' ends the token
    while (readPosition < blockBufferSize) {

      in = String.valueOf(blockBuffer.charAt(readPosition));

      if (in.compareTo("\r") == 0) {
        isLastToken[0] = 1;
        // Resetting to 0 makes the next call read a fresh block from the socket.
        readPosition = 0;
        blockBufferSize = 0;
        break;
      }
      if (in.compareTo("\n") == 0) {
        isLastToken[0] = 0;
        readPosition++;
        break;
      }

      // After a backslash only \, r, n and 0 are mapped to special characters; any other
      // character is dropped.
      if (escapedCharFound == 1) {
        escapedCharFound = 0;
        if (in.compareTo("\\") == 0) {
          token.append("\\");
        }
        if (in.compareTo("r") == 0) {
          token.append("\r");
        }
        if (in.compareTo("n") == 0) {
          token.append("\n");
        }
        if (in.compareTo("0") == 0) {
          token.append("\0");
        }
      } else {
        if (in.compareTo("\\") == 0) {
          escapedCharFound = 1;
        } else {
          token.append(in);
        }
      }

      readPosition++;
    }
    return 1;
  }

  /**
   * A trailing separator adds an empty entry, so a| gives a and an empty string. Text beyond the
   * array is ignored: with two slots, a|b|c fills a and b and returns 2.
   */
  public int copyIntoArray(String entries[], String values) {
    int pos = 0, newPos = 0, ct = 0;

    // Splits on '|' into at most entries.length entries and returns how many were filled; "a|b"
    // gives 2 and "" gives 1, an empty entry.
    while (newPos != -1 && ct < entries.length) {
      newPos = values.indexOf('|', pos);
      if (newPos == -1) {
        entries[ct++] = values.substring(pos, values.length());
      } else {
        entries[ct++] = values.substring(pos, newPos);
      }
      pos = newPos + 1;
    }
    return ct;
  }
}
