/*
 * Maps an integer value range onto a pixel axis of fixed length and paints its ticks and labels.
 * updateScale picks one of two paths: calcScale chooses a step from the 1-2-5 series and derives
 * the pixel spacing of ticks, while distributeOverLength keeps a fixed pixel spacing and chooses
 * the step. Both set m_ValuePerTick and align m_MinValue down to a multiple of the step, then
 * compute m_MaxValue through java2DToValue, so the mapping methods must already see the new step
 * and minimum. Horizontal axes count pixels from the left plus the offset; other orientations
 * count upward from the bottom end.
 */
package de.telranix.pasw.application.ui.graph.axis;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

public class IntegerAxis extends AbstractAxis {

    private static final float[] LINE_STIPPLE = { 1f, 1f };

    /**
     * Dotted stroke used for every tick: one pixel wide, butt caps and miter joins (the constants
     * 0), and a dash pattern of one pixel on, one off.
     */
    private static final Stroke STIPPLE_STROKE = new BasicStroke( 1f, 0, 0, 1f, LINE_STIPPLE, 1f );

    /**
     * Holds the 1-2-5 step series over seven decades, 21 ascending entries from 1, 2, 5, 10, 20,
     * 50 up to 1000000, 2000000, 5000000; both search methods rely on this order to return the
     * smallest step that fits.
     */
    private static final int[] TICK_DISTANCES = new int[ 3 * 7 ];
    static {
        int[] mantissa = { 1, 2, 5 };
        for ( int i = 0; i < 7; i++ ) {
            TICK_DISTANCES[ 3 * i ] = mantissa[ 0 ];
            TICK_DISTANCES[ 3 * i + 1 ] = mantissa[ 1 ];
            TICK_DISTANCES[ 3 * i + 2 ] = mantissa[ 2 ];
            // Scaling all three mantissas after each row moves the series up one decade.
            mantissa[ 0 ] *= 10;
            mantissa[ 1 ] *= 10;
            mantissa[ 2 ] *= 10;
        }
    }

    private Integer m_MaxValue = 0;

    private Integer m_MinValue = 0;

    /**
     * Starts at 1 so the divisions by it in valueToJava2D and getZeroTick cannot divide by zero
     * before a scale is computed.
     */
    private int m_ValuePerTick = 1;

    /**
     * Leaves the range 0..0 with step 1; unlike the other constructor it does not call
     * updateScale.
     */
    public IntegerAxis() {
        super();
    }

    public IntegerAxis( final AxisOrientation orientation, final String title, final int length ) {
        super( orientation, title, length );
        updateScale();
    }

    /**
     * Returns the first step whose minTicks multiples reach valueSpacing, e.g. 10 ticks over a
     * spacing of 73: steps 1, 2 and 5 fall short, 10 * 10 >= 73, so 10. If even the largest step
     * is too small, it returns 1.
     */
    private static int findGreaterTickDistance( final int minTicks, final int valueSpacing ) {
        int result = 1;
        for ( int i = 0; i < TICK_DISTANCES.length; i++ ) {
            if ( minTicks * TICK_DISTANCES[ i ] >= valueSpacing ) {
                result = TICK_DISTANCES[ i ];
                break;
            }
        }
        return result;
    }

    /**
     * Returns an index into TICK_DISTANCES, not a step, or the last index if none fits. The
     * division truncates: spacing 73 and 10 ticks gives 73/10 = 7 <= 10, so index 3.
     */
    private static int findNearestTickDistance( final int valueSpacing, final int maxTicks ) {
        int result = TICK_DISTANCES.length - 1;
        for ( int i = 0; i < TICK_DISTANCES.length; i++ ) {
            if ( valueSpacing / TICK_DISTANCES[ i ] <= maxTicks ) {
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

    @Override
    public int valueToJava2D( int value ) {
        // The factor is pixels per value unit: with 20 pixels per tick and a step of 5, each unit
        // is 4 pixels, so value 13 on an axis starting at 10 lands 12 pixels from the start.
        double pixel = getPixelPerTick();
        double value_per_pixel = pixel / m_ValuePerTick;
        int offset_pixel =
                (int) Math.round( ( ( (double) value ) - m_MinValue.intValue() ) * value_per_pixel );
        switch ( getOrientation() ) {
        case Bottom:
        case Top:
            return offset_pixel + getOffset();
        default:
            // Vertical axes grow upward, so the distance is taken back from getLength(), the
            // bottom end.
            return getLength() - offset_pixel - getOffset();
        }
    }

    @Override
    public int valueToJava2D( Number value ) {
        return valueToJava2D( value.intValue() );
    };

    @Override
    public int valueToJava2D( long value ) {
        // The long and float overloads truncate to int before mapping, so 3.9f maps like 3.
        return valueToJava2D( (int) value );
    }

    @Override
    public int valueToJava2D( float value ) {
        return valueToJava2D( (int) value );
    };

    @Override
    public Number java2DToValue( int position ) {
        // Inverse of valueToJava2D: pixels from the start times value units per pixel, added to
        // the minimum and rounded; in the 4-pixel example, 12 pixels past the offset gives back 10
        // + 12 * 0.25 = 13.
        double value_per_pixel = (double) m_ValuePerTick / getPixelPerTick();
        int offset_pixel = 0;
        switch ( getOrientation() ) {
        case Bottom:
        case Top:
            offset_pixel = position - getOffset();
            break;
        default:
            offset_pixel = getLength() - position - getOffset();
            break;
        }
        return (int) Math.round( m_MinValue.intValue() + offset_pixel * value_per_pixel );
    };

    @Override
    public int getSize( FontRenderContext context ) {
        // size is based on a seven digit label "9999999"
        final Rectangle2D bound = LABEL_FONT.getStringBounds( "9999999", context );
        switch ( getOrientation() ) {
        case Bottom:
        case Top:
            // Horizontal height fits three label heights plus 8 pixels, leaving room for the
            // staggered label rows that paintHorizontal draws.
            return bound.getBounds().height * 3 + 8;
        default:
            return bound.getBounds().width + 8 + bound.getBounds().height;
        }
    };

    @Override
    public int getTicks() {
        // Counts tick positions including both ends: a length of 200 with 20 pixels per tick gives
        // 11 ticks.
        return ( getLength() / getPixelPerTick() ) + 1;
    };

    @Override
    public int getTickPosition( int i ) {
        // Only the offset modulo the tick spacing shifts the grid: offset 45 with 20 pixels per
        // tick moves every tick by 5 pixels.
        int base_pos = i * getPixelPerTick();
        switch ( getOrientation() ) {
        case Bottom:
        case Top:
            return base_pos + ( getOffset() % getPixelPerTick() );
        default:
            return getLength() - base_pos - ( getOffset() % getPixelPerTick() );
        }
    }

    @Override
    protected void paintHorizontal( Graphics2D g_2d ) {
        int size = getSize( g_2d.getFontRenderContext() );
        int height = g_2d.getFontMetrics().getAscent();
        final int ticks = getTicks();
        int axis_pos = 0;
        int short_pos_delta = 0;
        int long_pos_delta = 0;
        int text_pos = 0;
        // Top axes put ticks at the bottom edge (size) with labels above them; other horizontal
        // axes draw ticks downward from 0 with labels below.
        switch ( getOrientation() ) {
        case Top:
            text_pos = size - 8;
            short_pos_delta = size - 7;
            long_pos_delta = size;
            axis_pos = -height;
            break;
        default:
            text_pos = 8 + height + g_2d.getFontMetrics().getHeight();
            short_pos_delta = 7;
            long_pos_delta = 0;
            axis_pos = height;
        }
        for ( int i = 0; i < ticks; i++ ) {
            g_2d.setStroke( getTickStroke( i ) );
            int pos = getTickPosition( i );
            // Ticks shifted past either end by the offset are skipped.
            if ( pos > getLength() || pos < 0 ) {
                continue;
            }
            int y_add = 0;
            // Odd ticks move their label one ascent away from the tick edge and lengthen their
            // tick line by the same amount, so neighbouring labels alternate between two rows.
            if ( ( i % 2 ) == 1 ) {
                y_add += axis_pos;
            }
            g_2d.drawLine( pos, short_pos_delta + y_add, pos, long_pos_delta );
            // Each label shows the value read back from the tick's pixel, centred on the tick by
            // half its width.
            String text_value = String.format( "%d", java2DToValue( pos ) );
            g_2d.drawString( text_value,
                    pos - ( LABEL_FONT.getStringBounds( text_value, g_2d.getFontRenderContext() )
                            .getBounds().width / 2 ), text_pos + y_add );
        }
    }

    @Override
    protected void paintVertical( Graphics2D g_2d ) {
        int size = getSize( g_2d.getFontRenderContext() );
        // Half the ascent, used to centre a label's baseline on its tick.
        int height = g_2d.getFontMetrics().getAscent() / 2;
        final int ticks = getTicks();
        int text_pos = 0;
        int short_pos_delta = 0;
        int long_pos_delta = 0;
        // Right axes draw ticks from x 7 to 0 with labels from x 8; others put ticks at the right
        // edge (size) and start labels one font height in.
        switch ( getOrientation() ) {
        case Right:
            text_pos = 8;
            short_pos_delta = 7;
            long_pos_delta = 0;
            break;
        default:
            text_pos = g_2d.getFontMetrics().getHeight();
            short_pos_delta = size - 7;
            long_pos_delta = size;
        }
        for ( int i = 0; i < ticks; i++ ) {
            g_2d.setStroke( getTickStroke( i ) );
            int pos = getTickPosition( i );
            if ( pos > getLength() || pos < 0 ) {
                continue;
            }
            g_2d.drawLine( short_pos_delta, pos, long_pos_delta, pos );
            // Pads to seven characters, matching the seven-digit label width getSize reserves.
            String text_value = String.format( "%7d", java2DToValue( pos ) );
            int offset_pixel = pos + height;
            // Tick 0 is at the bottom end, so its baseline stays on the tick and the label sits
            // above it; the last tick is near the top, so its baseline drops about a full ascent
            // and the label sits below it.
            if ( i == 0 ) {
                offset_pixel = offset_pixel - height;
            }
            if ( i == ( ticks - 1 ) ) {
                offset_pixel = offset_pixel + height;
            }
            g_2d.drawString( text_value, text_pos, offset_pixel );
        }
    };

    @Override
    public Stroke getTickStroke( int tick ) {
        return STIPPLE_STROKE;
    };

    @Override
    public int getZeroTick() {
        int value = -1;
        if ( m_MinValue.intValue() <= 0 && m_MaxValue.intValue() >= 0 ) {
            value = Math.abs( m_MinValue.intValue() / m_ValuePerTick );
        }
        return value;
    };

    @Override
    public void removeFollowingAxes() {
    };

    @Override
    public String formatValue( Number value ) {
        return "";
    }

    @Override
    public String formatDifference( Number value1, Number value2 ) {
        // Integer difference as text: 7 and 3 give "4"; fractions are dropped by intValue first.
        return "" + ( value1.intValue() - value2.intValue() );
    };

    @Override
    protected void updateScale() {
        // A fixed pixel spacing leaves only the step free; otherwise both step and pixel spacing
        // are derived from the range.
        if ( !isPixelPerTickFixed() ) {
            calcScale();
        } else {
            distributeOverLength();
        }
        updateFollowingAxes();
    }

    private void calcScale() {
        int min_val = getOriginalMinValue().intValue();
        int max_val = getOriginalMaxValue().intValue();
        // Centring makes the range symmetric around zero: -23..50 becomes -50..50.
        if ( isCenterZero() ) {
            int max_mag = Math.max( Math.abs( min_val ), Math.abs( max_val ) );
            min_val = -max_mag;
            max_val = max_mag;
        }
        // determine value per Tick
        // Min: 2 and preferred Tick Distance
        int min_pixel = Math.max( 2, getLength() / getPreferredTickDistance() );
        // Range 3..76 gives spacing 73, which with 10 ticks picks index 3, a step of 10.
        int min_value = findNearestTickDistance( max_val - min_val, min_pixel );
        m_ValuePerTick = TICK_DISTANCES[ min_value ];
        // align values at tick values (this ensures that at least one grid line
        // is active)
        int offset = min_val % m_ValuePerTick;
        if ( offset < 0 ) {
            offset += m_ValuePerTick;
        }
        m_MinValue = min_val - offset;
        // The test and the rounding up to the next tick value are both applied to max_val.
        if ( max_val % m_ValuePerTick != 0 ) {
            // without the offset <m_ValuePerTick> there is not minimal one
            // grid line
            offset = max_val % m_ValuePerTick;
            if ( offset < 0 ) {
                offset += m_ValuePerTick;
            }
            // Rounds the maximum up to the next step: 76 becomes 76 - 6 + 10 = 80; an exact
            // multiple is left alone.
            max_val -= offset;
            max_val += m_ValuePerTick;
        }
        // derive the pixel per tick from the tick count (at least 3 ticks)
        int tick_count = Math.max( 3, ( max_val - m_MinValue.intValue() ) / m_ValuePerTick );
        updatePixelPerTick( getLength() / tick_count );
        if ( isCenterZero() ) {
            // now check that this axis is also positioned so that 0 is in the
            // middle
            int max_tick_value = java2DToValue( getTickPosition( getTicks() - 1 ) ).intValue();
            if ( m_MinValue.intValue() + max_tick_value == ( 2 * m_ValuePerTick ) ) {
                m_MinValue = m_MinValue.intValue() - m_ValuePerTick;
            }
        }
        // Read back from the last pixel, so the maximum reflects the final minimum and pixel
        // spacing rather than the rounded max_val.
        m_MaxValue = (Integer) java2DToValue( getMaximumPixel() );
    }

    private void distributeOverLength() {
        // The pixel spacing is fixed here, so the length decides how many ticks exist: 200 pixels
        // at 20 per tick gives 10.
        int ticks = getLength() / getPixelPerTick();
        int min_val = getOriginalMinValue().intValue();
        int max_val = getOriginalMaxValue().intValue();
        if ( isCenterZero() ) {
            int max_mag = Math.max( Math.abs( min_val ), Math.abs( max_val ) );
            min_val = -max_mag;
            max_val = max_mag;
        }
        // from tick_distances get the smallest one that covers the value
        // range with the available ticks
        m_ValuePerTick = findGreaterTickDistance( ticks, Math.abs( max_val - min_val ) );
        // align the minimal value
        int offset = min_val % m_ValuePerTick;
        if ( offset < 0 ) {
            offset += m_ValuePerTick;
        }
        m_MinValue = min_val - offset;
        // center zero axis
        if ( isCenterZero() ) {
            // rescale
            m_MaxValue = (Integer) java2DToValue( getMaximumPixel() );
            // move axis according to result
            int tick = getZeroTick();
            // Shifting the minimum by whole steps moves the zero tick to index ticks / 2: with 10
            // ticks and zero at tick 3, move is 2 and the minimum drops by two steps.
            int move = ( ticks / 2 ) - tick;
            m_MinValue = m_MinValue.intValue() - ( move * m_ValuePerTick );
        }
        // readjust the max value
        m_MaxValue = (Integer) java2DToValue( getMaximumPixel() );
    }

}
