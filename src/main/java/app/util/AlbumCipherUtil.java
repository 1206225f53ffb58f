/*
 * AES helpers whose algorithm, mode, padding, IV and key come from string resources, plus an album
 * password check. encrypt and decrypt round-trip text through Base64 with the shared key and IV.
 * generateAlbumToken binds a password to a fresh UUID and the current hour, saves that pair under
 * albumUuidTime and returns an MD5 hex digest. verifyAlbumPassword rebuilds the digest from the
 * saved pair and compares it with the value under albumPassword, which the caller has to store
 * because generation never writes it.
 */
package app.util;

import android.text.TextUtils;

import com.fenrelor.R;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.EncryptUtils;

public class AlbumCipherUtil {
    /**
     * Resolved once when the class initializes, so all methods share the same values.
     */
    public static final String AES_ALGORITHM = AppUtil.instance.getString2(R.string.aes);
    public static final String AES_MODE = AppUtil.instance.getString2(R.string.aes_mode);
    public static final String AES_PADDING = AppUtil.instance.getString2(R.string.aes_padding);
    public static final String AES_IV = AppUtil.instance.getString2(R.string.aes_iv);
    public static final String AES_PWD = AppUtil.instance.getString2(R.string.aes_pwd);

    public static final String TRANSFORMATION = AES_ALGORITHM + "/" + AES_MODE + "/" + AES_PADDING;


    public static String encrypt(String content) {
        byte[] bytes = EncryptUtils.encryptAES2Base64(content.getBytes(), AES_PWD.getBytes(), TRANSFORMATION, AES_IV.getBytes());
        // Base64 output is plain ASCII, so turning it into a String keeps it intact.
        return new String(bytes);
    }

    public static String decrypt(String content) {
        byte[] bytes = EncryptUtils.decryptBase64AES(content.getBytes(), AES_PWD.getBytes(), TRANSFORMATION, AES_IV.getBytes());
        return new String(bytes);
    }

    /*
    生成相册校验token
     */
    public static String generateAlbumToken(String value) {
        String uuid = AppUtil.instance.generateUuid();

        byte[] encryptedUuid = EncryptUtils.encryptAES(uuid.getBytes(), StringUtils.getString(R.string.album_uuid_key).getBytes(), TRANSFORMATION, AES_IV.getBytes());


        // Whole hours since the epoch: 7,200,000 ms / 3,600,000 gives 2.
        long time = System.currentTimeMillis() / (1000 * 60 * 60);
        byte[] encryptedTime = EncryptUtils.encryptAES(String.valueOf(time).getBytes(), StringUtils.getString(R.string.album_time_key).getBytes(), TRANSFORMATION, AES_IV.getBytes());

        byte[] encryptedPwd = EncryptUtils.encryptAES(value.getBytes(), StringUtils.getString(R.string.album_pwd_key).getBytes(), TRANSFORMATION, AES_IV.getBytes());

        // Ciphertext bytes become Strings with the default charset before they are joined;
        // verifyAlbumPassword repeats exactly these steps, so both produce the same digest for the
        // same inputs.
        String batchToken = new String(encryptedUuid) + new String(encryptedTime) + new String(encryptedPwd);

        String token = EncryptUtils.encryptMD5ToString(batchToken);

        // A new call replaces the pair, so verification always uses the UUID and hour from the
        // latest call.
        KvStore.instance.put("albumUuidTime", uuid + "," + time);

        return token;
    }

    /**
     * 校验相册密码
     */
    public static boolean verifyAlbumPassword(String value) {

        String tokenStr = KvStore.instance.getString("albumUuidTime");

        if (!TextUtils.isEmpty(tokenStr) && tokenStr.contains(",")) {
            // Index 0 is the UUID and index 1 the hour, in the order generateAlbumToken wrote
            // them.
            String[] tokens = tokenStr.split(",");

            byte[] encryptedUuid = EncryptUtils.encryptAES(tokens[0].getBytes(), StringUtils.getString(R.string.album_uuid_key).getBytes(), TRANSFORMATION, AES_IV.getBytes());

            byte[] encryptedTime = EncryptUtils.encryptAES(tokens[1].getBytes(), StringUtils.getString(R.string.album_time_key).getBytes(), TRANSFORMATION, AES_IV.getBytes());

            byte[] encryptedPwd = EncryptUtils.encryptAES(value.getBytes(), StringUtils.getString(R.string.album_pwd_key).getBytes(), TRANSFORMATION, AES_IV.getBytes());

            String batchToken = new String(encryptedUuid) + new String(encryptedTime) + new String(encryptedPwd);

            String token = EncryptUtils.encryptMD5ToString(batchToken);


            String oldToken = KvStore.instance.getString("albumPassword");

            return TextUtils.equals(token, oldToken);
        } else {
            return false;
        }
    }
}
