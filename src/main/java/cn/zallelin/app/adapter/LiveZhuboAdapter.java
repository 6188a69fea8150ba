/*
 * Lists a streamer's live posts, each with avatar, nickname, time, text and an optional picture.
 * Long-pressing the text copies it to the system clipboard. A picture can become a link: a
 * goodsurl mentioning goods opens DetailOfGoodActivity with the id and gid from its query string,
 * and any other non-blank goodsurl opens the picture in PhotoActivity. A blank goodsurl leaves the
 * picture without a click action. Respond buttons share one listener and carry their position as a
 * tag, as in LiveSayAdapter.
 */
package cn.zallelin.app.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.LiveZhuboInfo;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sg.velnoto.activity.DetailOfGoodActivity;
import com.sg.velnoto.activity.PhotoActivity;
import com.sg.velnoto.view.glide.GlideCircleTransform;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class LiveZhuboAdapter extends BaseAdapter {

    Context context;
    List<LiveZhuboInfo> list;
    /**
     * Supplied by the caller and attached to every row's respond_zhibo button; the Integer tag set
     * in getView identifies which post the button belongs to.
     */
    View.OnClickListener mListener;

    public LiveZhuboAdapter(Context context, List<LiveZhuboInfo> list,View.OnClickListener mListener) {
        this.context = context;
        this.list = list;
        this.mListener = mListener;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_zhubo, null);
            holder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
            holder.nick_name = (TextView) convertView.findViewById(R.id.nick_name);
            holder.ctime = (TextView) convertView.findViewById(R.id.ctime);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.img);

            holder.respond_zhibo = (ImageView) convertView.findViewById(R.id.respond_zhibo);
            convertView.setTag(holder);
            // Only newly inflated views are scaled by AutoUtils.autoSize; recycled ones keep their
            // earlier sizing.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context).load(list.get(position).getHead_img()).transform(new GlideCircleTransform(context)).into(holder.head_img);
        holder.nick_name.setText(list.get(position).getNick_name());
        holder.ctime.setText(list.get(position).getCtime());
        holder.content.setText(list.get(position).getContent());
        holder.respond_zhibo.setOnClickListener(mListener);
        // Reset on each bind because recycled views change positions.
        holder.respond_zhibo.setTag(position);
        //监听 直播文字长按事件
        holder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                //获取剪贴板管理器：
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cmb.setText(list.get(position).getContent().trim());
                    Toast.makeText(context, "文字复制成功", Toast.LENGTH_SHORT).show();
                } else {
                    android.text.ClipboardManager clipboard =
                            (android.text.ClipboardManager) context
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(list.get(position).getContent().trim());
                    Toast.makeText(context, "文字复制成功", Toast.LENGTH_SHORT).show();
                }

                // Returning false leaves the long click unconsumed, so other long-click handling
                // on the view can still run after the copy.
                return false;
            }
        });

        // A blank img hides the picture view and skips all click wiring; visibility is set in both
        // branches because rows are recycled.
        if (list.get(position).getImg().trim().length()==0){
            holder.img.setVisibility(View.GONE);
        }else {
            holder.img.setVisibility(View.VISIBLE);
            holder.img.setImageURI(Uri.parse(list.get(position).getImg()));
            // The old listener is cleared first so that a recycled row does not keep the previous
            // post's link when this post's goodsurl is blank.
            holder.img.setOnClickListener(null);
            if(list.get(position).getGoodsurl().trim().length()!=0){
                // Only these two spellings match: "goods" or "Goods" anywhere in the URL counts,
                // while "GOODS" does not and falls to the photo viewer.
                if (list.get(position).getGoodsurl().contains("Goods")||list.get(position).getGoodsurl().contains("goods")){
                    holder.img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, DetailOfGoodActivity.class);
                            // id and gid come from the query string, so a goodsurl ending in
                            // ?id=5&gid=2 sends "5" and "2". A missing parameter is sent as null.
                            intent.putExtra("id", Uri.parse(list.get(position).getGoodsurl()).getQueryParameter("id"));
                            intent.putExtra("gid", Uri.parse(list.get(position).getGoodsurl()).getQueryParameter("gid"));
                            context.startActivity(intent);
                        }
                    });
                }else {
                    holder.img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent1 = new Intent(context, PhotoActivity.class);
                            // The trimmed img, the same image shown in the row, is what the photo
                            // screen receives.
                            intent1.putExtra("image_url",list.get(position).getImg().trim());
                            context.startActivity(intent1);
                        }
                    });
                }

            }
        }

        return convertView;
    }

    class ViewHolder {
        //直播主播
        private ImageView head_img;
        private SimpleDraweeView img;
        private TextView nick_name;
        private TextView ctime;
        private TextView content;
        private ImageView respond_zhibo;//回应

    }
}
