/*
 * Shows a list of discounted goods with a buy button whose label, background and tap behaviour
 * follow each item's is_state code. getView inflates preference_item only for a fresh row. Before
 * any binding, it stores the button's layout text and background in the holder, so every bind can
 * reset them. A tap first checks for a stored login id in the "zallelin" preferences. For an item
 * that can be bought, it then hands the goods id, type and a mode number to the hosting Context,
 * which must implement PrefenceGoodsListener.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.LoginActivity;
import com.sg.velnoto.bean.PreferenceGoods;
import com.sg.velnoto.utils.PrefenceGoodsListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PrefenceGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<PreferenceGoods> mData;
    /**
     * Set by casting the context in the constructor; a context without PrefenceGoodsListener makes
     * construction throw ClassCastException.
     */
    private PrefenceGoodsListener listener;
    public PrefenceGoodsAdapter(Context context, List<PreferenceGoods> mData) {
        this.context = context;
        this.mData = mData;
        listener= (PrefenceGoodsListener) context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder_PFG holder;
        if (convertView == null) {
            holder = new ViewHolder_PFG();
            convertView = LayoutInflater.from(context).inflate(R.layout.preference_item, null);
            holder.buy_pfg = (TextView) convertView.findViewById(R.id.buy_pfg);
            // Read right after inflation, before any bind, so these hold the layout's default
            // label and background.
            holder.buy_text = holder.buy_pfg.getText();
            holder.buy_bg = holder.buy_pfg.getBackground();
            holder.title_pfg = (TextView) convertView.findViewById(R.id.title_pfg);
            holder.price_pfg = (TextView) convertView.findViewById(R.id.price_pfg);
            holder.number_pfg = (TextView) convertView.findViewById(R.id.number_pfg);
            holder.img_pfg = (ImageView) convertView.findViewById(R.id.img_pfg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder_PFG) convertView.getTag();
        }
        Picasso.with(context).load(mData.get(i).getImage())
                .error(R.drawable.ic_bitmap)
                .into(holder.img_pfg);
        holder.title_pfg.setText(mData.get(i).getName());
        holder.price_pfg.setText(mData.get(i).getPayamount());
        // Stock is wrapped as "only N left", e.g. a stock of 5 shows "仅剩5件".
        holder.number_pfg.setText("仅剩"+mData.get(i).getStock()+"件");
        // Reset to the defaults first. State "1" changes only the text and an unknown state
        // changes nothing, so without this a recycled row would keep an earlier item's label or
        // grey background.
        holder.buy_pfg.setText(holder.buy_text);
        holder.buy_pfg.setBackgroundDrawable(holder.buy_bg);
        // State "1" reads grab now on the default background; "2" (ended), "3" (not started) and
        // "4" (sold out) all switch to bg_number_fp2.
        if (mData.get(i).getIs_state().equals("1")) {
            holder.buy_pfg.setText("立即抢");
        }else if(mData.get(i).getIs_state().equals("2")){
            holder.buy_pfg.setText("已结束");
            holder.buy_pfg.setBackgroundResource(R.drawable.bg_number_fp2);
        }else if(mData.get(i).getIs_state().equals("3")){
            holder.buy_pfg.setText("未开始");
            holder.buy_pfg.setBackgroundResource(R.drawable.bg_number_fp2);
        }else if(mData.get(i).getIs_state().equals("4")){
            holder.buy_pfg.setText("已抢光");
            holder.buy_pfg.setBackgroundResource(R.drawable.bg_number_fp2);
        }
        holder.buy_pfg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v!=null){
                    // A missing or empty "id" in the "zallelin" preferences means no logged-in user.
                    // The tap then shows a toast and opens login instead of buying.
                    SharedPreferences share = context.getSharedPreferences("zallelin", Context.MODE_PRIVATE);
                    String user_id = share.getString("id", "");
                    if (TextUtils.isEmpty(user_id)) {
                        Toast.makeText(context, "请先登录！", Toast.LENGTH_SHORT).show();
                        Intent intent4 = new Intent(context, LoginActivity.class);
                        context.startActivity(intent4);
                    } else {
                        // Only state "1" goes on to the listener. The last argument is 1 for type
                        // "1" or "3" and 2 for any other type, e.g. type "2" gives
                        // goodsListener(id, "2", 2).
                        if (mData.get(i).getIs_state().equals("1")){
                           if(mData.get(i).getType().equals("1")||mData.get(i).getType().equals("3")){
                               listener.goodsListener(mData.get(i).getId(),mData.get(i).getType(),1);
                           }else {
                               listener.goodsListener(mData.get(i).getId(),mData.get(i).getType(),2);
                           }
                        }
                    }
                }
            }
        });
        return convertView;
    }


    /**
     * Holds the row views plus the button's default text and background captured at inflation.
     */
    class ViewHolder_PFG {
        ImageView img_pfg;
        TextView buy_pfg, title_pfg, price_pfg, number_pfg;
        CharSequence buy_text;
        Drawable buy_bg;
    }
}
