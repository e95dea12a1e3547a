/*
 * A horizontal caption axis that places m_Ticks evenly spaced positions along its length and draws
 * every m_Step-th caption, alternating between a short line with the upper text row and a long
 * line with the lower row. setTicks, setStep and setCaptions configure it. updateScale must run
 * after the tick count or length changes, because m_PixelPerBar is only recomputed there. Value
 * conversion measures a value against ticks times 100, while java2DToValue only tells the two
 * halves of the axis apart.
 */
package de.telranix.pasw.graph.axis;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;

public class EnergyValuesAxis extends AbstractAxis
{
    /**
     * Kept as float so rounding happens only at each position, and spacing errors do not add up
     * across ticks.
     */
    private float m_PixelPerBar = 10;       // How many pixel are for 1 tick
    private String[] m_Captions = new String[0];
    private int m_Step = 1;
    private int m_Ticks;


    public EnergyValuesAxis()
    {
        setUnit( "" );
    }


    public void setTicks( int ticks )
    {
        m_Ticks = ticks;
    }

    public void setStep( int step )
    {
        m_Step = step;
    }

    public void setCaptions( String[] captions )
    {
        // Stores a copy, so later changes to the caller's array do not affect painting; a null
        // array throws.
        m_Captions = Arrays.copyOf( captions, captions.length );
    }

    /**
     * Fixed to the long extremes whatever the ticks or captions.
     */
    @Override
    public Number getMaxValue()
    {
        return( Long.MAX_VALUE );
    }

    @Override
    public Number getMinValue()
    {
        return( Long.MIN_VALUE );
    }

    @Override
    protected void updateScale()
    {
        // Example: length 500 and 10 ticks give 50 pixels per bar.
        m_PixelPerBar = getLength() / (float)getTicks();
    }

    @Override
    protected void paintHorizontal( Graphics2D graphics )
    {
        final FontRenderContext frc = graphics.getFontRenderContext();
        final int size = this.getSize( frc );
        final FontMetrics fontMetrics = graphics.getFontMetrics();
        final int fontHeight = fontMetrics.getAscent();
        final int stikethrough = (int)LABEL_FONT.getLineMetrics( "a", frc ).getStrikethroughOffset();
        int fontStart = 0;
        int lineStart = 0;
        int lineEnd = 0;
        int shortLineEnd = 0;

        // Marks the start and end point of every tick line and it's text
        switch( this.getOrientation() )
        {
            // Both orientations share the same line geometry relative to fontStart; only fontStart
            // differs.
            case Top:
                fontStart = size - fontHeight;
                lineStart = fontStart + stikethrough - fontHeight / 2;
                lineEnd = lineStart + fontHeight;
                shortLineEnd = lineStart + fontHeight / 3;
                break;
            default:
                fontStart = fontHeight;
                lineStart = fontStart + stikethrough - fontHeight / 2;
                lineEnd = lineStart + fontHeight;
                shortLineEnd = lineStart + fontHeight / 3;
                break;
        }

        // Starts with a short line and the upper text row, then switches on each drawn caption.
        boolean upper = true;

        for( int i = 0; i < getTicks(); i += m_Step )
        {
            // Draw the caption when the index is within the range
            String txt;

            // Indices past the caption array draw an empty label.
            if( i < m_Captions.length ) { txt = m_Captions[i]; }
            else                        { txt = ""; }

            // Example: with 50 pixels per bar and step 2, captions 0, 2 and 4 sit at 0, 100 and
            // 200.
            int pos = Math.round( i * m_PixelPerBar );
            int start;

            // Draw the line and the caption
            if( upper == false )
            {
                graphics.drawLine( pos, lineStart, pos, lineEnd );
                start = fontStart + fontHeight;
            }
            else {
                graphics.drawLine( pos, lineStart, pos, shortLineEnd );
                start = fontStart;
            }

            int txtLen = LABEL_FONT.getStringBounds( txt, graphics.getFontRenderContext() ).getBounds().width;
            // Centres the text on the line using the LABEL_FONT width.
            int fontPos = Math.round( pos - ( txtLen / 2f ) );

            graphics.drawString( txt, fontPos, start + fontHeight / 2 );
            upper = !upper;
        }
    }

    @Override
    protected void paintVertical( Graphics2D graphics )
    {
        throw new UnsupportedOperationException( "Not supported yet." );
    }

    @Override
    public int getCalculatedSize( FontRenderContext frc )
    {
        int result = 0;
        // Space for a short sample caption; horizontal axes reserve two text heights plus 8 for
        // the two label rows.
        final Rectangle2D box = LABEL_FONT.getStringBounds( "99H", frc );

        switch( this.getOrientation() )
        {
            case Top:
            case Bottom:
                result = box.getBounds().height * 2 + 8;
                break;
            default:
                result = box.getBounds().width + 8 + box.getBounds().height;
                break;
        }

        return( result );
    }

    /**
     * Rounds the float spacing for each tick, then applies the offset modulo getPixelPerTick and
     * mirrors vertical orientations.
     */
    @Override
    public int getTickPosition( int tick )
    {
        int result;

        result = Math.round( tick * m_PixelPerBar );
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

    @Override
    public int getTicks()
    {
        return( m_Ticks );
    }

    @Override
    public int getZeroTick()
    {
        return( 0 );
    }

    /**
     * Gives only two answers: 0 for the first half of the length, Long.MAX_VALUE for the rest.
     */
    @Override
    public Number java2DToValue( int pixel )
    {
        final Number result;

        if( pixel < ( this.getLength() / 2 ) ) { result = 0L; }
        else                               { result = Long.MAX_VALUE; }
        return( result );
    }

    @Override
    public int valueToJava2D( Number value )
    {
        return( valueToJava2D( value.longValue() ) );
    }

    @Override
    public int valueToJava2D( int value )
    {
        return( valueToJava2D( (long)value ) );
    }

    /**
     * Places value v at v / (ticks * 100) of the length, truncated, with no offset or mirroring.
     * Example: 10 ticks, length 500 and value 250 give 0.25 * 500 = 125.
     */
    @Override
    public int valueToJava2D( long value )
    {
        double relPos = (double)value / ( getTicks() * 100 );

        return( (int)( relPos * getLength() ) );
    }

    /**
     * The cast to long drops the fraction toward zero.
     */
    @Override
    public int valueToJava2D( float value )
    {
        return( valueToJava2D( (long)value ) );
    }

    @Override
    public String formatValue( Number value )
    {
        return( "" );
    }

    @Override
    public String formatDifference( Number first, Number last )
    {
        return( "" );
    }
}
