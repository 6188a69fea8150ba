/*
 * Lets a signed-in user set a new password by typing it twice, then sends it to the server. setPwd
 * checks that both entries are non-empty and equal, and reads the stored user id from the
 * "zallelin" preferences. It then issues an asynchronous GET carrying the twice-MD5-hashed
 * password. A "state" of "1" in the JSON reply closes the screen; any other state shows the
 * server's "msg", and a reply that is not JSON shows a fixed failure toast.
 */
package com.sg.velnoto.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;

import net.sourceforge.simcpux.MD5;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SetPwroldActivity extends MyActivity implements View.OnClickListener {
    private ImageView back_phone;
    /**
     * setPwd reads both fields as the new password and its repeat, whatever their ids suggest.
     */
    private EditText login_user_account,login_user_passwd;
    private TextView login_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpword);
        initView();
    }

    private void initView() {
        back_phone= (ImageView) findViewById(R.id.back_phone);
        login_user_account= (EditText) findViewById(R.id.login_user_account);
        login_user_passwd= (EditText) findViewById(R.id.login_user_passwd);
        login_btn= (TextView) findViewById(R.id.login_btn);

        back_phone.setOnClickListener(this);
        login_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Guards against a null view before reading its id, so the switch is skipped rather than
        // throwing.
        if(view!=null)
        {
            switch (view.getId()) {
                case R.id.back_phone:
                    this.finish();
                    break;
                case R.id.login_btn:
                    setPwd();
                    break;
            }
        }
    }
    public void setPwd(){
        String pwd1=login_user_account.getText().toString().trim();
        String pwd2=login_user_passwd.getText().toString().trim();

        // Both values are trimmed first, so an entry of only spaces counts as empty here.
        if(TextUtils.isEmpty(pwd1)||TextUtils.isEmpty(pwd2))
        {
            Toast.makeText(SetPwroldActivity.this,"密码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison uses the trimmed text, so "abc " and "abc" are accepted as a match.
        if(!pwd1.equals(pwd2))
        {
            Toast.makeText(SetPwroldActivity.this,"两次密码输入不一致",Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences preferences = getSharedPreferences("zallelin", Context.MODE_PRIVATE);
        // If no id was ever stored, the default empty string is what goes into the uid parameter.
        String userId = preferences.getString("id", "");
        // 密码经两次MD5后提交
        String url = "http://api.shop.example:13000/app_interface/user/setpassword.htm?"+"uid="+userId+"&password="+ MD5.md5(MD5.md5(pwd1))+"&token=YOUR_API_TOKEN";
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode,Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform's default charset before JSON parsing.
                String result = new String( responseBody );
                try {
                    JSONObject json = new JSONObject(result);
                    String state=json.getString("state");
                    // Only the exact string "1" counts as success; finish() then returns to the
                    // previous screen.
                    if(state.equals("1")){
                        Toast.makeText(MyActivity.context,"设置成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        String msg=json.getString("msg");
                        Toast.makeText(MyActivity.context,msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(MyActivity.context,"设置失败",Toast.LENGTH_SHORT).show();
                }
            }
            // A network failure shows nothing and leaves the form as it was.
            @Override
            public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {

            }
        });
    }
}
