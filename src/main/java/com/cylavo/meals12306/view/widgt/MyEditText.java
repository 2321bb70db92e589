package com.cylavo.meals12306.view.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's EditText, used from layouts (search box, orderer name, remarks); it adds nothing to
 * EditText that the code uses.
 */
public class MyEditText extends EditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
