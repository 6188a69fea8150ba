/*
 * Lets the user apply for a refund on one order. The order id, amount, fee and flag arrive as
 * intent extras; initView shows the amount, fee and title, and initData fills the reason spinner
 * and wires the text limit and the submit and back actions. drawBack checks that a real reason was
 * chosen and posts the request. On state "1" it opens NegotiateActivity with the order details and
 * closes this screen.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.spinner.MaterialSpinner;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退款页面
 */

public class DrawBackActivity extends MyActivity {

    private TextView size_edit;
    private RelativeLayout rl_commit;
    private ImageView iv_back;
    private TextView tv_money;
    private TextView tv_mon_fee;
    private EditText editText_content;
    /**
     * Refund reasons for the spinner. Entry 0 is a prompt, and drawBack refuses to submit while it
     * is the selected value.
     */
    private static final String[] ANDROID_VERSIONS = {"请选择退款原因", "缺货", "未按约定时间发货", "协商一致退款", "拍错/多拍/不想要", "APP使用问题","其他"};
    private MaterialSpinner spinner;
    /**
     * Set only by the spinner listener, so it stays null until the user picks an entry; drawBack
     * treats null like the prompt.
     */
    private String seleteContent;
    private String amount;
    private String orderid;
    private String fee;
    /**
     * Only the exact value "修改申请" changes the title to that text; any other value, or none, shows
     * the default refund title.
     */
    private String flag;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawback);
        orderid = getIntent().getStringExtra("orderid");
        amount = getIntent().getStringExtra("amount");
        fee = getIntent().getStringExtra("fee");
        flag = getIntent().getStringExtra("flag");
        initView();
        initData();
    }

    /**
     * 初始化ui控件方法
     */
    private void initView() {
        tv_title = (TextView) findViewById(R.id.textView1);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        spinner = (MaterialSpinner) findViewById(R.id.spinner);
        spinner.setBackgroundColor(Color.WHITE);
        spinner.setDrawingCacheBackgroundColor(Color.WHITE);
        tv_money = (TextView) findViewById(R.id.tv_money);
        editText_content = (EditText) findViewById(R.id.editText_wo);
        size_edit = (TextView) findViewById(R.id.size_edtext_wo);
        rl_commit = (RelativeLayout) findViewById(R.id.rl_commit);
        tv_mon_fee = (TextView) findViewById(R.id.tv_mon_fee);
        tv_money.setText("￥" + amount);
        // Both figures are shown as received, with no parsing or arithmetic.
        tv_mon_fee.setText("最多" + amount + "元，含发货邮费" + fee + "元");
        if (!TextUtils.isEmpty(flag) && flag.equals("修改申请")) {
            tv_title.setText(flag);
        }else {
            tv_title.setText("申请退款");
        }
    }

    /**
     * 初始化数据方法
     */
    private void initData() {
        spinner.setBackgroundDrawable(null);
        spinner.setItems(ANDROID_VERSIONS);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                seleteContent = item;
            }
        });
        editText_content.addTextChangedListener(mTextWatcher);
        rl_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    drawBack();
                }
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    finish();
                }
            }
        });
    }

    /**
     * 编辑框输入的监听
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        // Latest text, saved in onTextChanged for use in afterTextChanged.
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // The counter shows the current length, and a toast appears when it reaches exactly 201.
        // When the length passes 200, the character just before the cursor is removed and the text
        // is set again, which runs this watcher once more on the shorter text.
        @Override
        public void afterTextChanged(Editable s) {
            editStart = editText_content.getSelectionStart();
            editEnd = editText_content.getSelectionEnd();

            size_edit.setText((temp.length()) + "/300");

            if (temp.length() == 201) {
                Toast.makeText(DrawBackActivity.this,
                        "您输入的字数已经超过了限制！", Toast.LENGTH_SHORT)
                        .show();
            }
            if (temp.length() > 200) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                editText_content.setText(s);
                editText_content.setSelection(tempSelection);
            }
        }
    };

    /**
     * 申请退款的请求数据方法
     */
    public void drawBack() {
        String url = "http://api.example:13000/app_interface/myorder/ordersubmitrefuse.htm?";
        RequestParams params = new RequestParams();
        // Besides an unchosen reason, an empty money label also blocks submission; both cases show
        // the same prompt to pick a reason.
        if (TextUtils.isEmpty(seleteContent) || seleteContent.equals("请选择退款原因") || TextUtils.isEmpty(tv_money.getText().toString())) {
            Toast.makeText(DrawBackActivity.this, "请选择退款原因", Toast.LENGTH_SHORT).show();
            return;
        }
        params.add("orderid", orderid);
        params.add("uid", getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", ""));
        params.add("refund_reason", seleteContent);
        // The price is sent with the currency sign prefixed; for example, amount "12.50" goes as
        // "￥12.50".
        params.add("refund_price", "￥"+amount);
        // The explanation is optional and may be sent empty.
        params.add("refund_explain", editText_content.getText().toString());
        params.add("type", "1");
        HttpUrl.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                try {
                    JSONObject object = new JSONObject(json);
                    String msg = object.getString("msg");
                    if (object.getString("state").equals("1")) {
                        Toast.makeText(DrawBackActivity.this, msg, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(DrawBackActivity.this, NegotiateActivity.class);
                        // orderid and fee go through the bundle while amount and apply are set
                        // directly; putExtras merges the bundle, so NegotiateActivity receives all
                        // four as plain extras.
                        Bundle bundle = new Bundle();
                        bundle.putString("orderid", orderid);
                        intent.putExtra("amount", amount);
                        bundle.putString("fee", fee);
                        intent.putExtra("apply", "协商仅退款");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(DrawBackActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(DrawBackActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Toast.makeText(DrawBackActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
