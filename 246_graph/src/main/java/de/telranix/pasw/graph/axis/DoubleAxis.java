/*
 * Maps double values onto a pixel axis of fixed length, picks a tick step of 1, 2 or 5 times a
 * power of ten, and paints tick lines with labels. Each scale update (from the constructor or
 * updateScale) runs updateScaleInt. It widens a zero-width range, then fits either the value step
 * (calcScale) or the pixel step (distributeOverLength), and stores one SI prefix for all tick
 * labels. The corrected bounds, m_ValuePerTick and the pixels per tick are shared state that the
 * conversion, tick and paint methods all read. Formatting of single values and differences picks a
 * prefix per value from the configured range.
 */
package de.telranix.pasw.graph.axis;

import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.graph.core.api.IGraphValueFormatContext;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.EnumSet;
import java.util.Optional;
import java.util.function.Predicate;

/**
 * Axis for presentation of double values
 *
 */
@org.netbeans.api.annotations.common.SuppressWarnings( "PMD.TooManyMethods" )
public class DoubleAxis extends AbstractAxis
{
    /**
     * Default prefix range when no value format context supplies one; EnumSet.range includes both
     * ends, MILLI through GIGA.
     */
    private static final EnumSet<SiPrefix> SUPPORTED_SIPREFIX = EnumSet.range(SiPrefix.MILLI, SiPrefix.GIGA);
    private static final DecimalFormat DEFAULT_FORMAT;
    /**
     * Difference text: the number directly followed by prefix and unit, with no space and no sign
     * suffix.
     */
    private static final String        DIFF_FORMAT = "%s%s";
    /**
     * Display text: the number, prefix plus unit, a space, then the sign suffix chosen in
     * formatValue(Number).
     */
    private static final String        DISPLAY_FORMAT = "%s%s %s";
    private static final DecimalFormat HORIZONTAL_FORMAT;
    /**
     * Thresholds on the fractional part of a base-10 logarithm: below LOG2 the tick step rounds up
     * to 2, below LOG5 to 5, otherwise to 10, each times a power of ten.
     */
    private static final double        LOG2 = Math.log10( 2.0 );
    private static final double        LOG5 = Math.log10( 5.0 );
    private static final int           DEFAULT_DECIMAL_FRAC = 2;


    /**
     * Starts at 1 and is overwritten by every scale update; it is also the divisor in getZeroTick.
     */
    private double                      m_ValuePerTick = 1;                         // Source value per tick
    /**
     * Chosen from the larger absolute corrected bound, so all tick labels share one prefix through
     * convertToDisplay and getDisplayedUnit.
     */
    private SiPrefix                    m_Magnitude = SiPrefix.NO;                  // FP value magnitude for severe prefixing
    /**
     * Boxed and null until the first scale update; getZeroTick, java2DToValue and valueToJava2D
     * unbox the bounds, so they need a prior update.
     */
    private Double                      m_MinValue;                                 // Corrected min value (left bound)
    private Double                      m_MaxValue;                                 // Corrected max value (right bound)
    /**
     * Empty until setValueFormatter runs; while empty, getDecimalFormat and findMagnitude fall
     * back to DEFAULT_FORMAT and SUPPORTED_SIPREFIX.
     */
    private Optional<DecimalFormat>     m_DF = Optional.empty();
    private Optional<EnumSet<SiPrefix>> m_ScaleRanges = Optional.empty();


    static {
        // Tick labels on horizontal axes always use exactly two fraction digits, whatever value
        // format context is set.
        final DecimalFormat horzFormat = new DecimalFormat();

        horzFormat.setMinimumFractionDigits( DEFAULT_DECIMAL_FRAC );
        horzFormat.setMaximumFractionDigits( DEFAULT_DECIMAL_FRAC );
        HORIZONTAL_FORMAT = horzFormat;


        final DecimalFormat defFormat = new DecimalFormat();

        defFormat.setMinimumFractionDigits( DEFAULT_DECIMAL_FRAC );
        defFormat.setMaximumFractionDigits( DEFAULT_DECIMAL_FRAC );
        DEFAULT_FORMAT = horzFormat;
    }


    //////////////////////////////
    // Create / close
    //////////////////////////////

    /**
     * Default constructor is not suppressed
     */
    public DoubleAxis()
    {
        // Leaves the corrected bounds null, so updateScale must run before any value conversion.
        super();
    }

    /**
     * Constructor for axis. Dimensions will not be changed.
     *
     * @param axisOrientation  what direction is the axis orientated to.
     * @param unit             unit for validation
     * @param length           length in java2d pixels
     */
    @org.netbeans.api.annotations.common.SuppressWarnings( "PMD.ConstructorCallsOverridableMethod" )
    public DoubleAxis( AxisOrientation axisOrientation, String unit, int length )
    {
        super( axisOrientation, unit, length );

        // Computes bounds, tick step and magnitude at once, so a fully constructed axis can
        // convert values immediately.
        this.updateScaleInt();
    }


    //////////////////////////////
    // Implementation
    //////////////////////////////

    @Override
    public void setValueFormatter( Optional<IGraphValueFormatContext> valueFormatCtx )
    {
        // Each field is filled only while still empty, so the first call's format and prefix range
        // are kept and later contexts do not replace them.
        synchronized( this )
        {
            m_DF = Optional.of( m_DF
                                .orElseGet( () -> {
                                                      final DecimalFormat df = new DecimalFormat();

                                                      // The maximum is set before the minimum; if the
                                                      // context's minimum exceeds its maximum,
                                                      // DecimalFormat raises the maximum to match. An
                                                      // empty context gives two fixed fraction digits.
                                                      df.setMaximumFractionDigits( valueFormatCtx.flatMap( t -> t.getMaximumFractionDigits() ).orElse( DEFAULT_DECIMAL_FRAC ) );
                                                      df.setMinimumFractionDigits( valueFormatCtx.flatMap( t -> t.getMinimumFractionDigits() ).orElse( DEFAULT_DECIMAL_FRAC ) );

                                                      return( df );
                                                  } )
                              );
            // An empty context, or one without a scale range, stores the default MILLI..GIGA
            // range.
            m_ScaleRanges = Optional.of( m_ScaleRanges
                                         .orElseGet( () -> valueFormatCtx.flatMap( t -> t.getScaleRange() )
                                                                         .orElse( SUPPORTED_SIPREFIX ) )
                                       );
        }
    }

    /**
     * Used for vertical tick labels, formatValue(Number) and formatDifference.
     */
    private DecimalFormat getDecimalFormat()
    {
        return( m_DF.orElse( DEFAULT_FORMAT ) );
    }

    /**
     * Returns an optimal tick distance. Optimal are distance resulting from 10, 20 or 50.
     *
     * @param delta 			difference between max and min value
     * @param recomTicks	the target tick count
     * @return 						the new distance
     */
    public static double findNearestTickDistance( double delta, int recomTicks )
    {
        // Rounds the per-tick value up to the next 1, 2 or 5 step of a power of ten by splitting
        // its logarithm into an integer exponent and a fraction. Example: delta 0.6 over 20 ticks
        // gives 0.03, log about -1.523, tens -1 and fraction -0.523. The fraction is negative, so
        // it becomes 0.477 with tens -2, which lies between LOG2 and LOG5 and gives 5 * 10^-2 =
        // 0.05.
        double deltaPerTick = delta / recomTicks;
        // The small subtraction keeps exact steps from moving up. For 10 it gives log 0.999999,
        // tens 0 and a fraction above LOG5, so the result is 10. Without it the fraction would be
        // 0 and the result 20.
        double log = Math.log10( deltaPerTick ) - 0.000001; // die -0.000001 wegen 20 -> 2E1. log dann 1.00000...

        int tens = (int)log;
        log -= tens;

        // The int cast truncates toward zero, so for values below 1 the fraction is negative;
        // borrowing one from the exponent moves it back into [0, 1).
        if( log < 0.0 )
        {
            log += 1.0;
            tens--;
        }
        double scale = 0.0;

        if    ( log < LOG2 ) { scale = 2.0; }
        else if( log < LOG5 ) { scale = 5.0; }
        else                  { scale = 10.0; }

        return( scale * Math.pow( 10.0f, tens ) );
    }

    /**
     * Corrected bound, rounded outward to the tick step, so it can lie beyond the original
     * maximum; null before any scale update.
     */
    @Override
    public Number getMaxValue()
    {
        return( m_MaxValue );
    }

    @Override
    public Number getMinValue()
    {
        return( m_MinValue );
    }

    /**
     * Order matters: the bounds are widened first, the step and corrected bounds are computed
     * next, and only then can the magnitude read getMaxValue and getMinValue.
     */
    private void updateScaleInt()
    {
        // A zero-width range would give a delta of zero and the logarithm of zero in the step
        // search. It is widened by plus and minus 0.5, or by one ulp where the value is so large
        // that 0.5 would be lost.
        if ( getOriginalMinValue().doubleValue() == getOriginalMaxValue().doubleValue() )
        {
            double diff = .5;
            diff = Math.max( Math.ulp( getOriginalMinValue().doubleValue() ), diff );
            scaleAxis( getOriginalMinValue().doubleValue() - diff, getOriginalMinValue().doubleValue() + diff );
        }

        // With a fixed pixels-per-tick the value step is fitted to the length; otherwise the pixel
        // step is fitted to a chosen value step.
        if( isPixelPerTickFixed() ) { distributeOverLength(); }
        else                        { calcScale(); }

        updateFollowingAxes();

        // Example: corrected bounds -2000 and 500 pick the prefix for 2000 for every label.
        final double maxAbs = Math.abs( getMaxValue().doubleValue() );
        final double minAbs = Math.abs( getMinValue().doubleValue() );

        m_Magnitude = findMagnitude( Math.max( maxAbs, minAbs ) );
    }

    @Override
    protected void updateScale()
    {
        updateScaleInt();
    }

    /**
     * Measures a sample label with each sign suffix and keeps the larger need. Horizontal axes
     * reserve three text heights plus 8 pixels. Vertical axes reserve the label width, 8 pixels
     * and one text height.
     */
    @Override
    public int getCalculatedSize( FontRenderContext frc )
    {
        int result = 0;

        Rectangle2D posBBox = LABEL_FONT.getStringBounds( "99999.99" + getPositiveSufix(), frc );
        Rectangle2D negBBox = LABEL_FONT.getStringBounds( "99999.99" + getNegativeSufix(), frc );
        int posRes = 0;
        int negRes = 0;

        switch( getOrientation() )
        {
            case Top:
            case Bottom:
                posRes = posBBox.getBounds().height * 3 + 8; // Genutzt wird nur die HÃ¶he des Strings
                negRes = negBBox.getBounds().height * 3 + 8;
                break;
            default:
                posRes = posBBox.getBounds().width + 8 + posBBox.getBounds().height;
                negRes = negBBox.getBounds().width + 8 + negBBox.getBounds().height;
                break;
        }
        result = Math.max( posRes, negRes );

        return( result );
    }

    /**
     * Ticks repeat every pixel-per-tick step, shifted by the offset modulo that step; vertical
     * axes count from the bottom because Java2D y grows downward. Example: 50 pixels per tick,
     * offset 120, tick 2 gives 100 - 20 = 80 horizontally, or 400 - 100 - 20 = 280 on a 400 pixel
     * vertical axis.
     */
    @Override
    public int getTickPosition( int tick )
    {
        int result = tick * getPixelPerTick();

        switch( this.getOrientation() )
        {
            case Top:
            case Bottom:
                result -= this.getOffset() % this.getPixelPerTick();
                break;
            default:
                result = this.getLength() - result - this.getOffset() % this.getPixelPerTick();
                break;
        }
        return( result );
    }

    /**
     * Counts both ends: 400 pixels at 50 per tick gives 9 ticks, at positions 0 to 400.
     */
    @Override
    public int getTicks()
    {
        return( this.getLength() / this.getPixelPerTick() + 1 );
    }

    /**
     * Returns -1 when zero lies outside the corrected range, otherwise the tick index of zero; for
     * example minimum -30 with 10 per tick gives 3. Needs a prior scale update because the bounds
     * are unboxed.
     */
    @Override
    public int getZeroTick()
    {
        int result = 0;

        if(   ( m_MinValue > 0.0 )
           || ( m_MaxValue < 0.0 ) ) { result = -1; }
        else              { result = (int)Math.abs( m_MinValue / m_ValuePerTick ); }


        return( result );
    }

    /**
     * Inverse of valueToJava2D: the pixel becomes a distance from the minimum by adding the
     * offset, mirrored on vertical axes, then scaled by value per pixel. Example: 10 per tick, 50
     * pixels per tick, offset 20, pixel 80 on a horizontal axis gives min + 100 * 0.2 = min + 20.
     * The boxed result is a Double, which the casts in calcScale and distributeOverLength rely on.
     */
    @Override
    public Number java2DToValue( int pixel )
    {
        final double valuePerPixel = m_ValuePerTick / getPixelPerTick();
        int pixelPos = pixel;

        switch( this.getOrientation() )
        {
            case Top:
            case Bottom:
                pixelPos += this.getOffset();
                break;
            default:
                pixelPos = this.getLength() - ( pixelPos ) - this.getOffset();
                break;
        }

        double result = m_MinValue + ( pixelPos * valuePerPixel );

        return( result );
    }

    /**
     * Labels use the axis-wide magnitude and the configured decimal format.
     */
    @Override
    protected void paintVertical( Graphics2D graphics )
    {
        final int size = this.getSize( graphics.getFontRenderContext() );
        int fontHeight = graphics.getFontMetrics().getAscent() / 2;
        final int tickCount = getTicks();
        int fontStart = 0;
        int lineStart = 0;
        int lineEnd = 0;

        // Marks the line start and end points
        // Marks font starting point
        switch( this.getOrientation() )
        {
            // y axis (right position)
            case Right:
                // Right-hand axis: tick lines run from x 7 to the axis edge at 0, and labels start
                // just beyond them at 8. The left-hand default ends the lines at the inner edge,
                // size, and starts labels one font height in.
                fontStart = 8;
                lineStart = 7;
                lineEnd = 0;
                break;
            // y axis (left position) used for drawing legends
            default:
                fontStart = graphics.getFontMetrics().getHeight();
                lineStart = size - 7;
                lineEnd = size;
                break;
        }

        // draw every tick as a line as well as the corresponding text
        for ( int tick = 0; tick < tickCount; ++tick )
        {
            final int tickPos = this.getTickPosition( tick );
            // Ticks pushed outside the axis by the offset are skipped.
            if ( tickPos <= this.getLength() && tickPos >= 0 )
            {
                graphics.drawLine( lineStart, tickPos, lineEnd, tickPos );
                String txt = formatValue( this.getDecimalFormat(), this.convertToDisplay( java2DToValue( tickPos ) ) );
                // A baseline half an ascent below the tick centres the label on it. Tick 0 (the
                // bottom) keeps its baseline on the tick so the text stays above the lower end.
                // The last (top) tick moves a full ascent down so it stays inside the top.
                int fontPos = tickPos + fontHeight;
                if ( tick == 0 )
                {
                    fontPos -= fontHeight;
                }
                if ( tick == tickCount - 1 )
                {
                    fontPos += fontHeight;
                }
                graphics.drawString( txt, fontStart, fontPos );
            }
        }
    }

    /**
     * Every label uses HORIZONTAL_FORMAT with two fraction digits and the axis-wide magnitude, not
     * the configured format.
     */
    @Override
    @org.netbeans.api.annotations.common.SuppressWarnings( "IM_BAD_CHECK_FOR_ODD" )
    protected void paintHorizontal( Graphics2D graphics )
    {
        final int size = this.getSize( graphics.getFontRenderContext() );
        final int fontHeight = graphics.getFontMetrics().getAscent();
        final int tickCount = this.getTicks();
        int fontStart = 0;
        int lineStart = 0;
        int lineEnd = 0;
        int offset = 0;

        // Marks the start and end point of every tick line and it's text
        switch( this.getOrientation() )
        {
            // Top axis: labels sit above the lines near the inner edge, and the negative offset
            // lifts odd-tick labels one ascent higher. On a bottom axis labels sit below the lines
            // and odd ones move one ascent lower.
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

        // Draw the tick lines and it's text
        for ( int tick = 0; tick < tickCount; ++tick )
        {
            final int tickPos = this.getTickPosition( tick );
            if ( tickPos <= this.getLength() && tickPos >= 0 )
            {
                int delta = 0;

                // Odd ticks get a longer line and a label moved by one ascent, so neighbouring
                // labels alternate between two rows.
                if ( tick % 2 == 1 )
                {
                    delta += offset;
                }
                graphics.drawLine( tickPos, lineStart + delta, tickPos, lineEnd );
                String txt = formatValue( HORIZONTAL_FORMAT, this.convertToDisplay( java2DToValue( tickPos ) ) );
                // The width is measured with LABEL_FONT to centre the text on the tick.
                int txtLen  = LABEL_FONT.getStringBounds( txt, graphics.getFontRenderContext() ).getBounds().width;
                int fontPos = tickPos - ( txtLen / 2 );
                graphics.drawString( txt, fontPos, fontStart + delta );
            }
        }
    }

    /**
     * When a negative suffix is set, negative values print as their magnitude followed by it.
     * Otherwise the positive suffix is appended and the format prints the sign. Example: with
     * negative suffix "x", -3.5 under a two-digit format gives "3.50x" where the point is the
     * decimal separator.
     */
    public String formatValue( DecimalFormat decFormat, float value )
    {
        String prefix;
        float displayValue;

        if(   !getNegativeSufix().isEmpty()
           && ( value < 0 ) )
        {
            prefix = getNegativeSufix();
            displayValue = Math.abs( value );
        }
        else
        {
            prefix = getPositiveSufix();
            displayValue = value;
        }

        return( decFormat.format( displayValue ) + prefix );
    }

    /**
     * Scales the distance from the corrected minimum into pixels, rounds it, subtracts the full
     * offset and mirrors vertical axes. Example: min 0, 10 per tick and 50 pixels per tick map
     * value 25 to 125, or to 400 - 125 = 275 on a 400 pixel vertical axis with no offset.
     */
    @Override
    public int valueToJava2D( float value )
    {
        double pixelPerValue = getPixelPerTick() / m_ValuePerTick;

        int result = (int)Math.round( ( value - m_MinValue ) * pixelPerValue );

        switch( this.getOrientation() )
        {
            case Top:
            case Bottom:
                result -= this.getOffset();
                break;
            default:
                result = this.getLength() - result - this.getOffset();
                break;
        }

        return( result );
    }

    /**
     * All overloads convert to float and use the float version.
     */
    @Override
    public int valueToJava2D( Number value )
    {
        return( this.valueToJava2D( value.floatValue() ) );
    }

    @Override
    public int valueToJava2D( long value )
    {
        return( this.valueToJava2D( (float)value ) );
    }

    @Override
    public int valueToJava2D( int value )
    {
        return( this.valueToJava2D( (float)value ) );
    }

    /**
     * Chooses a value step from the preferred pixel tick distance, rounds the bounds outward to
     * multiples of it, then fits pixels per tick to the length. Example: bounds 3 and 47, length
     * 400, preferred distance 50 give 8 ticks. 44 / 8 = 5.5 rounds to step 10, so min becomes 0
     * and max 50, with 5 ticks at 80 pixels each.
     */
    private void calcScale()
    {
        double minValue = getOriginalMinValue().doubleValue();
        double maxValue = getOriginalMaxValue().doubleValue();

        // Center zero
        if( isCenterZero() )
        {
            // Centring makes the range symmetric around zero, using the larger absolute bound.
            maxValue = Math.max( Math.abs( minValue ), Math.abs( maxValue ) );
            minValue = -maxValue;
        }

        double delta = maxValue - minValue;
        // findNearestTickDistance divides by this count, so at least one tick is requested.
        int targetTickCount = Math.max( 1, getLength() / getPreferredTickDistance() );

        // Without centered zero, use at least two ticks
        if( isCenterZero() == false )
        {
            targetTickCount = Math.max( 2, targetTickCount );
        }

        // Calculate the min / max value and how many pixels have to be cut off on top
        m_ValuePerTick = findNearestTickDistance( delta, targetTickCount );

        // Java's % keeps the sign of the dividend, so a negative remainder is raised by one step
        // to round down. For example -3 with step 10 gives 7 and a minimum of -10.
        double deltaToScale = minValue % m_ValuePerTick;

        if( deltaToScale < 0.0 ) { deltaToScale += m_ValuePerTick; }
        m_MinValue = minValue - deltaToScale;

        // The test and the rounding below both use the possibly centred maximum.
        if( ( maxValue % m_ValuePerTick ) != 0.0 )
        {
            deltaToScale = maxValue % m_ValuePerTick;

            if( deltaToScale < 0.0 ) { deltaToScale += m_ValuePerTick; }
            maxValue = maxValue - deltaToScale + m_ValuePerTick;
        }

        // Clamped to 1 so the pixel division below cannot divide by zero.
        int tickCount = (int)( ( maxValue - m_MinValue ) / m_ValuePerTick );
        tickCount = Math.max( 1, tickCount );

        int pixelCorrection = 0;

        // Each pass makes ticks one pixel narrower and recomputes the top value, until the maximum
        // pixel reaches the original maximum or 20 passes have run. updatePixelPerTick must come
        // before java2DToValue, which reads the new step.
        do
        {
            updatePixelPerTick( ( getLength() / tickCount ) - pixelCorrection );
            m_MaxValue = (Double)java2DToValue( getMaximumPixel() );

            ++pixelCorrection;
        }
        while( ( m_MaxValue < getOriginalMaxValue().doubleValue() ) && ( pixelCorrection < 20 ) );

        // move maxValue out of visible range if top-tick is not used
        if( isCenterZero() )
        {
            // Adds the value at the highest tick to the corrected minimum; when the sum is at
            // least two steps, the minimum drops one step and the maximum is recomputed for the
            // shifted range.
            final int topTickPos = getTickPosition( getTicks() - 1 );
            final double valueTopTick = java2DToValue( topTickPos ).doubleValue();

            if ((m_MinValue + valueTopTick) >= ( 2 * m_ValuePerTick ) )
            {
                m_MinValue -= m_ValuePerTick;
                m_MaxValue = (Double)java2DToValue( getMaximumPixel() );
            }
        }
    }

    /**
     * Calculate the scale, when dot per tick is already fixed.
     */
    private void distributeOverLength()
    {
        // The number of whole pixel steps that fit; the value step is then chosen so these ticks
        // cover the range.
        int tickCount = getLength() / getPixelPerTick();
        double minValue = getOriginalMinValue().doubleValue();
        double maxValue = getOriginalMaxValue().doubleValue();

        // Center zero
        if( isCenterZero() )
        {
            maxValue = Math.max( Math.abs( minValue ), Math.abs( maxValue ) );
            minValue = -maxValue;
        }


        double delta = Math.abs( maxValue - minValue );
        m_ValuePerTick = findNearestTickDistance( delta, tickCount );

        // Same negative-remainder rounding as in calcScale.
        double deltaMin = minValue % m_ValuePerTick;

        if( deltaMin < 0.0 ) { deltaMin += m_ValuePerTick; }

        m_MinValue = minValue - deltaMin;
        // Shifts the minimum by whole steps so zero lands on the middle tick. Example: 8 ticks, 10
        // per tick and minimum -10 put zero at tick 1, so the minimum drops by 3 steps to -40 and
        // zero moves to tick 4. The provisional maximum is set first because getZeroTick reads it.
        if ( isCenterZero() )
        {
            m_MaxValue = (Double)java2DToValue( getMaximumPixel() );
            int zeroTick = getZeroTick();
            zeroTick = tickCount / 2 - zeroTick;
            m_MinValue -= zeroTick * m_ValuePerTick;
        }
        // Recomputed after any shift so the maximum matches the final minimum.
        m_MaxValue = (Double)java2DToValue( getMaximumPixel() );
    }

    @Override
    public void removeFollowingAxes()
    {}

    /**
     * Unlike tick labels, picks a prefix for this one value, divides by its magnitude and builds
     * the number, prefix plus unit, a space and the sign suffix; NaN gives "-".
     */
    @Override
    public String formatValue( Number value )
    {
        String result = "";
        double dispValue = value.doubleValue();

        if ( !Double.isNaN( dispValue ) )
        {
            final SiPrefix magnitude = findMagnitude( dispValue );
            String prefix;

            if(   !getNegativeSufix().isEmpty()
               && ( dispValue < 0 ) )
            {
                prefix = getNegativeSufix();
                dispValue = Math.abs( dispValue );
            }
            else
            {
                prefix = getPositiveSufix();
            }

            final String valueString = getDecimalFormat().format( dispValue / magnitude.getMagnitude() );

            result = String.format( DISPLAY_FORMAT, valueString, magnitude.getPrefix() + this.getUnit(), prefix );
        }
        else {
            result = "-";
        }

        return( result );
    }

    /**
     * Subtracts last from first and scales the result by a prefix chosen for the difference
     * itself; no sign suffix is added.
     */
    @Override
    public String formatDifference( Number first, Number last )
    {
        final double  diffValue   = first.doubleValue() - last.doubleValue();
        final SiPrefix magnitude   = findMagnitude( diffValue );
        final String  valueString = getDecimalFormat().format( diffValue / magnitude.getMagnitude() );

        return( String.format( DIFF_FORMAT, valueString, magnitude.getPrefix() + this.getUnit() ) );
    }

    /**
     * Scales by the axis-wide magnitude so tick labels match the unit shown by getDisplayedUnit.
     */
    private float convertToDisplay( Number number )
    {
        return( number.floatValue() / (float)m_Magnitude.getMagnitude() );
    }

    @Override
    protected String getDisplayedUnit()
    {
        return( m_Magnitude.getPrefix() + getUnit() );
    }

    /**
     * Finds the best magnitude for a given value.
     *
     * Example: Value = 1234
     * The fitting magnitude would be "k".
     * "1234" will be displayed as "1.234 k".
     * If the scale range is empty, "NO" will be returned.
     *
     * @param value    the value to be searched
     * @return         the best matching magnitude.
     */
    private SiPrefix findMagnitude( double value )
    {
        // A single-element range forces that prefix whatever the value. Zero is treated as 1, so
        // it gets a prefix under which 1 scales into [1, 1000).
        final EnumSet<SiPrefix> range = m_ScaleRanges.orElse( SUPPORTED_SIPREFIX );

        final SiPrefix prefixToReturn;

        if( range.isEmpty() )
        {
            prefixToReturn = SiPrefix.NO;
        }
        else if( range.size() == 1 )
        {
            prefixToReturn = range.iterator().next();
        }
        else
        {
            final double cleanedValue = ( value == 0 ) ? 1 : Math.abs( value );
            // findAny on this sequential stream takes a prefix that scales the value into [1,
            // 1000).
            final Optional<SiPrefix> perfectScale = range.stream().filter( predFindPerfectSiPrefix( cleanedValue ) ).findAny();

            prefixToReturn = perfectScale.orElseGet( () -> findNearestSiPrefix( cleanedValue, range ) );
        }

        return( prefixToReturn );
    }

    /**
     * Matches a prefix when the value divided by its magnitude falls in [1, 1000).
     */
    private static Predicate<SiPrefix> predFindPerfectSiPrefix( double value )
    {
        return( val ->
                {
                    final double scaled = value / val.getMagnitude();

                    return( ( scaled >= 1 ) && ( scaled < 1e3 ) );
                } );
    }

    /**
     * Used when no prefix fits exactly: a value below the first prefix in the range's iteration
     * order gets that prefix, and any other value gets the last one.
     */
    private static SiPrefix findNearestSiPrefix( double value, EnumSet<SiPrefix> range )
    {
        final SiPrefix smallestSiPrefix = range.iterator().next();
        final double scaled = value / smallestSiPrefix.getMagnitude();

        return( ( scaled < 1 )
                ? smallestSiPrefix
                : range.stream().reduce( ( previous, current ) -> current ).get() );    // NOSONAR : has explicit existing value
    }
}
