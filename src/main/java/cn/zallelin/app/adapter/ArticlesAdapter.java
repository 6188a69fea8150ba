package cn.zallelin.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.ArticleInfo;

import com.bumptech.glide.Glide;
import com.sg.velnoto.adapter.HolderAdapter;

import java.util.List;

/**
 * 文章搜索结果: 每行为文章海报、标题和发表时间
 */
public class ArticlesAdapter extends HolderAdapter<ArticleInfo, ArticlesAdapter.ViewHolder> {

	public ArticlesAdapter(Context context, List<ArticleInfo> list) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.articles_item;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.article_poster = (ImageView) convertView.findViewById(R.id.article_poster);
		holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, ArticleInfo info) {
		Glide.with(context).load(info.getPoster()).into(holder.article_poster);
		holder.tv_title.setText(info.getTitle());
		holder.tv_time.setText(info.getCtime());
	}

	class ViewHolder {
		private ImageView article_poster;
		private TextView tv_title;
		private TextView tv_time;
	}
}
