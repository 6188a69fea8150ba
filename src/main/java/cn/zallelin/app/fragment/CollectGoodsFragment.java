/*
 * Lists the user's collected goods in a pull-to-refresh list, fetched page by page from the
 * follows-list endpoint with type=2, and opens a goods detail screen when a row is tapped.
 * getTransData must supply uid before any request. onCreateView then inflates the layout, and
 * initView builds the list, the adapter over goodList and, through setData, the refresh listener.
 * Pull-downs reset page to 1 and scroll loads raise it, each calling reqNetData. Each response
 * either replaces or extends goodList, and switches between the list and kongbai when the first
 * page is empty. The page field and goodList are shared by the listener and the response
 * callbacks.
 */
package cn.zallelin.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.GoodsCollectAdapter;
import cn.zallelin.app.bean.GoodsCollectInfo;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.DetailOfGoodActivity;
import com.sg.velnoto.activity.MainHomeActivity;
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

public class CollectGoodsFragment extends Fragment {
    private View view;
    private Context context;
    private PullToRefreshListView listView;
    private ListView mListView;
    private TextView quguangguang;
    private GoodsCollectAdapter goodsCollectAdapter;
    private List<GoodsCollectInfo> goodList;
    /**
     * Page of the latest request: 1 after a pull-down, one higher per scroll load, and one lower
     * again when that scroll load fails while still the latest.
     */
    private int page = 1;
    private GoodsCollectInfo goodsInfo;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private LinearLayout kongbai;

    private String uid;
    private String key;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.collect_goods_layout, container, false);
        context = getActivity();
        // initView reads both view and context, so they are assigned before the call.
        initView();
        return view;
    }

    private void initView() {
        listView = (PullToRefreshListView) view.findViewById(R.id.collect_goods_listview);
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDividerHeight(1);
        mListView.setSelector(new ColorDrawable(0xffffffff));
        quguangguang = (TextView) view.findViewById(R.id.quguangguang);
        // The list exists before the adapter and the refresh listener, so any response has a list
        // to clear or fill.
        goodList=new ArrayList<>();
        goodsCollectAdapter = new GoodsCollectAdapter(getActivity(),goodList);
        mListView.setAdapter(goodsCollectAdapter);
        kongbai = (LinearLayout) view.findViewById(R.id.kongbai);
        setData();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to goodList.size() lies one past the last item and is ignored,
                // so no item is read for it.
                if(position!=goodList.size()) {
                    Intent intent = new Intent(context, DetailOfGoodActivity.class);
                    intent.putExtra("id", goodList.get(position).getId());
                    intent.putExtra("gid", goodList.get(position).getGid());
                    intent.putExtra("gname", goodList.get(position).getGname());
                    intent.putExtra("shareurl", goodList.get(position).getShareurl()
                    );
                    intent.putExtra("poster", goodList.get(position).getPoster());
                    context.startActivity(intent);
                }
            }
        });
        quguangguang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainHomeActivity.setindex("REFINE_FRAGMENT");
                Intent intent1 = new Intent(getActivity(), MainHomeActivity.class);
                startActivity(intent1);
            }
        });
    }

    private void setData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                reqNetData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The field is raised before the call, so the request carries the next page;
                // onFailure lowers it back if that load fails.
                ++page;
                reqNetData(page);
                // This completes the pull-up right after the request is queued, before any
                // response; a non-empty response calls it again.
                listView.onPullUpRefreshComplete();
            }
        });

        // The last-updated label is stamped only here, once per view creation, not after each
        // refresh.
        setLastUpdateTime();
    }

    public void getTransData(Bundle bundle) {
        // Bundle.getString gives null for an absent key, and a null uid is concatenated into the
        // query as the text null.
        key = bundle.getString("key");
        uid = bundle.getString("uid");
    }

    private void reqNetData(final int page) {
        // For uid 42 and page 3 the query ends in uid=42&type=2&page=3; the sibling collect
        // fragments send type 1 and 3.
        String path = "http://api.shop.example:13000/app_interface/user/userfollowslist.htm?uid=" + uid
                + "&type=2&page=" + page;
        HttpUrl.get(path, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                listView.onPullDownRefreshComplete();
                // Decodes the body with the platform default charset.
                String con = new String(bytes);
                // Reads the page argument, so the page that was requested decides between
                // replace and append. The list is cleared before parsing, so a page-1
                // response that fails to parse leaves it empty.
                if (page == 1) {
                    goodList.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(con);
                    JSONArray article = jsonObject.getJSONArray("msg");
                    // Only a page-1 response decides whether the list or kongbai is visible; later
                    // pages leave visibility as it is.
                    if (page == 1) {
                        if (article.length() == 0) {
                            listView.setVisibility(View.GONE);
                            kongbai.setVisibility(View.VISIBLE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            kongbai.setVisibility(View.GONE);
                        }
                    }
                    // An empty array on any page is reported through setHasMoreData(false), for
                    // example page 4 returning [] after pages 1 to 3 filled the list.
                    if (article.length() == 0) {
                        listView.setHasMoreData(false);
                    } else {
                        listView.onPullUpRefreshComplete();
                    }
                    // getString throws on a missing field, so rows parsed before the failing one
                    // stay in goodList and the rest of that page is dropped.
                    for (int k = 0; k < article.length(); k++) {
                        JSONObject obj = article.getJSONObject(k);
                        String id = obj.getString("id");
                        String gid = obj.getString("gid");//商品id
                        String gname = obj.getString("gname");//商品名称
                        String poster = obj.getString("poster");//商品海报图片
                        String sale_price = obj.getString("sale_price");//商品售价
                        String ctime=obj.getString("ctime");
                        String upstatus=obj.getString("upstatus");
                        String numstatus=obj.getString("numstatus");
                        // ctime is read before upstatus and numstatus but passed as the last
                        // argument, after them.
                        goodsInfo=new GoodsCollectInfo(id,gid,gname,poster,sale_price,upstatus,numstatus,ctime);
                        goodList.add(goodsInfo);
                    }
                    goodsCollectAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Still notifies, so a page-1 list cleared above, or rows added before the
                    // error, are redrawn.
                    goodsCollectAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.onPullDownRefreshComplete();
                // Rolls back only a failed scroll load that is still the latest: with page 3
                // failing while the field is 3, the field returns to 2 and the next scroll load
                // asks for 3 again; if a pull-down reset the field to 1 meanwhile, nothing
                // changes.
                if (page > 1 && CollectGoodsFragment.this.page == page) {
                    CollectGoodsFragment.this.page = page - 1;
                }
            }
        });
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time gives an empty label instead of a formatted epoch.
        if (0 == time)
            return "";
        return mDateFormat.format(new Date(time));
    }
}
