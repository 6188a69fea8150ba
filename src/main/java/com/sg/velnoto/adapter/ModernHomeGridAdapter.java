package com.sg.velnoto.adapter;

/**
 * 现代首页的分类宫格适配器; ModernHomeActivity 只声明了该类型的字段, 没有创建或调用它
 */
public class ModernHomeGridAdapter {
}
