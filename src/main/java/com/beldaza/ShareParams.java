/*
 * Holds the fields of one share request: type code, title, text, link, file path, mini-program
 * path and user name, mode, plus two bitmaps (an image and an emoji). Each bitmap can be filled
 * from a URL, a local file path, a resource id, a byte array or a ready Bitmap. The same private
 * loaders serve both bitmaps, so image and emoji decoding behave alike. URL loading runs inside a
 * pool task, while the other loaders decode on the calling thread. The Activity passed to the
 * constructor is used only to reach resources when decoding by resource id.
 */
package com.beldaza;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.beldaza.utils.Logger;
import com.beldaza.utils.ThreadPoolUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareParams {

    /**
     * Share kinds meant for shareType; setShareType stores any int without checking it against
     * these codes.
     */
    public static final int TYPE_TEXT = 1001;
    public static final int TYPE_IMAGE = 1002;
    public static final int TYPE_LINK = 1003;
    public static final int TYPE_VEDIO = 1004;
    public static final int TYPE_MUSIC = 1005;
    public static final int TYPE_GIF = 1006;
    public static final int TYPE_WX_MINI_APP = 1007;
    public static final int TYPE_FILE = 1008;
    private String wxappPath;
    private String wxappUserName;
    private int shareType;
    private String title;
    private String sourceUrl;
    private String content;
    private String filePath;
    private volatile Bitmap imageBitmap;
    private Bitmap emojiBitmap;
    /**
     * Used only by res2Bitmap to reach the app's resources.
     */
    private Activity mContext;
    private String shareMode;

    public ShareParams(Activity context) {
        mContext = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Bitmap getImage() {
        return imageBitmap;
    }


    /**
     * Download and decode run inside a Runnable queued on ThreadPoolUtils, so imageBitmap is
     * assigned later from that task rather than before this method returns. A getImage call made
     * right afterwards may still see the earlier value. A failed download stores null.
     */
    public void setImageForUrl(final String url) {
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                imageBitmap = url2BitMap(url);
            }
        });

    }

    /**
     * Decodes synchronously from the file path; a missing or unreadable file leaves imageBitmap
     * null.
     */
    public void setImageForLocalPath(String path) {

        imageBitmap = local2Bitmap(path);
    }

    public void setImageForResId(int resId) {

        imageBitmap = res2Bitmap(resId);
    }

    /**
     * A zero-length array sets imageBitmap to null, clearing any image set earlier.
     */
    public void setImageForBytes(byte[] bytes) {

        imageBitmap = bytes2Bitmap(bytes);
    }

    public void setImageForBitmap(Bitmap imageBitmap) {

        this.imageBitmap = imageBitmap;
    }

    public Bitmap getEmoji() {
        return emojiBitmap;
    }


    /**
     * Same deferred pattern as setImageForUrl, but it writes emojiBitmap.
     */
    public void setEmojiForUrl(final String url) {
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                emojiBitmap = url2BitMap(url);
            }
        });
    }

    public void setEmojiForLocalPath(String path) {

        emojiBitmap = local2Bitmap(path);
    }

    public void setEmojiForResId(int resId) {

        emojiBitmap = res2Bitmap(resId);
    }

    public void setEmojiForBytes(byte[] bytes) {

        emojiBitmap = bytes2Bitmap(bytes);
    }

    public void setEmojiForBitmap(Bitmap emojiBitmap) {

        this.emojiBitmap = emojiBitmap;
    }


    public String getShareMode() {
        return shareMode;
    }

    public void setShareMode(String shareMode) {
        this.shareMode = shareMode;
    }

    public String getWxappPath() {
        return wxappPath;
    }

    public void setWxappPath(String wxappPath) {
        this.wxappPath = wxappPath;
    }

    public String getWxappUserName() {
        return wxappUserName;
    }

    public void setWxappUserName(String wxappUserName) {
        this.wxappUserName = wxappUserName;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * Bitmaps and the activity are left out; only the string fields and the type code are printed.
     */
    @Override
    public String toString() {
        return "ShareParams [title=" + title + ", sourceUrl=" + sourceUrl
                + ", content=" + content + ", filePath=" + filePath + ", shareMode="
                + shareMode + ", shareType=" + shareType + ", wxappPath=" + wxappPath + ", wxappUserName="
                + wxappUserName + "]";
    }

    /**
     * Any IOException from parsing the URL, connecting or reading yields null. BitmapFactory also
     * returns null when the response is not a decodable image.
     */
    private Bitmap url2BitMap(String url) {
        try {
            Logger.d("ShareParams", url);
            URL urls = new URL(url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) urls.openConnection();

            httpURLConnection.setDoInput(true);

            httpURLConnection.connect();

            try (InputStream in = httpURLConnection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                httpURLConnection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * FileNotFoundException and other IOExceptions are printed and the method returns null.
     */
    private Bitmap local2Bitmap(String path) {

        Logger.d("ShareParams", path);

        Bitmap bitmap = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(path));
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private Bitmap res2Bitmap(int resId) {

        Logger.d("ShareParams", resId + "");

        return BitmapFactory.decodeResource(mContext.getResources(), resId);
    }

    private Bitmap bytes2Bitmap(byte[] datas) {

        // Empty input skips decoding and returns null.
        if (datas.length != 0) {
            return BitmapFactory.decodeByteArray(datas, 0, datas.length);
        }
        return null;
    }


}
