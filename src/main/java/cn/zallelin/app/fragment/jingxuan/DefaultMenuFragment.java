/*
 * Builds a mixed home feed from a single content-home request and pages further news into it.
 * JmRecyclerView's refresh and load-more callbacks reach loadContentHome and loadMoreNews, and
 * both send the recycler's current page as "pg" to the same getContentHome endpoint. A refresh
 * rebuilds the whole adapter list in initUI, merges ad entries from the response's AdBean into the
 * banner carousel and the news list, and logs each merged ad as "ad_show". A load-more only
 * appends news rows or marks the end. Adapter click events go to ActivityUtil, and banner
 * auto-play follows the fragment's resume and pause.
 */
package cn.zallelin.app.fragment.jingxuan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.content.MoreRecommendActivity;
import cn.zallelin.app.adapter.jingxuan.DefaultMenuAdapter;
import cn.zallelin.app.common.api.AdType;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.CommonType;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.BaseFragment;
import cn.zallelin.app.common.base.RecyclerViewItemData;
import cn.zallelin.app.common.bean.ad.AdBean;
import cn.zallelin.app.common.bean.ad.AdDataBean;
import cn.zallelin.app.common.bean.jingxuan.ContentHomeBean;
import cn.zallelin.app.common.bean.jingxuan.NewsBean;
import cn.zallelin.app.common.bean.jingxuan.PushBean;
import cn.zallelin.app.common.utils.ActivityUtil;
import cn.zallelin.app.common.utils.AdUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.JmRecyclerView;
import cn.zallelin.app.common.view.banner2.BannerBean;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DefaultMenuFragment extends BaseFragment implements JmRecyclerView.OnRefreshListener, DefaultMenuAdapter.OnEventListener {

    @BindView(R.id.recycleView)
    JmRecyclerView mRecyclerView;

    private Gson mGson = new Gson();

    private DefaultMenuAdapter mAdapter;

    /**
     * Keeps the menu id in the argument bundle under ARGS_KEY_MENU_ID, where onCreate reads it
     * back; the framework also restores this bundle when it recreates the fragment.
     */
    public static DefaultMenuFragment newInstance(String menuId){
        DefaultMenuFragment fragment = new DefaultMenuFragment();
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
        // getArguments() returns null unless arguments were set, so creating this fragment without
        // newInstance makes this line throw.
        mMenuId = getArguments().getString(ARGS_KEY_MENU_ID);
    }

    @Override
    public void onPause() {
        super.onPause();
        // mAdapter is only assigned in onCreateView, so the try keeps a missing adapter or a
        // banner failure from escaping the lifecycle callback; the exception is only printed.
        try {
            mAdapter.stopAutoPlayForBanner();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Same guard as in onPause; together they keep the carousel playing only between
            // onResume and onPause.
            mAdapter.startAutoPlayForBanner();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jingxuan_default,null);
        ButterKnife.bind(this,view);
        mRecyclerView.setOnRefreshListener(true,true,this);
        mAdapter = new DefaultMenuAdapter(getContext());
        mAdapter.setOnEventListener(this);
        // The adapter has to be attached before autoRefresh below, since the load callbacks write
        // straight into mAdapter.
        mRecyclerView.getmRecyclerView().setAdapter(mAdapter);
        mRecyclerView.removeItemDecoration();
        mRecyclerView.autoRefresh();

        return view;
    }

    @Override
    public void onRefresh() {
        loadContentHome();
    }

    @Override
    public void onLoadMore() {
        loadMoreNews();
    }

    /**
     * On status 1 the data string is parsed into a ContentHomeBean and passed to initUI along with
     * the response's ad block. Any other status goes to onFail with the server message, so
     * transport errors and server errors both show the fail view.
     */
    private void loadContentHome(){
        HashMap<String,String> params = new HashMap<>();
        params.put("pg",String.valueOf(mRecyclerView.getCurPage()));
        Api.getInstance().getContentHome(params, new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean baseBean) {
                if(baseBean.getStatus() == 1){
                    ContentHomeBean bean = mGson.fromJson(baseBean.getData(),ContentHomeBean.class);
                    AdBean adBean = baseBean.getAd();
                    initUI(bean,adBean);
                }else {
                    onFail(response,baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Response<String> response, String msg) {
                mRecyclerView.showFail();
            }

            @Override
            public void onNotNetwork(String msg) {
                mRecyclerView.showNetErr();
            }

            @Override
            public void onFinish() {
                mRecyclerView.showNormal();
            }
        });
    }

    /**
     * Hits the same endpoint as a refresh but reads only its news list. An empty or missing list
     * turns off further loading, and errors are reported by toast so the rows already shown stay
     * in place.
     */
    private void loadMoreNews(){
        HashMap<String,String> params = new HashMap<>();
        params.put("pg",String.valueOf(mRecyclerView.getCurPage()));
        Api.getInstance().getContentHome(params, new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean baseBean) {
                if(baseBean.getStatus() == 1){
                    ContentHomeBean bean = mGson.fromJson(baseBean.getData(),ContentHomeBean.class);
                    if(bean.getNews() != null && bean.getNews().size() > 0){
                        List<RecyclerViewItemData> data = new ArrayList<>();
                        List<NewsBean> newsList = bean.getNews();
                        // Each news entry becomes one NEWS_LIST row, and the adapter is given that
                        // type as the enum ordinal.
                        for(int i = 0 ; i < newsList.size() ; i ++){
                            RecyclerViewItemData recyclerViewItemData = new RecyclerViewItemData();
                            recyclerViewItemData.setT(newsList.get(i));
                            recyclerViewItemData.setDataType(DefaultMenuAdapter.ITEM_TYPE.NEWS_LIST.ordinal());
                            data.add(recyclerViewItemData);
                        }

                        mAdapter.appendNews(data);

                    }else {
                        mRecyclerView.setNoMoreData(true);
                    }
                }else {
                    onFail(response,baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Response<String> response, String msg) {
                ToastUtil.showToast(getContext(),R.string.load_fail_try_again);
            }

            @Override
            public void onNotNetwork(String msg) {
                ToastUtil.showToast(getContext(),R.string.net_error);
            }

            @Override
            public void onFinish() {
                mRecyclerView.showNormal();
            }
        });


    }

    /**
     * Assembles the rows in a fixed order: the carousel (only when push_focus has entries), the
     * icon grid, the ad block and the recommendations, then a title row and the news rows when
     * news is non-empty. push_focus and push_up are read without null checks, so the response has
     * to carry both. The finished list replaces the adapter's data in one setData call.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initUI(ContentHomeBean contentHomeBean,AdBean adBean){
        List<RecyclerViewItemData> data = new ArrayList<>();
        List<PushBean> push_focus = contentHomeBean.getPush_focus(); //轮播图
        List<PushBean> push_icons = contentHomeBean.getPush_link(); //9宫格
        List<PushBean> push_ads = contentHomeBean.getPush_ad(); //广告板块
        List<PushBean> push_recommended_list =  contentHomeBean.getPush_up(); //公众号推荐
        List<NewsBean> newsBeans = contentHomeBean.getNews();//发现更多

        List<PushBean> lastIconList = new ArrayList<>();
        // Keeps at most the first four recommendations: the loop breaks at i == 4, so six entries
        // yield indices 0 to 3.
        for(int i = 0 ; i < push_recommended_list.size() ; i ++){
            if(i > 3){
                break;
            }
            lastIconList.add(push_recommended_list.get(i));
        }

        RecyclerViewItemData itemData = null;

        //轮播图
        if(push_focus.size() >  0){
            itemData = new RecyclerViewItemData();
            List<BannerBean> banners = new ArrayList<>();
            for(int i = 0 ; i < push_focus.size() ; i ++){
                PushBean pushBean = push_focus.get(i);
                BannerBean bannerBean = new BannerBean();
                bannerBean.setType(AdType.IMAGE.getIndex());
                bannerBean.setImgUrl(pushBean.getPic());
                bannerBean.setLink_type(pushBean.getType());
                bannerBean.setVideoUrl("");
                bannerBean.setCode("");
                bannerBean.setAd(false);
                bannerBean.setDesc(pushBean.getName());
                // For link, ad-link and applet types the target is the item's own link; every
                // other type links by its id as text, so id 42 becomes "42".
                if(pushBean.getType() == CommonType.AD_LINK.getIndex() || pushBean.getType() == CommonType.LINK.getIndex() ||
                        pushBean.getType() == CommonType.APPLET.getIndex()){
                    bannerBean.setLink(pushBean.getLink());
                }else {
                    bannerBean.setLink(String.valueOf(pushBean.getId()));
                }

                bannerBean.setShare_content(pushBean.getShare_content());
                bannerBean.setShare_id(pushBean.getId());
                bannerBean.setShare_pic(pushBean.getShare_pic());
                bannerBean.setShare_type(pushBean.getType());
                bannerBean.setShare_link(pushBean.getShare_link());

                banners.add(bannerBean);
            }

            // The try covers a null ad block, a null focus block or a null data list. An exception
            // stops the merge at that ad, but the banners and ads already added are kept.
            try {
                AdDataBean adDataBean = adBean.getFocus();
                List<AdDataBean.Data> adList = adDataBean.getData();
               for(int i = 0 ; i < adList.size() ; i ++){
                   AdDataBean.Data ad = adList.get(i);
                   BannerBean bannerBean = new BannerBean();
                   // Screen-type ads are skipped and are neither inserted nor logged.
                   if(ad.getAd_type() != AdType.SCREEN.getIndex()){
                       bannerBean.setType(ad.getAd_type());
                       bannerBean.setImgUrl(ad.getPic());
                       bannerBean.setLink_type(ad.getLink_type());
                       bannerBean.setLink(ad.getLink());
                       bannerBean.setVideoUrl(ad.getVideo());
                       bannerBean.setCode(ad.getCode());
                       bannerBean.setAd(true);
                       bannerBean.setDesc(ad.getName());
                       bannerBean.setPage_id(adBean.getFocus().getPage_id());
                       bannerBean.setInfo_id(adBean.getFocus().getId());
                       bannerBean.setData_id(ad.getId());

                       // location is a 1-based slot, checked against the list as it grows with
                       // earlier ads. With three banners, location 2 inserts at index 1, location
                       // 0 inserts at index 0, and location 5 is appended at the end. A negative
                       // location makes add throw, and the catch below absorbs it.
                       if(ad.getLocation() > banners.size()){
                           banners.add(bannerBean);
                       }else {
                           int position = ad.getLocation() > 0 ? ad.getLocation() - 1 : ad.getLocation();
                           banners.add(position,bannerBean);
                       }

                       // Logged only for ads actually placed in the carousel, with the focus
                       // block's page id and id plus the ad's own id.
                       AdUtil.saveAdLog("ad_show",adBean.getFocus().getPage_id(),adBean.getFocus().getId(),ad.getId());
                   }

               }
            }catch (Exception e){
                e.printStackTrace();
            }



            itemData.setT(banners);
            itemData.setDataType(DefaultMenuAdapter.ITEM_TYPE.FOCUS.ordinal());
            data.add(itemData);
        }

        //九宫格
        itemData = new RecyclerViewItemData();
        // The icon grid, ad block and recommendation rows are added even when their lists are
        // empty or null; how such a section is drawn is left to the adapter.
        itemData.setT(push_icons);
        itemData.setDataType(DefaultMenuAdapter.ITEM_TYPE.ICON.ordinal());
        data.add(itemData);

        //广告版块
        itemData = new RecyclerViewItemData();
        itemData.setT(push_ads);
        itemData.setDataType(DefaultMenuAdapter.ITEM_TYPE.AD.ordinal());
        data.add(itemData);

        //公众号推荐
        itemData = new RecyclerViewItemData();
        itemData.setT(lastIconList);
        itemData.setDataType(DefaultMenuAdapter.ITEM_TYPE.RECOMMEND.ordinal());
        data.add(itemData);

        if(newsBeans != null && newsBeans.size() > 0){
            //发现更多
            itemData = new RecyclerViewItemData();
            // The title row carries a plain string instead of a bean, and the adapter tells it
            // apart by the NEWS_TITLE type.
            itemData.setT("发现更多");
            itemData.setDataType(DefaultMenuAdapter.ITEM_TYPE.NEWS_TITLE.ordinal());
            data.add(itemData);
            //添加发现更多的第一条广告
            try {
                AdDataBean adDataBean = adBean.getMore();
                // Only the first ad of the "more" block is used. Its block's page id is copied
                // onto the ad data so the news row carries it.
                AdDataBean.Data  adData = adDataBean.getData().get(0);
                adData.setPage_id(adBean.getMore().getPage_id());
                NewsBean newsBean = new NewsBean();
                newsBean.setAdData(adData);
                newsBean.setAd(true);
                // Uses the same 1-based slot as the carousel but has no append fallback. With ten
                // news items, location 3 lands at index 2 and location 11 appends, but any higher
                // location throws and the catch drops the ad. newsBeans is the list inside the
                // parsed bean, so it is modified in place.
                int position = adData.getLocation() > 0 ? adData.getLocation() - 1 : adData.getLocation();
                newsBeans.add(position,newsBean);
                AdUtil.saveAdLog("ad_show",adBean.getMore().getPage_id(),adBean.getMore().getId(),adData.getId());

            }catch (Exception e){
                e.printStackTrace();
            }

            for(int i = 0 ; i < newsBeans.size() ; i ++){
                itemData = new RecyclerViewItemData();
                itemData.setT(newsBeans.get(i));
                itemData.setDataType(DefaultMenuAdapter.ITEM_TYPE.NEWS_LIST.ordinal());
                data.add(itemData);
            }

        }

        mAdapter.setData(data);
    }

    @Override
    public void onBannerClick(PushBean pushBean) {
        // Banner, icon, ad and recommendation clicks all go through the same
        // ActivityUtil.openActivity call with the clicked PushBean.
        ActivityUtil.openActivity(getActivity(),pushBean);
    }

    @Override
    public void onIconClick(PushBean pushBean) {
        ActivityUtil.openActivity(getActivity(),pushBean);
    }

    @Override
    public void onAdClick(PushBean pushBean) {
        ActivityUtil.openActivity(getActivity(),pushBean);
    }

    @Override
    public void onRecommendClick(PushBean pushBean) {
        ActivityUtil.openActivity(getActivity(),pushBean);
    }

    @Override
    public void onRecommendMoreClick() {
        startActivity(new Intent(getActivity(), MoreRecommendActivity.class));
    }

    @Override
    public void onFindMoreClick(NewsBean newsBean) {
        ActivityUtil.openActivity(getActivity(),newsBean);
    }
}
