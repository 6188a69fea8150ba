/*
 * Lets the user pick a gender and at least five interest categories from a three-column grid, then
 * posts them to the server and opens the home screen. onCreate stores the device serial in the
 * "zallelin" preferences under "uuid" and builds the grid from two parallel local arrays of images
 * and titles. Taps on the grid move items in and out of the selection list mData2 and refresh the
 * "n/5" counter. The gender buttons set sex, and the submit button runs sendBiao, which checks
 * both choices before posting them with the same serial.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.adapter.ChoseInterestAdapter;
import com.sg.velnoto.bean.CateBean;
import com.sg.velnoto.utils.ChoseInerestListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoseInterestAcitivty extends MyActivity implements ChoseInerestListener,View.OnClickListener{

    private TextView giangzhu_tv,men_tv,wemen_tv,chose_number;
    private RecyclerView rl_img;
    /**
     * mData holds every category shown in the grid, and mData2 holds the same objects the user has
     * selected, so membership in mData2 and each item's flag have to change together.
     */
    private List<CateBean> mData=new ArrayList<>();
    private List<CateBean> mData2=new ArrayList<>();
    /**
     * Changed only by ischoseInter; the displayed count comes from mData2.size(), not from this
     * field.
     */
    private int number=0;
    private boolean womenSelected=false,menSelected=false;
    private String serialNumber;
    /**
     * 0 means no gender has been chosen and blocks submission; onClick sets 1 for the men button
     * and 2 for the women button.
     */
    private int sex=0;
    private String tag="";
    /**
     * imageIds and titles are read with the same index in initView, so they must keep the same
     * order, and titles must be at least as long as imageIds or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] imageIds = {R.drawable.choseinter_1,R.drawable.choseinter_2,R.drawable.choseinter_3,R.drawable.choseinter_4,
            R.drawable.choseinter_5,R.drawable.choseinter_6,R.drawable.choseinter_7,R.drawable.choseinter_8,R.drawable.choseinter_9,
            R.drawable.choseinter_10,R.drawable.choseinter_11,R.drawable.choseinter_12,R.drawable.choseinter_13,R.drawable.choseinter_14,
            R.drawable.choseinter_15,R.drawable.choseinter_16,R.drawable.choseinter_17,R.drawable.choseinter_18};
    private String [] titles = new String[]{"明星","时装","潮搭","街拍","音乐","尖货","护肤","彩妆","美发","美食","旅行","艺文","影视","家居","科技","运动","摄影","数码"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choseinterest);
        serialNumber = Build.SERIAL;
        SharedPreferences sp=getSharedPreferences("zallelin", MODE_PRIVATE);
        // commit() writes synchronously, so "uuid" is stored before the screen is built; sendBiao
        // later sends the same serialNumber as its uuid parameter.
        sp.edit().putString("uuid", serialNumber).commit();
        initView();
    }
    private void initView(){
        giangzhu_tv=(TextView)findViewById(R.id.giangzhu_tv);
        men_tv=(TextView)findViewById(R.id.men_tv);
        wemen_tv=(TextView)findViewById(R.id.wemen_tv);
        chose_number=(TextView)findViewById(R.id.chose_number);
        rl_img =(RecyclerView)findViewById(R.id.rl_img);

        GridLayoutManager manager = new GridLayoutManager(this,3);
        rl_img.setLayoutManager(manager);

        men_tv.setOnClickListener(this);
        wemen_tv.setOnClickListener(this);
        giangzhu_tv.setOnClickListener(this);

        // Every item starts unflagged, which matches the empty mData2 at start.
        for (int i = 0; i < imageIds.length; i++) {
            CateBean cateBean = new CateBean();
            cateBean.setCatename(titles[i]);
            cateBean.setImg(imageIds[i]);
            cateBean.setFlag(false);
            mData.add(cateBean);
        }

        final ChoseInterestAdapter dadapter = new ChoseInterestAdapter(this, mData);
        rl_img.setAdapter(dadapter);
        dadapter.notifyDataSetChanged();
        dadapter.setOnItemClickListener(new ChoseInterestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A click toggles the item: a selected one is removed and unflagged, and an
                // unselected one is added and flagged. For example, tapping three items and then
                // the second one again leaves two in mData2, and the label reads "2/5".
                if (mData2.contains(mData.get(position))) {
                    mData2.remove(mData.get(position));
                    mData.get(position).setFlag(false);
                }else {
                    mData2.add(mData.get(position));
                    mData.get(position).setFlag(true);
                }
                chose_number.setText(mData2.size() + "/5");
            }
        });
    }
    /**
     * Replaces both lists with categories from the server's "msg" array (id, name, image) and
     * installs a new adapter over them; clearing mData2 first drops earlier selections. A
     * JSONException leaves mData cleared and possibly half filled, and a failed request changes
     * nothing.
     */
    private void initData(){
        String url="http://api.example:13000/app_interface/home/homepage/taglist.htm";
        Log.i("hssss1",url);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json=new String(bytes);
                Log.i("hssss",json);
                mData2.clear();
                mData.clear();
                try {
                    JSONObject jsob=new JSONObject(json);
                    JSONArray arr=jsob.getJSONArray("msg");
                    for (int j = 0; j <arr.length() ; j++) {
                        CateBean b=new CateBean();
                        JSONObject json2=arr.getJSONObject(j);
                        b.setCid(json2.getString("id"));
                        b.setCatename(json2.getString("name"));
                        b.setCateimg(json2.getString("image"));
                        mData.add(b);
                    }
                    ChoseInterestAdapter adapter = new ChoseInterestAdapter(ChoseInterestAcitivty.this, mData);
                    rl_img.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Listener callback: "add" appends the item at postion to mData2, and any other string removes
     * it, after which the counter is redrawn from mData2's size. Unlike the grid click handler, it
     * leaves the item's flag alone.
     */
    @Override
    public void ischoseInter(int postion, String addordec) {
        if (addordec.equals("add")) {
            mData2.add(mData.get(postion));
            number ++;
            Log.i("ksit","add"+postion);
        } else {
            mData2.remove(mData.get(postion));
            number --;
            Log.i("ksit","dec"+postion);
        }
        chose_number.setText(mData2.size()+"/5");
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // The men and women buttons exclude each other: each one sets sex, takes the
            // highlighted background and red text for itself, and gives the plain style to the
            // other.
            switch (v.getId()) {
                case R.id.men_tv:
                    sex=1;
                    menSelected=true;
                    womenSelected=false;
                    men_tv.setTextColor(Color.parseColor("#E93B39"));
                    wemen_tv.setBackgroundResource(R.drawable.bg_corner_1);
                    men_tv.setBackgroundResource(R.drawable.bg_corner_2);
                    wemen_tv.setTextColor(Color.parseColor("#555555"));
                    break;
                case R.id.wemen_tv:
                    womenSelected=true;
                    menSelected=false;
                    sex=2;
                    wemen_tv.setBackgroundResource(R.drawable.bg_corner_2);
                    men_tv.setBackgroundResource(R.drawable.bg_corner_1);
                    wemen_tv.setTextColor(Color.parseColor("#E93B39"));
                    men_tv.setTextColor(Color.parseColor("#555555"));
                    break;
                case R.id.giangzhu_tv:
                    sendBiao();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A missing gender is reported before a short selection, and nothing is sent unless sex is
     * non-zero and at least five categories are selected.
     */
    public void sendBiao(){
        String url="http://api.example:13000/app_interface/home/homepage/addtag.htm";
        if (sex==0) {
            Toast.makeText(ChoseInterestAcitivty.this,"请选择性别",Toast.LENGTH_SHORT).show();
        }else if(mData2.size()<5){
            Toast.makeText(ChoseInterestAcitivty.this,"至少选择5个标签",Toast.LENGTH_SHORT).show();
        }else{
            // Each name goes in front of the running string, followed by a comma. Selections A, B,
            // C in that order give "C,B,A,", which is reversed and ends with a comma.
            tag="";
            for(int i=0;i<mData2.size();i++){
                tag=mData2.get(i).getCatename()+","+tag;
            }
            // The home screen starts before the request is sent. This activity finishes only when
            // a reply arrives, and a failed request just shows a retry toast.
            Intent it=new Intent(ChoseInterestAcitivty.this, MainHomeActivity.class);
            it.putExtra("banben","banben");
            it.putExtra("first",true);
            startActivity(it);
            RequestParams params=new RequestParams();
            // phone_type is the fixed string "2", and uuid is the serial stored in onCreate.
            params.add("sex",""+sex);
            params.add("phone_type","2");
            params.add("uuid",serialNumber);
            params.add("tag",tag);
            HttpUrl.post(url, params, new  AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    String json=new String(bytes);
                    // A reply that parses and one that does not both finish the activity; only a
                    // parsed reply shows the server's "msg" text.
                    try {
                        JSONObject jsob=new JSONObject(json);
                        Toast.makeText(ChoseInterestAcitivty.this,""+jsob.getString("msg"),Toast.LENGTH_SHORT).show();
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        finish();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    Toast.makeText(ChoseInterestAcitivty.this,"提交失败，请重试",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
