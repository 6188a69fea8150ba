/* Stand-in for the MagicIndicator library (not served on Maven Central): only the members this app calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark under/behind the tabs of a CommonNavigator; implementations are Views laid over the
 * whole tab row. The navigator hands over every tab's bounds and forwards the page events.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of every tab, in the coordinates of the indicator view, in tab order. */
    void onPositionDataProvide(List<PositionData> dataList);
}
