/*
 * Builds a full-width modal consent dialog whose message holds two tappable red titles. Each title
 * opens WebActivity on a page served through Api. The confirm and cancel buttons each dismiss the
 * dialog and then call an optional listener. A caller sets listeners on Builder and then calls
 * create, which inflates the layout, looks up the three views, formats the message and wires the
 * buttons. Because the click handlers read the Builder's listener fields at click time, a listener
 * set after create is still used. Touching outside the dialog does not close it.
 */
package cn.zallelin.app.common.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.WebActivity;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.base.BaseDialog;
import cn.zallelin.app.common.bean.WebInfo;

/**
 * Dialog shell that only fixes the CustomDialog_Mask style; its content and button behaviour are
 * all supplied by Builder.create.
 */
public class PrivacyPolicyDialog extends BaseDialog {
    public PrivacyPolicyDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog_Mask);
    }

    /**
     * Called after the dialog has already been dismissed, so the handler can safely open the next
     * screen or dialog.
     */
    public interface OnConfirmListener {
        void onClick(PrivacyPolicyDialog dialog);
    }

    public interface OnCancelListener {
        void onClick(PrivacyPolicyDialog dialog);
    }

    /**
     * Holds the context and listeners between calls; the three view fields are filled by create,
     * so a second create on the same Builder repoints them at the newest dialog.
     */
    public static class Builder {
        private Context context;
        private OnConfirmListener onConfirmListener;
        private OnCancelListener onCancelListener;
        TextView messageView;
        Button confirmView;
        Button cancelView;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            this.onConfirmListener = listener;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        /**
         * The offsets come from indexOf on the formatted text, so each bracketed title must appear
         * in it exactly as passed to setSpan; both the ClickableSpan and the red
         * ForegroundColorSpan cover the same range, title start to start plus title length.
         */
        private void formatText(TextView textView) {
            String text = String.format("为向您提供Jstyle精美的各项服务，我们需要向您收集相应的个人信息，包括但不限于设备信息、操作日志等。您可查看完成版%s、%s以便了解我们收集、使用、共享、存储信息情况及对信息的保护措施。",
                    "《用户协议》", "《隐私政策》");
            int start1 = text.indexOf("《用户协议》");
            int start2 = text.indexOf("《隐私政策》");
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Tapping the first title opens WebActivity with a titled WebInfo for the key=service
            // page, passed under the extra key extra_key_webinfo.
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, WebActivity.class);
                    WebInfo web = new WebInfo("JSTYLE精美服务条款",
                            Api.getInstance().getApi("/wonderful/main/?l=page&key=service"));
                    web.setShowTitle(true);
                    intent.putExtra("extra_key_webinfo", web);
                    context.startActivity(intent);
                }
            }, start1, start1 + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Same flow as the first span, but for the key=privance page with its own title.
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, WebActivity.class);
                    WebInfo web = new WebInfo("JSTYLE精美隐私政策",
                            Api.getInstance().getApi("/wonderful/main/?l=page&key=privance"));
                    web.setShowTitle(true);
                    intent.putExtra("extra_key_webinfo", web);
                    context.startActivity(intent);
                }
            }, start2, start2 + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView would not forward taps to the
            // ClickableSpans, and the titles would be inert.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            style.setSpan(new ForegroundColorSpan(Color.parseColor("red")), start1,
                    start1 + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("red")), start2,
                    start2 + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight stops a tapped title from flashing the default selection
            // background.
            textView.setHighlightColor(Color.TRANSPARENT);
            textView.setText(style);
        }

        public PrivacyPolicyDialog create() {
            final PrivacyPolicyDialog dialog;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new PrivacyPolicyDialog(context);
            // Inflated with no parent; the width and height come from the LayoutParams given to
            // setContentView just below.
            View layout = inflater.inflate(R.layout.dialog_privacy_policy, null);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            setWidth(dialog, 1f);
            // findViewById on the dialog only works after setContentView, which is why the lookups
            // follow it.
            messageView = dialog.findViewById(R.id.message_view);
            confirmView = dialog.findViewById(R.id.confirm_view);
            cancelView = dialog.findViewById(R.id.cancel_view);
            formatText(messageView);
            // Dismissing before calling the listener means the callback always sees a closed
            // dialog, even when no listener is set.
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onConfirmListener != null) {
                        onConfirmListener.onClick(dialog);
                    }
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onCancelListener != null) {
                        onCancelListener.onClick(dialog);
                    }
                }
            });
            return dialog;
        }
    }
}
