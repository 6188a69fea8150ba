/*
 * Supplies grid cells for a list of AutherBean items, extending MyBaseAdapter and overriding
 * getItemView to build each cell. A cell layout is inflated only when no recycled view is given.
 * Its image and three text views are then found once by ViewHolder_ItemAuther and kept as the
 * view's tag. Each call loads the item's poster through Picasso and writes the two names and the
 * price.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.AutherBean;
import com.squareup.picasso.Picasso;

import java.util.List;

    public class AutherGridViewAdapter extends MyBaseAdapter<AutherBean> {

    	private List<AutherBean> mData;
        private Context context;
    	
		public AutherGridViewAdapter(List<AutherBean> datas, Context context) {
			super(datas, context);
			this.mData=datas;
			this.context=context;
		}

		@Override
		public View getItemView(int position, View convertView,ViewGroup parent) {
				ViewHolder_ItemAuther viewHolder;				
				if(convertView == null){
					convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_auteer, null);
					viewHolder = new ViewHolder_ItemAuther(convertView);
					convertView.setTag(viewHolder);
				}else{
					viewHolder = (ViewHolder_ItemAuther) convertView.getTag();
				}
				// Picasso binds the load to the ImageView and swaps in ic_bitmap if the poster
				// cannot be loaded.
				Picasso.with(context)
                .load(mData.get(position).getPoster())
                .error(R.drawable.ic_bitmap)
                .into(viewHolder.imageView_goods);
				
				viewHolder.name_goods.setText(mData.get(position).getRname());
				viewHolder.content_goods.setText(mData.get(position).getGname());
				// The sale price is shown after a ¥ sign, so a price of 99 becomes "¥99".
				viewHolder.price_goods.setText("¥"+mData.get(position).getSale_price());
				return convertView;
		}
		
		
		class ViewHolder_ItemAuther{
				private ImageView imageView_goods;
				private TextView  name_goods,content_goods,price_goods;
			public ViewHolder_ItemAuther(View view){
				this.imageView_goods=(ImageView) view.findViewById(R.id.image_goods_wo);
				this.name_goods=(TextView) view.findViewById(R.id.name_goods_wo);
				this.content_goods=(TextView) view.findViewById(R.id.content_goods_wo);
				this.price_goods=(TextView) view.findViewById(R.id.price_goods_wo);			
			}
		}

		
	}
