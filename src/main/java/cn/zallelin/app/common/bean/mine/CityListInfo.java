/*
 * Wraps a list of provinces, each ProInfo carrying its own cities.
 */
package cn.zallelin.app.common.bean.mine;

import java.util.List;

public class CityListInfo {
    public List<ProInfo> citylist;
}
