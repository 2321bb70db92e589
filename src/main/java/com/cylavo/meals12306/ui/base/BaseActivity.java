package com.cylavo.meals12306.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.vondear.rxtool.RxActivityTool;

/**
 * Base of every screen. onCreate sets the layout from initLayoutId, binds the views through the
 * screen's hand-kept _ViewBinding, puts the screen on RxActivityTool's stack and then calls
 * initView with the saved state (null on a fresh start, so subclasses can tell a recreation
 * apart). onDestroy takes a finishing screen off the stack again.
 * <p>
 * The bound view fields are deliberately left set after onDestroy (no Unbinder.unbind here):
 * subclasses still use them after calling super.onDestroy(), e.g. StartActivity clears its
 * image's animation there, and the views go away with the activity anyway.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayoutId());
        ButterKnife.bind(this);
        mContext = this;
        RxActivityTool.addActivity(this);
        initView(savedInstanceState);
    }

    /**
     * 布局id
     */
    public abstract int initLayoutId();

    /**
     * 初始化界面，views are already bound when this runs.
     *
     * @param savedInstanceState the state saved before a recreation, null on a fresh start
     */
    public abstract void initView(Bundle savedInstanceState);

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The trimmed text of a TextView or EditText (an EditText is a TextView).
     */
    public String getTextValue(View view) {
        return ((TextView) view).getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finishActivity takes the screen off the stack (finishing a finishing screen again does
        // nothing). A screen destroyed only to be recreated is left alone: it shares its window
        // token with its successor, so finishing it would finish the new one.
        if (isFinishing()) {
            RxActivityTool.finishActivity(this);
        }
    }
}
