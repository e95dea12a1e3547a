/*
 * Draws the histogram in a HistogramValue as one bar per class. Class bounds go through the Y axis
 * to horizontal pixel positions, and class counts go through the X axis to vertical positions.
 * calcMinMax must run before getMaxValueX reports the largest count; the other range getters read
 * the histogram directly. setMousePosition turns the cursor pixel into a class index and stores
 * the class centre and count, which getMinValueString and getValueString return.
 */
package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.values.HistogramValue;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Color;
import java.awt.Graphics2D;
import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.swing.JMenuItem;

public class HistogramPainter extends AbstractPainter {
    private final HistogramValue m_Value;

    /**
     * Cached legend text, held weakly so the garbage collector may clear it; getDisplayName then
     * rebuilds it.
     */
    private WeakReference<String> m_LegendString = new WeakReference<String>(null);
    /**
     * Largest class count from calcMinMax; stays 0 until then, and also for a histogram with no
     * classes.
     */
    private int m_MaxX;

    private String m_MouseValueString;
    private String m_MouseMinValueString;
    private String m_MouseMaxValueString;

    public HistogramPainter(final Project aProject, final HistogramValue aValue) {
        super(aProject);
        m_Value = aValue;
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
        // Only when the cache is empty is the text rebuilt as value type, timebase in parentheses
        // and device name in brackets.
        String tString = m_LegendString.get();
        if (tString == null) {
            String tName = m_Value.getDeviceInformation().getDisplayName();
            tString = String.format("%s (%d) [%s]", m_Value.getValueType().toString(), m_Value.getTimebase(), tName);
            m_LegendString = new WeakReference<String>(tString);
        }
        return tString;
    }

    @Override
    public void paint(final Graphics2D aGraphics) {
        Color tOldColor = aGraphics.getColor();
        for (int i = 0; i < m_Value.getClassCount(); i++) {
            // Class i spans min+i*step to min+(i+1)*step; with min 0, step 2 and i 3 that is 6 to
            // 8, each end turned into a horizontal pixel.
            int tYStart = getAxisY().valueToJava2D(m_Value.getMin() + i * m_Value.getStep());
            int tYEnd = getAxisY().valueToJava2D(m_Value.getMin() + (i + 1) * m_Value.getStep());
            int tXStart = getAxisX().valueToJava2D(0);
            int tXEnd = getAxisX().valueToJava2D(m_Value.getClassValue(i));
            // A bar is at least one pixel wide. Bars under two pixels are drawn only as an outline
            // in the painter colour; wider ones get a black outline and a fill inset by one pixel.
            int tWidth = Math.max(tYEnd - tYStart, 1);
            aGraphics.setColor(tWidth < 2 ? getColor() : Color.BLACK);
            // The rectangle's top is the count's pixel and its height reaches down to the
            // zero-count pixel.
            aGraphics.drawRect(tYStart, tXEnd, tWidth, tXStart - tXEnd);
            if (tWidth > 1) {
                aGraphics.setColor(getColor());
                aGraphics.fillRect(tYStart + 1, tXEnd + 1, tWidth - 1, tXStart - tXEnd - 1);
            }
        }
        // Restores the caller's colour so later drawing on the same Graphics2D is unaffected.
        aGraphics.setColor(tOldColor);
    }

    @Override
    public void setWidth(final int aWidthPixels) {
        // nothing to do here
    }

    @Override
    public void calcMinMax() {
        m_MaxX = 0;
        for (int i = 0; i < m_Value.getClassCount(); i++) {
            m_MaxX = Math.max(m_MaxX, m_Value.getClassValue(i));
        }
    }

    @Override
    public Number getMaxValueX() {
        return m_MaxX;
    }

    @Override
    public Number getMinValueX() {
        return 0;
    }

    @Override
    public Number getMaxValueY() {
        return m_Value.getMax();
    }

    @Override
    public Number getMinValueY() {
        return m_Value.getMin();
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
        // aX is checked against the Y axis length and aY against the X axis length, matching the
        // mapping used by paint; outside the plot both texts are cleared.
        if (aX < 0 || aX >= getAxisY().getLength() || aY < 0 || aY >= getAxisX().getLength()) {
            m_MouseValueString = "";
            m_MouseMinValueString = "";
        } else {
            float tPos = getAxisY().java2DToValue(aX).floatValue();
            // Class index is floor((value - min) / step); with min 10, step 5 and cursor value 23
            // this gives 2, and the class text reports the centre 10 + 2*5 + 2.5 = 22.5.
            float tValue = (float)Math.floor((tPos - m_Value.getMin()) / m_Value.getStep());
            if (tValue < 0 || tValue >= m_Value.getClassCount()) {
                m_MouseValueString = "";
                m_MouseMinValueString = "";
            } else {
                m_MouseMinValueString = String.format("class=%4.2f%s", m_Value.getMin() + tValue * m_Value.getStep() + 0.5f * m_Value.getStep(), m_Value.getValueType().getUnit());
                m_MouseValueString = String.format("count=%d", m_Value.getClassValue((int)tValue));
            }
        }
    }

    @Override
    public String getValueString() {
        return m_MouseValueString;
    }

    @Override
    public String getMinValueString() {
        return m_MouseMinValueString;
    }

    @Override
    public String getMaxValueString() {
        return m_MouseMaxValueString;
    }

}
