package com.dravomex.dynamicpdf.cryptography;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Security;
import com.dravomex.dynamicpdf.io.Aes128Encrypter;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.Encrypter;
import com.dravomex.dynamicpdf.io.EncryptionAlgorithm;
import com.dravomex.dynamicpdf.io.Rc4Cipher;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Aes128Security extends Security {
    private EncryptDocumentComponents documentComponents;
    private static byte[] embeddedFileStreamName;
    private static byte[] fileKeyName;
    private static byte[] embeddedFileFilterName;
    private static byte[] emptyName;
    private static byte[] cryptFilterName;
    private static byte[] cryptFilterKeyName;
    private static byte[] stmFilterName;
    private static byte[] strFilterName;
    private static byte[] ownerKeyName;
    private static byte[] userKeyName;
    private static byte[] ownerEntryName;
    private static byte[] encryptMetadataName;
    private static final String[] algorithmNames;
    private static Rc4Cipher rc4Cipher;

    public Aes128Security() {
        documentComponents = EncryptDocumentComponents.ALL;
    }

    public Aes128Security(String ownerPassword) {
        super(ownerPassword);
        documentComponents = EncryptDocumentComponents.ALL;
    }

    public Aes128Security(String ownerPassword, String userPassword) {
        super(ownerPassword, userPassword);
        documentComponents = EncryptDocumentComponents.ALL;
    }

    public boolean getAllowAccessibility() {
        return super.isAccessibilityAllowed();
    }

    public boolean getAllowDocumentAssembly() {
        return super.isDocumentAssemblyAllowed();
    }

    public boolean getAllowFormFilling() {
        return super.isFormFillingAllowed();
    }

    public boolean getAllowHighResolutionPrinting() {
        return super.isHighResolutionPrintingAllowed();
    }

    public EncryptDocumentComponents getDocumentComponents() {
        return documentComponents;
    }

    @Override
    public EncryptionAlgorithm getAlgorithm() {
        return EncryptionAlgorithm.AES;
    }

    @Override
    public Encrypter getEncrypter(byte[] id) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(algorithmNames[0]);
        } catch (NoSuchAlgorithmException e) {
            throw new GeneratorException(algorithmNames[1] + e);
        }

        int permissions = this.getPermissions();
        byte[] oKey = this.computeUserKey(md);
        byte[] key = this.computeEncryptionKey(md, id, oKey, permissions);
        byte[] uKey = this.computeOwnerEntry(md, id, key);
        return new Aes128Encrypter(oKey, uKey, key, permissions, this.getDocumentComponents());
    }

    @Override
    public void draw(DocumentWriter dw, Encrypter encrypter) {
        dw.writeDictionaryOpen();
        dw.writeName(text_Filter);
        dw.writeName(text_Standard);
        dw.writeName(cryptFilterName);
        dw.writeDictionaryOpen();
        dw.writeName(cryptFilterKeyName);
        dw.writeDictionaryOpen();
        dw.writeName(text_Length);
        dw.writeNumber(16);
        dw.writeName(stmFilterName);
        dw.writeName(this.getDocumentComponents() != EncryptDocumentComponents.ONLYFILEATTACHMENTS ? strFilterName : embeddedFileStreamName);
        dw.writeName(ownerKeyName);
        dw.writeName(fileKeyName);
        dw.writeDictionaryClose();
        dw.writeDictionaryClose();
        dw.writeName((byte) 82);
        dw.writeNumber(4);
        dw.writeName((byte) 86);
        dw.writeNumber(4);
        dw.writeName(text_Length);
        dw.writeNumber(128);
        if (this.getDocumentComponents() == EncryptDocumentComponents.ALLEXCEPTMETADATA) {
            dw.writeName(encryptMetadataName);
            dw.writeBoolean(false);
        }

        if (this.getDocumentComponents() == EncryptDocumentComponents.ONLYFILEATTACHMENTS) {
            dw.writeName(embeddedFileFilterName);
            dw.writeName(cryptFilterKeyName);
            dw.writeName(userKeyName);
            dw.writeName(emptyName);
            dw.writeName(ownerEntryName);
            dw.writeName(emptyName);
        } else {
            dw.writeName(userKeyName);
            dw.writeName(cryptFilterKeyName);
            dw.writeName(ownerEntryName);
            dw.writeName(cryptFilterKeyName);
        }
        encrypter.draw(dw);
        dw.writeDictionaryClose();
    }

    public void setAllowAccessibility(boolean allowAccessibility) {
        super.setAccessibilityAllowed(allowAccessibility);
    }

    public void setAllowDocumentAssembly(boolean allowDocumentAssembly) {
        super.setDocumentAssemblyAllowed(allowDocumentAssembly);
    }

    public void setAllowFormFilling(boolean allowFormFilling) {
        super.setFormFillingAllowed(allowFormFilling);
    }

    public void setAllowHighResolutionPrinting(boolean allowHighResolutionPrinting) {
        super.setHighResolutionPrintingAllowed(allowHighResolutionPrinting);
    }

    public void setDocumentComponents(EncryptDocumentComponents documentComponents) {
        this.documentComponents = documentComponents;
        if (documentComponents == EncryptDocumentComponents.ALLEXCEPTMETADATA) {
            super.setEncryptMetadata(false);
            super.setEncryptOnlyFileAttachments(false);
        } else if (documentComponents == EncryptDocumentComponents.ONLYFILEATTACHMENTS) {
            super.setEncryptOnlyFileAttachments(true);
            super.setEncryptMetadata(true);
        } else if (documentComponents == EncryptDocumentComponents.ALL) {
            super.setEncryptMetadata(true);
            super.setEncryptOnlyFileAttachments(false);
        }

    }

    // Low-order byte first
    private byte[] intToBytes(int i) {
        byte[] b = new byte[4];

        for(int j = 3; j >= 0; --j) {
            b[j] = (byte)(i >> j * 8 & 255);
        }

        return b;
    }

    private byte[] computeUserKey(MessageDigest md) {
        byte[] key = new byte[16];
        md.update(this.binPassword(this.getOwnerPassword()));
        byte[] hash = md.digest();

        int i;
        for(i = 0; i < 50; ++i) {
            hash = md.digest(hash);
        }

        System.arraycopy(hash, 0, key, 0, 16);
        byte[] oKey = this.binPassword(this.getUserPassword());
        rc4Cipher.crypt(oKey, key);

        for(i = 1; i < 20; ++i) {
            byte[] xorKey = this.xorBytes(key, (byte)i);
            rc4Cipher.crypt(oKey, xorKey);
        }

        return oKey;
    }

    private byte[] computeOwnerEntry(MessageDigest md, byte[] id, byte[] key) {
        byte[] uKey = new byte[32];
        byte[] test = new byte[48];
        System.arraycopy(this.getFiller(), 0, test, 0, this.getFiller().length);
        System.arraycopy(id, 0, test, 32, id.length);
        md.digest();
        byte[] decryptionKey = md.digest(test);
        rc4Cipher.crypt(decryptionKey, key);

        for(int i = 1; i < 20; ++i) {
            byte[] lockedKey = this.xorBytes(key, (byte)i);
            rc4Cipher.crypt(decryptionKey, lockedKey);
        }

        System.arraycopy(decryptionKey, 0, uKey, 0, 16);
        System.arraycopy(this.getFiller(), 0, uKey, 16, 16);
        return uKey;
    }

    private byte[] computeEncryptionKey(MessageDigest md, byte[] id, byte[] oKey, int permissions) {
        byte[] key = new byte[16];
        byte[] b = this.getDocumentComponents() == EncryptDocumentComponents.ALLEXCEPTMETADATA
                ? new byte[88] : new byte[84];

        try {
            System.arraycopy(this.binPassword(this.getUserPassword()), 0, b, 0, 32);
            System.arraycopy(oKey, 0, b, 32, 32);
            System.arraycopy(this.intToBytes(permissions), 0, b, 64, 4);
            System.arraycopy(id, 0, b, 68, 16);
            if (this.getDocumentComponents() == EncryptDocumentComponents.ALLEXCEPTMETADATA) {
                b[84] = -1;
                b[85] = -1;
                b[86] = -1;
                b[87] = -1;
            }
        } catch (GeneratorException ex) {
            throw ex;
        }

        md.update(b);
        byte[] hash = md.digest();

        int i;
        for(i = 0; i < 50; ++i) {
            hash = md.digest(hash);
        }

        for(i = 0; i < 16; ++i) {
            key[i] = hash[i];
        }

        return key;
    }

    private byte[] xorBytes(byte[] data, byte b) {
        byte[] edit = new byte[data.length];
        System.arraycopy(data, 0, edit, 0, data.length);

        for(int i = 0; i < edit.length; ++i) {
            edit[i] = (byte)(edit[i] ^ b);
        }

        return edit;
    }

    private static char[] toXorChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ '9');
        }

        return chars;
    }

    private static String decodeString(int i, char[] chars) {
        for(int j = 0; j < chars.length; ++j) {
            char a = chars[j];
            switch(j % 7) {
                case 0:
                    chars[j] = (char)(a ^ 'e' ^ i);
                    break;
                case 1:
                    chars[j] = (char)(a ^ '[' ^ i);
                    break;
                case 2:
                    chars[j] = (char)(a ^ 'i' ^ i);
                    break;
                case 3:
                    chars[j] = (char)(a ^ 'u' ^ i);
                    break;
                case 4:
                    chars[j] = (char)(a ^ 'E' ^ i);
                    break;
                case 5:
                    chars[j] = (char)(a ^ '$' ^ i);
                    break;
                default:
                    chars[j] = (char)(a ^ '9' ^ i);
            }
        }

        return (new String(chars)).intern();
    }

    private int getPermissions() {
        int perms = !this.getAllowPrint() ? -8 : -4;
        if (!this.getAllowEdit()) {
            perms &= -9;
        }

        if (!this.getAllowCopy()) {
            perms &= -17;
        }

        if (!this.getAllowUpdateAnnotsAndFields()) {
            perms &= -33;
        }

        if (!this.getAllowFormFilling()) {
            perms &= -257;
        }

        if (!this.getAllowAccessibility()) {
            perms &= -513;
        }

        if (!this.getAllowDocumentAssembly()) {
            perms &= -1025;
        }

        if (!this.getAllowHighResolutionPrinting()) {
            perms &= -2049;
        }

        return perms;
    }

    static {
        // Each encoded entry is preceded by a char holding its length
        String[] algName = new String[2];
        int i = 0;
        int start = -1;
        char length = '\u0003';
        while (true) {
            start++;
            int end = length + start;
            String decoded = decodeString(39, toXorChars("\u000f8{!\u0016\u0014+r/G+b\u0018'5\u0007pjb\u0015=r\u000cljb\u001d83\u000bo\u007f \u0010+hB"
                    .substring(start, end)));
            int next = i + 1;
            algName[i] = decoded;
            if (end >= 37) {
                break;
            }
            length = "\u000f8{!\u0016\u0014+r/G+b\u0018'5\u0007pjb\u0015=r\u000cljb\u001d83\u000bo\u007f \u0010+hB"
                    .charAt(end);
            start = end;
            i = next;
        }
        algorithmNames = algName;
        rc4Cipher = new Rc4Cipher();
        embeddedFileStreamName = new byte[]{69, 70, 79, 112, 101, 110};
        fileKeyName = new byte[]{65, 69, 83, 86, 50};
        embeddedFileFilterName = new byte[]{69, 70, 70};
        emptyName = new byte[]{73, 100, 101, 110, 116, 105, 116, 121};
        cryptFilterName = new byte[]{67, 70};
        cryptFilterKeyName = new byte[]{83, 116, 100, 67, 70};
        stmFilterName = new byte[]{65, 117, 116, 104, 69, 118, 101, 110, 116};
        strFilterName = new byte[]{68, 111, 99, 79, 112, 101, 110};
        ownerKeyName = new byte[]{67, 70, 77};
        userKeyName = new byte[]{83, 116, 109, 70};
        ownerEntryName = new byte[]{83, 116, 114, 70};
        encryptMetadataName = new byte[]{69, 110, 99, 114, 121, 112, 116, 77, 101, 116, 97, 100, 97, 116, 97};
    }
}
