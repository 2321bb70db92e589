/*
 * Keeps an EditText to a money-style amount as the user types. It cuts digits past the allowed
 * number of decimal places, turns a lone "." into "0.", and reduces a leading zero that is not
 * followed by a dot to just "0". The checks run in that order on every change, and each one
 * rewrites the field through setText. Only input that passes the last check is reported to the
 * optional listener.
 */
package com.cylavo.meals12306.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MoneyTextWatcher implements TextWatcher {
    private EditText editText;
    //设置保留几位小数位
    private int digits = 2;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public MoneyTextWatcher setDigits(int digit){
        digits = digit;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //删除“.”后面超过digits位后的数据
        if (s.toString().contains(".")) {
            // Counts the characters after the dot. With digits 2, "3.145" has 3, so it is cut at
            // index 1+2+1 = 4, giving "3.14", and the cursor moves to the end.
            if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + digits + 1);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        //如果"."在起始位置,则起始位置自动补0
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }


        // Example: "05" becomes "0" and the listener is skipped, while "0.5" passes because its
        // second character is the dot.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1
                && !s.toString().substring(1, 2).equals(".")) {
            editText.setText(s.subSequence(0, 1));
            editText.setSelection(1);
            return;
        }

        if (onTextChangedListener!=null){
            onTextChangedListener.onTextChanged(String.valueOf(s));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface OnTextChangedListener{
        void onTextChanged(String price);
    }

    private OnTextChangedListener onTextChangedListener;

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }
}
