/*
 * Shows the user's profile tab: a header with avatar, name, points and a VIP banner, above a
 * vertical list of section rows that each open another screen. getUserInfo fetches the user from
 * Api, copies in the locally stored uid and signature, and saves the result. It then redraws the
 * header and banner and pushes the unread count into the notice row. It runs when the view is
 * created, on every resume and whenever a "zallelin.login.success" broadcast arrives. The receiver
 * is registered in onCreateView and unregistered in onDestroyView, which also releases the
 * ButterKnife bindings.
 */
package cn.zallelin.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.WebActivity;
import cn.zallelin.app.activity.mine.FeedBackActivity;
import cn.zallelin.app.activity.mine.GoodsOrderActivity;
import cn.zallelin.app.activity.mine.ICommentActivity;
import cn.zallelin.app.activity.mine.JoinActivActivity;
import cn.zallelin.app.activity.mine.LikedActivity;
import cn.zallelin.app.activity.mine.MessageActivity;
import cn.zallelin.app.activity.mine.SettingActivity;
import cn.zallelin.app.activity.mine.UserInfoSettingActivity;
import cn.zallelin.app.adapter.mine.SectionItemAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.BaseFragment;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.bean.UserBean;
import cn.zallelin.app.common.bean.WebInfo;
import cn.zallelin.app.common.bean.mine.SectionItemBean;
import cn.zallelin.app.common.manager.UserUtil;
import cn.zallelin.app.common.utils.FontUtil;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.StrUtil;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WoDeFragment extends BaseFragment {

    @BindView(R.id.userIcon)
    QMUIRadiusImageView userIcon;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.nickName)
    TextView nickNameView;
    @BindView(R.id.userTag)
    TextView userTagView;
    @BindView(R.id.jifen)
    TextView jifenView;
    @BindView(R.id.vip_view)
    ImageView mVipView;
    @BindView(R.id.vip_layout)
    LinearLayout mVipLayout;
    @BindView(R.id.vip_status_view)
    ImageView mVipStatusView;
    @BindView(R.id.vip_tips1_view)
    TextView mVipTips1View;
    @BindView(R.id.vip_tips2_view)
    TextView mVipTips2View;
    @BindView(R.id.vip_right_arrow)
    ImageView mVipRightArrow;

    /**
     * Kept so that onDestroyView can clear the bound view fields.
     */
    private Unbinder mUnbinder;
    /**
     * Used only to parse the "user" object in getUserInfo.
     */
    private Gson mGson = new Gson();
    /**
     * Backing rows for the section list, one per entry of sections. checkNewMsg changes an item in
     * place rather than replacing it.
     */
    private List<SectionItemBean> mList = new ArrayList<>();

    private SectionItemAdapter mSectionItemAdapter;

    private BroadcastReceiver mBroadcastReceiver;

    /**
     * The order of this array is the order of the rows. Using constants declared further down is
     * legal because they are compile-time constant strings.
     */
    private String[] sections = {section_notice, section_order,
            section_iliked, section_icomment,
            section_help_zallelin, section_feedback};
    /**
     * Each label also works as a key: click routing and the unread badge find rows by comparing
     * getName() with these strings, so changing a value changes both the text shown and where the
     * row leads.
     */
    public static final String section_notice = "消息通知";
    public static final String section_order = "我的订单";

    public static final String section_active = "我参与的活动";

    public static final String section_iliked = "我喜欢的";
    public static final String section_icomment = "我评论的";
    public static final String section_help_zallelin = "帮助中心";
    public static final String section_feedback = "意见反馈";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wode, null);
        mUnbinder = ButterKnife.bind(this, view);

        initFont();
        // Registration happens once per created view and is matched by the unregister in
        // onDestroyView.
        initBroadcastReceiver();
        initView();

        // On first display this request goes out in addition to the one from onResume.
        getUserInfo();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        getUserInfo();
    }

    private void initFont() {
        nickNameView.setTypeface(FontUtil.PingFang_Medium);
        // Turning off font padding removes the extra space above and below the glyphs, so the text
        // box fits the text closely.
        nickNameView.setIncludeFontPadding(false);
        userTagView.setTypeface(FontUtil.PingFang_Regular);
        userTagView.setIncludeFontPadding(false);
        jifenView.setTypeface(FontUtil.PingFang_Regular);
        jifenView.setIncludeFontPadding(false);
    }

    private void initBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Any component that sends this action after a login makes this screen reload the user.
        intentFilter.addAction("zallelin.login.success");
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getUserInfo();
            }
        };
        // Registered on the host Activity, which is available during onCreateView; it stays
        // registered until onDestroyView.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void initView() {
        mVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBean userBean = UserUtil.getUserInfo(getContext());
                // Opens the VIP page only when a stored user has a non-empty signature; otherwise
                // the tap does nothing.
                if (userBean != null && !StrUtil.isEmpty(userBean.signature)) {
                    // Adds the signature to the VIP URL, which already has a query: signature
                    // "abc" gives "...?home&signature=abc".
                    String url = String.format("%s&signature=%s",
                            Api.getInstance().getApi("/wonderful/vip/?home", true),
                            userBean.signature);

                    WebInfo webInfo = new WebInfo(getString(R.string.top_bar_title), url);
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("extra_key_webinfo", webInfo);
                    startActivity(intent);
                }
            }
        });

        // Creates one row per label, in the order of sections.
        for (int i = 0; i < sections.length; i++) {
            SectionItemBean sectionItemBean = new SectionItemBean(sections[i]);
            mList.add(sectionItemBean);
        }

        mSectionItemAdapter = new SectionItemAdapter(getContext(), mList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mSectionItemAdapter);
        // Routes a tap by the row's label, so a label with no matching branch opens nothing.
        mSectionItemAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SectionItemAdapter>() {
            @Override
            public void onItemClick(SectionItemAdapter adapter, View view, int pos) {
                SectionItemBean sectionItemBean = adapter.getItem(pos);
                if (sectionItemBean.getName().equals(section_notice)) {
                    startActivity(new Intent(getContext(), MessageActivity.class));
                } else if (sectionItemBean.getName().equals(section_iliked)) {
                    startActivity(new Intent(getContext(), LikedActivity.class));
                } else if (sectionItemBean.getName().equals(section_icomment)) {
                    startActivity(new Intent(getContext(), ICommentActivity.class));
                } else if (sectionItemBean.getName().equals(section_help_zallelin)) {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    // The help row opens a fixed page path in the in-app WebActivity.
                    intent.putExtra("extra_key_webinfo", new WebInfo("帮助中心", Api.getInstance().getApi("/wonderful/main/?l=page&key=help_1")));
                    startActivity(intent);
                } else if (sectionItemBean.getName().equals(section_feedback)) {
                    startActivity(new Intent(getContext(), FeedBackActivity.class));
                } else if (sectionItemBean.getName().equals(section_active)) {
                    startActivity(new Intent(getContext(), JoinActivActivity.class));
                } else if (sectionItemBean.getName().equals(section_order)) {
                    startActivity(new Intent(getContext(), GoodsOrderActivity.class));
                }
            }
        });

    }

    /**
     * Sends "zallelin.unread.message" when the count is above 0 and "zallelin.readed.message"
     * otherwise. It then sets the count on the notice row and refreshes the list; for example, 3
     * puts 3 on the notice row. The loop stops at the first matching row.
     */
    private void checkNewMsg(int msgCount) {
        if (msgCount > 0) {
            getActivity().sendBroadcast(new Intent("zallelin.unread.message"));
        } else {
            getActivity().sendBroadcast(new Intent("zallelin.readed.message"));
        }

        for (int i = 0; i < mList.size(); i++) {
            SectionItemBean sectionItemBean = mList.get(i);
            if (sectionItemBean.getName().equals(section_notice)) {
                sectionItemBean.setMsgNum(msgCount);
                mSectionItemAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void getUserInfo() {
        Api.getInstance().getUserInfo(new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean data) {
                // Only status 1 is handled, and this callback overrides only onSuccess, so any
                // other outcome leaves the header as it was.
                if (data.getStatus() == 1) {
                    try {
                        JSONObject json = new JSONObject(data.getData());
                        // optString gives "" and optInt gives 0 when the key is missing, so a
                        // response without "user_msg" counts as no unread messages.
                        String userJson = json.optString("user");
                        int msgNum = json.optInt("user_msg");
                        UserBean user = mGson.fromJson(userJson, UserBean.class);
                        UserBean localUser = UserUtil.getUserInfo(getContext());
                        // keep the locally stored credentials
                        user.uid = localUser.uid;
                        user.signature = localUser.signature;
                        // Saving happens after the merge, so the stored uid and signature survive
                        // every refresh; the VIP tap depends on that signature.
                        UserUtil.saveUserInfo(getContext(), user);
                        // The default avatar shows while the image loads and stays if loading
                        // fails.
                        GlideApp.with(getContext())
                                .load(user.avatar)
                                .placeholder(R.drawable.icon_touxiang_moren)
                                .error(R.drawable.icon_touxiang_moren)
                                .into(userIcon);
                        nickNameView.setText(TextUtils.isEmpty(user.username) ? "" : user.username);
                        // An empty score is shown as 0.
                        jifenView.setText("积分：" + (TextUtils.isEmpty(user.score) ? "0" : user.score));

                        // The banner is visible only when vip_state reads "1"; any other value
                        // hides it.
                        if (StrUtil.parseEmpty(user.vip_state).equals("1")) {
                            mVipLayout.setVisibility(View.VISIBLE);
                        } else {
                            mVipLayout.setVisibility(View.GONE);
                        }

                        // An empty vip_type becomes -1. A value above 0, such as "2", gets the
                        // active styling; "0" or empty gets the inactive styling. Both branches
                        // set every banner view, so nothing from the previous state stays behind
                        // after a refresh.
                        int vipType = StrUtil.isEmpty(user.vip_type) ? -1 : Integer.parseInt(user.vip_type);
                        if (vipType > 0) {
                            mVipView.setVisibility(View.VISIBLE);
                            mVipLayout.setBackgroundColor(Color.parseColor("#3a3a39"));
                            mVipStatusView.setImageResource(R.drawable.icon_vip_yikaitong);
                            // vip_end is inserted exactly as the server sent it.
                            mVipTips1View.setText("VIP会员将于" + user.vip_end + "到期");
                            mVipTips1View.setTextColor(Color.parseColor("#ffffff"));

                            mVipTips2View.setText("立即续费");
                            mVipTips2View.setTextColor(Color.parseColor("#ffffff"));

                            mVipRightArrow.setImageResource(R.drawable.icon_fanhui_yikaitong);
                        } else {
                            mVipView.setVisibility(View.GONE);
                            mVipLayout.setBackgroundResource(R.drawable.bg_kaitonghuiyuan);
                            mVipStatusView.setImageResource(R.drawable.icon_vip_weikaitong);
                            mVipTips1View.setText("开通会员");
                            mVipTips1View.setTextColor(Color.parseColor("#7b5533"));

                            mVipTips2View.setText("VIP会员全网杂志免费看");
                            mVipTips2View.setTextColor(Color.parseColor("#7b5533"));

                            mVipRightArrow.setImageResource(R.drawable.icon_fanhui_weikaitong);
                        }

                        // Runs last, after the header has been updated.
                        checkNewMsg(msgNum);

                    } catch (JSONException e) {
                        // Only JSONException is caught; in that case the header keeps its previous
                        // content.
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mUnbinder != null) {
            // Clears the bound view fields so they are not held once the view is gone.
            mUnbinder.unbind();
        }

        if (mBroadcastReceiver != null) {
            // Unregisters from the same Activity used in initBroadcastReceiver, matching the one
            // registration made per view creation.
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    @OnClick({R.id.settingIcon, R.id.userIcon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.userIcon:
                startActivity(new Intent(getContext(), UserInfoSettingActivity.class));
                break;
            case R.id.settingIcon:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
        }
    }
}
