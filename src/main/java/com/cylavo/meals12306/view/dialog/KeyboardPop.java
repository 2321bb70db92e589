/*
 * Popup keyboard for typing a value into the label mTvKeyboardTimes. It is built from four rows of
 * keys, and what a key does depends on its row and on whether it is the row's last child. The
 * completion button passes the trimmed text to the OnKeyClicked listener, or shows a hint when the
 * text is empty. Closing the popup clears the text, and setTextValue lets a caller preload a
 * non-empty value.
 */
package com.cylavo.meals12306.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylavo.meals12306.R;
import com.zyyoona7.lib.BaseCustomPopup;

public class KeyboardPop extends BaseCustomPopup {

    @BindView(R.id.ll_first_root)
    LinearLayout mLlFirst;
    @BindView(R.id.ll_second_root)
    LinearLayout mLlSecond;
    @BindView(R.id.ll_third_root)
    LinearLayout mLlThird;
    @BindView(R.id.ll_fourth_root)
    LinearLayout mLlFourth;
    @BindView(R.id.tv_keyboard_times)
    TextView mTvKeyboardTimes;

    private OnKeyClicked onKeyClicked;

    public KeyboardPop(Context context) {
        super(context);
    }

    public void setOnKeyClicked(OnKeyClicked onKeyClicked) {
        this.onKeyClicked = onKeyClicked;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.layout_train_times_keyboard);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusAndOutsideEnable(true);
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        // Row one: every key but the last replaces the first character of the text with its label,
        // and the last key deletes one character from the end.
        for (int i = 0; i < mLlFirst.getChildCount(); i++) {
            final View keyView = mLlFirst.getChildAt(i);
            // The index is copied to a final local so each listener remembers its own key; the
            // child counts are read again at click time.
            final int keyIndex = i;
            keyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String value = getTextValue(mTvKeyboardTimes);
                    if (keyIndex != mLlFirst.getChildCount() - 1) {
                        TextView tv = (TextView) keyView;
                        // Example: with "G123", key "D" gives "D123"; with "G" or an empty text,
                        // the result is just the key label.
                        if (value.length() > 1) {
                            String first = getTextValue(tv);
                            String end = value.substring(1,value.length());
                            mTvKeyboardTimes.setText(first+end);
                        }else {
                            String first = getTextValue(tv);
                            mTvKeyboardTimes.setText(first);
                        }
                    } else {
                        if (!TextUtils.isEmpty(value)) {
                            String end = "";
                            // Backspace: "G12" becomes "G1", and a single character leaves an
                            // empty text. An already empty text is left untouched.
                            if (value.length()>1){
                                end = value.substring(0,value.length()-1);
                            }
                            mTvKeyboardTimes.setText(end);
                        }
                    }
                }
            });
        }

        // Row two: every key but the last appends its label, and the last key clears the whole
        // text.
        for (int i = 0; i < mLlSecond.getChildCount(); i++) {
            final View keyView = mLlSecond.getChildAt(i);
            final int keyIndex = i;
            keyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String value = getTextValue(mTvKeyboardTimes);
                    if (keyIndex != mLlSecond.getChildCount() - 1) {
                        TextView tv = (TextView) keyView;
                        String item = getTextValue(tv);
                        mTvKeyboardTimes.setText(value + item);
                    } else {
                        mTvKeyboardTimes.setText("");
                    }
                }
            });
        }
        // Row three has no special key: each child is cast to TextView and appends its label.
        for (int i = 0; i < mLlThird.getChildCount(); i++) {
            final View keyView = mLlThird.getChildAt(i);
            keyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String value = getTextValue(mTvKeyboardTimes);
                    TextView tv = (TextView) keyView;
                    String item = getTextValue(tv);
                    mTvKeyboardTimes.setText(value + item);
                }
            });
        }
        // Row four: every key but the last appends its label, and the last key dismisses the
        // popup, which clears the text through onDismiss.
        for (int i = 0; i < mLlFourth.getChildCount(); i++) {
            final View keyView = mLlFourth.getChildAt(i);
            final int keyIndex = i;
            keyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String value = getTextValue(mTvKeyboardTimes);
                    if (keyIndex != mLlFourth.getChildCount() - 1) {
                        TextView tv = (TextView) keyView;
                        String item = getTextValue(tv);
                        mTvKeyboardTimes.setText(value + item);
                    } else {
                        dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Clearing here means each new showing starts empty unless setTextValue is called again.
        mTvKeyboardTimes.setText("");
    }

    private String getTextValue(TextView view) {
        return view.getText().toString().trim();
    }

    public void setTextValue(String value) {
        // Null or empty values are ignored, so whatever text is shown stays.
        if (!TextUtils.isEmpty(value)) {
            mTvKeyboardTimes.setText(value);
        }
    }

    @OnClick(R.id.tv_complete)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                // The popup is not dismissed here after the value is delivered.
                String times = getTextValue(mTvKeyboardTimes);
                if (TextUtils.isEmpty(times)) {
                    Toast.makeText(getContext(), getContext().getString(R.string.input_train_times_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (onKeyClicked != null) {
                    onKeyClicked.onValue(times);
                }
                break;
            default:
                break;
        }
    }

    public interface OnKeyClicked {
        void onValue(String value);
    }
}
