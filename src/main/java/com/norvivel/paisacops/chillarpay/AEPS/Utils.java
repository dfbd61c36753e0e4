/*
 * Static helpers that compute message digests: SHA-256 of strings or byte arrays, fingerprints and
 * digests of the app's signing certificates, and a SHA-256 or CRC32 of the installed APK file.
 * Most methods catch their own failures, log or print them, and return null or an empty list
 * instead of throwing. getDigest is the one that passes failures on to its caller, which
 * getApkFileDigest then catches.
 */
package com.norvivel.paisacops.chillarpay.AEPS;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

public class Utils {

    public static final String SHA_256 = "SHA-256";
    /**
     * Read size in bytes (2048) used by getDigest while streaming input.
     */
    public static final int BUFFER_SIZE = 2 * 1024;

    private static final String TAG = "Utils";

    /**
     * Encodes the string as UTF-8 and returns its 32-byte SHA-256, or null for a null or empty
     * string.
     */
    public static byte[] hash(String str)
    {
        if (TextUtils.isEmpty(str))
        {
            return null;
        }

        try
        {
            return hash(str.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            Log.e(TAG, "problem hashing \"" + str + "\" " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Returns null for null input. Otherwise it returns the 32-byte SHA-256 of the whole array.
     */
    public static byte[] hash(byte[] input)
    {
        if (input == null)
        {
            Log.w(TAG, "hash called with null input byte[]");
            return null;
        }

        try
        {
            MessageDigest digest = MessageDigest.getInstance(SHA_256);

            /* Add the input */
            digest.update(input, 0, input.length);

            /* Calculate the hash and return it */
            return digest.digest();
        }
        catch (NoSuchAlgorithmException e)
        {
            Log.e(TAG, "problem hashing \"" + input + "\" " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Takes SHA1 of the encoded signing certificate and formats it as colon-separated upper-case
     * hex, 20 bytes giving 59 characters. Any exception, including a null certificate, is logged
     * and gives null.
     */
    public static String getSigningKeyFingerprint(Context context) {
        try {
            return byte2HexFormatted(MessageDigest.getInstance("SHA1").digest(getSigningKeyCertificate(context)));
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return null;
    }
    private static byte[] getSigningKeyCertificate(Context context) {
        try {
            // Only the first signature is used when the package has several.
            Signature[] sigs = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (sigs == null || sigs.length < 1) {
                return null;
            }
            return ((X509Certificate) CertificateFactory.getInstance("X509").generateCertificate(new ByteArrayInputStream(sigs[0].toByteArray()))).getEncoded();
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return null;
    }

    /**
     * Turns each byte into two upper-case hex digits joined by colons. For example, 10 gives "a",
     * which is padded to "0A", and -1 gives "ffffffff" from sign extension, which is trimmed to
     * its last two characters "FF". So [10, -1] yields "0A:FF".
     */
    private static String byte2HexFormatted(byte[] array) {
        StringBuilder str = new StringBuilder(array.length * 2);
        for (int i = 0; i < array.length; i++) {
            String h = Integer.toHexString(array[i]);
            int l = h.length();
            if (l == 1) h = "0" + h;
            if (l > 2) h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
            if (i < (array.length - 1)) str.append(':');
        }
        return str.toString();
    }



    /**
     * Returns one Base64 SHA-256 string, 44 characters with no line breaks, for each signature of
     * the named package. If the package is not found, the result is an empty list.
     */
    public static List<String> calcApkCertificateDigests(Context context, String pkgName) {
        List<String> certs = new ArrayList<>();

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            for (Signature s : pi.signatures) {
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-256");
                    md.update(s.toByteArray());
                    certs.add(Base64.encodeToString(md.digest(), Base64.NO_WRAP));
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return certs;
    }

    /**
     * Base64 of the SHA-256 of this app's installed APK file.
     */
    public static String calcApkDigest(Context context) {

        return Base64.encodeToString(getApkFileDigest(context), Base64.NO_WRAP);
    }

    /**
     * Reads the whole APK through a CheckedInputStream, so the CRC32 is updated as the bytes pass
     * through. The value is read only after the loop reaches end of stream.
     */
    private static long getApkFileChecksum(Context context)
    {
        Long checksum = null;
        try
        {
            FileInputStream fis = new FileInputStream(new File(context.getPackageCodePath()));
            CRC32 checksumCalc = new CRC32();
            CheckedInputStream check = new CheckedInputStream(fis, checksumCalc);
            byte[] buf = new byte[80];
            //noinspection StatementWithEmptyBody
            while (check.read(buf) >= 0){}
            checksum = checksumCalc.getValue();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return checksum;
    }

    private static byte[] getApkFileDigest(Context context) {
        try {
            return getDigest(new FileInputStream(context.getPackageCodePath()), "SHA-256");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Streams all of the input through a DigestInputStream, so the digest sees every byte. It
     * closes the stream on success and on failure, and rethrows any error.
     */
    public static byte[] getDigest(InputStream in, String digestStr) throws Throwable {
        MessageDigest md = MessageDigest.getInstance(digestStr);
        try {
            DigestInputStream din = new DigestInputStream(in, md);
            byte[] buffer = new byte[BUFFER_SIZE];
            //noinspection StatementWithEmptyBody
            while (din.read(buffer) != -1) {}
            din.close();
            in.close();
            return md.digest();
        } catch (Throwable e) {
            in.close();
            throw e;
        }
    }





}
