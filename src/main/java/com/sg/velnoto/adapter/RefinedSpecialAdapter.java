/*
 * Builds a ListView-style list from RefinedSpecial sections. Each item's type string picks one of
 * five layouts, and convert views are reused per type through holders stored as view tags. Types
 * "1" and "3" fill a horizontal RecyclerView with RefinedRecycleViewApapter, and only "3" gets
 * rank badges. Type "2" fills a MyGridView through RefinedGridViewAdapter, and any other unmatched
 * type uses RefinedGridViewCircleAdapter. Type "5" lays a pulsing dot for every dailyrideList
 * entry over a poster image. getItemViewType and getViewTypeCount must stay in step, because the
 * framework only hands back convert views of the same type id.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.DetailOfGoodActivity;
import com.sg.velnoto.activity.ThematicContentActivity;
import com.sg.velnoto.activity.WebLiveGoodActivity;
import com.sg.velnoto.bean.RefinedDayBean;
import com.sg.velnoto.bean.RefinedSpecial;
import com.sg.velnoto.view.MyGridView;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class RefinedSpecialAdapter extends BaseAdapter{
    private List<RefinedSpecial> mData;
    /**
     * Separate from mData. It is read only when binding a type "5" item, and every such item draws
     * all of its entries.
     */
    private List<RefinedDayBean> dailyrideList;
    private Context context;
    /**
     * View-type ids must stay within 0 to getViewTypeCount()-1. The mapping from type string is
     * not one-to-one by number: "5" maps to TYPE_4, and TYPE_3 catches every unmatched string.
     */
    final int TYPE_0 = 0;
    final int TYPE_1 = 1;
    final int TYPE_2 = 2;
    final int TYPE_3 = 3;
    final int TYPE_4 = 4;
    public RefinedSpecialAdapter(List<RefinedSpecial> mData, Context context,List<RefinedDayBean> dailyrideList) {
        this.mData = mData;
        this.context = context;
        this.dailyrideList = dailyrideList;
    }

    @Override
    public int getCount() {
        return mData==null ?0: mData.size();
    }

    @Override
    public Object getItem(int i) {
        // Not null-guarded. It relies on callers passing positions below getCount.
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across data changes.
        return i;
    }

    //获取view由哪个viewholder所加载
    @Override
    public int getItemViewType(int position) {
        // Examples: "3" gives TYPE_2, while "4" or "9" fall through to TYPE_3. A null type throws
        // NullPointerException, because equals is called on it.
        return mData.get(position).getType().equals("1") ? TYPE_0
                : mData.get(position).getType().equals("2") ? TYPE_1
                : mData.get(position).getType().equals("3") ? TYPE_2
                : mData.get(position).getType().equals("5") ? TYPE_4
                : TYPE_3;
    }

    @Override
    public int getViewTypeCount() {

        // Matches the five constants TYPE_0 to TYPE_4. A new layout needs both a new id and a
        // higher count here.
        return 5;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // Only the holder for the current type is filled in, and the others stay null. The binding
        // switch below reads only the matching holder.
        ViewHolder1       viewHolder1  = null;
        ViewHoler2        viewHoler2   = null;
        ViewHoler3        viewHoler3   = null;
        ViewHolder4       viewHolder4  = null;
        ViewHolder5       viewHolder5  = null;


        int type = getItemViewType(position);
        // A fresh view gets its holder stored as its tag and is passed through AutoUtils.autoSize
        // once. Recycled views skip both steps.
        if (view == null) {
            switch (type) {
                case TYPE_0:
                    viewHolder1 = new ViewHolder1();
                    view = LayoutInflater.from(context).inflate(R.layout.refinedproduct1, null);
                    viewHolder1.rl_rp1 = (RelativeLayout) view.findViewById(R.id.rl_rp1);
                    viewHolder1.rp1_img = (ImageView) view.findViewById(R.id.rp1_img);
                    viewHolder1.rp1_content = (TextView) view.findViewById(R.id.rp1_content);
                    viewHolder1.rp1_title = (TextView) view.findViewById(R.id.rp1_title);
                    viewHolder1.rv_rp1 = (RecyclerView) view.findViewById(R.id.rv_rp1);
                    view.setTag(viewHolder1);
                    AutoUtils.autoSize(view);

                    break;

                case TYPE_1:
                    viewHoler2 = new ViewHoler2();
                    view = LayoutInflater.from(context).inflate(R.layout.refinedproduct2, null);
                    viewHoler2.rp2_img = (ImageView) view.findViewById(R.id.rp2_img);
                    viewHoler2.rp2_more = (TextView) view.findViewById(R.id.rp2_more);
                    viewHoler2.rp2_gridview = (MyGridView)view.findViewById(R.id.rp2_gridview);
                    view.setTag(viewHoler2);
                    AutoUtils.autoSize(view);

                    break;

                case TYPE_2:
                    viewHoler3 = new ViewHoler3();
                    view = LayoutInflater.from(context).inflate(R.layout.refinedproduct3, null);
                    viewHoler3.rp3_img = (ImageView) view.findViewById(R.id.rp3_img);
                    viewHoler3.rp3_title = (TextView) view.findViewById(R.id.rp3_title);
                    viewHoler3.rv_rp3 = (RecyclerView) view.findViewById(R.id.rv_rp3);
                    view.setTag(viewHoler3);
                    AutoUtils.autoSize(view);

                    break;

                case TYPE_3:
                    viewHolder4 = new ViewHolder4();
                    view = LayoutInflater.from(context).inflate(R.layout.refinedproduct4, null);
                    viewHolder4.rp4_img = (ImageView) view.findViewById(R.id.rp4_img);
                    viewHolder4.rp4_more = (TextView) view.findViewById(R.id.rp4_more);
                    viewHolder4.rp4_gridview = (MyGridView) view.findViewById(R.id.rp4_gridview);
                    view.setTag(viewHolder4);
                    AutoUtils.autoSize(view);

                    break;

                case TYPE_4:
                    viewHolder5 = new ViewHolder5();
                    view = LayoutInflater.from(context).inflate(R.layout.refinedproduct5, null);
                    viewHolder5.rl_rp5 = (RelativeLayout) view.findViewById(R.id.rl_rp5);
                    viewHolder5.rl_rp5_view = (RelativeLayout) view.findViewById(R.id.rl_rp5_view);
                    viewHolder5.iv_rp5 = (ImageView) view.findViewById(R.id.iv_rp5);
                    view.setTag(viewHolder5);
                    AutoUtils.autoSize(view);

                    break;
            }
        } else {
            // The cast matches the stored holder only because the framework recycles views by view
            // type, which this adapter reports through getItemViewType.
            switch (type) {
                case TYPE_0:
                    viewHolder1 = (ViewHolder1) view.getTag();
                    break;
                case TYPE_1:
                    viewHoler2 = (ViewHoler2) view.getTag();
                    break;
                case TYPE_2:
                    viewHoler3 = (ViewHoler3) view.getTag();
                    break;
                case TYPE_3:
                    viewHolder4 = (ViewHolder4) view.getTag();
                    break;
                case TYPE_4:
                    viewHolder5 = (ViewHolder5) view.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_0:
                Picasso.with(context).load(mData.get(position).getImg()).error(R.drawable.ic_bitmap).into(viewHolder1.rp1_img);
                viewHolder1.rp1_title.setText(mData.get(position).getName());
                viewHolder1.rp1_content.setText(mData.get(position).getVice_name());
                viewHolder1.rp1_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(view!=null){
                            Intent intent=new Intent(context, ThematicContentActivity.class);
                            intent.putExtra("id",mData.get(position).getId());
                            intent.putExtra("name",mData.get(position).getName());
                            context.startActivity(intent);
                        }
                    }
                });

                // A new layout manager and adapter replace the recycled RecyclerView's old ones on
                // each getView. Passing 1 means no rank badges.
                LinearLayoutManager manager2 =new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
                viewHolder1.rv_rp1.setLayoutManager(manager2);
                RefinedRecycleViewApapter apapter = new RefinedRecycleViewApapter(mData.get(position).getSpulists(),context,1);
                viewHolder1.rv_rp1.setAdapter(apapter);
                apapter.notifyDataSetChanged();

                break;

            case TYPE_1:
                Picasso.with(context).load(mData.get(position).getImg()).error(R.drawable.ic_bitmap).into(viewHoler2.rp2_img);
                RefinedGridViewAdapter adapter = new RefinedGridViewAdapter(mData.get(position).getSpulists(),context);
                viewHoler2.rp2_gridview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                viewHoler2.rp2_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                break;

            case TYPE_2:
                Picasso.with(context).load(mData.get(position).getImg()).error(R.drawable.ic_bitmap).into(viewHoler3.rp3_img);
                LinearLayoutManager manager3 =new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
                viewHoler3.rv_rp3.setLayoutManager(manager3);
                // Passing 2 makes RefinedRecycleViewApapter show the no1–no3 badges on the first
                // three products of this section.
                RefinedRecycleViewApapter apapter2 = new RefinedRecycleViewApapter(mData.get(position).getSpulists(),context,2);
                viewHoler3.rv_rp3.setAdapter(apapter2);
                apapter2.notifyDataSetChanged();

                break;

            case TYPE_3:
                Picasso.with(context).load(mData.get(position).getImg()).error(R.drawable.ic_bitmap).into(viewHolder4.rp4_img);
                // Reached for every type string other than "1", "2", "3" and "5".
                RefinedGridViewCircleAdapter adapter3 = new RefinedGridViewCircleAdapter(mData.get(position).getSpulists(), context);
                viewHolder4.rp4_gridview.setAdapter(adapter3);
                adapter3.notifyDataSetChanged();
                viewHolder4.rp4_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                break;

            case TYPE_4:
                Picasso.with(context).load(mData.get(position).getImg()).error(R.drawable.ic_bitmap).into(viewHolder5.iv_rp5);
                // Clears dots left from an earlier bind of a reused view. Without this, each
                // rebind would stack another full set of dots.
                viewHolder5.rl_rp5_view.removeAllViews();

                // Each entry is inflated from dot_layout and wrapped in its own
                // AutoRelativeLayout. That wrapper is placed inside rl_rp5_view by its left and
                // top margins.
                for (int i=0;i<dailyrideList.size();i++){
                    View view1 =LayoutInflater.from(context).inflate(R.layout.dot_layout,null);
                    // Copied into a final local so the anonymous listener can capture this
                    // iteration's index.
                    final int finalI =i;
                    ImageView iv_dot      =(ImageView)view1.findViewById(R.id.iv_dot);
                    ImageView pice_dot    =(ImageView)view1.findViewById(R.id.pice_dot);
                    TextView price_dot        =(TextView) view1.findViewById(R.id.price_dot);
                    dt(iv_dot);

                    // The sale price is shown with a ¥ prefix. The image is loaded with the same
                    // ic_bitmap fallback used elsewhere.
                    price_dot.setText("¥"+dailyrideList.get(i).getSale_price());

                    Picasso.with(context).load(dailyrideList.get(i).getBrandimg()).error(R.drawable.ic_bitmap).into(pice_dot);


                    //相对布局
                    AutoRelativeLayout relativeLayout =new AutoRelativeLayout(context);
                    AutoRelativeLayout.LayoutParams layoutParams =new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.WRAP_CONTENT, AutoRelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Left and top margins come from the bean's string fields through getInt. For
                    // example, a left_img of "100" and a top_img of "40" place the dot 150 and 60
                    // pixels from rl_rp5_view's top-left corner.
                    layoutParams.setMargins(getInt(dailyrideList.get(i).getLeft_img()),getInt(dailyrideList.get(i).getTop_img()),0,0);
                    relativeLayout.setLayoutParams(layoutParams);
                    relativeLayout.addView(view1);
                    viewHolder5.rl_rp5_view.addView(relativeLayout);

                    Log.i("dailyrideList","fads=="+dailyrideList.get(i).getLeft_img());
                    view1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(view!=null){
                                // Follows the same rule as RefinedRecycleViewApapter: a non-empty
                                // link opens the web screen, and anything else opens the detail
                                // screen with id, gid, gname and poster.
                                if(dailyrideList.get(finalI).getSpu_change_links()!=null&&dailyrideList.get(finalI).getSpu_change_links().length()>0){
                                    Intent intent=new Intent(context, WebLiveGoodActivity.class);
                                    intent.putExtra("url",dailyrideList.get(finalI).getSpu_change_links());
                                    context.startActivity(intent);
                                } else{
                                    Intent intent=new Intent(context, DetailOfGoodActivity.class);
                                    intent.putExtra("id",dailyrideList.get(finalI).getId());
                                    intent.putExtra("gid",dailyrideList.get(finalI).getGid());
                                    intent.putExtra("gname",dailyrideList.get(finalI).getGname());
                                    intent.putExtra("poster",dailyrideList.get(finalI).getPoster());
                                    context.startActivity(intent);
                                }
                            }
                        }
                    });
                }

                break;
        }
        return view;
    }

    //闪烁
    public void dt(ImageView imageView) {
        //0.3透明度到0.9透明度之间淡入淡出
        AlphaAnimation animation1 = new AlphaAnimation(0.3f, 0.9f);
        // Each fade takes 800 ms. REVERSE with INFINITE repeats makes the alpha run 0.3→0.9→0.3
        // without end, so one full pulse takes 1600 ms.
        animation1.setDuration(800);
        animation1.setRepeatCount(Animation.INFINITE);
        animation1.setRepeatMode(Animation.REVERSE);
        // Attaches the animation to the view, and start() then begins it.
        imageView.setAnimation(animation1);//控件启动动画
        animation1.start();
    }

    /**
     * The holders cache the child views of each layout. Each holder is stored as the inflated
     * view's tag and read back by cast when the view is reused.
     */
    class ViewHolder1 {
        private RecyclerView rv_rp1;
        private ImageView rp1_img;
        private RelativeLayout rl_rp1;
        private TextView rp1_title;
        private TextView rp1_content;
    }

    class ViewHoler2 {
        private MyGridView rp2_gridview;
        private ImageView rp2_img;
        private TextView rp2_more;
    }
    class ViewHoler3 {
        private RecyclerView rv_rp3;
        private ImageView rp3_img;
        private RelativeLayout rl_rp3;
        private TextView rp3_title;

    }
    class ViewHolder4 {
        private MyGridView rp4_gridview;
        private ImageView rp4_img;
        private TextView rp4_more;

    }
    class ViewHolder5 {
        private ImageView iv_rp5;
        private RelativeLayout rl_rp5;
        private RelativeLayout rl_rp5_view;
    }

    /**
     * Parses the string as a float, scales it by 1.5 and truncates toward zero. For example,
     * "12.5" gives 18.75, which becomes 18. A null string throws NullPointerException, and a
     * non-numeric one throws NumberFormatException.
     */
    public int getInt(String num){
        Float f =Float.parseFloat(num);
        return (int)(f*1.5);
    }

}
