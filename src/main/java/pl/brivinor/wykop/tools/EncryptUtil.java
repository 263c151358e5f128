/*
 * Hashes text with the named MessageDigest algorithm and returns the digest as lowercase hex; an
 * unknown algorithm is logged and gives an empty string.
 */
package pl.brivinor.wykop.tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

public class EncryptUtil {

    private static String TAG = "EncryptUtil";

    public static String encryptString(String text, String algorithm)
    {
        MessageDigest digest = null;
        String returnString= "";
        try {
            digest = MessageDigest.getInstance(algorithm);
            digest.reset();

            digest.update(text.getBytes("UTF-8"));
            returnString = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            Log.getInstance().e(TAG, e + "");
        } catch (UnsupportedEncodingException e) {
            Log.getInstance().e(TAG, e + "");
        }

        return returnString;
    }

    private static String toHex(byte[] bytes)
    {
        Formatter formatter = new Formatter();
        for(byte b: bytes)
        {
            // %02x pads each byte to two digits and prints negative bytes unsigned, so 0x0a gives
            // "0a" and -1 gives "ff"; a 32-byte digest becomes 64 characters.
            formatter.format("%02x", b);
        }

        String s = formatter.toString();
        formatter.close();
        return s;
    }

}
