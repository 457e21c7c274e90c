package com.welrotec.mfs.mwsdk.mobilegateway.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import util.core.service.bytes.ByteUtils;

/**
 * Encrypts card data for the gateway. The card (JSON {pan, exp, cvv}) is sealed with a fresh AES-256-GCM key, and
 * that key with the gateway's RSA public key (X.509 DER; OAEP, SHA-256). Layout of the result:
 * version (1) | subject identifier length (1) | subject identifier | wrapped key length (2, big endian) |
 * wrapped key | IV (12) | ciphertext with tag. The subject identifier names the gateway key that opens it.
 */
public final class MGCardInfoEncryptor {
    private static final int VERSION = 1;
    private static final SecureRandom RANDOM = new SecureRandom();

    private MGCardInfoEncryptor() {
    }

    public static byte[] parseHex(String hex) {
        return ByteUtils.toBytes(hex);
    }

    public static byte[] encrypt(byte[] publicKey, byte[] subjectIdentifier, byte[] pan, byte[] expiry, byte[] cvv) {
        byte[] plain = null;
        byte[] aesKey = new byte[32];
        try {
            JSONObject card = new JSONObject();
            card.put("pan", new String(pan, StandardCharsets.US_ASCII));
            card.put("exp", new String(expiry, StandardCharsets.US_ASCII));
            card.put("cvv", new String(cvv, StandardCharsets.US_ASCII));
            plain = card.toString().getBytes(StandardCharsets.UTF_8);

            RANDOM.nextBytes(aesKey);
            byte[] iv = new byte[12];
            RANDOM.nextBytes(iv);
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = aes.doFinal(plain);

            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
            rsa.init(Cipher.ENCRYPT_MODE, key,
                    new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
            byte[] wrapped = rsa.doFinal(aesKey);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(VERSION);
            out.write(subjectIdentifier.length);
            out.write(subjectIdentifier, 0, subjectIdentifier.length);
            out.write(wrapped.length >> 8);
            out.write(wrapped.length & 0xff);
            out.write(wrapped, 0, wrapped.length);
            out.write(iv, 0, iv.length);
            out.write(sealed, 0, sealed.length);
            return out.toByteArray();
        } catch (GeneralSecurityException | JSONException e) {
            throw new IllegalStateException("card data not encrypted", e);
        } finally {
            Arrays.fill(aesKey, (byte) 0);
            if (plain != null) {
                Arrays.fill(plain, (byte) 0);
            }
        }
    }
}
