/*
 * Shows a shopping cart as an expandable list: each group is a ShopBrand and its children are the
 * ShopGood items from getTwoList. Group rows bind a brand checkbox and an edit label. Child rows
 * bind a cover image, name, key string, price, count, a checkbox, and add, subtract and delete
 * controls. Checkbox, edit, count and delete clicks go to the two callback objects the host
 * supplies through the setters; a tap on a goods row opens the detail screen directly. The adapter
 * writes only the chosen flag into the beans, and keeps each group's edit state in its own map
 * rather than on the beans.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.guahua.common.cache.DrawableCache;
import com.guahua.common.cache.DrawableDownloadCacheListener;
import com.sg.velnoto.activity.DetailOfGoodActivity;
import com.sg.velnoto.bean.ShopBrand;
import com.sg.velnoto.bean.ShopGood;

import java.util.List;

public class StatusExpandAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference, and group positions index it directly, so after the host changes it the
     * host must call notifyDataSetChanged; it must be non-null because getGroupCount reads its
     * size without a check.
     */
    private List<ShopBrand> oneList;
    private Context context;
    private LayoutInflater inflater = null;

    /**
     * Null until setCheckInterface is called; the group checkbox, edit label and child checkbox
     * listeners call it without a null check, so it must be set before rows can be clicked.
     */
    private CheckInterface checkInterface = null;
    /**
     * Set through setModifyCountInterface; the add, subtract and delete listeners in child rows
     * call it directly, so it must be set before those rows can be clicked.
     */
    private ModifyCountInterface modifyCountInterface;
    /**
     * Each group keeps its own edit/finish state in editing. A group starts not editing, so the
     * first click on its edit label sends "2".
     */
    private final SparseBooleanArray editing = new SparseBooleanArray();
   //购物车 是否可以编辑的接口
    public interface CheckInterface {
        /**
         *
         * @param groupPosition  组元素位置
         * @param bianji   组元素状态
         */
        public void checkBianJI(int groupPosition,String bianji);

        /**
         * 组选框状态改变触发的事件
         *
         * @param groupPosition  组元素位置
         * @param isChecked  组元素选中与否
         */
        public void checkGroup(int groupPosition, boolean isChecked);


        /**
         * 子选框状态改变时触发的事件
         *
         * @param groupPosition  组元素位置
         * @param childPosition  子元素位置
         * @param isChecked   子元素选中与否
         */
        public void checkChild(int groupPosition, int childPosition, boolean isChecked);

    }
//实现数量的加减
    public interface ModifyCountInterface {
        /**
         * 增加操作
         *
         * @param groupPosition  组元素位置
         * @param childPosition 子元素位置
         * @param showCountView  用于展示变化后数量的View
         */
        public void doIncrease(int groupPosition, int childPosition, View showCountView);

        /**
         * 删减操作
         *
         * @param groupPosition  组元素位置
         * @param childPosition  子元素位置
         * @param showCountView  用于展示变化后数量的View
         */
        public void doDecrease(int groupPosition, int childPosition, View showCountView);

        public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        /**
         * Called from a child row's layout_togopay click with that row's ShopGood itself rather
         * than its positions.
         */
        public void dodetele(ShopGood good);

    }

    // 构造函数
    public StatusExpandAdapter(Context context, List<ShopBrand> list) {
        Log.i("StatusExpandAdapter","====StatusExpandAdapter==");
        this.oneList = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context =context;
    }

    // 设置选中监听
    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    //加减的监听接口
    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }


    //获取目录的数量
    @Override
    public int getGroupCount() {
        return oneList.size();
    }

    @Override
    public int getChildrenCount(int i) { //获取孩子的数量
        // A brand whose getTwoList is null reports zero children, so the list never asks getChild
        // for it.
        return oneList.get(i).getTwoList() == null?0:oneList.get(i).getTwoList().size();
    }

    @Override
    public ShopBrand getGroup(int i) {
        return oneList.get(i);
    }

    @Override
    public ShopGood getChild(int i, int j) {
        return oneList.get(i).getTwoList().get(j);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int j) {
        // Child ids are indexes within their own group, so the same id repeats across groups;
        // hasStableIds returns false, so the list does not rely on them.
        return j;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {
        final GroupViewHolder holder;
        // The holder is never stored as a tag, so a recycled group view also gets a new holder,
        // and its three views are looked up again on every call.
        if(convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.group, null);
        }else {
            holder = new GroupViewHolder();
        }
        holder.cb_check = (CheckBox)convertView.findViewById(R.id.cb_check);
        holder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
        holder.tv_bianji=(TextView)convertView.findViewById(R.id.tv_bianji);

        final ShopBrand brand = getGroup(groupPosition);
        if (brand != null) {
            holder.tv_title.setText(brand.getName() .toString());
            holder.cb_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new checked state is written into the brand before checkGroup runs, so
                    // the callback already sees the updated model.
                    brand.setChoosed(((CheckBox)v).isChecked());
                    checkInterface.checkGroup(groupPosition, ((CheckBox)v).isChecked());
                }
            });
            // setChecked does not fire the OnClickListener, so restoring the saved state here
            // makes no checkGroup call; only user taps do.
            holder.cb_check.setChecked(brand.isChoosed());



            // The listener reads and writes the editing entry by groupPosition, so the state
            // follows the group index rather than the recycled view; the label text changes only
            // inside this click.
            holder.tv_bianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When this group is not editing, "2" is sent and "完成" is shown; otherwise
                    // "1" is sent and "编辑" is shown. The first branch calls back before the state
                    // flips, the second after.
                    if (!editing.get(groupPosition)) {
                        //如果是编辑
                        checkInterface.checkBianJI(groupPosition, "2");
                        holder.tv_bianji.setText("完成");
                        editing.put(groupPosition, true);
                    } else {
                        editing.put(groupPosition, false);
                        holder.tv_bianji.setText("编辑");
                        checkInterface.checkBianJI(groupPosition, "1");

                    }

                }
            });

        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        final ChildViewHolder childViewHolder;
        final ShopGood entity = getChild(groupPosition,childPosition);

        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.child,null);
            childViewHolder.goods_item = (LinearLayout)convertView.findViewById(R.id.goods_item);
            childViewHolder.cb_check = (CheckBox)convertView.findViewById(R.id.cb_check);
            childViewHolder.number_goods = (TextView)convertView.findViewById(R.id.number_goods);
            childViewHolder.lines = (LinearLayout)convertView.findViewById(R.id.lines);
            childViewHolder.layout_togopay=(LinearLayout)convertView.findViewById(R.id.layout_togopay);
            childViewHolder.tv_shixiao=(TextView)convertView.findViewById(R.id.shixiao);


            childViewHolder.iv_cover = (ImageView)convertView.findViewById(R.id.iv_cover);
            childViewHolder.iv_praise = (ImageView)convertView.findViewById(R.id.iv_praise);
            childViewHolder.tv_content = (TextView)convertView.findViewById(R.id.tv_content);
            childViewHolder.tv_praise = (TextView)convertView.findViewById(R.id.tv_praise);
            childViewHolder.tv_msg = (TextView)convertView.findViewById(R.id.tv_msg);
            childViewHolder.textView_count = (TextView)convertView.findViewById(R.id.textView_count);
            childViewHolder.linearlayout_subtract = (LinearLayout)convertView.findViewById(R.id.linearlayout_subtract);
            childViewHolder.linearlayout_add = (LinearLayout)convertView.findViewById(R.id.linearlayout_add);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder)convertView.getTag();
        }
        if(entity != null) {
            final ChildViewHolder  holder   =childViewHolder;

            // The listener sets the delivered drawable only while the row still shows this poster.
            childViewHolder.iv_cover.setTag(entity.getPoster());
            // The drawable returned right away is shown at once; a later returnDrawable call can
            // replace it, but only through the tag check below.
            childViewHolder.iv_cover.setImageDrawable(DrawableCache.getDrawableNew(entity.getPoster(),
                    context, context.getCacheDir()
                    .getAbsolutePath(), new DrawableDownloadCacheListener() {

                @Override
                public void returnDrawable(Drawable d, Object... obj) {
                    // Example: a row rebound from poster A to poster B carries tag B, so a late
                    // delivery for A fails this equals and is dropped.
                    if (entity.getPoster().equals(holder.iv_cover.getTag())) {
                        holder.iv_cover.setImageDrawable(d);
                    }
                }
            }));

            childViewHolder.goods_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the goods detail screen with id, gid, gname and shareurl, read from
                    // this row's good when it is tapped.
                    Intent intent = new Intent(context, DetailOfGoodActivity.class);
                    intent.putExtra("id", entity.getId());
                    intent.putExtra("gid", entity.getGid());
                    intent.putExtra("gname", entity.getGname());
                    intent.putExtra("shareurl", entity.getShareurl());
                    context.startActivity(intent);
                }
            });


            // getAndedit must be non-null. The value "1" hides lines and layout_togopay, the area
            // whose click calls dodetele; any other value shows both.
            if (entity.getAndedit().equals("1")) {
                childViewHolder.lines.setVisibility(View.GONE);
                childViewHolder.layout_togopay.setVisibility(View.GONE);

            }else{
                childViewHolder.lines.setVisibility(View.VISIBLE);
                childViewHolder.layout_togopay.setVisibility(View.VISIBLE);
            }

            childViewHolder.tv_msg.setText(entity.getGname());
            childViewHolder.tv_content.setText(entity.getKeystr());
            childViewHolder.tv_praise.setText("￥"+entity.getSale_price());
            // The stepper's count view and the summary text both show getGoodnumber; only the
            // count view is passed to the add and subtract callbacks.
            childViewHolder.textView_count.setText(entity.getGoodnumber());
            childViewHolder.number_goods.setText("数量：" +entity.getGoodnumber());

            // getUpstatus must be non-null. For "2", tv_shixiao is shown and the checkbox becomes
            // INVISIBLE, keeping its space. For other values it is the reverse, and only in that
            // branch are the checkbox state and listener bound.
            if(entity.getUpstatus().equals("2")){
                childViewHolder.tv_shixiao.setVisibility(View.VISIBLE);
                childViewHolder.cb_check.setVisibility(View.INVISIBLE);
            }else{
                childViewHolder.tv_shixiao.setVisibility(View.INVISIBLE);
                childViewHolder.cb_check.setVisibility(View.VISIBLE);


            childViewHolder.cb_check.setChecked(entity.isChoosed());//这里通过isCheck来判断CheckBox状态

            childViewHolder.cb_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The good's chosen flag is updated before checkChild runs, so both the
                    // callback and later rebinds through isChoosed see the new state.
                    entity.setChoosed(((CheckBox) v).isChecked());
                    holder.cb_check.setChecked(((CheckBox) v).isChecked());
                    checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) v).isChecked());

                }
            });
            }

            // The row's count view is passed on so the callback can show the changed quantity in
            // this row; the adapter itself never changes goodnumber.
            childViewHolder.linearlayout_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    modifyCountInterface.doIncrease(groupPosition,childPosition,holder.textView_count);
                }
            });

            childViewHolder.linearlayout_subtract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    modifyCountInterface.doDecrease(groupPosition,childPosition,holder.textView_count);
                }
            });

            childViewHolder.layout_togopay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    modifyCountInterface.dodetele(entity);
                    //删除
                }
            });

            convertView.setTag(childViewHolder);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int j) {
        // Child rows are not selectable list items; taps are handled by the goods_item, checkbox,
        // add, subtract and delete listeners instead.
        return false;
    }
    /**
     * Not kept as a view tag; getGroupView builds a new one on every call.
     */
    private class GroupViewHolder {
        CheckBox cb_check;
        TextView tv_title;
        TextView tv_bianji;

    }

    /**
     * Stored as the child view's tag when the view is inflated, and read back when that view is
     * recycled.
     */
    private class ChildViewHolder {
        CheckBox cb_check;
        LinearLayout goods_item ;
        ImageView iv_cover ;
        ImageView iv_praise ;
        TextView tv_content;
        TextView tv_praise;
        TextView tv_msg;
        TextView textView_count;
        LinearLayout linearlayout_subtract;
        LinearLayout linearlayout_add;
        LinearLayout lines;
        TextView number_goods;
        LinearLayout layout_togopay;
        TextView tv_shixiao;
    }
}
