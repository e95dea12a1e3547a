/*
 * Draws one stored sequence of samples as a step line over time, and offers both the value under
 * the mouse and an export. The constructor derives the sample interval in nanoseconds, takes the
 * time range from the sequence's start and end times, and scans the non-NaN samples for the value
 * range. setStartTimeDelta shifts the drawing, the mouse lookup and the export by the same number
 * of nanoseconds, while the reported time range stays unshifted. setMousePosition stores the text
 * that getValueString returns.
 */
package de.telranix.pasw.graph.painter;

import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.graph.exportgraph.GraphExportValueListDateAxis;
import de.telranix.pasw.graph.exportgraph.IPainterExportValueListDateAxis;
import de.telranix.pasw.graph.spi.IStartTimeAdjustable;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.List;
import java.util.Optional;

import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

/**
 * Painter zum anzeigen einer/einzelner Transient-Sequence
 */
public class SequencePainter extends AbstractPainter implements IStartTimeAdjustable,
        IPainterExportValueListDateAxis {

    /**
     * Shift in nanoseconds that paint, setMousePosition and fillExportList add to the sequence
     * start.
     */
    private long m_StartTimeDelta = 0;
    private String m_ValueString = "";
    private String m_LoaderClass = null;
    private ConfigurationNode m_ConfigurationNode = null;

    private final Sequence m_Sequence;
    private final long m_MinY;
    private final long m_MaxY;
    private final float m_MinX;
    private final float m_MaxX;
    private final double m_DeltaT;
    private final Lookup m_Lookup;
    private IValueNameFormatter m_ValueNameFormatter;

    public SequencePainter(final Sequence sequence, final Lookup lookup) {
        m_Sequence = sequence;
        // Interval between samples in nanoseconds; at 10000 samples per second it is 100000.
        m_DeltaT = (1. / sequence.getSampleRate()) * 1e9;
        m_MinY = m_Sequence.getStartTime();
        m_MaxY = m_Sequence.getEndTime();
        m_Lookup = lookup;

        final IValueNameFormatterFactory valueNameFormatterFactory = m_Lookup.lookup(IValueNameFormatterFactory.class);
        assert valueNameFormatterFactory != null : "No instance of IValueNameFormatterFactory in lookup!";

        m_ValueNameFormatter = valueNameFormatterFactory.forValueTypeDefault();

        // NaN samples are ignored. If every sample is NaN, or there are none, the range stays at
        // +infinity to -infinity.
        float minX = Float.POSITIVE_INFINITY;
        float maxX = Float.NEGATIVE_INFINITY;

        for (float value : m_Sequence.getValues()) {
            if (!Float.isNaN(value)) {
                minX = Math.min(minX, value);
                maxX = Math.max(maxX, value);
            }
        }
        m_MinX = minX;
        m_MaxX = maxX;
        updateLanguage();
    }

    @Override
    public String getDisplayName() {
        final String seqType = m_Sequence.getType().getTranslation();
        final String deviceName = m_Sequence.getDeviceInformation().getDisplayName();
        final String formatted = m_ValueNameFormatter.format( m_Sequence.getValue() );
        return String.format("%s %s [%s]", seqType, formatted, deviceName);
    }

    @Override
    public void paint(Graphics2D g2d) {
        final Color oldColor = g2d.getColor();
        g2d.setColor(getColor());

        int oldX = -1;
        int oldY = -1;
        final float[] values = m_Sequence.getValues();
        // Same shifted start as in setMousePosition and fillExportList, so the cursor value and
        // the exported times match the drawing.
        final long startTime = m_StartTimeDelta + m_Sequence.getStartTime();
        for (int i = 0; i < values.length; i++) {
            // A NaN sample leaves a gap: no step is drawn and oldY keeps the end of the last real
            // step.
            if (Float.isNaN(values[i])) {
                continue;
            }
            // The value maps to the vertical pixel through the X axis, and time maps to the
            // horizontal pixel through the Y axis.
            final int xPos = getAxisX().valueToJava2D(values[i]);
            final int y1Pos = getAxisY().valueToJava2D(startTime + ((double) i) * m_DeltaT);
            final int y2Pos = getAxisY().valueToJava2D(startTime + ((double) (i + 1)) * m_DeltaT);
            // The connector is drawn only when the previous step ends at the pixel where this one
            // starts. That holds for neighbouring samples, since both use the same time, but not
            // across a NaN gap.
            if (oldY == y1Pos) {
                g2d.drawLine(oldY, oldX, y1Pos, xPos);
            }
            g2d.drawLine(y1Pos, xPos, y2Pos, xPos);
            oldX = xPos;
            oldY = y2Pos;
        }
        g2d.setColor(oldColor);
    }

    @Override
    public void setWidth(int width) {
        //Intentionally left blank: No need.
    }

    @Override
    public void calcMinMax() {
        //Intentionally left blank: No need.
    }

    @Override
    public Number getMaxValueX() {
        return m_MaxX;
    }

    @Override
    public Number getMinValueX() {
        return m_MinX;
    }

    @Override
    public Number getMaxValueY() {
        // The time range is the sequence's own start and end, without m_StartTimeDelta.
        return m_MaxY;
    }

    @Override
    public Number getMinValueY() {
        return m_MinY;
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

            // The horizontal mouse position is a time, so it is converted through the Y axis.
            final long curTime = getAxisY().java2DToValue(horzPos).longValue();
            m_ValueString = "-";

            // Counted from the shifted start that paint uses. Example: Δ = 100000 ns and a cursor
            // 250000 ns after the start give 2.5, which selects sample 2. Times before the start or
            // past the last sample show an empty string.
            final double floatindex = ((double) (curTime - (m_StartTimeDelta + m_Sequence.getStartTime()))) / m_DeltaT;
            final int index = (int) Math.floor(floatindex);
            if ((index >= 0) && (index < m_Sequence.getValues().length)) {
                float value = m_Sequence.getValues()[index];
                m_ValueString = getAxisX().formatValue(value);
            } else {
                m_ValueString = "";
            }
        } else {
            // Outside the graph area no value is shown.
            m_ValueString = "";
        }
    }

    @Override
    public String getValueString() {
        return m_ValueString;
    }

    @Override
    public String getMinValueString() {
        return "";
    }

    @Override
    public String getMaxValueString() {
        return "";
    }

    public void setLoaderClass(String loaderClass) {
        m_LoaderClass = loaderClass;
    }

    public void setConfigurationNode(ConfigurationNode configurationNode) {
        m_ConfigurationNode = configurationNode;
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
    public void setStartTimeDelta(long delta) {
        m_StartTimeDelta = delta;
    }

    @Override
    public void fillExportList(GraphExportValueListDateAxis sortmap) {

        final float[] values = m_Sequence.getValues();
        final long startTime = m_StartTimeDelta + m_Sequence.getStartTime();

        sortmap.setDateScaleEnum(DateScaleEnum.Nano);
        for (int i = 0; i < values.length; i++) {
            if (Float.isNaN(values[i])) {
                continue;
            }
            // Each value is keyed by the end of its slot in nanoseconds. With start 1000 and
            // interval 100000, sample 0 is stored at 101000. The cast drops fractional
            // nanoseconds.
            final long actualEndTime = (long) (startTime + ((i + 1) * m_DeltaT));
            sortmap.add(actualEndTime, String.format("%.4f;", values[i]), 1);
        }
    }

    @Override
    public void fillExportHeader(List<String> valuelist, StringBuilder valuetitles) {
        final String valuename = getDisplayName();
        String unit = m_Sequence.getValueType().getUnit();
        // A missing or blank unit is left out of the column title.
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
        formatter.ifPresent(f -> m_ValueNameFormatter = f);
    }

    @Override
    public String getDisplayNameFromValueNameFormatter() {
        // Same formatted name as in getDisplayName, without the sequence type and device.
        return m_ValueNameFormatter.format( m_Sequence.getValue() );
    }
}
