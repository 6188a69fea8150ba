package com.sg.velnoto.fragment;

/**
 * 明星主页底部的"时尚购"页: 即精选商品页(RefineProductFragment)
 */
public class MainFashionFragment extends RefineProductFragment {
}
