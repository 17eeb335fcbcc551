/*
 * Checks that FileMover.moveIt copies every byte of an input stream into the named file: 3000
 * random bytes, seeded so every run uses the same data, are written to a temp file and read back
 * for comparison.
 */
package com.zennelor.statusdownloader.free.utils;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;

public class FileMoverTest {

    @Test
    public void moveItWritesTheWholeStreamToTheFile() throws Exception {
        byte[] data = new byte[3000];
        new Random(1).nextBytes(data);
        File destination = File.createTempFile("moved", ".jpg");
        destination.deleteOnExit();

        new FileMover(new ByteArrayInputStream(data), destination.getPath()).moveIt();

        assertArrayEquals(data, Files.readAllBytes(destination.toPath()));
    }
}
