package com.sg.velnoto.activity;

import android.os.Bundle;
import android.widget.Toast;

import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.constants.Contants;
import com.talvalia.json.JsonMy;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 编辑收货地址: 先按 addrid 取出该地址填入表单, 保存时提交修改
 */
public class ChangeAddrActivity extends AddAddrActivity {
	private String addrid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("编辑收货地址");
		addrid = getIntent().getStringExtra("addrid");
		loadAddr();
	}

	/**
	 * 获取单个收货地址
	 */
	private void loadAddr() {
		String url = Contants.ADDRLIST_ITEM + "uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "") + "&id=" + addrid;
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				List<Map<String, Object>> list = JsonMy.JsonitemToList(new String(responseBody));
				if (list != null && list.size() > 0) {
					Map<String, Object> map = list.get(0);
					et_addr_name.setText(getValue(map, "uname"));
					et_addr_phone.setText(getValue(map, "phone"));
					et_addr_province.setText(getValue(map, "province"));
					et_addr_city.setText(getValue(map, "city"));
					et_addr_county.setText(getValue(map, "county"));
					et_addr_street.setText(getValue(map, "street"));
					et_addr_detail.setText(getValue(map, "addr"));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(ChangeAddrActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private static String getValue(Map<String, Object> map, String key) {
		return map.get(key) == null ? "" : map.get(key).toString();
	}

	@Override
	protected String getCommitUrl() {
		return Contants.ADDRLIST_CHANGE;
	}

	@Override
	protected RequestParams getAddrParams() {
		RequestParams params = super.getAddrParams();
		params.add("id", addrid);
		return params;
	}
}
