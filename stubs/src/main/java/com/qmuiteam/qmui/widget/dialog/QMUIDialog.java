/* Stand-in for the QMUI Android library (its served build is AndroidX-based): only the members this app calls. */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A dialog; the checkable builder makes one holding a single-choice list with a tick on the checked row. */
public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class CheckableDialogBuilder {
        private final Context mContext;
        private final List<CharSequence> mItems = new ArrayList<>();
        private final List<TextView> mMarks = new ArrayList<>();
        private DialogInterface.OnClickListener mListener;
        private int mCheckedIndex = -1;

        public CheckableDialogBuilder(Context context) {
            mContext = context;
        }

        /** Drops the items added so far. */
        public void clear() {
            mItems.clear();
            mMarks.clear();
        }

        /** Adds the rows; a tap on row i calls listener.onClick(dialog, i). */
        public CheckableDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            Collections.addAll(mItems, items);
            mListener = listener;
            return this;
        }

        /** Moves the tick to the given row, also in a dialog already shown. */
        public CheckableDialogBuilder setCheckedIndex(int checkedIndex) {
            mCheckedIndex = checkedIndex;
            for (int i = 0; i < mMarks.size(); i++) {
                mMarks.get(i).setVisibility(i == checkedIndex ? View.VISIBLE : View.INVISIBLE);
            }
            return this;
        }

        public QMUIDialog create(int style) {
            final QMUIDialog dialog = new QMUIDialog(mContext, style);
            float density = mContext.getResources().getDisplayMetrics().density;
            int padding = (int) (20 * density);
            LinearLayout list = new LinearLayout(mContext);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            mMarks.clear();
            for (int i = 0; i < mItems.size(); i++) {
                final int which = i;
                LinearLayout row = new LinearLayout(mContext);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(padding, 0, padding, 0);
                TextView text = new TextView(mContext);
                text.setText(mItems.get(i));
                text.setTextColor(0xFF333333);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                TextView mark = new TextView(mContext);
                mark.setText("\u2713");
                mark.setTextColor(0xFF3B7EF1);
                mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mark.setVisibility(i == mCheckedIndex ? View.VISIBLE : View.INVISIBLE);
                row.addView(mark);
                mMarks.add(mark);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClick(dialog, which);
                        }
                    }
                });
                list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (52 * density)));
            }
            ScrollView scroll = new ScrollView(mContext);
            scroll.addView(list);
            dialog.setContentView(scroll);
            return dialog;
        }
    }
}
