/*
 * Shows NewStandInfo records in rows of a single layout. getView inflates fachion_item once per
 * row view and caches its image and three text views in a ViewHolder kept as the view's tag. When
 * a view is reused, it reads that holder back instead of looking the views up again. It then sets
 * the title, the poster (through Picasso), the follows count and the share count for the position.
 */
package cn.zallelin.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.NewStandInfo;

import com.squareup.picasso.Picasso;

import java.util.List;

public class FachionAdapter extends BaseAdapter {

	Context context;
	List<NewStandInfo> list;

	public FachionAdapter(Context context, List<NewStandInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder h = null;
		if (convertView == null) {
			h = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fachion_item, null);
			h.fachion_image = (ImageView) convertView
					.findViewById(R.id.fachion_image);
			h.tv_fachion = (TextView) convertView.findViewById(R.id.tv_fachion);
			h.fachion_parise = (TextView) convertView
					.findViewById(R.id.fachion_parise);
			h.fachion_comments = (TextView) convertView
					.findViewById(R.id.fachion_comments);
			convertView.setTag(h);
		} else {
			// A reused view always carries the holder set when it was inflated, so no lookups are
			// repeated.
			h = (ViewHolder) convertView.getTag();
		}

		h.tv_fachion.setText(list.get(position).getRtitle());
		// Picasso loads asynchronously, so a recycled row can briefly keep its old image until the
		// new one arrives.
		Picasso.with(context).load(list.get(position).getPoster())
				.into(h.fachion_image);
		h.fachion_parise.setText(list.get(position).getFollows_num());
		h.fachion_comments.setText(list.get(position).getShare_num());
		return convertView;
	}

	class ViewHolder {
		private ImageView fachion_image;
		private TextView tv_fachion;
		private TextView fachion_parise;
		private TextView fachion_comments;
	}

}
