/*
 * Supplies a list view with exactly one row, whose MyGridView shows every LiveHomeListInfo through
 * a LiveHomeListItemAdapter built over the same list. A tap on a grid cell picks the screen to
 * open from that entry. Type "5" goes to LivePortraitActivity. Other types go to
 * LiveDetailVRActivity2 when the sd URL contains "vrgost", and to LiveDetailActivity2 otherwise.
 * Each launch carries the entry's URL, id, name, cover and room ids, plus fixed media_type and
 * decode_type values. The VR launch also carries a Pano360ConfigBundle kept in a field of this
 * adapter.
 */
package com.sg.velnoto.adapter;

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

import com.netease.neliveplayerdemo.live2.LiveDetailActivity2;
import com.netease.neliveplayerdemo.live2.LiveDetailVRActivity2;
import com.sg.velnoto.activity.LivePortraitActivity;
import com.sg.velnoto.bean.LiveHomeListInfo;
import com.sg.velnoto.view.MyGridView;
import com.velrefen.ui.Pano360ConfigBundle;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 直播首页下方条目 的 下级
 */

public class LiveHomeListAdapter extends BaseAdapter {
    Context context;
    List<LiveHomeListInfo> list;
    public LiveHomeListAdapter(Context context, List<LiveHomeListInfo> list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        // The count is fixed at one whatever the list size, because the single row holds the whole
        // grid; the inner adapter sizes the grid from the list.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        // This is not bounded by getCount: index i goes straight to the list, so it must be below
        // list.size().
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_livehomelist, null);
            viewHolder = new ViewHolder(view);
            // The holder is kept as the view's tag, so a recycled view reuses the grid it already
            // found instead of calling findViewById again.
            view.setTag(viewHolder);
            AutoUtils.autoSize(view);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A fresh inner adapter is made on each getView call, so the grid is rebuilt from the
        // list's current contents every time the row is drawn.
        LiveHomeListItemAdapter adapter=new LiveHomeListItemAdapter(list,context);
        viewHolder.gridview_live.setAdapter(adapter);
        viewHolder.gridview_live.setSelector(new ColorDrawable(Color.WHITE));
        // The position parameter here shadows the one from getView. It is the grid cell index,
        // which indexes the same list the inner adapter displays.
        viewHolder.gridview_live.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.get(position).getType().equals("5")){ //竖屏

                    Intent intent = new Intent(context, LivePortraitActivity.class);
                    // Every branch sends media_type "videoondemand" and decode_type "software".
                    // This portrait branch sends no play_num or is_open_buy, which the two
                    // landscape branches add.
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "software");
                    intent.putExtra("cover_list",list.get(position).getCover_list());
                    intent.putExtra("videoPath",list.get(position).getUrl_sd());
                    intent.putExtra("vid",list.get(position).getId());
                    intent.putExtra("rtitle",list.get(position).getName());
                    intent.putExtra("roomid",list.get(position).getRoomid());
                    intent.putExtra("liveroomid",list.get(position).getLiveroomid());
                    intent.putExtra("isvideo",list.get(position).getIsvideo());

                    context.startActivity(intent);
                }else {//横屏

                    if (list.get(position).getUrl_sd().contains("vrgost")){ //vr模式
                        // The bundle takes the entry's sd URL as its file path, this fixed MIME
                        // type value and setRemoveHotspot(false).
                        int mMimeType = 513;
                        configBundle = Pano360ConfigBundle.newInstance()
                                .setFilePath(list.get(position).getUrl_sd())
                                .setMimeType(mMimeType)
                                .setRemoveHotspot(false);
                        Intent intent = new Intent(context, LiveDetailVRActivity2.class);
                        intent.putExtra("media_type", "videoondemand");
                        intent.putExtra("decode_type", "software");
                        intent.putExtra("cover_list",list.get(position).getCover_list());
                        intent.putExtra("videoPath",list.get(position).getUrl_sd());
                        intent.putExtra("vid",list.get(position).getId());
                        intent.putExtra("play_num",list.get(position).getPlay_num());
                        intent.putExtra("is_open_buy",list.get(position).getIs_open_buy());
                        intent.putExtra("rtitle",list.get(position).getName());
                        intent.putExtra("roomid",list.get(position).getRoomid());
                        intent.putExtra("liveroomid",list.get(position).getLiveroomid());
                        intent.putExtra("isvideo",list.get(position).getIsvideo());


                        // The bundle was just stored in the configBundle field and is read back
                        // from there; each VR tap overwrites it.
                        intent.putExtra("configBundle", configBundle);
                        context.startActivity(intent);
                    }else { //非vr模式
                        Intent intent = new Intent(context, LiveDetailActivity2.class);
                        intent.putExtra("media_type", "videoondemand");
                        intent.putExtra("decode_type", "software");

                        intent.putExtra("cover_list",list.get(position).getCover_list());
                        intent.putExtra("videoPath",list.get(position).getUrl_sd());
                        intent.putExtra("vid",list.get(position).getId());
                        intent.putExtra("play_num",list.get(position).getPlay_num());
                        intent.putExtra("is_open_buy",list.get(position).getIs_open_buy());
                        intent.putExtra("rtitle",list.get(position).getName());
                        intent.putExtra("roomid",list.get(position).getRoomid());
                        intent.putExtra("liveroomid",list.get(position).getLiveroomid());
                        intent.putExtra("isvideo",list.get(position).getIsvideo());
                        context.startActivity(intent);
                    }
                }

            }
        });

        return view;
    }

    class ViewHolder {

        private MyGridView gridview_live;

        public ViewHolder(View view) {

            gridview_live = (MyGridView) view.findViewById(R.id.gridview_live);
        }
    }
    /**
     * Holds only the bundle built by the latest VR tap, and stays null until the first one.
     */
    private Pano360ConfigBundle configBundle;
}
