/*
 * Reads a stream fully into a string in a given charset, or writes a string as UTF-8, closing the
 * stream in finally even when the read or write throws.
 */
package sdk.abtest.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Whole-stream text reads and writes; both close the stream, since callers never do.
 */
public class StreamUtils {

    public static void writeString(String value, OutputStream outputStream) throws IOException {
        try {
            // Always UTF-8 here, while readString takes the charset as an argument.
            outputStream.write(value.getBytes("UTF-8"));
        } finally {
            outputStream.close();
        }
    }

    public static String readString(InputStream inputStream, String charset) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            // Decodes only after the whole stream is buffered, so multi-byte characters split
            // across 4096-byte reads survive. An unknown charset name throws
            // UnsupportedEncodingException.
            return bytes.toString(charset);
        } finally {
            inputStream.close();
        }
    }
}
