/*
 * Shows a journal home screen: once the view is created it asks Api for the journal list and
 * covers the content with the empty view until an answer arrives. On success it cleans up the
 * JSON, parses it with Gson and builds a tabbed ViewPager from the response's category list. On
 * failure or with no network it turns the empty view into an error panel whose button runs the
 * same load again. initMenuList connects the ViewPager, a CommonNavigator tab strip and the
 * MagicIndicator, so tapping a tab and swiping between pages stay in sync.
 */
package cn.zallelin.app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.JournalAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.BaseFragment;
import cn.zallelin.app.common.bean.journal.JournalCateBean;
import cn.zallelin.app.common.bean.journal.JournalHomeBean;
import cn.zallelin.app.common.utils.FontUtil;
import cn.zallelin.app.common.view.CustomPagerIndicator;
import cn.zallelin.app.common.view.QMUIEmptyView;

import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class JournalFragment extends BaseFragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;
    @BindView(R.id.qmui_empty_view)
    QMUIEmptyView mEmptyView;

    private JournalAdapter mPagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journal, null);
        ButterKnife.bind(this, view);

        // The load starts only after binding, because the callbacks use mEmptyView and the pager
        // fields and need them already assigned.
        loadJournalHome();
        return view;
    }

    /**
     * Public so that the retry buttons below can call it again. Each success parses a new bean and
     * builds a new adapter and navigator.
     */
    public void loadJournalHome() {
        try {
            mEmptyView.show(true);

            HashMap<String, String> params = new HashMap<>();
            // The same "system" and "pg" values go out on every call, so a retry sends an
            // identical request.
            params.put("system", "-1");
            params.put("pg", "1");
            Api.getInstance().getJournalList(params, new ApiCallBack() {
                @Override
                public void onSuccess(Response<String> response, BaseBean data) {
                    // Only status 1 counts as success here; any other status goes to onFail with
                    // the server's message.
                    if (data.getStatus() == 1) {
                        JournalHomeBean journalHomeBean = null;
                        try {
                            JSONObject object = new JSONObject(data.getData());
                            // drop "push" / "journal" entries whose type doesn't match the bean
                            try {
                                // getJSONObject throws when the key is missing or holds something
                                // other than an object, such as "push": "" or "push": []. Removing
                                // the key lets Gson leave that field at its default instead of
                                // failing on the type mismatch.
                                object.getJSONObject("push");
                            } catch (JSONException e) {
                                object.remove("push");
                            }

                            try {
                                // The same guard for "journal": any value that is not an array,
                                // such as {} or "", is dropped before mapping.
                                object.getJSONArray("journal");
                            } catch (JSONException e) {
                                object.remove("journal");
                            }
                            // mGson is inherited from BaseFragment.
                            journalHomeBean = mGson.fromJson(object.toString(), JournalHomeBean.class);
                        } catch (Exception e) {
                            // Any parse error gives an empty bean instead of the error panel, so
                            // the code below still builds tabs from whatever category list that
                            // bean returns.
                            journalHomeBean = new JournalHomeBean();
                        }


                        if (journalHomeBean != null) {
                            mEmptyView.hide();
                            // The empty view is hidden before the tabs are built, so the pager and
                            // tab strip become visible.
                            initMenuList(journalHomeBean.getCateList());
                        } else {
                            onFail(response, data.getMsg());
                        }

                    } else {
                        onFail(response, data.getMsg());
                    }
                }

                @Override
                public void onFail(Response<String> response, String msg) {
                    mEmptyView.show(R.drawable.icon_kongyemian, getString(R.string.load_fail_try_again));
                    // The retry button calls loadJournalHome, which shows the empty view again
                    // before sending the request.
                    mEmptyView.setButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadJournalHome();
                        }
                    });
                }

                @Override
                public void onNotNetwork(String msg) {
                    // No network gets its own icon and message but the same retry action.
                    mEmptyView.show(R.drawable.icon_wuwangluo, getString(R.string.net_error));
                    mEmptyView.setButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadJournalHome();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // This catch only covers exceptions thrown while the request is being built and sent.
            e.printStackTrace();
        }

    }

    /**
     * Inserts a category with id "-1" at index 0 of the list it is given. The adapter and the
     * navigator both read that same list, so tab i and page i refer to the same category.
     */
    private void initMenuList(List<JournalCateBean> list) {
        JournalCateBean bean = new JournalCateBean();
        bean.setId("-1");
        bean.setName("全部");
        list.add(0, bean);

        mPagerAdapter = new JournalAdapter(getChildFragmentManager(), list);
        mContentViewPager.setAdapter(mPagerAdapter);
        // false jumps to the inserted first tab without a scroll animation.
        mContentViewPager.setCurrentItem(0,false);
        // Keeps up to 3 pages on each side of the current one alive, so switching between nearby
        // tabs does not rebuild their fragments.
        mContentViewPager.setOffscreenPageLimit(3);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list == null ? 0 : list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setTypeface(FontUtil.PingFang_Medium);
                simplePagerTitleView.setIncludeFontPadding(false);

                simplePagerTitleView.setTextSize(12);
                // index is the navigator's position, which matches the pager page because both
                // read the same list.
                simplePagerTitleView.setText(list.get(index).getName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This handles the tab-to-page direction; the page-to-tab direction comes
                        // from ViewPagerHelper.bind below.
                        mContentViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CustomPagerIndicator indicator = new CustomPagerIndicator(context);
                indicator.setFillColor(Color.parseColor("#D1171A"));
                return indicator;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);
        // Forwards the ViewPager's scroll and page-selection events to the indicator, so the
        // highlight follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mContentViewPager);
    }
}
