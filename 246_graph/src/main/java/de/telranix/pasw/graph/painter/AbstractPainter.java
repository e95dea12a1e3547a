package de.telranix.pasw.graph.painter;

import de.telranix.pasw.graph.axis.IAxis;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JMenuItem;

/**
 * Abstract base class for all painter. It defines default implementation of all
 * functions.For convenience functions (like color, ...) are implemented in this
 * class and not in all of its subclasses.
 */
public abstract class AbstractPainter implements IPainter {

    /**
     * A list of empty, unmodifiable menuitems
     */
    protected final static List<JMenuItem> EMPTY_MENU_LIST = Collections.emptyList();
    /**
     * A list of empty, unmodifiable messages
     */
    protected final static List<String> EMPTY_MSG_LIST = Collections.emptyList();
    /**
     * A list of all registered RepaintListener.
     */
    private final List<RepaintListener> m_RepaintListener = new CopyOnWriteArrayList<>();

    /**
     * Support for firing PropertyChangeEvents
     */
    private final PropertyChangeSupport m_PCSupport = new PropertyChangeSupport(this);
    /**
     * Backup of the last color, that was set. Default is null
     */
    private Color m_BackupColor = null;
    /**
     * Flag to determine, whether this painter shall paint its data.
     */
    private boolean m_Painted = true;
    /**
     * Last x-axis, that was set through axes
     */
    private IAxis m_XAxis;
    /**
     * Last y-axis, that was set through axes
     */
    private IAxis m_YAxis;
    /**
     * Color, the painter draws
     */
    private Color m_Color = Color.BLACK;

    /**
     * Unset until setAxisX is called. isMouseInsideGraphClient and the painters' paint and hit
     * tests dereference it without a null check.
     */
    @Override
    public IAxis getAxisX() {
        return m_XAxis;
    }

    @Override
    public IAxis getAxisY() {
        return m_YAxis;
    }

    @Override
    public Color getColor() {
        return m_Color;
    }

    @Override
    public boolean isPainted() {
        return m_Painted;
    }

    @Override
    public void setAxisX(IAxis axis) {
        m_XAxis = axis;
    }

    @Override
    public void setAxisY(IAxis axis) {
        m_YAxis = axis;
    }

    @Override
    public void setColor(Color paintColor) {
        // The old color is kept so listeners get both values. PropertyChangeSupport drops the
        // event when old and new are equal and non-null, but a repaint is requested either way.
        Color oldColor = m_Color;
        m_Color = paintColor;
        fireColorChange(oldColor, m_Color);
        fireRepaint();
    }

    @Override
    public void setPainted(boolean painted) {
        m_Painted = painted;
        // Showing restores the color saved by the last hide. Until a hide has happened, the color
        // is kept.
        if (painted) {
            if (m_BackupColor != null) {
                setColor(m_BackupColor);
            }
        }
        else {
            // The backup must be taken before setColor(null) overwrites m_Color, or the visible
            // color is lost.
            if (getColor() != null) {
                m_BackupColor = getColor();
            }
            setColor(null);
        }
        fireRepaint();
    }

    /**
     * Check, if the given mouseposition is inside the graph boundaries
     *
     * @param horzPos Screen position horizontal
     * @param vertPos Screen position vertical
     * @return true if the mouse position is inside the graph, false otherwise
     */
    protected boolean isMouseInsideGraphClient(int horzPos, int vertPos) {
        // Time runs along the Y axis horizontally and values along the X axis vertically. The
        // horizontal position is therefore checked against the Y axis length, and the vertical one
        // against the X axis length. Both bounds are half-open, so a length of 0 accepts no
        // position.
        return horzPos >= 0 && horzPos < getAxisY().getLength() && vertPos >= 0 && vertPos < getAxisX().getLength();
    }

    @Override
    public void removeRepaintListener(RepaintListener rpl) {
        m_RepaintListener.remove(rpl);
    }

    @Override
    public void addRepaintListener(RepaintListener rpl) {
        m_RepaintListener.add(rpl);
    }

    /**
     * Fire repaint of all registered RepaintListener
     */
    public void fireRepaint() {
        // CopyOnWriteArrayList iterates a snapshot, so a listener may add or remove listeners
        // while being notified. Listeners added during this loop are not called until the next
        // repaint.
        for (RepaintListener rpl : m_RepaintListener) {
            rpl.repaintRequested(this);
        }
    }

    @Override
    public List<String> getAreaMessages(int xPos, int yPos) {
        return EMPTY_MSG_LIST;
    }

    @Override
    public boolean isAreaPainter() {
        return false;
    }

    @Override
    public boolean resetAxesOnRepaint() {
        return false;
    }

    @Override
    public void close() {
    }

    @Override
    public void updateLanguage() {
    }

    /*
     * Support for firing PropertyChangeEvents
     */
    /**{@inheritDoc}*/
    @Override
    public void addPropertyChangeListener(PropertyChangeListener lst) {
        m_PCSupport.addPropertyChangeListener(lst);
    }

    /**{@inheritDoc}*/
    @Override
    public void addPropertyChangeListener(String name, PropertyChangeListener lst) {
        m_PCSupport.addPropertyChangeListener(name, lst);
    }

    /**{@inheritDoc}*/
    @Override
    public void removePropertyChangeListener(PropertyChangeListener lst) {
        m_PCSupport.removePropertyChangeListener(lst);
    }

    /**{@inheritDoc}*/
    @Override
    public void removePropertyChangeListener(String name, PropertyChangeListener lst) {
        m_PCSupport.removePropertyChangeListener(name, lst);
    }

    /**
     * Fire a color change event for this painter
     *
     * @param oldColor old Color
     * @param newColor new Color
     */
    protected void fireColorChange(Color oldColor, Color newColor) {
        // Listeners registered for the name "IPainter.Color" receive this event. If old and new
        // colors are equal and non-null, it is not delivered.
        m_PCSupport.firePropertyChange("IPainter.Color", oldColor, newColor);
    }

    /**
     * Fire a value change event for a field within a painter
     */
    protected void fireValueChange() {
        // The dummy values -1 and 1 differ, so PropertyChangeSupport always delivers the event.
        // Equal non-null values would be dropped.
        m_PCSupport.firePropertyChange("IPainter.Values", -1, 1);
    }

    /**
     * Fire a name change event for a field within a painter
     */
    protected void fireNameChanged() {
        // Uses the same distinct -1/1 pair so the name change is never suppressed.
        m_PCSupport.firePropertyChange("IPainter.Name", -1, 1);

    }

}
