/*
 * Maps a range of long time values onto a horizontal pixel axis and paints up to three rows of
 * date labels under or over it. calcScale, run through updateScale, works out the whole layout. It
 * picks the first-row scale from the range and the axis length, and takes the other two rows from
 * getNextFullScale. It then rounds the range to whole first-row steps and sets the tick counts and
 * the two reciprocal pixel/value factors. Painting, tick queries and the
 * java2DToValue/valueToJava2D conversions all read that state, so they give meaningful results
 * only after a scale calculation.
 */
package de.telranix.pasw.application.ui.graph.axis;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DateAxis extends AbstractAxis {

    /**
     * Every DateScaleEnum constant in reverse declaration order. Reversing in place works because
     * Arrays.asList is backed by the array that values() returns, and that array is a fresh copy.
     */
    private static final List<DateScaleEnum> DATESCALES;

    static {
        DATESCALES = Arrays.asList(DateScaleEnum.values());
        Collections.reverse(DATESCALES);
    }

    /**
     * Walks DATESCALES and returns the first scale for which minTicks of its steps are longer than
     * timespan; if no scale qualifies, Year is returned. With minTicks 10, for example, a scale is
     * chosen once ten of its steps exceed the whole span.
     */
    public static DateScaleEnum findBestScale(long timespan, int minTicks) {
        DateScaleEnum scale = DateScaleEnum.Year;

        for (DateScaleEnum dse : DATESCALES) {
            if (minTicks * dse.getTime() > timespan) {
                scale = dse;
                break;
            }
        }

        return scale;
    }

    /**
     * Dash patterns: one unit on and one off, and one unit on and five off.
     */
    private static final float[] PRIM_LINE_STIPPLE = {1, 1};
    private static final float[] TER_LINE_STIPPLE = {1, 5};

    /**
     * Solid one-pixel stroke, used for third-row ticks in getTickStroke and set before the third
     * row is painted.
     */
    private static final Stroke PRIM_STIPPLE_STROKE = new BasicStroke(1);
    private static final Stroke SEC_STIPPLE_STROKE = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, PRIM_LINE_STIPPLE, 1);
    private static final Stroke TER_STIPPLE_STROKE = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, TER_LINE_STIPPLE, 1);

    private Long m_MinValue;
    private Long m_MaxValue;
    /**
     * The two factors are reciprocals of each other and are set together in calcScale from the
     * range and the pixels it covers; both start at 1.
     */
    private double m_ValuePerPixel;
    private double m_PixelPerValue;
    private DateScaleEnum m_FirstLineScale;
    private DateScaleEnum m_SecondLineScale;
    private DateScaleEnum m_ThirdLineScale;
    /**
     * Ticks per row as left by calcScale; the combined tick indices in getTickPosition and
     * getTickStroke run through the first row, then the second, then the third.
     */
    private int m_ThirdTickCount;
    private int m_SecondTickCount;
    private int m_FirstTickCount;

    /**
     * Sets default scales only; min and max stay null until a scale calculation runs.
     */
    public DateAxis() {
        m_ValuePerPixel = 1d;
        m_PixelPerValue = 1d;
        m_FirstLineScale = DateScaleEnum.Day;
        m_SecondLineScale = DateScaleEnum.Month;
        m_ThirdLineScale = DateScaleEnum.Year;
    }

    public DateAxis(AxisOrientation orientation, int length) throws IllegalArgumentException {
        super(orientation, "", length);

        m_ValuePerPixel = 1d;
        m_PixelPerValue = 1d;
        m_FirstLineScale = DateScaleEnum.Day;
        m_SecondLineScale = DateScaleEnum.Month;
        m_ThirdLineScale = DateScaleEnum.Year;

        // Vertical orientations are refused because paintVertical only throws.
        if (orientation.equals(AxisOrientation.Left) || orientation.equals(AxisOrientation.Right)) {
            throw new IllegalArgumentException("DateAxis cannot be used verticaly.");
        }

        updateScale();
    }

    @Override
    public void removeFollowingAxes() {
    }

    /**
     * Returns no text; the labels come from the scale's own formatting in paintLine.
     */
    @Override
    public String formatValue(Number value) {
        return "";
    }

    @Override
    public Number getMaxValue() {
        return m_MaxValue;
    }

    @Override
    public Number getMinValue() {
        return m_MinValue;
    }

    /**
     * Formats the signed span from value1 to value2, so 1000 and 4000 pass 3000.
     */
    @Override
    public String formatDifference(Number value1, Number value2) {
        return DateScaleEnum.formatlengthString(value2.longValue() - value1.longValue());
    }

    /**
     * Throws when pixel-per-tick is fixed, because calcScale sets it itself; after the new scale
     * is computed, the axes following this one are updated.
     */
    @Override
    protected void updateScale() {
        if (isPixelPerTickFixed()) {
            throw new UnsupportedOperationException("Dateaxis cannot follow");
        }

        calcScale();
        updateFollowingAxes();
    }

    /**
     * Paints up to three label rows, each starting at the left-edge value rounded down to that
     * row's scale. Only the outermost present row is passed complete and so uses
     * formatRemainigValue; with no third row, the second row takes that role.
     */
    @Override
    protected void paintHorizontal(Graphics2D g) {
        g.setStroke(TER_STIPPLE_STROKE);
        long start = DateScaleEnum.roundDown(m_FirstLineScale, java2DToValue(0).longValue());
        paintLine(g, 1, m_FirstTickCount, start, m_FirstLineScale, false);

        if (!DateScaleEnum.None.equals(m_SecondLineScale)) {
            start = DateScaleEnum.roundDown(m_SecondLineScale, java2DToValue(0).longValue());
            g.setStroke(SEC_STIPPLE_STROKE);
            paintLine(g, 2, m_SecondTickCount, start, m_SecondLineScale, DateScaleEnum.None.equals(m_ThirdLineScale));
        }

        if (!DateScaleEnum.None.equals(m_ThirdLineScale)) {
            start = DateScaleEnum.roundDown(m_ThirdLineScale, java2DToValue(0).longValue());
            g.setStroke(PRIM_STIPPLE_STROKE);
            paintLine(g, 3, m_ThirdTickCount, start, m_ThirdLineScale, true);
        }
    }

    /**
     * Draws ticks labels for one row. y1 is the text baseline, line ascents away from the edge:
     * measured upward from size for Top and downward from 0 for Bottom. y2 to y3 is a tick one
     * ascent high, placed around the strikethrough height. For full-range scales each label sits
     * between its tick and the next one, and it is skipped when that gap is narrower than the
     * text.
     */
    private void paintLine(Graphics2D g, int line, int ticks, long start, DateScaleEnum scale, boolean complete) {
        FontRenderContext context = g.getFontRenderContext();
        int size = getSize(context);
        int ascent = g.getFontMetrics().getAscent();
        int yOffset = (int) LABEL_FONT.getLineMetrics("a", context).getStrikethroughOffset();

        int insLateral = 0;
        int insStart = 0;

        int y1;
        int y2;
        int y3;

        switch (getOrientation()) {
            case Top:
                y1 = size - ((line) * ascent);
                y2 = y1 + yOffset - (ascent / 2);
                y3 = y2 + ascent;
                break;
            default: // Bottom
                y1 = line * ascent;
                y2 = y1 + yOffset - (ascent / 2);
                y3 = y2 + ascent;
                break;
        }

        // The caller's stroke is restored at the end; inside the loop every line uses the
        // 1-on-1-off stroke.
        Stroke oldStroke = g.getStroke();
        g.setStroke(SEC_STIPPLE_STROKE);

        for (int i = 0; i < ticks; i++) {
            long value = scale.getNextValue(start, i);
            String szValue = "";

            if (complete) {
                szValue = scale.formatRemainigValue(value);
            } else {
                szValue = scale.formatValue(value);
            }

            int x1;
            int x2;

            // Clamped so that a tick left of the visible start is drawn at 0.
            x1 = Math.max(0, valueToJava2D(value));
            int size2 = LABEL_FONT.getStringBounds(szValue, g.getFontRenderContext()).getBounds().width;
            insLateral = x1 - (size2 / 2);

            if (scale.isFullRange()) {
                // Next tick, clamped to the axis length so the last interval is cut at the right
                // edge.
                x2 = Math.min(valueToJava2D(scale.getNextValue(start, i + 1)), getLength());

                if ((x2 - x1) < size2) {
                    continue;
                }

                insStart = (x2 - x1) / 2;

                // Center the label between the two ticks and connect it to both ends
                insLateral += insStart;

                g.drawLine(insLateral + size2, y1 + yOffset, x2, y1 + yOffset);
                g.drawLine(x1, y1 + yOffset, insLateral, y1 + yOffset);

                g.drawLine(x2, y2, x2, y3);
                g.drawLine(x1, y2, x1, y3);
            }

            g.drawString(szValue, insLateral, y1);
        }

        g.setStroke(oldStroke);
    }

    @Override
    protected void paintVertical(Graphics2D g) {
        throw new UnsupportedOperationException("Cannot paint vertical axis!");
    }

    /**
     * Room for three label rows, each as high as a digit.
     */
    @Override
    public int getSize(FontRenderContext context) {
        int ascent = 0;

        ascent = (int) LABEL_FONT.getStringBounds("9", context).getBounds().getHeight();

        return ascent * 3;
    }

    @Override
    protected int getPreferredTickDistance() {
        return 40;
    }

    /**
     * Maps a combined index to a row, with first-row indices first, then second, then third; with
     * 8 and 4 ticks, index 10 is second-row tick 2. The position is rebuilt from the rounded left
     * edge, the same way paintHorizontal places it.
     */
    @Override
    public int getTickPosition(int index) {
        int tickIndex = index;
        DateScaleEnum scale = DateScaleEnum.None;

        if (index < m_FirstTickCount) {
            scale = m_FirstLineScale;
        } else {
            if (index < (m_FirstTickCount + m_SecondTickCount)) {
                scale = m_SecondLineScale;
                tickIndex -= m_FirstTickCount;
            } else {
                scale = m_ThirdLineScale;
                tickIndex -= m_FirstTickCount + m_SecondTickCount;
            }
        }

        return valueToJava2D(scale.getNextValue(DateScaleEnum.roundDown(scale, java2DToValue(0).longValue()), tickIndex));
    }

    /**
     * Uses the same row split as getTickPosition: 1-on-5-off dashes for the first row, 1-on-1-off
     * for the second and solid for the third.
     */
    @Override
    public Stroke getTickStroke(int index) {
        Stroke stroke = TER_STIPPLE_STROKE;

        if (index >= (m_FirstTickCount + m_SecondTickCount)) {
            stroke = PRIM_STIPPLE_STROKE;
        } else {
            if (index >= m_FirstTickCount) {
                stroke = SEC_STIPPLE_STROKE;
            }
        }

        return stroke;
    }

    @Override
    public int getTicks() {
        return m_FirstTickCount + m_SecondTickCount + m_ThirdTickCount;
    }

    /**
     * A date axis has no zero tick, which is signalled by -1.
     */
    @Override
    public int getZeroTick() {
        return -1;
    }

    /**
     * Adds the base-class offset, then scales from the minimum. With min 1000, 10 values per pixel
     * and offset 0, x = 5 gives 1050, and valueToJava2D(1050) gives back 5.
     */
    @Override
    public Number java2DToValue(int x) {
        x += getOffset();

        return Math.round(m_MinValue + (x * m_ValuePerPixel));
    }

    @Override
    public int valueToJava2D(long value) {
        return (int) Math.round((value - m_MinValue) * m_PixelPerValue) - getOffset();
    }

    @Override
    public int valueToJava2D(Number value) {
        return valueToJava2D(value.longValue());
    }

    @Override
    public int valueToJava2D(int value) {
        return valueToJava2D((long) value);
    }

    /**
     * Fractions are truncated by the cast before the conversion.
     */
    @Override
    public int valueToJava2D(float value) {
        return valueToJava2D((long) value);
    }

    private void calcScale() {
        long start = getOriginalMinValue().longValue();
        long end = getOriginalMaxValue().longValue();

        // Negative starts are treated as 0.
        if (start < 0) {
            start = 0;
        }

        if (end > Long.MAX_VALUE) {
            end = Long.MAX_VALUE;
        }

        // The minimum tick count is the axis length over the 40-pixel preferred distance, but at
        // least 2: 400 pixels give 10 and 50 pixels give 2.
        m_FirstLineScale = findBestScale(end - start, Math.max(2, getLength() / getPreferredTickDistance()));
        m_SecondLineScale = m_FirstLineScale.getNextFullScale();
        m_ThirdLineScale = m_SecondLineScale.getNextFullScale();

        m_MinValue = DateScaleEnum.roundDown(m_FirstLineScale, start);
        m_MaxValue = DateScaleEnum.roundUp(m_FirstLineScale, end);

        // An empty or inverted range is widened to one first-row step, so the divisions below
        // never divide by zero.
        if (m_MaxValue <= m_MinValue) {
            m_MaxValue = m_MinValue + m_FirstLineScale.getTime();
        }

        long deltaTime = m_MaxValue - m_MinValue;

        // This counts intervals, not ticks. It is at least 1 so the range always spans one
        // interval.
        m_FirstTickCount = Math.max(1, (int) (deltaTime / m_FirstLineScale.getTime()));
        m_SecondTickCount = 0;
        m_ThirdTickCount = 0;

        // Whole second-scale intervals plus two, so partial steps at both ends are covered; 1.5
        // steps give 1 + 2 = 3.
        if (!DateScaleEnum.None.equals(m_SecondLineScale)) {
            m_SecondTickCount = (int) (deltaTime / m_SecondLineScale.getTime());
            m_SecondTickCount++;
            m_SecondTickCount = m_SecondTickCount + 1;
            m_SecondTickCount = Math.max(1, m_SecondTickCount);
        }

        // With three or fewer second-row ticks the third row is dropped, which happens for any
        // range shorter than two second-scale steps.
        if (m_SecondTickCount <= 3) {
            m_ThirdLineScale = DateScaleEnum.None;
        }

        if (!DateScaleEnum.None.equals(m_ThirdLineScale)) {
            m_ThirdTickCount = (int) (deltaTime / m_ThirdLineScale.getTime());
            m_ThirdTickCount++;
            m_ThirdTickCount++;
            m_ThirdTickCount = Math.max(1, m_ThirdTickCount);
        }

        // Pixels per first-row interval by integer division: 400 pixels over 7 intervals give 57.
        // If getPixelPerTick then yields 57, the factors below map the range onto 7 * 57 = 399
        // pixels rather than the full length.
        updatePixelPerTick(getLength() / m_FirstTickCount);

        m_ValuePerPixel = ((double) (m_MaxValue - m_MinValue) / (double) (m_FirstTickCount * getPixelPerTick()));
        m_PixelPerValue = ((double) (m_FirstTickCount * getPixelPerTick()) / (double) (m_MaxValue - m_MinValue));

        // From here on the count includes both end ticks, so 7 intervals give 8 ticks; getTicks
        // and the painting loops read this value.
        m_FirstTickCount++;
    }
}
