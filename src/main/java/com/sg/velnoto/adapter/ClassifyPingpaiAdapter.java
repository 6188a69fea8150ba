package com.sg.velnoto.adapter;

import android.app.Activity;

import com.sg.velnoto.bean.ClassifyPinpaiModel;

import java.util.List;

/**
 * 分类页的品牌列表: 按拼音首字母排好序, 每个字母的第一行上方显示该字母, 每行为品牌名(同品牌页)
 */
public class ClassifyPingpaiAdapter extends BrandActivityAdapter {

	public ClassifyPingpaiAdapter(Activity context, List<ClassifyPinpaiModel> list) {
		super(context, list);
	}
}
