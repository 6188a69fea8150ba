/*
 * Turns a clicked push link into navigation. onCreate reads type, id, name and link from the
 * intent's data URI and packs them into a PushBean for ActivityUtil.openActivity. It then finishes
 * at once, so this activity never stays on screen.
 */
package cn.zallelin.app.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.bean.jingxuan.PushBean;
import cn.zallelin.app.common.utils.ActivityUtil;

/**
 * 描述： RouteXGPushActivity
 */
public class RouteXGPushActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPushClicked();
        finish();
    }

    private void checkPushClicked() {
        try {
            Uri uri = getIntent().getData();
            String type = uri.getQueryParameter("type");
            String id = uri.getQueryParameter("id");
            String name = uri.getQueryParameter("name");
            String link = uri.getQueryParameter("link");

            PushBean pushBean = new PushBean();
            // type and id must be decimal integers. A missing data URI or parameter, or text such
            // as "abc", throws and is caught below, so nothing opens and the activity still
            // finishes.
            pushBean.setType(Integer.valueOf(type));
            pushBean.setId(Integer.valueOf(id));
            pushBean.setName(name);
            pushBean.setLink(link);
            ActivityUtil.openActivity(this, pushBean);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
