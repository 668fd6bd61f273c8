/*
 * Opens a file by path on first use and serves it as a ByteSource wrapped in AesV3Handler, reusing
 * that handle for later open calls until close releases it. Open failures become
 * GeneratorException messages that start with a prefix decoded when the class loads.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.ByteSource;

import com.dravomex.dynamicpdf.io.AesV3Handler;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.FileInputStream;
import java.io.IOException;

class FilePathDataSource extends ObjectResolver {

    private ByteSource _stream;
    private String _filePath;

    FilePathDataSource(String filePath) {
        _filePath = filePath;
    }

    /**
     * Keeps at most one open handle, so a second open returns the existing one instead of
     * reopening the file.
     */
    private void ensureOpen() {
        if (_stream != null) {
            return;
        }

        try {
            FileInputStream fs = new FileInputStream(_filePath);
            _stream = new AesV3Handler(fs);
        } catch (IOException ex) {
            // FileNotFoundException is an IOException, so a missing file also ends up here.
            throw new GeneratorException(errorPrefix + ex);
        }
    }

    @Override
    public void close() {
        if (_stream != null) {
            _stream.close();
            // Clearing the field lets a later open call reopen the file.
            _stream = null;
        }
    }

    @Override
    public ByteSource open() {
        ensureOpen();
        return _stream;
    }

    // Restores string constants stored in XOR-encoded form
    private static String decodeString(int k, char[] result) {
        int len = result.length;
        for (int i = 0; len > i; i++) {
            int mask;
            // The mask cycles through seven values by position and is XORed with k before it is
            // applied to the character.
            switch (i % 7) {
                case 0: mask = 105; break;
                case 1: mask = 43; break;
                case 2: mask = 22; break;
                case 3: mask = 23; break;
                case 4: mask = 27; break;
                case 5: mask = 123; break;
                default: mask = 81; break;
            }
            result[i] = ((char) (result[i] ^ (mask ^ k)));
        }
        return new String(result).intern();
    }

    private static char[] stringToChars(String name) {
        char[] result = name.toCharArray();
        // Only one-character input gets this extra XOR; longer input passes through unchanged.
        if (result.length < (int) 2) {
            result[0] = (char) (result[0] ^ 0x51);
        }
        return result;
    }

    private final static String errorPrefix = decodeString(105,
            stringToChars("C#\021\020\035f\030o2\032\020RfPeb/:42^i.\032DR"));
}
