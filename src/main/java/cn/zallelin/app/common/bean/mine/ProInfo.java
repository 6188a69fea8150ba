/*
 * Holds a province name in p and its cities in c; toString returns p.
 */
package cn.zallelin.app.common.bean.mine;

import java.util.List;

public class ProInfo {
    public String p;

    public List<CityInfo> c;

    @Override
    public String toString() {
        return p;
    }
}
