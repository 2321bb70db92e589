// Stand-in for XRichText's ImageLoader: fetches the bitmap for one <img> source. XRichText calls it
// off the main thread, so it may block; null or an IOException leaves that image out.
package cn.droidlover.xrichtext;

import android.graphics.Bitmap;

import java.io.IOException;

public interface ImageLoader {

    Bitmap getBitmap(String url) throws IOException;
}
