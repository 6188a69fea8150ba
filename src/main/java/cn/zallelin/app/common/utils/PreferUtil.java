package cn.zallelin.app.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences 工具类。值以 Java 序列化后再 Base64 编码的字符串保存，
 * 所以存入的对象（Boolean、String、List、UserBean 等）都必须可序列化。
 */
public class PreferUtil {

    private static final String PREFER_NAME = "zallelin_prefer";

    private static PreferUtil mInstance;

    private final SharedPreferences mPreferences;

    private PreferUtil(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PreferUtil(context);
        }
        return mInstance;
    }

    /**
     * 保存对象；保存失败时保持原值不变
     */
    public void putObject(String key, Object value) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            oos.close();
            mPreferences.edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取对象；没有保存过或读取失败时返回 defaultValue
     */
    public Object getObject(String key, Object defaultValue) {
        String str = mPreferences.getString(key, null);
        if (str == null) {
            return defaultValue;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
            Object value = ois.readObject();
            ois.close();
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public void removeObject(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
