/*
 * Fills the rows of an order list from a list of order records, with the status label and action
 * buttons of each row chosen by a type fixed for the whole adapter, or, for type 100, by each
 * row's own cate value. Buttons either start other screens with the order id, amount and fee as
 * extras, call back into the hosting MyOrderActivity, or send a request through remind, surething
 * or delorder. The last two are reached only through the showPhotoDialog5 confirmation dialog.
 * Each request is an HTTP GET whose JSON reply is shown as a toast, and a successful confirm or
 * delete makes the host reload page 1. The user id sent with each request is read from the app's
 * shared preferences at click time.
 */
package com.sg.velnoto.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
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

import com.guahua.common.cache.DrawableCache;
import com.guahua.common.cache.DrawableDownloadCacheListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.ApplyForReturnActivity;
import com.sg.velnoto.activity.DrawBackActivity;
import com.sg.velnoto.activity.LogisticsActivity;
import com.sg.velnoto.activity.MyOrderActivity;
import com.sg.velnoto.activity.NegotiateActivity;
import com.sg.velnoto.activity.OrderPayActivity;
import com.sg.velnoto.bean.OrderitemInfo;
import com.sg.velnoto.utils.CommonUtils;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderItemAdapter extends BaseAdapter {
    /**
     * Used for inflating, resources, starting activities and reading preferences, and cast to
     * MyOrderActivity by the cancel, coupon-share, confirm-receipt and delete paths, so the
     * adapter must be created with that activity as its context or those clicks throw
     * ClassCastException.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so getCount and every row read the caller's list as it is now. Click
     * handlers call mDate.get(position) when clicked rather than when bound, so they act on
     * whatever record sits at that index at click time.
     */
    private List<OrderitemInfo> mDate;
    /**
     * 0 to 3 give every row the same state layout; 100 picks a layout per row from its cate value
     * ("1", "2", "3" or "0"). Any other value leaves every button hidden and the status text
     * empty.
     */
    private int type;

    /**
     * Stores the list reference and type as given and builds one inflater for all rows.
     */
    public MyOrderItemAdapter(Context context, List<OrderitemInfo> date, int type) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mDate = date;
        this.type = type;
    }

    /**
     * Row count tracks the list size; a null list would throw here.
     */
    public int getCount() {
        return this.mDate.size();
    }

    public Object getItem(int i) {
        return this.mDate.get(i);
    }

    /**
     * The id is just the position, so it does not stay with a record if the list is reordered.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Binds the row at position, reusing a recycled row when the list offers one. The state switch
     * sets labels, visibility and listeners first, then the shared fields (brand, poster, name,
     * time, spec, price, quantity, amount) are filled for every row.
     */
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View convertView = view;
        // A new row is inflated with no parent and its views are looked up once into a ViewHolder
        // kept in the row's tag. Recycled rows take the holder back from the tag instead of
        // searching again.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.my_order_item, null);
            holder = new ViewHolder();
            holder.tv_brand = convertView.findViewById(R.id.tv_brand);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.tv_cancel = convertView.findViewById(R.id.tv_cancel);
            holder.tv_pay = convertView.findViewById(R.id.tv_pay);
            holder.tv_refund = convertView.findViewById(R.id.tv_refund);
            holder.tv_remind = convertView.findViewById(R.id.tv_remind);
            holder.tv_logistics = convertView.findViewById(R.id.tv_logistics);
            holder.tv_confirm_receiving = convertView.findViewById(R.id.tv_confirm_receiving);
            holder.tv_remind = convertView.findViewById(R.id.tv_remind);
            holder.tv_del = convertView.findViewById(R.id.tv_del);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_gname = convertView.findViewById(R.id.tv_gname);
            holder.tv_keystr = convertView.findViewById(R.id.tv_keystr);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_fuhao = convertView.findViewById(R.id.tv_fuhao);
            holder.tv_fuhao_pri = convertView.findViewById(R.id.tv_fuhao_pri);
            holder.tv_numbs = convertView.findViewById(R.id.tv_numbs);
            holder.tv_nums = convertView.findViewById(R.id.tv_nums);
            holder.tv_amount = convertView.findViewById(R.id.tv_amount);
            holder.iv_poster = convertView.findViewById(R.id.iv_poster);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may still show the buttons of the order it held before. Every action
        // button is hidden and the status cleared here, so each case below only has to turn on its
        // own buttons.
        holder.tv_status.setText("");
        holder.tv_cancel.setVisibility(View.GONE);
        holder.tv_pay.setVisibility(View.GONE);
        holder.tv_refund.setVisibility(View.GONE);
        holder.tv_remind.setVisibility(View.GONE);
        holder.tv_logistics.setVisibility(View.GONE);
        holder.tv_confirm_receiving.setVisibility(View.GONE);
        holder.tv_del.setVisibility(View.GONE);
        // Each case sets the status colour itself, so a new case must also set it or it keeps the
        // colour of the row's previous order.
        switch (this.type) {
            // Rows in this state get cancel and pay buttons only.
            case 0:
                holder.tv_status.setText("待付款");
                holder.tv_status.setTextColor(this.context.getResources().getColor(R.color.text_blue));
                holder.tv_cancel.setVisibility(View.VISIBLE);
                holder.tv_pay.setVisibility(View.VISIBLE);
                // Cancelling is left to the host activity, which gets the order id of this row.
                holder.tv_cancel.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        ((MyOrderActivity) MyOrderItemAdapter.this.context).showpopWindow(MyOrderItemAdapter.this.mDate.get(position).getOrderid());
                    }
                });
                // Hands the pay screen the amount, order id, goods name and creation time as
                // direct extras, plus a fixed "way" value of "2".
                holder.tv_pay.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(MyOrderItemAdapter.this.context, OrderPayActivity.class);
                        intent.putExtra("amount", MyOrderItemAdapter.this.mDate.get(position).getAmount());
                        intent.putExtra("orderid", MyOrderItemAdapter.this.mDate.get(position).getOrderid());
                        intent.putExtra("way", "2");
                        intent.putExtra("gname", MyOrderItemAdapter.this.mDate.get(position).getOrderGoodInfo().getGname());
                        intent.putExtra("ctime", MyOrderItemAdapter.this.mDate.get(position).getCtime());
                        MyOrderItemAdapter.this.context.startActivity(intent);
                    }
                });
                break;
            // Rows in this state show a refund button. The remind button is shown only while no
            // refund status is set.
            case 1:
                holder.tv_status.setText("待发货");
                holder.tv_status.setTextColor(this.context.getResources().getColor(R.color.text_blue));
                holder.tv_refund.setVisibility(View.VISIBLE);
                // Statuses "9" and "52" share the in-progress refund label and "53" gets the
                // finished label; in all three the remind button stays hidden. Any other status
                // shows the apply-for-refund label and the remind button. For example, status "52"
                // shows 退款中 with no remind button.
                if (this.mDate.get(position).getStatus().equals("9")) {
                    holder.tv_refund.setText("退款中");
                    holder.tv_remind.setVisibility(View.GONE);
                } else if (this.mDate.get(position).getStatus().equals("52")) {
                    holder.tv_refund.setText("退款中");
                    holder.tv_remind.setVisibility(View.GONE);
                } else if (this.mDate.get(position).getStatus().equals("53")) {
                    holder.tv_refund.setText("退款完成");
                    holder.tv_remind.setVisibility(View.GONE);
                } else {
                    holder.tv_refund.setText("申请退款");
                    holder.tv_remind.setVisibility(View.VISIBLE);
                }
                // Re-reads the status when clicked. "9", "52" or "53" open NegotiateActivity with
                // a refund-only apply text, and anything else opens DrawBackActivity. The order id
                // and fee go in a Bundle and the amount as a direct extra; putExtras merges the
                // bundle into the same extras, so the target sees all keys together.
                holder.tv_refund.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (MyOrderItemAdapter.this.mDate.get(position).getStatus().equals("52") || MyOrderItemAdapter.this.mDate.get(position).getStatus().equals("53") || MyOrderItemAdapter.this.mDate.get(position).getStatus().equals("9")) {
                            Intent intent = new Intent(MyOrderItemAdapter.this.context, NegotiateActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderid", MyOrderItemAdapter.this.mDate.get(position).getOrderid());
                            intent.putExtra("amount", MyOrderItemAdapter.this.mDate.get(position).getAmount());
                            bundle.putString("fee", MyOrderItemAdapter.this.mDate.get(position).getFee());
                            intent.putExtra("apply", "协商仅退款");
                            intent.putExtras(bundle);
                            MyOrderItemAdapter.this.context.startActivity(intent);
                            return;
                        }
                        Intent intent1 = new Intent(MyOrderItemAdapter.this.context, DrawBackActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderid", MyOrderItemAdapter.this.mDate.get(position).getOrderid());
                        intent1.putExtra("amount", MyOrderItemAdapter.this.mDate.get(position).getAmount());
                        bundle.putString("fee", MyOrderItemAdapter.this.mDate.get(position).getFee());
                        intent1.putExtras(bundle);
                        MyOrderItemAdapter.this.context.startActivity(intent1);
                    }
                });
                // The user id is read from preferences on each click, and it is an empty string
                // when no id has been saved.
                holder.tv_remind.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        MyOrderItemAdapter.this.remind(MyOrderItemAdapter.this.context.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""), MyOrderItemAdapter.this.mDate.get(position).getOrderid());
                    }
                });
                break;
            // Rows awaiting receipt show logistics, confirm-receipt and refund buttons. Remind
            // stays hidden because of the reset above.
            case 2:
                holder.tv_status.setText("待收货");
                holder.tv_status.setTextColor(this.context.getResources().getColor(R.color.text_blue));
                holder.tv_logistics.setVisibility(View.VISIBLE);
                holder.tv_confirm_receiving.setVisibility(View.VISIBLE);
                // Same label choice as the previous state, but remind is not touched here.
                if (this.mDate.get(position).getStatus().equals("9")) {
                    holder.tv_refund.setText("退款中");
                } else if (this.mDate.get(position).getStatus().equals("52")) {
                    holder.tv_refund.setText("退款中");
                } else if (this.mDate.get(position).getStatus().equals("53")) {
                    holder.tv_refund.setText("退款完成");
                } else {
                    holder.tv_refund.setText("申请退款");
                }
                holder.tv_refund.setVisibility(View.VISIBLE);
                // Opens the logistics screen with the order id, the user id and a type of "2". The
                // completed state passes "3" instead.
                holder.tv_logistics.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(MyOrderItemAdapter.this.context, LogisticsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderid", MyOrderItemAdapter.this.mDate.get(position).getOrderid());
                        bundle.putString("uid", MyOrderItemAdapter.this.context.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""));
                        bundle.putString("type", "2");
                        intent.putExtras(bundle);
                        MyOrderItemAdapter.this.context.startActivity(intent);
                    }
                });
                // Confirming goes through the dialog. The row's if_cou_button value is passed as
                // the order type, and surething later checks it for "1" to decide whether to ask
                // the host for ReceiveGift.
                holder.tv_confirm_receiving.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        MyOrderItemAdapter.this.showPhotoDialog5(position, "确定要确认收货吗?", MyOrderItemAdapter.this.mDate.get(position).getIf_cou_button());
                    }
                });
                // A refund status opens NegotiateActivity with a return-and-refund apply text;
                // otherwise ApplyForReturnActivity opens. In the first branch every value,
                // including amount and apply, goes through the Bundle.
                holder.tv_refund.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (MyOrderItemAdapter.this.mDate.get(position).getStatus().equals("52") || MyOrderItemAdapter.this.mDate.get(position).getStatus().equals("53") || MyOrderItemAdapter.this.mDate.get(position).getStatus().equals("9")) {
                            Intent intent = new Intent(MyOrderItemAdapter.this.context, NegotiateActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderid", MyOrderItemAdapter.this.mDate.get(position).getOrderid());
                            bundle.putString("amount", MyOrderItemAdapter.this.mDate.get(position).getAmount());
                            bundle.putString("fee", MyOrderItemAdapter.this.mDate.get(position).getFee());
                            bundle.putString("apply", "退货退款");
                            intent.putExtras(bundle);
                            MyOrderItemAdapter.this.context.startActivity(intent);
                            return;
                        }
                        Intent intent1 = new Intent(MyOrderItemAdapter.this.context, ApplyForReturnActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("orderid", MyOrderItemAdapter.this.mDate.get(position).getOrderid());
                        intent1.putExtra("amount", MyOrderItemAdapter.this.mDate.get(position).getAmount());
                        bundle2.putString("fee", MyOrderItemAdapter.this.mDate.get(position).getFee());
                        intent1.putExtras(bundle2);
                        MyOrderItemAdapter.this.context.startActivity(intent1);
                    }
                });
                break;
            // Completed rows show logistics and delete, and the coupon-share button only when
            // if_cou_button is "1".
            case 3:
                holder.tv_status.setText("已成交");
                holder.tv_status.setTextColor(this.context.getResources().getColor(R.color.text_blue));
                // The share listener is set only when the button is shown. When it is hidden, a
                // listener left by an earlier binding cannot be clicked.
                if (this.mDate.get(position).getIf_cou_button().equals("1")) {
                    holder.tv_refund.setVisibility(View.VISIBLE);
                    holder.tv_refund.setText("分享优惠券");
                    // The host shows its popup anchored to the clicked view, for this row's order
                    // id.
                    holder.tv_refund.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            ((MyOrderActivity) MyOrderItemAdapter.this.context).showPopupWindow(v, MyOrderItemAdapter.this.mDate.get(position).getOrderid());
                        }
                    });
                } else {
                    holder.tv_refund.setVisibility(View.GONE);
                }
                holder.tv_logistics.setVisibility(View.VISIBLE);
                holder.tv_del.setVisibility(View.VISIBLE);
                // Same logistics screen as the awaiting-receipt state, but with type "3".
                holder.tv_logistics.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(MyOrderItemAdapter.this.context, LogisticsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderid", MyOrderItemAdapter.this.mDate.get(position).getOrderid());
                        bundle.putString("uid", MyOrderItemAdapter.this.context.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""));
                        bundle.putString("type", "3");
                        intent.putExtras(bundle);
                        MyOrderItemAdapter.this.context.startActivity(intent);
                    }
                });
                // Passes "3" as the order type, but the delete branch of the dialog never reads
                // it. The prompt text alone selects deletion.
                holder.tv_del.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        MyOrderItemAdapter.this.showPhotoDialog5(position, "确认要删除该订单吗?", "3");
                    }
                });
                break;
            // Mixed list: each row's cate picks a layout matching type 1, 2 or 3, or a
            // closed-order layout for "0". Any other cate leaves the row with the reset state from
            // above.
            case 100:
                // Same layout, labels and listeners as type 1.
                if (this.mDate.get(position).getCate().equals("1")) {
                    holder.tv_status.setText("待发货");
                    holder.tv_status.setTextColor(this.context.getResources().getColor(R.color.text_blue));
                    holder.tv_refund.setVisibility(View.VISIBLE);
                    if (this.mDate.get(position).getStatus().equals("9")) {
                        holder.tv_refund.setText("退款中");
                        holder.tv_remind.setVisibility(View.GONE);
                    } else if (this.mDate.get(position).getStatus().equals("52")) {
                        holder.tv_refund.setText("退款中");
                        holder.tv_remind.setVisibility(View.GONE);
                    } else if (this.mDate.get(position).getStatus().equals("53")) {
                        holder.tv_refund.setText("退款完成");
                        holder.tv_remind.setVisibility(View.GONE);
                    } else {
                        holder.tv_refund.setText("申请退款");
                        holder.tv_remind.setVisibility(View.VISIBLE);
                    }
                    // Same routing as type 1: a refund status opens NegotiateActivity, anything
                    // else DrawBackActivity, both with order id and fee in the Bundle and amount
                    // as a direct extra.
                    holder.tv_refund.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            if (MyOrderItemAdapter.this.mDate.get(position).getStatus().equals("52") || MyOrderItemAdapter.this.mDate.get(position).getStatus().equals("53") || MyOrderItemAdapter.this.mDate.get(position).getStatus().equals("9")) {
                                Intent intent = new Intent(MyOrderItemAdapter.this.context, NegotiateActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderid", MyOrderItemAdapter.this.mDate.get(position).getOrderid());
                                intent.putExtra("amount", MyOrderItemAdapter.this.mDate.get(position).getAmount());
                                bundle.putString("fee", MyOrderItemAdapter.this.mDate.get(position).getFee());
                                intent.putExtra("apply", "协商仅退款");
                                intent.putExtras(bundle);
                                MyOrderItemAdapter.this.context.startActivity(intent);
                                return;
                            }
                            Intent intent1 = new Intent(MyOrderItemAdapter.this.context, DrawBackActivity.class);
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("orderid", MyOrderItemAdapter.this.mDate.get(position).getOrderid());
                            intent1.putExtra("amount", MyOrderItemAdapter.this.mDate.get(position).getAmount());
                            bundle2.putString("fee", MyOrderItemAdapter.this.mDate.get(position).getFee());
                            intent1.putExtras(bundle2);
                            MyOrderItemAdapter.this.context.startActivity(intent1);
                        }
                    });
                    // Sends a reminder for this order using the user id stored in preferences.
                    holder.tv_remind.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            MyOrderItemAdapter.this.remind(MyOrderItemAdapter.this.context.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""), MyOrderItemAdapter.this.mDate.get(position).getOrderid());
                        }
                    });
                    break;
                } else if (this.mDate.get(position).getCate().equals("2")) {
                    holder.tv_status.setText("待收货");
                    holder.tv_status.setTextColor(this.context.getResources().getColor(R.color.text_blue));
                    holder.tv_logistics.setVisibility(View.VISIBLE);
                    holder.tv_confirm_receiving.setVisibility(View.VISIBLE);
                    if (this.mDate.get(position).getStatus().equals("9")) {
                        holder.tv_refund.setText("退款中");
                    } else if (this.mDate.get(position).getStatus().equals("52")) {
                        holder.tv_refund.setText("退款中");
                    } else if (this.mDate.get(position).getStatus().equals("53")) {
                        holder.tv_refund.setText("退款完成");
                    } else {
                        holder.tv_refund.setText("申请退款");
                    }
                    holder.tv_refund.setVisibility(View.VISIBLE);
                    // Logistics type "2", matching the awaiting-receipt state.
                    holder.tv_logistics.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent(MyOrderItemAdapter.this.context, LogisticsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderid", MyOrderItemAdapter.this.mDate.get(position).getOrderid());
                            bundle.putString("uid", MyOrderItemAdapter.this.context.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""));
                            bundle.putString("type", "2");
                            intent.putExtras(bundle);
                            MyOrderItemAdapter.this.context.startActivity(intent);
                        }
                    });
                    // The confirm-receipt prompt contains 确认收货, which is the substring the dialog
                    // checks to choose surething.
                    holder.tv_confirm_receiving.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            MyOrderItemAdapter.this.showPhotoDialog5(position, "确定要确认收货吗?", MyOrderItemAdapter.this.mDate.get(position).getIf_cou_button());
                        }
                    });
                    holder.tv_refund.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            if (MyOrderItemAdapter.this.mDate.get(position).getStatus().equals("52") || MyOrderItemAdapter.this.mDate.get(position).getStatus().equals("53") || MyOrderItemAdapter.this.mDate.get(position).getStatus().equals("9")) {
                                Intent intent = new Intent(MyOrderItemAdapter.this.context, NegotiateActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderid", MyOrderItemAdapter.this.mDate.get(position).getOrderid());
                                intent.putExtra("amount", MyOrderItemAdapter.this.mDate.get(position).getAmount());
                                bundle.putString("fee", MyOrderItemAdapter.this.mDate.get(position).getFee());
                                intent.putExtra("apply", "退货退款");
                                intent.putExtras(bundle);
                                MyOrderItemAdapter.this.context.startActivity(intent);
                                return;
                            }
                            Intent intent1 = new Intent(MyOrderItemAdapter.this.context, ApplyForReturnActivity.class);
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("orderid", MyOrderItemAdapter.this.mDate.get(position).getOrderid());
                            intent1.putExtra("amount", MyOrderItemAdapter.this.mDate.get(position).getAmount());
                            bundle2.putString("fee", MyOrderItemAdapter.this.mDate.get(position).getFee());
                            intent1.putExtras(bundle2);
                            MyOrderItemAdapter.this.context.startActivity(intent1);
                        }
                    });
                    break;
                } else if (this.mDate.get(position).getCate().equals("3")) {
                    holder.tv_status.setText("已成交");
                    holder.tv_status.setTextColor(this.context.getResources().getColor(R.color.text_blue));
                    if (this.mDate.get(position).getIf_cou_button().equals("1")) {
                        holder.tv_refund.setVisibility(View.VISIBLE);
                        holder.tv_refund.setText("分享优惠券");
                        holder.tv_refund.setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                ((MyOrderActivity) MyOrderItemAdapter.this.context).showPopupWindow(v, MyOrderItemAdapter.this.mDate.get(position).getOrderid());
                            }
                        });
                    } else {
                        holder.tv_refund.setVisibility(View.GONE);
                    }
                    holder.tv_logistics.setVisibility(View.VISIBLE);
                    holder.tv_del.setVisibility(View.VISIBLE);
                    // Logistics type "3", matching the completed state.
                    holder.tv_logistics.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent(MyOrderItemAdapter.this.context, LogisticsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderid", MyOrderItemAdapter.this.mDate.get(position).getOrderid());
                            bundle.putString("uid", MyOrderItemAdapter.this.context.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""));
                            bundle.putString("type", "3");
                            intent.putExtras(bundle);
                            MyOrderItemAdapter.this.context.startActivity(intent);
                        }
                    });
                    // The delete prompt contains 删除, which routes the dialog to delorder.
                    holder.tv_del.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            MyOrderItemAdapter.this.showPhotoDialog5(position, "确认要删除该订单吗？", "3");
                        }
                    });
                    break;
                } else if (this.mDate.get(position).getCate().equals("0")) {
                    holder.tv_status.setText("订单关闭");
                    holder.tv_status.setTextColor(this.context.getResources().getColor(R.color.text_grey));
                    holder.tv_del.setVisibility(View.VISIBLE);
                    if (this.mDate.get(position).getStatus().equals("53") || this.mDate.get(position).getStatus().equals("7")) {
                        holder.tv_refund.setVisibility(View.VISIBLE);
                        holder.tv_refund.setText("退款完成");
                    } else {
                        holder.tv_refund.setVisibility(View.GONE);
                    }
                    // Same delete path as completed orders.
                    holder.tv_del.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            MyOrderItemAdapter.this.showPhotoDialog5(position, "确认要删除该订单吗？", "3");
                        }
                    });
                    break;
                }
                break;
        }
        // Everything from here runs for every row whatever the type or cate, so these fields are
        // always overwritten on a recycled row.
        holder.tv_brand.setText(this.mDate.get(position).getOrderGoodInfo().getRname());
        // Final copies are needed so the anonymous download listener below can reach this row's
        // holder and URL.
        final ViewHolder holder1 = holder;
        final String poster = this.mDate.get(position).getOrderGoodInfo().getPoster();
        // The poster URL is stored as the image view's tag before loading. A download that
        // finishes after the row has been recycled for another order finds a different tag and is
        // dropped instead of showing the wrong picture.
        holder.iv_poster.setTag(poster);
        // Whatever the cache returns right away is shown at once, and the listener may replace it
        // later when the download finishes.
        holder.iv_poster.setImageDrawable(DrawableCache.getDrawableNew(poster, this.context, this.context.getCacheDir().getAbsolutePath(), new DrawableDownloadCacheListener() {
            public void returnDrawable(Drawable drawable, Object... params) {
                if (poster.equals(holder1.iv_poster.getTag())) {
                    holder1.iv_poster.setImageDrawable(drawable);
                }
            }
        }));
        holder.tv_gname.setText(this.mDate.get(position).getOrderGoodInfo().getGname());
        holder.tv_time.setText(this.mDate.get(position).getCtime());
        holder.tv_keystr.setText(this.mDate.get(position).getOrderGoodInfo().getKeystr());
        // When isscorespu is "1" the currency symbol view is hidden and the price is shown
        // unchanged. Otherwise the symbol view is shown and any ￥ is removed from the text so it
        // does not appear twice. For example, "￥12.50" is shown as the symbol view followed by
        // "12.50".
        if (this.mDate.get(position).getIsscorespu().equals("1")) {
            holder.tv_fuhao_pri.setVisibility(View.GONE);
            holder.tv_price.setText(this.mDate.get(position).getOrderGoodInfo().getSale_price());
        } else {
            holder.tv_fuhao_pri.setVisibility(View.VISIBLE);
            if (this.mDate.get(position).getOrderGoodInfo().getSale_price().contains("￥")) {
                holder.tv_price.setText(this.mDate.get(position).getOrderGoodInfo().getSale_price().replaceAll("￥", ""));
            } else {
                holder.tv_price.setText(this.mDate.get(position).getOrderGoodInfo().getSale_price());
            }
        }
        // The quantity appears twice: a buynums of 2 shows "x2" next to the item and "共2件商品" in
        // the total line.
        holder.tv_numbs.setText("x" + this.mDate.get(position).getOrderGoodInfo().getBuynums());
        holder.tv_nums.setText("共" + this.mDate.get(position).getOrderGoodInfo().getBuynums() + "件商品");
        // Same symbol rule as the unit price, applied to the paid amount.
        if (this.mDate.get(position).getIsscorespu().equals("1")) {
            holder.tv_fuhao.setVisibility(View.GONE);
            holder.tv_amount.setText(this.mDate.get(position).getPayamount());
        } else {
            holder.tv_fuhao.setVisibility(View.VISIBLE);
            if (this.mDate.get(position).getPayamount().contains("￥")) {
                holder.tv_amount.setText(this.mDate.get(position).getPayamount().replaceAll("￥", ""));
            } else {
                holder.tv_amount.setText(this.mDate.get(position).getPayamount());
            }
        }
        return convertView;
    }

    /**
     * Holds the row's views once they have been found, so a recycled row skips the findViewById
     * lookups.
     */
    private class ViewHolder {
        ImageView iv_poster;
        TextView tv_amount;
        TextView tv_brand;
        TextView tv_cancel;
        TextView tv_confirm_receiving;
        TextView tv_del;
        TextView tv_fuhao;
        TextView tv_fuhao_pri;
        TextView tv_gname;
        TextView tv_keystr;
        TextView tv_logistics;
        TextView tv_numbs;
        TextView tv_nums;
        TextView tv_pay;
        TextView tv_price;
        TextView tv_refund;
        TextView tv_remind;
        TextView tv_status;
        TextView tv_time;

        private ViewHolder() {
        }
    }

    /**
     * Sends the delete request with the user id and order id joined into the query string
     * unencoded. A reply state of "-1" only shows the server message. Any other state also shows
     * the message and makes the host reload page 1.
     */
    private void delorder(String uid, String orderid) {
        AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The reply body is decoded with the platform default charset before JSON parsing.
                // A reply that is not JSON, or has no state or msg, ends in the catch and shows
                // nothing.
                String content = new String(responseBody);
                try {
                    if (new JSONObject(content).getString("state").equals("-1")) {
                        Toast.makeText(MyOrderItemAdapter.this.context, new JSONObject(content).get("msg").toString(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(MyOrderItemAdapter.this.context, new JSONObject(content).get("msg").toString(), Toast.LENGTH_SHORT).show();
                    ((MyOrderActivity) MyOrderItemAdapter.this.context).loadData(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network or HTTP failures show nothing to the user.
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        };
        HttpUrl.get("http://api.shop.example:13000/app_interface/miniappswechatpay/deleteorder.htm?uid=" + uid + "&orderid=" + orderid, asyncHttpResponseHandler);
    }

    /**
     * Confirms receipt of the order, then shows the server message and reloads page 1 whatever the
     * reply says. ordertype is the row's if_cou_button value; when it contains "1", the host is
     * also asked to run ReceiveGift with the dialog's button view and the order id.
     */
    private void surething(String uid, final String orderid, final View v, final String ordertype) {
        AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);
                try {
                    String m = new JSONObject(con).getString("msg");
                    Toast.makeText(MyOrderItemAdapter.this.context, m, Toast.LENGTH_SHORT).show();
                    ((MyOrderActivity) MyOrderItemAdapter.this.context).loadData(1);
                    // This check uses contains rather than equals, so any value with a "1" in it
                    // triggers the gift step.
                    if (ordertype.contains("1")) {
                        ((MyOrderActivity) MyOrderItemAdapter.this.context).ReceiveGift(v, orderid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        };
        HttpUrl.get("http://api.shop.example:13000/app_interface/miniappswechatpay/suregoods.htm?uid=" + uid + "&orderid=" + orderid, asyncHttpResponseHandler);
    }

    /**
     * Asks the server to remind about this order. A state of 1 shows a custom centred toast from
     * the toast_order layout; anything else shows the server message.
     */
    private void remind(String uid, String orderid) {
        AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);
                try {
                    // getInt also accepts a numeric string such as "1", so either JSON form passes
                    // this check.
                    if (new JSONObject(con).getInt("state") == 1) {
                        View view = LayoutInflater.from(MyOrderItemAdapter.this.context).inflate(R.layout.toast_order, null);
                        Toast toastCenter = new Toast(MyOrderItemAdapter.this.context);
                        // Centres the toast, shifted down by 70 after conversion through
                        // CommonUtils.formatDipToPx.
                        toastCenter.setGravity(Gravity.CENTER, 0, CommonUtils.formatDipToPx(MyOrderItemAdapter.this.context, 70));
                        toastCenter.setDuration(Toast.LENGTH_LONG);
                        toastCenter.setView(view);
                        toastCenter.show();
                        return;
                    }
                    Toast.makeText(MyOrderItemAdapter.this.context, new JSONObject(con).get("msg").toString(), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        };
        HttpUrl.get("http://api.shop.example:13000/app_interface/miniappswechatpay/remindthing.htm?uid=" + uid + "&orderid=" + orderid, asyncHttpResponseHandler);
    }

    // The confirm action is chosen by the prompt text: confirm receipt or delete the order.
    private void showPhotoDialog5(final int position, final String tishi, final String ordertype) {
        // The dialog is shown before its content is replaced, because AlertDialog builds its own
        // content during show and would overwrite a layout set earlier.
        final AlertDialog dlg = new AlertDialog.Builder(this.context).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.return_goods);
        // The prompt text passed in is shown to the user and is also what picks the action in the
        // confirm handler below.
        TextView text_tishi = window.findViewById(R.id.text_tishi);
        TextView mSure = (TextView) window.findViewById(R.id.tv_alert_sure);
        text_tishi.setText(tishi);
        mSure.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 确认收货 selects confirm receipt and 删除 selects delete; a prompt with neither only
                // closes the dialog. The order id is read from the list when the button is
                // pressed.
                if (tishi.contains("确认收货")) {
                    MyOrderItemAdapter.this.surething(
                            MyOrderItemAdapter.this.context.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""),
                            MyOrderItemAdapter.this.mDate.get(position).getOrderid(), v, ordertype);
                } else if (tishi.contains("删除")) {
                    MyOrderItemAdapter.this.delorder(
                            MyOrderItemAdapter.this.context.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""),
                            MyOrderItemAdapter.this.mDate.get(position).getOrderid());
                }
                // The dialog closes right after the request is sent, without waiting for the
                // reply; the toast and reload come later from the response handler.
                dlg.cancel();
            }
        });
        // Cancel just closes the dialog without sending anything.
        TextView mCancel = (TextView) window.findViewById(R.id.tv_alert_cancel);
        mCancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }
}
