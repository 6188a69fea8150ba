/*
 * Shows a fixed list of five report reasons as single-choice radio rows, with a back button and a
 * submit button. The chosen row lives only in the activity's selectPosition field. A tap on an
 * item stores its position and tells the adapter to rebind, and the inner adapter reads that field
 * while binding so that only the row at that position is checked. The submit button shows a toast
 * and does not read the selection.
 */
package com.sg.velnoto.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends MyActivity {

    private ImageView img_back;
    private TextView submite_report;
    /**
     * -1 means no reason has been chosen, so no row is checked at start; a valid position is 0 to
     * 4.
     */
    private int selectPosition = -1;
    private ListView lv_report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        initView();

        setData();
        setListener();
    }

    private void setListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submite_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ReportActivity.this,"提交举报",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setData() {
        // The list is built once in onCreate, and its order defines the positions stored in
        // selectPosition.
        final List<String> mData = new ArrayList<>();
        mData.add("发布淫秽信息");
        mData.add("商业敏感");
        mData.add("政治敏感");
        mData.add("欺诈骗钱");
        mData.add("其他");
        final ChoseReportAdapter adapter = new ChoseReportAdapter(this, mData);
        lv_report.setAdapter(adapter);
        lv_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPosition = position;
                // Rebinding every visible row is what unchecks the row chosen before, since the
                // radio buttons in separate rows do not uncheck each other.
                adapter.notifyDataSetChanged();
                // Shows the zero-based position of the tapped row.
                Toast.makeText(ReportActivity.this, ""+position,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        submite_report = (TextView) findViewById(R.id.submite_report);
        lv_report = (ListView) findViewById(R.id.lv_report);
        lv_report.setDividerHeight(0);//去除listView的条目之间的分割线

    }

    /**
     * A non-static inner class, so getView can read the activity's selectPosition directly.
     */
    public class ChoseReportAdapter extends BaseAdapter {

        private List<String> mData;
        private Context context;

        public ChoseReportAdapter(Context context, List<String> list) {
            this.context = context;
            this.mData = list;
        }

        @Override
        public int getCount() {
            // A null list gives an empty ListView instead of a NullPointerException.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHoldeChoseReport holde = null;
            // A recycled row reuses the holder stored in its tag, which avoids repeated
            // findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_chosereport, null);
                holde = new ViewHoldeChoseReport(convertView);
                convertView.setTag(holde);
            } else {
                holde = (ViewHoldeChoseReport) convertView.getTag();
            }
            holde.tv.setText(mData.get(position));
            // The checked state is set in both branches because a recycled row may still be
            // checked from the position it showed before.
            if (selectPosition == position) {
                holde.choseBt.setChecked(true);
            } else {
                holde.choseBt.setChecked(false);
            }

            return convertView;
        }

        class ViewHoldeChoseReport {
            RadioButton choseBt;
            TextView tv;

            public ViewHoldeChoseReport(View view) {
                choseBt = (RadioButton) view.findViewById(R.id.chose_bt);
                tv = (TextView) view.findViewById(R.id.tv_name_report);
            }
        }
    }
}
