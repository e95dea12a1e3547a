/*
 * Maps integer data values to pixel positions along a horizontal or vertical axis, and paints its
 * ticks and labels. The step between ticks comes from a 1-2-5 table. When the pixels per tick are
 * free, calcScale picks a step that gives about length / preferred distance ticks and then sets
 * the spacing. When the spacing is fixed, distributeOverLength picks the smallest step that covers
 * the range with the available ticks. Both paths round the minimum down to a multiple of the step
 * and take the maximum from the value at the far pixel. m_MinValue, m_ValuePerTick and the
 * inherited pixels per tick must therefore all be set before the conversions and the painting give
 * consistent results.
 */
package de.telranix.pasw.graph.axis;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

@org.netbeans.api.annotations.common.SuppressWarnings("PMD.TooManyMethods")
public class IntegerAxis extends AbstractAxis {

    //array with tick distances. Unit is implicity multiplied.
    private final static int[] TICK_DISTANCES = new int[21];

    static {
        int starters[] = {1,2,5};

        // Seven decades of 1, 2 and 5 fill the 21 slots with 1, 2, 5, 10, 20, 50 and so on up to
        // 5000000, because each pass multiplies the three starters by 10.
        for (int i = 0; i < 7; i++) {
            TICK_DISTANCES[i * 3] = starters[0];
            TICK_DISTANCES[i * 3 + 1] = starters[1];
            TICK_DISTANCES[i * 3 + 2] = starters[2];

            starters[0] *= 10;
            starters[1] *= 10;
            starters[2] *= 10;
        }
    }
    /**
     * Scale state written by calcScale or distributeOverLength and read by both conversion
     * methods; after either update m_MinValue is a multiple of m_ValuePerTick.
     */
    private Integer m_MaxValue = 0;
    private Integer m_MinValue = 0;
    private int m_ValuePerTick = 1;

    public IntegerAxis() {
        super();
    }

    public IntegerAxis(AxisOrientation axisOrientation, String unit, int length) {
        super(axisOrientation, unit, length);
        updateScaleInt();
    }

    /**
     * Returns the first table entry d with delta * d >= length, or 1 if none fits. Example: called
     * with 8 ticks and a range of 730, 8 * 50 = 400 is too small and 8 * 100 = 800 fits, so the
     * result is 100.
     */
    private static int findGreaterTickDistance(int delta, int length) {
        int result = 1;

        for (int i = 0; i < TICK_DISTANCES.length; i++) {
            if (delta * TICK_DISTANCES[i] >= length) {
                result = TICK_DISTANCES[i];
                break;
            }
        }
        return result;
    }

    /**
     * Returns the index of the first distance whose integer tick count delta / d is at most
     * preferredTicks, or the index of the largest distance if none. Example: delta 730 with 10
     * preferred gives 50 -> 14 and 100 -> 7, so the index of 100.
     */
    private static int findNearestTickDistance(int delta, int preferredTicks) {
        // Defaults to the largest step when even 5000000 yields too many ticks.
        int result = TICK_DISTANCES.length - 1;

        for (int i = 0; i < TICK_DISTANCES.length; i++) {
            // Integer division, so a zero range already matches at index 0 and gives step 1.
            if (delta / TICK_DISTANCES[i] <= preferredTicks) {
                result = i;
                break;
            }
        }
        return result;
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
     * Converts a datavalue to a position in graphical system (Java2D).
     *
     * @param value value on the axis
     * @return position in Java2D in Pixel
     */
    @Override
    public int valueToJava2D(int value) {
        // Example: 40 pixels per tick and step 5 give 8 pixels per unit. Value 12 with minimum 0
        // maps to 96, plus the offset when horizontal; on a vertical axis of length 400 it maps to
        // 400 - 96 - offset, so larger values sit higher.
        double pixelPerValue = (double) getPixelPerTick() / m_ValuePerTick;
        int result;


        result = (int) Math.round(((double) value - m_MinValue.intValue()) * pixelPerValue);

        switch (getOrientation()) {
            case Bottom:
            case Top:
                result += getOffset();
                break;

            default:
                result = getLength() - result - getOffset();
        }

        return result;
    }

    @Override
    public int valueToJava2D(Number value) {
        return valueToJava2D(value.intValue());
    }

    @Override
    public int valueToJava2D(long value) {
        // The narrowing casts here and for float truncate toward zero before conversion.
        return valueToJava2D((int) value);
    }

    @Override
    public int valueToJava2D(float value) {
        return valueToJava2D((int) value);
    }

    /**
     * Reverses the valueToJava2D method. Converts pixels to values
     * @param pixel the position in Java coordinates
     * @return value on the axis
     */
    @Override
    public Number java2DToValue(int pixel) {
        // Inverse of valueToJava2D; the final rounding returns the nearest integer value for any
        // pixel.
        double valuePerPixel = (double) m_ValuePerTick / getPixelPerTick();
        int pixelPos = pixel;

        switch (getOrientation()) {
            case Bottom:
            case Top:
                pixelPos -= getOffset();
                break;

            default:
                pixelPos = getLength() - pixelPos - getOffset();
                break;
        }

        return (int) Math.round(m_MinValue.intValue() + (valuePerPixel * pixelPos));
    }

    @Override
    public int getCalculatedSize(FontRenderContext frc) {
        int result = 0;
        // Seven digits match the "%7d" labels of paintVertical; horizontal axes reserve three
        // label heights plus 8 pixels for the tick line and the two staggered label rows.
        Rectangle2D bbox = LABEL_FONT.getStringBounds("9999999", frc);

        switch (getOrientation()) {
            case Bottom:
            case Top:
                result = bbox.getBounds().height * 3 + 8;
                break;

            default:
                result = bbox.getBounds().width + 8 + bbox.getBounds().height;
                break;
        }

        return result;
    }

    /**
     * returns the number of Ticks to plot
     * @return the number of ticks to plot
     */
    @Override
    public int getTicks() {
        // Counts both end ticks. Example: length 400 and 40 pixels per tick give 11 ticks.
        return getLength() / getPixelPerTick() + 1;
    }

    /**
     * Calculates the position of a tick in pixels.
     *
     * @param tick the index of the tick
     * @return the pixelposition of the tick
     */
    @Override
    public int getTickPosition(int tick) {
        int result = tick * getPixelPerTick();

        switch (getOrientation()) {
            case Bottom:
            case Top:
                // Taking the offset modulo the spacing keeps ticks aligned with the shifted scale
                // while the first tick stays within one spacing of the edge.
                result += getOffset() % getPixelPerTick();
                break;

            default:
                result = getLength() - result - getOffset() % getPixelPerTick();
                break;
        }

        return result;
    }

    @org.netbeans.api.annotations.common.SuppressWarnings("IM_BAD_CHECK_FOR_ODD")
    @Override
    protected void paintHorizontal(Graphics2D graphics) {
        int size = getSize(graphics.getFontRenderContext());
        int fontHeight = graphics.getFontMetrics().getAscent();
        int tickCount = getTicks();
        int fontStart = 0;
        int lineStart = 0;
        int lineEnd = 0;
        int offset = 0;

        // Top axes draw upward from the bottom edge of the reserved area; bottom axes draw
        // downward from pixel 0.
        switch (getOrientation()) {
            case Top:
                fontStart = size - 8;
                lineStart = size - 7;
                lineEnd = size;
                offset = -fontHeight;
                break;

            case Bottom:
            default:
                fontStart = 8 + fontHeight + graphics.getFontMetrics().getHeight();
                lineStart = 7;
                lineEnd = 0;
                offset = fontHeight;
                break;
        }

        for (int tick = 0; tick < tickCount; tick++) {
            int tickPos = getTickPosition(tick);

            // Ticks outside the drawable length are skipped rather than clipped.
            if (tickPos > getLength() || tickPos < 0) {
                continue;
            }
            int delta = 0;

            // Odd ticks are moved by one ascent, upward on Top because offset is negative, so
            // neighbouring labels alternate between two rows and do not overlap.
            if (tick % 2 == 1) {
                delta += offset;
            }

            graphics.drawLine(tickPos, lineStart + delta, tickPos, lineEnd);

            // The label is read back from the tick pixel, so it shows the rounded value at that
            // exact position.
            String txt = String.format("%d", java2DToValue(tickPos));
            int txtLen = LABEL_FONT.getStringBounds(txt, graphics.getFontRenderContext()).getBounds().width;
            int fontPos = tickPos - (txtLen / 2);

            graphics.drawString(txt, fontPos, fontStart + delta);
        }
    }

    @Override
    protected void paintVertical(Graphics2D graphics) {
        int size = getSize(graphics.getFontRenderContext());
        // Half the ascent is used so the label baseline sits roughly centred on its tick.
        int fontHeight = graphics.getFontMetrics().getAscent() / 2;
        int tickCount = getTicks();
        int fontStart = 0;
        int lineStart = 0;
        int lineEnd = 0;

        switch (getOrientation()) {
            case Right:
                fontStart = 8;
                lineStart = 7;
                lineEnd = 0;
                break;

            case Left:
            default:
                fontStart = graphics.getFontMetrics().getHeight();
                lineStart = size - 7;
                lineEnd = size;
                break;
        }

        for (int tick = 0; tick < tickCount; tick++) {
            int tickPos = getTickPosition(tick);

            if (tickPos > getLength() || tickPos < 0) {
                continue;
            }
            graphics.drawLine(lineStart, tickPos, lineEnd, tickPos);

            String txt = String.format("%7d", java2DToValue(tickPos));
            int fontPos = tickPos + fontHeight;

            // The bottom tick keeps its baseline on the tick so its text stays above the lower
            // edge, and the top tick moves down a full ascent so its text stays below the upper
            // edge.
            if (tick == 0) {
                fontPos -= fontHeight;
            }

            if (tick == tickCount - 1) {
                fontPos += fontHeight;
            }

            graphics.drawString(txt, fontStart, fontPos);
        }
    }

    /**
     * Calculates which tick is the zero tick depending on min and max values
     * @return if zero is inside the valid boundaries a non-negative value is returned, otherwise -1
     */
    @Override
    public int getZeroTick() {
        int result = 0;

        if ((m_MinValue.intValue() <= 0) && (m_MaxValue.intValue() >= 0)) {
            // The minimum is a multiple of the step, so |min| / step counts the ticks from the
            // minimum up to zero; for example, min -15 with step 5 gives tick 3.
            result = Math.abs(m_MinValue.intValue() / m_ValuePerTick);
        } else {
            result = -1;
        }

        return result;
    }

    /**
     * Selects the scale path by whether pixels per tick are fixed, then propagates the new scale
     * to following axes.
     */
    private void updateScaleInt() {
        if (!isPixelPerTickFixed()) {
            calcScale();
        } else {
            distributeOverLength();
        }

        updateFollowingAxes();
    }

    @Override
    protected void updateScale() {
        updateScaleInt();
    }

    private void calcScale() {
        int minValue = getOriginalMinValue().intValue();
        int maxValue = getOriginalMaxValue().intValue();

        // Centred zero makes the range symmetric; for example, -3..12 becomes -12..12.
        if (isCenterZero()) {
            maxValue = Math.max(Math.abs(minValue), Math.abs(maxValue));
            minValue = -maxValue;
        }

        int delta = maxValue - minValue;
        int targetTickCount = getLength() / getPreferredTickDistance();

        // At least 2 target ticks, so very short axes still get a step.
        targetTickCount = Math.max(2, targetTickCount);

        int tickScaleIndex = findNearestTickDistance(delta, targetTickCount);
        m_ValuePerTick = TICK_DISTANCES[tickScaleIndex];

        //bring minValue to the tick table
        int deltaToScale = minValue % m_ValuePerTick;

        if (deltaToScale < 0) {
            deltaToScale += m_ValuePerTick;
        }

        m_MinValue = minValue - deltaToScale;

        // Max is rounded up to the next step only when the (possibly centred) max is not already a
        // multiple. Example: 12 with step 5 becomes 12 - 2 + 5 = 15.
        if (maxValue % m_ValuePerTick != 0) {
            deltaToScale = maxValue % m_ValuePerTick;

            if (deltaToScale < 0) {
                deltaToScale += m_ValuePerTick;
            }

            maxValue = maxValue - deltaToScale + m_ValuePerTick;

        }

        int tickCount = (maxValue - m_MinValue.intValue()) / m_ValuePerTick;
        // At least 3 ticks; the spacing is the length divided evenly, with any remainder left
        // unused.
        tickCount = Math.max(3, tickCount);
        updatePixelPerTick(getLength() / tickCount);

        if (isCenterZero()) {
            int topTickPos = getTickPosition(getTicks() - 1);
            int valueTopTick = java2DToValue(topTickPos).intValue();

            // If the top tick value plus the minimum equals two steps, the range is one step from
            // symmetric, so the minimum moves down one step. Example: min -10 and top 20 with step
            // 5 become -15, with top 15.
            if ((m_MinValue.intValue() + valueTopTick) == 2 * m_ValuePerTick) {
                m_MinValue = m_MinValue.intValue() - m_ValuePerTick;
            }
        }

        // The maximum is the value at the far pixel, not the rounded maxValue.
        m_MaxValue = (Integer) java2DToValue(getMaximumPixel());
    }

    private void distributeOverLength() {
        int tickCount = getLength() / getPixelPerTick();
        int minValue = getOriginalMinValue().intValue();
        int maxValue = getOriginalMaxValue().intValue();

        if (isCenterZero()) {
            maxValue = Math.max(Math.abs(minValue), Math.abs(maxValue));
            minValue = -maxValue;
        }

        int delta = Math.abs(maxValue - minValue);
        // Derives the step from the fixed spacing's tick count and the data range.
        m_ValuePerTick = findGreaterTickDistance(tickCount, delta);

        int deltaMin = minValue % m_ValuePerTick;

        if (deltaMin < 0) {
            deltaMin += m_ValuePerTick;
        }

        m_MinValue = minValue - deltaMin;

        if (isCenterZero()) {
            // m_MaxValue is refreshed first because getZeroTick reads it.
            m_MaxValue = (Integer) java2DToValue(getMaximumPixel());
            int zeroTick = getZeroTick();
            // Shifts the minimum so zero lands on the middle tick. Example: 10 ticks, min -10 and
            // step 5 put zero at tick 2, so the minimum drops by 3 steps to -25 and zero sits at
            // tick 5.
            zeroTick = (tickCount / 2) - zeroTick;
            m_MinValue = m_MinValue.intValue() - zeroTick * m_ValuePerTick;
        }

        m_MaxValue = (Integer) java2DToValue(getMaximumPixel());
    }

    @Override
    public void removeFollowingAxes() {
        //NoOp
    }

    @Override
    public String formatValue(Number value) {
        return "";
    }

    @Override
    public String formatDifference(Number first, Number last) {
        // Difference is first minus last, printed in decimal.
        return Integer.toString(first.intValue() - last.intValue());
    }
}
