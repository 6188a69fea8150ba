/*
 * Shows the articles of one category, whose id comes from the fragment arguments, in a
 * pull-to-refresh list topped by a horizontal RecyclerView of categories. initView adds that
 * header and registers the refresh listener, setData binds both adapters to msg_list and
 * cateBeanList, and setListener opens an article on tap. Each load calls initData with the page
 * field, which on page 1 clears both lists and refills categories and articles from one response,
 * while later pages only append articles. Pull-down resets page to 1, pull-up increments it, and a
 * failed later page steps it back only when no other load has moved it.
 */
package com.sg.velnoto.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.DetailsOfArticleImageActivity;
import com.sg.velnoto.activity.DetailsOfArticleNewActivity;
import com.sg.velnoto.adapter.FashionAdapter;
import com.sg.velnoto.adapter.LastsfashioRecycleAdapter;
import com.sg.velnoto.bean.CateBean;
import com.sg.velnoto.bean.Msg;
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

public class LatestfashionFragment extends Fragment{

    private PullToRefreshListView listView;
    private FashionAdapter adapter;
    private ListView mListView;
    /**
     * Articles shown in the list; msg_list index i sits at list position i+1 because of the header
     * view.
     */
    private List<Msg> msg_list = new ArrayList<>();
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Page number for the next request; pull-down resets it, pull-up increments it, and a failed
     * later page can step it back.
     */
    private int page = 1;
    private  LastsfashioRecycleAdapter recycleAdapter;
    private RecyclerView  recycle_fasion;
    private boolean IsShow = false;
    /**
     * Categories shown by the header RecyclerView; they are filled only from page-1 responses.
     */
    private List<CateBean> cateBeanList = new ArrayList<>();
    private List<String> mData;
    int mScreenHeight = 0;
    private int lastVisibleItemPosition;
    /**
     * Category id read from the arguments key "id"; it is sent as cid in every request and passed
     * to the category adapter.
     */
    private String biaotIid;
    private View inflate;
    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_latestfashion, null);
        // getArguments must return a Bundle here; a fragment created without arguments throws at
        // this line.
        biaotIid = getArguments().getString("id");
        mContext = getContext();
        // Order matters: initView creates listView, mListView and recycle_fasion, which setData
        // and setListener then use.
        initScreenHeight();
        initView();
        setData();
        setListener();
        return inflate;
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * 获取屏幕高度
     */
    private void initScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenHeight = dm.heightPixels;
    }
    private void setListener(){
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view, positions past the data are the footer
                if (msg_list.size()>0 && position>0 && position<=msg_list.size()){

                    // An isimagearticle value of "1" opens the image-article screen with only the
                    // rid; any other value goes to DetailsOfArticleNewActivity with the tapped
                    // row's img_voide_bg view, rid and poster. Example: tapping position 3 reads
                    // msg_list index 2.
                    if (msg_list.get(position-1).getIsimagearticle().equals("1")){
                        Intent intent = new Intent(getActivity(),DetailsOfArticleImageActivity.class);
                        intent.putExtra("rid",msg_list.get(position-1).getRid());
                        startActivity(intent);
                    }else {

                        DetailsOfArticleNewActivity.startAction(getActivity(),view.findViewById(R.id.img_voide_bg),msg_list.get(position-1).getRid(),msg_list.get(position-1).getPoster());
                    }

                }

            }
        });
    }
    private void setData() {
        // Both adapters receive the lists that initData clears and fills, so responses only need
        // to notify them.
        adapter = new FashionAdapter(getActivity(),msg_list);
        mListView.setAdapter(adapter);
        recycleAdapter= new LastsfashioRecycleAdapter(cateBeanList,getActivity(),biaotIid);
        recycle_fasion.setAdapter(recycleAdapter);
    }
    private void initView() {
        listView = (PullToRefreshListView) inflate.findViewById(R.id.fashion_list);
        // Starts an initial pull-down refresh; the refresh listener is registered at the end of
        // this method by setlistViewData.
        listView.doPullRefreshing(true,500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);
        // The category strip is inflated as a list header, so it scrolls with the articles and
        // takes list position 0.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_fasion,null);
        LinearLayoutManager manager3 = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        recycle_fasion = (RecyclerView) view.findViewById(R.id.recycle_fasion);
        recycle_fasion.setLayoutManager(manager3);
        mListView.addHeaderView(view);
        setlistViewData();

    }
    private void initData(int page){
        // cid is the argument id and page is the parameter, which hides the field; the URL is
        // logged on each request.
        String url = "http://app.example:13000/app_interface/home/homepage/firstCateArticle.htm?cid="+biaotIid+"&page="+page;
        Log.i("fashionurl",url);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The pull-down indicator is ended on every successful response, whichever gesture
                // started the load.
                listView.onPullDownRefreshComplete();
                String str = new String(bytes);
                // Clearing happens before parsing, so a page-1 body that is not valid JSON still
                // empties both lists, and the catch notifies both adapters so the empty lists are
                // shown.
                if (page==1){
                    msg_list.clear();
                    cateBeanList.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(str);

                    // A state of -1 marks that no more pages follow; any other state ends the
                    // pull-up indicator. A missing state key throws into the catch.
                    if (new JSONObject(str).getString("state").equals("-1")){
                        listView.setHasMoreData1(false);
                    }else {
                        listView.onPullUpRefreshComplete();
                    }

                    // catelist is read on every page, so a later page that lacks it throws before
                    // its articles are parsed and adds none.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("msg");
                    JSONArray catelist = jsonObject1.getJSONArray("catelist");
                    // Categories are added only on page 1, where the list was cleared.
                    for (int c = 0; page==1 && c <catelist.length() ; c++) {
                        JSONObject object = catelist.getJSONObject(c);
                        CateBean cateBean = new CateBean();
                        cateBean.setCid(object.getString("cid"));
                        cateBean.setCateimg(object.getString("cateimg"));
                        cateBean.setCatename(object.getString("catename"));
                        cateBeanList.add(cateBean);
                    }
                    // Each article field is read with getString, so an item missing any key
                    // throws; items added before it stay, and the catch notifies the adapter to
                    // show them.
                    JSONArray articlelist = jsonObject1.getJSONArray("articlelist");
                    for (int j=0;j<articlelist.length();j++){
                        Msg msg_Bean = new Msg();
                        JSONObject object2 = articlelist.getJSONObject(j);
                        msg_Bean.setRid(object2.getString("rid"));
                        msg_Bean.setRtitle(object2.getString("rtitle"));
                        msg_Bean.setPoster(object2.getString("poster"));
                        msg_Bean.setIsimagearticle(object2.getString("isimagearticle"));
                        msg_Bean.setBrowsenum(object2.getString("browsenum"));
                        msg_Bean.setPraisenum(object2.getString("praisenum"));
                        msg_Bean.setTorforiginal(object2.getString("torforiginal"));

                        msg_list.add(msg_Bean);
                    }
                    adapter.notifyDataSetChanged();
                    recycleAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    recycleAdapter.notifyDataSetChanged();
                }
            }
            // On failure the lists keep the values they had before the request, and a failed
            // later page is stepped back so the next pull-up requests it again.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.onPullDownRefreshComplete();
                // The step-back happens only if the field still holds this request's page.
                // Example: a pull-up sends page 3 and fails while the field is still 3, so the
                // field becomes 2; if a pull-down has set it to 1 in the meantime, it stays 1.
                if (page > 1 && LatestfashionFragment.this.page == page) {
                    LatestfashionFragment.this.page = page - 1;
                }
            }
        });
    }
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 yields an empty label; any other value is formatted as month-day and 24-hour
        // time.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }


    private void setlistViewData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts at page 1, which clears both lists when the response
                // arrives.
                page = 1;
                initData(page);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
               // Advanced before sending so that onFailure can compare it and step back; both the
               // indicator completion and setHasMoreData(true) run right after sending, before any
               // response.
               page++;
                initData(page);
                listView.onPullUpRefreshComplete();
                listView.setHasMoreData(true);
            }
        });
        // Called only here, once, when the listener is set, so the label shows that moment rather
        // than the time of the last load.
        setLastUpdateTime();
    }


}
