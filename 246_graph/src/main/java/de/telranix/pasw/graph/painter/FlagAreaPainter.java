/*
 * Draws flag intervals as translucent bands, one per flag, spanning its start-to-end time on the
 * horizontal screen axis, converted through the painter's Y axis. setFlags replaces the shown
 * flags, clears the cached legend, marks the axes for a one-time reset handed out by
 * resetAxesOnRepaint, and notifies property and repaint listeners. getDisplayName caches the
 * legend through a weak reference, which setFlags and updateLanguage clear so it is rebuilt.
 * getAreaMessages uses the same time-to-pixel conversion as paint, with a two-pixel tolerance, to
 * describe each flag under the mouse as HTML pieces.
 */
package de.telranix.pasw.graph.painter;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.measure.api.FlagType;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.configuration.tree.ConfigurationNode;

/**
 * Painter, to paint flag intervals
 */
public class FlagAreaPainter extends AbstractPainter {

    /**
     * Alpha composite for filliung the rectagles
     */
    private final static AlphaComposite COMPOSITE
            = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .25f);
    /**
     * Class to be load
     */
    private String m_LoaderClass = null;
    /**
     * Configuration node for the painter
     */
    private ConfigurationNode m_ConfigurationNode = null;
    /** The legend String */
    private WeakReference<String> m_LegendString = new WeakReference<>(null);
    /**
     * The list of flags to draw
     */
    private List<Flag> m_Flags = Collections.emptyList();
    /**
     * DeviceInformation of the flags
     */
    private DeviceInformation m_DeviceInformation = null;
    /**
     * Flag - axes must be reset in the next repaint
     */
    private boolean m_ResetOnRepaint = false;

    /**
     * Method to set the Painters flags
     *
     * @param flags The List of flags to draw
     */
    public void setFlags(List<Flag> flags) {
        // Device information comes from the first flag only; a null or empty list clears it, which
        // makes getDisplayName return the loading text.
        if (flags != null && !flags.isEmpty()) {
            m_DeviceInformation = flags.get(0).getDeviceInformation();
        }
        else {
            m_DeviceInformation = null;
        }
        // The list is copied, so later changes to the caller's list do not change what is painted;
        // null becomes an empty list.
        m_Flags = flags != null ? new ArrayList<>(flags) : Collections.<Flag>emptyList();

        // clear legend String and update the names
        m_LegendString.clear();
        // Makes the next resetAxesOnRepaint call return true once, after the flag list has been
        // replaced.
        m_ResetOnRepaint = true;

        // Listeners are notified of values, then name, then repaint, only after all fields hold
        // the new state.
        fireValueChange();
        fireNameChanged();
        fireRepaint();
    }

    @Override
    public void updateLanguage() {
        super.updateLanguage();
        // clear legend String and update the names
        m_LegendString.clear();
        // After the cache is cleared, the name-change event leads listeners to a getDisplayName
        // call that rebuilds the legend.
        fireNameChanged();
    }

    @Override
    public String getDisplayName() {
        // The weak reference can be cleared by the garbage collector at any time; a null result
        // just rebuilds the string.
        String result = m_LegendString.get();

        if (result == null) {
            if (m_DeviceInformation != null) {
                result = String.format("%s [%s]", "Flags",
                        m_DeviceInformation.getDisplayName());
                m_LegendString = new WeakReference<>(result);
            }
            else {
                // The loading text is not cached, so once flags with device information are set
                // the legend is built on the next call.
                result = Bundle.FlagAreaLoadingFlags();
            }
        }

        return result;
    }

    @Override
    public void paint(Graphics2D g2d) {

        Color oldColor = g2d.getColor();

        g2d.setColor(getColor());

        Composite oldComposite = g2d.getComposite();

        // The translucent composite is set once for all bands and restored after the loop,
        // together with the color.
        g2d.setComposite(COMPOSITE);

        for (Flag flag : m_Flags) {
            // calculate x values and interval length
            int y1 = getAxisY().valueToJava2D(flag.getStartTime());
            int y2 = getAxisY().valueToJava2D(flag.getEndTime());

            // Flag values play no part in the vertical size; these constants give |0 - 2000| =
            // 2000, so each band is drawn from y = 0 downward 2000 pixels.
            int xMin = 2000;
            int xMax = 0;

            int width = Math.max(Math.abs(xMax - xMin), 1);
            // At least one pixel wide so a flag with zero duration still shows.
            int height = Math.max(Math.abs(y1 - y2), 1);

            g2d.fillRect(y1, 0, height, width);
        }

        g2d.setComposite(oldComposite);

        g2d.setColor(oldColor);

    }

    @Override
    public void setWidth(int width) {
    }

    @Override
    public void calcMinMax() {
    }

    @Override
    public Number getMaxValueX() {
        // No value range is reported, since only times are read from flags.
        return null;
    }

    @Override
    public Number getMinValueX() {
        return null;
    }

    @Override
    public Number getMaxValueY() {
        Number result = null;
        if (!m_Flags.isEmpty()) {
            // The time range is the last flag's end and the first flag's start, which matches the
            // full span only when the flags are ordered by time; an empty list gives null.
            result = m_Flags.get(m_Flags.size() - 1).getEndTime();
        }
        return result;
    }

    @Override
    public Number getMinValueY() {
        Number result = null;
        if (!m_Flags.isEmpty()) {
            result = m_Flags.get(0).getStartTime();
        }
        return result;
    }

    @Override
    public boolean resetAxesOnRepaint() {
        // Read-and-clear: true only on the first call after setFlags, false afterwards until
        // setFlags runs again.
        boolean result = m_ResetOnRepaint;
        m_ResetOnRepaint = false;
        return result;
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

        // Stays as an empty list when no flag is near the mouse.
        List<String> result = new ArrayList<>(10);
        List<String> messages = null;

        for (Flag flag : m_Flags) {
            // calculate x values and interval length
            int y1 = getAxisY().valueToJava2D(flag.getStartTime());
            int y2 = getAxisY().valueToJava2D(flag.getEndTime());

            // Only the horizontal position is tested, inclusive and with two pixels of tolerance
            // on each side; with a start pixel of 100 and an end pixel of 150, positions 98
            // through 152 match. The vertical position is ignored, in line with bands drawn from
            // the top edge.
            if (xPos + 2 >= y1 && xPos - 2 <= y2) {
                // The bold title line is added once, before the table of the first hit flag.
                if (messages == null) {
                    messages = new ArrayList<>(10);
                    messages.add(String.format("<b>%s</b>", getDisplayName()));
                }
                // Each hit adds one table with start, end and duration rows, then a flag-type row
                // whose value cell stays empty, followed by one row per flag type of that flag.
                messages.add("<table>");
                messages.add("<tr>");
                messages.add("<td style=\"padding-left: 20px;\">");
                messages.add("");
                messages.add("</td>");
                messages.add("<td>");
                messages.add(Bundle.FlagAreaStartTime());
                messages.add("</td>");
                messages.add("<td style=\"padding-left: 10px;\">");
                messages.add(DateScaleEnum.Milli.formatRemainigValue(flag.getStartTime()));
                messages.add("</td>");
                messages.add("</tr>");
                messages.add("<tr>");
                messages.add("<td>");
                messages.add("");
                messages.add("</td>");
                messages.add("<td>");
                messages.add(Bundle.FlagAreaEndTime());
                messages.add("</td>");
                messages.add("<td style=\"padding-left: 10px;\">");
                messages.add(DateScaleEnum.Milli.formatRemainigValue(flag.getEndTime()));
                messages.add("</td>");
                messages.add("</tr>");
                messages.add("<tr>");
                messages.add("<td>");
                messages.add("");
                messages.add("</td>");
                messages.add("<td>");
                messages.add(Bundle.FlagAreaIntervalLength());
                messages.add("</td>");
                messages.add("<td style=\"padding-left: 10px;\">");
                messages.add(DateScaleEnum.formatlengthString(flag.getEndTime() - flag.getStartTime()));
                messages.add("</td>");
                messages.add("</tr>");
                messages.add("<tr>");
                messages.add("<td>");
                messages.add("");
                messages.add("</td>");
                messages.add("<td>");
                messages.add(Bundle.FlagAreaFlagType());
                messages.add("</td>");
                messages.add("<td style=\"padding-left: 10px;\">");
                messages.add("</td>");
                messages.add("</tr>");

                for (FlagType fType : flag.getFlags()) {
                    messages.add("<tr>");
                    messages.add("<td>");
                    messages.add("");
                    messages.add("</td>");
                    messages.add("<td>");
                    messages.add("");
                    messages.add("</td>");
                    messages.add("<td style=\"padding-left: 10px;\">");
                    // Each flag type is shown by its toString, not by a localized text.
                    messages.add(fType.toString());
                    messages.add("</td>");
                    messages.add("</tr>");
                }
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
