/*
 * Binds FashionBean articles into RecyclerView cards showing a poster, title, "#" plus rname, view
 * count and praise count. Counts of 10000 or more are shortened to tens of thousands with one
 * decimal place. Tapping a card's image area chooses between two detail screens by
 * getIsimagearticle(). The context given to the constructor is also kept cast as an Activity for
 * one of those launches.
 */
package com.sg.velnoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sg.velnoto.activity.DetailsOfArticleImageActivity;
import com.sg.velnoto.activity.DetailsOfArticleNewActivity;
import com.sg.velnoto.bean.FashionBean;

import java.math.BigDecimal;
import java.util.List;

public class ColumnGridViewAdpater extends RecyclerView.Adapter<ColumnGridViewAdpater.ViewHolder> {
	private List<FashionBean> data;
	private Context context;
    private Activity activity;
	/**
	 * The context must be an Activity, or the cast in the constructor throws ClassCastException.
	 */
	public ColumnGridViewAdpater(List<FashionBean> data, Context context) {
		this.data = data;
		this.context = context;
        activity = (Activity) context;
	}

	@Override
	public ColumnGridViewAdpater.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Each card is inflated from select_2 with no parent view.
		View convertView = LayoutInflater.from(context).inflate(R.layout.select_2, null);

		ViewHolder holder = new ViewHolder(convertView);

		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// An empty or null poster skips the Glide load entirely. The error drawable shows only
		// when a load is attempted and fails.
		if (!TextUtils.isEmpty(data.get(position).getPoster())) {
							Glide.with(context)
									.load(data.get(position).getPoster())
									.diskCacheStrategy(DiskCacheStrategy.SOURCE)
									.error(R.drawable.ic_bitmap)
									.into(holder.img_article);
		}
					if (!TextUtils.isEmpty(data.get(position).getRtitle())) {
						holder.content_article.setText(data.get(position).getRtitle());
					}
					if (!TextUtils.isEmpty(data.get(position).getRname())){
						holder.feilei_article.setText("#"+data.get(position).getRname());
					}

					if (!TextUtils.isEmpty(data.get(position).getBrowsenum())) {
						// parseInt expects a whole number, and other text throws
						// NumberFormatException. For example, "123456" gives 12.3456, which rounds
						// half-up to 12.3 and displays "12.3万". "15000" displays "1.5万", and
						// "9999" is shown unchanged.
						if (Integer.parseInt(data.get(position).getBrowsenum()) >= 10000) {
							double num = Double.parseDouble(data.get(position).getBrowsenum())/10000;
							BigDecimal b = BigDecimal.valueOf(num);
							double f1 = b.setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
							holder.read_article.setText(f1 + "万");
						}else {
							holder.read_article.setText(""+data.get(position).getBrowsenum());
						}

					}

					// The praise count follows the same 10000 rule and rounding as the view count
					// above.
					if (!TextUtils.isEmpty(data.get(position).getPraisenum())) {
						if (Integer.parseInt(data.get(position).getPraisenum()) >= 10000) {
							double num = Double.parseDouble(data.get(position).getPraisenum())/10000;
							BigDecimal b = BigDecimal.valueOf(num);
							double f1 = b.setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
							holder.dianzan_article.setText(f1 + "万");
						}else {
							holder.dianzan_article.setText(""+data.get(position).getPraisenum());
						}
					}
				holder.rl_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// "1" opens DetailsOfArticleImageActivity with rid. Any other value goes
						// through DetailsOfArticleNewActivity.startAction, passing the img_article
						// view found under the clicked layout together with rid and poster.
						if (data.get(position).getIsimagearticle().equals("1")){
							Intent intent=new Intent(context, DetailsOfArticleImageActivity.class);
							intent.putExtra("rid",data.get(position).getRid());
							context.startActivity(intent);
						}else {
                            DetailsOfArticleNewActivity.startAction(activity,v.findViewById(R.id.img_article),data.get(position).getRid(),
                                    data.get(position).getPoster());
						}

					}
				});
	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty rather than failing.
		return data == null ? 0 : data.size();
	}
	class ViewHolder extends RecyclerView.ViewHolder{
		private ImageView img_article;
		private TextView content_article;
		private TextView feilei_article;
		private TextView read_article;
		private TextView dianzan_article;
        private RelativeLayout rl_img;

		/**
		 * The click target rl_img is looked up by the id rl_img11.
		 */
		public ViewHolder(View itemView) {
			super(itemView);
            rl_img= (RelativeLayout) itemView.findViewById(R.id.rl_img11);

			img_article = (ImageView) itemView.findViewById(R.id.img_article);
			content_article = (TextView) itemView.findViewById(R.id.content_article);
			feilei_article = (TextView) itemView.findViewById(R.id.feilei_article);
			read_article = (TextView) itemView.findViewById(R.id.read_article);
			dianzan_article = (TextView) itemView.findViewById(R.id.dianzan_article);

		}
	}
}
