/*
 * Wraps a byte array in a filtered input stream that reads the array's bytes unchanged from
 * memory.
 */
package openbase.jdbc;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;

class ObAsciiInputStream extends FilterInputStream {
    
    public ObAsciiInputStream (byte[] data) {
        super (new ByteArrayInputStream (data));
    }
}
