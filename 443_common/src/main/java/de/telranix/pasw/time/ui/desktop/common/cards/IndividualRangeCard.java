/*
 * Edits the start and end date-times of an IndividualRangeSubConfig through separate Swing
 * controls: a day, month and year combo box plus an hour:minute spinner for each end. The
 * constructor only builds the layout with initial string models. setSubConfig must be called next:
 * it stores the config and runs initComponentsCustom, which installs the real models and selects
 * the values read from the config. Every handler takes the config's current start or end, replaces
 * one field, writes it back, and asks the config's timeCalculator, fed with the anchor date, for a
 * fresh result shown in pnlSelectedTimerange. setAnchorDate changes only that anchor and the
 * displayed hint, not the stored range.
 */
package de.telranix.pasw.time.ui.desktop.common.cards;

import de.telranix.pasw.configuration.impl.IndividualRangeSubConfig;
import de.telranix.pasw.time.configuration.api.ITimePeriodSubConfig;
import de.telranix.pasw.time.configuration.api.TimeRange;
import de.telranix.pasw.time.ui.desktop.common.models.DayOfMonthWrapper;
import de.telranix.pasw.time.ui.desktop.common.models.MonthWrapper;
import de.telranix.pasw.time.ui.desktop.common.models.YearRangeComboboxModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.swingx.combobox.EnumComboBoxModel;
import org.jdesktop.swingx.combobox.ListComboBoxModel;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * Until setSubConfig has run, m_config is null, so any handler or setAnchorDate call before that
 * would fail with a NullPointerException.
 */
public class IndividualRangeCard extends JPanel implements ITimeRangeCard {

    /**
     * Current configuration. For simplicity just a local reference of the one provided
     * by the main window. Don't write to this from anywhere but the initializer!
     */
    private IndividualRangeSubConfig m_config;
    /**
     * Anchor passed to the config's timeCalculator; it holds the moment the card was created until
     * setAnchorDate replaces it.
     */
    private ZonedDateTime m_anchorDate = ZonedDateTime.now();

    /**
     * Creates new form IndividualRangeCard
     */
    public IndividualRangeCard() {
        // Only the form layout is built here; the combos keep their initial string items until
        // setSubConfig supplies a config.
        initComponents();
    }

    /**
     * Order matters. The day combos get their DayOfMonthWrapper models before the month combos,
     * because the month handlers cast the day combo's selection to DayOfMonthWrapper, and one of
     * the initial String items there would throw ClassCastException. Selecting items on the new
     * models can fire the action and change listeners, which then write the same values back into
     * m_config; this is why m_config must be assigned before this method runs.
     */
    private void initComponentsCustom() {

        // When setting the selected item for the day-comboboxes
        // get the actual day-selection from the starttime.
        // After that, we use DayOfMonthWrapper.getDay(date, selectedDay) to
        // set the day when changing the month.
        // (Which means when the day is currently 31.10
        // and you set the month to November, the day must
        // be 30, because November only has 30 days. This is
        // taken care of by DayOfMonthWrapper.getDay(), to avoid such errors
        // in the business logic here in the UI.)

        cbStartDay.setModel(new EnumComboBoxModel(DayOfMonthWrapper.class));
        // DayOfMonthWrapper.from maps the stored start date to its day entry, so the combo opens
        // on the day actually stored.
        cbStartDay.setSelectedItem(DayOfMonthWrapper.from(m_config.getStartDateTime()));

        cbEndDay.setModel(new EnumComboBoxModel(DayOfMonthWrapper.class));
        cbEndDay.setSelectedItem(DayOfMonthWrapper.from(m_config.getEndDateTime()));

        cbStartMonth.setModel(new ListComboBoxModel(MonthWrapper.getValues()));
        // A new MonthWrapper is selected rather than one taken from the list, so the match depends
        // on MonthWrapper equality. The month handler later reads only the selected index, where
        // index 0 means month 1.
        cbStartMonth.setSelectedItem(new MonthWrapper(m_config.getStartDateTime().getMonth()));

        cbEndMonth.setModel(new ListComboBoxModel(MonthWrapper.getValues()));
        cbEndMonth.setSelectedItem(new MonthWrapper(m_config.getEndDateTime().getMonth()));


        // Initialize both Spinners for the times.
        //TODO Validating the JSpinner is missing here... but there isn't any JSpinner that supports Java.Time
        {
            // Startspinner
            ZonedDateTime initialStart = m_config.getStartDateTime();

            spStartTime.setModel(new SpinnerDateModel());
            // The editor shows only hours and minutes; the change handler likewise copies just
            // hour and minute, so the date part of the spinner's Date never reaches the config.
            spStartTime.setEditor(new JSpinner.DateEditor(spStartTime, "HH:mm"));
            // SpinnerDateModel works with java.util.Date, hence the conversion from the stored
            // instant. When this differs from the model's initial value it fires
            // spStartTimeStateChanged, which copies hour and minute back into the config.
            spStartTime.setValue(Date.from(initialStart.toInstant()));
        }

        {
            // Endspinner
            ZonedDateTime initialEnd = m_config.getEndDateTime();

            spEndTime.setModel(new SpinnerDateModel());
            spEndTime.setEditor(new JSpinner.DateEditor(spEndTime, "HH:mm"));
            // The DateEditor formats in the system default zone, which is also the zone
            // spEndTimeStateChanged uses to read hour and minute back.
            spEndTime.setValue(Date.from(initialEnd.toInstant()));
        }

        cbStartYear.setModel(new YearRangeComboboxModel());
        // getYear returns an int that is boxed to Integer, the type cbStartYearActionPerformed
        // casts the selected item to.
        cbStartYear.setSelectedItem(m_config.getStartDateTime().getYear());

        cbEndYear.setModel(new YearRangeComboboxModel());
        cbEndYear.setSelectedItem(m_config.getEndDateTime().getYear());

        // Initial refresh so the panel reflects the config even if none of the selections above
        // fired a handler.
        updateSelectedTimeRangePanel();
    }

    /**
     * Forwards the currently calculated timerange from the current configuration and the
     * current anchordate to the selected-timerange-Display.
     */
    private void updateSelectedTimeRangePanel() {
        // The calculated range depends on both the stored start and end and on m_anchorDate, so
        // this runs after every edit and every anchor change.
        pnlSelectedTimerange.updateSelectedTimerange(m_config.timeCalculator(m_anchorDate));
    }

    @Override
    public void setSubConfig(ITimePeriodSubConfig config) {
        // A null config also fails this check, and then config.getClass() throws
        // NullPointerException instead of the AssertionError.
        if (!(config instanceof IndividualRangeSubConfig)) {
            throw new AssertionError("Wrong Subconfig set: " + config.getClass().getName());
        }

        // The reference is shared with the caller, so every handler below writes straight into
        // that same config object.
        this.m_config = (IndividualRangeSubConfig) config;
        // Rebuilds all models and selections from the new config; calling setSubConfig again
        // re-runs this on the same combos and spinners.
        initComponentsCustom();
    }

    @Override
    public void setAnchorDate(ZonedDateTime anchorDate, boolean shouldSchedule) {
        // The anchor is stored first so the recalculation below already uses it.
        this.m_anchorDate = anchorDate;
        updateSelectedTimeRangePanel();
        // shouldSchedule and the anchor are passed through unchanged; how the hint reacts to them
        // is up to SelectedTimerangePanel.
        this.pnlSelectedTimerange.showHint(shouldSchedule,this.m_anchorDate);
    }

    @Override
    public TimeRange getTimeRange() {
        // Fixed value telling callers which kind of range this card edits.
        return TimeRange.IndividualTimerange;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Vertical filler with an unbounded maximum height, placed in row 3 with weighty 1, so
        // extra height goes below the controls and keeps them at the top.
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 32767));
        lbReportStartCaption = new JLabel();
        spStartTime = new JSpinner();
        lbReportEndCaption = new JLabel();
        spEndTime = new JSpinner();
        pnlSelectedTimerange = new SelectedTimerangePanel();
        cbStartDay = new JComboBox<>();
        cbEndDay = new JComboBox<>();
        cbStartMonth = new JComboBox<>();
        cbEndMonth = new JComboBox<>();
        cbStartYear = new JComboBox<>();
        cbEndYear = new JComboBox<>();

        // Column 0 holds the captions and column 4 the time spinners. The end row places day,
        // month and year in columns 1 to 3, and row 2 holds the result panel spanning three
        // columns.
        setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.weighty = 1.0;
        add(filler1, gridBagConstraints);

        Mnemonics.setLocalizedText(lbReportStartCaption, NbBundle.getMessage(IndividualRangeCard.class, "IndividualRangeCard.lbReportStartCaption.text")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        add(lbReportStartCaption, gridBagConstraints);

        spStartTime.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                spStartTimeStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        add(spStartTime, gridBagConstraints);

        Mnemonics.setLocalizedText(lbReportEndCaption, NbBundle.getMessage(IndividualRangeCard.class, "IndividualRangeCard.lbReportEndCaption.text")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        add(lbReportEndCaption, gridBagConstraints);

        spEndTime.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                spEndTimeStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        add(spEndTime, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        add(pnlSelectedTimerange, gridBagConstraints);

        // The model is set before the listener is attached, so building the form does not run the
        // handler while m_config is still null; initComponentsCustom later replaces these string
        // items.
        cbStartDay.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbStartDay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbStartDayActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        add(cbStartDay, gridBagConstraints);

        cbEndDay.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbEndDay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbEndDayActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        add(cbEndDay, gridBagConstraints);

        cbStartMonth.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbStartMonth.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbStartMonthActionPerformed(evt);
            }
        });
        // No gridx or gridy is set, so GridBagLayout places this combo relative to the component
        // added before it; the same holds for cbStartYear.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        add(cbStartMonth, gridBagConstraints);

        cbEndMonth.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbEndMonth.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbEndMonthActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        add(cbEndMonth, gridBagConstraints);

        cbStartYear.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbStartYear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbStartYearActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        add(cbStartYear, gridBagConstraints);

        cbEndYear.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbEndYear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbEndYearActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        add(cbEndYear, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The spinner value is read in the system default zone, and only its hour and minute are
     * copied onto the stored start; the date, seconds and zone of the stored value stay. Example:
     * spinner 14:30 with a stored 31.10 08:00 gives 31.10 14:30.
     */
    private void spStartTimeStateChanged(ChangeEvent evt) {//GEN-FIRST:event_spStartTimeStateChanged
        // Transform the selected time from the spinner into a zonedDateTime and apply it to the config
        ZonedDateTime selectedTime = ZonedDateTime.ofInstant(
                ((Date) spStartTime.getValue()).toInstant(),
                ZoneId.systemDefault());

        ZonedDateTime newStartDateTime = m_config.getStartDateTime()
                .withHour(selectedTime.getHour())
                .withMinute(selectedTime.getMinute());

        m_config.setStartDateTime(newStartDateTime);
        updateSelectedTimeRangePanel();
    }//GEN-LAST:event_spStartTimeStateChanged

    /**
     * Same as the start-time handler, applied to the end: spinner 09:15 with a stored end of 30.11
     * 18:00 gives 30.11 09:15.
     */
    private void spEndTimeStateChanged(ChangeEvent evt) {//GEN-FIRST:event_spEndTimeStateChanged
        // Transform the selected time from the spinner into a zonedDateTime and apply it to the config
        ZonedDateTime selectedTime = ZonedDateTime.ofInstant(
                ((Date) spEndTime.getValue()).toInstant(),
                ZoneId.systemDefault());

        ZonedDateTime newEndDateTime = m_config.getEndDateTime()
                .withHour(selectedTime.getHour())
                .withMinute(selectedTime.getMinute());

        m_config.setEndDateTime(newEndDateTime);
        updateSelectedTimeRangePanel();
    }//GEN-LAST:event_spEndTimeStateChanged

    /**
     * Adding 1 to the selected index gives the month number, so index 10 gives November. withMonth
     * already moves an out-of-range day to the month's last valid day, e.g. 31.10 becomes 30.11.
     * getDay then gets that moved date plus the selected day entry and returns the day to use.
     * withDayOfMonth would throw DateTimeException for a day the month lacks.
     */
    private void cbStartMonthActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbStartMonthActionPerformed

        ZonedDateTime newStartDateTime = m_config.getStartDateTime()
                .withMonth(this.cbStartMonth.getSelectedIndex() + 1)
                // When setting the month, set the correct day for that date
                .withDayOfMonth(DayOfMonthWrapper.getDay(
                        m_config.getStartDateTime().withMonth(this.cbStartMonth.getSelectedIndex() + 1),
                        (DayOfMonthWrapper) this.cbStartDay.getSelectedItem()));
        m_config.setStartDateTime(newStartDateTime);
        updateSelectedTimeRangePanel();
    }//GEN-LAST:event_cbStartMonthActionPerformed

    /**
     * Applies the selected day within the stored start month; getDay receives the stored date so
     * it can fit the selection to that month's length.
     */
    private void cbStartDayActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbStartDayActionPerformed
        ZonedDateTime newStartDateTime = m_config.getStartDateTime()
                .withDayOfMonth(DayOfMonthWrapper.getDay(m_config.getStartDateTime(), (DayOfMonthWrapper) this.cbStartDay.getSelectedItem()));

        m_config.setStartDateTime(newStartDateTime);
        updateSelectedTimeRangePanel();
    }//GEN-LAST:event_cbStartDayActionPerformed

    /**
     * Same as the start-month handler, reading cbEndMonth and cbEndDay and writing the end
     * date-time.
     */
    private void cbEndMonthActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbEndMonthActionPerformed
        ZonedDateTime newEndDateTime = m_config.getEndDateTime()
                .withMonth(this.cbEndMonth.getSelectedIndex() + 1)
                // When setting the month, set the correct day for that date
                .withDayOfMonth(DayOfMonthWrapper.getDay(
                        m_config.getEndDateTime().withMonth(this.cbEndMonth.getSelectedIndex() + 1),
                        (DayOfMonthWrapper) this.cbEndDay.getSelectedItem()));
        m_config.setEndDateTime(newEndDateTime);
        updateSelectedTimeRangePanel();
    }//GEN-LAST:event_cbEndMonthActionPerformed

    /**
     * Same as the start-day handler, applied to the end date-time.
     */
    private void cbEndDayActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbEndDayActionPerformed
        ZonedDateTime newEndDateTime = m_config.getEndDateTime()
                .withDayOfMonth(DayOfMonthWrapper.getDay(m_config.getEndDateTime(), (DayOfMonthWrapper) this.cbEndDay.getSelectedItem()));

        m_config.setEndDateTime(newEndDateTime);
        updateSelectedTimeRangePanel();
    }//GEN-LAST:event_cbEndDayActionPerformed

    /**
     * The year item is cast to Integer, matching the boxed year selected in initComponentsCustom.
     * withYear keeps month and day but moves 29 February to the 28th in a non-leap year, e.g.
     * 29.02.2024 with 2023 gives 28.02.2023.
     */
    private void cbStartYearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbStartYearActionPerformed
        ZonedDateTime newStartDateTime = m_config.getStartDateTime().withYear((Integer) this.cbStartYear.getSelectedItem());
        
        m_config.setStartDateTime(newStartDateTime);
        updateSelectedTimeRangePanel();
        
    }//GEN-LAST:event_cbStartYearActionPerformed

    /**
     * Same as the start-year handler, applied to the end date-time.
     */
    private void cbEndYearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbEndYearActionPerformed
        ZonedDateTime newEndDateTime = m_config.getEndDateTime().withYear((Integer) this.cbEndYear.getSelectedItem());
        
        m_config.setEndDateTime(newEndDateTime);
        updateSelectedTimeRangePanel();
 
        
    }//GEN-LAST:event_cbEndYearActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox<String> cbEndDay;
    private JComboBox<String> cbEndMonth;
    private JComboBox<String> cbEndYear;
    private JComboBox<String> cbStartDay;
    private JComboBox<String> cbStartMonth;
    private JComboBox<String> cbStartYear;
    private Box.Filler filler1;
    private JLabel lbReportEndCaption;
    private JLabel lbReportStartCaption;
    /**
     * The card's only output: every edit and anchor change ends by pushing a newly calculated
     * range into this panel.
     */
    private SelectedTimerangePanel pnlSelectedTimerange;
    private JSpinner spEndTime;
    private JSpinner spStartTime;
    // End of variables declaration//GEN-END:variables
}
