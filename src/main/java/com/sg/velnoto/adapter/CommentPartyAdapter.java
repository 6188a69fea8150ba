/*
 * Binds CommentBean items to ListView rows, each showing an avatar, nickname, content and time.
 * Recycled rows reuse their ViewHolder_Comment through the view tag. Every field is rebound on
 * each call.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sg.velnoto.bean.CommentBean;

import java.util.List;

public class CommentPartyAdapter extends BaseAdapter {

    private Context context;
    private List<CommentBean> mData;

    public CommentPartyAdapter(Context context, List<CommentBean> commentInfos) {
        this.context = context;
        mData = commentInfos;
    }
    @Override
    public int getCount() {
        // A null list is counted as zero rows.
        return mData == null ? 0 : mData.size();
    }
    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }
    @Override
    public long getItemId(int i) {
        // The row position itself serves as the stable id.
        return i;
    }
    class ViewHolder_Comment{
        private SimpleDraweeView img_comment;
        private TextView name_comment;
        private TextView time_comment;
        private TextView content_comment;
    }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder_Comment holderComment = null;
        // Each view lookup runs only when a row is first inflated. Later binds read the holder
        // stored in the view tag.
        if (view==null){
            holderComment = new ViewHolder_Comment();
            view = LayoutInflater.from(context).inflate(R.layout.item_commentparty, null);
            holderComment.img_comment = (SimpleDraweeView) view.findViewById(R.id.img_comment);
            holderComment.name_comment = (TextView) view.findViewById(R.id.name_comment);
            holderComment.time_comment = (TextView) view.findViewById(R.id.time_comment);
            holderComment.content_comment = (TextView) view.findViewById(R.id.content_comment);
            view.setTag(holderComment);
        }else {
            holderComment = (ViewHolder_Comment) view.getTag();
        }

        // The avatar string is parsed into a Uri and handed to the SimpleDraweeView, which loads
        // the image.
        holderComment.img_comment.setImageURI(Uri.parse(mData.get(i).getAvator()));
        holderComment.name_comment.setText(mData.get(i).getNick_name());
        holderComment.content_comment.setText(mData.get(i).getContent());
        // "更新" is appended after ctime as the row's time label.
        holderComment.time_comment.setText(mData.get(i).getCtime()+ "更新");
        return view;
    }
}
