/* Stand-in for the MagicIndicator library (not served on Maven Central): only the members this app calls. */
package net.lucode.hackware.magicindicator.abs;

/**
 * What a {@link net.lucode.hackware.magicindicator.MagicIndicator} shows. Implementations are Views;
 * the indicator adds the navigator as its only child and forwards the ViewPager's page events.
 */
public interface IPagerNavigator {
    /** Called once the navigator has been added to a MagicIndicator; build the tab views here. */
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    /** The number or the content of the pages changed; rebuild. */
    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
