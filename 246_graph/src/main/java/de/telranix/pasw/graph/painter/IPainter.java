package de.telranix.pasw.graph.painter;

import de.telranix.pasw.graph.axis.IAxis;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Optional;

import org.apache.commons.configuration.tree.ConfigurationNode;

/**
 * A painter painted lines or bars in the graph panel.
 */
public interface IPainter {
    /**
     * PROP_COLOR Property name for the painters color changed.
     */
    public static final String PROP_COLOR = "IPainter.Color";
    /**
     * PROP_VALUES Property name for the painters values changed.
     */
    public static final String PROP_VALUES = "IPainter.Values";
    /**
     * PROP_NAME Property name for the painters name changed.
     */
    public static final String PROP_NAME = "IPainter.Name";

    /**
     * Called when something in this painter has been changed so repaint the graph panel.
     *
     * @param repaintListener repaint listener
     */
    void addRepaintListener(RepaintListener repaintListener);

    /**
     * Removes a listener.
     *
     * @param repaintListener repaint listener
     */
    void removeRepaintListener(RepaintListener repaintListener);

    /**
     * Adds a property changing listener.
     *
     * @param changeListener change listener
     */
    void addPropertyChangeListener(PropertyChangeListener changeListener);

    /**
     * Removes a property changing listener.
     *
     * @param changeListener change listener
     */
    void removePropertyChangeListener(PropertyChangeListener changeListener);

    /**
     * Adds a property changing listener only for a property.
     *
     * @param propertyName Property name
     * @param changeListener change listener
     */
    void addPropertyChangeListener(String propertyName, PropertyChangeListener changeListener);

    /**
     * Removes a property changing listener only for a property.
     *
     * @param propertyName Property name
     * @param changeListener change listener
     */
    void removePropertyChangeListener(String propertyName, PropertyChangeListener changeListener);

    /**
     * Sets the color to use for the painter.
     *
     * @param paintColor Painted color
     */
    void setColor(Color paintColor);

    /**
     * Accesses the owner color of the painter. Changing the returned color has no effect on the painter color.
     * Colors should always be fetched here and not stored locally, because this function can return another color.
     *
     * @return Returns the color of the painter
     */
    Color getColor();

    /**
     * Returns the name to display in the standard axes.
     *
     * @return The painters name for the graph header
     */
    String getDisplayName();

    /**
     * Returns the formatted value name of this painter's value using the value name formatter.
     *
     * @return the value name formatted using the value name formatter
     */
    String getDisplayNameFromValueNameFormatter();

    /**
     * Sets the x axis for this painter.
     *
     * @param axisX x axis to use
     */
    void setAxisX(IAxis axisX);

    /**
     * Returns the x axis for this painter.
     *
     * @return the x axis
     */
    IAxis getAxisX();

    /**
     * Sets the y axis for this painter.
     *
     * @param axisY y axis to use
     */
    void setAxisY(IAxis axisY);

    /**
     * Returns the y axis for this painter.
     *
     * @return the y axis
     */
    IAxis getAxisY();

    /**
     * Sets if this painter is painted or not. If it is not painted fireRepaint() must not be reacted.
     *
     * @param painted Flag if painted
     */
    void setPainted(boolean painted);

    /**
     * Returns if this painter is painted or not. If it is not painted fireRepaint() must not be reacted.
     *
     * @return Flag if is painted
     */
    boolean isPainted();

    /**
     * This function abstracts away the drawing. The painter must paint into his color.
     *
     * @param g2d Graphics
     */
    void paint(Graphics2D g2d);

    /**
     * Sets the axis width of every axis.
     *
     * @param value Pixels should be width
     */
    void setWidth(int value);

    /**
     * This function calculates the minimum and maximum values of the interval between xmin and xmax.
     */
    void calcMinMax();

    /**
     * @return Returns the maximum x value of this painter
     */
    Number getMaxValueX();

    /**
     * @return Returns the minimum x value of this painter
     */
    Number getMinValueX();

    /**
     * @return Returns the maximum y value of this painter
     */
    Number getMaxValueY();

    /**
     * @return Returns the minimum y value of this painter
     */
    Number getMinValueY();

    /**
     * Return if this painter displays an area. This area is used in the graph panel.
     *
     * @return True if this type of painter is an area painter
     */
    boolean isAreaPainter();

    /**
     * Returns the area messages used in the areas for the graph panel.
     *
     * @param xCoordinate X coordinate place where your mouse cursor hovers
     * @param yCoordinate Y coordinate place where your mouse cursor hovers
     * @return Returns a list with the area messages
     */
    List<String> getAreaMessages(int xCoordinate, int yCoordinate);

    /**
     * Return if this painter displays a time marker.
     *
     * @return True if this type of painter is a time marker
     */
    boolean isTimeMarker();

    /**
     * If the painter is the time marker will find out if the mouse is over his time.
     *
     * @param xPos X-position of mouse
     * @param yPos Y-position of mouse
     * @return Flag if time is hit by mouse
     */
    boolean isTimeMarkerHit(int xPos, int yPos);

    /**
     * Return if the axis must reset the stock on the next repaint.
     *
     * @return True if the axis must reset scale on the repaint
     */
    boolean resetAxesOnRepaint();

    /**
     * close a painter.
     */
    void close();

    /**
     * Set the mouse position in view coordinates.
     *
     * @param horzPos The horizontal position of the mouse (Y coordinate, position from top left edge)
     * @param vertPos The vertical position of the mouse (X coordinate, position from top left edge)
     */
    void setMousePosition(int horzPos, int vertPos);

    /**
     * Return the value string of the current mouse position.
     *
     * @return The string to display.
     */
    String getValueString();

    /**
     * Return the minimum value string of the current mouse position.
     *
     * @return The string to display.
     */
    String getMinValueString();

    /**
     * Return the maximum value string of the current mouse position.
     *
     * @return The string to display.
     */
    String getMaxValueString();

    /**
     * Calls everything if the language was changed.
     */
    void updateLanguage();

    /**
     * Gets the loader class name.
     *
     * @return The class name
     */
    String getLoaderClass();

    /**
     * Get the configuration node of the painter.
     *
     * @return The configuration node
     */
    ConfigurationNode getConfigurationNode();

    /**
     * Sets the ValueNameFormatter instance.
     *
     * @param formatter The instance to use
     */
    void setValueNameFormatter(Optional<IValueNameFormatter> formatter);
}
