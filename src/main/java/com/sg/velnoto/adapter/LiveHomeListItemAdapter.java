/*
 * Fills each grid cell with one LiveHomeListInfo: a rounded poster, a status badge chosen from
 * isvideo, the name, the author or album line, and a play count. Cells are recycled through a
 * ViewHolder kept in the view tag. Each branch below sets the views it touches in both outcomes,
 * so a reused cell never shows the previous entry's state.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.bean.LiveHomeListInfo;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.view.glide.GlideRoundTransform;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 直播首页下方条目 的 下级下级
 */

public class LiveHomeListItemAdapter extends BaseAdapter {
    private Context context;
    private List<LiveHomeListInfo> data;

    public LiveHomeListItemAdapter(List<LiveHomeListInfo> data, Context context) {
        this.data=data;
        this.context=context;
    }
    @Override
    public int getCount() {
        return (data == null) ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_livehomelist_gridview,null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
            AutoUtils.autoSize(view);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // isvideo "0" shows live_state_yugao, "1" shows live_state_zhibozhong, and any other value
        // falls through to live_state_huifang.
        if (data.get(position).getIsvideo().equals("0")){
            viewHolder.iv_isvideo.setImageResource(R.drawable.live_state_yugao);
        }else if (data.get(position).getIsvideo().equals("1")){
            viewHolder.iv_isvideo.setImageResource(R.drawable.live_state_zhibozhong);
        }else {
            viewHolder.iv_isvideo.setImageResource(R.drawable.live_state_huifang);
        }
        // With an author, tv_author shows it in #222222 and tv_aname shows the album name after "#
        // ". Without one, the "# "-prefixed album name moves into tv_author in #bb996c and
        // tv_aname is hidden.
        if (data.get(position).getAuthor()!=null &&data.get(position).getAuthor().length()>0){
            viewHolder.tv_author.setText(data.get(position).getAuthor());
            viewHolder.tv_author.setTextColor(Color.parseColor("#222222"));
            viewHolder.tv_aname.setVisibility(View.VISIBLE);
            viewHolder.tv_aname.setText("# "+data.get(position).getAname());
        }else {
            viewHolder.tv_author.setText("# "+data.get(position).getAname());
            viewHolder.tv_author.setTextColor(Color.parseColor("#bb996c"));
            viewHolder.tv_aname.setVisibility(View.GONE);
        }
        viewHolder.tv_name.setText(data.get(position).getName());
        // A null play_num clears tv_play_num.
        if (data.get(position).getPlay_num()!=null){

            // Counts of 10000 and above are shown in units of ten thousand with one decimal,
            // rounded half up and followed by 万. For example, "12345" gives 12345 / 10000 =
            // 1.2345, which rounds to 1.2 and shows as "1.2万". Smaller counts show the raw string.
            if (Integer.parseInt(data.get(position).getPlay_num())>=10000){

                double num1= Double.parseDouble(data.get(position).getPlay_num())/ 10000;

                // BigDecimal.valueOf works from the double's shortest decimal string, so the
                // half-up rounding applies to that decimal form; for example, 12500 / 10000 = 1.25
                // becomes 1.3.
                double f1 = BigDecimal.valueOf(num1).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
                viewHolder.tv_play_num.setText(f1+"万");
            }else {
                viewHolder.tv_play_num.setText(data.get(position).getPlay_num());
            }

        }else {
            viewHolder.tv_play_num.setText("");
        }
        // A failed load shows ic_bitmap, and the corner radius passed to GlideRoundTransform is
        // CommonUtils.dip2px(context, 2).
        Glide.with(context).load(data.get(position).getCover_list()).error(R.drawable.ic_bitmap)
                .transform(new GlideRoundTransform(context, CommonUtils.dip2px(context, 2))).into(viewHolder.iv_poster);
        return view;
    }

    class ViewHolder {
        private ImageView iv_poster;
        private TextView tv_play_num;
        private TextView tv_name;
        private TextView tv_aname;
        private TextView tv_author;
        private ImageView iv_isvideo;

        public ViewHolder(View view) {

            iv_poster=(ImageView)view.findViewById(R.id.iv_poster);
            iv_isvideo=(ImageView)view.findViewById(R.id.iv_isvideo);
            tv_author=(TextView) view.findViewById(R.id.tv_author);
            tv_play_num=(TextView) view.findViewById(R.id.tv_play_num);
            tv_aname=(TextView) view.findViewById(R.id.tv_aname);
            tv_name=(TextView) view.findViewById(R.id.tv_name);
        }
    }
}
