/*
 * Static helpers for password-based string encryption with Jasypt and for UTF-8 Base64 conversion
 * with Jackson's Base64Variants. encrypt and decrypt each build a new StandardPBEStringEncryptor
 * with the same algorithm, so a value decrypts only with the password used to encrypt it. The
 * Base64 helpers never throw: when a conversion fails they log the input and hand it back
 * unchanged, so on failure the caller receives its own text.
 */
package de.lorsatro.sphinx.online.common.utils;

import com.fasterxml.jackson.core.Base64Variants;

import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CryptoSupport
{
    // --------------------------------------------------------------------------------
    // static
    // --------------------------------------------------------------------------------

    private static final Logger logger = LoggerFactory.getLogger(CryptoSupport.class);

    /**
     * Shared by encrypt and decrypt; changing it stops decrypt from reading values that encrypt
     * produced before.
     */
    private static final String DEFAULT_ALGORITHM = "PBEWithMD5AndDES";

    // --------------------------------------------------------------------------------
    // interface
    // --------------------------------------------------------------------------------

    public static String encrypt(String password, String value)
    {
        // A new encryptor is built on every call, so no password or settings carry over between
        // calls.
        StandardPBEStringEncryptor standardPBEStringEncryptor = new StandardPBEStringEncryptor();
        standardPBEStringEncryptor.setAlgorithm(DEFAULT_ALGORITHM);
        standardPBEStringEncryptor.setPassword(password);
        return standardPBEStringEncryptor.encrypt(value);
    }

    public static String decrypt(String password, String value)
    {
        StandardPBEStringEncryptor standardPBEStringEncryptor = new StandardPBEStringEncryptor();
        standardPBEStringEncryptor.setAlgorithm(DEFAULT_ALGORITHM);
        standardPBEStringEncryptor.setPassword(password);
        return standardPBEStringEncryptor.decrypt(value);
    }

    public static String decodeBase64(String base64)
    {
        try
        {
            // The MIME variant accepts input that contains line breaks; the decoded bytes are read
            // as UTF-8.
            return new String(Base64Variants.MIME.decode(base64), "UTF-8");
        }
        catch (Exception e)
        {
            logger.error("Failed to decode Base64 String: " + base64);
            return base64;
        }

    }

    public static String encodeBase64(String string)
    {
        try
        {
            // Writes a single line with no line feeds, which decodeBase64's MIME variant reads
            // back. A null argument makes getBytes throw; that is caught, and null is returned.
            return Base64Variants.MIME_NO_LINEFEEDS.encode(string.getBytes("UTF-8"));
        }
        catch (Exception e)
        {
            logger.error("Failed to encode Base64 String: " + string);
            return string;
        }
    }
}
