/*
 * Encrypts and decrypts text with a Base64 secret key, decrypts bytes with a Base64 PKCS#8 private
 * key and verifies signatures with a Base64 X.509 public key. Every algorithm, transformation and
 * charset name is built at run time by EncodedString from chosen ENCODED entries. Both key paths
 * end in runCipher. Caught failures become null or false results, so callers must check return
 * values.
 */
package com.quarezo.app.foo;

import java.io.UnsupportedEncodingException;
import java.security.AlgorithmParameters;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utilities for symmetric and asymmetric encryption.
 */
public class CryptoUtils {
    /**
     * Call sites pick entries by index, so reordering this array changes every name built from it.
     */
    private static final long[] ENCODED = {-5041599084793727869L, 4922210919267618391L, 5327932167364034921L,
            1485410866365680190L, 6336787352476419162L, -124021385276470403L, 1913622846148045875L,
            -6194078033814532701L, 7049995483039568241L, -1683657278340055199L, 1151954667658650449L,
            3158274691727836389L, -5831567043235609722L, -1593423012591172163L, -3251465837394107459L,
            6607342578164253328L, -1141356898232091408L};

    /**
     * Base64-decodes and decrypts the payload, then reads the bytes with the charset named by
     * entries 2 and 14; returns null if decryption fails or the charset is unsupported.
     */
    public static String decryptString(String base64SecretKey, String signedEncryptedBase64Payload) {
        final byte[] buffer = processBytes(base64SecretKey, Base64Codec.decode(signedEncryptedBase64Payload), Cipher.DECRYPT_MODE);
        String dataString = null;
        if (buffer != null) {
            try {
                dataString = new String(buffer, new EncodedString(new long[]{ENCODED[2], ENCODED[14]}).toString());
            } catch (UnsupportedEncodingException e) {
                // do nothing
            }
        }
        return dataString;
    }

    /**
     * Creates a secret key.
     */
    public static SecretKey createSecretKey(byte[] keyBytes) {
        // SecretKeySpec throws IllegalArgumentException for null or empty bytes, for example when
        // base64SecretKey was null.
        return new SecretKeySpec(keyBytes, new EncodedString(new long[]{ENCODED[1], ENCODED[6]}).toString());
    }

    /**
     * Checks the Base64 signature over payload with the algorithm from entries 16, 9 and 8;
     * returns false on a mismatch or a caught exception.
     */
    public static boolean verifySignature(String publicKey, String signedEncryptedBase64Payload, byte[] payload) {
        boolean result = false;
        final byte[] signatureBytes = Base64Codec.decode(signedEncryptedBase64Payload);
        try {
            final Signature signature = Signature.getInstance(new EncodedString(new long[]{ENCODED[16], ENCODED[9], ENCODED[8]}).toString());
            signature.initVerify(parsePublicKey(decodeBase64(publicKey)));
            signature.update(payload);
            result = signature.verify(signatureBytes);
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
            // Do nothing
        }
        return result;
    }

    /**
     * Null in gives null out instead of calling Base64Codec.decode.
     */
    protected static byte[] decodeBase64(String signedEncryptedBase64) {
        byte[] decode;
        if (signedEncryptedBase64 != null) {
            decode = Base64Codec.decode(signedEncryptedBase64);
        } else {
            decode = null;
        }
        return decode;
    }

    /**
     * Decrypts bytes using a private key in Base64 using PKCS#8 format.
     */
    public static byte[] encryptBytes(final String signedEncryptedBase64PrivateKey, final byte[] bytes) {
        final PrivateKey key = parsePrivateKey(CryptoUtils.decodeBase64(signedEncryptedBase64PrivateKey));
        // Any failure in runCipher, including a null key from an unparsable spec, yields null.
        return CryptoUtils.runCipher(key, new EncodedString(new long[]{ENCODED[11], ENCODED[4]}).toString(), bytes, Cipher.DECRYPT_MODE);
    }

    /**
     * decryptMode is passed on as the Cipher mode: ENCRYPT_MODE from encryptToString, DECRYPT_MODE
     * from decryptString.
     */
    private static byte[] processBytes(final String base64SecretKey, final byte[] signedEncryptedBytes, final int decryptMode) {
        final SecretKey skey = CryptoUtils.createSecretKey(CryptoUtils.decodeBase64(base64SecretKey));
        return CryptoUtils.runCipher(skey, new EncodedString(new long[]{ENCODED[15], ENCODED[0]}).toString(), signedEncryptedBytes, decryptMode);
    }

    /**
     * A fresh Cipher per call is initialised with whatever getParameters returns and processes all
     * bytes in one doFinal; every exception is printed and swallowed, so null is the only failure
     * signal.
     */
    private static byte[] runCipher(final Key key, final String transformation, final byte[] bytes, final int encMode) {
        byte [] signedEncriptedBytes = null;
        try {
            final Cipher cipher = Cipher.getInstance(transformation);
            final AlgorithmParameters params = cipher.getParameters();
            cipher.init(encMode, key, params);
            signedEncriptedBytes = cipher.doFinal(bytes);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return signedEncriptedBytes;
    }

    /**
     * Encodes with the charset from entries 5 and 7, encrypts, then Base64-encodes; returns null
     * on an unsupported charset or failed encryption.
     */
    public static String encryptToString(final String base64SecretKey, final String plainPayload) {
        String result = null;
        byte[] encryptedPayloadBytes = null;
        try {
            byte[] plainPayloadBytes = plainPayload.getBytes(new EncodedString(new long[]{ENCODED[5], ENCODED[7]}).toString());
            encryptedPayloadBytes = processBytes(base64SecretKey, plainPayloadBytes, Cipher.ENCRYPT_MODE);
        } catch (final UnsupportedEncodingException e1) {
            // do nothing
        }
        if (encryptedPayloadBytes != null) {
            result = Base64Codec.encode(encryptedPayloadBytes);
        }
        return result;
    }

    /**
     * Returns null when the algorithm from entries 12 and 3 is unknown or the spec is malformed.
     */
    private static PrivateKey parsePrivateKey(byte[] bytes) {
        PrivateKey result = null;
        final PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(bytes);
        try {
            final KeyFactory kf = KeyFactory.getInstance(new EncodedString(new long[]{ENCODED[12], ENCODED[3]}).toString());
            result = kf.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            // do nothing
        }
        return result;
    }

    /**
     * Returns the text after the first zero byte found beyond index 200: with the first such zero
     * at 210 in 300 bytes, it decodes bytes 211 to 299, 89 bytes, in the platform default charset.
     */
    public static String decryptPayload(final String signedEncryptedBase64PublicKey, final String signedEncriptedBas64Payload) {
        final byte[] signedBytes = Base64Codec.decode(signedEncriptedBas64Payload);
        final byte[] decriptedBytes = encryptBytes(signedEncryptedBase64PublicKey, signedBytes);
        String contents = null;
        if (decriptedBytes != null) {
            int i;
            for (i = 0; i < decriptedBytes.length; i++) {
                if ((decriptedBytes[i] == 0) && (i > 200)) {
                    break;
                }
            }
            contents = new String(decriptedBytes, i + 1, decriptedBytes.length - i - 1);
        }
        return contents;
    }

    /**
     * Same pattern as parsePrivateKey, with the algorithm from entries 10 and 13.
     */
    private static PublicKey parsePublicKey(final byte[] bytes) {
        PublicKey result = null;
        final X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bytes);
        try {
            final KeyFactory kf = KeyFactory.getInstance(new EncodedString(new long[]{ENCODED[10], ENCODED[13]}).toString());
            result = kf.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            // do nothing
        }
        return result;
    }
}
