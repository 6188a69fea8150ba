package com.sg.velnoto.fragment;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.sg.velnoto.activity.StarAudioDescActivity;
import com.sg.velnoto.adapter.StarMusicAdapter;
import com.sg.velnoto.bean.StarMusicBean;
import com.sg.velnoto.constants.Contants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 明星个人主页的"音频"页: 该明星的音频列表, 点击打开音频详情播放页
 */
public class StarMusicFragment extends StarPageFragment<StarMusicBean> {

    public static StarMusicFragment newInstance(String num) {
        return withId(new StarMusicFragment(), num);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new StarMusicAdapter(mData, getContext());
    }

    @Override
    protected String listUrl() {
        return Contants.MUSICASTA;
    }

    @Override
    protected StarMusicBean parseItem(JSONObject object1) throws JSONException {
        StarMusicBean bean = new StarMusicBean();
        bean.setId(object1.getString("id"));
        bean.setName(object1.getString("name"));
        bean.setBackground_img(object1.getString("background_img"));
        bean.setPlay_num(object1.getString("play_num"));
        return bean;
    }

    @Override
    protected void openItem(StarMusicBean item) {
        Intent intent = new Intent(getContext(), StarAudioDescActivity.class);
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }
}
