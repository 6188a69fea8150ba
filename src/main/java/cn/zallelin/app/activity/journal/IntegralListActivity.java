/*
 * Shows a journal's points ranking: it fetches the ranking for the journal id from the intent,
 * optionally shows the activity rules as rich text, fills a podium with the first three entries
 * and lists the rest in a RecyclerView. The top list is used when it has at least three entries;
 * otherwise the score list is used, with the same threshold, and if neither qualifies no ranking
 * is filled. setList first writes the podium through setTop3, which also removes those three
 * entries from the list, and only then hands the shortened list to IntegralListAdapter, so the
 * list starts at fourth place.
 */
package cn.zallelin.app.activity.journal;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.journal.IntegralListAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.bean.journal.JournalIntegralBean;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.view.CustomNestedScrollView;
import cn.zallelin.app.common.view.QMUIEmptyView;
import cn.zallelin.app.common.view.RichTextView;

import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

/**  积分排行
 **/
public class IntegralListActivity extends BaseActivity {

    /**
     * Intent extra carrying the journal id as a string; it is passed to getJournalTop unchanged,
     * null included.
     */
    public static final String KEY_PARAM_ID = "param_key_id_IntegralListActivity";
    @BindView(R.id.qmui_empty_view)
    QMUIEmptyView mEmptyView;
    @BindView(R.id.active_content_vew)
    RichTextView mActiveContentView;
    @BindView(R.id.line_view)
    View line_view;
    @BindView(R.id.score_view)
    LinearLayout score_view;
    @BindView(R.id.avatar1_view)
    QMUIRadiusImageView avatar1_view;
    @BindView(R.id.username1_view)
    TextView username1_view;
    @BindView(R.id.num1_view)
    TextView num1_view;
    @BindView(R.id.avatar2_view)
    QMUIRadiusImageView avatar2_view;
    @BindView(R.id.username2_view)
    TextView username2_view;
    @BindView(R.id.num2_view)
    TextView num2_view;
    @BindView(R.id.avatar3_view)
    QMUIRadiusImageView avatar3_view;
    @BindView(R.id.username3_view)
    TextView username3_view;
    @BindView(R.id.num3_view)
    TextView num3_view;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nsv)
    CustomNestedScrollView nsv;
    @BindView(R.id.top_view)
    LinearLayout top_view;


    private String journalId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_list);
        // Binding, the title and the first load run inside one try; an exception is printed and
        // leaves the screen as far as it got.
        try {
            ButterKnife.bind(this);
            journalId = getIntent().getStringExtra(KEY_PARAM_ID);

            initTitle(getString(R.string.integral_list));
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     *  注册一次性的布局监听，首次布局后即移除
     */
    private void initView() {
        final View rootView = findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadData() {
        // Shows the loading state until the callback shows content or an error page.
        mEmptyView.show(true);

        Api.getInstance().getJournalTop(journalId, new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> resp, BaseBean baseBean) {
                if (baseBean.getStatus() == 1) {
                    mEmptyView.hide();

                    JournalIntegralBean bean = gson.fromJson(baseBean.getData(), JournalIntegralBean.class);

                    JournalIntegralBean.Active active = bean.getActive();

                    // The rules area is touched only when an active block with non-empty content
                    // exists; otherwise both views keep their layout visibility.
                    if (active != null && !StrUtil.isEmpty(active.getContent())) {
                        //活动开关状态为 1 时才显示活动规则
                        if (StrUtil.parseEmpty(active.getStatus()).equals("1")) {
                            // The text displayed is desc, turned to an empty string when null,
                            // while the presence check above is on content.
                            mActiveContentView.setVisibility(View.VISIBLE);
                            line_view.setVisibility(View.VISIBLE);
                            mActiveContentView.setRichText(StrUtil.parseEmpty(active.getDesc()));
                        } else {
                            mActiveContentView.setVisibility(View.GONE);
                            line_view.setVisibility(View.GONE);
                        }
                    }

                    //优先用 top 排名，不足三条时用总积分排名
                    List<JournalIntegralBean.Top> top_list = bean.getTop();
                    // For example, if top has 2 entries and score has 10, score is used: the
                    // podium shows entries 1 to 3 and the list shows the other 7.
                    if (top_list != null && top_list.size() >= 3) {
                        setList(top_list);
                    } else {
                        List<JournalIntegralBean.Top> score_list = bean.getScore();
                        if (score_list != null && score_list.size() >= 3) {
                            setList(score_list);
                        }
                    }


                    initView();
                } else {
                    // A status other than 1 shows the same retry page as a failed request; the
                    // server message is not displayed.
                    onFail(resp, baseBean.getMsg());
                }
            }

            // Makes the podium and list visible, then fills the podium before building the
            // adapter, because setTop3 shortens the list that the adapter receives; any exception
            // is printed and stops the rest of the setup.
            private void setList(List<JournalIntegralBean.Top> top_list) {
                try {
                    score_view.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // After this call, top_list holds only the entries from fourth place on.
                    setTop3(top_list);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(IntegralListActivity.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                    DividerItemDecoration itemDecoration = new DividerItemDecoration(IntegralListActivity.this, DividerItemDecoration.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.addItemDecoration(itemDecoration);
                    IntegralListAdapter adapter = new IntegralListAdapter(IntegralListActivity.this, top_list);
                    recyclerView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Response<String> resp, String msg) {
                mEmptyView.show(R.drawable.icon_kongyemian, getString(R.string.load_fail_try_again));
                // Retry re-runs loadData from the loading state.
                mEmptyView.setButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            @Override
            public void onNotNetwork(String notNetStr) {
                mEmptyView.show(R.drawable.icon_wuwangluo, getString(R.string.net_error));
                mEmptyView.setButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });
    }

    /**
     *    设置前三名排名
     */
    private void setTop3(List<JournalIntegralBean.Top> top_list) {
        //设置数据 前三名
        JournalIntegralBean.Top top_one = top_list.get(0);
        // Needs at least three entries; both paths in loadData check for a size of 3 or more
        // before calling.
        JournalIntegralBean.Top top_two = top_list.get(1);
        JournalIntegralBean.Top top_three = top_list.get(2);

        // Each podium slot loads the avatar with a default placeholder and a shortened name. It
        // shows the num value with "本" when num is set, otherwise the score with "积分". For
        // example, num "3" gives "3本", while an empty num with score "1200" gives the formatted
        // score followed by "积分".
        GlideApp.with(IntegralListActivity.this)
                .load(StrUtil.parseEmpty(top_one.getAvatar()))
                .centerCrop()
                .placeholder(R.drawable.icon_touxiang_moren)
                .into(avatar1_view);
        username1_view.setText(formatStr(top_one.getUsername()));
        if (StrUtil.isEmpty(top_one.getNum())) {
            num1_view.setText(formatNum(top_one.getScore()) + "积分");
        } else {
            num1_view.setText(formatNum(top_one.getNum()) + "本");
        }


        GlideApp.with(IntegralListActivity.this)
                .load(StrUtil.parseEmpty(top_two.getAvatar()))
                .centerCrop()
                .placeholder(R.drawable.icon_touxiang_moren)
                .into(avatar2_view);
        username2_view.setText(formatStr(top_two.getUsername()));
        if (StrUtil.isEmpty(top_two.getNum())) {
            num2_view.setText(formatNum(top_two.getScore()) + "积分");
        } else {
            num2_view.setText(formatNum(top_two.getNum()) + "本");
        }


        GlideApp.with(IntegralListActivity.this)
                .load(StrUtil.parseEmpty(top_three.getAvatar()))
                .centerCrop()
                .placeholder(R.drawable.icon_touxiang_moren)
                .into(avatar3_view);
        username3_view.setText(formatStr(top_three.getUsername()));
        if (StrUtil.isEmpty(top_three.getNum())) {
            num3_view.setText(formatNum(top_three.getScore()) + "积分");
        } else {
            num3_view.setText(formatNum(top_three.getNum()) + "本");
        }

        //删去前三名
        for (int i = 0; i < 3; i++) {
            // Removing index 0 three times drops the first three entries from the caller's own
            // list; a list of 5 is left with what were entries 4 and 5.
            top_list.remove(0);
        }
    }

    /**
     *  当昵称大于6个字符时省略
     */
    private String formatStr(String str) {
        // Names longer than six characters keep the first six plus "...": "abcdefgh" becomes
        // "abcdef...", "abcdef" stays as it is, and null or empty gives "".
        if (StrUtil.isEmpty(str)) {
            return "";
        }else{
            if(str.length()>6){
                str=str.substring(0,6)+"...";
            }
            return str;
        }
    }

    /**
     *  格式化数量，为空时显示 0
     */
    private String formatNum(String score) {
        String str;

        if (StrUtil.isEmpty(score)) {
            return "0";
        } else {
            // Integer.parseInt throws NumberFormatException for text that is not a whole number,
            // such as "12.5"; when reached from setList, it is caught and printed there, leaving
            // the podium partly filled.
            int i = Integer.parseInt(score);
            str = StrUtil.formatNumber(i);
        }
        return str;
    }

}
