/*
 * Edits the start and end of a report's time range. Each end has a combo box of StartEndPoints and
 * a date spinner. Only FreeSelection enables a spinner; for the other points updateFields fills
 * the spinner with the time that TimeTools computes for that point in the default time zone.
 * readSettings and storeSettings convert between the configuration's nanoseconds and the spinners'
 * milliseconds. Every combo or spinner change is passed to listeners registered through
 * addChangeListener.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import de.telranix.pasw.device.core.api.tools.StartEndPoints;
import de.telranix.pasw.device.impl.base.times.TimeTools;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;

import java.util.Date;
import java.util.TimeZone;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;

/**
 * Wizard page for the time range of a report. Start and end are each chosen as a relative point
 * (StartEndPoints); with FreeSelection the date and time fields beside them give the absolute
 * time. For the other points the fields show the time the point stands for now.
 */
public class StartEndTimePage extends javax.swing.JPanel {

    /**
     * The report configuration holds absolute times in nanoseconds, the fields in milliseconds.
     */
    private static final long NANOS_PER_MILLI = 1_000_000L;

    /**
     * Fired after every combo change and every spinner value change, including the spinner values
     * that updateFields sets.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

    private JComboBox<StartEndPoints> cobStart;
    private JComboBox<StartEndPoints> cobEnd;
    private JSpinner spStart;
    private JSpinner spEnd;
    private JLabel lbStart;
    private JLabel lbEnd;

    public StartEndTimePage() {
        initComponents();
        setName(Bundle.StartEndTimePage_Title());
    }

    /**
     * Nanoseconds are cut down to whole milliseconds, for example 1,500,000,123 ns gives 1,500 ms.
     * The spinner values are set before the points, so for a point other than FreeSelection the
     * computed time replaces the stored one.
     */
    void readSettings(final IReportConfiguration settings) {
        // getStartTime/getEndTime give the stored time for FreeSelection, else the relative one.
        spStart.setValue(new Date(settings.getStartTime() / NANOS_PER_MILLI));
        spEnd.setValue(new Date(settings.getEndTime() / NANOS_PER_MILLI));
        cobStart.setSelectedItem(settings.getStartTimeRel());
        cobEnd.setSelectedItem(settings.getEndTimeRel());
        // The explicit call makes the enabled state and the shown times match the points that were
        // read, whatever events the combo selection fired.
        updateFields();
    }

    /**
     * Both the points and both absolute times are saved; for a point other than FreeSelection the
     * absolute time saved is the computed time the spinner shows.
     */
    void storeSettings(final IReportConfiguration settings) {
        settings.setStartTimeRel(getStartPoint());
        settings.setEndTimeRel(getEndPoint());
        // For example, 1,500 ms is stored as 1,500,000,000 ns.
        settings.setStartTimeAbs(getStartMillis() * NANOS_PER_MILLI);
        settings.setEndTimeAbs(getEndMillis() * NANOS_PER_MILLI);
    }

    public StartEndPoints getStartPoint() {
        return (StartEndPoints) cobStart.getSelectedItem();
    }

    public StartEndPoints getEndPoint() {
        return (StartEndPoints) cobEnd.getSelectedItem();
    }

    public void setStartPoint(StartEndPoints point) {
        cobStart.setSelectedItem(point);
    }

    public void setEndPoint(StartEndPoints point) {
        cobEnd.setSelectedItem(point);
    }

    /**
     * The cast holds because the spinner uses a SpinnerDateModel, whose values are Dates.
     */
    public long getStartMillis() {
        return ((Date) spStart.getValue()).getTime();
    }

    public long getEndMillis() {
        return ((Date) spEnd.getValue()).getTime();
    }

    public void setStartMillis(long millis) {
        spStart.setValue(new Date(millis));
    }

    public void setEndMillis(long millis) {
        spEnd.setValue(new Date(millis));
    }

    /**
     * True while the start does not lie after the end.
     */
    boolean isRangeValid() {
        // Equal times pass, for example start and end both at 10:00; a start of 10:01 against an
        // end of 10:00 fails.
        return getStartMillis() <= getEndMillis();
    }

    /**
     * The date fields are editable only for FreeSelection; for the other points they follow the
     * chosen point.
     */
    private void updateFields() {
        // Comparing from the constant side makes a null selection count as not FreeSelection.
        final boolean freeStart = StartEndPoints.FreeSelection.equals(getStartPoint());
        final boolean freeEnd = StartEndPoints.FreeSelection.equals(getEndPoint());
        spStart.setEnabled(freeStart);
        spEnd.setEnabled(freeEnd);
        // Computed times use the JVM's default time zone, so the same point can show different
        // times on machines set to different zones.
        if (!freeStart) {
            spStart.setValue(TimeTools.getSelectedStartDate(getStartPoint(), TimeZone.getDefault()));
        }
        if (!freeEnd) {
            spEnd.setValue(TimeTools.getSelectedEndDate(getEndPoint(), TimeZone.getDefault()));
        }
    }

    public void addChangeListener(ChangeListener changeListener) {
        m_ChangeSupport.addChangeListener(changeListener);
    }

    private void initComponents() {
        lbStart = new JLabel(Bundle.StartEndTimePage_Start());
        lbEnd = new JLabel(Bundle.StartEndTimePage_End());
        // Both combos offer every StartEndPoints constant, in declaration order.
        cobStart = new JComboBox<>(StartEndPoints.values());
        cobEnd = new JComboBox<>(StartEndPoints.values());
        // A SpinnerDateModel made with no arguments starts at the current time and has no lower or
        // upper bound.
        spStart = new JSpinner(new SpinnerDateModel());
        spEnd = new JSpinner(new SpinnerDateModel());
        spStart.setEditor(new JSpinner.DateEditor(spStart));
        spEnd.setEditor(new JSpinner.DateEditor(spEnd));

        setName("Form"); // NOI18N
        cobStart.setName("cobStart"); // NOI18N
        cobEnd.setName("cobEnd"); // NOI18N
        spStart.setName("spStart"); // NOI18N
        spEnd.setName("spEnd"); // NOI18N

        // The fields are updated before the change is fired, so listeners already see the new
        // spinner values and enabled state.
        cobStart.addActionListener(evt -> {
            updateFields();
            m_ChangeSupport.fireChange();
        });
        cobEnd.addActionListener(evt -> {
            updateFields();
            m_ChangeSupport.fireChange();
        });
        spStart.addChangeListener(evt -> m_ChangeSupport.fireChange());
        spEnd.addChangeListener(evt -> m_ChangeSupport.fireChange());

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Three columns: labels, then combos, then spinners; the trailing gap takes any extra
        // width.
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lbStart)
                .addComponent(lbEnd))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(cobStart, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(cobEnd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(spStart, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(spEnd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Each row aligns its label, combo and spinner on their text baseline.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbStart)
                .addComponent(cobStart, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(spStart, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbEnd)
                .addComponent(cobEnd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(spEnd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }
}
