/*
 * Draws a fixed list of measured events as translucent rectangles, with each event's time span
 * placed on the horizontal screen axis through the painter's Y axis and its min-to-max value span
 * on the vertical screen axis through the X axis, plus an opaque line at the average value. The
 * constructor keeps the list, takes device information from the first event and computes the time
 * and value extents once through calcMinMax, which the four min/max getters then report.
 * getDisplayName builds the legend title from the first event. getAreaMessages converts each event
 * into the same pixel box that paint uses, hit-tests the mouse position against it and returns
 * HTML pieces describing every hit event. With a non-empty list, both axes must be set before
 * paint or getAreaMessages run, since each event is converted through them.
 */
package de.telranix.pasw.graph.painter;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.tools.MappingTool;
import de.telranix.pasw.graph.tools.ResourceTool;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.configuration.tree.ConfigurationNode;

/**
 * Painter, to paint an event interval
 */
public class EventAreaPainter extends AbstractPainter {

    /**
     * Alpha composite for filliung the rectagles
     */
    private final static AlphaComposite COMPOSITE
            = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .25f);
    /**
     * Minimum time value
     */
    private long m_MinTime = Long.MAX_VALUE;
    /**
     * Maximum time value
     */
    private long m_MaxTime = Long.MIN_VALUE;
    /**
     * Minimum value
     */
    private float m_MinValue = Float.POSITIVE_INFINITY;
    /**
     * Maximum value
     */
    private float m_MaxValue = Float.NEGATIVE_INFINITY;
    /** Class to be loaded as a loader*/
    private String m_LoaderClass = null;
    /** Settings for the painter */
    private ConfigurationNode m_ConfigurationNode = null;
    /**
     * DeviceInformation of all Events
     */
    private final DeviceInformation m_DeviceInformation;
    /**
     * The list of all events to paint.
     */
    private final List<Event> m_Events;

    /**
     * Creates a new painter object
     *
     * @param events list of event, that shall be painted
     */
    public EventAreaPainter(List<Event> events) {
        // An empty list leaves the device information null; getDisplayName reads it only when the
        // list has entries, so that null is not dereferenced there.
        if (events.isEmpty()) {
            m_DeviceInformation = null;
        }
        else {
            m_DeviceInformation = events.get(0).getDeviceInformation();
        }
        // The caller's list is kept as given, not copied, while the extents reflect its content
        // only at the time calcMinMax runs.
        m_Events = events;
        calcMinMax();
    }

    @Override
    public void updateLanguage() {
        super.updateLanguage();
    }

    @Override
    public String getDisplayName() {
        String rest = "";
        // Only the first event names the painter, so its type, input and device stand for the
        // whole list; for type T, input name N and device D the title gets " T N [D]" appended.
        if (!m_Events.isEmpty()) {
            Event evt = m_Events.get(0);
            EventType eType = evt.getEventType();
            String mappedName = MappingTool.doMapping(m_DeviceInformation.getDevice(), evt.getInput());
            // A mapped input name is preferred; when the mapping yields null or an empty string,
            // the input's own translation is used instead.
            if (mappedName != null && !mappedName.isEmpty()) {
                rest = String.format(" %s %s [%s]", eType.getTranslation(), mappedName, m_DeviceInformation.getDisplayName());
            }
            else {
                rest = String.format(" %s %s [%s]", eType.getTranslation(), evt.getInput().getTranslation(), m_DeviceInformation.getDisplayName());
            }

        }

        return ResourceTool.getResource("EventPanel.Title") + rest;
    }

    @Override
    public void paint(Graphics2D g2d) {

        // Color and composite are saved so that the painter color and the translucent fill do not
        // leak into later drawing on the same Graphics2D; both are restored after the loop.
        Color oldColor = g2d.getColor();
        Composite oldComposite = g2d.getComposite();

        g2d.setColor(getColor());

        for (Event event : m_Events) {
            // calculate x values and interval length
            int y1 = getAxisY().valueToJava2D(event.getStartTime());
            int y2 = getAxisY().valueToJava2D(event.getEndTime());

            int xMin = getAxisX().valueToJava2D(event.getMin());
            int xAvg = getAxisX().valueToJava2D(event.getAvg());
            int xMax = getAxisX().valueToJava2D(event.getMax());

            g2d.setComposite(COMPOSITE);
            // Both spans are at least one pixel so an event with zero duration or equal min and
            // max still shows; if min and max both convert to pixel 40, the width is 1.
            int width = Math.max(Math.abs(xMax - xMin), 1);
            int height = Math.max(Math.abs(y1 - y2), 1);
            // The rectangle starts at the start-time pixel horizontally and at the max-value pixel
            // vertically; the time span named height becomes the rectangle's width and the value
            // span named width becomes its height.
            g2d.fillRect(y1, xMax, height, width);
            // The composite is reset before the average line so the line is drawn opaque over the
            // translucent fill.
            g2d.setComposite(oldComposite);
            g2d.drawLine(y1, xAvg, y2, xAvg);

        }

        g2d.setColor(oldColor);

    }

    @Override
    public void setWidth(int width) {
    }

    @Override
    public void calcMinMax() {
        // The extents only widen, so a repeated call on the same list gives the same result; NaN
        // min and max values are skipped. With no events, or only NaN values, the value extents
        // stay at positive and negative infinity and the time extents at Long.MAX_VALUE and
        // Long.MIN_VALUE.
        for (Event event : m_Events) {
            m_MinTime = Math.min(m_MinTime, event.getStartTime());
            m_MaxTime = Math.max(m_MaxTime, event.getEndTime());
            if (!Float.isNaN(event.getMin())) {
                m_MinValue = Math.min(m_MinValue, event.getMin());
            }
            if (!Float.isNaN(event.getMax())) {
                m_MaxValue = Math.max(m_MaxValue, event.getMax());
            }
        }

    }

    @Override
    public Number getMaxValueX() {
        // The X getters report the value range and the Y getters the time range, matching the axis
        // each quantity is converted with in paint.
        return m_MaxValue;
    }

    @Override
    public Number getMinValueX() {
        return m_MinValue;
    }

    @Override
    public Number getMaxValueY() {
        return m_MaxTime;
    }

    @Override
    public Number getMinValueY() {
        return m_MinTime;
    }

    @Override
    public boolean isTimeMarker() {
        return false;
    }

    @Override
    public boolean isTimeMarkerHit(int xPos, int yPos) {
        return false;
    }

    @Override
    public List<String> getAreaMessages(int xPos, int yPos) {

        // Stays as an empty list when no event is hit.
        List<String> result = new ArrayList<>();
        List<String> messages = null;
        for (Event event : m_Events) {
            // calculate x values and interval length
            int y1 = getAxisY().valueToJava2D(event.getStartTime());
            int y2 = getAxisY().valueToJava2D(event.getEndTime());
            int xMin = getAxisX().valueToJava2D(event.getMin());
            int xMax = getAxisX().valueToJava2D(event.getMax());
            // An event is hit only when the vertical position lies strictly between the max-value
            // and min-value pixels and the horizontal position strictly between the start and end
            // pixels; positions on a border pixel do not count.
            if ((yPos < xMin) && (yPos > xMax) && xPos > y1 && xPos < y2) {
                // The bold title line is added once, before the table of the first hit event.
                if (messages == null) {
                    messages = new ArrayList<>();
                    messages.add(String.format("<b>%s</b>", getDisplayName()) + "<br>");
                }
                // Each hit adds one table, one tag or text per list entry, with six rows: start,
                // end, duration, min, average and max; the first cell of each row is empty and
                // only the first row carries the indenting padding.
                messages.add("<table>");
                messages.add("<tr>");
                messages.add("<td style=\"padding-left: 20px;\">");
                messages.add("");
                messages.add("</td>");
                messages.add("<td>");
                messages.add(ResourceTool.getResource("PASW.EventArea.StartTime"));
                messages.add("</td>");
                messages.add("<td style=\"padding-left: 10px;\">");
                messages.add(DateScaleEnum.Milli.formatRemainigValue(event.getStartTime()));
                messages.add("</td>");
                messages.add("</tr>");
                messages.add("<tr>");
                messages.add("<td>");
                messages.add("");
                messages.add("</td>");
                messages.add("<td>");
                messages.add(ResourceTool.getResource("PASW.EventArea.EndTime"));
                messages.add("</td>");
                messages.add("<td style=\"padding-left: 10px;\">");
                messages.add(DateScaleEnum.Milli.formatRemainigValue(event.getEndTime()));
                messages.add("</td>");
                messages.add("</tr>");
                messages.add("<tr>");
                messages.add("<td>");
                messages.add("");
                messages.add("</td>");
                messages.add("<td>");
                messages.add(ResourceTool.getResource("PASW.EventArea.IntervalLength"));
                messages.add("</td>");
                messages.add("<td style=\"padding-left: 10px;\">");
                // The duration is end minus start, in the same time unit the event times carry.
                messages.add(DateScaleEnum.formatlengthString(event.getEndTime() - event.getStartTime()));
                messages.add("</td>");
                messages.add("</tr>");
                messages.add("<tr>");
                messages.add("<td>");
                messages.add("");
                messages.add("</td>");
                messages.add("<td>");
                messages.add(ResourceTool.getResource("PASW.EventArea.MinValue"));
                messages.add("</td>");
                messages.add("<td style=\"padding-left: 10px;\">");
                // Values are printed with two decimals, followed by a space and the event's unit.
                messages.add(String.format("%.02f", event.getMin()) + " " + event.getUnit());
                messages.add("</td>");
                messages.add("</tr>");
                messages.add("<tr>");
                messages.add("<td>");
                messages.add("");
                messages.add("</td>");
                messages.add("<td>");
                messages.add(ResourceTool.getResource("PASW.EventArea.AvgValue"));
                messages.add("</td>");
                messages.add("<td style=\"padding-left: 10px;\">");
                messages.add(String.format("%.02f", event.getAvg()) + " " + event.getUnit());
                messages.add("</td>");
                messages.add("</tr>");
                messages.add("<tr>");
                messages.add("<td>");
                messages.add("");
                messages.add("</td>");
                messages.add("<td>");
                messages.add(ResourceTool.getResource("PASW.EventArea.MaxValue"));
                messages.add("</td>");
                messages.add("<td style=\"padding-left: 10px;\">");
                messages.add(String.format("%.02f", event.getMax()) + " " + event.getUnit());
                messages.add("</td>");
                messages.add("</tr>");
                messages.add("</table>");
            }

        }

        if (messages != null) {
            result = messages;
        }
        return result;
    }

    @Override
    public boolean isAreaPainter() {
        return true;
    }

    @Override
    public void setMousePosition(int horzPos, int vertPos) {
    }

    @Override
    public String getValueString() {
        return "";
    }

    @Override
    public String getMinValueString() {
        return "";
    }

    @Override
    public String getMaxValueString() {
        return "";
    }

    /**
     * Set the configuration node for the painter
     *
     * @param configurationNode configurationNode to set
     */
    public void setConfigurationNode(ConfigurationNode configurationNode) {
        // Stored only to be returned by getConfigurationNode; nothing else in this class reads it.
        m_ConfigurationNode = configurationNode;
    }

    /**
     * Set the Classname for recreation
     *
     * @param loaderClass Loaderclass to set
     */
    public void setLoaderClass(String loaderClass) {
        // Stored only to be returned by getLoaderClass; nothing else in this class reads it.
        m_LoaderClass = loaderClass;
    }

    @Override
    public String getLoaderClass() {
        return m_LoaderClass;
    }

    @Override
    public ConfigurationNode getConfigurationNode() {
        return m_ConfigurationNode;
    }

    @Override
    public void setValueNameFormatter(Optional<IValueNameFormatter> formatter) {
        // not support yet.
    }

    @Override
    public String getDisplayNameFromValueNameFormatter() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
