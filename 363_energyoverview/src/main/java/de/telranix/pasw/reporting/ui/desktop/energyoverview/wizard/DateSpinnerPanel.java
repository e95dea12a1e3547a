/*
 * Swing panel with three spinners for year, month or week, and day that keeps one LocalDate in
 * step with them. setMode chooses how the middle spinner is read, setDate loads a date given in
 * epoch milliseconds, and controlSpinners enables the spinners that suit the mode and refreshes
 * each one. The spinners' change listeners write each edit back into m_LocalDate and cascade, so a
 * new year can re-cap the day range or the week count. controlSpinners reads the mode's ordinal,
 * so setMode must be called before it. Callers read the result through getYear, getMonth and
 * getDay.
 */
package de.telranix.pasw.reporting.ui.desktop.energyoverview.wizard;

import de.telranix.pasw.reporting.impl.energyoverview.EnergyOverview;
import de.telranix.pasw.reporting.impl.energyoverview.structures.EnergyOverviewModeEnum;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.WeekFields;

import javax.swing.JSpinner;

import org.openide.util.NbBundle;
import org.threeten.extra.YearWeek;

/**
 *
 * DatePanel for selecting the date
 */
public class DateSpinnerPanel extends javax.swing.JPanel {

    /**
     * Stays null until setMode; the Week and Day checks compare with equals on the constant, so a
     * null mode simply takes the month branches.
     */
    private EnergyOverviewModeEnum m_Mode;
    /**
     * Date the spinners stand for; it starts as today and the spinner models are built from it in
     * the constructor.
     */
    private LocalDate m_LocalDate = LocalDate.now();

    /**
     * Creates new form DatePanel
     */
    public DateSpinnerPanel() {
        initComponents();

        spYear.setModel(createModelYear());
        // The "#" pattern has no grouping, so the year shows as 2024 rather than with a thousands
        // separator.
        spYear.setEditor(new JSpinner.NumberEditor(spYear, "#"));

        spMonth.setModel(createModelMonth());

        spDay.setModel(createModelDay());
    }

    public void setMode(final EnergyOverviewModeEnum eome) {
        this.m_Mode = eome;
    }

    public void setDate(final long date) {
        // Converted with the system default time zone, so the same millisecond can land on a
        // different calendar day on machines in different zones.
        m_LocalDate = Instant.ofEpochMilli(date).atZone(ZoneId.systemDefault()).toLocalDate();
        initControls();
    }

    private RotatingSpinnerNumberModel createModelYear() {
        //Min is 1970 - Beginning of unix epoche
        return new RotatingSpinnerNumberModel(m_LocalDate.getYear(), 1970, LocalDate.now().getYear(), 1);
    }

    private RotatingSpinnerNumberModel createModelMonth() {
        return new RotatingSpinnerNumberModel(m_LocalDate.getMonthValue(), 1, 12, 1);
    }

    private RotatingSpinnerNumberModel createModelDay() {
        // 31 is only the initial upper bound; updateDaySpinner narrows it to the length of the
        // chosen month.
        return new RotatingSpinnerNumberModel(m_LocalDate.getDayOfMonth(), 1, 31, 1);
    }

    private void initControls() {
        // The date is copied first because each setValue below fires a listener that may rewrite
        // m_LocalDate; in Day mode, setting the year re-caps the day spinner, which fires
        // spDayStateChanged with the spinner's old day, and the copy keeps the day passed to
        // setDate for the last step.
        final LocalDate localDate = m_LocalDate;
        spYear.setValue(localDate.getYear());
        updateMonthSpinner();
        spDay.setValue(localDate.getDayOfMonth());
    }

    public void updateYearSpinner() {
        spYear.setValue(m_LocalDate.getYear());
    }

    public void updateMonthSpinner() {
        final RotatingSpinnerNumberModel model = (RotatingSpinnerNumberModel) spMonth.getModel();

        if (EnergyOverviewModeEnum.Week.equals(m_Mode)) {
            lbMonth.setText(getResource("DateSpinnerPanel.Week"));
            // Week 1 of the year only serves to ask whether the year has 53 ISO weeks.
            final YearWeek yearWeek = YearWeek.of(m_LocalDate.getYear(), 1);
            final int maxWeek = yearWeek.is53WeekYear() ? 53 : 52;
            // In Week mode the month spinner holds a week number. WeekFields.ISO.weekOfYear gives
            // 0 for days before the year's first ISO week, so it is clamped to 1, and it can give
            // 53 in a 52-week year, so it is clamped to the maximum. For example,
            // Friday 1 January 2021 is week 0 and is shown as 1. The value is set before the
            // maximum, because setMaximum fires spMonthStateChanged, which reads the value as a week.
            model.setValue(Math.min(maxWeek, Math.max(1, m_LocalDate.get(WeekFields.ISO.weekOfYear()))));
            model.setMaximum(maxWeek);
        } else {
            // Month mode restores the month label; the value goes in before the maximum, so the
            // model never holds a week number above the new maximum of 12.
            lbMonth.setText(getResource("DateSpinnerPanel.lbMonth.text"));
            model.setValue(m_LocalDate.getMonthValue());
            model.setMaximum(12);
        }
    }

    public void updateDaySpinner() {
        // Does nothing while the day spinner is disabled, so modes without a day keep their old
        // day range.
        if (spDay.isEnabled()) {
            // Year and month come from the spinners, not from m_LocalDate; the first of the month
            // is used only to ask for the month's length.
            final LocalDate localDate = LocalDate.of(getYear(), getMonth(), 1);
            final int lengthOfMonth = localDate.lengthOfMonth();
            final RotatingSpinnerNumberModel model = (RotatingSpinnerNumberModel) spDay.getModel();

            // The current day is capped to the month length before the maximum shrinks, so the
            // value stays in range; for example day 31 with February 2023 becomes 28, and with
            // February 2024 becomes 29.
            model.setValue(Math.min(getDay(), lengthOfMonth));
            model.setMaximum(lengthOfMonth);
        }
    }

    public void controlSpinners() {
        spYear.setEnabled(true);
        // Relies on the declaration order of EnergyOverviewModeEnum: every mode whose ordinal is
        // at or after Month enables the middle spinner, and every mode at or after Day enables the
        // day spinner.
        spMonth.setEnabled(m_Mode.ordinal() >= EnergyOverviewModeEnum.Month.ordinal());
        spDay.setEnabled(m_Mode.ordinal() >= EnergyOverviewModeEnum.Day.ordinal());

        // Refreshed from year down to day, so the day range is worked out from a year and month
        // that are already current.
        updateYearSpinner();
        updateMonthSpinner();
        updateDaySpinner();
    }

    public void clearLabels() {
        lbYear.setVisible(false);
        lbMonth.setVisible(false);
        lbDay.setVisible(false);
    }

    public int getYear() {
        return getDateElement(spYear);
    }

    public int getMonth() {
        return getDateElement(spMonth);
    }

    public int getDay() {
        return getDateElement(spDay);
    }

    public boolean isYearEnabled() {
        return spYear.isEnabled();
    }

    public boolean isMonthEnabled() {
        return spMonth.isEnabled();
    }

    public boolean isDayEnabled() {
        return spDay.isEnabled();
    }

    public void enableYear(final boolean enable) {
        spYear.setEnabled(enable);
    }

    public void enableMonth(final boolean enable) {
        spMonth.setEnabled(enable);
    }

    public void enableDay(final boolean enable) {
        spDay.setEnabled(enable);
    }

    /**
     * The cast requires the spinner value to be an Integer; any other value type throws
     * ClassCastException.
     */
    public int getDateElement(final JSpinner sp) {
        return (Integer) sp.getValue();
    }

    private String getResource(final String key) {
        // All texts come from the message bundle resolved through the EnergyOverview class, the
        // same one the generated label code uses.
        return NbBundle.getMessage(EnergyOverview.class, key);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // lbYear and lbDay are created at their field declarations, so only the other components
        // are created here.
        spYear = new javax.swing.JSpinner();
        lbMonth = new javax.swing.JLabel();
        spMonth = new javax.swing.JSpinner();
        spDay = new javax.swing.JSpinner();

        spYear.setFont(spYear.getFont());
        // All three spinners start disabled, and stay so until controlSpinners or the enable
        // methods switch them on.
        spYear.setEnabled(false);
        spYear.setVerifyInputWhenFocusTarget(false);
        spYear.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spYearStateChanged(evt);
            }
        });

        lbYear.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        org.openide.awt.Mnemonics.setLocalizedText(lbYear, org.openide.util.NbBundle.getMessage(EnergyOverview.class, "DateSpinnerPanel.lbYear.text")); // NOI18N

        lbMonth.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        org.openide.awt.Mnemonics.setLocalizedText(lbMonth, org.openide.util.NbBundle.getMessage(EnergyOverview.class, "DateSpinnerPanel.lbMonth.text")); // NOI18N

        spMonth.setEnabled(false);
        spMonth.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spMonthStateChanged(evt);
            }
        });

        lbDay.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        org.openide.awt.Mnemonics.setLocalizedText(lbDay, org.openide.util.NbBundle.getMessage(EnergyOverview.class, "DateSpinnerPanel.lbDay.text")); // NOI18N

        spDay.setEnabled(false);
        spDay.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spDayStateChanged(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbYear, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbMonth, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbDay, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(spYear, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(spMonth, javax.swing.GroupLayout.PREFERRED_SIZE, 69, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(spDay, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE))))
        );

        // Keeps the year label and the year spinner at the same width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {lbYear, spYear});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbMonth, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lbDay, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lbYear, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(spYear, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(spMonth, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(spDay, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void spMonthStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_spMonthStateChanged
        if (EnergyOverviewModeEnum.Week.equals(m_Mode)) {
            // In Week mode the spinner value is a week number; moving to that ISO week keeps the
            // weekday, so Wednesday 10 January 2024, in week 2, becomes Wednesday 31 January 2024
            // for week 5.
            m_LocalDate = m_LocalDate.with(WeekFields.ISO.weekOfYear(), getMonth());
        } else {
            // withMonth caps the day to the new month, so 31 March moved to February 2023 becomes
            // 28 February.
            m_LocalDate = m_LocalDate.withMonth(getMonth());
        }
        
        // Only Day mode needs the day range re-capped after the month changes.
        if(EnergyOverviewModeEnum.Day.equals(m_Mode)) {
            updateDaySpinner();
        }
    }//GEN-LAST:event_spMonthStateChanged

    private void spYearStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_spYearStateChanged
        // withYear caps 29 February to 28 February when the new year is not a leap year.
        m_LocalDate = m_LocalDate.withYear(getYear());
        
        if(EnergyOverviewModeEnum.Day.equals(m_Mode)) {
            updateDaySpinner();
        } else if (EnergyOverviewModeEnum.Week.equals(m_Mode)) {
            updateMonthSpinner();
        }
    }//GEN-LAST:event_spYearStateChanged

    private void spDayStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_spDayStateChanged
        // This call stays within range only while the day spinner's maximum matches the month of
        // m_LocalDate, which updateDaySpinner keeps in Day mode.
        m_LocalDate = m_LocalDate.withDayOfMonth(getDay());
    }//GEN-LAST:event_spDayStateChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private final javax.swing.JLabel lbDay = new javax.swing.JLabel();
    private javax.swing.JLabel lbMonth;
    private final javax.swing.JLabel lbYear = new javax.swing.JLabel();
    private javax.swing.JSpinner spDay;
    private javax.swing.JSpinner spMonth;
    private javax.swing.JSpinner spYear;
    // End of variables declaration//GEN-END:variables
}
