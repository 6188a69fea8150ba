/*
 * Runs the search entry screen: a text box with a clear button, a cancel button, and a wrapping
 * layout of past keywords read through SearchUtil. Submitting from the keyboard or tapping a past
 * keyword opens SearchResultActivity with that keyword and then saves it to history. History is
 * rebuilt in onCreate and again on every onResume, so a keyword saved before leaving the screen
 * appears on return. Clearing history rebuilds the layout at once.
 */
package cn.zallelin.app.activity.content;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zallelin.app.R;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.manager.SearchUtil;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.QMUIEmptyView;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.history_layout)
    QMUIFloatLayout history_layout;

    @BindView(R.id.search_edit)
    EditText search_edit;

    @BindView(R.id.keywords_clear)
    ImageView keywords_clear;

    @BindView(R.id.empty_view)
    QMUIEmptyView empty_view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        initView();

        //加载历史搜索关键词
        loadHistorySearchData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //加载历史搜索关键词
        loadHistorySearchData();
    }

    @OnClick({R.id.history_clear, R.id.search_cancel, R.id.keywords_clear})
    public void onCLick(View view) {
        if (view.getId() == R.id.history_clear) {
            //清空搜索历史
            SearchUtil.clearHistory(SearchActivity.this);

            // Rebuilding right after clearing removes the labels without leaving the screen.
            loadHistorySearchData();
        } else if (view.getId() == R.id.search_cancel) {
            finish();
        } else if (view.getId() == R.id.keywords_clear) {
            // Setting empty text also fires the TextWatcher, which hides the button as well; the
            // explicit hide gives the same result.
            search_edit.setText("");
            keywords_clear.setVisibility(View.GONE);
        }
    }

    private void initView() {
        search_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the button only when there is text. Losing focus leaves its
                // visibility as it was.
                if (hasFocus) {
                    if (search_edit.getText().toString().length() > 0) {
                        keywords_clear.setVisibility(View.VISIBLE);
                    } else {
                        keywords_clear.setVisibility(View.GONE);
                    }
                }
            }
        });


        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    keywords_clear.setVisibility(View.VISIBLE);
                } else {
                    keywords_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false for any other
                // action lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    hideKeyboard(search_edit);

                    // The result screen is opened before the keyword is saved; an empty keyword is
                    // refused there with a toast.
                    toSearchResultActivity(search_edit.getText().toString());

                    //保存历史记录
                    SearchUtil.saveHistory(SearchActivity.this, search_edit.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }


    private void loadHistorySearchData() {
        try {
            // Old labels are removed first because onCreate and onResume both rebuild on start,
            // and without this every keyword would appear twice.
            if (history_layout.getChildCount() > 0) {
                history_layout.removeAllViews();//清空上一次搜索记录
            }

            List<String> history = SearchUtil.getHistory(SearchActivity.this);//获取历史搜索关键字
            // Only null counts as no history. An empty list hides the empty view and adds no
            // labels.
            if (history == null) {
                empty_view.show(R.drawable.icon_kongyemian, "您还未留下搜索痕迹~");
            } else {
                empty_view.hide();

                for (int i = 0; i < history.size(); i++) {
                    View layout_search_label = LayoutInflater.from(this).inflate(R.layout.layout_search_label, null);
                    QMUIRoundButton search_label = layout_search_label.findViewById(R.id.search_label);
                    // The text set on the label is also the keyword that its click searches for.
                    String keywords = StrUtil.parseEmpty(history.get(i));
                    search_label.setText(keywords);
                    search_label.setOnClickListener(new LabelClick(keywords));
                    history_layout.addView(layout_search_label);
                }
            }
        } catch (Exception ex) {
            // Any failure is only printed, and the layout keeps whatever labels were added before
            // it.
            ex.printStackTrace();
        }
    }


    /**
     * Each instance holds the keyword captured when its label was built, not the current text of
     * the search box.
     */
    class LabelClick implements View.OnClickListener {
        private String keywords;

        public LabelClick(String keywords) {
            this.keywords = keywords;
        }

        @Override
        public void onClick(View v) {
            // Same order as the keyboard path: open results first, then save the keyword to
            // history.
            toSearchResultActivity(keywords);

            SearchUtil.saveHistory(SearchActivity.this, keywords);
        }
    }


    //跳转搜索结果界面
    private void toSearchResultActivity(String keywords) {
        // Blank keywords stop here with a toast, and no result screen opens.
        if (StrUtil.isEmpty(keywords)) {
            ToastUtil.showToast(this, "搜索关键词不能为空哦！");
            return;
        }

        Intent intent = new Intent(this, SearchResultActivity.class);
        // SearchResultActivity has to read the keyword back under this exact extra key.
        intent.putExtra("extras.key.keywords", keywords);
        startActivity(intent);
    }
}
