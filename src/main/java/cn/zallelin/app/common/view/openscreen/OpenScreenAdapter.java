package cn.zallelin.app.common.view.openscreen;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zallelin.app.R;
import cn.zallelin.app.common.bean.ad.AdDataBean;
import cn.zallelin.app.common.bean.jingxuan.PushBean;
import cn.zallelin.app.common.utils.ActivityUtil;
import cn.zallelin.app.common.utils.AdUtil;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏广告轮播的数据：每页一张广告图，点击按广告的链接类型跳转。
 * 多于一条时可以无限循环（位置对条数取余）。
 */
public class OpenScreenAdapter extends RecyclerView.Adapter<OpenScreenAdapter.ViewHolder> {

    private final Context mContext;
    private final List<AdDataBean.Data> mList = new ArrayList<>();

    public OpenScreenAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<AdDataBean.Data> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 真实的广告条数
     */
    public int getRealCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AdDataBean.Data data = mList.get(position % mList.size());
        GlideApp.with(mContext).load(data.getPic()).centerCrop().placeholder(R.drawable.pic_zhanweitu_quanpingtu).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAd(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size() > 1 ? Integer.MAX_VALUE : mList.size();
    }

    /**
     * 与启动页广告的点击相同：按 link_type 跳转，链接是数字时作为内容 id
     */
    private void openAd(AdDataBean.Data data) {
        AdUtil.saveAdLog("ad_click", data.getPage_id(), data.getInfo_id(), data.getId());
        PushBean push = new PushBean();
        push.setShare_pic(data.getPic());
        push.setType(data.getLink_type());
        push.setName(data.getName());
        push.setLink(data.getLink());
        if (StrUtil.isEmpty(data.getLink())) {
            push.setType(-1);
        } else {
            try {
                push.setId(Integer.parseInt(data.getLink()));
            } catch (NumberFormatException e) {
                // 链接不是 id，按链接打开
            }
        }
        ActivityUtil.openActivity(mContext, push);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
