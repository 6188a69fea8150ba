/*
 * Displays audit messages in a pull-to-refresh list backed by the list mData. onCreateView
 * inflates the layout, initView configures the list and installs refresh callbacks, and setData
 * attaches the adapter. Each refresh gesture calls initData, which sends an asynchronous GET;
 * onSuccess clears mData, refills it from the "msg" JSON array and notifies the adapter, while the
 * response's state field decides whether more data may load.
 */
package com.sg.velnoto.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.AuditNewsAdapter;
import com.sg.velnoto.bean.SystemNewsBeam;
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

public class AuditNewsFragment extends Fragment {

    private PullToRefreshListView listView;
    private ListView mListView;
    /**
     * Formats refresh times as month-day hour:minute, so 5 March at 14:07 becomes "03-05 14:07".
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private List<SystemNewsBeam> mData ;
    private AuditNewsAdapter adapter;
    
    /**
     * Page counter, reset to 1 on pull-down and incremented on each pull-up, then passed to
     * initData.
     */
    private int page = 1;
    
    public AuditNewsFragment() {
        super();
        // This is the list handed to the adapter in setData and later cleared and refilled in
        // place by onSuccess.
        mData=new ArrayList<SystemNewsBeam>();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_auditnews, null);
        initView(mView);
        // initView runs first so mListView exists before setData attaches the adapter to it.
        setData();
        return mView;
    }

    private void setData() {
        adapter=new AuditNewsAdapter(mData, getActivity());
        mListView.setAdapter(adapter);
        
    }

    /**
     * 初始化控件
     */
    private void initView(View mView) {
        listView = (PullToRefreshListView) mView.findViewById(R.id.fashion_list);
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);
        setlistViewData();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time yields an empty label instead of a date at the epoch.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void setlistViewData() {

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page=1;
                initData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                initData(page);
                // Pull-up is marked complete and further loading is disabled right away, without
                // waiting for the request started above.
                listView.onPullUpRefreshComplete();
                listView.setHasMoreData(false);
            }
        });
        // The last-updated label is set only here, once, when the listener is installed, not after
        // each refresh.
        setLastUpdateTime();
    }
    private void initData(int page)
    {
    	SharedPreferences sharedPreferences=getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE);
    	// A missing id falls back to an empty string, so the request is still sent with an empty
    	// uniqueid.
    	String ID= sharedPreferences.getString("id", "");
    	String url="http://app.example:13000/app_interface/myvideodata/myvideomsg.htm?uniqueid="+ID+"&type=2";
    	// The GET is asynchronous; the handler callbacks below run later, after initData has
    	// returned.
    	HttpUrl.get(url, new AsyncHttpResponseHandler()
		{
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
			{
				// The pull-down indicator is stopped first, whatever the body contains.
				listView.onPullDownRefreshComplete();
				String result=new String(responseBody);
				// Clearing before parsing replaces the shown messages with this response instead
				// of appending to them.
				mData.clear();
				try
				{
					JSONObject jsonObject=new JSONObject(result);
					JSONObject jsonObject2=new JSONObject(result);
					// A state of "-1" turns off further loading; any other value only ends the
					// pull-up indicator. A missing state key throws, which skips the loop and
					// leaves mData empty.
					if(jsonObject2.getString("state").equals("-1"))
					{
						listView.setHasMoreData1(false);
					}
					else
					{
						listView.onPullUpRefreshComplete();
					}
					// A missing key in any item stops parsing; items already added stay in mData
					// and the adapter is still notified.
					JSONArray jsonArray=jsonObject.getJSONArray("msg");
					for(int i=0;i<jsonArray.length();i++)
					{
						JSONObject jsonObject3=jsonArray.getJSONObject(i);
						SystemNewsBeam systemNewsBeam=new SystemNewsBeam();
						systemNewsBeam.setContent(jsonObject3.getString("content"));
						systemNewsBeam.setCtime(jsonObject3.getString("ctime"));
						systemNewsBeam.setId(jsonObject3.getString("id"));
						systemNewsBeam.setReason(jsonObject3.getString("reason"));
						systemNewsBeam.setResult(jsonObject3.getString("result"));
						systemNewsBeam.setVid(jsonObject3.getString("vid"));
						systemNewsBeam.setTitle(jsonObject3.getString("title"));
						mData.add(systemNewsBeam);
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				} finally
				{
					adapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
			{
				// On failure only the indicator stops; mData and the displayed list keep their
				// previous contents.
				listView.onPullDownRefreshComplete();
			}
		});
    }

}
