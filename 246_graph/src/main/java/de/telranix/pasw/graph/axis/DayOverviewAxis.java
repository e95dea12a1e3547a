/*
 * Maps timestamps onto a single horizontal 24-hour day and ignores the date. updateScale spreads
 * 24 hourly slots over the axis length, and valueToJava2D turns a nanosecond timestamp into its
 * local time of day and places it within those slots. paintHorizontal draws one marker and a
 * centred "Nh" label for each hour. Vertical painting is unsupported.
 */
package de.telranix.pasw.graph.axis;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.Calendar;

public class DayOverviewAxis extends AbstractAxis {

    private float m_PixelPerHour = 10;

    @Override
    public Number getMaxValue() {
        // The bounds are the extremes of long, since positions depend only on the time of day.
        return Long.MAX_VALUE;
    }

    @Override
    public Number getMinValue() {
        return Long.MIN_VALUE;
    }

    @Override
    protected void updateScale() {
        // A 480 px axis gives 20 px per hour.
        m_PixelPerHour = (float) getLength() / 24.0f;
    }

    @Override
    protected void paintHorizontal(Graphics2D graphics) {
        FontRenderContext frc = graphics.getFontRenderContext();

        int size = getSize(frc);
        FontMetrics fontMetrics = graphics.getFontMetrics();
        int fontHeight = fontMetrics.getAscent();
        int stikethrough = (int) LABEL_FONT.getLineMetrics("a", frc).getStrikethroughOffset();
        int fontStart = 0;
        int lineStart = 0;
        int lineEnd = 0;
        switch (getOrientation()) {
            case Top:
                // Top places the single label line against the bottom edge; other orientations
                // place it against the top.
                fontStart = size - (fontHeight);
                lineStart = fontStart + stikethrough - (fontHeight / 2);
                lineEnd = lineStart + fontHeight;
                break;
            default:
                fontStart = fontHeight;
                lineStart = fontStart + stikethrough - (fontHeight / 2);
                lineEnd = lineStart + fontHeight;
        }

        for (int i = 0; i < getTicks(); i++) {
            String txt = String.format("%dh", i);
            int pos = Math.round(i * m_PixelPerHour);
            graphics.drawLine(pos, lineStart, pos, lineEnd);

            int txtLen = (int) LABEL_FONT.getStringBounds(txt, graphics.getFontRenderContext()).getBounds().getWidth();
            // Labels are centred inside their hour slot, not on the marker: at 20 px/h, a 16 px
            // label for hour 3 starts at 60 + 10 − 8 = 62.
            int fontPos = Math.round(pos + m_PixelPerHour / 2 - txtLen / 2.0f);
            graphics.drawString(txt, fontPos, fontStart);
        }
    }

    @Override
    protected void paintVertical(Graphics2D graphics) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getCalculatedSize(FontRenderContext frc) {
        int result = 0;
        Rectangle2D box = LABEL_FONT.getStringBounds("99H", frc);
        switch (getOrientation()) {
            case Top:
            case Bottom:
                // Horizontal axes take two text heights plus 8 px; vertical ones take the width of
                // "99H" plus one height and 8 px.
                result = box.getBounds().height * 2 + 8;
                break;
            default:
                result = box.getBounds().width + 8 + box.getBounds().height;
        }
        return result;
    }

    @Override
    public int getTickPosition(int tick) {
        int result = Math.round(tick * m_PixelPerHour);
        switch (getOrientation()) {
            case Top:
            case Bottom:
                // Horizontal ticks are shifted back by the offset's remainder within one tick,
                // while vertical ticks count from the far end of the axis.
                result -= getOffset() % getPixelPerTick();
                break;
            default:
                result = getLength() - result - (getOffset() % getPixelPerTick());
        }
        return result;
    }

    @Override
    public int getTicks() {
        return 24;
    }

    @Override
    public int getZeroTick() {
        return 0;
    }

    @Override
    public Number java2DToValue(int pixel) {
        // Only two values are returned: 0 for the left half and Long.MAX_VALUE from the midpoint
        // on, so on a 480 px axis pixel 239 gives 0 and pixel 240 gives the maximum.
        return pixel < getLength() / 2 ? 0L : Long.MAX_VALUE;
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
    public int valueToJava2D(long value) {
        Calendar cal = Calendar.getInstance();
        // Nanoseconds become milliseconds and are read in the default time zone; only hour, minute
        // and second count, so 14:30:00 on a 20 px/h axis lands at 280 + 10 + 0 = 290.
        cal.setTimeInMillis(value / 1000000l);
        int result = Math.round(cal.get(Calendar.HOUR_OF_DAY) * m_PixelPerHour);
        // The minute and second shares are truncated separately, so at 20 px/h any seconds value
        // adds 0.
        result += (int) (cal.get(Calendar.MINUTE) * m_PixelPerHour / 60.0f);
        result += (int) (cal.get(Calendar.SECOND) * m_PixelPerHour / 3600.0f);
        return result;
    }

    @Override
    public int valueToJava2D(float value) {
        return valueToJava2D((long) value);
    }

    @Override
    public String formatValue(Number value) {
        return ""; // do not return null 
    }

    @Override
    public String formatDifference(Number first, Number last) {
        return ""; // do not return null 
    }
}
