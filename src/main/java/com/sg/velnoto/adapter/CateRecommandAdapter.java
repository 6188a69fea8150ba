/*
 * Builds rows for a list of Cate_recommand items using two row layouts and, inside each, three
 * display variants. getItemViewType picks the layout from display_type. getItemView inflates that
 * layout only when no recycled view is given and keeps a ViewHolder_cate1 or ViewHolder_cate2 as
 * the view's tag; attach_type then chooses which panels, icons and texts are shown. Play, browse
 * and praise counts of 10000 or more are written in units of 万, rounded to one decimal place,
 * while smaller counts are shown as given. The list passed in is kept by reference and read by
 * position on each call.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.Cate_recommand;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.util.List;

public class CateRecommandAdapter extends MyBaseAdapter<Cate_recommand>{


	/**
	 * These are view type codes; the framework requires them to lie between 0 and
	 * getViewTypeCount() - 1, which is why they are 0 and 1.
	 */
	final int TYPE_0 = 0;
	final int TYPE_1 = 1;
    boolean  flag=true;
    private Context context;
    private List<Cate_recommand> datas;
    /**
     * The list goes both to MyBaseAdapter and to this class's own field, so both refer to the same
     * list object.
     */
    public CateRecommandAdapter(
            List<Cate_recommand> datas,
            Context context) {
        super(datas,context);
        this.context=context;
        this.datas=datas;
    }
    /**
     * Must match the number of distinct values getItemViewType can return, two here, so recycled
     * views are only offered to rows of the same layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A display_type of "1" selects the item_selectcate0 layout and any other value the
        // item_selectcate1 one; the field must not be null, since equals is called on it.
        return datas.get(position).getDisplay_type().equals("1")?TYPE_0:TYPE_1;
    }

    @Override
    public View getItemView(int position, View convertView,ViewGroup parent) {


        // Only the holder matching the row's type is filled in; the other stays null and is never
        // touched for this row.
        ViewHolder_cate1 holder_cate1_temp= null;
        ViewHolder_cate2 holder_cate2_temp=null;
        int type = getItemViewType(position);

        // A fresh view gets its type's layout, a new holder kept as its tag, and AutoUtils
        // scaling, which therefore runs once per inflated view rather than on each bind.
        if(convertView==null){
            switch(type){
            case TYPE_0:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_selectcate0, null);
                holder_cate1_temp=new ViewHolder_cate1(convertView);
                convertView.setTag(holder_cate1_temp);
                AutoUtils.autoSize(convertView);
                break;
            case TYPE_1:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_selectcate1, null);
                holder_cate2_temp=new ViewHolder_cate2(convertView);
                convertView.setTag(holder_cate2_temp);
                AutoUtils.autoSize(convertView);
                break;
            }
        }else{
            // A recycled view arrives only for the same view type, so its tag can be cast to the
            // matching holder class.
            switch (type) {
            case TYPE_0:
                holder_cate1_temp=(ViewHolder_cate1) convertView.getTag();
                break;
            case TYPE_1:
                holder_cate2_temp=(ViewHolder_cate2) convertView.getTag();
                break;
            }
        }

        // Each attach_type branch sets the visibility of every panel and icon toggled within its
        // layout, so a recycled row that last showed another variant is fully reset.
        switch(type){
            case TYPE_0:
                // For attach_type "1", the poster shows with the article panel only; the rname
                // text gets a leading # and the title a leading bar separator.
                if(datas.get(position).getAttach_type().equals("1")){
                    Picasso.with(context)
                            .load(datas.get(position).getPoster())
                            .error(R.drawable.ic_bitmap)
                            .into(holder_cate1_temp.img_img_selectcate0);
                    holder_cate1_temp.rl_artical_selectcate0.setVisibility(View.VISIBLE);
                    holder_cate1_temp.rl_live_selectcate0.setVisibility(View.GONE);
                    holder_cate1_temp.rl_video_selectcate0.setVisibility(View.GONE);
                    holder_cate1_temp.img_play_selectcate0.setVisibility(View.GONE);
                    holder_cate1_temp.name_video_selectcate0.setVisibility(View.GONE);
                    holder_cate1_temp.brand_artical_selectcate0.setText("#"+datas.get(position).getRname());
                    holder_cate1_temp.name_artical_selectcate0.setText("  |  "+datas.get(position).getTitle());

                }else if(datas.get(position).getAttach_type().equals("2")){
                    Picasso.with(context)
                            .load(datas.get(position).getPoster())
                            .error(R.drawable.ic_bitmap)
                            .into(holder_cate1_temp.img_img_selectcate0);
                    holder_cate1_temp.img_play_selectcate0.setVisibility(View.VISIBLE);
                    holder_cate1_temp.rl_live_selectcate0.setVisibility(View.VISIBLE);
                    holder_cate1_temp.rl_artical_selectcate0.setVisibility(View.GONE);
                    holder_cate1_temp.name_video_selectcate0.setVisibility(View.GONE);
                    holder_cate1_temp.rl_video_selectcate0.setVisibility(View.GONE);
                    holder_cate1_temp.name_live_selectcate0.setText(datas.get(position).getTitle());
                    holder_cate1_temp.brand_live_selectcate0.setText("#"+datas.get(position).getRname()+"  |  ");
                    if(!TextUtils.isEmpty(datas.get(position).getPlay_num())){
                        // Integer.parseInt requires a whole-number string; for example "123456"
                        // passes the 10000 test, becomes 12.3456 and is written as "12.3万", while
                        // "9999" is shown unchanged.
                        if(Integer.parseInt(datas.get(position).getPlay_num())>=10000){
                            // Dividing as a double keeps the fraction, which the one-decimal
                            // rounding then trims.
                            double num1=Double.parseDouble(datas.get(position).getPlay_num())/10000;
                            // BigDecimal.valueOf(double) takes the decimal text, so halves round up.
                            double f1   =   BigDecimal.valueOf(num1).setScale(1,   BigDecimal.ROUND_HALF_UP).doubleValue();
                            holder_cate1_temp.number_live_selectcate0.setText(f1+"万");
                        }else{
                            holder_cate1_temp.number_live_selectcate0.setText(""+datas.get(position).getPlay_num());
                        }
                    }
                }else{
                    // For any other attach_type, the play icon and video panel are shown with the
                    // title in the video name view, and no count is written.
                    Picasso.with(context)
                            .load(datas.get(position).getPoster())
                            .error(R.drawable.ic_bitmap)
                            .into(holder_cate1_temp.img_img_selectcate0);
                    holder_cate1_temp.name_video_selectcate0.setText(datas.get(position).getTitle());
                    holder_cate1_temp.img_play_selectcate0.setVisibility(View.VISIBLE);
                    holder_cate1_temp.name_video_selectcate0.setVisibility(View.VISIBLE);
                    holder_cate1_temp.rl_video_selectcate0.setVisibility(View.VISIBLE);
                    holder_cate1_temp.rl_live_selectcate0.setVisibility(View.GONE);
                    holder_cate1_temp.rl_artical_selectcate0.setVisibility(View.GONE);
                }
                break;
            case TYPE_1:
                // For attach_type "1" in the second layout, browse and praise counts are shown and
                // the play icon is hidden.
                if(datas.get(position).getAttach_type().equals("1")){
                    Picasso.with(context)
                            .load(datas.get(position).getPoster())
                            .error(R.drawable.ic_bitmap)
                            .into(holder_cate2_temp.img_starper_item);
                    holder_cate2_temp.name_starper_item.setText(datas.get(position).getTitle());
                    // The rname text is shown with a leading #, so "Name" becomes "#Name".
                    holder_cate2_temp.time_starper_item.setText("#"+datas.get(position).getRname());
                    // For attach_type "1", the first icon/count pair shows the browse count and
                    // dianzan_tv shows the praise count next to the praise icon.
                    holder_cate2_temp.read_img.setImageResource(R.drawable.read_number);
                    holder_cate2_temp.dianzan_img.setImageResource(R.drawable.ico_praise);
                    holder_cate2_temp.read_img.setVisibility(View.VISIBLE);
                    holder_cate2_temp.read_tv.setVisibility(View.VISIBLE);
                    holder_cate2_temp.paly_selectcate1.setVisibility(View.GONE);
                    // A browse count that is empty, null or the literal text "null" clears the
                    // count view; otherwise it goes through the same 万 rule, so "10000" gives 1.0
                    // and shows "1.0万".
                    if(!TextUtils.isEmpty(datas.get(position).getBrowsenum())&&!datas.get(position).getBrowsenum().equals("null")){
                        if(Integer.parseInt(datas.get(position).getBrowsenum())>=10000){
                            double num1=Double.parseDouble(datas.get(position).getBrowsenum())/10000;
                            double f1   =   BigDecimal.valueOf(num1).setScale(1,   BigDecimal.ROUND_HALF_UP).doubleValue();
                            holder_cate2_temp.read_tv.setText(f1+"万");
                        }else{
                            holder_cate2_temp.read_tv.setText(""+datas.get(position).getBrowsenum());
                        }

                    }else{
                        holder_cate2_temp.read_tv.setText("");
                    }

                    // The praise count is only written when non-empty; for example "15500" divides
                    // to 1.55, which rounds half up to 1.6 and shows "1.6万".
                    if(!TextUtils.isEmpty(datas.get(position).getPraisenum())){
                        if(Integer.parseInt(datas.get(position).getPraisenum())>=10000){
                            double num1=Double.parseDouble(datas.get(position).getPraisenum())/10000;
                            double f1   =   BigDecimal.valueOf(num1).setScale(1,   BigDecimal.ROUND_HALF_UP).doubleValue();
                            holder_cate2_temp.dianzan_tv.setText(f1+"万");
                        }else{
                            holder_cate2_temp.dianzan_tv.setText(""+datas.get(position).getPraisenum());
                        }
                    }
                }else if(datas.get(position).getAttach_type().equals("2")){
                    Picasso.with(context)
                            .load(datas.get(position).getPoster())
                            .error(R.drawable.ic_bitmap)
                            .into(holder_cate2_temp.img_starper_item);
                    holder_cate2_temp.name_starper_item.setText(datas.get(position).getTitle());
                    holder_cate2_temp.time_starper_item.setText("#"+datas.get(position).getRname());
                    holder_cate2_temp.paly_selectcate1.setVisibility(View.VISIBLE);
                    holder_cate2_temp.read_img.setVisibility(View.GONE);
                    holder_cate2_temp.read_tv.setVisibility(View.GONE);
                    holder_cate2_temp.dianzan_img.setImageResource(R.drawable.sddsfad);
                    if(!TextUtils.isEmpty(datas.get(position).getPlay_num())){
                        if(Integer.parseInt(datas.get(position).getPlay_num())>=10000){
                            double num1=Double.parseDouble(datas.get(position).getPlay_num())/10000;
                            double f1   =   BigDecimal.valueOf(num1).setScale(1,   BigDecimal.ROUND_HALF_UP).doubleValue();
                            holder_cate2_temp.dianzan_tv.setText(f1+"万");
                        }else{
                            holder_cate2_temp.dianzan_tv.setText(""+datas.get(position).getPlay_num());
                        }
                    }

                }else{
                    // Any other attach_type renders exactly like "2" in this layout: the same icon
                    // swap, the same hidden browse views and the same play-count text.
                    Picasso.with(context)
                            .load(datas.get(position).getPoster())
                            .error(R.drawable.ic_bitmap)
                            .into(holder_cate2_temp.img_starper_item);
                    holder_cate2_temp.name_starper_item.setText(datas.get(position).getTitle());
                    holder_cate2_temp.time_starper_item.setText("#"+datas.get(position).getRname());

                    holder_cate2_temp.paly_selectcate1.setVisibility(View.VISIBLE);
                    holder_cate2_temp.read_img.setVisibility(View.GONE);
                    holder_cate2_temp.read_tv.setVisibility(View.GONE);
                    holder_cate2_temp.dianzan_img.setImageResource(R.drawable.sddsfad);
                    if(!TextUtils.isEmpty(datas.get(position).getPlay_num())){
                        if(Integer.parseInt(datas.get(position).getPlay_num())>=10000){
                            double num1=Double.parseDouble(datas.get(position).getPlay_num())/10000;
                            double f1   =   BigDecimal.valueOf(num1).setScale(1,   BigDecimal.ROUND_HALF_UP).doubleValue();
                            holder_cate2_temp.dianzan_tv.setText(f1+"万");
                        }else{
                            holder_cate2_temp.dianzan_tv.setText(""+datas.get(position).getPlay_num());
                        }
                    }

                }
                break;
        }
        // The same view is returned whether newly inflated or recycled, now filled for this
        // position.
        return convertView;
    }





    /**
     * Holds the second layout's views, looked up once per inflated view: the poster, a play icon,
     * two icon/count pairs, and the title and rname text views.
     */
    class ViewHolder_cate2{

        private ImageView img_starper_item,paly_selectcate1,read_img,dianzan_img;
        private TextView  name_starper_item,time_starper_item,read_tv,dianzan_tv;

        public ViewHolder_cate2(View view) {
            this.img_starper_item=(ImageView) view.findViewById(R.id.img_starper_item);
            this.paly_selectcate1=(ImageView) view.findViewById(R.id.paly_selectcate1);
            this.read_img=(ImageView) view.findViewById(R.id.read_img);
            this.dianzan_img=(ImageView) view.findViewById(R.id.dianzan_img);
            this.name_starper_item=(TextView) view.findViewById(R.id.name_starper_item);
            this.time_starper_item=(TextView) view.findViewById(R.id.time_starper_item);
            this.read_tv=(TextView) view.findViewById(R.id.read_tv);
            this.dianzan_tv=(TextView) view.findViewById(R.id.dianzan_tv);
        }

    }




    /**
     * Holds the first layout's views: the shared poster and play icon, one title view per variant,
     * the brand and count texts, and the three variant panels, which getItemView shows or hides.
     */
    class ViewHolder_cate1{

        private ImageView img_img_selectcate0,img_play_selectcate0;
        private TextView  name_video_selectcate0,brand_artical_selectcate0,name_artical_selectcate0,name_live_selectcate0,brand_live_selectcate0,number_live_selectcate0,lins_tv;
        private LinearLayout rl_artical_selectcate0;
        private RelativeLayout rl_live_selectcate0,rl_video_selectcate0;


        public ViewHolder_cate1(View view) {
            this.img_img_selectcate0=(ImageView) view.findViewById(R.id.img_img_selectcate0);
            this.img_play_selectcate0=(ImageView) view.findViewById(R.id.img_play_selectcate0);
            this.name_video_selectcate0=(TextView) view.findViewById(R.id.name_video_selectcate0);
            this.brand_artical_selectcate0=(TextView) view.findViewById(R.id.brand_artical_selectcate0);
            this.name_artical_selectcate0=(TextView) view.findViewById(R.id.name_artical_selectcate0);
            this.name_live_selectcate0=(TextView) view.findViewById(R.id.name_live_selectcate0);
            this.brand_live_selectcate0=(TextView) view.findViewById(R.id.brand_live_selectcate0);
            this.number_live_selectcate0=(TextView) view.findViewById(R.id.number_live_selectcate0);
            this.rl_artical_selectcate0=(LinearLayout) view.findViewById(R.id.rl_artical_selectcate0);
            this.rl_live_selectcate0=(RelativeLayout) view.findViewById(R.id.rl_live_selectcate0);
            // The video panel field is bound to the view with id rl_video, not an id matching its
            // field name.
            this.rl_video_selectcate0=(RelativeLayout) view.findViewById(R.id.rl_video);
            this.lins_tv=(TextView) view.findViewById(R.id.lins_tv);

        }

    }
}
