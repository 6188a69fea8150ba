/*
 * Binds order rows for an order list screen and runs the per-order actions that its buttons
 * trigger. The adapter's type is fixed at construction and picks which action buttons and status
 * label every row gets; type 100 instead reads each row's own cate value and reuses the same three
 * button layouts. getView first hides every button, then enables and wires the ones for the chosen
 * case, and fills the product, price and poster fields for all rows. Button clicks read the user
 * id from private shared preferences and call a request method. Each request method shows a
 * progress dialog, sends a GET through the activity's shared Volley queue and, for most actions,
 * reloads the list through MyOrderActivity.loadData(type) on success. Return requests go through a
 * confirmation dialog and a separate async HTTP helper instead.
 */
package com.sg.velnoto.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.guahua.common.cache.DrawableCache;
import com.guahua.common.cache.DrawableDownloadCacheListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.LogisticsActivity;
import com.sg.velnoto.activity.MyOrderActivity;
import com.sg.velnoto.activity.OrderConfirmActivity;
import com.sg.velnoto.view.MyProgressDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row reads its values from a String-keyed map by fixed keys such as orderid, status, price,
 * nums and poster. A missing key makes the toString calls throw a NullPointerException, so every
 * map needs every key that the current type uses.
 */
public class MyOrderAdapter extends BaseAdapter {
	/**
	 * Used for inflating, preferences, toasts and starting activities. The success handlers of
	 * four requests cast it to MyOrderActivity, so it must be that activity for those handlers to
	 * work.
	 */
	private Context context;
	private LayoutInflater inflater;
	/**
	 * This is the same list object the caller passed in, with no copy made, so rows are read from
	 * whatever that list holds when getView runs.
	 */
	private List<Map<String, Object>> list;
	/**
	 * Selects the tab. Values 0, 1, 2 and 3 each select one fixed button set, and 100 lets each
	 * row pick its set from its cate value; any other value leaves all buttons hidden. The same
	 * value is passed back to loadData so that the same tab reloads.
	 */
	private int type;

	/**
	 * The inflater is obtained once here from the same context and is reused for every row.
	 */
	public MyOrderAdapter(final Context context,
			List<Map<String, Object>> list, int type) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.type = type;
	}

	/**
	 * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	private class ViewHolder {
		TextView tv_status, tv_cancel, tv_pay, tv_refund, tv_remind, tv_logistics, tv_confirm_receiving, tv_del;
		ImageView iv_poster;
		TextView tv_brand, tv_gname, tv_keystr, tv_price, tv_numbs,
				tv_nums, tv_amount;
	}

	@Override
	public int getCount() {

		// The row count follows the list size directly; an empty list shows no rows.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The position doubles as the id, so an id identifies a slot in the list rather than an order.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the row for the given position, reusing convertView when the ListView hands one
	 * back.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row looks up its children; on reuse, the holder stored by setTag
		// is read back instead.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_order_item, null);
			holder = new ViewHolder();
			holder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
			holder.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
			holder.tv_refund = (TextView) convertView.findViewById(R.id.tv_refund);
			holder.tv_remind = (TextView) convertView.findViewById(R.id.tv_remind);
			holder.tv_logistics = (TextView) convertView.findViewById(R.id.tv_logistics);
			holder.tv_confirm_receiving = (TextView) convertView.findViewById(R.id.tv_confirm_receiving);
			holder.tv_remind = (TextView) convertView.findViewById(R.id.tv_remind);
			holder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
			holder.tv_gname = (TextView) convertView.findViewById(R.id.tv_gname);
			holder.tv_keystr = (TextView) convertView.findViewById(R.id.tv_keystr);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_numbs = (TextView) convertView.findViewById(R.id.tv_numbs);
			holder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
			holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.iv_poster = (ImageView) convertView.findViewById(R.id.iv_poster);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row may still show another tab's or another item's buttons. Everything is
		// therefore hidden and the label cleared before the case below turns on only its own
		// buttons; without this reset, stale buttons would stay visible.
		holder.tv_status.setText("");
		holder.tv_cancel.setVisibility(View.GONE);
		holder.tv_pay.setVisibility(View.GONE);
		holder.tv_refund.setVisibility(View.GONE);
		holder.tv_remind.setVisibility(View.GONE);
		holder.tv_logistics.setVisibility(View.GONE);
		holder.tv_confirm_receiving.setVisibility(View.GONE);
		holder.tv_del.setVisibility(View.GONE);
		switch (type) {
		case 0:
			holder.tv_status.setText("待付款");
			holder.tv_cancel.setVisibility(View.VISIBLE);
			holder.tv_pay.setVisibility(View.VISIBLE);

			// Listeners are set again on every bind because each one captures position as a final
			// value. Without this, a recycled row would act on the item it showed before.
			holder.tv_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// If no id is stored, the empty default becomes the uid parameter. Every
					// handler below repeats this same lookup.
					String uid = context.getSharedPreferences("zallelin", Context.MODE_PRIVATE)
							.getString("id", "");

					cancelOrder(uid, list.get(position).get("orderid")
							.toString());
				}
			});
			holder.tv_pay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Builds the single-item payload that OrderConfirmActivity receives. The row's
					// nums value is sent under the key goodnumber.
					Map<String, String> map=new HashMap<String, String >();
					map.put("gid", list.get(position).get("gid").toString());
					map.put("rname",list.get(position).get("rname").toString());
					map.put("supplyid",list.get(position).get("supplyid").toString());
					map.put("sale_price",list.get(position).get("sale_price").toString());
					map.put("poster", list.get(position).get("poster").toString());
					map.put("goodnumber",list.get(position).get("nums").toString());
					map.put("gname",list.get(position).get("gname").toString());
					map.put("keystr", list.get(position).get("keystr").toString());
					Gson gson=new Gson();
					List<Object> jobj=new ArrayList<Object>();
					// Gson turns the map into a JSON string, and the one-element list's toString
					// wraps it in brackets. As a result, goodss carries text like [{...}], which
					// reads as a JSON array.
					jobj.add(gson.toJson(map));
					Intent intent=new Intent(context, OrderConfirmActivity.class);
					intent.putExtra("nums", list.get(position).get("nums").toString());	
					// The total is price times quantity in BigDecimal, which keeps the decimal
					// digits exact. For example, price 12.50 and nums 3 give 37.50, printed by
					// toPlainString without an exponent. nums must parse as an int, or parseInt
					// throws.
					intent.putExtra("totalPrice", ""+new BigDecimal(list.get(position).get("price").toString()).multiply(BigDecimal.valueOf(Integer.parseInt(list.get(position).get("nums").toString()))).toPlainString());
					intent.putExtra("goodss", ""+jobj);
					context.startActivity(intent);
				}
			});
			break;

		case 1:
			holder.tv_status.setText("待发货");
			holder.tv_refund.setVisibility(View.VISIBLE);
			holder.tv_remind.setVisibility(View.VISIBLE);
			// Statuses 9 and 52 share one label, 53 gets another, and every other status gets the
			// plain refund label.
			if (Integer.parseInt(list.get(position).get("status").toString()) == 9) {
				holder.tv_refund.setText("退款中");
			} else if (Integer.parseInt(list.get(position).get("status")
					.toString()) == 52) {
				holder.tv_refund.setText("退款中");
			} else if (Integer.parseInt(list.get(position).get("status")
					.toString()) == 53) {
				holder.tv_refund.setText("退款完成");
			} else {
				holder.tv_refund.setText("退款");
			}
			holder.tv_refund.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The same three statuses that relabel the button also block a second request
					// and show a toast instead; only other statuses call refund.
					if (Integer.parseInt(list.get(position).get("status")
							.toString()) == 52
							|| Integer.parseInt(list.get(position)
									.get("status").toString()) == 53
							|| Integer.parseInt(list.get(position)
									.get("status").toString()) == 9) {

						Toast.makeText(context, "您已申请退款", Toast.LENGTH_SHORT)
								.show();
					} else {
						String uid = context.getSharedPreferences("zallelin", Context.MODE_PRIVATE)
								.getString("id", "");

						refund(uid, list.get(position).get("orderid")
								.toString());
					}
				}
			});
			holder.tv_remind.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String uid = context.getSharedPreferences("zallelin", Context.MODE_PRIVATE)
							.getString("id", "");

					remind(uid, list.get(position).get("orderid").toString());
				}
			});
			break;

		// This case gets only the logistics and confirm-receipt buttons, with no delete or refund.
		case 2:
			holder.tv_status.setText("待收货");
			holder.tv_logistics.setVisibility(View.VISIBLE);
			holder.tv_confirm_receiving.setVisibility(View.VISIBLE);
			// The logistics screen receives the order id and uid in a Bundle under the keys
			// orderid and uid.
			holder.tv_logistics.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							LogisticsActivity.class);
					Bundle b = new Bundle();
					b.putString("orderid", list.get(position).get("orderid")
							.toString());
					String uid = context.getSharedPreferences("zallelin", Context.MODE_PRIVATE)
							.getString("id", "");
					b.putString("uid", uid);
					intent.putExtras(b);

					context.startActivity(intent);

				}
			});
			// Confirming receipt calls surething at once, with no confirmation prompt.
			holder.tv_confirm_receiving.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String uid = context.getSharedPreferences("zallelin", Context.MODE_PRIVATE)
							.getString("id", "");
					surething(uid, list.get(position).get("orderid").toString());
				}
			});
			break;

		// Statuses 3 and 4 show the return label, and only they make a click open the return
		// dialog. Statuses 7, 8, 51 and 6 only change the label, and clicks on them do nothing.
		case 3:
			holder.tv_status.setText("已成交");
			holder.tv_refund.setVisibility(View.VISIBLE);
			if (Integer.parseInt(list.get(position).get("status").toString()) == 3
					|| Integer.parseInt(list.get(position).get("status")
							.toString()) == 4) {
				holder.tv_refund.setText("退货");
			} else {
				if (Integer.parseInt(list.get(position).get("status")
						.toString()) == 7) {
					holder.tv_refund.setText("申请退货");
				} else if (Integer.parseInt(list.get(position).get("status")
						.toString()) == 8) {
					holder.tv_refund.setText("退货中");
				} else if (Integer.parseInt(list.get(position).get("status")
						.toString()) == 51) {
					holder.tv_refund.setText("退货完成");
				} else if (Integer.parseInt(list.get(position).get("status")
						.toString()) == 6) {
					holder.tv_refund.setText("关闭订单");
				}
			}
			// Completed orders also get the logistics and delete buttons. Logistics works as in
			// case 2, and delete goes through delorder.
			holder.tv_logistics.setVisibility(View.VISIBLE);
			holder.tv_del.setVisibility(View.VISIBLE);
			holder.tv_logistics.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							LogisticsActivity.class);
					Bundle b = new Bundle();
					b.putString("orderid", list.get(position).get("orderid")
							.toString());
					String uid = context.getSharedPreferences("zallelin", Context.MODE_PRIVATE)
							.getString("id", "");
					b.putString("uid", uid);
					intent.putExtras(b);

					context.startActivity(intent);
				}
			});
			holder.tv_del.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String uid = context.getSharedPreferences("zallelin", Context.MODE_PRIVATE)
							.getString("id", "");
					delorder(uid, list.get(position).get("orderid")
							.toString());
				}
			});
			holder.tv_refund.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					int status = Integer.parseInt(list.get(position).get("status").toString());
					if (status == 3 || status == 4) {
						showPhotoDialog(list.get(position).get("orderid").toString());
					}
					
				}
			});
			break;

		case 100:// 全部
			// Rows whose count is 0 keep the all-hidden state and an empty label. The remaining
			// rows branch on cate, where 1, 2 and 3 repeat the button logic of cases 1, 2 and 3
			// above; a cate outside those gets no buttons. cate is parsed only once count is
			// non-zero.
			if (Integer.parseInt(list.get(position).get("count").toString()) != 0) {
				if (Integer.parseInt(list.get(position).get("cate").toString()) == 1) {
					holder.tv_status.setText("待发货");
					holder.tv_refund.setVisibility(View.VISIBLE);
					holder.tv_remind.setVisibility(View.VISIBLE);
					if (Integer.parseInt(list.get(position).get("status")
							.toString()) == 9) {
						holder.tv_refund.setText("退款中");
					} else if (Integer.parseInt(list.get(position)
							.get("status").toString()) == 52) {
						holder.tv_refund.setText("退款中");
					} else if (Integer.parseInt(list.get(position)
							.get("status").toString()) == 53) {
						holder.tv_refund.setText("退款完成");
					} else {
						holder.tv_refund.setText("退款");
					}
					holder.tv_refund.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (Integer.parseInt(list.get(position)
									.get("status").toString()) == 52
									|| Integer.parseInt(list.get(position)
											.get("status").toString()) == 53
									|| Integer.parseInt(list.get(position)
											.get("status").toString()) == 9) {

								Toast.makeText(context, "您已申请退款",
										Toast.LENGTH_SHORT).show();
							} else {
								// Mode 0 equals Context.MODE_PRIVATE, so this reads the same
								// preferences file as the other handlers.
								String uid = context.getSharedPreferences(
										"zallelin", 0).getString("id", "");

								refund(uid, list.get(position).get("orderid")
										.toString());
							}
						}
					});
					holder.tv_remind.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							String uid = context.getSharedPreferences(
									"zallelin", 0).getString("id", "");

							remind(uid,
									list.get(position).get("orderid").toString());
						}
					});
				} else if (Integer.parseInt(list.get(position).get("cate")
						.toString()) == 2) {
					holder.tv_status.setText("待收货");
					holder.tv_logistics.setVisibility(View.VISIBLE);
					holder.tv_confirm_receiving.setVisibility(View.VISIBLE);
					holder.tv_logistics.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									LogisticsActivity.class);
							Bundle b = new Bundle();
							b.putString("orderid",
									list.get(position).get("orderid")
											.toString());
							String uid = context.getSharedPreferences("zallelin",
									0).getString("id", "");
							b.putString("uid", uid);
							intent.putExtras(b);

							context.startActivity(intent);

						}
					});
					holder.tv_confirm_receiving
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									String uid = context
											.getSharedPreferences("zallelin", Context.MODE_PRIVATE)
											.getString("id", "");
									surething(uid, list.get(position)
											.get("orderid").toString());
								}
							});
				} else if (Integer.parseInt(list.get(position).get("cate")
						.toString()) == 3) {
					holder.tv_status.setText("已成交");
					holder.tv_refund.setVisibility(View.VISIBLE);
					if (Integer.parseInt(list.get(position).get("status")
							.toString()) == 3
							|| Integer.parseInt(list.get(position)
									.get("status").toString()) == 4) {
						holder.tv_refund.setText("退货");
					} else {
						if (Integer.parseInt(list.get(position).get("status")
								.toString()) == 7) {
							holder.tv_refund.setText("申请退货");
						} else if (Integer.parseInt(list.get(position)
								.get("status").toString()) == 8) {
							holder.tv_refund.setText("退货中");
						} else if (Integer.parseInt(list.get(position)
								.get("status").toString()) == 51) {
							holder.tv_refund.setText("退货完成");
						} else if (Integer.parseInt(list.get(position)
								.get("status").toString()) == 6) {
							holder.tv_refund.setText("关闭订单");
						}
					}
					// Follows the same return rule as case 3: only statuses 3 and 4 open the
					// dialog.
					holder.tv_refund.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							int status = Integer.parseInt(list.get(position).get("status").toString());
							if (status == 3 || status == 4) {
								showPhotoDialog(list.get(position).get("orderid").toString());
							}
						}
					});
					holder.tv_logistics.setVisibility(View.VISIBLE);
					holder.tv_del.setVisibility(View.VISIBLE);
					holder.tv_logistics.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									LogisticsActivity.class);
							Bundle b = new Bundle();
							b.putString("orderid",
									list.get(position).get("orderid")
											.toString());
							String uid = context.getSharedPreferences("zallelin",
									0).getString("id", "");
							b.putString("uid", uid);
							intent.putExtras(b);

							context.startActivity(intent);
						}
					});
					holder.tv_del.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							String uid = context.getSharedPreferences("zallelin",
									0).getString("id", "");
							delorder(uid, list.get(position).get("orderid")
									.toString());
						}
					});
				}
			}
			break;
		}
	
		// These fields are filled for every row after the switch, whatever the type, so each map
		// needs rname, poster, gname, keystr, price and nums.
		holder.tv_brand.setText(list.get(position).get("rname").toString());
		final String poster = list.get(position).get("poster").toString();
		// The poster string is stored as the image's tag so that the download callback can tell
		// whether this view still shows the same item.
		holder.iv_poster.setTag(poster);
		// Whatever getDrawableNew returns is shown now. A drawable passed to the listener
		// afterwards is applied only if the tag check below passes.
		holder.iv_poster.setImageDrawable(DrawableCache.getDrawableNew(poster, context,
                context.getCacheDir().getAbsolutePath(), new DrawableDownloadCacheListener() {
                    @Override
                    public void returnDrawable(Drawable drawable, Object... idTag) {
                    	// By the time a download finishes, the row may have been recycled for
                    	// another item with a different tag. Comparing tags keeps a late image off
                    	// the wrong row.
                    	if (poster.equals(holder.iv_poster.getTag())) {
                    		holder.iv_poster.setImageDrawable(drawable);
                    	}
                    }
                }));
		holder.tv_gname.setText(list.get(position).get("gname").toString());
		holder.tv_keystr.setText(list.get(position).get("keystr").toString());
		holder.tv_price.setText(""+Double.parseDouble(String.format(Locale.US, "%.2f",Double.parseDouble(list.get(position).get("price").toString()))));
		holder.tv_price.setText(list.get(position).get("price").toString());
		// tv_numbs shows the quantity with an x prefix, while tv_nums shows the same count inside
		// the item-total sentence.
		holder.tv_numbs.setText("x" + list.get(position).get("nums").toString());
		holder.tv_nums.setText("共" + list.get(position).get("nums").toString() + "件商品");
		// Uses the same BigDecimal product as the pay button's totalPrice; for example, price 9.90
		// with nums 2 shows 19.80.
		holder.tv_amount.setText(""+new BigDecimal(list.get(position).get("price").toString()).multiply(BigDecimal.valueOf(Integer.parseInt(list.get(position).get("nums").toString()))).toPlainString());
		return convertView;
	}

	// 删除订单
	private StringRequest stringRequest_delorder = null;

	/**
	 * Deletes the order on the server, then reloads the current tab. The four Volley-based actions
	 * share this shape: show the progress dialog, build a GET with uid and orderid in the query,
	 * add it to MyOrderActivity's static request queue, and handle one of two callbacks.
	 */
	private void delorder(String uid, String orderid) {

		String urlString = "http://app.shop.example/jm_interface/index.php/home/user/delorder?uid="
				+ uid + "&orderid=" + orderid;
		// The dialog is shown before the request is queued, and both callbacks cancel it first, so
		// it closes even when parsing fails.
		MyProgressDialog.progressDialog(context);
		Log.e("123", "==urlString:" + urlString);
		stringRequest_delorder = new StringRequest(urlString,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						MyProgressDialog.cancleProgress();
						// A body of exactly [] (in any case) means there is nothing to report, so
						// no toast or reload happens. Any other body must be a JSON object: its
						// msg is toasted and the list reloaded, and a JSONException only prints a
						// stack trace.
						if (!response.equalsIgnoreCase("[]") && response != null) {
							try {
								JSONObject j_ob = new JSONObject(response);
								Toast.makeText(context,
										j_ob.get("msg").toString(),
										Toast.LENGTH_SHORT).show();
								((MyOrderActivity) context).loadData(type);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// On any Volley error the dialog is dismissed and a generic load-failure
						// toast is shown; the list is not reloaded.
						MyProgressDialog.cancleProgress();
						Toast.makeText(context, "数据加载异常...",
								Toast.LENGTH_SHORT).show();
					}
				});

		// The queue is a static field of MyOrderActivity and must already exist before any row
		// button is clicked.
		MyOrderActivity.requestQueue.add(stringRequest_delorder);

	}

	// 确定收货
	private StringRequest stringRequest_surething = null;

	/**
	 * Confirms receipt of the order. On a reply other than [], it toasts the server's msg and
	 * reloads the tab through loadData(type).
	 */
	private void surething(String uid, String orderid) {

		String urlString = "http://app.shop.example/jm_interface/index.php/Home/user/surething?uid="
				+ uid + "&orderid=" + orderid;
		MyProgressDialog.progressDialog(context);
		Log.e("123", "==urlString:" + urlString);
		stringRequest_surething = new StringRequest(urlString,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						MyProgressDialog.cancleProgress();
						if (!response.equalsIgnoreCase("[]") && response != null) {
							try {
								JSONObject j_ob = new JSONObject(response);
								Toast.makeText(context,
										j_ob.get("msg").toString(),
										Toast.LENGTH_SHORT).show();
								((MyOrderActivity) context).loadData(type);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						MyProgressDialog.cancleProgress();
						Toast.makeText(context, "数据加载异常...",
								Toast.LENGTH_SHORT).show();
					}
				});

		MyOrderActivity.requestQueue.add(stringRequest_surething);

	}

	// 提醒发货
	private StringRequest stringRequest_resendgoods = null;

	/**
	 * Asks the server to prompt shipment. Unlike the other Volley actions, success only toasts the
	 * msg and does not reload, so the row stays unchanged.
	 */
	private void remind(String uid, String orderid) {

		String urlString = "http://app.shop.example/jm_interface/index.php/Home/user/resendgoods?uid="
				+ uid + "&orderid=" + orderid;
		MyProgressDialog.progressDialog(context);
		Log.e("123", "==urlString:" + urlString);
		stringRequest_resendgoods = new StringRequest(urlString,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						MyProgressDialog.cancleProgress();
						if (!response.equalsIgnoreCase("[]") && response != null) {
							try {
								JSONObject j_ob = new JSONObject(response);
								Toast.makeText(context,
										j_ob.get("msg").toString(),
										Toast.LENGTH_SHORT).show();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						MyProgressDialog.cancleProgress();
						Toast.makeText(context, "数据加载异常...",
								Toast.LENGTH_SHORT).show();
					}
				});

		MyOrderActivity.requestQueue.add(stringRequest_resendgoods);

	}

	// 申请退款
	private StringRequest stringRequest_backmoney = null;

	/**
	 * Requests a refund; the click handlers call it only for statuses other than 9, 52 and 53. A
	 * successful reply reloads the tab, so the row is rebuilt from fresh data.
	 */
	private void refund(String uid, String orderid) {

		String urlString = "http://app.shop.example/jm_interface/index.php/Home/user/backmoney?uid="
				+ uid + "&orderid=" + orderid;
		MyProgressDialog.progressDialog(context);
		Log.e("123", "==urlString:" + urlString);
		stringRequest_backmoney = new StringRequest(urlString,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						MyProgressDialog.cancleProgress();
						if (!response.equalsIgnoreCase("[]") && response != null) {
							try {
								JSONObject j_ob = new JSONObject(response);
								Toast.makeText(context,
										j_ob.get("msg").toString(),
										Toast.LENGTH_SHORT).show();

								((MyOrderActivity) context).loadData(type);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						MyProgressDialog.cancleProgress();
						Toast.makeText(context, "数据加载异常...",
								Toast.LENGTH_SHORT).show();
					}
				});

		MyOrderActivity.requestQueue.add(stringRequest_backmoney);

	}

	// 取消订单
	private StringRequest stringRequest_cancelorder = null;

	/**
	 * Cancels an unpaid order and is reached only from the type 0 cancel button. It reloads the
	 * tab on any reply other than [].
	 */
	private void cancelOrder(String uid, String orderid) {

		String urlString = "http://app.shop.example/jm_interface/index.php/home/user/cancelorder?uid="
				+ uid + "&orderid=" + orderid;
		MyProgressDialog.progressDialog(context);
		Log.e("123", "==urlString:" + urlString);
		stringRequest_cancelorder = new StringRequest(urlString,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						MyProgressDialog.cancleProgress();
						if (!response.equalsIgnoreCase("[]") && response != null) {
							try {
								JSONObject j_ob = new JSONObject(response);
								Toast.makeText(context,
										j_ob.get("msg").toString(),
										Toast.LENGTH_SHORT).show();
								((MyOrderActivity) context).loadData(type);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						MyProgressDialog.cancleProgress();
						Toast.makeText(context, "数据加载异常...",
								Toast.LENGTH_SHORT).show();
					}
				});

		MyOrderActivity.requestQueue.add(stringRequest_cancelorder);

	}


	/**
	 * 显示退货确认弹框
	 */
	private void showPhotoDialog(final String orderid) {
		// Opens a two-button confirmation for a return request. Only the confirm button calls
		// backThing, and both buttons close the dialog.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		// The custom layout is set on the window after show(), because AlertDialog builds its own
		// content when it is first shown and would replace a layout set earlier. For the same
		// reason, views are looked up through the window.
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,return_goods.xml文件中定义view内容
		window.setContentView(R.layout.return_goods);
		TextView mSure = (TextView) window.findViewById(R.id.tv_alert_sure);
		mSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The request starts before the dialog is cancelled, and its result arrives later
				// as a toast, separate from the dialog.
				backThing(orderid);
				dlg.cancel();
			}
		});

		TextView mCancel = (TextView) window.findViewById(R.id.tv_alert_cancel);
		mCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});

	}
	
	/**
	 * Submits a return through the HttpUrl helper and a loopj AsyncHttpResponseHandler rather than
	 * the Volley queue. It sends only orderid, with no uid, shows no progress dialog and does not
	 * reload the list afterwards.
	 */
	private void backThing(String orderid){
		String url = "http://app.shop.example/jm_interface/index.php/Home/user/backthing?&orderid=" + orderid;
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The bytes are decoded with the platform default charset before parsing.
				String con = new String(responseBody);
				JSONObject objs;
				try {
					objs = new JSONObject(con);
					// Only state 1 produces the fixed submitted toast, and any other state is
					// silent. A missing state key or a non-JSON body ends in the printed
					// JSONException.
					int state = objs.getInt("state");
					if(state == 1){
						String msg = objs.getString("msg");
						Toast.makeText(context, "申请已提交", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Any failed request, including a non-2xx reply, shows the same retry toast.
				Toast.makeText(context, "网络异常,请重新尝试", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
