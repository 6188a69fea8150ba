/*
 * A paged list of article search results for a search key and user id passed in through
 * getTransData. Pulling down reloads page 1 and replaces the list, and scrolling to the end
 * requests the next page and appends to it. Each response's msg array becomes ArticleInfo items in
 * the list the adapter reads. Tapping a row opens an image-article or a regular article detail
 * screen, chosen by the row's isimagearticle flag.
 */
package cn.zallelin.app.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.ArticlesAdapter;
import cn.zallelin.app.bean.ArticleInfo;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.activity.DetailsOfArticleImageActivity;
import com.sg.velnoto.activity.DetailsOfArticleNewActivity;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleFragment extends Fragment{
	private View view;
	private PullToRefreshListView listView;
	private ListView mListView;
	private List<ArticleInfo> artiList;
	/**
	 * The last page requested: pull-down resets it to 1, and pull-up raises it before the request
	 * goes out.
	 */
	private int page = 1;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private ArticlesAdapter artiAdapter;
	private ArticleInfo articleInfo;
	/**
	 * Both stay null until getTransData runs, and both are sent with every request.
	 */
	private String key,uid;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.article_fragment_layout, container,false);
		initView();
		return view;
	}
	private void initView() {
		listView = (PullToRefreshListView) view.findViewById(R.id.article_listview);
		listView.doPullRefreshing(true, 500);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		mListView = listView.getRefreshableView();
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDividerHeight(0);//去掉ListView下面的分割线
		// A white selector replaces the default pressed highlight of rows.
		mListView.setSelector(new ColorDrawable(0xffffffff));
		artiList = new ArrayList<ArticleInfo>();
		setData();
		artiAdapter = new ArticlesAdapter(getActivity(), artiList);
		mListView.setAdapter(artiAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The size check skips positions with no item behind them. Flag 1 opens the image
				// view with the id passed as rid; any other value opens the detail screen with the
				// row's poster view and poster.
				if (artiList.size() > position) {
					if(artiList.get(position).getIsimagearticle().equals("1")){
						Intent intent = new Intent(getActivity(),DetailsOfArticleImageActivity.class);
						intent.putExtra("rid", artiList.get(position).getId());
						startActivity(intent);
					}else{
						DetailsOfArticleNewActivity.startAction(getActivity(),
								view.findViewById(R.id.article_poster),
								artiList.get(position).getId(),
								artiList.get(position).getPoster());
					}
				}
			}
		});
	}
	/**
	 * 设置下拉，刷新效果
	 */
	private void setData() {
		//设置刷新监听
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			//下拉刷新监听
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page = 1;
				reqNetData(page);
			}
			//上拉加载更多监听
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page++;
				reqNetData(page);
				listView.onPullUpRefreshComplete();
			}
		});
		//记录最近更新时间
		setLastUpdateTime();
	}
	/**
	 * Must be called before a refresh fires, because reqNetData reads key and uid when each
	 * request is built.
	 */
	public void getTransData(Bundle bundle){
		key = bundle.getString("key");
		uid = bundle.getString("uid");
	};
	/**
	 * 发送数据请求
	 */
	private void reqNetData(final int pages){
		String url  = "http://api.example:13000/app_interface/search/searcharticle.htm?uid="+uid+"&page="+pages;
		Log.i("article", url);
		HttpUrl.getAsyncHttpClient().get(url, new RequestParams("key", key), new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String con = new String(responseBody);
				// A page-1 response clears the list before appending, so a pull-down replaces all
				// rows, while later pages add to the end.
				if (pages ==1) {
					artiList.clear();
					listView.onPullDownRefreshComplete();//刷新完成
				}
				try {
					JSONObject objs = new JSONObject(con);
					// State -1 marks the list as having no more data; the items in msg are still
					// appended.
					if (objs.getString("state").equals("-1")) {
						listView.setHasMoreData(false);
					}else{
						listView.onPullUpRefreshComplete();
					}
					JSONArray article = objs.getJSONArray("msg");
					for (int i = 0; i < article.length(); i++) {
						JSONObject obj = article.getJSONObject(i);
						String id = obj.getString("id");//文章id
						String poster = obj.getString("poster");
						String title = obj.getString("title");//文章标题
						String ctime = obj.getString("ctime");//发表时间
						String isimagearticle = obj.getString("isimagearticle");
						articleInfo = new ArticleInfo(id, poster, title, ctime, isimagearticle);
						artiList.add(articleInfo);
					}
					artiAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					// The adapter is refreshed even when parsing stops part way, so the rows added
					// before the error are shown.
					artiAdapter.notifyDataSetChanged();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// A failed page rolls page back only while it is still the latest request. For
				// example, page 3 failing while page is 3 sets page to 2, so the next pull-up asks
				// for 3 again; page 1 is never rolled back.
				if (pages > 1 && pages == page) {
					page--;
				}
				// Once the fragment is detached from its activity, the list is left untouched.
				if (getActivity()!=null) {
					if (pages == 1) {
						listView.onPullDownRefreshComplete();//刷新完成
					}
				}else{
					return;
				}
			}
		});
	}
	/**
	 * Called once when the refresh listener is set, so the label shows when the list was set up.
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(text);
	}
	private String formatDateTime(long time) {
		// Zero yields an empty label; any other time is shown as month-day hour:minute.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
}
