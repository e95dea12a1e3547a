package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.List;
import java.util.Set;

import javax.swing.JMenuItem;

/**
 * A painter can draw a colored line. Therefore Painter know about the color (setColor, getColor).
 * In addition the painter knows the time range it will paint. The painter know how to convert a
 * time into a pixel position on the x axis and a value into a pixel position on the y axis.
 *
 */
public interface IPainter {

    /**
     * Implementations may return an empty set here and null from getAction, as HistogramPainter
     * and MarkerPainter do.
     */
    public Set<PainterAction> getAvailableActions();

    public TelranixAction getAction(PainterAction aAction);

    public void addRepaintListener(RepaintListener aRepaintListener);

    public void removeRepaintListener(RepaintListener aRepaintListener);

    /**
     * set the painting color
     *
     * @param aColor
     */
    public void setColor(Color aColor);

    /**
     * get the painting color.
     *
     * @return actual painting color
     */
    public Color getColor();

    /**
     * get the painting name.
     *
     * @return name of painting
     */
    public String getDisplayName();

    /**
     * set x axis
     *
     * @param aAxis
     */
    public void setAxisX(IAxis aAxis);

    /**
     *
     * @return x axis
     */
    public IAxis getAxisX();

    /**
     * set y axis
     *
     * @param aAxis
     */
    public void setAxisY(IAxis aAxis);

    /**
     *
     * @return y axis
     */
    public IAxis getAxisY();

    public void setPainted(boolean aPainted);

    /**
     *
     * @return true if it should be painted otherwise false
     */
    public boolean isPainted();

    /**
     * Implementations convert values to pixels through both axes here, so both must be set before
     * painting.
     */
    public void paint(Graphics2D aGraphics);

    /**
     * set width of painting in pixel
     *
     * @param aWidthPixels
     */
    public void setWidth(int aWidthPixels);

    /**
     * Recomputes the range reported by the min/max getters. HistogramPainter's getMaxValueX stays
     * 0 until this runs.
     */
    public void calcMinMax();

    public Number getMaxValueX();

    public Number getMinValueX();

    public Number getMaxValueY();

    public Number getMinValueY();

    public boolean isAreaPainter();

    public List<String> getAreaMessages(int aPixelX, int aPixelY);

    public boolean isTimeMarker();

    public boolean isTimeMarkerHit(int aDeltaPixelX, int aPixelY);

    public List<JMenuItem> getTimeMarkerMenuItem(int aPixelX, int aPixelY);

    /**
     *
     * @return special menu item list
     */
    public List<JMenuItem> getLegendMenuItems();

    /**
     *
     * @return true if the axes should be reset on repaint
     */
    public boolean resetAxesOnRepaint();

    /**
     * is called if an new menu entry is about to be shown
     *
     * @param aPixelX x click position
     * @param aPixelY y click position
     * @return MenuList the list contains the menu items for the current painter
     */
    public List<JMenuItem> getGraphMenuItem(int aPixelX, int aPixelY);

    /**
     * Implementations release their data sources here. OnlineBarGraphPainter unregisters from its
     * online data service.
     */
    public void close();

    /**
     * Updates the strings returned by the three getters below. They may be empty or null when no
     * value lies under the mouse.
     */
    public void setMousePosition(int aX, int aY);

    public String getValueString();

    public String getMinValueString();

    public String getMaxValueString();

    /**
     * Re-reads localized texts, such as action names.
     */
    public void updateLanguage();
}
