// Stand-in for RxTool's RxTextTool: a builder of spannable text, one styled piece after another.
package com.vondear.rxtool;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class RxTextTool {

    /**
     * Starts a builder whose first piece is text; style setters apply to the latest piece.
     */
    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private CharSequence mText;
        private boolean mHasForegroundColor;
        private int mForegroundColor;

        private Builder(CharSequence text) {
            mText = text;
        }

        public Builder setForegroundColor(int color) {
            mForegroundColor = color;
            mHasForegroundColor = true;
            return this;
        }

        public Builder append(CharSequence text) {
            applyLast();
            mText = text;
            return this;
        }

        public void into(TextView textView) {
            applyLast();
            textView.setText(mBuilder);
        }

        // Adds the latest piece with its styles and starts the next one unstyled.
        private void applyLast() {
            int start = mBuilder.length();
            mBuilder.append(mText);
            int end = mBuilder.length();
            if (mHasForegroundColor) {
                mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mHasForegroundColor = false;
        }
    }
}
