package com.sg.velnoto.fragment;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.sg.velnoto.activity.DetailsOfArticleImageActivity;
import com.sg.velnoto.activity.DetailsOfArticleNewActivity;
import com.sg.velnoto.adapter.StarPersonInforMationAdapter;
import com.sg.velnoto.bean.StarBean;
import com.sg.velnoto.constants.Contants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 明星个人主页的"资讯"页: 该明星的文章列表(海报、分类、标题、时间), 点击打开文章详情(图集或图文)
 */
public class StarInformationFragment extends StarPageFragment<StarBean> {

    public static StarInformationFragment newInstance(String num) {
        return withId(new StarInformationFragment(), num);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new StarPersonInforMationAdapter(mData, getContext());
    }

    @Override
    protected String listUrl() {
        return Contants.STARHOME2;
    }

    @Override
    protected StarBean parseItem(JSONObject object1) throws JSONException {
        StarBean bean = new StarBean();
        bean.setId(object1.getString("id"));
        bean.setTitle(object1.getString("title"));
        bean.setPoster(object1.getString("poster"));
        bean.setCtime(object1.getString("ctime"));
        bean.setRname(object1.getString("rname"));
        bean.setIsimagearticle(object1.getString("isimagearticle"));
        return bean;
    }

    @Override
    protected void openItem(StarBean item) {
        if (item.getIsimagearticle().equals("1")) {
            Intent intent = new Intent(getContext(), DetailsOfArticleImageActivity.class);
            intent.putExtra("rid", item.getId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), DetailsOfArticleNewActivity.class);
            intent.putExtra("rid", item.getId());
            startActivity(intent);
        }
    }
}
