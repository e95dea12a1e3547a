/*
 * Draws one measured sequence as a step trace in a date-axis graph. Time runs horizontally through
 * the Y axis and sample values run vertically through the X axis. The constructor fixes the sample
 * spacing and the time and value ranges once. paint and setMousePosition both place sample i at
 * the start time plus the adjustable shift plus i spacings, so the hover text matches what is
 * drawn. The same sequence feeds the legend's CSV export action and the shared export table, where
 * times are taken without the shift.
 */
package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;
import de.telranix.pasw.application.ui.graph.exportgraph.GraphExportValueListDateAxis;
import de.telranix.pasw.application.ui.graph.exportgraph.IPainterExportValueListDateAxis;
import de.telranix.pasw.application.ui.graph.painter.action.ExportSequenceValuesCSVAction;
import de.telranix.pasw.application.values.CSVExporter;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.swing.JMenuItem;

public class SequencePainter extends AbstractPainter implements IStartTimeAdjustable, IExportGraphValues,
    IPainterExportValueListDateAxis
{
    /**
     * The set returned by getAvailableActions; it holds only the time-adjust action.
     */
    private static final EnumSet<PainterAction> ACTIONS = EnumSet.of(PainterAction.AdjustTime);


    private final Sequence m_Sequence;
    /**
     * Time range of the sequence, reported as the Y range because time is plotted through the Y
     * axis; it ignores m_StartTimeDelta.
     */
    private final long m_MinY;
    private final long m_MaxY;
    /**
     * Value range over the non-NaN samples; if every sample is NaN or there are none, the minimum
     * stays positive infinity and the maximum negative infinity.
     */
    private final float m_MinX;
    private final float m_MaxX;
    /**
     * Time between samples, 1e9 divided by the sample rate, kept as a double so fractional
     * spacings are not truncated; a rate of 3 gives 333333333.33.
     */
    private final double m_DeltaT;
    /**
     * Shift added to the start time when drawing and hit-testing; export and the reported Y range
     * use the unshifted time.
     */
    private long m_StartTimeDelta = 0;
    /**
     * Hover text built by setMousePosition and read by getValueString; it is empty when the cursor
     * is off the trace.
     */
    private String m_ValueString = "";


private final ExportSequenceValuesCSVAction m_ExportSequenceValuesAction;

    /**
     * Holds the single CSV export item; the same list is returned on every call.
     */
    private final List<JMenuItem> m_LegendMenu = new ArrayList<JMenuItem>(1);

public SequencePainter(Project project, Sequence sequence) {
    super(project);
    m_Sequence = sequence;

    m_DeltaT = ((double)1 / (double)m_Sequence.getSampleRate()) * 1000000000.0;

    m_MinY = m_Sequence.getStartTime();
    m_MaxY = m_Sequence.getEndTime();

    float minX = Float.POSITIVE_INFINITY;
    float maxX = Float.NEGATIVE_INFINITY;

    for (float val : m_Sequence.getValues()) {
        if (!Float.isNaN(val)) {
            minX = Math.min(minX, val);
            maxX = Math.max(maxX, val);
        }
    }
    m_MinX = minX;
    m_MaxX = maxX;

    // The action must exist before updateLanguage runs, because the override below forwards to it.
    m_ExportSequenceValuesAction = new ExportSequenceValuesCSVAction(this);
    m_LegendMenu.add(new JMenuItem(m_ExportSequenceValuesAction));

    updateLanguage();
}

@Override
public void updateLanguage() {
    super.updateLanguage();
    m_ExportSequenceValuesAction.updateLanguage();
}

@Override
public List<JMenuItem> getLegendMenuItems() {
    return m_LegendMenu;
}

@Override
public String getDisplayName() {
    String name = ResourceTool.getResource(m_Sequence.getType());
    String deviceName = m_Sequence.getDeviceInformation().getDisplayName();

    return String.format("%s %s [%s]", name, m_Sequence.getValueType().toString(), deviceName);
}

@SuppressWarnings("all")
@Override
public void paint(Graphics2D g) {
    Color orgColor = g.getColor();

    int oldX = -1;
    int oldY = -1;

    g.setColor(getColor());

    float[] values = m_Sequence.getValues();

    // Shifted start, the same base that setMousePosition uses.
    long start = m_StartTimeDelta + m_Sequence.getStartTime();

    for (int i = 0; i < values.length; i++) {
        if (Float.isNaN(values[i])) {
            continue;
        }

        // Values map through the X axis to pixel rows and times through the Y axis to pixel
        // columns, so drawLine receives (time, value) pairs in that order.
        int newX = getAxisX().valueToJava2D(values[i]);
        int newY1 = getAxisY().valueToJava2D(start + ((long)i * m_DeltaT));
        // Sample i is held until sample i+1 begins: with start 0, spacing 10 and i 3, the step
        // runs from time 30 to 40.
        int newY2 = getAxisY().valueToJava2D(start + ((i + 1) * m_DeltaT));

        // A vertical riser joins the previous step only when that step ended on the very column
        // where this one starts; after NaN samples the columns usually differ, and the trace shows
        // a gap.
        if (oldY == newY1) {
            g.drawLine(oldY, oldX, newY1, newX);
        }

        g.drawLine(newY1, newX, newY2, newX);

        oldX = newX;
        oldY = newY2;
    }

    g.setColor(orgColor);
}

@Override
public void setWidth(int yWidth) {
}

/**
 * Ranges are fixed in the constructor, so there is nothing to recompute.
 */
@Override
public void calcMinMax() {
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
public boolean isTimeMarkerHit(int x, int y) {
    return false;
}

@Override
public List<JMenuItem> getTimeMarkerMenuItem(int x, int y) {
    return EMPTY_MENU_LIST;
}

@Override
public Set<PainterAction> getAvailableActions() {
    return ACTIONS;
}

@Override
public TelranixAction getAction(PainterAction action) {
    return null;
}

@Override
public void setMousePosition(int x, int y) {
    // The cursor x is checked against the Y axis length and y against the X axis length, following
    // the swapped axis roles.
    if (x < 0 || x >= getAxisY().getLength() || y < 0 || y >= getAxisX().getLength()) {
        m_ValueString = "";
        return;
    }

    // Time under the cursor, read back from the pixel column.
    long index = getAxisY().java2DToValue(x).longValue();
    m_ValueString = "-";

    // Index of the sample under the cursor, counted from the shifted start time that paint uses.
    // With start 1000, no shift, dt 100 and time 1250 it is 2.
    int mapping = (int)Math.floor((index - (m_StartTimeDelta + m_Sequence.getStartTime())) / m_DeltaT);

    // Times before the first sample or past the last one give an empty string rather than a value.
    if (mapping < 0 || mapping >= m_Sequence.getValues().length) {
        m_ValueString = "";
        return;
    }

    float value = m_Sequence.getValues()[mapping];

    // Formats with six decimals in the default locale, followed by the unit; a NaN sample prints
    // as NaN.
    m_ValueString = String.format("%f %s", value, m_Sequence.getValueType().getUnit());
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

@Override
public void setStartTimeDelta(long newStartTimeDelta) {
    m_StartTimeDelta = newStartTimeDelta;
}

@Override
public void exportGraphValuesCSV(File file) throws IOException {

    CSVExporter.exportSequence(m_Sequence, file);
}

@SuppressWarnings("boxing")
@Override
public void fillExportList(GraphExportValueListDateAxis exportList) {
    exportList.setDateScaleEnum(DateScaleEnum.Micro);

    float[] values = m_Sequence.getValues();
    long startime = m_Sequence.getStartTime();

    for (int i = 0; i < values.length; i++) {
        String value = "";

        // Each row gets exactly one ';'-terminated field. It holds three decimals in the default
        // locale, or is left empty for NaN, which matches getAppendedCols returning 1.
        if (!Float.isNaN(values[i])) {
            value = String.format("%s%.3f;", value, values[i]);
        } else {
            value += ";";
        }

        // Row time is the unshifted start plus i spacings, rounded to the nearest whole unit; with
        // start 1000 and spacing 333.3, row 2 goes to 1667.
        exportList.add(Math.round(startime + (i * m_DeltaT)), value, 1);
    }
}

@Override
public void fillExportHeader(List<String> exportHeader, StringBuilder header) {
    // Numbers the column by how many headers are already listed, so with two existing entries this
    // painter's column becomes number 3.
    String suffix = String.format("%s %d", ResourceTool.getResource("ExportCSV.Value"), exportHeader.size() + 1);

    exportHeader.add(String.format("%s : %s", suffix, getDisplayName()));
    String valueType = m_Sequence.getValueType().getUnit();
    // The CSV header line gets the numbered label with the unit in brackets, ';'-terminated like
    // the data fields.
    header.append(String.format("%s[%s];", suffix, valueType));
}

@Override
public int getAppendedCols() {
    return 1;
}
}
