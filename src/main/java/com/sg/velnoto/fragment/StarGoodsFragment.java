package com.sg.velnoto.fragment;

import android.widget.BaseAdapter;

import com.sg.velnoto.adapter.StarPersonGoodsAdapter;
import com.sg.velnoto.bean.GoodsInfo;
import com.sg.velnoto.constants.Contants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 明星个人主页的"明星商品"页: 该明星的商品宫格(由 StarPersonGoodsAdapter 绘制并处理点击)
 */
public class StarGoodsFragment extends StarPageFragment<GoodsInfo> {

    public static StarGoodsFragment newInstance(String num) {
        return withId(new StarGoodsFragment(), num);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new StarPersonGoodsAdapter(mData, getContext());
    }

    @Override
    protected String listUrl() {
        return Contants.STARGOODS;
    }

    @Override
    protected GoodsInfo parseItem(JSONObject object1) throws JSONException {
        GoodsInfo bean = new GoodsInfo();
        bean.setId(object1.getString("id"));
        bean.setGid(object1.getString("gid"));
        bean.setGname(object1.getString("gname"));
        bean.setPoster(object1.getString("poster"));
        bean.setRname(object1.getString("rname"));
        bean.setSale_price(object1.getString("sale_price"));
        bean.setSpu_change_links(object1.getString("spu_change_links"));
        return bean;
    }
}
