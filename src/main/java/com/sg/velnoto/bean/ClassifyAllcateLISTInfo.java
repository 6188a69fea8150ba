/*
 * Wraps a list of ClassifyAllcateInfo. The constructor and setAllcateList store the given
 * reference without copying it, so later changes to that list show through getAllcateList.
 */
package com.sg.velnoto.bean;

import java.util.List;

/**
 * 
 * @描述tv电视推荐分类界面请求头部bean
 */
public class ClassifyAllcateLISTInfo {
    private List<ClassifyAllcateInfo> allcateList;

    public ClassifyAllcateLISTInfo(List<ClassifyAllcateInfo> allcateList){
        this.allcateList = allcateList;
    }

    public List<ClassifyAllcateInfo> getAllcateList() {
        return allcateList;
    }

    public void setAllcateList(List<ClassifyAllcateInfo> allcateList) {
        this.allcateList = allcateList;
    }
}
