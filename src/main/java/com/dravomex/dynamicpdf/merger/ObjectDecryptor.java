/*
 * Decrypts an object's bytes in place with a key derived from its object and generation numbers.
 * RC4-based encryption goes through a cipher shared by all instances, and other encryption types
 * go to the document encryption's processBlock.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.Rc4Cipher;

class ObjectDecryptor extends DecryptionContext {

    /**
     * The field is static, so every instance uses the same Rc4Cipher object.
     */
    private static Rc4Cipher _cipher = new Rc4Cipher();
    private byte[] _key = null;
    private int _obj;
    private int _gen;

    ObjectDecryptor(PdfDocument document, int obj,
                    int gen) {
        super(document);
        _obj = obj;
        _gen = gen;
    }

    private void computeKey() {
        _key = getDocument().getEncryption().getRange(_obj, _gen);
    }

    @Override
    boolean isEncrypted() {
        return true;
    }

    @Override
    public void decrypt(byte[] data, int offset, int length) {
        int[] flags = PdfObject.getFlag();
        // The key is fetched on first use and cached for later calls.
        if (_key == null) {
            computeKey();
        }
        // RC4 based encryptions use the shared cipher
        if ((getDocument().getEncryption() instanceof
                Rc4128Encryption) ||
                (getDocument().getEncryption() instanceof Rc40Encryption)) {
            _cipher.applyKeystream(data, offset, length, _key);
            if (flags != null) {
                return;
            }
        }
        getDocument().getEncryption().processBlock(data, offset, length,
                _key);
    }
}
