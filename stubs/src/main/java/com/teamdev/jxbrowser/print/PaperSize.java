// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.print;

/**
 * A paper size given by width and height in a unit.
 */
public final class PaperSize {

    /**
     * Units of a paper size.
     */
    public enum Unit {
        MILLIMETERS,
        INCHES
    }

    private final float m_Width;
    private final float m_Height;
    private final Unit m_Unit;

    private PaperSize(float width, float height, Unit unit) {
        m_Width = width;
        m_Height = height;
        m_Unit = unit;
    }

    public static PaperSize of(float width, float height, Unit unit) {
        return new PaperSize(width, height, unit);
    }

    public float width() {
        return m_Width;
    }

    public float height() {
        return m_Height;
    }

    public Unit unit() {
        return m_Unit;
    }
}
