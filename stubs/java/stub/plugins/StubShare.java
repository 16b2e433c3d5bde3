/*
 * Stand-in for the share plugin (plugin type 4), which cannot be had here: it records each call.
 * See README.md, "Stand-ins".
 */
package stub.plugins;

import android.content.Intent;
import android.graphics.Bitmap;

import com.beldaza.IShare;
import com.beldaza.ShareParams;

public class StubShare extends StubPlugin implements IShare {

    /**
     * Reports what it shared: title, text, link and the image's size.
     */
    @Override
    public void share(ShareParams params) {
        Bitmap image = params.getImage();
        record("share", "title=" + params.getTitle(), "text=" + params.getContent(), "link=" + params.getSourceUrl(),
                "image=" + (image == null ? "none" : image.getWidth() + "x" + image.getHeight()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        record("onActivityResult", requestCode, resultCode, resultIntent);
    }
}
