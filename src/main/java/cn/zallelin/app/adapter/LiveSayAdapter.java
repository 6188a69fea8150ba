/*
 * Shows one row per comment on a live stream: avatar, nickname, time and text, plus an optional
 * quoted parent comment with its own image. Views are inflated once per recycled row and cached in
 * a ViewHolder stored as the view's tag. Every respond button shares the listener passed in at
 * construction. Each button's tag holds its row position, so that listener can locate the clicked
 * entry in list.
 */
package cn.zallelin.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.LivedajiashuoInfo;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sg.velnoto.view.glide.GlideCircleTransform;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class LiveSayAdapter extends BaseAdapter {

    Context context;
    List<LivedajiashuoInfo> list;
    /**
     * Shared click handler for every row's respond button; this adapter only attaches it and never
     * calls it.
     */
    View.OnClickListener mListener;

    public LiveSayAdapter(Context context, List<LivedajiashuoInfo> list, View.OnClickListener mlistener) {
        this.context = context;
        this.list = list;
        this.mListener = mlistener;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_say, null);
            holder.avator = (ImageView) convertView.findViewById(R.id.avator);
            holder.nick_name = (TextView) convertView.findViewById(R.id.nick_name);
            holder.ctime = (TextView) convertView.findViewById(R.id.ctime);
            holder.content = (TextView) convertView.findViewById(R.id.content);

            holder.fimg = (SimpleDraweeView) convertView.findViewById(R.id.fimg);
            holder.fnick_name = (TextView) convertView.findViewById(R.id.fnick_name);
            holder.fctime = (TextView) convertView.findViewById(R.id.fctime);
            holder.fcontent = (TextView) convertView.findViewById(R.id.fcontent);
            holder.say_father = (LinearLayout) convertView.findViewById(R.id.say_father);

            holder.respond = (ImageView) convertView.findViewById(R.id.respond);
            convertView.setTag(holder);
            // Only newly inflated views go through AutoUtils.autoSize, so a recycled view is not
            // scaled again.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The avatar is reloaded through Glide with GlideCircleTransform on every bind, replacing
        // whatever the recycled view showed before.
        Glide.with(context).load(list.get(position).getAvator()).transform(new GlideCircleTransform(context)).into(holder.avator);
        holder.nick_name.setText(list.get(position).getNick_name());
        holder.ctime.setText(list.get(position).getCtime());
        holder.content.setText(list.get(position).getContent());
        holder.respond.setOnClickListener(mListener);
        // The tag is reset on every bind because recycled views move between positions; a stale
        // tag would point the listener at the wrong comment.
        holder.respond.setTag(position);


        // A fatherid that is empty after trimming means there is no parent comment, so "  " hides
        // the quoted block. Both branches set visibility explicitly so a recycled row never keeps
        // the previous row's state.
        if (list.get(position).getFather().getFatherid().trim().length() == 0) {
            holder.say_father.setVisibility(View.GONE);
        } else {
            holder.say_father.setVisibility(View.VISIBLE);
            holder.fnick_name.setText(list.get(position).getFather().getFnick_name());
            holder.fctime.setText(list.get(position).getFather().getFctime());
            holder.fcontent.setText(list.get(position).getFather().getFcontent());

            // Same rule for the parent's image: a blank fimg hides the SimpleDraweeView. Otherwise
            // the value is parsed as a Uri and handed to the view.
            if (list.get(position).getFather().getFimg().trim().length()==0){
                holder.fimg.setVisibility(View.GONE);
            }else {
                holder.fimg.setVisibility(View.VISIBLE);
                holder.fimg.setImageURI(Uri.parse(list.get(position).getFather().getFimg()));
            }
        }

        return convertView;
    }

    class ViewHolder {
        //直播爆料
        private ImageView avator;
        private TextView nick_name;
        private TextView ctime;
        private TextView content;
        private LinearLayout say_father;
        private SimpleDraweeView fimg;
        private TextView fnick_name;
        private TextView fctime;
        private TextView fcontent;
        private ImageView respond;//回应

    }
}
