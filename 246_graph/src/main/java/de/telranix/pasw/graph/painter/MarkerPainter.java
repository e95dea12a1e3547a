package de.telranix.pasw.graph.painter;

import de.telranix.pasw.graph.tools.ResourceTool;
import de.telranix.pasw.graph.values.Marker;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Optional;

import org.apache.commons.configuration.tree.ConfigurationNode;

/**
 * Implements the painter of a marker.
 */
public class MarkerPainter extends AbstractPainter {

    /** The configuration node of the painter. */
    private ConfigurationNode m_ConfigurationNode = null;
    /** The painter's loader class name. */
    private String m_LoaderClass = null;
    /** Marker which implements the painting of a marker. */
    private final Marker<?> m_Marker;

    /**
     * Constructor.
     *
     * @param marker of the painter
     */
    public MarkerPainter(Marker<?> marker) {
        // The marker must not be null; its axis is read right away.
        this.m_Marker = marker;

        // A marker on a horizontal axis is used as the vertical axis of the painter.
        switch (m_Marker.getAxis().getOrientation()) {
            case Top:
            case Bottom:
                // Only the matching axis is set; the other axis is not set here.
                this.setAxisY(m_Marker.getAxis());
                break;

            // Any other marker axis is used as the horizontal axis of the painter.
            default:
                this.setAxisX(m_Marker.getAxis());
                break;
        }
    }

    /**
     * Returns the name to display on the standard axes.
     *
     * @return The painters name for the graph header
     */
    @Override
    public String getDisplayName() {
        // The title and marker name are joined by one space. The name is read on every call, so a
        // renamed marker appears on the next header update.
        return ResourceTool.getResource("MarkerPainter.Title") + " " + m_Marker.getName();
    }

    /**
     * Draws the marker.
     *
     * @param g2d The graphics
     */
    @Override
    public void paint(Graphics2D g2d) {
        // Drawing is delegated entirely to the marker, with no colour save or restore here.
        m_Marker.paint(g2d);
    }

    /**
     * Gives back the color of the marker.
     *
     * @return Returns the color of the marker.
     */
    @Override
    public Color getColor() {
        // The colour lives in the marker, so getColor and setColor always agree with what the
        // marker paints.
        return m_Marker.getColor();
    }

    /**
     * Sets the color of the marker.
     *
     * @param paintColor Color which designates the marker
     */
    @Override
    public void setColor(Color paintColor) {
        m_Marker.setColor(paintColor);
    }

    /**
     * Sets the width of the marker; ignored.
     *
     * @param value Marker width
     */
    @Override
    public void setWidth(int value) {
    }

    /**
     * Nothing to calculate for a marker.
     */
    @Override
    public void calcMinMax() {
    }

    /**
     * Returns the maximum x value of the marker.
     *
     * @return The value of the marker.
     */
    @Override
    public Number getMaxValueX() {
        // All four bounds are the marker's single value, read on each call, which is why
        // calcMinMax has nothing to do.
        return m_Marker.getValue();
    }

    /**
     * Returns the minimum x value of the marker.
     *
     * @return The value of the marker.
     */
    @Override
    public Number getMinValueX() {
        return m_Marker.getValue();
    }

    /**
     * Returns the maximum y value of the marker.
     *
     * @return The value of the marker.
     */
    @Override
    public Number getMaxValueY() {
        return m_Marker.getValue();
    }

    /**
     * Returns the minimum y value of the marker.
     *
     * @return The value of the marker.
     */
    @Override
    public Number getMinValueY() {
        return m_Marker.getValue();
    }

    /**
     * This painter is never a time marker.
     */
    @Override
    public boolean isTimeMarker() {
        return false;
    }

    /**
     * This painter is never a time marker, so it is never hit.
     */
    @Override
    public boolean isTimeMarkerHit(int xPos, int yPos) {
        return false;
    }

    /**
     * No value string.
     *
     * @param horzPos The horizontal position of the mouse (y coordinate, position from top left edge)
     * @param vertPos The vertical position of the mouse (x coordinate, position from top left edge
     */
    @Override
    public void setMousePosition(int horzPos, int vertPos) {
    }

    /**
     * no value string.
     *
     * @return The string to display.
     */
    @Override
    public String getValueString() {
        // Returns null, not an empty string, so callers must handle null for all three readouts.
        return null;
    }

    /**
     * No min value string.
     *
     * @return The string to display.
     */
    @Override
    public String getMinValueString() {
        return null;
    }

    /**
     * No max value string.
     *
     * @return The string to display.
     */
    @Override
    public String getMaxValueString() {
        return null;
    }

    /**
     * Set the loader class name.
     *
     * @param loaderClass The class name
     */
    public void setLoaderClass(String loaderClass) {
        this.m_LoaderClass = loaderClass;
    }

    /**
     * Set the configuration node of the graph.
     *
     * @param configurationNode Configuration
     */
    public void setConfigurationNode(ConfigurationNode configurationNode) {
        m_ConfigurationNode = configurationNode;
    }

    /**
     * Returns the loader class name.
     *
     * @return The class name
     */
    @Override
    public String getLoaderClass() {
        return m_LoaderClass;
    }

    /**
     * Returns the configuration node of the painter.
     *
     * @return The configuration node
     */
    @Override
    public ConfigurationNode getConfigurationNode() {
        return m_ConfigurationNode;
    }

    /**
     * Ignores the formatter.
     *
     * @param formatter The formatter
     */
    @Override
    public void setValueNameFormatter(Optional<IValueNameFormatter> formatter) {
        //This class does not depend on actual values. Method getDisplayName() returns a localized string.
        //Simply ignore the valueNameFormatter.
    }

    /**
     * Returns the formatted value name of this painter's value using the value name formatter.
     *
     * @return the value name formatted using the value name formatter
     */
    @Override
    public String getDisplayNameFromValueNameFormatter() {
        // This methods simply call the getDisplayName().
        // The Marker Painter does not use the ValueNameFormatter.
        return getDisplayName();
    }
}
