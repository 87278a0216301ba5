package com.quarezo.app.foo;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the database's names and values: AES/CBC/PKCS5Padding with a key and IV taken from the
 * SHA-256 digest of the key bytes, the key name and the device seed (which may be null). The IV is
 * fixed, so the same text always gives the same ciphertext (hex digits), as table and column
 * names need. One shared instance serves all threads: a Cipher is made per call.
 */
public final class DatabaseCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public DatabaseCipher(byte[] keyBytes, String keyName, String seed) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(keyBytes);
            // String.valueOf turns a null key name into the text "null", so a null name still
            // yields a digest.
            digest.update(String.valueOf(keyName).getBytes(StandardCharsets.UTF_8));
            // A null seed adds nothing to the digest, so the key and IV then depend only on the
            // key bytes and the name.
            if (seed != null) {
                digest.update(seed.getBytes(StandardCharsets.UTF_8));
            }
            final byte[] hash = digest.digest();
            // The 32-byte SHA-256 digest is split in two: bytes 0 to 15 become the 128-bit AES key
            // and bytes 16 to 31 the IV.
            key = new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES");
            iv = new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] run(int mode, byte[] input) throws GeneralSecurityException {
        final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key, iv);
        return cipher.doFinal(input);
    }

    public String encrypt(String text) {
        try {
            final byte[] out = run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8));
            final StringBuilder sb = new StringBuilder(out.length * 2);
            for (byte b : out) {
                // Each byte becomes two lowercase hex digits, high nibble first. For example, byte
                // 0x3A gives "3a", so the output is twice the ciphertext length.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** @throws ValidationException when the text is not a ciphertext of this key */
    public String decrypt(String hex) throws ValidationException {
        // Integer division drops a trailing odd character. For example, 33 characters decode as 16
        // bytes.
        final int n = hex.length() / 2;
        final byte[] in = new byte[n];
        for (int i = 0; i < n; i++) {
            final int hi = Character.digit(hex.charAt(2 * i), 16);
            final int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new ValidationException("not hex: " + hex);
            }
            in[i] = (byte) ((hi << 4) | lo);
        }
        try {
            // Bad padding or a wrong block length from a foreign key surfaces as a
            // ValidationException through the catch below.
            return new String(run(Cipher.DECRYPT_MODE, in), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new ValidationException(e.getMessage());
        }
    }
}
