/*
 * Loads the signed-in user's cart from the server and groups its lines into ShopBrand groups of
 * ShopGood items. The groups are shown in an expandable list through StatusExpandAdapter. The
 * adapter reports checkbox, quantity and single-item delete actions back through its
 * CheckInterface and ModifyCountInterface callbacks. Each handler updates the model objects in
 * oneList, notifies the adapter and calls calculate. calculate rebuilds totalPrice, totalCount and
 * lists, the JSON strings of the chosen items. Paying posts lists to a shelf-status check and, on
 * success, opens OrderConfirmActivity with the same list and the total; deleting removes items
 * locally and sends one delete request per removed item.
 */
package com.sg.velnoto.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.google.gson.Gson;
import com.talvalia.json.JsonMyShoppingCart;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.adapter.StatusExpandAdapter;
import com.sg.velnoto.bean.ShopBrand;
import com.sg.velnoto.bean.ShopGood;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its adapter's callback target, so every checkbox or quantity change made in a
 * row comes back to the methods below.
 */
public class ShoppingCartActivity extends MyActivity implements
		StatusExpandAdapter.CheckInterface, StatusExpandAdapter.ModifyCountInterface, View.OnClickListener, AdapterView.OnItemClickListener {
	/** 总价格 */
	private TextView tv_total_price;
	/** 去结算 */
	private TextView tv_go_to_pay;
	/** 全选与反选 */
	private CheckBox cb_check_all;
	/** 父控件 */
	private ExpandableListView expandableListView;
	/** 购物车为空的显示 */
	private LinearLayout kongbai,ll_text;
	private ImageView iv_null;
	private TextView tv_left_null,tv_right_null;
	private StatusExpandAdapter viewAdapter;
	/** 删除 */
	private TextView tv_delete;
	/**
	 * Holds whichever confirmation dialog was built last; the bulk-delete and single-delete flows
	 * both reuse it.
	 */
	AlertDialog alert;
	/** 总价钱 */
	private double totalPrice = 0.00;
	/** 总个数 */
	private int totalCount = 0;
	/**
	 * The model the adapter displays; it is rebuilt by initData and then changed in place by the
	 * check, count and delete handlers.
	 */
	private List<ShopBrand> oneList;
	private List<ShopGood> twoList;
	/**
	 * Static, so the parsed groups outlive this activity instance; getResult clears it before each
	 * successful parse.
	 */
	private static List<Map<String, Object>> list_cartgroup = new ArrayList<Map<String, Object>>();
	/**
	 * Parallel to list_cartgroup: entry i holds the item maps that belong to group i.
	 */
	private static List<List<Map<String, Object>>> list_childs = new ArrayList<List<Map<String, Object>>>();
	private boolean falg = false;

	/**
	 * Rebuilt by every calculate call; its toString() is both the request body for the shelf check
	 * and the "goodss" extra.
	 */
	private List<Object> lists = new ArrayList<Object>();
	@Override protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingcart);
		setTitle("购物车");
		setTitleLeftImg(R.drawable.ico_back);
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		kongbai = (LinearLayout) findViewById(R.id.kongbai);
		ll_text = (LinearLayout) findViewById(R.id.ll_text);
		iv_null = (ImageView) findViewById(R.id.iv_null);
		tv_left_null = (TextView) findViewById(R.id.tv_left_null);
		tv_right_null = (TextView) findViewById(R.id.tv_right_null);
		// The empty-cart panel stays hidden until a response reports an empty cart or cannot be
		// parsed.
		kongbai.setVisibility(View.GONE);
		iv_null.setImageResource(R.drawable.shop_car);
		tv_left_null.setText("购物车竟然是空的，马上去选购");
		tv_right_null.setText("精品");


		expandableListView.setGroupIndicator(null);
		cb_check_all = (CheckBox) findViewById(R.id.cb_check_all);
		cb_check_all.setOnClickListener(this);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		tv_delete.setOnClickListener(this);
		tv_go_to_pay = (TextView) findViewById(R.id.tv_go_to_pay);
		tv_go_to_pay.setOnClickListener(this);
		getResult();
		ll_text.setOnClickListener(this);
	}
	/**
	 * Asynchronously fetches the cart for the stored user id; on success it fills the two static
	 * lists and hands off to initData.
	 */
	private void getResult() {
		SharedPreferences preferences = getSharedPreferences("zallelin", MODE_PRIVATE);
		String idName = preferences.getString("id", "");
		String url = "http://api.shop.example:13000/app_interface/user/shoppcart.htm?uid="+ idName;
		Log.i("addadressdev==","url -- "+url);
		HttpUrl.get( url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, org.apache.http.Header[] headers,byte[] responseBody) {
				String result = new String(responseBody);
				Log.i("addadressdev==",result);
				// Both lists are cleared first so that a reload does not append to the data from
				// an earlier response.
				if(list_childs.size()!=0){
					list_childs.clear();
				}
				if(list_cartgroup.size()!=0){
					list_cartgroup.clear();
				}
				try {
					// A cart is shown only when state equals "1" ignoring case and msg is not the
					// literal text "[]". For example, {"state":"1","msg":"[]"} takes the
					// empty-cart branch.
					if (new JSONObject(result).get("state").toString()
							.equalsIgnoreCase("1")
							&& ! new JSONObject(result).get("msg").toString().equalsIgnoreCase("[]")) {
						falg = true;
						list_cartgroup = JsonMyShoppingCart.JsonKeyToList(result);
						for (int i = 0; i < list_cartgroup.size(); i++) {
							// Each group's items are looked up in the response by that group's
							// "name" value.
							List<Map<String, Object>> list_child = JsonMyShoppingCart
									.JsonChildsToList(result, list_cartgroup.get(i)
											.get("name").toString());
							list_childs.add(list_child);
						}
						initData();
					}else{
						Toast.makeText(MyActivity.context, "您没有添加任何商品", Toast.LENGTH_SHORT).show();
						kongbai.setVisibility(View.VISIBLE);
						falg = false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MyActivity.context, "购物车数据加载失败", Toast.LENGTH_SHORT).show();
					kongbai.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onFailure(int statusCode, org.apache.http.Header[] headers,byte[] responseBody, Throwable error) {
				Toast.makeText(MyActivity.context, "网络异常，购物车加载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Turns the parsed maps into ShopBrand and ShopGood beans and attaches a new adapter. It
	 * expects list_childs to have one entry per group. Each item map must contain every key read
	 * below, because toString() on a missing key's null value throws NullPointerException.
	 */
	protected void initData() {
		oneList = new ArrayList<ShopBrand>();

		for (int i = 0; i < list_cartgroup.size(); i++) {
			ShopBrand one = new ShopBrand();
			one.setName(list_cartgroup.get(i).get("name"));
			twoList = new ArrayList<ShopGood>();
			Log.i("addadressdev==","urlsize -- "+ list_childs.get(i));
			List<Map<String, Object>> childs = list_childs.get(i);
			for (int j = 0; j < childs.size(); j++) {
				ShopGood two = new ShopGood();
				two.setId(childs.get(j).get("id").toString());
				two.setSupplyid(childs.get(j).get("supplyid").toString());
				two.setShopid(childs.get(j).get("shopid").toString());
				two.setGid(childs.get(j).get("gid").toString());
				two.setKeystr(childs.get(j).get("keystr").toString());
				two.setGname(childs.get(j).get("gname").toString());
				two.setPoster(childs.get(j).get("poster").toString());
				two.setSale_price(childs.get(j).get("sale_price").toString());
				// The server's "carnums" becomes the item's quantity, which calculate and the +/-
				// handlers parse as an int.
				two.setGoodnumber(childs.get(j).get("carnums").toString());
				two.setRname(childs.get(j).get("rname").toString());
				two.setShareurl(childs.get(j).get("shareurl").toString());
				two.setUpstatus(childs.get(j).get("upstatus").toString());
				two.setAndedit(childs.get(j).get("andedit").toString());
				twoList.add(two);
			}
			one.setTwoList(twoList);
			oneList.add(one);
		}
		viewAdapter = new StatusExpandAdapter(this, oneList);
		viewAdapter.setCheckInterface(this);
		viewAdapter.setModifyCountInterface(this);
		expandableListView.setAdapter(viewAdapter);
		expandableListView.setGroupIndicator(null);
		// Right after setAdapter every group is collapsed, so the list's count equals the number
		// of groups, and the loop opens each one.
		int groupCount = expandableListView.getCount();
		for (int i = 0; i < groupCount; i++) {
			expandableListView.expandGroup(i);
		}
		expandableListView.setFocusable(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_text:
				// The target fragment is set through a static before MainHomeActivity starts;
				// finish() then drops the cart from the back stack.
				MainHomeActivity.setindex("REFINE_FRAGMENT");
				Intent inten = new Intent(ShoppingCartActivity.this,MainHomeActivity.class);
				startActivity(inten);
				finish();
				break;
			case R.id.cb_check_all:
				// Tests the parsed list_cartgroup rather than oneList, so an empty response blocks
				// select-all.
				if(list_cartgroup.size() ==0 ){
					Toast.makeText(context, "您还没有添加任何商品", Toast.LENGTH_LONG).show();
				}else{
					doCheckAll();
				}
				break;
			case R.id.tv_delete:
				// A zero total stands for "nothing chosen"; chosen items whose prices sum to 0 are
				// treated the same way.
				if (totalPrice == 0.00) {
					Toast.makeText(context, "请选择要移除的商品", Toast.LENGTH_LONG).show();
				} else {
					if (ShoppingCartActivity.this != null) {
						alert = new AlertDialog.Builder(ShoppingCartActivity.this).create();
						alert.setTitle("操作提示");
						alert.setMessage("您确定要将这些商品从购物车中移除吗？");
						alert.setButton(AlertDialog.BUTTON_NEGATIVE,"取消",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						alert.setButton(AlertDialog.BUTTON_POSITIVE,"确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Deletion runs only from this positive button; the negative
								// button just dismisses the dialog.
								doDelete();
								falg = false;
							}
						});
						alert.show();
					}

				}
				break;
			case R.id.tv_go_to_pay:
				if (totalPrice == 0.00) {
					Toast.makeText(context, "请选择要支付的商品", Toast.LENGTH_LONG).show();
				} else {
					getgoodsxiajia();
				}
				break;
		}
	}


	/**
	 * Before payment, asks the server whether the chosen goods can still be sold. The body is
	 * ArrayList.toString() of the JSON strings, e.g. [{"id":"1",...}, {"id":"2",...}].
	 */
	private void getgoodsxiajia() {
		String url = "http://api.shop.example:13000/app_interface/boutique/boutiquepage/isoffshelf.htm";
		RequestParams goole = new RequestParams();
		goole.add("goods",lists.toString());
		Log.i("goosinff",lists.toString());
		HttpUrl.post(url, goole,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				final String con = new String( responseBody );
				Log.i("goosinff",con);
				try {
					JSONObject obj_con = new JSONObject(con);
					// Only state "1" opens the order screen; the total travels as a string such as
					// "28.0".
					if(obj_con.getString("state").equals("1")){
						Intent intent = new Intent(ShoppingCartActivity.this,OrderConfirmActivity.class);
						intent.putExtra("goodss",lists.toString());
						intent.putExtra("totalPrice",""+totalPrice);
						startActivity(intent);
					}else{
						String msg=obj_con.getString("msg");
						Toast.makeText(MyActivity.context,msg,Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(MyActivity.context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}
	@Override protected void onRightClick(View view) {
	}
	/**
	 * Bulk delete: for every group it collects the chosen items and sends a delete request for
	 * each one's shopid. It removes those items from the group and drops groups whose own flag is
	 * chosen, then recalculates. Local removal does not wait for the server's replies.
	 */
	protected void doDelete() {
		List<ShopBrand> toBeDeleteGroups = new ArrayList<ShopBrand>();// 待删除的组元素
		for (int i = 0; i < oneList.size(); i++) {
			ShopBrand group = oneList.get(i);
			if (group.isChoosed()) {
				toBeDeleteGroups.add(group);
			}
			viewAdapter.notifyDataSetChanged();
			List<ShopGood> toBeDeleteProducts = new ArrayList<ShopGood>();
			List<ShopGood> childs = group.getTwoList();
			for (int j = 0; j < childs.size(); j++) {
				if (childs.get(j).isChoosed()) {
					toBeDeleteProducts.add(childs.get(j));
					deleteItem(childs.get(j).getShopid());
				}
			}
			// Removal happens after the index loop so the list is not shortened while it is being
			// walked.
			childs.removeAll(toBeDeleteProducts);
			viewAdapter.notifyDataSetChanged();
		}
		oneList.removeAll(toBeDeleteGroups);
		viewAdapter.notifyDataSetChanged();
		calculate();
	}
	/**
	 * Sends one asynchronous delete request for the given shopid; a success reply is only logged,
	 * and a failure shows a toast without restoring the item locally.
	 */
	private void deleteItem(final String id) {
		String url = "http://api.shop.example:13000/app_interface/miniapps/deleteshopcart.htm?shopids="+id;
		Log.i("shaopppp222,", url);
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String con = new String( responseBody );
				Log.i("shaopppp,", con);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(MyActivity.context, "网络异常，商品移除失败，请刷新后重试", Toast.LENGTH_SHORT).show();
			}
		});
		// Runs right away, before the request's reply arrives.
		viewAdapter.notifyDataSetChanged();
	}
	/**
	 * Recomputes the totals from scratch over all chosen items. For example, a chosen item with
	 * price "12.5" and quantity "2" plus one with price "3" and quantity "1" give totalPrice 28.0
	 * and totalCount 2. totalCount counts lines, not units.
	 */
	private void calculate() {
		totalCount = 0;
		totalPrice = 0.00;
		lists.clear();
		for (int i = 0; i < oneList.size(); i++) {
			ShopBrand group = oneList.get(i);
			List<ShopGood> childs = group.getTwoList();
			for (int j = 0; j < childs.size(); j++) {
				ShopGood product = childs.get(j);
				if (product.isChoosed()) {
					totalCount++;
					// A price or quantity that is not numeric throws NumberFormatException here.
					totalPrice += Double.parseDouble(product.getSale_price())* Integer.parseInt(product.getGoodnumber());
					lists.add(new Gson().toJson(product).toString());
				}
			}
		}
		tv_total_price.setText("￥" + totalPrice);
		tv_go_to_pay.setText("去支付(" + totalCount + ")");
	}
	// 所有组都选中时勾选全选框
	private void doRefreshCheck() {
		// With an empty oneList the count is 0 and equals the size, so the select-all box ends up
		// checked.
		int isCheckedBrandCount = 0;
		// 组元素的遍历
		for (int j = 0; j < oneList.size(); j++) {
			ShopBrand grouop = oneList.get(j);
			if (grouop.isChoosed()) {
				isCheckedBrandCount++;
			}
		}

		if (isCheckedBrandCount == oneList.size()) {
			cb_check_all.setChecked(true);
		} else {
			cb_check_all.setChecked(false);
		}
	}
	/**
	 * Reads the checkbox after the click has toggled it, and pushes that state to every group and
	 * all of its items.
	 */
	private void doCheckAll() {
		for (int i = 0; i < oneList.size(); i++) {
			oneList.get(i).setChoosed(cb_check_all.isChecked());
			// checkGroup also recalculates, so calculate runs once per group here.
			checkGroup(i, cb_check_all.isChecked());// 让每组里面的条目处于同种状态
		}
		viewAdapter.notifyDataSetChanged();
	}
	@Override
	public void doIncrease(int groupPosition, int childPosition,View showCountView) {
		ShopGood product = viewAdapter.getChild(groupPosition, childPosition);
		int currentCount = Integer.parseInt(product.getGoodnumber());
		currentCount++;
		product.setGoodnumber(currentCount + "");
		((TextView) showCountView).setText(currentCount + "");
		viewAdapter.notifyDataSetChanged();
		calculate();
	}
	@Override
	public void doIncrease(int groupPosition, int childPosition,View showCountView, boolean isChecked) {
	}
	@Override
	public void doDecrease(int groupPosition, int childPosition,View showCountView, boolean isChecked) {

	}
	@Override
	public void doDecrease(int groupPosition, int childPosition,View showCountView) {
		// Lowers the quantity but never below 1; for example, "1" becomes 0 and is clamped back to
		// 1.
		ShopGood product = viewAdapter.getChild(groupPosition, childPosition);
		int currentCount = Integer.parseInt(product.getGoodnumber());
		currentCount--;
		if (currentCount < 1) {
			currentCount = 1;
		}
		product.setGoodnumber(currentCount + "");
		((TextView) showCountView).setText(currentCount + "");
		viewAdapter.notifyDataSetChanged();
		calculate();
	}
	@Override
	public void dodetele(final ShopGood shopGood) {
		new ArrayList<ShopBrand>();// 待删除的组元素
		if (ShoppingCartActivity.this != null) {
			alert = new AlertDialog.Builder(ShoppingCartActivity.this).create();
			alert.setTitle("操作提示");
			alert.setMessage("您确定要将这些商品从购物车中移除吗？");
			alert.setButton(AlertDialog.BUTTON_NEGATIVE,"确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					doDeleteitem(shopGood);
					falg = false;
				}
			});
			alert.setButton(AlertDialog.BUTTON_POSITIVE,"取消",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alert.show();
		}

	}
	/**
	 * Removes the given item from every group's list, which has no effect on groups that do not
	 * contain it, then recalculates.
	 */
	protected void doDeleteitem(ShopGood shopGood) {
		Log.i("dev22","101");
		List<ShopBrand> toBeDeleteGroups = new ArrayList<ShopBrand>();// 待删除的组元素
		for (int i = 0; i < oneList.size(); i++) {
			ShopBrand group = oneList.get(i);
			List<ShopGood> toBeDeleteProducts = new ArrayList<ShopGood>();
			List<ShopGood> childs = group.getTwoList();
			toBeDeleteProducts.add(shopGood);
			deleteItem(shopGood.getShopid());
			childs.removeAll(toBeDeleteProducts);
			// A group left with no items is removed from the adapter's model.
			if (childs.size() == 0) {
				oneList.remove(group);
			}
			viewAdapter.notifyDataSetChanged();
		}
		oneList.removeAll(toBeDeleteGroups);
		viewAdapter.notifyDataSetChanged();
		calculate();
	}
	@Override
	public void checkGroup(int groupPosition, boolean isChecked) {
		ShopBrand group = oneList.get(groupPosition);
		List<ShopGood> childs = group.getTwoList();
		for (int i = 0; i < childs.size(); i++) {
			childs.get(i).setChoosed(isChecked);
		}
		viewAdapter.notifyDataSetChanged();
		calculate();
	}
	@Override
	public void checkBianJI(int groupPosition, String BrandGroup) {
		ShopBrand grop = oneList.get(groupPosition);
		List<ShopGood> childs = grop.getTwoList();
		for (int i = 0; i < childs.size(); i++) {
			childs.get(i).setAndedit(BrandGroup);
		}
		viewAdapter.notifyDataSetChanged();
	}
	@Override
	public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
		boolean allChildSameState = true;// 判断改组下面的所有子元素是否是同一种状态
		ShopBrand group = oneList.get(groupPosition);
		List<ShopGood> childs = group.getTwoList();
		for (int i = 0; i < childs.size(); i++) {
			if (childs.get(i).isChoosed() != isChecked) {
				allChildSameState = false;
				break;
			}
		}
		if (allChildSameState) {
			group.setChoosed(isChecked);// 如果所有子元素状态相同，那么对应的组元素被设为这种统一状态
		} else {
			group.setChoosed(false);// 否则，组元素一律设置为未选中状态
		}

		viewAdapter.notifyDataSetChanged();
		calculate();
		// Runs after the group flag is updated so that the select-all box reflects the new group
		// state.
		doRefreshCheck();
	}
	@Override
	protected void onLeftImageViewClick(View view) {
		super.onLeftImageViewClick(view);
		this.finish();
	}
}
