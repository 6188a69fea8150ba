/*
 * Lets the user send feedback made of free text capped at 300 characters, a contact that must look
 * like a mobile number or an email, and a type picked from a list fetched from the server. The
 * activity is its own TextWatcher on the content field, which keeps the counter current and trims
 * overflow. Tapping the type row requests the types and builds a single-choice dialog, and a
 * choice stores its id in curTypeId. The commit button checks the fields in a fixed order and
 * posts them only when all pass, closing the screen on status 1.
 */
package cn.zallelin.app.activity.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zallelin.app.R;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.button.QMUIRoundButton;

import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.contentEt)
    EditText contentEt;
    @BindView(R.id.wordCount)
    TextView wordCount;
    @BindView(R.id.feedbackType)
    TextView feedbackType;
    @BindView(R.id.feedbackTypeLayout)
    RelativeLayout feedbackTypeLayout;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.commitBtn)
    QMUIRoundButton commitBtn;
    /**
     * Upper limit used both for the counter text and for trimming in afterTextChanged.
     */
    private final int charMaxNum = 300;//最大字数
    /**
     * Sequence handed to beforeTextChanged; afterTextChanged reads its length to decide whether to
     * trim.
     */
    private CharSequence befroeText;
    /**
     * Created on the first opening of the type menu and reused afterwards, so its items must be
     * cleared before each refill.
     */
    private QMUIDialog.CheckableDialogBuilder mCheckableDialogBuilder;
    /**
     * Type list from the server; the index the dialog reports maps straight onto its entries.
     */
    private JSONArray typeList;
    /**
     * Id of the chosen type; "-1" means none is chosen yet and makes submitFeedback stop with a
     * toast.
     */
    private String curTypeId = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initTitle("意见反馈");
        // Registering here makes this activity receive all three TextWatcher callbacks for every
        // edit of contentEt.
        contentEt.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        befroeText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the live length against the limit, so 42 characters gives "42/300".
        wordCount.setText(s.length() + "/" + charMaxNum);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With a captured length of 305, delete(300, 305) removes characters 300 through 304 and
        // leaves exactly 300.
        if (befroeText.length() > charMaxNum) {
            s.delete(charMaxNum, befroeText.length());
        }
    }

    @OnClick({R.id.feedbackTypeLayout, R.id.commitBtn})
    public void onViewClicked(View view) {
        // Both bound views share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.feedbackTypeLayout:
                getFeedbackType();
                break;
            case R.id.commitBtn:
                submitFeedback();
                break;
        }
    }

    private void initTypeMenu() {
        // items keeps the same order as typeList, so a tapped index also picks the matching JSON
        // entry.
        final String[] items = new String[typeList.length()];
        for (int i = 0; i < typeList.length(); i++) {
            items[i] = typeList.optJSONObject(i).optString("name");
        }

        if (mCheckableDialogBuilder == null) {
            mCheckableDialogBuilder = new QMUIDialog.CheckableDialogBuilder(this);
        }
        // Clearing first stops items from an earlier opening from piling up in the reused builder.
        mCheckableDialogBuilder.clear();
        mCheckableDialogBuilder.addItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (typeList != null) {
                    mCheckableDialogBuilder.setCheckedIndex(which);
                    feedbackType.setText(items[which]);
                    JSONObject typeObj = typeList.optJSONObject(which);
                    // The id, not the shown label, is what submitFeedback sends.
                    curTypeId = typeObj.optString("id");
                }
                dialog.dismiss();
            }
        }).create(R.style.QMUI_Dialog).show();
    }

    private void getFeedbackType() {
        // Types are fetched again on every tap of the row, and onFinish closes the loading dialog
        // whatever the outcome.
        mLoadingDialog.show();
        Api.getInstance().getFeedbackType(new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean bean) {
                if (bean.getStatus() == 1) {
                    try {
                        JSONObject dataObj = new JSONObject(bean.getData());
                        // optJSONArray yields null when "type" is absent; the exception
                        // initTypeMenu then raises is caught below, and no menu is shown.
                        typeList = dataObj.optJSONArray("type");
                        initTypeMenu();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                mLoadingDialog.cancel();
            }
        });
    }

    private void submitFeedback(){
        String content = contentEt.getText().toString();
        // Checks run in the order content, contact, contact format, type; the first one that fails
        // shows its toast and ends the method.
        if (StrUtil.isEmpty(content)) {
            ToastUtil.showToast(this, "请输入反馈内容");
            return;
        }
        String phone = phoneEt.getText().toString();
        if (StrUtil.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入联系方式");
            return;
        }
        // The contact passes if either the mobile check or the email check accepts it.
        if (!StrUtil.isMobileSimple(phone) && !StrUtil.isEmail(phone)) {
            ToastUtil.showToast(this, "请输入正确的联系方式");
            return;
        }
        if (curTypeId.equals("-1")) {
            ToastUtil.showToast(this, "请选择反馈类型");
            return;
        }
        mLoadingDialog.show();
        Api.getInstance().submitFeedback(curTypeId,phone,content, new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean bean) {
                if(bean.getStatus() == 1){
                    // The toast uses the application context, which stays valid after finish()
                    // closes this activity.
                    ToastUtil.showToast(getApplicationContext(),"提交成功");
                    finish();
                }else{
                    // A status other than 1 is routed to onFail, so the server's msg is shown and
                    // the screen stays open.
                    onFail(response,bean.getMsg());
                }
            }

            @Override
            public void onFail(Response<String> response, String msg) {
                ToastUtil.showToast(getApplicationContext(),msg);
            }

            @Override
            public void onFinish() {
                mLoadingDialog.cancel();
            }
        });
    }
}
