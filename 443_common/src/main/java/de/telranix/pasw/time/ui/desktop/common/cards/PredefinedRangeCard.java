/*
 * Swing card that edits a PredefinedRangeSubConfig in place. setSubConfig stores the config and
 * initUI fills each widget from it. Each widget listener writes its value straight back into that
 * same config object and then redraws the SelectedTimerangePanel preview from
 * m_config.timeCalculator(m_anchorDate). The config's Period and its count of periods in the past
 * decide which widgets are visible and which entries the two combos offer. setSubConfig must run
 * before the other public methods, since every method except the constructor and initComponents
 * reads m_config; setAnchorDate moves the reference instant of the preview, and getTimeRange maps
 * period and count onto a TimeRange constant.
 */
package de.telranix.pasw.time.ui.desktop.common.cards;

import de.telranix.pasw.configuration.impl.PredefinedRangeSubConfig;
import de.telranix.pasw.time.configuration.api.ITimePeriodSubConfig;
import de.telranix.pasw.time.configuration.api.TimeRange;
import de.telranix.pasw.time.core.api.Period;
import de.telranix.pasw.time.ui.desktop.common.models.DayOfMonthWrapper;
import de.telranix.pasw.time.ui.desktop.common.models.DayOfWeekWrapper;
import de.telranix.pasw.time.ui.desktop.common.models.MonthWrapper;
import de.telranix.pasw.time.ui.desktop.common.models.PeriodEditor;
import de.telranix.pasw.time.ui.desktop.common.models.QuarterlyCalculationHelper;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.List;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.swingx.combobox.EnumComboBoxModel;
import org.jdesktop.swingx.combobox.ListComboBoxModel;
import org.openide.awt.Mnemonics;

/**
 * GUI panel which allows to select a predefined time range and to edit the
 * start day, month and time of the respective {@link PredefinedRangeSubConfig}.
 */
public class PredefinedRangeCard extends JPanel implements ITimeRangeCard {

    /**
     * Holds the very object passed to setSubConfig; the listeners mutate it directly, so the
     * caller sees each edit without any save step.
     */
    private PredefinedRangeSubConfig m_config;
    /**
     * Reference instant for the preview and for the quarter month list; it is the construction
     * time until setAnchorDate replaces it.
     */
    private ZonedDateTime m_anchorDate = ZonedDateTime.now();

    private Box.Filler filler1;
    private JComboBox<String> cbStartDayOrWeekDay;
    private JComboBox<String> cbStartMonth;
    private JLabel lbPeriodsInPastCount;
    private JLabel lbStartOfReportDetailPart;
    private JLabel lbStartOfReportTimePart;
    private SelectedTimerangePanel pnlSelectedTimerange;
    private JSpinner spPeriodsInPastCount;
    private JSpinner spStartOfReportTimePart;

    /**
     * Only builds the widgets; the card shows placeholder content until setSubConfig supplies a
     * config.
     */
    PredefinedRangeCard() {
        initComponents();
    }

    /**
     * Visibility per period: Day hides the start-day label and both combos; Week and Month show
     * only the day combo; Quarter and Year show the day and month combos; Biennial hides the whole
     * date row and the time row as well.
     */
    private void initDateSelectionArea() {
        Period period = m_config.getPeriod();
        final boolean dateHidden = period == Period.Day || isPeriodBiennial();
        final boolean monthHidden = period == Period.Week || period == Period.Month;
        lbStartOfReportDetailPart.setVisible(!dateHidden);
        cbStartMonth.setVisible(!dateHidden && !monthHidden);
        cbStartDayOrWeekDay.setVisible(!dateHidden);
        lbStartOfReportTimePart.setVisible(!isPeriodBiennial());
        spStartOfReportTimePart.setVisible(!isPeriodBiennial());

        // getConstraints returns a copy, so the changed gridx must be written back with
        // setConstraints. With the month combo hidden, column 2 is the slot it would use, which
        // keeps the day combo right-aligned under the spinners; otherwise its own column 1.
        GridBagLayout layout = (GridBagLayout) getLayout();
        GridBagConstraints cbStartDayOrWeekDayConstraints = layout
                .getConstraints(cbStartDayOrWeekDay);
        cbStartDayOrWeekDayConstraints.gridx = monthHidden ? 2 : 1;
        layout.setConstraints(cbStartDayOrWeekDay, cbStartDayOrWeekDayConstraints);

        if (period == Period.Month || period == Period.Quarter || period == Period.Year) {
            // Only the day of month comes from the config; January of the current year supplies
            // month and year, since it has every day from 1 to 31.
            ZonedDateTime dayOfPeriod = ZonedDateTime.now().withMonth(1)
                    .withDayOfMonth(m_config.getDayOfPeriod());

            // JComboBox.setSelectedItem fires the action listener, so
            // cbStartDayOrWeekDayActionPerformed immediately writes the selected day back into
            // m_config.
            cbStartDayOrWeekDay
                    .setModel(new EnumComboBoxModel(DayOfMonthWrapper.class));
            cbStartDayOrWeekDay
                    .setSelectedItem(DayOfMonthWrapper.from(dayOfPeriod));

            // Quarter and Year show this list; for Month it is filled as well, though the month
            // combo stays hidden.
            setAvailableMonths();
        }

        if (period == Period.Week) {
            // The list position matters: cbStartDayOrWeekDayActionPerformed stores the selected
            // index plus one, so position 0 stands for day 1.
            cbStartDayOrWeekDay
                    .setModel(new ListComboBoxModel(DayOfWeekWrapper.getValues()));
            cbStartDayOrWeekDay
                    .setSelectedItem(new DayOfWeekWrapper(m_config.getDayOfPeriod()));
        }
    }

    /**
     * For Quarter only the months QuarterlyCalculationHelper returns for the anchor and the count
     * are offered, otherwise all months. If the configured month is not among them the first entry
     * is chosen, and since setSelectedItem fires the action listener, cbStartMonthActionPerformed
     * then stores that month in m_config, so the config follows the list. Runs at init, on each
     * count change and on each new anchor in Quarter.
     */
    private void setAvailableMonths() {
        List<MonthWrapper> availMonths = isPeriodQuarter() ? QuarterlyCalculationHelper
                .getMonthsForQuarter(m_anchorDate, m_config.getPeriodsInPastCount())
                : MonthWrapper.getValues();

        cbStartMonth.setModel(new ListComboBoxModel(availMonths));

        MonthWrapper month = new MonthWrapper(m_config.getMonth());
        cbStartMonth
                .setSelectedItem(availMonths.contains(month) ? month : cbStartMonth.getItemAt(0));
    }

    /**
     * Week, Month, Quarter and Year treat counts 0 and 1 as fixed this/last choices (see
     * getTimeRange), so Week with count 1 gives false while Day with count 1 gives true, and any
     * count of 2 or more gives true.
     */
    private boolean isArbitraryPastPeriod() {
        return m_config.getPeriodsInPastCount() > 1
                || (m_config.getPeriod() == Period.Day && m_config.getPeriodsInPastCount() == 1);
    }

    private boolean isPeriodQuarter() {
        return m_config.getPeriod() == Period.Quarter;
    }

    private boolean isPeriodBiennial() {
        return m_config.getPeriod() == Period.Biennial;
    }

    private void initPeriodInPastCountArea() {
        int periodsInPastCount = m_config.getPeriodsInPastCount();
        // The minimum equals the configured count, so the arrows can raise it but never go below
        // the starting value; count 3 allows 3, 4, 5 and so on with no upper bound. Count 0 gets
        // minimum 2, but then isArbitraryPastPeriod is false and the spinner stays hidden.
        int spinnerMinValue = periodsInPastCount > 0 ? periodsInPastCount : 2;

        SpinnerNumberModel spinnerNumberModel = new SpinnerNumberModel(
                Integer.valueOf(spinnerMinValue), Integer.valueOf(spinnerMinValue), null,
                Integer.valueOf(1));
        spPeriodsInPastCount.setModel(spinnerNumberModel);

        spPeriodsInPastCount.setEditor(new PeriodEditor(spPeriodsInPastCount, m_config.getPeriod()));
        // A changed value fires spPeriodsInPastCountStateChanged, which stores the count and
        // rebuilds the month list.
        spPeriodsInPastCount.setValue(m_config.getPeriodsInPastCount());

        boolean showPeriodsInPastCount = isArbitraryPastPeriod() && !isPeriodBiennial();
        lbPeriodsInPastCount.setVisible(showPeriodsInPastCount);
        spPeriodsInPastCount.setVisible(showPeriodsInPastCount);
    }

    /**
     * ZonedDateTime.now() uses the system default zone, the same zone
     * spStartOfReportTimePartStateChanged reads with, so hour and minute survive the round trip
     * through Date; today's date and the current seconds come along but are never read back.
     */
    private void initTimeSelectionArea() {
        ZonedDateTime initialTime = ZonedDateTime.now()
                .withHour(m_config.getHourOfDay()).withMinute(m_config.getMinuteOfHour());

        spStartOfReportTimePart.setModel(new SpinnerDateModel());
        spStartOfReportTimePart
                .setEditor(new JSpinner.DateEditor(spStartOfReportTimePart, "HH:mm"));
        spStartOfReportTimePart.setValue(Date.from(initialTime.toInstant()));

        // When the start time mode forbids it the spinner is disabled but still shows the
        // configured time.
        spStartOfReportTimePart.setEnabled(
                m_config.getStartTimeConfigurationMode().isStartTimeConfigurationAllowed());
    }

    /**
     * Any other config type raises AssertionError, and a null config fails with
     * NullPointerException at config.getClass(). Each call rebuilds the whole card from the new
     * config.
     */
    @Override
    public void setSubConfig(ITimePeriodSubConfig config) {
        if (!(config instanceof PredefinedRangeSubConfig)) {
            throw new AssertionError(
                    "Wrong Subconfig set: " + config.getClass().getName());
        }
        m_config = (PredefinedRangeSubConfig) config;
        initUI();
    }

    /**
     * The preview is updated last so it reflects every value the widget listeners wrote back into
     * m_config while the widgets were being filled.
     */
    private void initUI() {
        initPeriodInPastCountArea();
        initDateSelectionArea();
        initTimeSelectionArea();
        initCaptions();
        updateSelectedTimeRangePanel();
    }

    /**
     * Every listener and setAnchorDate end here, so the preview always matches the current config
     * and anchor.
     */
    private void updateSelectedTimeRangePanel() {
        pnlSelectedTimerange
                .updateSelectedTimerange(m_config.timeCalculator(m_anchorDate));
    }

    @Override
    public void setAnchorDate(ZonedDateTime anchorDate, boolean shouldSchedule) {
        m_anchorDate = anchorDate;
        // The available quarter months depend on the anchor, so they are rebuilt before the
        // preview is recomputed.
        if (isPeriodQuarter()) {
            // Rebuilding may change the selected month, which the month listener then stores in
            // the config.
            setAvailableMonths();
        }
        updateSelectedTimeRangePanel();
        // shouldSchedule only toggles the hint; the hint text always gets the new anchor's date
        // and time.
        pnlSelectedTimerange.showHint(shouldSchedule, m_anchorDate);
    }

    /**
     * Replaces the fixed label texts set in initComponents; the count caption names the period's
     * plural time unit.
     */
    private void initCaptions() {
        Period period = m_config.getPeriod();
        lbPeriodsInPastCount.setText(Bundle
                .Timerange_Back_Count_Caption(period.getTranslationTimeUnitPlural()));
        lbStartOfReportDetailPart.setText(Bundle.Start_Day_Caption());
        lbStartOfReportTimePart.setText(Bundle.Start_Time_Caption());
    }

    /**
     * For Week, Month, Quarter and Year a count of 0 gives This..., 1 gives Last... and more than
     * 1 gives ArbitraryPast...; Day needs a count above 0 and always gives ArbitraryPastDay;
     * Biennial gives ThisAndLastYear whatever the count. Example: Quarter with count 1 yields
     * LastQuarter, Year with count 4 yields ArbitraryPastYear.
     */
    @Override
    public TimeRange getTimeRange() {
        Period period = m_config.getPeriod();
        int periodsInPastCount = m_config.getPeriodsInPastCount();

        TimeRange timeRange = Period.Day == period && periodsInPastCount > 0
                ? TimeRange.ArbitraryPastDay
                : Period.Week == period && periodsInPastCount == 0 ? TimeRange.ThisWeek
                        : Period.Week == period && periodsInPastCount == 1 ? TimeRange.LastWeek
                                : Period.Week == period && periodsInPastCount > 1
                                        ? TimeRange.ArbitraryPastWeek
                                        : Period.Month == period && periodsInPastCount == 0
                                                ? TimeRange.ThisMonth
                                                : Period.Month == period && periodsInPastCount == 1
                                                        ? TimeRange.LastMonth
                                                        : Period.Month == period
                                                                && periodsInPastCount > 1
                                                                        ? TimeRange.ArbitraryPastMonth
                                                                        : Period.Quarter == period
                                                                                && periodsInPastCount == 0
                                                                                        ? TimeRange.ThisQuarter
                                                                                        : Period.Quarter == period
                                                                                                && periodsInPastCount == 1
                                                                                                        ? TimeRange.LastQuarter
                                                                                                        : Period.Quarter == period
                                                                                                                && periodsInPastCount > 1
                                                                                                                        ? TimeRange.ArbitraryPastQuarter
                                                                                                                        : Period.Year == period
                                                                                                                                && periodsInPastCount == 0
                                                                                                                                        ? TimeRange.ThisYear
                                                                                                                                        : Period.Year == period
                                                                                                                                                && periodsInPastCount == 1
                                                                                                                                                        ? TimeRange.LastYear
                                                                                                                                                        : Period.Year == period
                                                                                                                                                                && periodsInPastCount > 1
                                                                                                                                                                        ? TimeRange.ArbitraryPastYear
                                                                                                                                                                        : Period.Biennial == period
                                                                                                                                                                                ? TimeRange.ThisAndLastYear
                                                                                                                                                                                : null;

        // Reached for combinations the chain does not cover, such as Day with count 0 or Week with
        // a negative count.
        if (timeRange == null) {
            throw new IllegalStateException("Unsupported configuration detected {" + period + ", "
                    + periodsInPastCount + "}");
        }
        return timeRange;
    }

    /**
     * Builds a three-column grid: row 0 holds the count label and spinner, row 1 the start-day
     * label with the day combo in column 1 and the month combo in column 2, row 2 the time label
     * and spinner, row 3 the preview, and row 4 a filler. The filler's weightx widens column 0 so
     * the LINE_END inputs sit at the right edge, and its weighty takes the spare height so the
     * rows stay packed at the top.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
                new Dimension(0, Short.MAX_VALUE));
        lbPeriodsInPastCount = new JLabel();
        spPeriodsInPastCount = new JSpinner();
        lbStartOfReportDetailPart = new JLabel();
        cbStartDayOrWeekDay = new JComboBox<>();
        cbStartMonth = new JComboBox<>();
        lbStartOfReportTimePart = new JLabel();
        spStartOfReportTimePart = new JSpinner();
        pnlSelectedTimerange = new SelectedTimerangePanel();

        setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(filler1, gridBagConstraints);

        // Placeholder caption; initCaptions replaces it for every config.
        Mnemonics.setLocalizedText(lbPeriodsInPastCount, "How many years in the past the report should start?");
        lbPeriodsInPastCount.setHorizontalTextPosition(SwingConstants.LEFT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        add(lbPeriodsInPastCount, gridBagConstraints);

        spPeriodsInPastCount.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                PredefinedRangeCard.this.spPeriodsInPastCountStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        add(spPeriodsInPastCount, gridBagConstraints);

        Mnemonics.setLocalizedText(lbStartOfReportDetailPart, "Which day of the year the report should start on?");
        lbStartOfReportDetailPart.setFocusTraversalPolicyProvider(true);
        lbStartOfReportDetailPart.setHorizontalTextPosition(SwingConstants.LEFT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        add(lbStartOfReportDetailPart, gridBagConstraints);

        // Placeholder items until initDateSelectionArea installs a real model; for Day and
        // Biennial they remain, but the combo is hidden.
        cbStartDayOrWeekDay.setModel(new DefaultComboBoxModel<>(new String[]{
                "Item 1", "Item 2", "Item 3", "Item 4"}));
        cbStartDayOrWeekDay.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                PredefinedRangeCard.this.cbStartDayOrWeekDayActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        add(cbStartDayOrWeekDay, gridBagConstraints);

        // Placeholder items until setAvailableMonths installs the month list.
        cbStartMonth.setModel(new DefaultComboBoxModel<>(new String[]{
                "Item 1", "Item 2", "Item 3", "Item 4"}));
        cbStartMonth.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                PredefinedRangeCard.this.cbStartMonthActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        add(cbStartMonth, gridBagConstraints);

        Mnemonics.setLocalizedText(lbStartOfReportTimePart, "Which time the report should start at?");
        lbStartOfReportTimePart.setHorizontalTextPosition(SwingConstants.LEFT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        add(lbStartOfReportTimePart, gridBagConstraints);

        spStartOfReportTimePart.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                PredefinedRangeCard.this.spStartOfReportTimePartStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        add(spStartOfReportTimePart, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        // Spans all three columns and fills its cell so the preview uses the card's full width.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        add(pnlSelectedTimerange, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The month list is rebuilt because the Quarter months depend on the count; for other periods
     * the rebuild keeps the current month, since all months stay available.
     */
    private void spPeriodsInPastCountStateChanged(ChangeEvent evt) {
        m_config.setPeriodsInPastCount((Integer) spPeriodsInPastCount.getValue());
        setAvailableMonths();
        updateSelectedTimeRangePanel();
    }

    /**
     * Also fires on the programmatic selection in setAvailableMonths, not only on user clicks.
     */
    private void cbStartMonthActionPerformed(ActionEvent evt) {
        MonthWrapper mWrap = (MonthWrapper) cbStartMonth.getSelectedItem();
        m_config.setMonth(mWrap.getMonth().getValue());
        updateSelectedTimeRangePanel();
    }

    /**
     * A displayed 07:30 stores hour 7 and minute 30; the date and seconds held in the Date are
     * dropped.
     */
    private void spStartOfReportTimePartStateChanged(ChangeEvent evt) {
        ZonedDateTime selectedTime = ZonedDateTime.ofInstant(
                ((Date) spStartOfReportTimePart.getValue()).toInstant(),
                ZoneId.systemDefault());

        m_config.setHourOfDay(selectedTime.getHour());
        m_config.setMinuteOfHour(selectedTime.getMinute());
        updateSelectedTimeRangePanel();
    }

    /**
     * Week stores the list position plus one, so index 0 becomes day 1; the month-based periods
     * store the wrapper's day ordinal; Day and any other period reach the exception.
     */
    private void cbStartDayOrWeekDayActionPerformed(ActionEvent evt) {
        switch (m_config.getPeriod()) {
            case Week:
                m_config.setDayOfPeriod(cbStartDayOrWeekDay.getSelectedIndex() + 1);
                break;
            case Month:
            case Quarter:
            case Year:
            case Biennial:
                int dayOfPeriod = ((DayOfMonthWrapper) cbStartDayOrWeekDay.getSelectedItem())
                        .getDayOrdinal();
                m_config.setDayOfPeriod(dayOfPeriod);
                break;
            default:
                throw new IllegalArgumentException(
                        "Unsupported Period detected: " + m_config.getPeriod());
        }

        updateSelectedTimeRangePanel();
    }

}
