/*
 * Checks that SDCardUtil writes, reads and deletes its file under the shadowed external storage
 * states. Also checks that RSACrypt encrypts a body longer than one RSA block in separate blocks.
 * The RSA test makes its own 1024-bit key pair and passes the public key as Base64 text with a
 * carriage return inserted. It then decrypts the output block by block with the JDK cipher.
 */
package com.beldaza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Environment;

import com.beldaza.utils.RSACrypt;
import com.beldaza.utils.SDCardUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void sdCardFile_isWrittenReadAndDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDCardUtil.writeFile(app, "uid=100001\ntoken=abc");
        // Reading joins the lines without their line breaks, so the two lines come back as one
        // string.
        assertEquals("uid=100001token=abc", SDCardUtil.readFile(app));
        SDCardUtil.delFile(app);
        // After the file is deleted, reading gives null.
        assertNull(SDCardUtil.readFile(app));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        // With read-only storage the write does not happen, so after remounting there is nothing
        // to read.
        SDCardUtil.writeFile(app, "kept out");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertNull(SDCardUtil.readFile(app));
    }

    @Test
    public void rsa_encryptsBodiesLongerThanOneBlock_blockByBlock() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String key = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        // The carriage return inside the key text must not stop the key from being parsed.
        key = key.substring(0, 60) + "\r" + key.substring(60);
        byte[] body = new byte[300];
        Arrays.fill(body, (byte) 'x');

        byte[] sealed = Base64.getDecoder().decode(RSACrypt.encode(RSACrypt.encryptByPublicKey(body, key)));
        // A 1024-bit key gives 128-byte blocks, and PKCS#1 padding leaves at most 117 data bytes
        // per block; 300 bytes therefore need 3 blocks, 384 bytes in all.
        assertEquals(3 * 128, sealed.length);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream opened = new ByteArrayOutputStream();
        // Each 128-byte block is decrypted on its own, and the plaintexts are joined in order.
        for (int off = 0; off < sealed.length; off += 128) {
            opened.write(cipher.doFinal(sealed, off, 128));
        }
        assertArrayEquals(body, opened.toByteArray());
    }
}
