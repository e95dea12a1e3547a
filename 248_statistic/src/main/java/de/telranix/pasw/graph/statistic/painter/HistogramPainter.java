/*
 * Draws a histogram as vertical bars for one HistogramValue and feeds the same classes into a CSV
 * export. Value ranges run along the horizontal axis, which this painter reaches through getAxisY,
 * while class counts run vertically through getAxisX, so the X and Y min/max getters are swapped
 * in the same way. Mouse movement turns the pointer position into a class index and stores text
 * for the class center and count, which the value-string getters then return. The legend name
 * combines the value name formatter, the timebase and the device name.
 */
package de.telranix.pasw.graph.statistic.painter;

import de.telranix.pasw.graph.exportgraph.GraphExportValueListHistogramm;
import de.telranix.pasw.graph.exportgraph.IPainterExportValueListHistogramm;
import de.telranix.pasw.graph.painter.AbstractPainter;
import de.telranix.pasw.graph.statistic.values.HistogramValue;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Optional;

import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

public class HistogramPainter extends AbstractPainter implements IPainterExportValueListHistogramm {
    /**
     * Legend text cache held weakly, so getDisplayName rebuilds it after the garbage collector
     * clears it.
     */
    private WeakReference<String> m_LegendString = new WeakReference<String>(null);
    private final HistogramValue m_Value;
    /**
     * Largest class count; stays 0 until calcMinMax runs, and getMaxValueX returns it as it
     * stands.
     */
    private int m_MaxX;
    private String m_MouseValueString;
    private String m_MouseMinValueString;
    private String m_MouseMaxValueString;
    private IValueNameFormatter m_ValueNameFormatter;

    public HistogramPainter(HistogramValue value, Lookup lkp) {
        m_Value = value;

        // Lookup returns null when no factory is registered; the assert only catches that with
        // assertions enabled, otherwise the next call throws a NullPointerException.
        IValueNameFormatterFactory valueNameFormatterFactory = lkp.lookup(IValueNameFormatterFactory.class);
        assert valueNameFormatterFactory != null : "No instance of IValueNameFormatterFactory in lookup!";

        m_ValueNameFormatter = valueNameFormatterFactory.forValueTypeDefault();
    }

    @Override
    public String getDisplayName() {
        // Reuses the cached text while it is still reachable; otherwise builds the form name
        // (timebase) [device] and caches it again.
        String result = m_LegendString.get();
        if (result == null) {
            String deviceName = m_Value.getDeviceInformation().getDisplayName();
            IValue value = m_Value.getValue();
            String mappedName = m_ValueNameFormatter.format(value);
            result = String.format("%s (%s) [%s]", mappedName, getTimebaseString(m_Value.getTimebase()), deviceName);
            m_LegendString = new WeakReference<String>(result);
        }

        return result;
    }

    private String getTimebaseString(int timebase) {
        String result;

        // Picks the largest whole unit: 7200 gives 2h, 120 gives 2m, while 90 is not a whole
        // number of minutes and gives 90s.
        if (timebase >= 3600 && timebase % 3600 == 0) {
            result = String.format("%dh", timebase / 3600);
        } else if (timebase >= 60 && timebase % 60 == 0) {
            result = String.format("%dm", timebase / 60);
        } else {
            result = String.format("%ds", timebase);
        }

        return result;
    }

    @Override
    public void paint(Graphics2D g2d) {
        Color oldColor = g2d.getColor();

        for (int i = 0; i < m_Value.getClassCount(); ++i) {
            // Class i spans min + i*step to min + (i+1)*step, mapped to pixel columns; counts map
            // to rows, with 0 at the base line y1.
            int x1 = getAxisY().valueToJava2D(m_Value.getMin() + i * m_Value.getStep());
            int x2 = getAxisY().valueToJava2D(m_Value.getMin() + (i + 1) * m_Value.getStep());
            int y1 = getAxisX().valueToJava2D(0);
            int y2 = getAxisX().valueToJava2D(m_Value.getClassValue(i));

            // Keeps bars at least one pixel wide when a class is narrower than a pixel.
            int width = Math.max(x2 - x1, 1);

            // Rahmen zeichnen: So (irgendwie), oder und die Füllung dann innen mit plus zwei?
            g2d.setColor(width < 2 ? getColor() : Color.BLACK);
            // Bars under two pixels wide are outlined in the series color only; wider bars get a
            // black border and are filled one pixel inside it.
            g2d.drawRect(x1, y2, width, y1 - y2);

            if (width > 1) {
                g2d.setColor(getColor());
                g2d.fillRect(x1 + 1, y2 + 1, width - 1, y1 - y2 - 1);
            }
        }

        g2d.setColor(oldColor);
    }

    @Override
    public void setWidth(int width) { }

    public void calcMinMax() {
        // Must run before the axes read getMaxValueX, since the field holds whatever the last call
        // found.
        m_MaxX = 0;

        for (int i = 0; i < m_Value.getClassCount(); ++i) {
            m_MaxX = Math.max(m_MaxX, m_Value.getClassValue(i));
        }
    }

    @Override
    public Number getMaxValueX() {
        return m_MaxX;
    }

    @Override
    public Number getMinValueX() {
        // Counts never go below zero, so the bars always grow from the base line.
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
    public boolean isTimeMarkerHit(int xPos, int yPos) {
        return false;
    }

    @Override
    public void setMousePosition(int horzPos, int vertPos) {
        if (isMouseInsideGraphClient(horzPos, vertPos)) {
            float curValue = getAxisY().java2DToValue(horzPos).floatValue();

            // curValue in Klasse umrechnen
            float delta = curValue - m_Value.getMin();
            // With min 0, step 2 and a pointer value of 5, floor(5/2) gives class 2, whose center
            // 0 + 2*2 + 1 = 5 is shown.
            float classIdx = (float) Math.floor(delta / m_Value.getStep());

            // Positions left of min or past the last class clear the texts instead of reading
            // outside the counts array.
            if (classIdx >= 0 && classIdx < m_Value.getClassCount()) {
                m_MouseMinValueString = String.format("class=%4.2f%s", m_Value.getMin() + classIdx * m_Value.getStep() + 0.5f*m_Value.getStep(),m_Value.getValueType().getUnit());
                m_MouseValueString = String.format("count=%d", m_Value.getClassValue((int) classIdx));
            } else {
                m_MouseMinValueString="";
                m_MouseValueString="";
            }
        } else {
            m_MouseMinValueString="";
            m_MouseValueString="";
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

    private String m_LoaderClass = null;
    private ConfigurationNode m_ConfigNode = null;

    public void setLoaderClass(String loaderClass) {
        m_LoaderClass = loaderClass;
    }

    @Override
    public String getLoaderClass() {
        return m_LoaderClass;
    }

    public void setConfigurationNode(ConfigurationNode node) {
        m_ConfigNode = node;
    }

    @Override
    public ConfigurationNode getConfigurationNode() {
        return m_ConfigNode;
    }

    @Override
    public int getAppendedCols() {
        // Matches the three columns, from, to and count, written per row and in the header.
        return 3;
    }

    @Override
    public void fillExportList(GraphExportValueListHistogramm sortmap) {
        float valStep = m_Value.getStep();
        float valMin = m_Value.getMin();
        for (int i = 0; i < m_Value.getClassCount(); ++i) {
            float min = valMin + i * valStep;
            float max = min + valStep;
            int count = m_Value.getClassValue(i);
            // One row per class, e.g. min 1, step 0.5 and count 5 give 1.000;1.500;5; with the
            // default locale's decimal separator.
            String sortString = String.format("%.3f;%.3f;%d;", min, max, count);
            sortmap.add(i, sortString, 3);
        }
    }

    @Override
    public void fillExportHeader(List<String> valuelist, StringBuilder valuetitles) {
        String valuename = getDisplayName();

        SimpleDateFormat formater = new SimpleDateFormat();
        // Start and end times are divided by 1,000,000 and passed to the date format, which reads
        // a Number as milliseconds; an empty value list yields 0 and Long.MAX_VALUE here.
        String text = String.format("%s (%s - %s)", valuename, formater.format(m_Value.getStartTime() / 1000000), formater.format(m_Value.getEndTime() / 1000000));
        valuelist.add(text);

        String unit = m_Value.getValueType().getUnit();
        if (unit == null || unit.trim().isEmpty())
            unit = "";

        // Positional arguments repeat the name and unit for the from and to captions, giving three
        // header cells that line up with the export rows.
        valuetitles.append(String.format("%1$s [%2$s] - %3$s;%1$s [%2$s] - %4$s;%5$s;",
                                         valuename, unit, Bundle.CSV_from(), Bundle.CSV_to(), Bundle.CSV_count()));

    }

    @Override
    public void setValueNameFormatter(Optional<IValueNameFormatter> formatter) {
        // An empty Optional leaves the current formatter in place.
        formatter.ifPresent(f -> m_ValueNameFormatter = f);
    }
    
    /**
     * Liefert den formatierten Namen des <code>IValue</code>.
     *
     * Nutzt dafür den per {@link #setValueNameFormatter(java.util.Optional)}
     * gesetzen Formatter.
     *
     * Dieser Name sollte dann in Legenden etc. verwendet werden!
     *
     * @return formatierter Name
     */
    @Override
    public String getDisplayNameFromValueNameFormatter() {
        IValue value = m_Value.getValue();
        
        return m_ValueNameFormatter.format(value);
    }    
}
