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
 * 申请退货退款页面(与申请退款页面共用布局, 提交类型为2)
 */
public class ApplyForReturnActivity extends MyActivity {

	private static final String[] REASONS = {"请选择退货原因", "商品质量问题", "商品与描述不符", "收到商品破损", "发错货/少发货", "七天无理由退货", "其他"};
	private EditText editText_content;
	private TextView size_edit;
	private TextView tv_money;
	private String seleteContent;
	private String amount;
	private String orderid;
	private String fee;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawback);
		orderid = getIntent().getStringExtra("orderid");
		amount = getIntent().getStringExtra("amount");
		fee = getIntent().getStringExtra("fee");
		String flag = getIntent().getStringExtra("flag");
		TextView tv_title = (TextView) findViewById(R.id.textView1);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		MaterialSpinner spinner = (MaterialSpinner) findViewById(R.id.spinner);
		tv_money = (TextView) findViewById(R.id.tv_money);
		editText_content = (EditText) findViewById(R.id.editText_wo);
		size_edit = (TextView) findViewById(R.id.size_edtext_wo);
		RelativeLayout rl_commit = (RelativeLayout) findViewById(R.id.rl_commit);
		TextView tv_mon_fee = (TextView) findViewById(R.id.tv_mon_fee);
		tv_money.setText("￥" + amount);
		tv_mon_fee.setText("最多" + amount + "元，含发货邮费" + fee + "元");
		if (!TextUtils.isEmpty(flag) && flag.equals("修改申请")) {
			tv_title.setText(flag);
		} else {
			tv_title.setText("申请退货退款");
		}
		spinner.setBackgroundColor(Color.WHITE);
		spinner.setItems(REASONS);
		spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
			@Override
			public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
				seleteContent = item;
			}
		});
		editText_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				//说明最多200字
				if (s.length() > 200) {
					s.delete(200, s.length());
					Toast.makeText(ApplyForReturnActivity.this, "您输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
				}
				size_edit.setText(s.length() + "/200");
			}
		});
		rl_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applyForReturn();
			}
		});
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 提交退货退款申请, 成功后进入协商页面
	 */
	private void applyForReturn() {
		if (TextUtils.isEmpty(seleteContent) || seleteContent.equals(REASONS[0])) {
			Toast.makeText(this, "请选择退货原因", Toast.LENGTH_SHORT).show();
			return;
		}
		String url = "http://api.shop.example:13000/app_interface/myorder/ordersubmitrefuse.htm?";
		RequestParams params = new RequestParams();
		params.add("orderid", orderid);
		params.add("uid", getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", ""));
		params.add("refund_reason", seleteContent);
		params.add("refund_price", "￥" + amount);
		params.add("refund_explain", editText_content.getText().toString());
		params.add("type", "2");
		HttpUrl.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				try {
					JSONObject object = new JSONObject(new String(bytes));
					Toast.makeText(ApplyForReturnActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
					if (object.getString("state").equals("1")) {
						Intent intent = new Intent(ApplyForReturnActivity.this, NegotiateActivity.class);
						intent.putExtra("orderid", orderid);
						intent.putExtra("amount", amount);
						intent.putExtra("fee", fee);
						intent.putExtra("apply", "退货退款");
						startActivity(intent);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				Toast.makeText(ApplyForReturnActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
