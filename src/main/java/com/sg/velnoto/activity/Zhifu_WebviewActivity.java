package com.sg.velnoto.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.constants.AppContext;

import java.text.DecimalFormat;

/**
 * 支付宝支付页: extras 的 payno(订单号)、goodsname(商品名), 金额取 AppContext.zhifujine。
 * 支付宝收银台是外部服务, 这里接不上它, 只把要付的订单列出来并说明未能支付; 订单保持未支付, 支付结果只以服务器为准。
 */
public class Zhifu_WebviewActivity extends MyActivity {
	private TextView tv_goodsname, text_dingdanbianhao, payamount, tv_msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhifu_webview);
		setTitle("支付宝支付");
		setTitleLeftImg(R.drawable.ico_back);

		tv_goodsname = (TextView) findViewById(R.id.tv_goodsname);
		text_dingdanbianhao = (TextView) findViewById(R.id.text_dingdanbianhao);
		payamount = (TextView) findViewById(R.id.payamount);
		tv_msg = (TextView) findViewById(R.id.tv_msg);

		Bundle bundle = getIntent().getExtras();
		tv_goodsname.setText(bundle.getString("goodsname"));
		text_dingdanbianhao.setText("订单号: " + bundle.getString("payno"));
		payamount.setText("¥" + new DecimalFormat("##0.00").format(AppContext.zhifujine));
		tv_msg.setText("暂时无法连接支付宝, 订单未支付");
	}
}
