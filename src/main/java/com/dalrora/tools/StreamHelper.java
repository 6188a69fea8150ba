/*
 * Two stream utilities: readAsString reads an InputStream fully into memory and decodes it as
 * UTF-8, returning null on any error, and writeStream copies one stream into another; both print
 * exceptions instead of throwing them.
 */
package com.dalrora.tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamHelper {
    public static String readAsString(InputStream stream) {
        String result = null;
        byte[] bufferBytes;
        try {
            bufferBytes = new byte[1024 * 10];
            int count = 0;
            ByteArrayOutputStream os = new ByteArrayOutputStream();

            // Reading stops at the first count that is not positive, which is -1 at end of stream;
            // the input is closed on both success and failure, so the caller must not reuse it.
            while ((count = stream.read(bufferBytes, 0, bufferBytes.length)) > 0) {
                os.write(bufferBytes, 0, count);
            }
            stream.close();
            result = new String(os.toByteArray(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            try { stream.close(); } catch (Exception ignored) { }
            return null;
        }
        return result;
    }

    public static void writeStream(OutputStream os, InputStream entryStream) {
        try {
            final byte[] buf = new byte[1024];
            // Copies until read returns -1 and closes neither stream, so the caller keeps
            // ownership of both.
            for (int i = entryStream.read(buf); i != -1; i = entryStream.read(buf)) {
                os.write(buf, 0, i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
