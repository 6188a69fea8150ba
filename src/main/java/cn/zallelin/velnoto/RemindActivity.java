/*
 * Shows the shared remind layout titled by the "title" intent extra and pops a short toast with
 * the "con" extra; it loads nothing else.
 */
package cn.zallelin.velnoto;

import android.os.Bundle;
import android.widget.Toast;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.MyActivity;

public class RemindActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind);
        setTitle(this.getIntent().getStringExtra("title"));
        setTitleLeftImg(R.drawable.ico_back);
        Toast.makeText(this,this.getIntent().getStringExtra("con"),Toast.LENGTH_SHORT).show();
    }
}
