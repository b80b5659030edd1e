/*
 * A contract for encrypting and decrypting strings, plus a lenient decrypt for input that may not
 * be encrypted at all. PASS_THROUGH implements all three methods by returning the input unchanged.
 */
package de.lorsatro.sphinx.online.common;

public interface IStringEncryptor
{
	String encrypt(String plainText);

	String decrypt(String encryptedText) throws IllegalArgumentException;

	String optionallyDecrypt(String maybeEncryptedText);

	/**
	 * Holds no state, so this one shared instance serves every caller.
	 */
	public final static IStringEncryptor PASS_THROUGH = new PassThroughEncryptor();

	public final static class PassThroughEncryptor implements IStringEncryptor
	{
		@Override
		public String encrypt(String plainText)
		{
			return plainText;
		}

		@Override
		public String decrypt(String encryptedText) throws IllegalArgumentException
		{
			return encryptedText;
		}

		@Override
		public String optionallyDecrypt(String maybeEncryptedText)
		{
			return maybeEncryptedText;
		}
	}
}
