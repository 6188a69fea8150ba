/*
 * Shows the activity_join_activ layout and nothing more, with no fields, listeners or data
 * loading.
 */
package cn.zallelin.app.activity.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.zallelin.app.R;

public class JoinActivActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_activ);
    }
}
