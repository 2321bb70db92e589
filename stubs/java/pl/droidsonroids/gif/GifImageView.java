// Stand-in for android-gif-drawable's GifImageView: a plain ImageView (the real one needs a native
// library that can't load on a JVM), so a GIF shows as its first frame like any drawable.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
