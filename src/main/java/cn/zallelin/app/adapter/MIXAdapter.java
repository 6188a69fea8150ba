/*
 * Binds each NewStandInfo to a mix_item row: its rtitle as text, its poster image loaded by
 * Picasso, and its follows_num and share_num in two counters. Rows are inflated once and their
 * views cached in a ViewHolder kept as the view's tag. Later binds reuse that holder instead of
 * calling findViewById again.
 */
package cn.zallelin.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.NewStandInfo;

import com.squareup.picasso.Picasso;

import java.util.List;

public class MIXAdapter extends BaseAdapter {


    Context context;
    List<NewStandInfo> list;


    public MIXAdapter(Context context, List<NewStandInfo> list) {
        this.context = context;
        this.list = list;
    }

    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mix_item, null);
            holder.tv_mix = (TextView) convertView.findViewById(R.id.tv_mix);
            holder.iv_mix = (ImageView) convertView.findViewById(R.id.iv_mix);
            holder.tv_mix_parise = (TextView) convertView.findViewById(R.id.tv_mix_parise);
            holder.tv_mix_comment = (TextView) convertView.findViewById(R.id.tv_mix_comment);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_mix.setText(list.get(position).getRtitle());
       // Picasso is asked to load on every bind, so a recycled ImageView gets this row's poster
       // rather than the last one it showed.
       Picasso.with(context).load(list.get(position).getPoster()).into(holder.iv_mix);
        // follows_num goes into tv_mix_parise and share_num into tv_mix_comment.
        holder.tv_mix_parise.setText(list.get(position).getFollows_num());
        holder.tv_mix_comment.setText(list.get(position).getShare_num());




        return convertView;
    }


    class ViewHolder {

        private TextView tv_mix;
        private ImageView iv_mix;
        private TextView tv_mix_parise;
        private TextView tv_mix_comment;


    }
}
