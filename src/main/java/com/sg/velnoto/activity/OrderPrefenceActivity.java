/*
 * Loads one preferential goods item and a default delivery address by GET, lets the user pick
 * another address, and posts a confirm-receive request. initData fills the *_object fields and
 * copies the address into pro/cit/cou/add. onActivityResult replaces those four with the picked
 * address. receiveGoods refuses to send while any needed value is still null, and it reads the
 * receiver's name and phone back from the text views. On state "1" it opens
 * MyPreferenceGoodsActivity and closes.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPrefenceActivity extends MyActivity {
	private ImageView back_phone;
	private TextView name_odp;					//收货人
	private TextView phone_odp;					//收货人电话
	private TextView place_odp;					//收货地址
	private ImageView img_goods;				//商品图片
	private TextView title_goods;				//商品名字
	private TextView price_goods;				//商品价格
	private TextView total_goods;				//订单总价
	private RelativeLayout receive_goods;		//确认收货
	private RelativeLayout rl_preferce;			//选择收货地址
    /**
     * Both id and type come from the launching intent and are sent with the load request; id is
     * also sent with the confirmation.
     */
    private String id;
    private String type;							
    private String img_object;	
    private String title_object;
    private String total_object;
    private String name_object;
    private String phone_object;
    private String province_object;
    private String city_object;
    private String county_object;
    private String address_object;
    /**
     * These four start null and hold the address that will be submitted: first the server's, then
     * any picked one.
     */
    private String pro;								//选择后的省
    private String cit;								//选择后的市
    private String cou;								//选择后的县
    private String add;								//选择后的地址
    /**
     * REQUEST_CODE pairs the address-picker launch with its result. A pick is applied only if the
     * picker returns RESULT_CODE.
     */
    private static final int REQUEST_CODE = 100;    //请求码
    private static final int RESULT_CODE = 102;     //响应码
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderprefence);
		Intent intent=getIntent();
		id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
       
		// Views must be looked up first, because initData's callback and the listeners write to
		// them.
		initView();
		initData();
		setListener();
	}
	
	private void setListener() {
		back_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v!=null){
					finish();
				}
			}
		});
		receive_goods.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v!=null){
					receiveGoods();
				}
			}
		});
		
		rl_preferce.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v!=null){
					Intent intent=new Intent(OrderPrefenceActivity.this,MyAddrActivity.class);
					// The int 1 is passed under "type" to the address screen.
					intent.putExtra("type", 1);
					startActivityForResult(intent, REQUEST_CODE);
				}
			}
		});
	}
	
	private void initData() {
		// The query carries id, the saved uid ("" when missing) and type.
		final String url="http://app.shop.example/jm_interface_1_2/index.php/home/preferential/receive_goods?id="+id+"&uid="+getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "")+"&type="+type;
			HttpUrl.get(url, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String json = new String(responseBody);
					try {
						JSONObject obj_con = new JSONObject(json);
						// The reply must hold msg.goods and msg.addr. A missing key throws and is
						// caught, and fields already set keep their values. For example, with no
						// addr the goods fields are set but pro stays null, so confirming shows
						// the incomplete toast.
						JSONObject msg=obj_con.getJSONObject("msg");
						JSONObject goods=msg.getJSONObject("goods");
						img_object = goods.getString("image");  
						Picasso.with(OrderPrefenceActivity.this).load(img_object).error(R.drawable.ic_bitmap) .into(img_goods);
						title_object=goods.getString("name");
						total_object = goods.getString("payamount");
						title_goods.setText(title_object);
						price_goods.setText(total_object);
						total_goods.setText(total_object);
						JSONObject addr=msg.getJSONObject("addr");
						name_object = addr.getString("uname");
						phone_object = addr.getString("phone");
						province_object = addr.getString("province");
						city_object = addr.getString("city");
						county_object = addr.getString("county");
						address_object=addr.getString("address");
						// Seeds the submitted address with the server's, so confirming without
						// picking still sends a full address.
						pro=province_object;
						cit=city_object;
						cou=county_object;
						add=address_object;
						name_odp.setText("收货人："+name_object);
						phone_odp.setText(phone_object);
						place_odp.setText("收货地址:"+province_object+city_object+county_object+address_object);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				// Failure is ignored: fields stay null, so a later confirm only shows the
				// incomplete toast.
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					
				}
			});
	}

	private void initView() {
		back_phone=(ImageView)findViewById(R.id.back_phone);
		name_odp=(TextView)findViewById(R.id.name_odp);
		phone_odp=(TextView)findViewById(R.id.phone_odp);
		place_odp=(TextView)findViewById(R.id.place_odp);
        img_goods=(ImageView)findViewById(R.id.img_goods);
        title_goods=(TextView)findViewById(R.id.title_goods);
        price_goods=(TextView)findViewById(R.id.price_goods);
        total_goods=(TextView)findViewById(R.id.total_goods);
        receive_goods=(RelativeLayout)findViewById(R.id.receive_goods);
        rl_preferce=(RelativeLayout)findViewById(R.id.rl_preferce);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker does not return RESULT_CODE, so the current address is kept. Extras
		// that are missing come back null, which makes receiveGoods block.
		if(requestCode == REQUEST_CODE){
			if(resultCode == RESULT_CODE){
				name_odp.setText("收货人："+data.getStringExtra("rname"));
				phone_odp.setText(data.getStringExtra("phone"));
				pro=data.getStringExtra("province");
				cit=data.getStringExtra("city");
				cou=data.getStringExtra("county");
				add=data.getStringExtra("addr");
				place_odp.setText("收货地址:"+pro+cit+cou+add);
			}
		}
		
	}
	
	
	public void receiveGoods(){
		final String url="http://app.shop.example/jm_interface_1_2/index.php/Home/Preferential/confirm_receive";
		// Guards every value the request needs that can still be null. name and phone are not
		// checked, since they are read from the views.
		if(title_object==null||img_object==null||total_object==null||pro==null||cit==null||cou==null||add==null){
			Toast.makeText(OrderPrefenceActivity.this, "订单信息不完整，请稍后重试或选择收货地址", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.add("uid", getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", ""));
		params.add("id",id);
		params.add("name", title_object);
		params.add("image", img_object);
		params.add("payamount",total_object);
		// Strips the label prefix added when the name was displayed, so only the name itself is
		// sent.
		params.add("uname",name_odp.getText().toString().replaceFirst("^收货人：", "").trim());
		params.add("phone",phone_odp.getText().toString().trim());
		params.add("province", pro);
		params.add("city", cit);
		params.add("county", cou);
		params.add("address",add);
		HttpUrl.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String json = new String(responseBody);
				try {
					JSONObject objcon = new JSONObject(json);
					String state=objcon.getString("state");
					// Only state "1" counts as success and leaves the screen. Any other state
					// shows the server's msg and stays, so the user can retry.
					if(state.equals("1")){
						Toast.makeText(OrderPrefenceActivity.this, ""+objcon.getString("msg"), Toast.LENGTH_SHORT).show();
						Intent intent=new Intent(OrderPrefenceActivity.this,MyPreferenceGoodsActivity.class);
						intent.putExtra("order", "order");
						startActivity(intent);
						finish();
					}else{
						Toast.makeText(OrderPrefenceActivity.this, ""+objcon.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A malformed reply is only logged; the user gets no message.
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Toast.makeText(OrderPrefenceActivity.this, "网络连接失败，确认收货未提交，请重试", Toast.LENGTH_SHORT).show();
			}
		});
		
	}
}
