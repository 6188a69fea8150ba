/*
 * Shows the user's own comments, one row per ICommentInfo, with a time line, the comment text, and
 * the name and cover image of the item that was commented on. While binding, the item name and
 * cover are copied out of the comment's info map into the bean's own fields, and the row then
 * reads those fields. A row still shows a name and cover when the map lacks them, provided the
 * fields were set earlier. The cover is loaded with Glide, using one placeholder image for both
 * loading and failure.
 */
package cn.zallelin.app.adapter.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.bean.mine.ICommentInfo;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.StrUtil;

import java.util.List;

public class ICommentListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private List<ICommentInfo> infoList;
    private LayoutInflater inflater;
    private Context context;


    public ICommentListAdapter(Context context, List<ICommentInfo> infoList) {
        this.infoList = infoList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_i_comment_item, parent,false);
        return new ViewHolderItem(view);
    }


    @Override
    public void onBindViewHolder2(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ICommentInfo info = infoList.get(position);
        ViewHolderItem holderItem = (ViewHolderItem) viewHolder;

        // The time is padded with two spaces on each side before the fixed "我发布了评论" suffix. For
        // example, a time of "10:30" gives "  10:30  我发布了评论".
        holderItem.msgTime.setText("  "+ StrUtil.parseEmpty(info.getTime())+"  我发布了评论");
        holderItem.msgContent.setText(String.format("评论：%s",StrUtil.parseEmpty(info.getContent())));

        // This writes into the shared bean, not just the view, so later binds of the same item and
        // any other reader of the bean see the copied name and cover. A key that is absent, or
        // mapped to null, leaves the existing field value untouched.
        if(info.getInfo()!=null){
            if(info.getInfo().get("name")!=null){
                // The cast assumes the map value is a String. Any other value type would throw
                // ClassCastException during binding.
                info.setData_name((String) info.getInfo().get("name"));
            }
            if(info.getInfo().get("pic_cover")!=null){
                info.setData_cover((String) info.getInfo().get("pic_cover"));
            }
        }
        holderItem.rightTv.setText(StrUtil.parseEmpty(info.getData_name()));

        // Glide is started from the adapter's context, and the image is loaded straight into the
        // row's ImageView. When the row is recycled, the new load replaces the earlier request for
        // that view, so a late image does not land on the wrong row.
        GlideApp.with(context)
                .load(StrUtil.parseEmpty(info.getData_cover()))
                .placeholder(R.drawable.pic_zhanweitu_list)
                .error(R.drawable.pic_zhanweitu_list)
                .into(holderItem.leftImg);

    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    @Override
    public ICommentInfo getItem(int position) {
        return infoList.get(position);
    }


    public class ViewHolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.msgTime)
        TextView msgTime;
        @BindView(R.id.msgContent)
        TextView msgContent;
        @BindView(R.id.rightTv)
        TextView rightTv;
        @BindView(R.id.leftImg)
        ImageView leftImg;

        /**
         * This field hides the itemView that RecyclerView.ViewHolder already provides, and is set
         * to the same view. Code that reads itemView through this class gets this field.
         */
        View itemView;


        public ViewHolderItem(View view) {
            super(view);
            itemView = view;
            ButterKnife.bind(this, view);
        }
    }
}
