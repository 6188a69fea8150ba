/*
 * Lets the user confirm a phone number with an SMS code and then submit a stored media-account
 * application. onAttach opens the account database. onClick routes the code button to getsendmsg,
 * which checks the number, starts a button countdown and requests the SMS through getSendmsg. It
 * routes the confirm button to commitData. commitData reads the current user's row from the
 * accountinfor table and posts it with the phone and code. On success it saves the returned unique
 * id and opens the auditing screen.
 */
package com.sg.velnoto.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.activity.AuditingJMActivity;
import com.sg.velnoto.activity.PhoneLoginActivity;
import com.sg.velnoto.db.DBHelper_AccountInfor;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.CountDownButtonHelper;
import com.sg.velnoto.view.MyProgressDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneValidateFragment extends Fragment implements View.OnClickListener {

    private EditText et_phone_number;
    private EditText et_iden_code;
    private Button tv_iden_code;
    /**
     * Opened in onAttach and read by commitData; onAttach runs before any view exists, so the
     * database is ready before the first click.
     */
    private SQLiteDatabase db;
    /**
     * Preferences file "isshowcompany"; its boolean "isshow" decides whether commitData sends the
     * organization fields.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor edit;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DBHelper_AccountInfor dbHelper_accountInfor = new DBHelper_AccountInfor(getActivity());
        db = dbHelper_accountInfor .getWritableDatabase();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phonevalidate, null);
        initView(view);
        // sp is assigned only here, so commitData depends on the view having been created first; a
        // click can only arrive after that, so this holds.
        sp = getActivity().getSharedPreferences("isshowcompany",getContext().MODE_PRIVATE);
        edit = sp.edit();
        return view;
    }

    private void initView(View view) {
        et_iden_code = (EditText) view.findViewById(R.id.et_iden_code);
        et_phone_number = (EditText) view.findViewById(R.id.et_phone_number);
        tv_iden_code = (Button) view.findViewById(R.id.tv_iden_code);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        tv_iden_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sure:
                // CommonUtils.isFastDoubleClick debounces repeated taps, so a quick second tap
                // does not post the form twice.
                if (!CommonUtils.isFastDoubleClick()) {
                    // Both fields must be non-empty, the code after trimming, before anything is
                    // submitted; the phone format itself is not checked on this path.
                    if (!TextUtils.isEmpty(et_iden_code.getText().toString().trim())&&!TextUtils.isEmpty(et_phone_number.getText().toString())){
                        commitData();
                    }else {
                        Toast.makeText(getActivity(),"请完善信息",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_iden_code:
                if (!CommonUtils.isFastDoubleClick()) {
                    // Uses the same debounce as the confirm button, so a double tap cannot start
                    // two countdowns and two SMS requests.
                    getsendmsg();
                }
                break;
        }
    }
    //提交数据
    public void commitData(){
        String url = "http://api.mediahub.example:13000/app_interface/usermedia/addusermedia.htm";
        // The row is chosen by the user id stored under "id" in the "zallelin" preferences; if
        // that key is missing, "" is used and normally no row matches.
        Cursor cursor = db.query("accountinfor",new String[] {"uid","typemedia","namemedia","filedmedia","summarymedia","headimgmedia",
                "nameoperator","idnumoperator","idimgoperator","phonenumoperator","placeoperator","dataimgoperator","organizationname"
                ,"organizationimg","emailoperator","placeidoperator"},"uid=?", new String[]{getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id","")}, null, null,null);
        // Only the first matching row is used; when there is none, the else branch shows a toast
        // and nothing is posted.
        if (cursor.moveToNext()) { //判断是否还有下一个
            String uid = cursor.getString(cursor.getColumnIndex("uid"));
            Log.i("dbyoufen", "取出 uid = " + uid);
            String typemedia = cursor.getString(cursor.getColumnIndex("typemedia"));
            Log.i("dbyoufen", "取出 typemedia = " + typemedia);
            String namemedia = cursor.getString(cursor.getColumnIndex("namemedia"));
            String filedmedia = cursor.getString(cursor.getColumnIndex("filedmedia"));
            String summarymedia = cursor.getString(cursor.getColumnIndex("summarymedia"));
            String headimgmedia = cursor.getString(cursor.getColumnIndex("headimgmedia"));
            String nameoperator = cursor.getString(cursor.getColumnIndex("nameoperator"));
            String idnumoperator = cursor.getString(cursor.getColumnIndex("idnumoperator"));
            String idimgoperator = cursor.getString(cursor.getColumnIndex("idimgoperator"));
            String phonenumoperator = cursor.getString(cursor.getColumnIndex("phonenumoperator"));
            // This variable holds the placeidoperator column, and that value is what is sent as
            // location_id below.
            String placeoperator = cursor.getString(cursor.getColumnIndex("placeidoperator"));
            String dataimgoperator = cursor.getString(cursor.getColumnIndex("dataimgoperator"));
            String organizationname = cursor.getString(cursor.getColumnIndex("organizationname"));
            String emailoperator= cursor.getString(cursor.getColumnIndex("emailoperator"));
            Log.i("organizationname", "取出 organizationname = " + organizationname);
            String organizationimg= cursor.getString(cursor.getColumnIndex("organizationimg"));
            RequestParams params = new RequestParams();
            params.add("uid",uid);
            params.add("validphone", et_phone_number.getText().toString().trim());
            params.add("validcode", et_iden_code.getText().toString().trim());
            params.add("type", typemedia);
            params.add("pen_name",namemedia);
            params.add("instruction",summarymedia );
            params.add("head_img", headimgmedia);//头像
            params.add("operate_name",nameoperator );
            params.add("operate_email", emailoperator);
            params.add("IDcard", idnumoperator);
            // The organization name and image go into the request only when the "isshow" flag is
            // true; with the default false, both keys are left out entirely.
            if (sp.getBoolean("isshow",false)){
                params.add("organization_name", organizationname);//机构名称
                params.add("organization_img", organizationimg);//机构头像
            }
            params.add("IDphoto", idimgoperator);
            params.add("operate_phone",phonenumoperator);
            params.add("location_id",placeoperator);
            params.add("field_id", filedmedia);
            params.add("intelligence_img",dataimgoperator);//数据凭证

            // The progress dialog opened here is cancelled first thing in both onSuccess and
            // onFailure, so it never outlives the request.
            MyProgressDialog.progressDialog(getActivity());
            HttpUrl.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    MyProgressDialog.cancleProgress();
                    // The response can arrive after the fragment has been detached; the dialog is
                    // still closed, but nothing that needs the activity runs.
                    if (getActivity() == null) return;
                    String json = new String(bytes);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String state = jsonObject.getString("state");
                        // Only "1" counts as success; every other state shows the server's "error"
                        // text, and if that key is absent a JSONException lands in the catch
                        // below.
                        if (state.equals("1")){
                            JSONObject msg = jsonObject.getJSONObject("msg");
                            Toast.makeText(getActivity(),""+msg.getString("info"),Toast.LENGTH_SHORT).show();
                            // The returned uniqueid is written with commit(), which writes
                            // synchronously, so it is stored before the activity is finished two
                            // lines later.
                            getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).edit().putString("uniqueid",msg.getString("uniqueid")).commit();
                            Intent intent =new Intent(getActivity(),AuditingJMActivity.class);
                            intent.putExtra("reason","待审核");
                            startActivity(intent);
                            // Finishing the host activity removes this form from the back stack
                            // once the application is under review.
                            getActivity().finish();
                        }else if (state.equals("-1")){
                            Toast.makeText(getActivity(),""+jsonObject.getString("error"),Toast.LENGTH_SHORT).show();
                        }else if (state.equals("3")){
                            Toast.makeText(getActivity(),""+jsonObject.getString("error"),Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getActivity(),""+jsonObject.getString("error"),Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(),"提交失败，请稍后重试",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // A network or HTTP failure only closes the dialog and shows the user no
                    // message.
                    MyProgressDialog.cancleProgress();
                }
            });
        }else {
            Toast.makeText(getActivity(),"请检查信息是否填写完整",Toast.LENGTH_SHORT).show();
        }
        // The cursor can be closed here on both branches because the callbacks use only the
        // strings already copied out of it.
        cursor.close();
    }
    //点击发送验证码
    public void  getsendmsg(){
        // The number is checked with PhoneLoginActivity.isMobileNO; an invalid number gets a toast
        // and no countdown or request.
        if (!PhoneLoginActivity.isMobileNO(et_phone_number.getText().toString().trim())){
            Toast.makeText(getActivity(), "请输入有效的手机号", Toast.LENGTH_SHORT).show();
        }else {
            // The countdown starts before the request is sent, so the button stays locked for the
            // countdown even if the SMS request fails; the finish listener restores the button
            // text.
            CountDownButtonHelper downButtonHelper = new CountDownButtonHelper(tv_iden_code, "倒计时", 60, 1);
            downButtonHelper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                @Override
                public void finish() {
                    tv_iden_code.setText("获取验证码");
                }
            });
            downButtonHelper.start();
            getSendmsg();
        }
    }
    //获取验证码
    private void getSendmsg() {
        // The trimmed phone number is concatenated straight into the query string, and type is
        // fixed at 7.
        String url ="http://api.mediahub.example:13000/app_interface/userlogin/sendmsg.htm?mobile=" +et_phone_number.getText().toString().trim()+"&type=7";
        MyProgressDialog.progressDialog(getActivity());
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                MyProgressDialog.cancleProgress();
                String con = new String(bytes);
                try {
                    // status is compared as text, ignoring case, so a numeric 1 and the string "1"
                    // both match; both branches show the server's "msg".
                    if (new JSONObject(con).get("status").toString().equalsIgnoreCase("1")) {
                        Toast.makeText(getActivity(), new JSONObject(con).get("msg").toString(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), new JSONObject(con).get("msg").toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                MyProgressDialog.cancleProgress();
                // The failure toast is skipped when the fragment is no longer attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "获取验证码失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //    点击发送验证码正则
    public static boolean isMobileNO(String mobiles) {
        // Matches exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. For example
        // "13812345678" passes, "12812345678" fails on its second digit, and a 10-digit number
        // fails on length.
        Pattern p = Pattern.compile("^1[3-9]\\d{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
