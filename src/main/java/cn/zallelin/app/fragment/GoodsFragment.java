/*
 * Shows a paged, pull-to-refresh list of goods fetched from a search endpoint, with four header
 * tabs that pick the query: composite order, price order (the direction flips on each click),
 * sales order, or a filter popup with a price range, a shipping option and a category.
 * onCreateView inflates the layout, wires the tabs and the list in initView, installs the refresh
 * listener in setData, measures the screen for sizing the popup, and loads the category data the
 * popup's grid shows. The fields tag, page and isPrice hold the current mode, so pull-down and
 * scroll-load repeat the last chosen query for the right page; free and cateId hold the popup's
 * choices. Every request URL and key parameter is built from the key and uid fields, which are set
 * only through getTransData, so whatever they hold at request time goes into the query string.
 */
package cn.zallelin.app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.GoodsKindsInfo;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.NetUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.adapter.CouponGoodsAdpater;
import com.sg.velnoto.bean.GoodsInfo;
import com.sg.velnoto.view.MyProgressDialog;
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

/**
 * Acts as the click listener for the four header tabs; the popup's own controls get anonymous
 * listeners inside popWindow.
 */
public class GoodsFragment<T> extends Fragment implements View.OnClickListener {

    private View view;
    private Context context;
    private PopupWindow popupWindow;
    private EditText onePrice;
    private EditText twoPrice;
    private TextView mSure;
    private RadioGroup radio_group;
    private PopupAdapter popupAdapter;
    private GridView myGridview;
    private LinearLayout popupLL;

    private String key;
    private String uid;
    private String free;
    private String cateId;

    private ListView mListView;
    private CouponGoodsAdpater goodsSearchAdapter;


    private PullToRefreshListView listView;
    private View topLineTv;
    private TextView radioOne;
    private TextView mPrice;

    /**
     * Flipped on every price-tab click. A click sends isprice "2" when this is true and "1" when
     * false, and then inverts it; refresh and paging test it the other way round, so they repeat
     * the order of the last click.
     */
    private boolean isPrice = true;  // 标记第一次点击价格

    /**
     * Shared by every request. The filter response handler reads this field, not its pages argument,
     * to decide whether to clear the list, so it must be set before a request goes out.
     */
    private int page = 1;
    private TextView sale_nums;
    private TextView mSelect;
    private ImageView prices_jiantou2;
    public int screenW;
    public int screenH;
    private GoodsKindsInfo goodsKindsInfo;
    private String sprice;
    private String eprice;
    private RadioButton radioOnes;
    private RadioButton radioTwo;

    /**
     * Month-day and hour-minute with no year, used only for the pull-to-refresh "last updated"
     * label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");

    /**
     * Backing list handed to the list adapter once; it is cleared and refilled in place so
     * notifyDataSetChanged shows the change, and replacing it with a new list would leave the
     * adapter on the old one.
     */
    private List<GoodsInfo> goodList;
    /**
     * Filled asynchronously by screenData; the popup reads only element 0, and each successful
     * category response appends another element.
     */
    private List<GoodsKindsInfo> goodsKindsList = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Current query mode: 1 composite, 2 price, 3 sales, 4 filter popup. Any other value is
     * handled as composite by the refresh listener.
     */
    private int tag = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.goods_fragment_layout, container, false);
        // Stored before initView runs, because initView hands it to the goods adapter and
        // popWindow later inflates with it.
        context = getActivity();

        initView();

        // Screen size is read here and used only when the filter popup is built. The category
        // request below is asynchronous, so the popup may open before it has answered.
        getScreenPixels();
        screenData();
        return view;

    }

    private void initView() {

        // Anchor view under which the filter popup drops down.
        topLineTv = view.findViewById(R.id.rule_line_tv);

        radioOne = (TextView) view.findViewById(R.id.radio_one);
        mPrice = (TextView) view.findViewById(R.id.goods_prices);
        sale_nums = (TextView) view.findViewById(R.id.sale_nums);
        mSelect = (TextView) view.findViewById(R.id.radio_select);

        prices_jiantou2 = (ImageView) view.findViewById(R.id.prices_jiantou2);

        radioOne.setOnClickListener(this);
        mPrice.setOnClickListener(this);
        sale_nums.setOnClickListener(this);
        mSelect.setOnClickListener(this);

        listView = (PullToRefreshListView) view.findViewById(R.id.goods_listview);
        // Starts a pull-down refresh after a 500 delay; the listener that turns a refresh into a
        // network request is installed by setData at the end of this method.
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        // Pulling up is off; more pages load when the list is scrolled to the end instead.
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();

        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDividerHeight(0);
        mListView.setSelector(new ColorDrawable(Color.WHITE));

        // The adapter is given the same list instance that the response handlers clear and append
        // to.
        goodList = new ArrayList<>();
        goodsSearchAdapter = new CouponGoodsAdpater(goodList, context);
        mListView.setAdapter(goodsSearchAdapter);

        setData();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Composite tab resets to page 1 and clears the list at once, so old rows vanish
            // before the response arrives; unlike the other tabs it shows no progress dialog.
            case R.id.radio_one:
                tag = 1;
                page = 1;
                goodList.clear();
                goodsSearchAdapter.notifyDataSetChanged();

                radioOne.setTextColor(getResources().getColor(R.color.border_b2));
                prices_jiantou2.setImageResource(R.drawable.jiage_weixuanzhong);
                mPrice.setTextColor(getResources().getColor(R.color.text_grey));
                sale_nums.setTextColor(getResources().getColor(R.color.text_grey));
                mSelect.setTextColor(getResources().getColor(R.color.text_grey));
                // The literal 1 matches page, so the response handler clears the list again before
                // adding the new first page.
                reqNetData(1,"综合","0");
                mListView.setSelection(0);

            break;

            case R.id.sale_nums:
                MyProgressDialog.progressDialog(getActivity());
                tag = 3;
                page = 1;
                goodList.clear();
                goodsSearchAdapter.notifyDataSetChanged();
                reqNetData(1,"销量","0");
                mListView.setSelection(0);
                radioOne.setTextColor(getResources().getColor(R.color.text_grey));
                mPrice.setTextColor(getResources().getColor(R.color.text_grey));
                sale_nums.setTextColor(getResources().getColor(R.color.border_b2));
                mSelect.setTextColor(getResources().getColor(R.color.text_grey));
                prices_jiantou2.setImageResource(R.drawable.jiage_weixuanzhong);
                break;

            // Example: from the initial isPrice true, the first click shows the descending arrow,
            // requests isprice "2" and sets isPrice false; a later pull-down sees false and also
            // sends "2". A second click sends "1" and sets isPrice true.
            case R.id.goods_prices:
                MyProgressDialog.progressDialog(getActivity());
                tag = 2;
                page = 1;
                goodList.clear();
                goodsSearchAdapter.notifyDataSetChanged();
                if (isPrice) {
                    prices_jiantou2.setImageResource(R.drawable.jiage_jiangxu);
                    reqNetData(1,"价格","2");
                    mListView.setSelection(0);
                    isPrice = false;
                } else {
                    prices_jiantou2.setImageResource(R.drawable.jiage_shengxu);
                    reqNetData(1,"价格","1");
                    mListView.setSelection(0);
                    isPrice = true;
                }
                radioOne.setTextColor(getResources().getColor(R.color.text_grey));
                mPrice.setTextColor(getResources().getColor(R.color.border_b2));
                sale_nums.setTextColor(getResources().getColor(R.color.text_grey));
                mSelect.setTextColor(getResources().getColor(R.color.text_grey));
                break;

            // Only sets the mode and opens the popup; the list is not cleared and nothing is
            // requested until the popup's confirm button is pressed.
            case R.id.radio_select:
                tag = 4;
                page = 1;
                popWindow();
                prices_jiantou2.setImageResource(R.drawable.jiage_weixuanzhong);
                radioOne.setTextColor(getResources().getColor(R.color.text_grey));
                mPrice.setTextColor(getResources().getColor(R.color.text_grey));
                sale_nums.setTextColor(getResources().getColor(R.color.text_grey));
                mSelect.setTextColor(getResources().getColor(R.color.border_b2));
                break;

            default:
                break;
        }

    }

    private void setData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> lvRefreshView) {
                // Pull-down always restarts at page 1, and each branch rebuilds the query of the
                // current tag.
                page = 1;
                if (tag == 1){
                    reqNetData(page, "综合","0");
                }
                else if (tag == 2){
                    if (isPrice){
                        reqNetData(page, "价格","1");
                    } else {
                        reqNetData(page, "价格","2");
                    }
                }
                else if (tag == 3){
                    reqNetData(page, "销量","0");
                }
                else if (tag == 4){
                    // free is set only when a shipping option in the popup is checked; until then
                    // the filter mode refreshes with the composite query.
                    if (free!= null){
                        choiseQuery(page);
                    }
                    else {
                        reqNetData(page, "综合","0");
                    }
                }
                else {
                    reqNetData(page, "综合","0");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> lvRefreshView) {
                // Scroll-load advances the shared page before sending, e.g. page 1 becomes 2 and
                // page 2 is requested; since it is not 1, the handler appends instead of clearing.
                page++;
                if (tag == 1){
                    reqNetData(page, "综合","0");
                }
                else if (tag == 2){
                    if (isPrice){
                        reqNetData(page, "价格","1");
                    } else {
                        reqNetData(page, "价格","2");
                    }
                }
                else if (tag == 3){
                    reqNetData(page, "销量","0");
                }
                else if (tag == 4){
                    if (free!= null){
                        choiseQuery(page);
                    }
                    else {
                        reqNetData(page, "综合","0");
                    }
                }
                else {
                    reqNetData(page, "综合","0");
                }
                listView.onPullUpRefreshComplete();
            }

        });

        setLastUpdateTime();
    }

    /**
     * Reads the search key and user id from the bundle; a null bundle throws NullPointerException.
     */
    public void getTransData(Bundle bundle) {
        key = bundle.getString("key");
        uid = bundle.getString("uid");
    }

    /**
     * Builds one of three search URLs from which label type contains; isprice is used only for the
     * price query, and pages goes into the query string and decides in the handler whether the
     * list is cleared.
     */
    private void reqNetData(final int pages,String type,String isprice) {

        String url = null;
       if (type.contains("综合")){
           url = "http://api.shop.example:13000/app_interface" + "/search/searchgoods.htm?new=0&uid=" + uid + "&page=" + pages;
       }
        else if (type.contains("价格")){
           url = "http://api.shop.example:13000/app_interface" +"/search/searchgoods.htm?uid=" + uid + "&isprice=" + isprice + "&page=" + pages;
       }
        else if (type.contains("销量")){
           url = "http://api.shop.example:13000/app_interface" + "/search/searchgoods.htm?salesort=1" + "&uid=" + uid + "&page=" + pages;
       }

        // The key travels as a request parameter while uid and page are part of the URL.
        HttpUrl.getAsyncHttpClient().get(url, new RequestParams("key", key), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                // Ends the pull-down animation on both success and failure so the header never
                // stays spinning.
                listView.onPullDownRefreshComplete();
                String con = new String(responseBody);

                // Uses the captured pages argument, so a first-page answer replaces the list while
                // later pages append.
                if (pages == 1) {
                    goodList.clear();
                }
                try {
                    MyProgressDialog.cancleProgress();
                    JSONObject objs = new JSONObject(con);
                    // A state of "-1" on a later page marks the end of the data and stops scroll
                    // loading; on page 1 it is not treated as the end. A missing state key throws
                    // and skips the rest of the parsing.
                    if (pages != 1 && objs.getString("state").equals("-1")){
                        listView.setHasMoreData(false);
                    }else{
                        listView.onPullUpRefreshComplete();
                    }
                    // Every item must carry all seven keys; a missing one throws JSONException,
                    // which the catch below prints, ending the loop.
                    JSONArray msg = objs.getJSONArray("msg");

                    for (int i = 0; i < msg.length(); i++) {

                        JSONObject jsonObject = msg.getJSONObject(i);
                        GoodsInfo goodsInfo = new GoodsInfo();
                        goodsInfo.setGid(jsonObject.getString("gid"));
                        goodsInfo.setGname(jsonObject.getString("gname"));
                        goodsInfo.setId(jsonObject.getString("id"));
                        goodsInfo.setSale_price(jsonObject.getString("sale_price"));
                        goodsInfo.setPoster(jsonObject.getString("poster"));
                        goodsInfo.setRname(jsonObject.getString("rname"));
                        goodsInfo.setSpu_change_links(jsonObject.getString("spu_change_links"));
                        goodList.add(goodsInfo);
                    }
                    goodsSearchAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                listView.onPullDownRefreshComplete();
                MyProgressDialog.cancleProgress();
                // getActivity returns null once the fragment is detached, so the toast is shown
                // only while it is attached.
                if (getActivity() == null) {

                } else {
                    Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Filter query: store is 1 when free equals the text "包邮" and 2 otherwise, including when free
     * is null. The price fields are sent as typed, so empty boxes give empty sprice and eprice,
     * and a null cateId is concatenated as the text "null".
     */
    private void choiseQuery(int pages) {
      String url;
        if (free!=null && free.equals("包邮")){

              url = "http://api.shop.example:13000/app_interface" +"/search/searchgoods.htm?sprice=" + onePrice.getText().toString() + "&eprice=" + twoPrice.getText().toString() +"&store=1"+ "&cateid=" + cateId + "&page=" + pages;
        }
        else {
               url = "http://api.shop.example:13000/app_interface" + "/search/searchgoods.htm?sprice=" + onePrice.getText().toString() + "&eprice=" + twoPrice.getText().toString() +"&store=2"+ "&cateid=" + cateId + "&page=" + pages;
        }
        // Logs the full filter URL at error level.
        Log.e("筛选查询",url);
        HttpUrl.getAsyncHttpClient().get(url, new RequestParams("key", key),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        listView.onPullDownRefreshComplete();
                        String con = new String(responseBody);

                        if (page == 1) {
                            goodList.clear();
                        }
                        try {

                            JSONObject objs = new JSONObject(con);
                            if (page != 1 && objs.getString("state").equals("-1")){
                                listView.setHasMoreData(false);
                            }else{
                                listView.onPullUpRefreshComplete();
                            }
                            // The same state is read a second time as an int. Only state 1 fills
                            // the list, and -1 shows a toast.
                            MyProgressDialog.cancleProgress();
                            // getInt accepts both a number and a numeric string, so a state sent
                            // as "1" also passes.
                            int state = objs.getInt("state");
                            if (state == 1){
                                MyProgressDialog.cancleProgress();
                                JSONArray msg = objs.getJSONArray("msg");
                                for (int i = 0; i < msg.length(); i++) {
                                    JSONObject jsonObject = msg.getJSONObject(i);
                                    jsonObject = msg.getJSONObject(i);
                                    GoodsInfo goodsInfo = new GoodsInfo();
                                    goodsInfo.setGid(jsonObject.getString("gid"));
                                    goodsInfo.setGname(jsonObject.getString("gname"));
                                    goodsInfo.setId(jsonObject.getString("id"));
                                    goodsInfo.setSale_price(jsonObject.getString("sale_price"));
                                    goodsInfo.setPoster(jsonObject.getString("poster"));
                                    goodsInfo.setRname(jsonObject.getString("rname"));
                                    goodsInfo.setSpu_change_links(jsonObject.getString("spu_change_links"));

                                    goodList.add(goodsInfo);
                                }
                                goodsSearchAdapter.notifyDataSetChanged();
                            }
                            else if (state == -1){
                                Toast.makeText(getActivity(), "商品暂未上架", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        listView.onPullDownRefreshComplete();
                        MyProgressDialog.cancleProgress();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }



    /**
     * Fetches the filter categories only when NetUtil reports a network; otherwise, and on
     * failure, the list stays empty and the popup grid shows no categories.
     */
    private void screenData(){
        String url =  "http://api.shop.example:13000/app_interface"+"/search/catechoice.htm";
        if (NetUtil.isNetwork(getActivity())) {
            HttpUrl.get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    String con = new String(responseBody);

                    try {

                        JSONObject obj = new JSONObject(con);
                        JSONObject msg = obj.getJSONObject("msg");
                        // The parsed object goes both into goodsKindsInfo, which the grid's click
                        // listener reads, and into goodsKindsList, which the grid's adapter reads.
                        goodsKindsInfo = gson.fromJson(msg.toString(), GoodsKindsInfo.class);
                        goodsKindsList.add(goodsKindsInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                }

            });
        }
    }

    /**
     * Called once from setData, so the label shows when the listener was installed.
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());

        listView.setLastUpdatedLabel(text);
    }

    /**
     * A time of 0 gives an empty label instead of a formatted date.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }


    /**
     * Builds a new popup and its views on every opening, so the radio group and grid start
     * unselected, while free and cateId keep values from earlier openings.
     */
    private void popWindow() {

        View contenView = LayoutInflater.from(context).inflate(R.layout.top_popup, null);
        mSure = (TextView) contenView.findViewById(R.id.tv_sure);
        onePrice = (EditText) contenView.findViewById(R.id.et_price_one);
        twoPrice = (EditText) contenView.findViewById(R.id.et_price_two);
        radio_group = (RadioGroup) contenView.findViewById(R.id.radio_group);
        radioOnes = (RadioButton) contenView.findViewById(R.id.radio_one);
        radioTwo = (RadioButton) contenView.findViewById(R.id.goods_prices);
        myGridview = (GridView) contenView.findViewById(R.id.pop_grid);
        popupLL = (LinearLayout) contenView.findViewById(R.id.popup_layout);

        RelativeLayout.LayoutParams lpPopup = (RelativeLayout.LayoutParams) popupLL.getLayoutParams();
        // The panel fills the right three quarters of the screen, e.g. with screenW 1080 it is 810
        // wide with a 270 left margin, and it is as tall as the screen.
        lpPopup.width = (int) (screenW*3.0/4.0);
        lpPopup.height = screenH;

        lpPopup.setMargins((int) (screenW*1.0/4.0), 0, 0, 0);
        popupLL.setLayoutParams(lpPopup);

        // These ids are looked up in the popup's own view, so they do not collide with the header
        // tabs of the same ids. The checked button's text becomes free, and choiseQuery compares
        // that text when choosing the store value.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.radio_one:
                        radioOnes.setBackgroundResource(R.drawable.service_two);
                        radioTwo.setBackgroundResource(R.drawable.service_one);
                        free = radioOnes.getText().toString().trim();
                        break;
                    case R.id.goods_prices:
                        radioTwo.setBackgroundResource(R.drawable.service_two);
                        radioOnes.setBackgroundResource(R.drawable.service_one);
                        free = radioTwo.getText().toString();
                        break;
                }
            }
        });

        // The grid is empty if the category request has not succeeded yet.
        popupAdapter = new PopupAdapter(getActivity(), goodsKindsList.isEmpty()
                ? new ArrayList<GoodsKindsInfo.CateBean>() : goodsKindsList.get(0).getCate());


         myGridview.setAdapter(popupAdapter);
         myGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

          myGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
              @Override
              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  // Maps the tapped position to a category id and makes that cell the only
                  // highlighted one.
                  cateId = goodsKindsInfo.getCate().get(position).getId();
                  popupAdapter.changeSelected(position);
                  popupAdapter.notifyDataSetChanged();
              }
          });


        // Confirm clears the list and requests filter page 1; page is already 1 because the filter
        // tab reset it before opening this popup.
        mSure.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                goodList.clear();
                goodsSearchAdapter.notifyDataSetChanged();
                choiseQuery(1);
                mListView.setSelection(0);
                popupWindow.dismiss();
                MyProgressDialog.progressDialog(getActivity());
            }
        });

        // Full-screen and focusable so it takes touch and back-key input; the half-transparent
        // black background below dims the list behind the panel.
        popupWindow = new PopupWindow(contenView,
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup window dismisses it and is consumed.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        // ARGB colour with alpha 0x80, about half-transparent black.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAsDropDown(topLineTv, 0, 0);
    }

    /**
     * Needs an attached activity, since getActivity is dereferenced directly; it is called from
     * onCreateView, where one is attached.
     */
    public void getScreenPixels() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenW = metrics.widthPixels;
        screenH = metrics.heightPixels;
    }


    /**
     * Grid adapter for the popup's categories; mSelect holds the highlighted position, and -1
     * highlights none.
     */
    public class PopupAdapter extends BaseAdapter {

        int mSelect = -1;

        private Context myContext;
        private List<GoodsKindsInfo.CateBean> myItems;
        private LayoutInflater inflater;

        public PopupAdapter(Context context, List<GoodsKindsInfo.CateBean> items) {
            myContext = context;
            myItems = items;
            inflater = LayoutInflater.from(myContext);
        }

        @Override
        public int getCount() {
            // Counts the list given at construction, so it is 0 when the categories had not loaded
            // when the popup was built.
            return myItems.size();
        }

        public void changeSelected(int positon) {
            mSelect = positon;
        }

        @Override
        public GoodsKindsInfo.CateBean getItem(int position) {
            return myItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; the click listener works from the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PopupHolder holder;
            // Recycled cells are reused through the holder, so the background is set in both
            // branches to clear a highlight left from a previous position.
            if (convertView == null) {
                holder = new PopupHolder();
                convertView = inflater.inflate(R.layout.top_popup_item, null);
                holder.itemNameTv = (TextView) convertView.findViewById(R.id.popup_tv);
                convertView.setTag(holder);
            } else {
                holder = (PopupHolder) convertView.getTag();
            }
            if (mSelect == position) {
               holder.itemNameTv.setBackgroundResource(R.drawable.service_two);
            }
            else{
                holder.itemNameTv.setBackgroundResource(R.drawable.service_one);
            }
            holder.itemNameTv.setText(myItems.get(position).getCname());
            return convertView;
        }

        private class PopupHolder {
            TextView itemNameTv;
        }
    }
}
