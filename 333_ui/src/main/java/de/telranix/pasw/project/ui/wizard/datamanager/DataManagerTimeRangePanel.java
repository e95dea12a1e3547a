/*
 * Lets the user pick a start and an end date and time in two spinners, by default the month that
 * ends at today's midnight. It converts between the spinners' millisecond Date values and the
 * nanosecond TimeRange held in the wizard descriptor's infos. Every spinner edit fires the shared
 * ChangeSupport, so listeners added through addChangeListener can call isInputValid and
 * getErrorString again. readSettings loads an existing range into the spinners, and storeSettings
 * writes the spinner values back.
 */
package de.telranix.pasw.project.ui.wizard.datamanager;

import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;

/**
 * Wizard panel for the time range of the data to delete (start inclusive, end exclusive; local
 * time, stored as UTC nanoseconds).
 */
public class DataManagerTimeRangePanel extends JPanel {

    /**
     * Factor between Date milliseconds and TimeRange nanoseconds. storeSettings multiplies by it
     * and readSettings divides by it, so any sub-millisecond part of a stored range is lost:
     * 1_500_000 ns reads back as 1 ms.
     */
    private static final long NANOS_PER_MILLI = 1_000_000L;
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    private final JSpinner m_Start;
    private final JSpinner m_End;

    public DataManagerTimeRangePanel() {
        // Today at 00:00:00.000 local time becomes the default end, and the same instant one
        // calendar month earlier becomes the default start, so the first input is already valid.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date end = cal.getTime();
        // The end Date has already been taken from the calendar, so moving the calendar back a
        // month changes only the start.
        cal.add(Calendar.MONTH, -1);
        Date start = cal.getTime();
        m_Start = createSpinner(start);
        m_End = createSpinner(end);

        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.anchor = GridBagConstraints.WEST;
        add(new JLabel(ResourceTool.getResource("DataManagerTimeRangePanel.Start")), gbc);
        gbc.gridx = 1;
        add(m_Start, gbc);
        gbc.gridx = 0;
        gbc.gridy = 1;
        add(new JLabel(ResourceTool.getResource("DataManagerTimeRangePanel.End")), gbc);
        gbc.gridx = 1;
        add(m_End, gbc);
        // An empty filler panel in a third column and row takes all the extra space through its
        // weights, which keeps the labels and spinners packed in the top left corner.
        gbc.gridx = 2;
        gbc.gridy = 2;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        add(new JPanel(), gbc);
    }

    private JSpinner createSpinner(Date value) {
        // The null bounds leave both dates unlimited, and DAY_OF_MONTH is the model's default step
        // unit.
        JSpinner spinner = new JSpinner(new SpinnerDateModel(value, null, null, Calendar.DAY_OF_MONTH));
        spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd HH:mm"));
        // Each value change is passed on as a panel change event; this is how registered listeners
        // learn that they must validate again.
        spinner.addChangeListener(evt -> m_ChangeSupport.fireChange());
        return spinner;
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("DataManagerTimeRangePanel.title");
    }

    void addChangeListener(ChangeListener listener) {
        m_ChangeSupport.addChangeListener(listener);
    }

    void removeChangeListener(ChangeListener listener) {
        m_ChangeSupport.removeChangeListener(listener);
    }

    private Date getStart() {
        return (Date) m_Start.getValue();
    }

    private Date getEnd() {
        return (Date) m_End.getValue();
    }

    /**
     * @return whether the start lies before the end
     */
    boolean valid() {
        return isInputValid();
    }

    boolean isInputValid() {
        // The comparison is strict, so an equal start and end counts as invalid, because such a
        // range would be empty.
        return getStart().before(getEnd());
    }

    /**
     * @return the message for an invalid input, empty if the input is valid
     */
    String getErrorString() {
        return isInputValid() ? "" : ResourceTool.getResource("DataManagerTimeRangePanel.StartNotBeforeEnd");
    }

    void readSettings(DataManagerWizardDescriptor settings) {
        TimeRange range = settings.getInfos().getTimeRange();
        // Without a stored range the spinners keep their constructor defaults.
        if (range != null) {
            m_Start.setValue(new Date(range.getStartTime() / NANOS_PER_MILLI));
            m_End.setValue(new Date(range.getEndTime() / NANOS_PER_MILLI));
        }
    }

    void storeSettings(DataManagerWizardDescriptor settings) {
        // Both Dates are converted with NANOS_PER_MILLI, so a start at 1000 ms is stored as
        // 1_000_000_000 ns.
        settings.getInfos().setTimeRange(new TimeRange(getStart().getTime() * NANOS_PER_MILLI, getEnd().getTime() * NANOS_PER_MILLI));
    }
}
