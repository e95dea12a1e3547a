/*
 * Lays out a horizontal time axis as up to three stacked label lines, each using a coarser
 * DateScaleEnum than the one above it. calcScale picks the scale that gives enough ticks for the
 * axis length, derives the coarser lines from it, snaps the visible range to whole units of that
 * scale and stores the pixel/value factors. paintHorizontal and getTickPosition both start each
 * line at its scale boundary at or before the time under pixel 0, then step through it with
 * getNextValue and map each time with valueToJava2D. Factors and tick counts hold only after
 * updateScale has run calcScale, which the orientation constructor does.
 */
package de.telranix.pasw.graph.axis;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * IAxis that display an date-scale!
 */
public class DateAxis extends AbstractAxis {

    /**
     * Sorted(smallest first) list of all available date-scales.
     */
    private final static List<DateScaleEnum> DATESCALES = Arrays.asList(DateScaleEnum.values());

    /**
     * Scaling factor between unix-timestamp and pixels.
     */
    private double m_ValuePerPixel = 1;
    /**
     * Scaling factor between unix-timestamp and pixels.
     */
    private double m_PixelPerValue = 1;
    /**
     * First (top most) scale-type.
     */
    private DateScaleEnum m_FirstLineScale = DateScaleEnum.Day;
    /**
     * Second scale-type.
     */
    private DateScaleEnum m_SecondLineScale = DateScaleEnum.Month;
    /**
     * third (bottom most) scale-type.
     */
    private DateScaleEnum m_ThirdLineScale = DateScaleEnum.Year;
    /**
     * First visible value on the axis.
     */
    private Long m_MinValue;
    /**
     * Last visible value on the axis.
     */
    private Long m_MaxValue;
    /**
     * Number of ticks on the third (bottom) line.
     */
    private int m_ThirdTickCount;
    /**
     * Number of ticks on the second line.
     */
    private int m_SecondTickCount;
    /**
     * Number of ticks on the first (top) line.
     */
    private int m_FirstTickCount;

    static {
        // Reversing puts the list in the opposite of the enum's declaration order; findBestScale
        // returns the first matching entry, so this order decides which scale wins.
        Collections.reverse(DATESCALES);
    }

    public DateAxis() {
    }

    public DateAxis(AxisOrientation axisOrientation, int length) throws IllegalArgumentException {
        super(axisOrientation, "", length);

        // Vertical orientations are rejected before updateScale runs, since paintVertical cannot
        // draw this axis.
        if (axisOrientation.equals(AxisOrientation.Left) || axisOrientation.equals(AxisOrientation.Right)) {
            String msg = "DateAxis cannot be used verticaly.";
            throw new IllegalArgumentException(msg);
        }
        updateScale();
    }

    /**
     * Find the fitting time-scale you need to get a number of ticks at least
     * targetTickCount for a given time-range.
     * <p/>
     * @param delta delta between to points in time in nanoseconds
     * @param targetTickCount number of ticks you want to display within the
     * delta
     * <p/>
     * @return the fitting time-scale
     */
    public static DateScaleEnum findBestScale(long delta, int targetTickCount) {
        // Year is returned when no listed scale gives more than delta over targetTickCount units.
        DateScaleEnum result = DateScaleEnum.Year;
        for (DateScaleEnum dse : DATESCALES) {
            // A scale fits when targetTickCount of its units exceed delta; e.g. with 10 ticks and
            // a delta of 1000, the first listed scale whose unit is longer than 100 is returned.
            if (targetTickCount * dse.getTime() > delta) {
                result = dse;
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

    @Override
    protected void updateScale() {
        // The scale is derived from the data range, so a fixed pixel-per-tick cannot be honoured.
        if (isPixelPerTickFixed()) {
            throw new UnsupportedOperationException("Dateaxis cannot follow");
        }
        calcScale();
        // Following axes are updated only after calcScale, so they see the new scale.
        updateFollowingAxes();
    }

    @Override
    protected void paintHorizontal(Graphics2D graphics) {
        // Each line starts at its own scale's boundary at or before the time under pixel 0, so a
        // partly visible first period still gets a tick.
        long minValue = DateScaleEnum.roundDown(m_FirstLineScale, java2DToValue(0).longValue());
        paintLine(graphics, 0, m_FirstTickCount, minValue, m_FirstLineScale, false);

        // The bottom-most painted line is marked remaining: the second line when there is no third
        // line, otherwise the third.
        if (!DateScaleEnum.None.equals(m_SecondLineScale)) {
            minValue = DateScaleEnum.roundDown(m_SecondLineScale, java2DToValue(0).longValue());
            paintLine(graphics, 1, m_SecondTickCount, minValue, m_SecondLineScale,
                    DateScaleEnum.None.equals(m_ThirdLineScale));
        }
        if (!DateScaleEnum.None.equals(m_ThirdLineScale)) {
            minValue = DateScaleEnum.roundDown(m_ThirdLineScale, java2DToValue(0).longValue());
            paintLine(graphics, 2, m_ThirdTickCount, minValue, m_ThirdLineScale, true);
        }

    }

    private void paintLine(Graphics2D graphics, int line, int tickCount, long startValue, DateScaleEnum scale,
            boolean remaining) {
        FontRenderContext frc = graphics.getFontRenderContext();

        int size = getSize(frc);
        FontMetrics fontMetrics = graphics.getFontMetrics();
        int fontHeight = fontMetrics.getAscent();
        int stikethrough = (int) LABEL_FONT.getLineMetrics("a", frc).getStrikethroughOffset();
        int fontStart = 0;
        int lineStart = 0;
        int lineEnd = 0;
        // Row 0 always sits next to the plot: for Top, rows stack upward from the bottom edge,
        // otherwise downward; with ascent 10 and size 30, Top puts rows 0 to 2 at baselines 20, 10
        // and 0, and Bottom at 10, 20 and 30.
        switch (getOrientation()) {
            case Top:
                fontStart = size - fontHeight * (line + 1);
                // Tick markers are one ascent tall and centred on the strikethrough height
                // relative to the baseline.
                lineStart = fontStart + stikethrough - (fontHeight / 2);
                lineEnd = lineStart + fontHeight;
                break;
            default:
                fontStart = fontHeight * (line + 1);
                lineStart = fontStart + stikethrough - (fontHeight / 2);
                lineEnd = lineStart + fontHeight;
        }

        for (int tick = 0; tick < tickCount; tick++) {
            long time = scale.getNextValue(startValue, tick);
            String txt = "";
            if (remaining) {
                txt = scale.formatRemainigValue(time);
            } else {
                txt = scale.formatValue(time);
            }
            int tickPos = valueToJava2D(time);
            // Ticks before the visible start are pinned to the left edge, so the first label is
            // still placed on screen.
            tickPos = Math.max(0, tickPos);
            int txtLen = (int) LABEL_FONT.getStringBounds(txt, graphics.getFontRenderContext()).getBounds().getWidth();
            int fontPos = tickPos - txtLen / 2;
            // Full-range scales label the interval up to the next tick, centring the label between
            // both ticks and joining it to them with horizontal strokes; tickPos 100, rightTick
            // 160 and a 20 px label give fontPos 120 and strokes 100–120 and 140–160. Other scales
            // centre the label on the tick.
            if (scale.isFullRange()) {

                int rightTick = valueToJava2D(scale.getNextValue(startValue, tick + 1));
                rightTick = Math.min(rightTick, getLength());
                // An interval narrower than its label is skipped entirely, with neither text nor
                // markers.
                if ((rightTick - tickPos) < txtLen) {
                    continue;
                }
                fontPos += (rightTick - tickPos) / 2;
                graphics.drawLine(fontPos + txtLen, fontStart
                        + stikethrough, rightTick, fontStart
                        + stikethrough);
                graphics.drawLine(tickPos, fontStart
                        + stikethrough, fontPos, fontStart
                        + stikethrough);
                graphics.drawLine(rightTick, lineStart, rightTick, lineEnd);
                graphics.drawLine(tickPos, lineStart, tickPos, lineEnd);
            }
            graphics.drawString(txt, fontPos, fontStart);
        }
    }

    @Override
    protected void paintVertical(Graphics2D graphics) {
        throw new UnsupportedOperationException("Cannot paint vertical axis!");
    }

    @Override
    public int getCalculatedSize(FontRenderContext frc) {
        int result = 0;
        Rectangle2D bbox = LABEL_FONT.getStringBounds("9", frc);
        // Leaves room for three label lines, each as tall as the bounds of one digit.
        result = bbox.getBounds().height * 3;
        return result;
    }

    @Override
    public int getTickPosition(int tick) {
        int realTick = tick;
        DateScaleEnum scale = DateScaleEnum.None;
        // Tick indices run through the lines in order; with counts 5, 3 and 2, tick 6 is tick 1 of
        // the second line and tick 8 is tick 0 of the third.
        if (tick < m_FirstTickCount) {
            scale = m_FirstLineScale;
        } else if (tick < m_FirstTickCount + m_SecondTickCount) {
            scale = m_SecondLineScale;
            realTick -= m_FirstTickCount;
        } else {
            scale = m_ThirdLineScale;
            realTick -= (m_FirstTickCount + m_SecondTickCount);
        }
        // The start is recomputed the same way as in paintHorizontal, so tick positions match the
        // painted ticks.
        long start = DateScaleEnum.roundDown(scale, java2DToValue(0).longValue());
        return valueToJava2D(scale.getNextValue(start, realTick));
    }

    @Override
    public int getTicks() {
        return m_FirstTickCount + m_SecondTickCount + m_ThirdTickCount;
    }

    @Override
    public int getZeroTick() {
        // A time axis has no zero tick, so -1 is returned in its place.
        return -1;
    }

    @Override
    public Number java2DToValue(int pixel) {
        // The pixel is shifted by the axis offset and then mapped linearly from m_MinValue;
        // calcScale must have set m_MinValue first, because unboxing a null Long fails.
        int pixelPos = pixel + getOffset();
        long result = Math.round((m_MinValue + pixelPos * m_ValuePerPixel));
        return result;
    }

    @Override
    public int valueToJava2D(long value) {
        long deltaToStart = value - m_MinValue;
        // This is the inverse of java2DToValue: the offset is subtracted after scaling, so a pixel
        // round-trips through both methods.
        return (int) Math.round(deltaToStart * m_PixelPerValue) - getOffset();
    }

    @Override
    public int valueToJava2D(Number value) {
        return valueToJava2D(value.longValue());
    }

    @Override
    public int valueToJava2D(int value) {
        return valueToJava2D((long) value);
    }

    @Override
    public int valueToJava2D(float value) {
        // Float values lose their fraction in the cast before mapping.
        return valueToJava2D((long) value);
    }

    private void calcScale() {
        long minValue = getOriginalMinValue().longValue();
        long maxValue = getOriginalMaxValue().longValue();
        // Negative start times are clamped to zero.
        if (minValue < 0) {
            minValue = 0;
        }
        if (maxValue > Long.MAX_VALUE) {
            maxValue = Long.MAX_VALUE;
        }

        long delta = maxValue - minValue;

        // There is one tick per 40 px preferred distance, with at least two; a 400 px axis targets
        // 10 ticks.
        int targetTickCount = getLength() / getPreferredTickDistance();
        targetTickCount = Math.max(2, targetTickCount);

        DateScaleEnum topScale = DateAxis.findBestScale(delta, targetTickCount);
        m_FirstLineScale = topScale;
        // The second and third lines use the next full scales above the chosen one, and either may
        // be None.
        m_SecondLineScale = m_FirstLineScale.getNextFullScale();
        m_ThirdLineScale = m_SecondLineScale.getNextFullScale();
        // The range is snapped outward to whole units of the top scale, so first-line ticks fall
        // exactly on both range ends.
        m_MinValue = DateScaleEnum.roundDown(m_FirstLineScale, minValue);
        m_MaxValue = DateScaleEnum.roundUp(m_FirstLineScale, maxValue);
        long finalDelta = m_MaxValue - m_MinValue;
        if (finalDelta > 0) {

            m_FirstTickCount = (int) (finalDelta / m_FirstLineScale.getTime());
            m_SecondTickCount = 0;
            m_ThirdTickCount = 0;

            if (!DateScaleEnum.None.equals(m_SecondLineScale)) {
                // Coarser lines get two ticks beyond the quotient, because their boundaries need
                // not match the snapped range; 2.5 periods gives 4 ticks.
                m_SecondTickCount = (int) (finalDelta / m_SecondLineScale.getTime());
                m_SecondTickCount++;
                m_SecondTickCount++;
                m_SecondTickCount = Math.max(1, m_SecondTickCount);
                // don't paint the remaining-line if we have 3 or fewer ticks
            }

            // This also triggers when the second line is None, because its count stays 0, so the
            // third line is dropped too.
            if (m_SecondTickCount <= 3) {
                m_ThirdLineScale = DateScaleEnum.None;
            }

            if (!DateScaleEnum.None.equals(m_ThirdLineScale)) {
                m_ThirdTickCount = (int) (finalDelta / m_ThirdLineScale.getTime());
                m_ThirdTickCount++;
                m_ThirdTickCount++;
                m_ThirdTickCount = Math.max(1, m_ThirdTickCount);
            }

            // Pixel-per-tick is the integer share of the length for each first-line tick, and the
            // factors map the range onto tick count × pixel-per-tick, which can fall short of the
            // length; 400 px and 7 ticks give 57 px and a 399 px span.
            updatePixelPerTick(getLength() / m_FirstTickCount);

            m_ValuePerPixel = (double) (m_MaxValue - m_MinValue) / (m_FirstTickCount * getPixelPerTick());
            m_PixelPerValue = (double) (m_FirstTickCount * getPixelPerTick()) / (m_MaxValue - m_MinValue);

            // The count is raised only after the factors are computed, so the tick on the closing
            // boundary is painted too: n intervals need n+1 ticks.
            m_FirstTickCount++;
        } else {
            // On an empty or inverted range, the line scales and m_MinValue/m_MaxValue have
            // already been replaced, while the tick counts and factors keep their previous values.
            Logger.getLogger(DateAxis.class.getName()).log(Level.WARNING,
                    "skipped scale calc, because max = min! Probably corrupt data ...");
        }
    }

    @Override
    protected int getPreferredTickDistance() {
        return 40;
    }

    @Override
    public void removeFollowingAxes() {
        // do nothing, no following axes
        return;
    }

    @Override
    public String formatValue(Number value) {
        // Single values get no text, because labels come from DateScaleEnum formatting in
        // paintLine.
        return "";
    }

    @Override
    public String formatDifference(Number first, Number last) {
        DateScaleEnum m_FirstLineScale = this.m_FirstLineScale;

        // Reports the span between the two times as a length string, whatever scales are currently
        // chosen.
        return DateScaleEnum.formatlengthString(last.longValue() - first.longValue());
    }

   
}
