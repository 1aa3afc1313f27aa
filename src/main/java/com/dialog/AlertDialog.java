/*
 * A title-less dialog built from a layout resource. Builder collects the layout, the window size,
 * texts keyed by view id, whether it can be cancelled, and an optional platform animation. Its
 * show() creates the dialog, inflates the layout, fills the texts, applies the settings, then
 * shows the dialog and sizes its window. After show(), the caller reaches any view of the layout
 * through getView.
 */
package com.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 自定义布局的对话框：由 Builder 指定布局、宽高和控件文字，show() 后可按 id 取得布局中的控件。
 */
public class AlertDialog extends Dialog {

    private View mContentView;

    public AlertDialog(Context context) {
        super(context);
        // The no-title feature must be requested before content is set, so it is done here in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Works only after Builder.show() has set mContentView; the cast to T is unchecked.
        return (T) mContentView.findViewById(viewId);
    }

    public static class Builder {
        private final Context mContext;
        private int mLayoutId;
        /**
         * Width and height default to wrapping the content; setWidthAndHeight takes window layout
         * values such as pixels or MATCH_PARENT.
         */
        private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        private boolean mCancelable = true;
        private boolean mAnimation;
        /**
         * Keyed by view id, so calling setText twice for the same id keeps only the last text.
         */
        private final SparseArray<CharSequence> mTexts = new SparseArray<CharSequence>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            mTexts.put(viewId, text);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder addDefaultAnimation() {
            mAnimation = true;
            return this;
        }

        public AlertDialog show() {
            AlertDialog dialog = new AlertDialog(mContext);
            dialog.mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            dialog.setContentView(dialog.mContentView);
            for (int i = 0; i < mTexts.size(); i++) {
                TextView tv = dialog.getView(mTexts.keyAt(i));
                // Each id given to setText must name a TextView in the layout.
                tv.setText(mTexts.valueAt(i));
            }
            dialog.setCancelable(mCancelable);
            Window window = dialog.getWindow();
            if (mAnimation) {
                // Set before dialog.show(), so the entrance already uses the platform dialog
                // animation.
                window.setWindowAnimations(android.R.style.Animation_Dialog);
            }
            dialog.show();
            window.setLayout(mWidth, mHeight);
            // The dialog is returned so the caller can fetch views with getView.
            return dialog;
        }
    }
}
