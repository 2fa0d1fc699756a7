package app.collections;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArraysKt;

/**
 * Array operations: lists and copies, fills, and AES over the JDK's cipher.
 */
final class ArrayOperations {
    private ArrayOperations() {
    }

    static List toList(Object[] arrayOfT) {
        return ArraysKt.toList(arrayOfT);
    }

    static void fillRange(Object[] arrayOfT, Object value, int fromIndex, int toIndex) {
        Arrays.fill(arrayOfT, fromIndex, toIndex, value);
    }

    /** fillRange with defaults: a set bit 2 of the mask fills from 0, bit 4 to the end. */
    static void setRange(Object[] arrayOfT, Object element, int fromIndex, int toIndex, int mode, Object sequence) {
        fillRange(arrayOfT, element, (mode & 2) != 0 ? 0 : fromIndex, (mode & 4) != 0 ? arrayOfT.length : toIndex);
    }

    static Object[] concatArrays(Object[] arrayOfT, Object[] other) {
        return ArraysKt.plus(arrayOfT, other);
    }

    static byte[] copyRange(byte[] data, int fromIndex, int toIndex) {
        return ArraysKt.copyOfRange(data, fromIndex, toIndex);
    }

    /**
     * AES in ECB mode. mode is the Cipher's (1 encrypt, 2 decrypt); padding 0 is none, anything
     * else PKCS#5; beta is the key length in bits (128, 192 or 256), the key being cut or
     * zero-filled to it.
     */
    static byte[] aesTransform(byte[] data, byte[] key, int mode, int padding, int beta) {
        try {
            Cipher cipher = Cipher.getInstance(padding == 0 ? "AES/ECB/NoPadding" : "AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key, beta / 8), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * aesTransform with defaults: a set bit 4 of the mask encrypts, bit 8 pads with PKCS#5, bit 16
     * uses a 128-bit key. The last argument is unused.
     */
    static byte[] cipherWithParams(byte[] data, byte[] key, int mode, int padding, int beta, int fillByte, Object extra) {
        return aesTransform(data, key, (fillByte & 4) != 0 ? Cipher.ENCRYPT_MODE : mode, (fillByte & 8) != 0 ? 1 : padding,
                (fillByte & 16) != 0 ? 128 : beta);
    }
}
