/*
 * Shows comments in a list view, with each row built from a map that must hold the keys nick_name,
 * ctime, content and avator. Each value becomes text through toString, and the avator value is
 * parsed as a URI for a Fresco SimpleDraweeView. Views are recycled through a ViewHolder stored in
 * the row's tag.
 */
package com.sg.velnoto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class LiveListCommentAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<Map<String, Object>> list;
    private Context context;

    public LiveListCommentAdapter(Context context, List<Map<String, Object>> lists) {
        this.inflater = LayoutInflater.from(context);
        this.list = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because its size is read directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The four child views are looked up only when a row is inflated; recycled rows take them
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.live_video_comment_item, null);
            holder = new ViewHolder();
            holder.imageView_videolist_left = (SimpleDraweeView) convertView.findViewById(R.id.imageView_videolist_left);
            holder.textView_comment_name = (TextView) convertView.findViewById(R.id.textView_comment_name);
            holder.textView_comment_time = (TextView) convertView.findViewById(R.id.textView_comment_time);
            holder.textView_comment_content = (TextView) convertView.findViewById(R.id.textView_comment_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A missing key or null value makes toString throw, so each row map needs all four
        // entries.
        holder.textView_comment_name.setText(list.get(position).get("nick_name").toString());
        holder.textView_comment_time.setText(list.get(position).get("ctime").toString());
        holder.textView_comment_content.setText(list.get(position).get("content").toString());
        // The avatar string is parsed with Uri.parse, and the drawee view loads from that URI.
        holder.imageView_videolist_left.setImageURI(Uri.parse(list.get(position).get("avator").toString()));
        return convertView;
    }

    private class ViewHolder {
        TextView textView_comment_content;
        TextView textView_comment_name;
        TextView textView_comment_time;
        SimpleDraweeView imageView_videolist_left;

    }
}
