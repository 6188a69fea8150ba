/*
 * Shows a list of MessageInfo entries, each row with a time, title and content, on top of
 * BaseRecyclerAdapter. onCreateViewHolder inflates a message row and lets ViewHolderItem bind its
 * three text views. The onBindViewHolder2 override then reads the entry through getItem and writes
 * its fields into those views. getItemCount and getItem both read the list passed to the
 * constructor.
 */
package cn.zallelin.app.adapter.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.bean.MessageInfo;
import cn.zallelin.app.common.utils.StrUtil;

import java.util.List;

public class MessageListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {


    private List<MessageInfo> infoList;
    private Context context;
    private LayoutInflater inflater;

    public MessageListAdapter(Context context, List<MessageInfo> infoList) {
        this.infoList = infoList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.layout_msg_item, viewGroup, false);
        return new ViewHolderItem(v);
    }

    @Override
    public void onBindViewHolder2(@NonNull RecyclerView.ViewHolder item, int i) {
        MessageInfo info = getItem(i);
        ViewHolderItem viewHolder = (ViewHolderItem) item;
        // The time is shown after two leading spaces; the empty-string concatenation on title and
        // content only makes the result a String.
        viewHolder.msgTime.setText("  " + StrUtil.parseEmpty(info.cdate_time));
        viewHolder.msgTitle.setText("" + StrUtil.parseEmpty(info.name));
        viewHolder.msgContent.setText("" + StrUtil.parseEmpty(info.content));
    }


    @Override
    public int getItemCount() {
        return infoList.size();
    }

    /**
     * Index i must lie in 0 to getItemCount() - 1; List.get throws IndexOutOfBoundsException
     * outside that range.
     */
    @Override
    public MessageInfo getItem(int i) {
        return infoList.get(i);
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.msgTime)
        TextView msgTime;
        @BindView(R.id.msgTitle)
        TextView msgTitle;
        @BindView(R.id.msgContent)
        TextView msgContent;

        public ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
