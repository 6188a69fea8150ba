/*
 * Holds one city name in n; toString returns that name directly, even when it is null.
 */
package cn.zallelin.app.common.bean.mine;

public class CityInfo {
    public String n;
    @Override
    public String toString() {
        return n;
    }
}
