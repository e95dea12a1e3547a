/*
 * Draws a live waveform for one value type of one device, taking the data from that device's
 * online data service, and exports it. The constructor gets the service, subscribes as listener,
 * registers the service with the manager and requests the waveform. close() removes the listener,
 * drops the waveform request, unregisters the service and closes it. Each property change from a
 * valid service replaces the sample array, widens the stored value range and requests a repaint;
 * an invalid service is replaced instead. Element 0 of the array holds the sample rate and later
 * elements are samples, which paint, calcMinMax, getMaxValueY and fillExportList all rely on.
 */
package de.telranix.pasw.graph.painter;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.graph.exportgraph.GraphExportValueListDateAxis;
import de.telranix.pasw.graph.exportgraph.IPainterExportValueListDateAxis;
import de.telranix.pasw.graph.tools.ValueHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.Color;
import java.awt.Graphics2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Optional;

import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

/**
 * Painted eine IValue Waveform im Onlinebetrieb. Muss, sobald er nicht mehr gebraucht wird,
 * mittels der close() Methode geschlossen werden.
 */
public class OnlineWaveformPainter extends AbstractPainter
        implements PropertyChangeListener, IPainterExportValueListDateAxis {

    /**
     * Margin added to the upper end of the time range returned by getMaxValueY.
     */
    private static final float ANTI_JITTER_OFFSET = .005f;

    private IOnlineDataService m_ODataService = null;
    /**
     * Last waveform from the service: element 0 is the sample rate and elements from 1 on are
     * sample values. It is empty until the first update, so paint and export do nothing before
     * then.
     */
    private float[] m_Values = new float[0];
    /**
     * Value range across every waveform received since construction or the last resetGraph. It
     * starts inverted so that the first calcMinMax takes the real extremes.
     */
    private float m_Min = Float.POSITIVE_INFINITY;
    private float m_Max = Float.NEGATIVE_INFINITY;
    private ConfigurationNode m_ConfigNode = null;
    private String m_LoaderClass = null;

    private final DeviceInformation m_DevInfo;
    private final ValueType m_ValueType;
    private final IOnlineDataServiceManager m_Manager;
    private final Lookup m_Lookup;
    private IValueNameFormatter m_ValueNameFormatter;

    public OnlineWaveformPainter(final DeviceInformation devInfo, final ValueType valueType, final IOnlineDataServiceManager manager, final Lookup lookup) {
        m_Manager = manager;
        m_DevInfo = devInfo;
        m_ValueType = valueType;
        m_Lookup = lookup;

        final IValueNameFormatterFactory valueNameFormatterFactory = m_Lookup.lookup(IValueNameFormatterFactory.class);
        assert valueNameFormatterFactory != null : "No instance of IValueNameFormatterFactory in lookup!";

        m_ValueNameFormatter = valueNameFormatterFactory.forValueTypeDefault();

        // Runs while no service is set yet, so updateOnlineService skips its close() step and only
        // gets and registers a service.
        updateOnlineService();
        updateLanguage();
    }

    @Override
    public void close() {
        // Also called by updateOnlineService before it gets a replacement, so the painter keeps
        // working after a reconnect.
        m_ODataService.removePropertyChangeListener(this);
        m_ODataService.removeWaveform(m_ValueType);
        m_Manager.unregisterOnlineDataService(m_ODataService);
        m_ODataService.closeService();
    }

    @Override
    public String getDisplayName() {
        final IValue iValWithDevTag = ValueHelper.valueTypeToIValueWithDevice(m_ValueType, m_DevInfo);
        final String formatted = m_ValueNameFormatter.format(iValWithDevTag);
        // The result has the form "formatted value name [device display name]".
        return String.format("%s [%s]", formatted, m_DevInfo.getDisplayName());
    }

    @Override
    public void paint(Graphics2D g2d) {
        // At least one sample besides the sample rate is needed to draw anything.
        if (m_Values.length > 1) {
            final Color oldColor = g2d.getColor();
            g2d.setColor(getColor());
            int oldX = -1;
            int oldY = -1;
            final float samplerate = m_Values[0];
            // Times are in seconds. At 1000 samples per second deltaT is 0.001, so sample 3 covers
            // 0.002 to 0.003.
            final float deltaT = 1.f / samplerate;
            for (int i = 1; i < m_Values.length; i++) {
                // The X axis maps sample values to the vertical pixel and the Y axis maps time to
                // the horizontal pixel, which is why the drawLine arguments are swapped.
                final int xPos = getAxisX().valueToJava2D(m_Values[i]);
                final int y1Pos = getAxisY().valueToJava2D((i - 1) * deltaT);
                final int y2Pos = getAxisY().valueToJava2D(i * deltaT);
                // Draws the vertical connector from the end of the previous step to the start of
                // this one. It is skipped for the first sample, where oldY is still -1.
                if (oldY > -1) {
                    g2d.drawLine(oldY, oldX, y1Pos, xPos);
                }
                // Horizontal step at the sample's value across its time slot.
                g2d.drawLine(y1Pos, xPos, y2Pos, xPos);
                oldX = xPos;
                oldY = y2Pos;
            }
            g2d.setColor(oldColor);
        }
    }

    @Override
    public void setWidth(int width) {
        //Intentionally left blank: No need.
    }

    @Override
    public void calcMinMax() {

        // Index 0 is the sample rate and is left out. The new extremes are merged with the stored
        // ones, so the range only grows until resetGraph. With no samples the stored range is kept
        // unchanged.
        float min = Float.POSITIVE_INFINITY;
        float max = Float.NEGATIVE_INFINITY;
        for (int i = 1; i < m_Values.length; i++) {
            min = Math.min(min, m_Values[i]);
            max = Math.max(max, m_Values[i]);
        }
        m_Max = Math.max(max, m_Max);
        m_Min = Math.min(min, m_Min);
    }

    @Override
    public Number getMaxValueX() {
        return m_Max;
    }

    @Override
    public Number getMinValueX() {
        return m_Min;
    }

    @Override
    public Number getMaxValueY() {
        final float result;
        if (m_Values.length > 0) {
            // Duration of the samples in seconds plus the margin. For example, 1001 elements at
            // 1000 samples per second give 1000 * 0.001 + 0.005 = 1.005.
            result = (m_Values.length - 1.f) * (1 / m_Values[0]) + ANTI_JITTER_OFFSET;
        } else {
            // With no waveform yet the time range is 0 to 0.
            result = 0;
        }

        return result;

    }

    @Override
    public Number getMinValueY() {
        return 0.f;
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
    public void propertyChange(PropertyChangeEvent evt) {
        // An invalid service is closed and a new one is obtained from the device; in that case
        // nothing is repainted.
        if (m_ODataService.isValid()) {
            m_Values = m_ODataService.getWaveform(m_ValueType);
            // Must follow the array swap because calcMinMax reads m_Values.
            calcMinMax();
            fireRepaint();
        } else {
            updateOnlineService();
        }
    }

    @Override
    public boolean resetAxesOnRepaint() {
        return true;
    }

    private void updateOnlineService() {
        // On the constructor's call the field is still null. On later calls the old service is
        // fully released before the device is asked for a new one.
        if (m_ODataService != null) {
            close();
        }
        // Listener, registration and waveform request are set up on the new service, and close()
        // undoes each of them.
        m_ODataService = m_DevInfo.getDevice().getService(IOnlineDataService.class);
        m_ODataService.addPropertyChangeListener(this);
        m_Manager.registerOnlineDataService(m_DevInfo.getDevice(), m_ODataService);
        m_ODataService.addWaveform(m_ValueType);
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

    public void resetGraph() {
        // Restores the inverted range so the next calcMinMax starts fresh instead of merging with
        // old extremes.
        m_Min = Float.POSITIVE_INFINITY;
        m_Max = Float.NEGATIVE_INFINITY;
        fireRepaint();
    }

    public void setLoaderClass(String loaderClass) {
        m_LoaderClass = loaderClass;
    }

    @Override
    public String getLoaderClass() {
        return m_LoaderClass;
    }

    @Override
    public ConfigurationNode getConfigurationNode() {
        return m_ConfigNode;
    }

    public void setConfigurationNode(ConfigurationNode confignode) {
        m_ConfigNode = confignode;
    }

    @Override
    public void fillExportList(GraphExportValueListDateAxis sortmap) {
        // Rows are keyed by sample index 1, 2, and so on rather than by time, on a nanosecond date
        // scale. Each row adds one column with four decimals in the default locale, which matches
        // getAppendedCols.
        sortmap.setDateScaleEnum(DateScaleEnum.Nano);
        for (long i = 1; i < m_Values.length; i++) {
            sortmap.add(i, String.format("%.4f;", m_Values[(int) i]), 1);
        }
    }

    @Override
    public void fillExportHeader(List<String> valuelist, StringBuilder valuetitles) {
        final String valuename = getDisplayName();
        String unit = m_ValueType.getUnit();
        // A missing or blank unit is left out, giving "name;" instead of "name [unit];".
        if ((unit == null) || unit.trim().isEmpty()) {
            unit = "";
        } else {
            unit = String.format(" [%s]", unit);
        }
        valuetitles.append(String.format("%s%s;", valuename, unit));
    }

    @Override
    public int getAppendedCols() {
        return 1;
    }

    @Override
    public void setValueNameFormatter(final Optional<IValueNameFormatter> formatter) {
        // An empty Optional keeps the current formatter.
        formatter.ifPresent(f -> m_ValueNameFormatter = f);
    }

    @Override
    public String getDisplayNameFromValueNameFormatter() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
