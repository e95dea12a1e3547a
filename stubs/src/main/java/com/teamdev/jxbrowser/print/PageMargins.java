// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.print;

/**
 * Page margins in points: top, bottom, left and right.
 */
public final class PageMargins {

    private final int m_Top;
    private final int m_Bottom;
    private final int m_Left;
    private final int m_Right;

    private PageMargins(int top, int bottom, int left, int right) {
        m_Top = top;
        m_Bottom = bottom;
        m_Left = left;
        m_Right = right;
    }

    public static PageMargins of(int top, int bottom, int left, int right) {
        return new PageMargins(top, bottom, left, right);
    }

    public int top() {
        return m_Top;
    }

    public int bottom() {
        return m_Bottom;
    }

    public int left() {
        return m_Left;
    }

    public int right() {
        return m_Right;
    }
}
