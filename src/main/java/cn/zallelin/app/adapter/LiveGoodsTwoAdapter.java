/*
 * Wraps a whole list of live-stream goods into one list row that holds a grid: getCount reports a
 * single row, and getView fills that row's MyGridView with a LiveGoodsGridViewAdapter over mlist.
 * Tapping a grid cell opens WebLiveGoodActivity when the item has a non-empty url. Otherwise it
 * opens DetailOfGoodActivity with the item's ids plus the video path and cover given at
 * construction.
 */
package cn.zallelin.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.DetailOfGoodActivity;
import com.sg.velnoto.activity.WebLiveGoodActivity;
import com.sg.velnoto.bean.LiveShopingInfo;
import com.sg.velnoto.view.MyGridView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class LiveGoodsTwoAdapter extends BaseAdapter {

    Context context;
    List<LiveShopingInfo> mlist;
    /**
     * Passed unchanged to DetailOfGoodActivity as the "cover_list" extra. Like mVideoPath, it
     * stays fixed for the adapter's lifetime.
     */
    private String mCover_list;
    private String mVideoPath;
    public LiveGoodsTwoAdapter(Context context, List<LiveShopingInfo> mlist, String mVideoPath, String mCover_list) {
        this.context = context;
        this.mlist = mlist;
        this.mCover_list = mCover_list;
        this.mVideoPath = mVideoPath;
    }

    /**
     * Always one row, whatever mlist holds, because the goods themselves are laid out by the inner
     * grid; an empty mlist still yields that one row.
     */
    public int getCount() {
        return 1;
    }

    /**
     * With a single row the position is 0 here, so the first goods item is returned; an empty
     * mlist makes List.get throw.
     */
    public Object getItem(int position) {
        return mlist.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_gradview_two, null);
            holder.gridview = (MyGridView) convertView.findViewById(R.id.goods_search_gridview);
            convertView.setTag(holder);
            // Only a newly inflated view is passed to AutoUtils.autoSize, so a recycled view is
            // not scaled a second time.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A fresh grid adapter is built on every getView, so the grid reflects the current mlist
        // rather than the one present when the row was first inflated.
        holder.gridview.setAdapter(new LiveGoodsGridViewAdapter(mlist,context));
        holder.gridview.setSelector(new ColorDrawable(Color.WHITE));

        holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The click position is the grid cell index. A position equal to mlist.size() is
                // ignored, and every other position indexes mlist directly.
                if(position!=mlist.size()) {

                    // A non-empty url takes precedence: url "abc" opens the web page, while url ""
                    // falls through to the native detail screen.
                    if(mlist.get(position).getUrl().length()>0){
                        Intent intent = new Intent(context, WebLiveGoodActivity.class);
                        intent.putExtra("url",mlist.get(position).getUrl());
                        context.startActivity(intent);
                    }else {
                        Intent intent1 = new Intent(context, DetailOfGoodActivity.class);
                        intent1.putExtra("id", mlist.get(position).getId()); //商品的id
                        intent1.putExtra("gid", mlist.get(position).getGid());//商品品牌的id
                        intent1.putExtra("gname", mlist.get(position).getGname());
                        intent1.putExtra("mVideoPath", mVideoPath);
                        intent1.putExtra("cover_list", mCover_list);
                        // "islive" is always sent as the string "1", together with the stream's
                        // video path and cover.
                        intent1.putExtra("islive", "1");
                        context.startActivity(intent1);
                    }
                }


            }
        });
        return convertView;
    }

    class ViewHolder {
        private MyGridView gridview;
    }

}
