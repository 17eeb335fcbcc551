/*
 * Copies everything from a given input stream into a file at a given path, 1 KB at a time.
 * Construct it with the stream and path, then call moveIt. The target is created or truncated, and
 * only the output stream is closed; the input stays open for its owner.
 */
package com.zennelor.statusdownloader.free.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileMover {

    String destination;
    InputStream inputStream;

    public FileMover(InputStream _inputStream, String _destination){
        inputStream = _inputStream;
        destination = _destination;
    }

    public void moveIt() throws IOException {

        File outputFile = new File(destination);

        OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

        try {
            byte[] data = new byte[1024];
            int readLen;
            // read returns -1 at end of stream, which ends the loop.
            while ((readLen = inputStream.read(data)) >= 0) {
                outputStream.write(data, 0, readLen);
            }
            outputStream.flush();
        } finally {
            outputStream.close();
        }
    }
}
