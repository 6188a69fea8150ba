/* Stand-in for the Android-PickerView library (not served on Maven Central): only the members this app calls. */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * A picker with a title bar (cancel, title, confirm) over one or two linked wheels: the second
 * wheel shows the list that belongs to the item of the first. Confirm reports the chosen indexes.
 * It sits at the bottom of a full-size mask, either in a dialog or over the activity's content.
 */
public class OptionsPickerView<T> {
    private final PickerOptions mOptions;
    private final FrameLayout mRootView;
    private final LinearLayout mContentContainer;
    private final WheelView mWheel1;
    private final WheelView mWheel2;
    private List<List<T>> mOptions2Items;
    private Dialog mDialog;
    private boolean mShowing;

    public OptionsPickerView(PickerOptions options) {
        mOptions = options;
        final Context context = options.context;
        float density = context.getResources().getDisplayMetrics().density;

        mRootView = new FrameLayout(context);
        mRootView.setBackgroundColor(options.outSideColor);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOptions.cancelable) {
                    dismiss();
                }
            }
        });

        mContentContainer = new LinearLayout(context);
        mContentContainer.setOrientation(LinearLayout.VERTICAL);
        mContentContainer.setClickable(true);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mRootView.addView(mContentContainer, containerParams);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(options.bgColorTitle);
        TextView cancel = barText(context, "取消", options.textColorCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = barText(context, options.textContentTitle, options.textColorTitle);
        title.setGravity(Gravity.CENTER);
        final TextView submit = barText(context, "确定", options.textColorConfirm);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOptions.optionsSelectListener != null) {
                    mOptions.optionsSelectListener.onOptionsSelect(mWheel1.getCurrentItem(),
                            mWheel2.getVisibility() == View.VISIBLE ? mWheel2.getCurrentItem() : 0, 0, v);
                }
                dismiss();
            }
        });
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        titleBar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContentContainer.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setBackgroundColor(options.bgColorWheel);
        mWheel1 = wheel(context, options.label1);
        mWheel2 = wheel(context, options.label2);
        mWheel2.setVisibility(View.GONE);
        wheels.addView(mWheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mWheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mContentContainer.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mWheel1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (mOptions2Items != null) {
                    int keep = mOptions.restoreItem ? 0 : mWheel2.getCurrentItem();
                    mWheel2.setItems(mOptions2Items.get(index));
                    mWheel2.setCurrentItem(Math.min(keep, Math.max(0, mWheel2.getItemsCount() - 1)));
                }
                selectionChanged();
            }
        });
        mWheel2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectionChanged();
            }
        });

        if (options.isDialog) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setCancelable(options.cancelable);
            mDialog.setCanceledOnTouchOutside(options.cancelable);
            mDialog.setContentView(mRootView);
            Window window = mDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(android.content.DialogInterface dialog) {
                    mShowing = false;
                }
            });
        }
    }

    private TextView barText(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    private WheelView wheel(Context context, String label) {
        WheelView wheel = new WheelView(context);
        wheel.setTextSize(mOptions.textSizeContent);
        wheel.setDividerColor(mOptions.dividerColor);
        wheel.setDividerType(mOptions.dividerType);
        wheel.setTextColorCenter(mOptions.textColorCenter);
        wheel.setTextColorOut(mOptions.textColorOut);
        wheel.setLabel(label, mOptions.centerLabel);
        return wheel;
    }

    private void selectionChanged() {
        if (mOptions.optionsSelectChangeListener != null) {
            mOptions.optionsSelectChangeListener.onOptionsSelectChanged(mWheel1.getCurrentItem(),
                    mWheel2.getVisibility() == View.VISIBLE ? mWheel2.getCurrentItem() : 0, 0);
        }
    }

    /** The first wheel's items, and for each of them the second wheel's items (null for one wheel). */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        mOptions2Items = options2Items;
        mWheel1.setItems(options1Items);
        mWheel1.setCurrentItem(mOptions.option1);
        if (options2Items != null && !options2Items.isEmpty()) {
            mWheel2.setVisibility(View.VISIBLE);
            mWheel2.setItems(options2Items.get(mWheel1.getCurrentItem()));
            mWheel2.setCurrentItem(mOptions.option2);
        } else {
            mWheel2.setVisibility(View.GONE);
        }
    }

    /** The dialog the picker is shown in, or null when it is shown over the activity. */
    public Dialog getDialog() {
        return mDialog;
    }

    /** The panel holding the title bar and the wheels; its parent is a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return mContentContainer;
    }

    public void show() {
        if (mShowing) {
            return;
        }
        mShowing = true;
        if (mDialog != null) {
            mDialog.show();
        } else {
            ViewGroup content = ((Activity) mOptions.context).findViewById(android.R.id.content);
            content.addView(mRootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void dismiss() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        if (mDialog != null) {
            mDialog.dismiss();
        } else {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }
}
