package com.sg.velnoto.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品图片全屏浏览: list 为图片地址, number 为首先显示的位置
 */
public class DetailsOfGoodImageActivity extends MyActivity implements View.OnClickListener {
	private ViewPager mPager;
	private TextView number1;
	private List<String> imgList;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_of_goodimage);
		imgList = (List<String>) getIntent().getSerializableExtra("list");
		if (imgList == null) {
			imgList = new ArrayList<String>();
		}
		int position = getIntent().getIntExtra("number", 0);
		mPager = (ViewPager) findViewById(R.id.pager);
		number1 = (TextView) findViewById(R.id.number1);
		ImageView back_button = (ImageView) findViewById(R.id.back_button);
		back_button.setOnClickListener(this);
		mPager.setAdapter(new ImagePagerAdapter());
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				number1.setText((position + 1) + "/" + imgList.size());
			}
		});
		mPager.setCurrentItem(position);
		number1.setText((position + 1) + "/" + imgList.size());
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imgList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(DetailsOfGoodImageActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			Picasso.with(DetailsOfGoodImageActivity.this).load(imgList.get(position)).error(R.drawable.ic_bitmap).into(imageView);
			//点击图片关闭浏览
			imageView.setOnClickListener(DetailsOfGoodImageActivity.this);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
