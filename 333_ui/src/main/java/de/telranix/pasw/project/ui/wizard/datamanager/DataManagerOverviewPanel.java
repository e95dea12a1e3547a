/*
 * Builds a text summary of the data manager wizard's choices and shows it, below a message label,
 * in a read-only text area with word wrap. Each choice that is set gives one localized line of the
 * form "label: value". readSettings refreshes the area from the wizard infos; createSummary is
 * static and package-visible, so the text can also be built without a panel.
 */
package de.telranix.pasw.project.ui.wizard.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.BorderLayout;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows a message and a summary of the choices of the data manager wizard (function, devices,
 * values, time range, tolerance, kinds of scattered data). Used as last wizard step and for the
 * result of the deletion.
 */
public class DataManagerOverviewPanel extends JPanel {

    /**
     * Time range values are divided by it before creating a Date, which takes milliseconds; e.g.
     * 1,700,000,000,000,000,000 becomes 1,700,000,000,000.
     */
    private static final long NANOS_PER_MILLI = 1_000_000L;
    private final JTextArea m_Summary = new JTextArea();

    /**
     * @param message text shown above the summary
     */
    public DataManagerOverviewPanel(String message) {
        super(new BorderLayout(5, 5));
        JLabel label = new JLabel(message);
        label.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(label, BorderLayout.NORTH);
        m_Summary.setEditable(false);
        m_Summary.setLineWrap(true);
        m_Summary.setWrapStyleWord(true);
        add(new JScrollPane(m_Summary), BorderLayout.CENTER);
    }

    @Override
    public String getName() {
        // Used as the title of the wizard step.
        return ResourceTool.getResource("DataManagerOverviewPanel.title");
    }

    public void readSettings(DataManagerWizardInfos infos) {
        m_Summary.setText(createSummary(infos));
        // Keeps the view at the top of a long summary.
        m_Summary.setCaretPosition(0);
    }

    /**
     * A part that is null or empty gives no line, so infos with nothing set give an empty string.
     */
    static String createSummary(DataManagerWizardInfos infos) {
        StringBuilder sb = new StringBuilder();
        if (infos.getOption() != null) {
            line(sb, "DataManagerOverviewPanel.Function", infos.getOption().getDisplayName());
        }
        List<DeviceInformation> devices = infos.getDeviceInformations();
        if (devices != null && !devices.isEmpty()) {
            // Display names joined by ", ", e.g. "A, B".
            line(sb, "DataManagerOverviewPanel.Devices",
                    devices.stream().map(DeviceInformation::getDisplayName).collect(Collectors.joining(", ")));
        }
        List<ValueDescription> values = infos.getValueDescriptions();
        if (values != null && !values.isEmpty()) {
            line(sb, "DataManagerOverviewPanel.Values",
                    values.stream().map(ValueDescription::toString).collect(Collectors.joining(", ")));
        }
        TimeRange range = infos.getTimeRange();
        if (range != null) {
            // Medium date with short time, in the default locale.
            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
            line(sb, "DataManagerOverviewPanel.TimeRange",
                    df.format(new Date(range.getStartTime() / NANOS_PER_MILLI)) + " - "
                    + df.format(new Date(range.getEndTime() / NANOS_PER_MILLI)));
        }
        ToleranceEnum tolerance = infos.getDataLengthTolerance();
        if (tolerance != null) {
            // Factor and interval separated by a space.
            line(sb, "DataManagerOverviewPanel.Tolerance", tolerance.getFactor() + " " + tolerance.getInterval());
        }
        if (infos.getScatteredDataToDelete() != null && !infos.getScatteredDataToDelete().isEmpty()) {
            line(sb, "DataManagerOverviewPanel.ScatteredData",
                    infos.getScatteredDataToDelete().stream().map(EScatteredData::getDisplayName).collect(Collectors.joining(", ")));
        }
        return sb.toString();
    }

    private static void line(StringBuilder sb, String key, String value) {
        // Appends e.g. "Devices: A, B" plus a line break, the label being the resource under the
        // key.
        sb.append(ResourceTool.getResource(key)).append(": ").append(value).append('\n');
    }
}
