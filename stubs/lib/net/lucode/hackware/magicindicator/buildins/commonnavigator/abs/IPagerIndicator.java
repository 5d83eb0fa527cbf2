// Stand-in for MagicIndicator (not served here): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * 导航条上的指示器（实现者须是 View，与标题叠放、同一坐标系）
 */
public interface IPagerIndicator {

    /** 各标题视图，按位置排列 */
    void setTitleViews(List<View> titleViews);

    /** 指示器位于 position 与 position + 1 之间，offset 为后者占的比例 */
    void onPageScrolled(int position, float positionOffset);
}
