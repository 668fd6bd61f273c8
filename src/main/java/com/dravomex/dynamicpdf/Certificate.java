package com.dravomex.dynamicpdf;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * A certificate with its private key, read from a PKCS#12 key store, that documents are signed with.
 */
public class Certificate {
	private byte[] keyData;
	private X509Certificate x509Certificate;
	private PrivateKey privateKey;
	private boolean signSilently;

	/**
	 * Reads the first key entry of a PKCS#12 file (.pfx, .p12).
	 * @param filePath the path of the key store.
	 * @param password the password of the key store and its key.
	 */
	public Certificate(String filePath, String password) {
		try {
			keyData = Files.readAllBytes(Paths.get(filePath));
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(new ByteArrayInputStream(keyData), password.toCharArray());
			for (Enumeration aliases = store.aliases(); aliases.hasMoreElements();) {
				String alias = (String) aliases.nextElement();
				if (store.isKeyEntry(alias)) {
					privateKey = (PrivateKey) store.getKey(alias, password.toCharArray());
					x509Certificate = (X509Certificate) store.getCertificate(alias);
					return;
				}
			}
		} catch (IOException | java.security.GeneralSecurityException e) {
			throw new GeneratorException("Cannot read the certificate " + filePath + ": " + e);
		}
		throw new GeneratorException("The key store " + filePath + " holds no private key.");
	}

	/** Gets the bytes of the key store the certificate was read from. */
	public byte[] getKeyData() { return keyData; }
	public X509Certificate getX509Certificate() { return x509Certificate; }
	public PrivateKey getPrivateKey() { return privateKey; }

	/** Tells whether the document is signed without asking the user of the key (e.g. for a PIN). */
	public boolean getSignSilently() { return signSilently; }
	public void setSignSilently(boolean signSilently) { this.signSilently = signSilently; }

	/** Gets the common name of the certificate's subject, or the whole name when it has none. */
	public String subjectName() {
		String name = x509Certificate.getSubjectX500Principal().getName();
		try {
			for (Rdn rdn : new LdapName(name).getRdns()) {
				if (rdn.getType().equalsIgnoreCase("CN")) {
					return rdn.getValue().toString();
				}
			}
		} catch (javax.naming.InvalidNameException e) {
			return name;
		}
		return name;
	}
}
