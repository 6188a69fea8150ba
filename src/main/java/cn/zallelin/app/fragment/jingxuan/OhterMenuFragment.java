/*
 * Shows one menu's news as a paged list. Refresh and load-more both call loadData, which sends the
 * menu id from the arguments and the recycler's current page to getContentNews. The ListCallBack,
 * built with the recycler, hands the reply to separate refresh and load-more handlers. A refresh
 * replaces the list or shows the empty, fail or network state, while a load-more appends rows or
 * marks the end and reports errors by toast. A click opens the news item itself, or for an ad row
 * a PushBean built from the ad data.
 */
package cn.zallelin.app.fragment.jingxuan;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.jingxuan.OtherMenuAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.ListCallBack;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.BaseFragment;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.bean.ad.AdDataBean;
import cn.zallelin.app.common.bean.jingxuan.MenuBean;
import cn.zallelin.app.common.bean.jingxuan.NewsBean;
import cn.zallelin.app.common.bean.jingxuan.PushBean;
import cn.zallelin.app.common.utils.ActivityUtil;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.JmRecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;

public class OhterMenuFragment extends BaseFragment implements JmRecyclerView.OnRefreshListener {
    private Gson mGson = new Gson();

    @BindView(R.id.recycleView)
    JmRecyclerView mRecyclerView;

    private OtherMenuAdapter mAdapter;

    public static OhterMenuFragment newInstance(String menuId){
        OhterMenuFragment fragment = new OhterMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_KEY_MENU_ID, menuId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final static String ARGS_KEY_MENU_ID = "menu_id";

    private String mMenuId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is sent as the "menu" parameter on every request; without arguments from
        // newInstance, getArguments() is null and this line throws.
        mMenuId = getArguments().getString(ARGS_KEY_MENU_ID);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jingxuan_other,null);
        ButterKnife.bind(this,view);
        mRecyclerView.setOnRefreshListener(true,true,this);
        mAdapter = new OtherMenuAdapter(getContext());
        mRecyclerView.getmRecyclerView().setAdapter(mAdapter);
        mRecyclerView.autoRefresh();


        //条目点击事件
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<OtherMenuAdapter>() {
            @Override
            public void onItemClick(OtherMenuAdapter adapter, View view, int position) {
                NewsBean newsBean = adapter.getItem(position);
                if(newsBean.isAd()){
                   AdDataBean.Data ad = newsBean.getAdData();
                   PushBean pushBean = new PushBean();
                   pushBean.setType(ad.getLink_type());
                   pushBean.setName(ad.getName());
                   pushBean.setLink(ad.getLink());
                   // An empty link forces type -1. parseInt then throws on an empty or non-numeric
                   // link and the catch leaves the id unset, while a numeric link such as "123"
                   // also sets id 123. The PushBean is opened either way.
                   try {
                       if(StrUtil.isEmpty(ad.getLink())){
                           pushBean.setType(-1);
                       }
                       pushBean.setId(Integer.parseInt(ad.getLink()));
                   }catch (Exception e){
                       e.printStackTrace();
                   }
                   ActivityUtil.openActivity(getActivity(),pushBean);
                }else {
                    ActivityUtil.openActivity(getActivity(),newsBean);
                }
            }
        });

        return view;
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    private void loadData(){
        HashMap<String,String> params = new HashMap<>();
        params.put("menu",mMenuId);
        params.put("pg",String.valueOf(mRecyclerView.getCurPage()));
        Api.getInstance().getContentNews(params, new ListCallBack(mRecyclerView) {
            @Override
            public void onRefreshSuccess(Response<String> response, BaseBean baseBean) {
                // Success needs both status 1 and a parsed MenuBean. Empty data parses to null in
                // Gson, and that case is handled as a failure too.
                if(baseBean.getStatus() == 1){
                    MenuBean menuBean = mGson.fromJson(baseBean.getData(),MenuBean.class);
                    if(menuBean != null){
                        List<NewsBean> news = menuBean.getNews();
                        if(news == null || news.size() == 0){
                            mRecyclerView.showEmpty();
                        }else {
                            // Refresh passes false to setData here, while load-more below passes
                            // true to the same adapter method.
                            mAdapter.setData(news,false);
                            mRecyclerView.showNormal();
                        }
                    }else {
                        onRefreshFail(response,baseBean.getMsg());
                    }


                }else {
                    onRefreshFail(response,baseBean.getMsg());
                }
            }

            @Override
            public void onRefreshFail(Response<String> response, String msg) {
                mRecyclerView.showFail();
            }

            @Override
            public void onRefreshNotNetwork(String msg) {
                mRecyclerView.showNetErr();
            }

            @Override
            public void onLoadMoreSuccess(Response<String> response, BaseBean baseBean) {
                if(baseBean.getStatus() == 1){
                    MenuBean menuBean = mGson.fromJson(baseBean.getData(),MenuBean.class);
                    if(menuBean != null){
                        List<NewsBean> news = menuBean.getNews();
                        // An empty or null page ends paging instead of showing the empty state, so
                        // rows from earlier pages stay.
                        if(news == null || news.size() <= 0){
                            mRecyclerView.setNoMoreData(true);
                        }else {
                            mAdapter.setData(news,true);
                        }

                    }else {
                        onLoadMoreFail(response,baseBean.getMsg());
                    }


                }else {
                    onLoadMoreFail(response,baseBean.getMsg());
                }
            }

            @Override
            public void onLoadMoreFail(Response<String> response, String msg) {
                // Load-more errors only toast the message and leave the list as it is.
                ToastUtil.showToast(getContext(),msg);
            }

            @Override
            public void onLoadMoreNotNetwork(String msg) {
                ToastUtil.showToast(getContext(),msg);
            }
        });
    }

}
