/*
 * Draws a one-day overview axis of 24 hourly ticks and maps nanosecond timestamps to pixels by
 * their hour, minute and second in the display time zone, so the date part is ignored. updateScale
 * derives pixels per hour from the axis length, and paintHorizontal, getTickPosition and
 * valueToJava2D all read that shared value, so positions follow the length only after updateScale
 * has run. Vertical painting throws, and both formatting methods return empty strings.
 */
package de.telranix.pasw.application.ui.graph.axis;

import de.telranix.pasw.application.tools.Global;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.Calendar;

public class DayOverviewAxis extends AbstractAxis
{

    /** Dash pattern of the tick lines */
    private static final float[] LINE_STIPPLE = new float[] { 1f, 1f };
    /**
     * One-pixel dash with a one-pixel gap, returned by getTickStroke for every tick.
     */
    private static final Stroke STIPPLE_STROKE = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER, 1f, LINE_STIPPLE, 1f);

    private float m_PixelPerHour;

    public DayOverviewAxis()
    {
        // Placeholder scale until updateScale sets it from the real axis length.
        m_PixelPerHour = 10.0f;
    }

    @Override
    public Number getMaxValue()
    {
        // The range is unbounded because only the time of day of a value is used for positioning.
        return Long.MAX_VALUE;
    }

    @Override
    public Number getMinValue()
    {
        return Long.MIN_VALUE;
    }

    /* {@inheritDoc} **/
    @Override
    protected void updateScale()
    {
        // length in pixel / 24 hours
        m_PixelPerHour = getLength() / 24f;
    }

    /* {@inheritDoc} **/
    @Override
    protected void paintHorizontal(Graphics2D g)
    {
        FontRenderContext frc = g.getFontRenderContext();
        int size = getSize(frc);
        int height = g.getFontMetrics().getAscent();
        // Strikethrough offset of a sample glyph relative to the baseline, used to start each tick
        // near the vertical middle of the label text.
        int offset =
                (int)LABEL_FONT.getLineMetrics("a", frc).getStrikethroughOffset();
        int labelPos = 0, strikePos = 0, tickPos = 0;

        switch (getOrientation())
        {
        case Top:
            // At Top the label baseline sits one ascent above the far edge; otherwise it sits one
            // ascent below the near edge, and each tick then spans one ascent downward from
            // strikePos.
            labelPos = size - height;
            strikePos = labelPos + offset - height / 2;
            tickPos = strikePos + height;
            break;
        default:
            labelPos = height;
            strikePos = labelPos + offset - height / 2;
            tickPos = strikePos + height;
            break;
        }

        Stroke orig = g.getStroke();
        g.setStroke(getTickStroke(0));

        int tickPixelPos = 0;
        String label = "";
        int labelWidth = 0;
        for (int i = 0; i < 24; i++)
        {
            label = String.format("%dh", i);
            // Calculate position of stripe and draw stripe
            tickPixelPos = Math.round(i * m_PixelPerHour);
            g.drawLine(tickPixelPos, strikePos, tickPixelPos, tickPos);
            // Calculate position of label for the stripe. And draw label
            labelWidth = LABEL_FONT.getStringBounds(label, g.getFontRenderContext()).getBounds().width;

            // Centres the label in the slot after its tick: with 20 pixels per hour and a 12 pixel
            // wide label at hour 3, x = 60 + 10 - 6 = 64.
            g.drawString(label, Math.round(tickPixelPos + (m_PixelPerHour / 2.0f)
                    - (labelWidth / 2.0f)), labelPos);
        }
        g.setStroke(orig);
    }

    /* {@inheritDoc} **/
    @Override
    protected void paintVertical(Graphics2D g2d)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /* {@inheritDoc} **/
    @Override
    public int getSize(FontRenderContext context)
    {
        int size = 0;
        Rectangle2D bounds = LABEL_FONT.getStringBounds("99H", context);
        // Labels are horizontal
        switch (getOrientation())
        {
        case Bottom:
        case Top:
            // Horizontal labels need two text heights plus an 8 pixel margin, and vertical labels
            // need the sample width plus one height.
            size = 8 + 2 * bounds.getBounds().height;
            break;
        // Labels are vertical
        default:
            size = 8 + bounds.getBounds().width + bounds.getBounds().height;
            break;
        }
        return size;
    }

    /* {@inheritDoc} **/
    @Override
    public int getTickPosition(int tickNumber)
    {
        int position = 0;
        int pixel = Math.round(tickNumber * m_PixelPerHour);
        switch (getOrientation())
        {
        case Bottom:
        case Top:
            // The scroll offset modulo getPixelPerTick shifts ticks; vertical axes count pixels
            // back from the far end.
            position = pixel - (getOffset() % getPixelPerTick());
            break;
        default:
            position = getLength() - pixel - (getOffset() % getPixelPerTick());
            break;
        }
        return position;
    }

    /* {@inheritDoc} **/
    @Override
    public Stroke getTickStroke(int tickNumber)
    {
        return STIPPLE_STROKE;
    }

    @Override
    public int getTicks()
    {
        return 24;
    }

    @Override
    public int getZeroTick()
    {
        return 0;
    }

    /* {@inheritDoc} **/
    @Override
    public Number java2DToValue(int pixel)
    {
        // No real inverse: the left half maps to 0 and the right half to Long.MAX_VALUE.
        return pixel < (getLength() / 2) ? 0L : Long.MAX_VALUE;
    }

    /* {@inheritDoc} **/
    @Override
    public int valueToJava2D(Number value)
    {
        return valueToJava2D(value.longValue());
    }

    /* {@inheritDoc} */
    @Override
    public int valueToJava2D(int value)
    {
        return valueToJava2D((long)value);
    }

    /* {@inheritDoc} */
    @Override
    public int valueToJava2D(long value)
    {
        Calendar cal = Calendar.getInstance(Global.getDisplayTimeZone());
        // Values are nanoseconds, so they are divided down to milliseconds for Calendar.
        cal.setTimeInMillis(value / 1000000L);

        // Add the position out of the hours, minutes and seconds to the position of hours
        return (Math.round(cal.get(Calendar.HOUR_OF_DAY) * m_PixelPerHour)
                + (int)(cal.get(Calendar.MINUTE) * m_PixelPerHour / 60f)
                + (int)(cal.get(Calendar.SECOND) * m_PixelPerHour / 3600f));

    }

    /* {@inheritDoc} **/
    @Override
    public int valueToJava2D(float value)
    {
        // The cast drops any fractional nanoseconds before mapping.
        return valueToJava2D((long)value);
    }

    /* {@inheritDoc} **/
    @Override
    public String formatValue(Number val)
    {
        return "";
    }

    /* {@inheritDoc} **/
    @Override
    public String formatDifference(Number startVal, Number endVal)
    {
        return "";
    }

}
