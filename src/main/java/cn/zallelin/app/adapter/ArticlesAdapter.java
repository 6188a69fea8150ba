package cn.zallelin.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.ArticleInfo;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 文章搜索结果: 每行为文章海报、标题和发表时间
 */
public class ArticlesAdapter extends BaseAdapter {

	Context context;
	List<ArticleInfo> list;

	public ArticlesAdapter(Context context, List<ArticleInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.articles_item, null);
			holder.article_poster = (ImageView) convertView.findViewById(R.id.article_poster);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ArticleInfo info = list.get(position);
		Glide.with(context).load(info.getPoster()).into(holder.article_poster);
		holder.tv_title.setText(info.getTitle());
		holder.tv_time.setText(info.getCtime());
		return convertView;
	}

	class ViewHolder {
		private ImageView article_poster;
		private TextView tv_title;
		private TextView tv_time;
	}
}
