package cn.zallelin.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import cn.zallelin.app.service.BackService;
import me.panpf.sketch.Sketch;

/**
 * 应用入口
 */
public class App extends Application {

    public static App mInstance;
    /**
     * 打开着的页面
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        Fresco.initialize(this);
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void delActivity(Activity activity) {
        activities.remove(activity);
    }

    public static boolean hasActivity(Class<? extends Activity> cls) {
        for (Activity activity : activities) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    /**
     * 友盟统计，同意隐私政策后初始化；信鸽推送由后台服务注册
     */
    public static void initUment() {
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mInstance, MobclickAgent.EScenarioType.E_UM_NORMAL);
        mInstance.startService(new Intent(mInstance, BackService.class));
    }

    public static void initOkGo() {
        OkGo.getInstance().init(mInstance);
    }

    public static void initSketch() {
        Sketch.with(mInstance);
    }
}
