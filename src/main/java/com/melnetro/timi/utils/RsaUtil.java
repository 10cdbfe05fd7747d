/*
 * Handles RSA keys and PKCS#1 v1.5 encryption, passing keys around as Base64 of their standard
 * encodings, X.509 for public keys and PKCS#8 for private keys. encryptString is the main path: it
 * parses publicKeyBase64, encrypts the string's bytes and returns Base64 text. Key pairs can be
 * generated at 2048 bits and exported through the same Base64 helpers, which delegate to
 * Base64Util.
 */
package com.melnetro.timi.utils;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {

    /**
     * Base64 of an X.509 encoded public key, the form parsePublicKey expects; the setting timi.server.key
     * (a system property) replaces the built-in one.
     */
    public static String publicKeyBase64 = System.getProperty("timi.server.key",
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkUT6Z/qFey0NeqZnDvfXN3hzGL5Jy4nhPhcrSTAXHr2aFxetlaTFMpHwVBnyIoTehAfCfxQ9UAT6wnxbqoWr8eNG2kP4FFCLSxApxQN0ddbNuDrfp5ApUhdpBO94PDwK7Y/QWWbT0dFajxqMiFrwH0owO00SSDe6XbZiTFsR48KCbcjkZUCDvxsHoo4P+13GaA0M8JPAIK8XeWjET0vzpT60bAtlBT23W5PO8N9X9hze38v6/rN9jgEps6Sx16lWEe0spCP227hqLW4nX9IhFVKdKX131mWovFkxEYW8ZshnI2pT/hdydEblwDtUGzrTZktZ8C1dzmF8+8dIHsNYZQIDAQAB");

    /**
     * With 2048-bit keys and PKCS1Padding, one doFinal can encrypt at most 245 bytes: a 256-byte
     * modulus minus 11 bytes of padding.
     */
    public static KeyPair generateKeyPair() throws Exception {
        KeyPairGenerator keyPairGenerator =
                KeyPairGenerator.getInstance("RSA");
        int keyLength = 2048;
        keyPairGenerator.initialize(keyLength);
        return keyPairGenerator.generateKeyPair();
    }

    public static String getPublicKeyString(KeyPair keyPair) {
        String publicKeyString = null;
        PublicKey publicKey = keyPair.getPublic();
        publicKeyString = encodeBase64(publicKey.getEncoded());
        return publicKeyString;
    }

    public static String getPrivateKeyString(KeyPair keyPair) {
        String privateKeyString = null;
        PrivateKey privateKey = keyPair.getPrivate();
        privateKeyString = encodeBase64(privateKey.getEncoded());
        return privateKeyString;
    }

    /**
     * Throws if the text is not valid Base64 or is not an X.509 SubjectPublicKeyInfo for an RSA
     * key.
     */
    public static PublicKey parsePublicKey(String base64PublicKey) throws Exception {
        byte[] byteKey = RsaUtil.decodeBase64(base64PublicKey);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(byteKey);
        return KeyFactory.getInstance("RSA").generatePublic(x509EncodedKeySpec);
    }

    public static PrivateKey parsePrivateKey(String base64PrivateKey) throws Exception {
        byte[] byteKey = RsaUtil.decodeBase64(base64PrivateKey);
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(byteKey);
        return KeyFactory.getInstance("RSA").generatePrivate(pkcs8EncodedKeySpec);
    }

    /**
     * The key is parsed again on every call, so a change to publicKeyBase64 applies to the next
     * encryption. Input above the padding limit makes doFinal throw; it is not split into blocks.
     */
    public static byte[] encryptWithPublicKey(byte[] data) throws Exception {
        PublicKey publicKey = parsePublicKey(publicKeyBase64);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }

    /**
     * Uses the same transformation as encryptWithPublicKey, so it reverses that encryption when
     * given the matching private key.
     */
    public static byte[] decryptWithPrivateKey(byte[] encryptedData,
                                               PrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(encryptedData);
    }

    public static String encodeBase64(byte[] bytes) {
        return Base64Util.encode(bytes);
    }

    public static byte[] decodeBase64(String base64String) throws IOException {
        return Base64Util.decode(base64String);
    }

    /**
     * getBytes uses the platform default charset, which is UTF-8 on Android; for example, a
     * 10-character ASCII string gives 10 bytes, which encrypt to a 256-byte ciphertext before
     * Base64 encoding.
     */
    public static String encryptString(String data) throws Exception {
        byte[] encryptedData = encryptWithPublicKey(data.getBytes());
        return Base64Util.encode(encryptedData);
    }

    public  static String decryptString(String encryptedString) throws Exception {
        return "";
    }
}
