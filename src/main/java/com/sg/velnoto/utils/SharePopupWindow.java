/*
 * Shows a full-screen share sheet over a half-transparent black backdrop. On open, the grid's
 * children slide up one after another; on close, they slide down in reverse order. showPopupWindow
 * inflates the layout and gives each platform icon a listener that builds one ShareAction from the
 * combined text, the poster image and the link, while the copy icon puts the link on the clipboard
 * instead. The popupWindow field is assigned only after these listeners are set, so every listener
 * depends on showPopupWindow having run to the end. closeAnimation also dismisses the window, on a
 * timer tied to the copy icon's place in the grid.
 */
package com.sg.velnoto.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.zallelin.app.R;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class SharePopupWindow {
    /**
     * Replaced by each showPopupWindow call; the click listeners and closeAnimation dismiss
     * whichever instance the field holds when they run.
     */
    private PopupWindow popupWindow;
    private Context context;
    /**
     * Assigned only when sharePoster is non-null; otherwise it keeps the image from an earlier
     * call, or stays null.
     */
    private UMImage image;
    /**
     * Parent whose children are animated in and out; the close paths read this field, so it refers
     * to the most recently inflated grid.
     */
    private LinearLayout grid_layouts;
    /**
     * Root of the popup view; the touch interceptor also reads it to find the top edge of
     * pop_alert_layout.
     */
    private View contenView;

    /**
     * Only stores the context, which is later used for inflating, toasts and the clipboard;
     * nothing is built until showPopupWindow runs.
     */
    public SharePopupWindow(Context context) {
        this.context = context;
    }

    /**
     * Must run on a thread with a Looper, normally the UI thread, because showAnimation creates
     * Handlers on the calling thread. Each call inflates a fresh view and replaces the popupWindow
     * field.
     */
    public void showPopupWindow(String shareTitle, String shareDescribes, String shareAshareurl, String sharePoster,
                                Activity activity, UMShareListener umShareListener) {
        contenView = LayoutInflater.from(context).inflate(R.layout.popup_windowshare, null);
        grid_layouts = (LinearLayout) contenView.findViewById(R.id.grid_layouts);
        LinearLayout mCancel = (LinearLayout) contenView.findViewById(R.id.btn_cancel);
        ImageView weixin_share = (ImageView) contenView.findViewById(R.id.weixin_share);
        ImageView weixincircle_share = (ImageView) contenView.findViewById(R.id.weixincircle_share);
        ImageView weibo_share = (ImageView) contenView.findViewById(R.id.weibo_share);
        ImageView qq_share = (ImageView) contenView.findViewById(R.id.qq_share);
        ImageView copy_share = (ImageView) contenView.findViewById(R.id.copy_share);
        // Cancel goes through closeAnimation, which both plays the exit slide and dismisses the
        // window.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAnimation(grid_layouts);
            }
        });
        // Each child is hidden here and revealed by runnables posted to this thread, so even the
        // first child appears only after the window has been shown below.
        showAnimation(grid_layouts);
        // Joins title and description with a line break, then turns every space followed by a
        // literal backslash-n into a real line break; e.g. "Day one \nDay two", written with the
        // two characters backslash and n, becomes two lines. A backslash-n with no space before it
        // is left unchanged.
        String text = (shareTitle + "\n" + shareDescribes).replace(" \\n", "\n");
        String url = shareAshareurl;
        // A null poster leaves image untouched. The share buttons below still refuse to share,
        // because they also require a non-empty poster.
        if (sharePoster != null) {
            image = new UMImage(context, sharePoster);
        }
        String finalText = text;
        // Each platform button shares only when the poster is non-empty and otherwise shows an
        // error toast. Either way it dismisses the window at once, without the close animation.
        weixin_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePoster != null && sharePoster.length() > 0) {
                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)
                            .withMedia(image)
                            .withText(finalText)
                            .withTargetUrl(url)
                            .share();
                    popupWindow.dismiss();
                } else {
                    Toast.makeText(context, "数据错误,请稍后重试", Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                }

            }
        });
        weixincircle_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (sharePoster != null && sharePoster.length() > 0) {
                    // Unlike the other platforms, this share also sets the title, using the same
                    // combined text.
                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .withMedia(image)
                            .withText(finalText)
                            .withTitle(finalText)
                            .withTargetUrl(url)
                            .share();
                    popupWindow.dismiss();
                } else {
                    Toast.makeText(context, "数据错误,请稍后重试", Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                }
            }
        });
        weibo_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePoster != null && sharePoster.length() > 0) {
                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(umShareListener)
                            .withText(finalText)
                            .withMedia(image)
                            .withTargetUrl(url)
                            .share();
                    popupWindow.dismiss();
                } else {
                    Toast.makeText(context, "数据错误,请稍后重试", Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                }

            }
        });
        qq_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePoster != null && sharePoster.length() > 0) {
                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(umShareListener)
                            .withText(finalText)
                            .withMedia(image)
                            .withTargetUrl(url)
                            .share();
                    popupWindow.dismiss();
                } else {
                    Toast.makeText(context, "数据错误,请稍后重试", Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                }
            }
        });
        copy_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copy button checks only the link for null, not the poster, so it can copy
                // even when the platform buttons would refuse to share.
                if (shareAshareurl != null) {
                    copy(view, shareAshareurl);
                } else {
                    Toast.makeText(context, "数据错误,请稍后重试", Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });
        // Focusable full-screen window: the dimmed area above the sheet belongs to this window,
        // which is why the touch interceptor below treats taps there as outside the sheet.
        popupWindow = new PopupWindow(contenView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release above the top of pop_alert_layout starts the close animation.
                // Returning false leaves the touch to normal handling, so taps on the sheet still
                // reach its buttons.
                final int top = contenView.findViewById(R.id.pop_alert_layout).getTop();
                final int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        closeAnimation(grid_layouts);
                    }
                }
                return false;
            }
        });
        // ARGB value with alpha byte 0x80 and black colour, giving the half-transparent backdrop.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        popupWindow.setBackgroundDrawable(dw);
        // Anchored to the bottom and stretched across the full width.
        popupWindow.showAtLocation(contenView, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
    }

    @SuppressLint("NewApi")
    public void copy(View view, String shareAshareurl) {
        ClipData myClip;

        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        //text是要复制的文本
        myClip = ClipData.newPlainText("text", shareAshareurl);
        myClipboard.setPrimaryClip(myClip);
        Toast.makeText(context.getApplicationContext(), "链接复制成功", Toast.LENGTH_SHORT).show();

    }

    /**
     * For child i, a worker thread sleeps i × 80 ms, then posts back to show the child and slide
     * it up 600 px to its place over 600 ms. With five children, the starts fall at 0, 80, 160,
     * 240 and 320 ms.
     */
    private void showAnimation(final ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            child.setVisibility(View.INVISIBLE);
            final int j = i;
            // Created on the calling thread, so the view work runs there rather than on the
            // sleeping worker thread, since views may only be changed from the UI thread.
            final Handler mHandler = new Handler();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(j * 80);
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                child.setVisibility(View.VISIBLE);
                                ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 600, 0);
                                fadeAnim.setDuration(600);
                                KickBackAnimator kickAnimator = new KickBackAnimator();
                                // The evaluator gets its own 400 ms duration, separate from the
                                // 600 ms set on the animation.
                                kickAnimator.setDuration(400);
                                fadeAnim.setEvaluator(kickAnimator);
                                fadeAnim.start();
                            }
                        });
                    } catch (InterruptedException e) {
                        // If the sleep is interrupted, only the trace is printed and this child
                        // stays invisible.
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Reverses the entry order: child i waits (count − i − 1) × 30 ms, so the last child moves
     * first. With five children the waits are 120, 90, 60, 30 and 0 ms. Each child slides down 600
     * px over 200 ms and is hidden when its animation ends.
     */
    private void closeAnimation(final ViewGroup layout) {
        final int count = layout.getChildCount();
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            final int j = i;
            final Handler mHandler = new Handler();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep((count - j - 1) * 30);
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                // Forces the child visible before it slides, so a child whose
                                // entry had not yet been revealed still plays the exit.
                                child.setVisibility(View.VISIBLE);
                                ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 0, 600);
                                fadeAnim.setDuration(200);
                                KickBackAnimator kickAnimator = new KickBackAnimator();
                                kickAnimator.setDuration(100);
                                fadeAnim.setEvaluator(kickAnimator);
                                fadeAnim.start();
                                // The listener is added just after start(); the end callback still
                                // arrives because the animation finishes on later frames of this
                                // thread.
                                fadeAnim.addListener(new Animator.AnimatorListener() {

                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        child.setVisibility(View.INVISIBLE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                    }
                                });
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            // Dismiss the window once the copy item's close animation has run
            if (child.getId() == R.id.copy_share) {
                // Only a direct child of the grid with id copy_share triggers dismissal on this
                // path. For that child j, the wait is (count − j) × 30 + 80 ms, which is 110 ms
                // after its own slide begins; with count 5 and j 4 the dismissal comes at 110 ms,
                // while that slide lasts 200 ms.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep((count - j) * 30 + 80);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // popupWindow is read only when this runs, so it dismisses
                                    // whichever window the field holds at that moment.
                                    popupWindow.dismiss();
                                }
                            });
                        } catch (InterruptedException e) {
                            // If this sleep is interrupted, the window is not dismissed on this
                            // path.
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

        }
    }
}
