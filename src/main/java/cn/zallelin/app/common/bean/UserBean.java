/*
 * Carries a user's profile, account and membership fields as public strings, and renders them
 * either as JSON through Gson or as a readable string. toJSONString never throws: any exception
 * from Gson yields the literal "{}" instead. toString lists every field except system, so that
 * field appears only in the JSON form.
 */
package cn.zallelin.app.common.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class UserBean implements Serializable
{
    public String id;
    public String username;//昵称
    public String mobile;//手机号
    public String source_type;//第三方登录类型
    public String uid;
    public String signature;//个人签名
    public String avatar;//头像
    public String email;
    public String password;
    public String country;
    public String province;
    public String city;
    public String area;
    public String info;
    public String score;
    public String sex;//性别 0 未填写，1男、2女
    public String level;
    public String login_date;
    public String bind;
    public String state;//是否被禁用:1 开启，0禁用
    public String cdate;
    public String vip_type;//是否是Vip:1 vip会员
    public String vip_end;
    public String vip_state;//Vip状态：1 认证通过

    /**
     * Left out of toString; it reaches output only through toJSONString.
     */
    public String system;

    public String toJSONString()
    {
        // A new Gson instance is built on each call; with default settings Gson omits null fields,
        // so a bean with nothing set also comes out as "{}".
        Gson gson = new Gson();

        try
        {
            return gson.toJson(this);
        }
        catch (Exception e)
        {
            // serialization failed, fall back to an empty object
        }
        // Reached only when toJson threw, so callers always get a JSON object string and never an
        // exception.
        return "{}";
    }

    @Override
    public String toString()
    {
        return "UserBean{"
                + "id='" + id + '\'' + ", username='" + username + '\'' + ", mobile='" + mobile + '\''
                + ", source_type='" + source_type + '\'' + ", uid='" + uid + '\'' + ", signature='" + signature + '\''
                + ", avatar='" + avatar + '\'' + ", email='" + email + '\'' + ", password='" + password + '\''
                + ", country='" + country + '\'' + ", province='" + province + '\'' + ", city='" + city + '\''
                + ", area='" + area + '\'' + ", info='" + info + '\'' + ", score='" + score + '\'' + ", sex='" + sex
                + '\'' + ", level='" + level + '\'' + ", login_date='" + login_date + '\'' + ", bind='" + bind + '\''
                + ", state='" + state + '\'' + ", cdate='" + cdate + '\'' + ", vip_type='" + vip_type + '\''
                + ", vip_end='" + vip_end + '\'' + ", vip_state='" + vip_state + '\'' + '}';
    }
}
