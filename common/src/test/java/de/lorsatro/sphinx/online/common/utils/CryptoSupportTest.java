/*
 * Checks CryptoSupport. Password-based encryption round-trips non-ASCII text and fails with the
 * wrong password. Base64 works on UTF-8 bytes, and the JDK MIME decoder can read its output.
 * Malformed Base64 comes back unchanged. It also checks that IStringEncryptor.PASS_THROUGH leaves
 * text as it is.
 */
package de.lorsatro.sphinx.online.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import de.lorsatro.sphinx.online.common.IStringEncryptor;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.jasypt.exceptions.EncryptionOperationNotPossibleException;
import org.junit.Test;

public class CryptoSupportTest {

	@Test
	public void encryptsAndDecryptsWithThePassword() {
		// The umlaut and sharp s check that characters outside ASCII survive the round trip.
		String encrypted = CryptoSupport.encrypt("master", "db-pass: Grüße");
		assertNotEquals("db-pass: Grüße", encrypted);
		assertEquals("db-pass: Grüße", CryptoSupport.decrypt("master", encrypted));
		// salted: the same text encrypts differently each time
		assertNotEquals(encrypted, CryptoSupport.encrypt("master", "db-pass: Grüße"));
	}

	@Test
	public void wrongPasswordDoesNotDecrypt() {
		String encrypted = CryptoSupport.encrypt("master", "db-pass");
		try {
			// Decrypting with another password must throw the jasypt exception; returning any text
			// at all would reach fail.
			CryptoSupport.decrypt("other", encrypted);
			fail("decrypted with the wrong password");
		} catch (EncryptionOperationNotPossibleException e) {
			// expected
		}
	}

	@Test
	public void base64OfUtf8() {
		assertEquals("R3LDvMOfZQ==", CryptoSupport.encodeBase64("Grüße"));
		assertEquals("Grüße", CryptoSupport.decodeBase64("R3LDvMOfZQ=="));
		// longer than one MIME line (57 bytes)
		String text = "0123456789 abcdefghijklmnopqrstuvwxyz 0123456789 ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		String encoded = CryptoSupport.encodeBase64(text);
		assertEquals(text, CryptoSupport.decodeBase64(encoded));
		// a standard decoder reads it too
		assertEquals(text, new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8));
	}

	@Test
	public void malformedBase64IsReturnedUnchanged() {
		// Decoding does not throw on bad input; the caller gets the original string back.
		assertEquals("no base64!", CryptoSupport.decodeBase64("no base64!"));
	}

	@Test
	public void passThroughEncryptorKeepsTheText() {
		assertEquals("secret", IStringEncryptor.PASS_THROUGH.encrypt("secret"));
		assertEquals("secret", IStringEncryptor.PASS_THROUGH.decrypt("secret"));
		// Text in ENC(...) form is left as it is rather than decrypted.
		assertEquals("ENC(x)", IStringEncryptor.PASS_THROUGH.optionallyDecrypt("ENC(x)"));
	}
}
