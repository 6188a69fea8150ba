/*
 * Builds a feedback form with a text box capped at 300 characters, an optional contact field and a
 * pop-up list of six feedback categories. Tapping the category label opens the list. This activity
 * is handed to the list adapter, and its onClick reads an Integer tag from the clicked view,
 * stores it as the chosen index and closes the list. Submit requires content, and any contact
 * given must pass the mobile, email or QQ check. It then posts uid, content, contact and category
 * index and clears both fields. A reply whose state is "1" shows a custom centred toast.
 */
package com.sg.velnoto.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.adapter.SinnperAdapter_wo;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 * 
 */
public class SuggestionActivity extends MyActivity implements View.OnClickListener{

	private List<String> data_spinner;
	private ListView listview; 
	private TextView line;
	private EditText editText_content;
	private TextView textView_fankui;
	private Button button_tijiao;
	private EditText editText_phone;
	/**
	 * Index into data_spinner of the chosen category, sent as feed_type. It stays 0, the first
	 * entry, if the user never picks one.
	 */
	private Integer tag=0;
	
	//已输入字数显示  
    private TextView size_edit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion);
		
		setTitle("意见反馈");
		setTitleLeftImg(R.drawable.ico_back);
	
		
		// initView must run first because every later step uses the views it looks up. initData
		// must precede setData because the adapter is built from data_spinner.
		initView();
		initData();
		setData();
		setListenter();
	}
	private void setListenter() {
		textView_fankui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v!=null){
					hideSystemKeyBoard();
					listview.setVisibility(View.VISIBLE); 
					line.setVisibility(View.VISIBLE);
					
					// The down arrow marks the list as open. setBounds is required because
					// setCompoundDrawables does not size the drawable itself.
					Drawable nav_up=getResources().getDrawable(R.drawable.down_wo);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					textView_fankui.setCompoundDrawables(null, null, nav_up, null);
				}
			}
		});
		button_tijiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v!=null){
					// Outcomes: empty content shows a toast and sends nothing. Empty contact
					// submits. A contact matching any of the three checks submits. Any other
					// contact shows a toast and leaves both fields as typed.
					if(!TextUtils.isEmpty(editText_content.getText().toString().trim())){
						if (!TextUtils.isEmpty(editText_phone.getText().toString().trim())) {
							if (CommonUtils.isMobileNO(editText_phone.getText().toString().trim())) {
								getLoginResult();
								// Clearing right after the call is fine because getLoginResult
								// copies both field values into the request params before
								// returning.
								editText_content.setText("");
								editText_phone.setText("");
							} else if (CommonUtils.isEmail(editText_phone.getText().toString().trim())) {
								getLoginResult();
								editText_content.setText("");
								editText_phone.setText("");
							} else if (CommonUtils.isQq(editText_phone.getText().toString().trim())) {
								getLoginResult();
								editText_content.setText("");
								editText_phone.setText("");
							} else {
								Toast.makeText(SuggestionActivity.this, "请输入正确的联系方式",
									Toast.LENGTH_SHORT).show();
							}
						}else{
							getLoginResult();
							editText_content.setText("");
							editText_phone.setText("");
						}
					}else{
						Toast.makeText(SuggestionActivity.this, "请留下您的宝贵意见",Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		//监听输入框输入字数
		editText_content.addTextChangedListener(mTextWatcher);
	}

	/**
	 * The adapter receives the category list and this activity, whose onClick handles taps on list
	 * entries.
	 */
	private void setData() {
		SinnperAdapter_wo adapter = new SinnperAdapter_wo(this, data_spinner,this);
		listview.setAdapter(adapter);
	}

	private void initData() {
		data_spinner = new ArrayList<String>();
		data_spinner.add("APP使用反馈");
		data_spinner.add("商品反馈");
		data_spinner.add("订单反馈");
		data_spinner.add("物流反馈");
		data_spinner.add("直播反馈");
		data_spinner.add("文章反馈");
	}

	private void initView() {
		listview = (ListView) findViewById(R.id.listview_wo);
		line=(TextView) findViewById(R.id.text_line);
		editText_content=(EditText) findViewById(R.id.editText_wo);
		textView_fankui=(TextView) findViewById(R.id.fankui_wo);
		button_tijiao=(Button) findViewById(R.id.tijiao_wo);
		editText_phone=(EditText) findViewById(R.id.editText_phone_wo);
		size_edit=(TextView) findViewById(R.id.size_edtext_wo);
	}
	@Override
	public void onClick(View v) {
		// The view tag is the entry's index into data_spinner. For example, tag 2 selects "订单反馈"
		// and is later sent as feed_type "2".
		tag=(Integer) v.getTag();
		if(v!=null){
			textView_fankui.setText(data_spinner.get(tag));
			listview.setVisibility(View.INVISIBLE); 
			line.setVisibility(View.INVISIBLE);
			Drawable nav_up=getResources().getDrawable(R.drawable.up_wo);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			textView_fankui.setCompoundDrawables(null, null, nav_up, null);
		}
	}
	//提交反馈
	private void getLoginResult(){
		String endUrl="app_interface/user/feedback.htm?";
		String url = "http://app.shop.example:13000/"+ endUrl;
		
		// The progress dialog is cancelled in both the success and the failure callback.
		MyProgressDialog.progressDialog(this);
		RequestParams params= new RequestParams();
		SharedPreferences sp = getSharedPreferences("zallelin", Context.MODE_PRIVATE);
		// uid is an empty string when no "id" is stored under "zallelin".
		params.add("uid", sp.getString("id", ""));
		params.add("content", editText_content.getText().toString());
		params.add("phone", editText_phone.getText().toString());
		// Appending an empty string turns the Integer index into text, so 3 becomes "3".
		params.add("feed_type",tag + "");
		HttpUrl.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				MyProgressDialog.cancleProgress();
				// The body is decoded with the platform default charset before JSON parsing.
				String response = new String(bytes);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					String state = jsonObject.getString("state");
					// Any state other than "1" gives no feedback to the user. A missing "state"
					// key throws a JSONException, which is only printed.
					if(state.equals("1")){
							showToast();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
			
			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes,Throwable throwable) {
				MyProgressDialog.cancleProgress();
				Toast.makeText(SuggestionActivity.this, "提交失败,请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * 隐藏键盘
	 */
	public void hideSystemKeyBoard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard using the window token of whichever view currently has focus.
		inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	//输入框字数限制监听器
	TextWatcher mTextWatcher = new TextWatcher() {
        // temp is set in onTextChanged and read in afterTextChanged, which Android calls in that
        // order for each edit.
        private CharSequence temp;  //输入框当前文本  
        private int editStart ;//光标开始位置  
        private int editEnd ;//光标结束位置  
        @Override 
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {
        }
        @Override 
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }
        @Override 
        public void afterTextChanged(Editable s) {
            editStart = editText_content.getSelectionStart();
            editEnd = editText_content.getSelectionEnd();
            // The counter shows the current length against the cap, e.g. "42/300".
            size_edit.setText(temp.length()+"/"+300);
            // The warning fires only at exactly 301 characters, i.e. when one character pushes the
            // text past the cap.
            if (temp.length() == 301){
                Toast.makeText(SuggestionActivity.this, "您输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
            }
            if (temp.length() > 300) {  
                // Removes from one character before the selection start up to the selection end,
                // so a single character typed at the cursor is dropped. For example, at 301
                // characters with the cursor at 301, the range is 300 to 301.
                s.delete(editStart - 1, editEnd); 
                int tempSelection = editStart; 
                editText_content.setText(s);
                editText_content.setSelection(tempSelection); 
            }
        }
    };
   //提交成功给于提示
	public void showToast() {
		// Inflates a custom toast layout with its icon hidden and two lines of thanks. It is
		// centred and shifted down by 70dp, converted to pixels.
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.toast_view, null);
		TextView tv_title = (TextView) view.findViewById(R.id.chapterName);
		TextView tv_percentage = (TextView) view.findViewById(R.id.percentage);
		ImageView img_wancheng_or_queren = (ImageView) view.findViewById(R.id.img_tixing);
		img_wancheng_or_queren.setVisibility(View.GONE);
		tv_title.setText("您的意见已成功反馈，感谢您的反馈，");
		tv_percentage.setText("您的支持是我们最大的动力！");
		Toast toast = new Toast(SuggestionActivity.this);
		toast.setGravity(Gravity.CENTER, 0, CommonUtils.formatDipToPx(this, 70));
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
}
