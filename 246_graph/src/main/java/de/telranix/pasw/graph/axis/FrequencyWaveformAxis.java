/*
 * Maps measured values on a graph axis to pixel positions and back, and paints tick marks and
 * labels, with the tick step taken from the wave time of a grid frequency read from NetBeans
 * module preferences. A scale update first widens a zero-width range. It then either fits a tick
 * step to a preferred tick distance (calcScale) or spreads a fixed pixel-per-tick grid over the
 * length (distributeOverLength). Both set m_ValuePerTick, m_MinValue and m_MaxValue, which the
 * conversion, tick and painting methods read afterwards. The SI prefix chosen for the largest
 * absolute bound then scales all painted labels, while the number format and prefix set are fixed
 * by the first setValueFormatter call.
 */
package de.telranix.pasw.graph.axis;

import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.core.api.IGraphValueFormatContext;
import de.telranix.pasw.graph.settings.FrequencyEnum;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.EnumSet;
import java.util.Optional;
import java.util.function.Predicate;

import org.openide.util.NbPreferences;

/**
 * Axis whose tick distances are derived from the wave time of the configured
 * default grid frequency.
 */
public class FrequencyWaveformAxis extends AbstractAxis {

    /**
     * Default prefix set; because it holds a single entry, findMagnitude returns that prefix for
     * every value.
     */
    private static final EnumSet<SiPrefix> SUPPORTED_SIPREFIX = EnumSet.of(SiPrefix.MILLI);
    private static final DecimalFormat DEFAULT_FORMAT;
    private static final String DIFF_FORMAT = "%s%s";
    private static final String DISPLAY_FORMAT = "%s%s %s";
    private static final DecimalFormat HORIZONTAL_FORMAT;

    /**
     * Decimal logs of 2 and 5 split the fractional part of a tick-size logarithm into the bands
     * used by findNearestTickDistance.
     */
    private static final double LOG2 = Math.log10(2d);
    private static final double LOG5 = Math.log10(5d);

    private static final int DEFAULT_DECIMAL_FRAC = 2;

    static {
        DecimalFormat horzFormat = new DecimalFormat();
        horzFormat.setMinimumFractionDigits(DEFAULT_DECIMAL_FRAC);
        horzFormat.setMaximumFractionDigits(DEFAULT_DECIMAL_FRAC);
        HORIZONTAL_FORMAT = horzFormat;

        DecimalFormat defFormat = new DecimalFormat();
        defFormat.setMinimumFractionDigits(DEFAULT_DECIMAL_FRAC);
        defFormat.setMaximumFractionDigits(DEFAULT_DECIMAL_FRAC);
        DEFAULT_FORMAT = horzFormat;
    }
    private double m_ValuePerTick = 1;
    /**
     * Prefix for the axis labels, recomputed at each scale update from the largest absolute axis
     * bound; starts without a prefix.
     */
    private SiPrefix m_Magnitude = SiPrefix.NO;
    private Double m_MinValue;
    private Double m_MaxValue;

    private Optional<DecimalFormat> m_DF = Optional.empty();
    private Optional<EnumSet<SiPrefix>> m_ScaleRanges = Optional.empty();
    
    /**
     * Static, so it is shared by all instances; each constructor overwrites it from the
     * preference, and the static findNearestTickDistance reads it.
     */
    static private FrequencyEnum m_Freq;
    
    public FrequencyWaveformAxis() {
        super();
        // Reads the stored frequency name, defaulting to HZ_50; Enum.valueOf throws
        // IllegalArgumentException if the stored name matches no constant.
        m_Freq = FrequencyEnum.valueOf(NbPreferences.forModule(Graph.class).get("PASW.GraphDefaultFrequency", FrequencyEnum.HZ_50.name()));
    }

    /**
     * AbstractAxis initialization.
     *
     * @param axisOrientation orientation of the axis.
     * @param unit the measurement unit of the axis.
     * @param length the axis length.
     */
    @org.netbeans.api.annotations.common.SuppressWarnings("PMD.ConstructorCallsOverridableMethod")
    public FrequencyWaveformAxis(AxisOrientation axisOrientation, String unit, int length) {
        super(axisOrientation, unit, length);
        m_Freq = FrequencyEnum.valueOf(NbPreferences.forModule(Graph.class).get("PASW.GraphDefaultFrequency", FrequencyEnum.HZ_50.name()));
        // Computes the scale here so m_MinValue and m_MaxValue are set before any conversion
        // unboxes them.
        updateScaleInt();
    }

    @Override
    public void setValueFormatter(Optional<IGraphValueFormatContext> valueFormatCtx) {
        synchronized (this) {
            // orElseGet only builds a format while none is set, so the first call's context fixes
            // the fraction digits and later calls leave them unchanged; digits default to 2 when
            // the context or its value is empty.
            m_DF = Optional.of(m_DF.orElseGet(() -> {
                DecimalFormat df = new DecimalFormat();
                df.setMaximumFractionDigits(valueFormatCtx.flatMap(t -> t.getMaximumFractionDigits()).orElse(DEFAULT_DECIMAL_FRAC));
                df.setMinimumFractionDigits(valueFormatCtx.flatMap(t -> t.getMinimumFractionDigits()).orElse(DEFAULT_DECIMAL_FRAC));
                return df;
            }));
            // Same first-call rule for the prefix set, falling back to SUPPORTED_SIPREFIX.
            m_ScaleRanges = Optional.of(m_ScaleRanges.orElseGet(() -> valueFormatCtx.flatMap(t -> t.getScaleRange()).orElse(SUPPORTED_SIPREFIX)));
        }
    }

    private DecimalFormat getDecimalFormat() {
        return m_DF.orElse(DEFAULT_FORMAT);
    }

    /**
     * Calculates the distance between the ticks.
     *
     * @param delta range of the axis.
     * @param targetTickCount the aimed tick number.
     * @return the distance between two ticks.
     */
    public static double findNearestTickDistance(double delta, int targetTickCount) {
        // The average span per tick is split by log10 into a power of ten and a fraction; the
        // fraction picks 200, 500 or 1000 times the scaled half wave time, and the power of ten
        // rescales it. Example delta=1, targetTickCount=50: log10(0.02)-1e-6 is about -1.698971;
        // truncation gives tens=-1 and fraction -0.698971, which is corrected to 0.301029 with
        // tens=-2. That fraction is below LOG2, so the result is halfWave*200*0.01 = 2*halfWave.
        double deltaPerTick = delta / targetTickCount;

        // Eine Korrektur von -1e-6 scheint notwendig zu sein (weil es unter der
        // 16-Genauigkeit nicht mehr korrekt gehen kann) um
        // die Berechnung f√ºr delta=1, tickCount=50 auf 0.02 zu bekommen,
        // stattdessen liefert der log eine Zahl ein wenig
        // unterhalb 1, und sqrt sagt dann 0.009999999999...

        double log = Math.log10(deltaPerTick) - 1e-6;

        //Divide deltaPerTick by the greatest possible power of 10
        int tens = (int) log;
        log -= tens;   // just fractional part, in [0..1]
        // The int cast truncates toward zero, so a negative log leaves a negative fraction;
        // borrowing one from tens moves it into [0, 1).
        if (log < 0) { // in case of the fraction is negative
            log += 1;
            tens -= 1;
        }

        double scale;

        double fullWaveTimeSeconds = m_Freq.getFullWaveTimeSeconds();
        double tickScaleFactorInRelationTo50Hz = m_Freq.getTickScaleFactorInRelationTo50Hz();

        // The returned step is 2, 5 or 10 times this half wave time, times a power of ten.
        double scaledHalfWaveTime = fullWaveTimeSeconds * tickScaleFactorInRelationTo50Hz / 2;
        
        if (log < LOG2) {
            scale = scaledHalfWaveTime * 200.0;
        } else if (log < LOG5) {
            scale = scaledHalfWaveTime * 500.0;
        } else {
            scale = scaledHalfWaveTime * 1000.0;
        }

        //Calculate tick increment for deltaPerTick
        scale *= Math.pow(10.0, tens);
        
        return scale;
    }

    /**
     * Get the maximum axis value.
     *
     * @return maximum axis value.
     */
    @Override
    public Number getMaxValue() {
        // Null until a scale update has run.
        return m_MaxValue;
    }

    /**
     * Get the minimum axis value.
     *
     * @return minimum axis value.
     */
    @Override
    public Number getMinValue() {
        return m_MinValue;
    }

    private void updateScaleInt() {
        // Equal bounds give zero delta, whose log10 is negative infinity, so the range is widened
        // through scaleAxis by 0.5 on each side, or by one ulp of the value if that is larger.
        if (getOriginalMinValue().doubleValue() == getOriginalMaxValue().doubleValue()) {
            //Zero Range
            double diff = 0.5;
            diff = Math.max(Math.ulp(getOriginalMinValue().doubleValue()), diff);
            scaleAxis(getOriginalMinValue().doubleValue() - diff, getOriginalMinValue().doubleValue() + diff);
        }
        // With a fixed pixel spacing, the value step is derived from the length; otherwise the
        // step is fitted first and the pixel spacing follows.
        if (isPixelPerTickFixed()) {
            distributeOverLength();
        } else {
            calcScale();
        }
        updateFollowingAxes();
        
        // determine largest absolute value
        double maxAbs = Math.abs(getMaxValue().doubleValue());
        double minAbs = Math.abs(getMinValue().doubleValue());
        m_Magnitude = findMagnitude(Math.max(maxAbs, minAbs));
    }

    /**
     * Update the axis scale.
     */
    @Override
    protected void updateScale() {
        updateScaleInt();
    }

    /**
     * Get the calculated axis size in pixels
     *
     * @param frc the font render context.
     * @return the axis size in pixels.
     */
    @Override
    public int getCalculatedSize(FontRenderContext frc) {
        int result = 0;
        // The widest expected label, a five-digit value with two decimals plus either suffix, sets
        // the room needed.
        Rectangle2D posBBox = LABEL_FONT.getStringBounds("99999.99" + getPositiveSufix(), frc);
        Rectangle2D negBBox = LABEL_FONT.getStringBounds("99999.99" + getNegativeSufix(), frc);
        int posRes = 0;
        int negRes = 0;
        switch (this.getOrientation()) {
            case Top:
            case Bottom:
                // Horizontal axes reserve three label heights plus a margin, which leaves room for
                // the staggered second row of labels.
                posRes = posBBox.getBounds().height * 3 + 8;
                negRes = negBBox.getBounds().height * 3 + 8;
                break;
            default:
                posRes = posBBox.getBounds().width + 8 + posBBox.getBounds().height;
                negRes = negBBox.getBounds().width + 8 + negBBox.getBounds().height;
                break;
        }
        result = Math.max(posRes, negRes);
        return result;
    }

    /**
     * Get the axis position of a specific tick.
     *
     * @param tick the tick id.
     * @return the axis tick position.
     */
    @Override
    public int getTickPosition(int tick) {
        // Ticks sit at multiples of the pixel spacing, shifted back by the offset remainder so
        // that scrolling moves the grid; e.g. 40 px per tick, offset 50 and tick 2 give 80-10=70.
        // Vertical axes count up from the bottom edge.
        int result = tick * getPixelPerTick();
        switch (getOrientation()) {
            case Top:
            case Bottom:
                result -= getOffset() % getPixelPerTick();
                break;
            default:
                result = getLength() - result - getOffset() % getPixelPerTick();
                break;
        }
        return result;
    }

    /**
     * Get tick count of axis.
     *
     * @return the tick count.
     */
    @Override
    public int getTicks() {
        // Counts both end ticks, e.g. length 400 at 40 px gives 11.
        return getLength() / getPixelPerTick() + 1;
    }

    /**
     * Get the tick id for the axis middle.
     *
     * @return the tick id for the axis middle.
     */
    @Override
    public int getZeroTick() {
        int result = 0;
        // -1 means zero lies outside the range; otherwise e.g. minimum -4 with step 2 gives tick
        // 2. Both bounds are unboxed, so a scale must already exist.
        if (m_MinValue > 0 || m_MaxValue < 0) {
            result = -1;
        } else {
            result = (int) Math.abs(m_MinValue / m_ValuePerTick);
        }
        return result;
    }

    /**
     * Convert axis-position to axis-value.
     *
     * @param pixel axis-position in pixel.
     * @return the axis-value of the axis-position.
     */
    @Override
    public Number java2DToValue(int pixel) {
        // Inverse of valueToJava2D: the pixel plus offset (mirrored from the bottom on vertical
        // axes) times value per pixel, added to m_MinValue. The result is a boxed Double, which
        // the casts in calcScale and distributeOverLength rely on.
        double valuePerPixel = m_ValuePerTick / getPixelPerTick();
        int pixelPos = pixel;
        switch (getOrientation()) {
            case Top:
            case Bottom:
                pixelPos += getOffset();
                break;
            default:
                pixelPos = getLength() - pixelPos - getOffset();
                break;
        }
        return m_MinValue + pixelPos * valuePerPixel;
    }

    /**
     * Paint the (left or right) vertical axis.
     *
     * @param graphics the SwingGraphics
     */
    @Override
    protected void paintVertical(Graphics2D graphics) {
        int size = getSize(graphics.getFontRenderContext());
        // Half the ascent centres each label on its tick; the bottom label (tick 0) is raised to
        // sit above its tick, and the top label is lowered so it stays inside the axis.
        int fontHeight = graphics.getFontMetrics().getAscent() / 2;
        int tickCount = getTicks();
        int fontStart = 0;
        int lineStart = 0;
        int lineEnd = 0;
        // Right axes draw ticks from the inner edge and place labels after an 8 px gap; left axes
        // draw ticks at the far edge next to the graph.
        switch (getOrientation()) {
            case Right:
                fontStart = 8;
                lineStart = 7;
                lineEnd = 0;
                break;
            default:
                fontStart = graphics.getFontMetrics().getHeight();
                lineStart = size - 7;
                lineEnd = size;
                break;
        }
        for (int tick = 0; tick < tickCount; tick++) {
            int tickPos = getTickPosition(tick);
            // Skips ticks that the offset shifted outside the axis.
            if (tickPos <= getLength() && tickPos >= 0) {
                graphics.drawLine(lineStart, tickPos, lineEnd, tickPos);
                // Labels are divided by the axis prefix magnitude, so the unit returned by
                // getDisplayedUnit applies to them.
                String txt = formatValue(getDecimalFormat(), convertToDisplay(java2DToValue(tickPos)));
                int fontPos = tickPos + fontHeight;
                if (tick == 0) {
                    fontPos -= fontHeight;
                }
                if (tick == tickCount - 1) {
                    fontPos += fontHeight;
                }
                graphics.drawString(txt, fontStart, fontPos);
            }
        }
    }

    /**
     * Paint the (upper or lower) horizontal axis.
     *
     * @param graphics the SwingGraphics
     */
    @Override
    @org.netbeans.api.annotations.common.SuppressWarnings("IM_BAD_CHECK_FOR_ODD")
    protected void paintHorizontal(Graphics2D graphics) {
        int size = getSize(graphics.getFontRenderContext());
        int fontHeight = graphics.getFontMetrics().getAscent();
        int tickCount = getTicks();
        int fontStart = 0;
        int lineStart = 0;
        int lineEnd = 0;
        int offset = 0;
        switch (getOrientation()) {
            case Top:
                fontStart = size - 8;
                lineStart = size - 7;
                lineEnd = size;
                offset = -fontHeight;
                break;
            default:
                fontStart = 8 + fontHeight;
                lineStart = 7;
                lineEnd = 0;
                offset = fontHeight;
                break;
        }

        for (int tick = 0; tick < tickCount; tick++) {
            int tickPos = getTickPosition(tick);
            if ((tickPos <= getLength()) && (tickPos >= 0)) {
                int delta = 0;
                // stagger every second label to avoid overlapping texts
                if ((tick % 2) == 1) {
                    delta += offset;
                }
                // The tick line of a staggered label starts further out by the same offset, so it
                // reaches the moved label.
                graphics.drawLine(tickPos, lineStart + delta, tickPos, lineEnd);
                String txt = formatValue(HORIZONTAL_FORMAT, convertToDisplay(java2DToValue(tickPos)));
                int txtLen = LABEL_FONT.getStringBounds(txt, graphics.getFontRenderContext()).getBounds().width;
                // Centres the label on the tick using its width in LABEL_FONT.
                int fontPos = tickPos - txtLen / 2;
                graphics.drawString(txt, fontPos, fontStart + delta);
            }
        }
    }

    /**
     * A non-empty negative suffix replaces the minus sign, with the absolute value formatted and
     * the suffix appended; otherwise the positive suffix follows the signed value.
     */
    public String formatValue(DecimalFormat decFormat, float value) {
        String prefix;
        float displayValue;
        if (!getNegativeSufix().isEmpty() && value < 0) {
            prefix = getNegativeSufix();
            displayValue = Math.abs(value);
        } else {
            prefix = getPositiveSufix();
            displayValue = value;
        }
        return decFormat.format(displayValue) + prefix;
    }

    /**
     * Convert value to axis-position.
     *
     * @param value the value to convert.
     * @return the axis-position of the value.
     */
    @Override
    public int valueToJava2D(float value) {
        double pixelPerValue = getPixelPerTick() / m_ValuePerTick;
        // Rounded to the nearest pixel; e.g. 40 px per tick and step 2 give 20 px per unit, so
        // value 1 with minimum -4 lands at 100 before the offset is applied.
        int result = (int) (Math.round((value - m_MinValue) * pixelPerValue));
        switch (getOrientation()) {
            case Top:
            case Bottom:
                result = result - getOffset();
                break;
            default:
                result = getLength() - result - getOffset();
                break;
        }
        return result;
    }

    /**
     * Convert value to axis-position.
     *
     * @param value the value to convert.
     * @return the axis-position of the value.
     */
    @Override
    public int valueToJava2D(Number value) {
        return valueToJava2D(value.floatValue());
    }

    @Override
    public int valueToJava2D(long value) {
        return valueToJava2D((float) value);
    }

    @Override
    public int valueToJava2D(int value) {
        return valueToJava2D((float) value);
    }

    private void calcScale() {
        double minValue = getOriginalMinValue().doubleValue();
        double maxValue = getOriginalMaxValue().doubleValue();
        if (isCenterZero()) {
            maxValue = Math.max(Math.abs(minValue), Math.abs(maxValue));
            minValue = -maxValue;
        }
        double delta = maxValue - minValue;

        // Without center-zero at least 2 ticks are requested. With it, at least 1 tick is
        // requested.
        int targetTickCount = Math.max(1, getLength() / getPreferredTickDistance());
        if (!isCenterZero()) {
            targetTickCount = Math.max(2, targetTickCount);
        }
        m_ValuePerTick = findNearestTickDistance(delta, targetTickCount);

        // Java's % keeps the sign of the dividend, so a negative remainder is shifted up by one
        // step, and the minimum then rounds down to a step multiple; e.g. -3 with step 2 gives
        // remainder 1 and minimum -4.
        double deltaToScale = minValue % m_ValuePerTick;
        if (deltaToScale < 0) {
            deltaToScale += m_ValuePerTick;
        }
        m_MinValue = minValue - deltaToScale;

        // The maximum is rounded up to the next step multiple unless the original maximum already
        // is one.
        if (getOriginalMaxValue().doubleValue() % m_ValuePerTick != 0) {
            deltaToScale = maxValue % m_ValuePerTick;
            if (deltaToScale < 0) {
                deltaToScale += m_ValuePerTick;
            }
            maxValue = (maxValue - deltaToScale + m_ValuePerTick);
        }
        int tickCount = (int) ((maxValue - m_MinValue) / m_ValuePerTick);
        tickCount = Math.max(1, tickCount);
        int pixelCorrection = 0;
        // Shrinks the pixel spacing by one pixel per pass, for at most 20 passes, until the value
        // at the last pixel reaches the original maximum.
        do {
            updatePixelPerTick(getLength() / tickCount - pixelCorrection);
            m_MaxValue = (Double)java2DToValue(getMaximumPixel());
            pixelCorrection++;
        } while (m_MaxValue < getOriginalMaxValue().doubleValue() && pixelCorrection < 20);

        // For centre-zero, lowers the minimum by one more step when the minimum plus the top tick
        // value is at least two steps, which moves zero toward the middle.
        if (isCenterZero()) {
            int topTickPos = getTickPosition(getTicks() - 1);
            double valueTopTick = java2DToValue(topTickPos).doubleValue();
            if ((m_MinValue + valueTopTick) >= 2 * m_ValuePerTick) {
                m_MinValue -= m_ValuePerTick;
            }
        }
    }

    private void distributeOverLength() {
        // The tick count comes from the fixed pixel spacing, and the value step is fitted to that
        // count.
        int tickCount = getLength() / getPixelPerTick();
        double minValue = getOriginalMinValue().doubleValue();
        double maxValue = getOriginalMaxValue().doubleValue();
        if (isCenterZero()) {
            maxValue = Math.max(Math.abs(minValue), Math.abs(maxValue));
            minValue = -maxValue;
        }
        double delta = Math.abs(maxValue - minValue);
        m_ValuePerTick = findNearestTickDistance(delta, tickCount);

        double deltaMin = minValue % m_ValuePerTick;
        if (deltaMin < 0) {
            deltaMin += m_ValuePerTick;
        }
        m_MinValue = minValue - deltaMin;
        if (isCenterZero()) {
            // Sets m_MaxValue before getZeroTick, which unboxes it. The zero tick is then moved to
            // about half the tick count; e.g. 10 ticks with zero at tick 2 lowers the minimum by 3
            // steps.
            m_MaxValue = (Double)java2DToValue(getMaximumPixel());
            int zeroTick = getZeroTick();
            zeroTick = tickCount / 2 - zeroTick;
            m_MinValue -= zeroTick * m_ValuePerTick;
        }

        // Recomputed because the minimum may have moved.
        m_MaxValue = (Double)java2DToValue(getMaximumPixel());
    }

    @Override
    public void removeFollowingAxes() {
    }

    @Override
    public String formatValue(Number value) {
        String result = "";
        double dispValue = value.doubleValue();
        // NaN shows as a dash. Otherwise the value is scaled by its own prefix rather than the
        // axis prefix, followed directly by that prefix and the unit, then a space and the suffix.
        if (!Double.isNaN(dispValue)) {
            SiPrefix magnitude = findMagnitude(dispValue);
            String prefix;
            if (!getNegativeSufix().isEmpty() && dispValue < 0) {
                prefix = getNegativeSufix();
                dispValue = Math.abs(dispValue);
            } else {
                prefix = getPositiveSufix();
            }
            String valueString = getDecimalFormat().format(dispValue / magnitude.getMagnitude());
            result = String.format(DISPLAY_FORMAT, valueString, magnitude.getPrefix() + this.getUnit(), prefix);
        } else {
            result = "-";
        }
        return result;
    }

    @Override
    public String formatDifference(Number first, Number last) {
        // Signed first minus last, with its own prefix and no suffix.
        double diffValue = first.doubleValue() - last.doubleValue();
        SiPrefix magnitude = findMagnitude(diffValue);
        String valueString = getDecimalFormat().format(diffValue / magnitude.getMagnitude());
        return String.format(DIFF_FORMAT, valueString, magnitude.getPrefix() + getUnit());
    }

    private float convertToDisplay(Number number) {
        return number.floatValue() / (float) m_Magnitude.getMagnitude();
    }

    @Override
    protected String getDisplayedUnit() {
        return m_Magnitude.getPrefix() + getUnit();
    }

    private SiPrefix findMagnitude(double value) {
        // With the default single-prefix set, every value gets MILLI. With several prefixes, any
        // one that scales the value into [1, 1000) is chosen; zero is treated as 1 so that it
        // still matches.
        EnumSet<SiPrefix> range = m_ScaleRanges.orElse(SUPPORTED_SIPREFIX);
        SiPrefix prefixToReturn;

        if (range.isEmpty()) {
            prefixToReturn = SiPrefix.NO;
        } else if (range.size() == 1) {
            prefixToReturn = range.iterator().next();
        } else {
            double cleanedValue = (value == 0) ? 1 : Math.abs(value);
            Optional<SiPrefix> perfectScale = range.stream().filter(predFindPerfectSiPrefix(cleanedValue)).findAny();
            prefixToReturn = perfectScale.orElseGet(() -> findNearestSiPrefix(cleanedValue, range));
        }

        return prefixToReturn;
    }

    private static Predicate<SiPrefix> predFindPerfectSiPrefix(double value) {
        return (SiPrefix val) -> {
            double scaled = (value) / val.getMagnitude();
            return scaled >= 1d && scaled < 1000d;
        };
    }

    private static SiPrefix findNearestSiPrefix(double value, EnumSet<SiPrefix> range) {
        // A value below the magnitude of the first prefix in enum order takes that prefix; any
        // other value takes the last prefix, because no prefix fitted [1, 1000).
        SiPrefix smallestSiPrefix = range.iterator().next(); //Take the smallest element

        double scaled = (value) / smallestSiPrefix.getMagnitude();
        return scaled < 1d ? smallestSiPrefix : range.stream().reduce((previous, current) -> current).get(); // otherwise take the last (largest) element
    }
}
