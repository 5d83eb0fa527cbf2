// Stand-in for MagicIndicator (not served here): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * 导航条上的一个标题（实现者须是 View）
 */
public interface IPagerTitleView {

    /** 选中程度：1 为选中，0 为未选中，中间值出现在翻页滑动时 */
    void setSelectedFraction(float fraction);

    /** 内容（文字）宽度，供指示器按内容宽度画线 */
    int getContentWidth();
}
