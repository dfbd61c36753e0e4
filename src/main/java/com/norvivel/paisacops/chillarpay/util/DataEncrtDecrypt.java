package com.norvivel.paisacops.chillarpay.util;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the UTF-8 bytes of key and iv (16 characters each, so AES-128);
 * the cipher text travels in Base64 without line breaks. Any other cipher failure gives "".
 */
public class DataEncrtDecrypt {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String getEncryptedData(String plain, String key, String iv) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes("UTF-8"));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw e;
        } catch (GeneralSecurityException | RuntimeException e) {
            Log.e("DataEncrtDecrypt", "encrypt failed: " + e);
            return "";
        }
    }

    public static String getDecryptedData(String cipherText, String key, String iv) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
            return new String(out, "UTF-8");
        } catch (NoSuchAlgorithmException e) {
            throw e;
        } catch (GeneralSecurityException | RuntimeException e) {
            Log.e("DataEncrtDecrypt", "decrypt failed: " + e);
            return "";
        }
    }

    private static Cipher cipher(int mode, String key, String iv) throws GeneralSecurityException, UnsupportedEncodingException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv.getBytes("UTF-8")));
        return cipher;
    }
}
