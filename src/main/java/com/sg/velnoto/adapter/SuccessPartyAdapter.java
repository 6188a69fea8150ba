/*
 * Binds PartyBean items to item_otherparty rows: a poster image loaded with Picasso, the name,
 * start time, address, browse count and price. Each holder keeps the price view's original text
 * size and colours, read right after inflation. A recycled row that was styled as free can then be
 * restored to the layout's styling when it shows a price. Tapping a row opens DetailsPartyActivity
 * with that party's id.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.DetailsPartyActivity;
import com.sg.velnoto.bean.PartyBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SuccessPartyAdapter extends BaseAdapter {

    private Context context;
    private List<PartyBean> mData;

    public SuccessPartyAdapter(Context context, List<PartyBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list gives an empty view; getItem and getView index mData directly, so the list
        // calls them only for positions below this count.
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder_SuccessParty holder_successParty;
        if(view == null){
            holder_successParty = new ViewHolder_SuccessParty();
            view = LayoutInflater.from(context).inflate(R.layout.item_otherparty, null);
            holder_successParty.img_party_item = (ImageView)view.findViewById(R.id.img_party_item) ;
            holder_successParty.name_party_item = (TextView)view.findViewById(R.id.name_party_item);
            holder_successParty.price_party_item = (TextView)view.findViewById(R.id.price_party_item);
            // Read before any binding changes the view, so these hold the layout's own values;
            // getTextSize returns pixels, which is why the restore below uses COMPLEX_UNIT_PX.
            holder_successParty.priceTextSize = holder_successParty.price_party_item.getTextSize();
            holder_successParty.priceTextColors = holder_successParty.price_party_item.getTextColors();
            holder_successParty.tv_fuhao_su = (TextView)view.findViewById(R.id.tv_fuhao_su);
            holder_successParty.time_party_item = (TextView)view.findViewById(R.id.time_party_item) ;
            holder_successParty.play_party_item = (TextView)view.findViewById(R.id.play_party_item);
            holder_successParty.see_party_item = (TextView)view.findViewById(R.id.see_party_item);
            holder_successParty.rl_party_item = (RelativeLayout)view.findViewById(R.id.rl_party_item);
            view.setTag(holder_successParty);
        }else{
            holder_successParty = (ViewHolder_SuccessParty)view.getTag();
        }
        // An empty image URL cancels any pending load and shows ic_bitmap. A failed
        // load shows ic_bitmap.
        if(!TextUtils.isEmpty(mData.get(i).getImage())){
            Picasso.with(context).load(mData.get(i).getImage()).error(R.drawable.ic_bitmap).into(holder_successParty.img_party_item);
        }else{
            // Cancelling first stops an earlier load started for this recycled row from later
            // replacing the placeholder.
            Picasso.with(context).cancelRequest(holder_successParty.img_party_item);
            holder_successParty.img_party_item.setImageResource(R.drawable.ic_bitmap);
        }
        holder_successParty.name_party_item.setText(mData.get(i).getName() );
        holder_successParty.time_party_item.setText(mData.get(i).getStart_time());
        holder_successParty.play_party_item.setText(mData.get(i).getAddress());
        holder_successParty.see_party_item.setText(mData.get(i).getBrowsenum());
        // Only the exact string "0" counts as free; "0.00" goes to the price branch. The free
        // branch hides the currency symbol and shows "免费" at 14sp in the textback colour. The
        // price branch shows the symbol and restores the layout's text size and colour.
        if(mData.get(i).getSale_price().equals("0")){
            holder_successParty.tv_fuhao_su.setVisibility(View.GONE);
            holder_successParty.price_party_item.setText("免费");
            // The one-argument setTextSize takes sp, unlike the pixel size that the price branch
            // restores.
            holder_successParty.price_party_item.setTextSize(14);
            holder_successParty.price_party_item.setTextColor(holder_successParty.price_party_item.getResources().getColor(R.color.textback));
        }else{
            holder_successParty.tv_fuhao_su.setVisibility(View.VISIBLE);
            holder_successParty.price_party_item.setText(mData.get(i).getSale_price());
            holder_successParty.price_party_item.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder_successParty.priceTextSize);
            holder_successParty.price_party_item.setTextColor(holder_successParty.priceTextColors);
        }
        holder_successParty.rl_party_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view!=null){
                    //跳转到派对详情界面
                    Intent intent = new Intent(context, DetailsPartyActivity.class);
                    // mData.get(i) is read at click time, so the id comes from whatever element is
                    // at index i when the row is tapped.
                    intent.putExtra("id",mData.get(i).getId());
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }
    /**
     * Stored as the row's tag; the last two fields hold the price view's default styling captured
     * at inflation.
     */
    class ViewHolder_SuccessParty{
        private ImageView img_party_item;
        private TextView name_party_item;
        private TextView price_party_item;
        private TextView tv_fuhao_su;
        private TextView time_party_item;
        private TextView play_party_item;
        private TextView see_party_item;
        private RelativeLayout rl_party_item;
        private float priceTextSize;
        private ColorStateList priceTextColors;
    }
}
