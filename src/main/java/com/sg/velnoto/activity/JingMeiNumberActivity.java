/*
 * Shows a media profile page with five tabbed fragments and five counters fetched from the server.
 * onCreate makes the status bar translucent on KitKat and later. It then finds the views and
 * starts the counters request, builds the pager, and wires the back button. The reply is an array
 * of num/name pairs stored as Album objects, with id holding the count and name the label, and
 * setData writes them to the counter views by position.
 */
package com.sg.velnoto.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.PreferenceAdapter;
import com.sg.velnoto.bean.Album;
import com.sg.velnoto.fragment.JMArticleFragment;
import com.sg.velnoto.fragment.JMCommentFragment;
import com.sg.velnoto.fragment.JMLivingFragment;
import com.sg.velnoto.fragment.JMMeFragment;
import com.sg.velnoto.fragment.JMVideoFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JingMeiNumberActivity extends MyActivity {
    private TabLayout tab_number;
    private ImageView back_jm;
    private ViewPager viewpager_number;
    /**
     * The add order fixes the tab positions: article, video, living, comment, me.
     */
    private List<Fragment>fragmentList=new ArrayList<>();
    private TextView tv_read_num;
    private TextView tv_read_name;
    private TextView tv_fansnum;
    private TextView tv_fansname;
    private TextView tv_articel_num;
    private TextView tv_article_name;
    private TextView tv_video_num;
    private TextView tv_video_name;
    private TextView tv_live_num;
    private TextView tv_live_name;
   /**
    * Filled from initData's reply in server order; setData reads entries 0 to 4 by index.
    */
   private List<Album> mData = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag exists only from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
         setContentView(R.layout.activity_jingmeinumber);
        initView();
        initfragment();
        setListener();
    }

    private void setListener() {
        back_jm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initfragment() {
        fragmentList.add(new JMArticleFragment());
        fragmentList.add(new JMVideoFragment());
        fragmentList.add(new JMLivingFragment());
        fragmentList.add(new JMCommentFragment());
        fragmentList.add(new JMMeFragment());
        // setupWithViewPager creates one tab per adapter page, so the five getTabAt calls rely on
        // the list holding five fragments.
        PreferenceAdapter adaerpter=new PreferenceAdapter(getSupportFragmentManager(),fragmentList);
        viewpager_number.setAdapter(adaerpter);
        tab_number.setupWithViewPager(viewpager_number);
        // Custom tab views are set after setupWithViewPager, because that call rebuilds the tabs
        // and would replace views set earlier.
        tab_number.getTabAt(0).setCustomView(R.layout.tab_item1);
        tab_number.getTabAt(1).setCustomView(R.layout.tab_item2);
        tab_number.getTabAt(2).setCustomView(R.layout.tab_item3);
        tab_number.getTabAt(3).setCustomView(R.layout.tab_item4);
        tab_number.getTabAt(4).setCustomView(R.layout.tab_item5);
    }

    private void initView() {
     tab_number = (TabLayout) findViewById(R.id.tab_number);
        back_jm = (ImageView) findViewById(R.id.back_JM);
        viewpager_number = (ViewPager) findViewById(R.id.viewpager_number);
        tv_read_num = (TextView) findViewById(R.id.tv_read_num);
        tv_read_name = (TextView) findViewById(R.id.tv_read_name);
        tv_fansnum = (TextView) findViewById(R.id.tv_fansnum);
        tv_fansname = (TextView) findViewById(R.id.tv_fansname);
        tv_articel_num = (TextView) findViewById(R.id.tv_articel_num);
        tv_article_name = (TextView) findViewById(R.id.tv_article_name);
        tv_video_num = (TextView) findViewById(R.id.tv_video_num);
        tv_video_name = (TextView) findViewById(R.id.tv_video_name);
        tv_live_num = (TextView) findViewById(R.id.tv_live_num);
        tv_live_name = (TextView) findViewById(R.id.tv_live_name);
        // The counters request starts here, before initfragment runs. Its callback arrives later
        // and only touches views already found above.
        initData();
    }
    private void setData(){
        // For each counter, an empty num leaves the view's layout text. Values of 10000 or more
        // are shown in units of ten thousand: 12345 becomes 12345 / 10000.0 = 1.2345, displayed as
        // "1.2345万". Smaller values are shown as sent. A non-integer num makes parseInt throw
        // NumberFormatException, which the caller does not catch.
        if (!TextUtils.isEmpty(mData.get(0).getId())){
            if (Integer.parseInt(mData.get(0).getId())>=10000){
                double num=Integer.parseInt(mData.get(0).getId())/10000.0;
                tv_read_num.setText(num+"万");
            }else {
                tv_read_num.setText(mData.get(0).getId());
            }
        }
        if (!TextUtils.isEmpty(mData.get(1).getId())){
            if (Integer.parseInt(mData.get(1).getId())>=10000){
                double num=Integer.parseInt(mData.get(1).getId())/10000.0;
                tv_fansnum.setText(num+"万");
            }else {
                tv_fansnum.setText(mData.get(1).getId());
            }
        }
        if (!TextUtils.isEmpty(mData.get(2).getId())){
            if (Integer.parseInt(mData.get(2).getId())>=10000){
                double num=Integer.parseInt(mData.get(2).getId())/10000.0;
                tv_articel_num.setText(num+"万");
            }else {
                tv_articel_num.setText(mData.get(2).getId());
            }
        }
        if (!TextUtils.isEmpty(mData.get(3).getId())){
            if (Integer.parseInt(mData.get(3).getId())>=10000){
                double num=Integer.parseInt(mData.get(3).getId())/10000.0;
                tv_video_num.setText(num+"万");
            }else {
                tv_video_num.setText(mData.get(3).getId());
            }
        }
        if (!TextUtils.isEmpty(mData.get(4).getId())){
            if (Integer.parseInt(mData.get(4).getId())>=10000){
                double num=Integer.parseInt(mData.get(4).getId())/10000.0;
                tv_live_num.setText(num+"万");
            }else {
                tv_live_num.setText(mData.get(4).getId());
            }
        }
        // Labels come from the server's name fields, in the same index order as the counts: reads,
        // fans, articles, videos, live.
        tv_read_name.setText(mData.get(0).getName());
        tv_fansname.setText(mData.get(1).getName());
        tv_article_name.setText(mData.get(2).getName());
        tv_video_name.setText(mData.get(3).getName());
        tv_live_name.setText(mData.get(4).getName());
    }
    private void initData() {
        // The uniqueid saved in preferences is appended to the query as stored; it is an empty
        // string when none is saved.
        String url="http://app.shop.example:13000/app_interface/usermedia/usermedianums.htm?uniqueid="+getSharedPreferences("zallelin",MODE_PRIVATE).getString("uniqueid","");
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                   String json=new String(bytes);
                try {
                    JSONObject object=new JSONObject(json);
                    // Only state "1" fills the list; any other state leaves the counters as laid
                    // out.
                    if (object.getString("state").equals("1")){
                        JSONArray msg = object.getJSONArray("msg");
                        for (int j=0;j<msg.length();j++){
                            Album album = new Album();
                            JSONObject jsonOb= msg.getJSONObject(j);

                            // The count is kept as a string in the id field, and setData parses it
                            // later.
                            album.setId(jsonOb.getString("num"));
                            album.setName(jsonOb.getString("name"));
                            Log.i("sssyouf", jsonOb.getString("num"));
                            mData.add(album);
                        }
                        // setData needs at least five entries, and fewer makes get throw
                        // IndexOutOfBoundsException. The list is never cleared, so a second reply
                        // would append after the first and be ignored.
                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, and the counters keep their layout text.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });

    }
}
