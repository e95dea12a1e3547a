/*
 * Wraps a Marker as a graph painter, handing drawing and colour to the marker. It reports the
 * marker's single value as both ends of the X and Y ranges, so its extent is one point. The
 * constructor attaches the marker's axis as this painter's Y axis for Top or Bottom orientation,
 * and as its X axis otherwise. No actions, time-marker hits, menu items or mouse texts are
 * provided.
 */
package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.values.Marker;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.swing.JMenuItem;

public class MarkerPainter extends AbstractPainter {
    private final Marker m_Marker;

    public MarkerPainter(final Project aProject, final Marker aMarker) {
        super(aProject);
        m_Marker = aMarker;
        // Top and Bottom go to the Y axis; every other orientation falls through to the X axis.
        switch (m_Marker.getAxis().getOrientation()) {
        case Top:
        case Bottom:
            setAxisY(m_Marker.getAxis());
            break;
        default:
            setAxisX(m_Marker.getAxis());
            break;
        }
    }

    @Override
    public Set<PainterAction> getAvailableActions() {
        return EnumSet.noneOf(PainterAction.class);
    }

    @Override
    public TelranixAction getAction(final PainterAction aAction) {
        return null;
    }

    @Override
    public String getDisplayName() {
        return ResourceTool.getResource("MarkerPainter.Title") + " " + m_Marker.getName();
    }

    @Override
    public void paint(final Graphics2D aGraphics) {
        m_Marker.paint(aGraphics);
    }

    /**
     * Colour lives in the marker itself, so getColor reads the marker's colour.
     */
    @Override
    public Color getColor() {
        return m_Marker.getColor();
    }

    @Override
    public void setColor(final Color aColor) {
        // setColor changes what the marker paints, not a copy held by this painter.
        m_Marker.setColor(aColor);
    }

    @Override
    public void setWidth(final int aWidthPixels) {
    }

    @Override
    public void calcMinMax() {
    }

    /**
     * All four range getters return this same marker value.
     */
    @Override
    public Number getMaxValueX() {
        return m_Marker.getValue();
    }

    @Override
    public Number getMinValueX() {
        return m_Marker.getValue();
    }

    @Override
    public Number getMaxValueY() {
        return m_Marker.getValue();
    }

    @Override
    public Number getMinValueY() {
        return m_Marker.getValue();
    }

    @Override
    public boolean isTimeMarker() {
        return false;
    }

    @Override
    public boolean isTimeMarkerHit(final int aPixelX, final int aPixelY) {
        return false;
    }

    @Override
    public List<JMenuItem> getTimeMarkerMenuItem(final int aX, final int aY) {
        return EMPTY_MENU_LIST;
    }

    @Override
    public void setMousePosition(final int aX, final int aY) {
    }

    /**
     * Returns null, as do the min and max getters; no mouse text is kept.
     */
    @Override
    public String getValueString() {
        return null;
    }

    @Override
    public String getMinValueString() {
        return null;
    }

    @Override
    public String getMaxValueString() {
        return null;
    }

}
