/*
 * Cos phi axis that folds the inherited original range into a range symmetric around zero and
 * labels values as inductive or capacitive by sign. updateScale measures how far the original
 * minimum and maximum lie from ±1 and keeps the larger distance as m_Delta. Both the visible
 * limits and the pixel mapping follow from m_Delta. valueToJava2D and java2DToValue are inverse
 * folds around the axis middle, and the paint methods draw five dotted ticks at quarter steps.
 * Until updateScale sets m_Delta, valueToJava2D maps every value to the axis middle.
 */
package de.telranix.pasw.application.ui.graph.axis;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * Representation of an axis for cos phi values. The axis representation calculates the values
 * from a origianl value range. After values are calculated to a symetric value range around zero, 
 * where negative values are represented as inductive and positive as capacitive.
 * 
 * 
 */
public class CosPhiAxis extends AbstractAxis {

    /**
     * Labels print the absolute value with two decimals followed by a suffix: -0.8 prints as
     * 0.80ind and 0.8 as 0.80cap.
     */
    private static final String FORMAT_IND = "%01.2find";
    private static final String FORMAT_CAP = "%01.2fcap";
    
    /**
     * Visible limits, ±1 until updateScale replaces them.
     */
    private Double m_MaxValue = 1.0;
    private Double m_MinValue = -1.0;
    
    /**
     * Larger distance of the original limits from ±1; zero makes valueToJava2D return the axis
     * middle.
     */
    private double m_Delta = 0;
    
    /**
     * Dash pattern of one pixel drawn and one pixel gap, used for every tick.
     */
    private static final float[] LINE_STIPPLE = {1.0f, 1.0f};
    private static final Stroke STIPPLE_STROKE;

    static {
        STIPPLE_STROKE = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, LINE_STIPPLE, 1f);
    }

    /**
     * Default constructor which just calls the super class constructor with default parameters
     */
    public CosPhiAxis() { }

    /**
     * Constructor for creating a cos phi axis with defined axis properties.
     */
    public CosPhiAxis(AxisOrientation orientation, String unit, int length) {
        super(orientation, unit, length);
    }

    @Override
    public int getLength() {
        // A zero length is replaced by 1, so the axis middle that java2DToValue divides by is
        // never zero.
        return super.getLength() == 0 ? 1 : super.getLength();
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
        double dMinPrimaryAxis = getOriginalMinValue().doubleValue();
        // Folds each original limit into its distance from the end for its sign: a negative v
        // becomes -1 - v, any other becomes 1 - v. For example, min -0.8 gives -0.2 and max 0.9
        // gives 0.1.
        dMinPrimaryAxis = dMinPrimaryAxis < 0 ? -1 - dMinPrimaryAxis : 1 - dMinPrimaryAxis;
        double dMaxPrimaryAxis = getOriginalMaxValue().doubleValue();
        dMaxPrimaryAxis = dMaxPrimaryAxis < 0 ? -1 - dMaxPrimaryAxis : 1 - dMaxPrimaryAxis;

        // The new min and max has the maximal absolute value of min and max primary axis
        double dDeltaRange = Math.max(Math.abs(dMaxPrimaryAxis), Math.abs(dMinPrimaryAxis));
        
        // Continuing the example, the larger distance 0.2 gives limits -0.8 and 0.8 and m_Delta
        // 0.2. The axis is symmetric even when the original limits are not.
        m_MinValue = -1 + dDeltaRange;
        m_MaxValue = 1 - dDeltaRange;
        m_Delta = dDeltaRange;
    }

    @Override
    protected void paintVertical(Graphics2D graphics) {
        int iSize = getSize(graphics.getFontRenderContext());
        int iTextOffset = graphics.getFontMetrics().getAscent() / 2;
        int iTicks = getTicks();

        int iLineXStart = 0;
        int iLineXEnd = 0;
        int iTextXPos = 0;
        // Right axes draw the tick from x 7 to the axis line at 0, with text at x 8. Otherwise the
        // tick runs from size-7 to the right edge and the text starts one font height in.
        switch (getOrientation()) {
            case Right:
                iTextXPos = 8;
                iLineXStart = 7;
                iLineXEnd = 0;
                break;
            default:
                iTextXPos = graphics.getFontMetrics().getHeight();
                iLineXStart = iSize - 7;
                iLineXEnd = iSize;
                break;
        }

        for (int iPos = 0; iPos < iTicks; iPos++) {
            // Line style
            graphics.setStroke(getTickStroke(iPos));
            int iLinePos = getTickPosition(iPos);

            if (iLinePos > getLength() || iLinePos < 0) {
                continue;
            }

            // draw tick line
            graphics.drawLine(iLineXStart, iLinePos, iLineXEnd, iLinePos);

            // Calculate string to draw
            String sValue = formatValue(java2DToValue(iLinePos));
            // Labels are centred on the tick by half the ascent. The first label keeps its
            // baseline on the tick, and the last is pushed down by another half ascent, so both
            // end labels lie just beyond the axis ends.
            int iTextYPos = iLinePos + iTextOffset;
            if (iPos == 0) {
                iTextYPos -= iTextOffset;
            }
            if (iPos == iTicks - 1) {
                iTextYPos += iTextOffset;
            }

            // Draw text
            graphics.drawString(sValue, iTextXPos, iTextYPos);
        }
    }

    @Override
    protected void paintHorizontal(Graphics2D graphics) {
        int iSize = getSize(graphics.getFontRenderContext());
        int iTextSize = graphics.getFontMetrics().getAscent();
        int iTicks = getTicks();

        int iTextYPos = 0;
        int iLineYStart = 0;
        int iLineYEnd = 0;
        int iOffsetYLabel = 0;
        // Bottom (default) axes tick from y 7 up to 0, with the baseline at 8 plus the ascent. Top
        // axes mirror this from the lower edge, and their alternate labels shift upward.
        switch (getOrientation()) {
            default:
                iTextYPos = 8 + iTextSize;
                iLineYStart = 7;
                iLineYEnd = 0;
                iOffsetYLabel = iTextSize;
                break;
            case Top:
                iTextYPos = iSize - 8;
                iLineYStart = iSize - 7;
                iLineYEnd = iSize;
                iOffsetYLabel = -iTextSize;
                break;
        }
        
        for (int iPos = 0; iPos < iTicks; iPos++) {
            // Color & style
            graphics.setStroke(getTickStroke(iPos));
            int iLinePos = getTickPosition(iPos);

            if (iLinePos > getLength() || iLinePos < 0) {
                continue;
            }

            // every second label is shifted so neighbouring labels do not overlap
            int iTextOffset = 0;
            // Odd ticks move both the label and the tick start one ascent further from the axis
            // line. With five ticks the labels alternate between two rows, and the tick grows to
            // reach the outer row.
            if (iPos % 2 == 1) {
                iTextOffset += iOffsetYLabel;
            }
            graphics.drawLine(iLinePos, iLineYStart + iTextOffset, iLinePos, iLineYEnd);
            // Calculate string to draw
            String sValue = formatValue(java2DToValue(iLinePos));
            // Label x is the tick position minus half the string width measured in LABEL_FONT,
            // which centres the text on the tick.
            graphics.drawString(sValue, iLinePos - LABEL_FONT.getStringBounds(sValue, graphics.getFontRenderContext()).getBounds().width / 2, iTextYPos + iTextOffset);
        }
    }

    @Override
    public int getSize(FontRenderContext constraints) {
        int iAxisSize = 0;
        // The axis is sized from a sample label as wide as a two-decimal number with a
        // three-letter suffix.
        Rectangle2D textBounds = LABEL_FONT.getStringBounds("9.99xxx", constraints);
        
        switch (getOrientation()) {
            case Bottom:
            case Top:
                // Horizontal axes need 8 pixels for ticks plus three text heights, room for the
                // two alternating label rows. Vertical axes need the label width plus one text
                // height.
                iAxisSize = 8 + textBounds.getBounds().height * 3;
                break;
            default:
                iAxisSize = 8 + textBounds.getBounds().width + textBounds.getBounds().height;
        }
        
        return iAxisSize;
    }

    @Override
    public int getTickPosition(int iPos) {
        // Ticks fall at quarter steps: length 400 gives 0, 100, 200, 300 and 400.
        return (int) (getLength() / 4D * iPos);
    }

    @Override
    public Stroke getTickStroke(int iPos) {
        return STIPPLE_STROKE;
    }

    @Override
    public int getTicks() {
        return 5;
    }

    @Override
    public int getZeroTick() {
        return 3;
    }

    @Override
    public Number java2DToValue(int iPixel) {
        double dAxisMiddle = getLength() / 2D;
        // Maps the pixel linearly to -m_Delta..m_Delta around the middle and then unfolds it. With
        // length 400 and m_Delta 0.2, pixel 0 gives -0.2 and then -0.8, and pixel 400 gives 0.8.
        // The middle gives 0, which counts as non-negative and becomes 1.
        double dValue = m_Delta / dAxisMiddle * (iPixel - dAxisMiddle);
        dValue = dValue < 0 ? (-1 - dValue) : (1 - dValue);
        return dValue;
    }

    @Override
    public int valueToJava2D(Number value) {
        // Number, int and long values all go through the float overload.
        return valueToJava2D(value.floatValue());
    }
    
    @Override
    public int valueToJava2D(int value) {
        return valueToJava2D((float) value);
    }

    @Override
    public int valueToJava2D(long value) {
        return valueToJava2D((float) value);
    }

    @Override
    public int valueToJava2D(float value) {
        double dAxisMiddle = getLength() / 2D;
        // Inverse of java2DToValue: the same fold, then scaling from -m_Delta..m_Delta to
        // 0..length. With length 400 and m_Delta 0.2, -0.8 folds to -0.2 and maps to pixel 0, 0.8
        // maps to 400, and both -1 and 1 map to 200.
        value = value < 0 ? (-1 - value) : (1 - value);
        if (m_Delta == 0) {
            return (int) dAxisMiddle;
        }
        return (int) (dAxisMiddle / m_Delta * value + dAxisMiddle);
    }

    @Override
    public String formatValue(Number value) {
        return formatValue(value.floatValue());
    }

    private String formatValue(float value) {
        // Zero and positive values get the capacitive suffix, negative values the inductive one.
        return String.format(value >= 0.0 ? FORMAT_CAP : FORMAT_IND, Math.abs(value));
    }
    
    @Override
    public String formatDifference(Number value1, Number value2) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
