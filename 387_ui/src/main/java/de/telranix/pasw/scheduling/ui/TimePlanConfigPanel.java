/*
 * Builds a Swing form for editing one schedule of an ITimePlanConfig: a name, the hours of the
 * day, a minute, an optional repeat flag, and either weekdays or days of the month. A radio-button
 * pair switches the shared day list between a locale-ordered weekday model and a 31-entry month
 * model, and the week handler also fills the maps that translate list positions to Calendar day
 * constants. Loading reads a Schedule into the widgets, writeConfig copies the widgets back, and
 * saveInputs runs that copy on the event thread, validates it and persists through the config.
 * Preset buttons only change the day and hour selections.
 */
package de.telranix.pasw.scheduling.ui;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.autosync.xml.WeekdayType;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.scheduling.tools.ITimePlanConfig;
import de.telranix.pasw.scheduling.ui.tools.ResourceTool;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;

/**
 * Panel to configure a certain time plan.
 */
public class TimePlanConfigPanel extends JPanel {

    /**
     * Maps a Calendar day constant to its row in the weekday list, e.g. MONDAY to 0 when the
     * locale week starts on Monday; it is cleared and refilled by the week-mode handler and is
     * empty while month mode is active.
     */
    private final Map<Integer, Integer> m_Cal2Index = new HashMap<>(7);
    /**
     * Inverse of m_Cal2Index, from weekday list row back to Calendar constant; the week handler
     * rewrites all seven rows each time it builds the list.
     */
    private final Map<Integer, Integer> m_Index2Cal = new HashMap<>(7);
    /**
     * Source of the schedules being edited and the target of adding, change notification and
     * saving.
     */
    private final ITimePlanConfig       m_TimePlanConfig;
    /**
     * Index into the config's schedule array of the schedule being edited; -1 means a new schedule
     * that saveInputs appends on its first call and then keeps editing at that index.
     */
    private int                         m_SchedulerPos = -1;


    /**
     * Delegates first so the widgets, listeners and weekday maps exist before the schedule at
     * schedulerPos is read into them.
     */
    public TimePlanConfigPanel(final ITimePlanConfig tpc, final int schedulerPos) {
        this(tpc);
        this.loadScheduler(schedulerPos);
    }


    /**
     * Creates an editor for a new schedule; the steps must follow initComponents because the radio
     * listeners that build the day list are attached there.
     */
    public TimePlanConfigPanel(final ITimePlanConfig tpc) {
        this.m_TimePlanConfig = tpc;
        this.initComponents();

        // The repeat checkbox is shown only when the project property RepeatMinuteForAutosync is
        // the exact string "true"; a missing key counts as "false".
        final PropertiesWrapper propWrapper = tpc.getProject().getLookup().lookup(PropertiesWrapper.class);
        final PropertiesConfiguration properties = propWrapper.getProperties();
        if ("true".equals(properties.getString("RepeatMinuteForAutosync", "false"))) {
            this.cbMinuteRepeat.setVisible(true);
        } else {
            this.cbMinuteRepeat.setVisible(false);
        }
        // Restricts the minute to 0..59 in steps of 1, starting at 0.
        this.spMinute.setModel(new SpinnerNumberModel(0, 0, 59, 1));
        // Selecting the week button fires its item listener, which replaces the placeholder day
        // items with weekday names and fills both weekday maps.
        this.rbWeek.setSelected(true); // forces default list model
        // Replaces the hard-coded placeholder texts set in initComponents with resource strings.
        this.updateLanguage();
    }



    /**
     * Copies one stored schedule into the widgets and records its position so saveInputs later
     * writes back to the same entry.
     */
    private void loadScheduler(final int pos) {
        this.m_SchedulerPos = pos;
        // pos must be a valid index into getSchedules(); otherwise the array access throws.
        final Schedule sched = this.m_TimePlanConfig.getSchedules()[pos];
        this.tfName.setText(sched.getName());
        final int actminute;
        // A stored minute outside 0..59 is shown as 0, e.g. 75 or -1 becomes 0, because the
        // spinner model would reject it.
        if ((sched.getMinute() >= 0) && (sched.getMinute() < 60)) {
            actminute = sched.getMinute();
        } else {
            actminute = 0;
        }
        this.spMinute.setModel(new SpinnerNumberModel(actminute, 0, 59, 1));
        // Hour list rows equal hour numbers (row 0 is "0h", row 23 is "23h"), so stored hours are
        // used directly as indices.
        this.lstHours.setSelectedIndices(sched.getHoursArray());
        // A schedule with any weekday is shown in week mode; otherwise it is shown in month mode,
        // even when it has no month days.
        if (sched.getWeekdaysArray().length > 0) {
            final WeekdayType.Enum[] weekdays = sched.getWeekdaysArray();
            // The constructor has already selected this button, so the weekday model and maps are
            // in place when convertEnum2Index reads them below.
            this.rbWeek.setSelected(true); // triggers default model
            final int[] idxs = new int[weekdays.length];
            for (int i = 0; i < weekdays.length; ++i) {
                // Goes enum to Calendar constant to list row, so the selection follows the
                // locale's first day of the week.
                idxs[i] = this.convertEnum2Index(weekdays[i]);
            }
            this.lstDays.setSelectedIndices(idxs);
        } else {
            // The button group deselects the week button first (its handler empties the list) and
            // then selects this one, whose handler installs the 31 month rows.
            this.rbMonth.setSelected(true);
            final int[] days = sched.getMonthdaysArray();
            final int[] idxs = new int[days.length];
            for (int i = 0; i < days.length; ++i) {
                // Month days are 1-based and rows 0-based, e.g. day 15 becomes row 14.
                idxs[i] = days[i] - 1;
            }
            this.lstDays.setSelectedIndices(idxs);
        }
        // Repeat is on only when the flag is present and true; an absent flag reads as off.
        final boolean repeat = (sched.isSetMinuteRepeat() && sched.getMinuteRepeat());
        this.cbMinuteRepeat.setSelected(repeat);
    }



    /**
     * Creates and lays out all widgets with placeholder texts and wires each button to its
     * handler; it must run before any code that reads or selects the widgets.
     */
    @SuppressWarnings({
            "serial"
    })
    private void initComponents() {

        this.setName("Form");

        this.pnlWeekdays.setBorder(BorderFactory.createTitledBorder("Wochentage"));
        this.pnlWeekdays.setName("pnlWeekdays");

        // Both radio buttons share one group so only one mode is active; each listener fires on
        // both selection and deselection.
        this.bgMonthWeek.add(this.rbWeek);
        this.rbWeek.setText("Use day of week");
        this.rbWeek.setName("rbWeek");
        this.rbWeek.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(final ItemEvent evt) {
                TimePlanConfigPanel.this.rbWeekItemStateChanged(evt);
            }
        });

        this.bgMonthWeek.add(this.rbMonth);
        this.rbMonth.setText("Use day of month");
        this.rbMonth.setName("rbMonth");
        this.rbMonth.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(final ItemEvent evt) {
                TimePlanConfigPanel.this.rbMonthItemStateChanged(evt);
            }
        });

        this.jScrollPane2.setName("jScrollPane2");

        // Placeholder model, replaced by the weekday model when the constructor selects the week
        // button.
        this.lstDays.setModel(new AbstractListModel() {

            String[] strings = {
                    "Item 1", "Item 2", "Item 3", "Item 4", "Item 5"
            };


            @Override
            public int getSize() {
                return this.strings.length;
            }


            @Override
            public Object getElementAt(final int i) {
                return this.strings[i];
            }
        });

        this.lstDays.setName("lstDays");
        this.jScrollPane2.setViewportView(this.lstDays);

        // The weekday panel stacks the two mode buttons above the scrolling day list.
        final GroupLayout pnlWeekdaysLayout = new GroupLayout(this.pnlWeekdays);
        this.pnlWeekdays.setLayout(pnlWeekdaysLayout);

        pnlWeekdaysLayout.setHorizontalGroup(pnlWeekdaysLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.rbMonth, GroupLayout.DEFAULT_SIZE, 157, 32767)
            .addComponent(this.rbWeek, GroupLayout.DEFAULT_SIZE, 157, 32767)
            .addGroup(pnlWeekdaysLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.jScrollPane2, GroupLayout.DEFAULT_SIZE, 133, 32767)
                .addContainerGap()));

        pnlWeekdaysLayout.setVerticalGroup(pnlWeekdaysLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlWeekdaysLayout.createSequentialGroup()
                .addComponent(this.rbWeek)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.rbMonth)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.jScrollPane2, GroupLayout.DEFAULT_SIZE, 370, 32767)
                .addContainerGap()));

        this.pnlHours.setBorder(BorderFactory.createTitledBorder("Stunden"));
        this.pnlHours.setName("pnlHours");

        this.jScrollPane1.setName("jScrollPane1");

        // Fixed 24-entry model whose row index is the hour stored in the schedule.
        this.lstHours.setModel(new AbstractListModel() {

            String[] strings = {
                    "0h", "1h", "2h", "3h", "4h", "5h", "6h", "7h", "8h", "9h", "10h", "11h", "12h", "13h", "14h", "15h", "16h",
                    "17h", "18h", "19h", "20h", "21h", "22h", "23h"
            };


            @Override
            public int getSize() {
                return this.strings.length;
            }


            @Override
            public Object getElementAt(final int i) {
                return this.strings[i];
            }
        });
        this.lstHours.setName("lstHours");
        this.jScrollPane1.setViewportView(this.lstHours);

        final GroupLayout pnlHoursLayout = new GroupLayout(this.pnlHours);
        this.pnlHours.setLayout(pnlHoursLayout);

        pnlHoursLayout.setHorizontalGroup(pnlHoursLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING,
                    pnlHoursLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 76, 32767)
                        .addContainerGap()));

        pnlHoursLayout.setVerticalGroup(pnlHoursLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlHoursLayout.createSequentialGroup()
                .addComponent(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 430, 32767)
                .addContainerGap()));

        this.pnlMinute.setBorder(BorderFactory.createTitledBorder("Minute"));
        this.pnlMinute.setName("pnlMinute");

        this.spMinute.setName("spMinute");

        // Placeholder text; updateLanguage sets the real label.
        this.cbMinuteRepeat.setText("jCheckBox8");
        this.cbMinuteRepeat.setName("cbMinuteRepeat");

        final GroupLayout pnlMinuteLayout = new GroupLayout(this.pnlMinute);
        this.pnlMinute.setLayout(pnlMinuteLayout);

        pnlMinuteLayout.setHorizontalGroup(pnlMinuteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlMinuteLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlMinuteLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(this.cbMinuteRepeat, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 454, 32767)
                    .addComponent(this.spMinute, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 454, 32767))
                .addContainerGap()));

        pnlMinuteLayout.setVerticalGroup(pnlMinuteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlMinuteLayout.createSequentialGroup()
                .addComponent(this.spMinute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.cbMinuteRepeat)
                .addContainerGap(384, 32767)));

        this.lbName.setText("Name");
        this.lbName.setName("lbName");

        this.tfName.setName("tfName");

        // The titled border matters: updateLanguage casts each panel border to TitledBorder to
        // change its title.
        this.pnlPresets.setBorder(BorderFactory.createTitledBorder("Vorbelegungen"));
        this.pnlPresets.setName("pnlPresets");
        this.pnlPresets.setLayout(new FlowLayout(FlowLayout.LEFT));

        this.btnMonthly.setText("Monatlich");
        this.btnMonthly.setName("btnMonthly");
        this.btnMonthly.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent evt) {
                TimePlanConfigPanel.this.btnMonthlyActionPerformed(evt);
            }
        });

        this.pnlPresets.add(this.btnMonthly);

        this.btnWeekly.setText("Wöchentlich");
        this.btnWeekly.setName("btnWeekly");
        this.btnWeekly.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent evt) {
                TimePlanConfigPanel.this.btnWeeklyActionPerformed(evt);
            }
        });

        this.pnlPresets.add(this.btnWeekly);

        this.btnDaily.setText("Täglich");
        this.btnDaily.setName("btnDaily");
        this.btnDaily.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent evt) {
                TimePlanConfigPanel.this.btnDailyActionPerformed(evt);
            }
        });

        this.pnlPresets.add(this.btnDaily);

        this.btn4Hours.setText("Alle 4 Stunden");
        this.btn4Hours.setName("btn4Hours");
        this.btn4Hours.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent evt) {
                TimePlanConfigPanel.this.btn4HoursActionPerformed(evt);
            }
        });

        this.pnlPresets.add(this.btn4Hours);

        this.btn2Hours.setText("Alle 2 Stunden");
        this.btn2Hours.setName("btn2Hours");
        this.btn2Hours.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent evt) {
                TimePlanConfigPanel.this.btn2HoursActionPerformed(evt);
            }
        });

        this.pnlPresets.add(this.btn2Hours);

        this.btnHourly.setText("Stündlich");
        this.btnHourly.setName("btnHourly");
        this.btnHourly.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent evt) {
                TimePlanConfigPanel.this.btnHourlyActionPerformed(evt);
            }
        });

        this.pnlPresets.add(this.btnHourly);

        // Top-level layout: name row, then presets, then the weekday, hour and minute panels side
        // by side filling the remaining height.
        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);

        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(this.pnlWeekdays, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.pnlHours, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.pnlMinute, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.lbName)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.tfName, GroupLayout.DEFAULT_SIZE, 706, 32767)
                .addContainerGap())
            .addComponent(this.pnlPresets, GroupLayout.DEFAULT_SIZE, 783, 32767));

        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.lbName)
                    .addComponent(this.tfName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.pnlPresets, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(this.pnlMinute, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                    .addComponent(this.pnlHours, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                    .addComponent(this.pnlWeekdays, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767))));
    }// </editor-fold>//GEN-END:initComponents


    /**
     * Weekly preset: Monday at 5h; name, minute and repeat are left unchanged.
     */
    private void btnWeeklyActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnWeeklyActionPerformed
        this.rbWeek.setSelected(true);
        // Selecting week mode first ensures m_Cal2Index is filled, so Monday's row is found
        // wherever the locale places it in the list.
        this.lstDays.setSelectedIndex(this.m_Cal2Index.get(Calendar.MONDAY));
        this.lstHours.setSelectedIndex(5);
    }// GEN-LAST:event_btnWeeklyActionPerformed


    /**
     * Daily preset: all seven weekday rows at 5h.
     */
    private void btnDailyActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnDailyActionPerformed
        this.rbWeek.setSelected(true);
        this.lstDays.setSelectedIndices(new int[] {
                0, 1, 2, 3, 4, 5, 6
        });
        this.lstHours.setSelectedIndex(5);
    }// GEN-LAST:event_btnDailyActionPerformed


    /**
     * Hourly preset: every weekday and all 24 hours.
     */
    private void btnHourlyActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnHourlyActionPerformed
        this.rbWeek.setSelected(true);
        this.lstDays.setSelectedIndices(new int[] {
                0, 1, 2, 3, 4, 5, 6
        });
        this.lstHours.setSelectedIndices(new int[] {
                0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23
        });
    }// GEN-LAST:event_btnHourlyActionPerformed


    /**
     * Every-4-hours preset: all weekdays at 0, 4, 8, 12, 16 and 20h.
     */
    private void btn4HoursActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btn4HoursActionPerformed
        this.rbWeek.setSelected(true);
        this.lstDays.setSelectedIndices(new int[] {
                0, 1, 2, 3, 4, 5, 6
        });
        this.lstHours.setSelectedIndices(new int[] {
                0, 4, 8, 12, 16, 20
        });
    }// GEN-LAST:event_btn4HoursActionPerformed


    /**
     * Every-2-hours preset: all weekdays at every even hour, 12 in total.
     */
    private void btn2HoursActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btn2HoursActionPerformed
        this.rbWeek.setSelected(true);
        this.lstDays.setSelectedIndices(new int[] {
                0, 1, 2, 3, 4, 5, 6
        });
        this.lstHours.setSelectedIndices(new int[] {
                0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22
        });
    }// GEN-LAST:event_btn2HoursActionPerformed


    /**
     * Monthly preset: row 0 of the month list, i.e. day 1, at 5h.
     */
    private void btnMonthlyActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnMonthlyActionPerformed
        this.rbMonth.setSelected(true);
        this.lstDays.setSelectedIndex(0);
        this.lstHours.setSelectedIndex(5);
    }// GEN-LAST:event_btnMonthlyActionPerformed


    /**
     * Runs on selection and deselection of the month button and rebuilds the month list either
     * way; the button group's deselect-then-select order lets the newly selected mode's handler
     * install the final model.
     */
    private void rbMonthItemStateChanged(final java.awt.event.ItemEvent evt) {// GEN-FIRST:event_rbMonthItemStateChanged
        final DefaultListModel dlm = new DefaultListModel<>();
        // The resource string is a format pattern that receives the day number, so rows 0..30 show
        // days 1..31.
        final String format = ResourceTool.getResource("TimePlan.DayOfMonth");
        for (int i = 1; i < 32; ++i) {
            dlm.addElement(String.format(format, Integer.valueOf(i)));
        }
        this.lstDays.setModel(dlm);
    }// GEN-LAST:event_rbMonthItemStateChanged


    /**
     * Builds the weekday list in locale order starting at the calendar's first day of the week,
     * and records row/constant pairs in both maps.
     */
    private void rbWeekItemStateChanged(final java.awt.event.ItemEvent evt) {// GEN-FIRST:event_rbWeekItemStateChanged
        final DefaultListModel dlm = new DefaultListModel<>();
        // Clearing here leaves m_Cal2Index empty on deselection, so weekday lookups are only valid
        // in week mode.
        this.m_Cal2Index.clear();
        if (this.rbWeek.isSelected()) {
            final Calendar cal = Calendar.getInstance();
            // Calendar constants run from SUNDAY=1 to SATURDAY=7; e.g. a Monday-first locale gives
            // rows Monday(2) to Saturday(7) at 0..5 and Sunday(1) at 6.
            int weekday = cal.getFirstDayOfWeek();

            final DateFormatSymbols dfs = DateFormatSymbols.getInstance(Locale.getDefault());
            // The names array is indexed by these same Calendar constants, so weekdays[weekday] is
            // the name for that day.
            final String[] weekdays = dfs.getWeekdays(); // 1-based
            for (int i = 0; i < 7; ++i) { // 0-based
                dlm.addElement(weekdays[weekday]);
                this.m_Cal2Index.put(weekday, i);
                this.m_Index2Cal.put(i, weekday);
                ++weekday;
                // Wraps from SATURDAY back to SUNDAY so all seven days are listed once.
                if (weekday > 7) {
                    weekday = Calendar.SUNDAY;
                }
            }
        }
        // On deselection the model is empty; the month handler then installs its own model.
        this.lstDays.setModel(dlm);
    }// GEN-LAST:event_rbWeekItemStateChanged


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private final ButtonGroup bgMonthWeek    = new ButtonGroup();
    private final JButton     btn2Hours      = new JButton();
    private final JButton     btn4Hours      = new JButton();
    private final JButton     btnDaily       = new JButton();
    private final JButton     btnHourly      = new JButton();
    private final JButton     btnMonthly     = new JButton();
    private final JButton     btnWeekly      = new JButton();
    /**
     * Hidden unless the RepeatMinuteForAutosync project property is "true"; its state is still
     * written to the schedule.
     */
    private final JCheckBox   cbMinuteRepeat = new JCheckBox();
    private final JScrollPane jScrollPane1   = new JScrollPane();
    private final JScrollPane jScrollPane2   = new JScrollPane();
    private final JLabel      lbName         = new JLabel();
    /**
     * Shared by both modes; what a selected row means depends on which radio button is selected.
     */
    private final JList       lstDays        = new JList<>();
    private final JList       lstHours       = new JList<>();
    private final JPanel      pnlHours       = new JPanel();
    private final JPanel      pnlMinute      = new JPanel();
    private final JPanel      pnlPresets     = new JPanel();
    private final JPanel      pnlWeekdays    = new JPanel();
    private final JRadioButton rbMonth        = new JRadioButton();
    private final JRadioButton rbWeek         = new JRadioButton();
    private final JSpinner    spMinute       = new JSpinner();
    private final JTextField  tfName         = new JTextField();
    // End of variables declaration//GEN-END:variables


    private int convertEnum2Index(final WeekdayType.Enum enumV) {
        // Valid only in week mode: with m_Cal2Index empty the lookup yields null and unboxing it
        // for the int return throws.
        final Integer idx = this.convertEnum2Calendar(enumV);
        return this.m_Cal2Index.get(idx);
    }


    private WeekdayType.Enum convertIndex2Enum(final int idx) {
        // Unboxing the lookup result for convertCalendar2Enum throws if idx has no entry.
        final Integer cal = this.m_Index2Cal.get(idx);
        return this.convertCalendar2Enum(cal);
    }


    // TODO: Why can't we just use ordinal()/valueOf() with WeekdayType.Enum?
    private int convertEnum2Calendar(final WeekdayType.Enum enumV) {
        final int result;
        // Maps the enum's intValue 2..7 onto the Calendar constants for MONDAY..SATURDAY.
        switch (enumV.intValue()) {
            case 2:
                result = Calendar.MONDAY;
                break;
            case 3:
                result = Calendar.TUESDAY;
                break;
            case 4:
                result = Calendar.WEDNESDAY;
                break;
            case 5:
                result = Calendar.THURSDAY;
                break;
            case 6:
                result = Calendar.FRIDAY;
                break;
            case 7:
                result = Calendar.SATURDAY;
                break;
            // Any other value, including SUNDAY, maps to Calendar.SUNDAY.
            default:
                result = Calendar.SUNDAY;
                break;
        }
        return result;
    }


    /**
     * Inverse of convertEnum2Calendar for the Calendar day constants.
     */
    private WeekdayType.Enum convertCalendar2Enum(final int cal) {
        final WeekdayType.Enum result;
        switch (cal) {
            case Calendar.MONDAY:
                result = WeekdayType.MONDAY;
                break;
            case Calendar.TUESDAY:
                result = WeekdayType.TUESDAY;
                break;
            case Calendar.WEDNESDAY:
                result = WeekdayType.WEDNESDAY;
                break;
            case Calendar.THURSDAY:
                result = WeekdayType.THURSDAY;
                break;
            case Calendar.FRIDAY:
                result = WeekdayType.FRIDAY;
                break;
            case Calendar.SATURDAY:
                result = WeekdayType.SATURDAY;
                break;
            // Calendar.SUNDAY and any value outside 1..7 both give WeekdayType.SUNDAY.
            default:
                result = WeekdayType.SUNDAY;
                break;
        }
        return result;
    }


    /**
     * Sets every visible label, button text and panel title from resources; the title changes
     * depend on the borders created in initComponents being TitledBorder instances.
     */
    public final void updateLanguage() {
        this.btnMonthly.setText(ResourceTool.getResource("TimePlan.Monthly"));
        this.btnWeekly.setText(ResourceTool.getResource("TimePlan.Weekly"));
        this.btnDaily.setText(ResourceTool.getResource("TimePlan.Daily"));
        this.btn4Hours.setText(ResourceTool.getResource("TimePlan.4Hours"));
        this.btn2Hours.setText(ResourceTool.getResource("TimePlan.2Hours"));
        this.btnHourly.setText(ResourceTool.getResource("TimePlan.Hourly"));
        this.cbMinuteRepeat.setText(ResourceTool.getResource("TimePlan.RepeatEveryXMinutes"));
        ((TitledBorder) this.pnlPresets.getBorder()).setTitle(ResourceTool.getResource("TimePlan.Presets"));
        ((TitledBorder) this.pnlWeekdays.getBorder()).setTitle(ResourceTool.getResource("TimePlan.Weekdays"));
        ((TitledBorder) this.pnlHours.getBorder()).setTitle(ResourceTool.getResource("TimePlan.Hours"));
        ((TitledBorder) this.pnlMinute.getBorder()).setTitle(ResourceTool.getResource("TimePlan.Minute"));
        this.lbName.setText(ResourceTool.getResource("TimePlan.Name"));
        this.rbWeek.setText(ResourceTool.getResource("TimePlan.ModeDayOfWeek"));
        this.rbMonth.setText(ResourceTool.getResource("TimePlan.ModeDayOfMonth"));
    }


    /**
     * Title text for the surrounding dialog, taken from resources.
     */
    public final String getTitle() {
        return ResourceTool.getResource("TimePlan.TimePlanConfig");
    }


    /**
     * Shows an error dialog and returns false when the form fails a check; otherwise returns true
     * without side effects on stored data.
     */
    public final boolean isInputValid() {
        boolean result = true;
        // Validation works on a fresh Schedule, so the widget values are checked without touching
        // any stored schedule.
        final Schedule actualSchedule = Schedule.Factory.newInstance();
        this.writeConfig(actualSchedule);

        final List<String> errList = new ArrayList<>();
        if ((actualSchedule.getName() == null) || actualSchedule.getName().isEmpty()) {
            errList.add(ResourceTool.getResource("TimeConfigPanel.NoName"));
        }
        // Needs at least one hour and at least one day in either mode, e.g. hours selected but no
        // day selected fails.
        if ((actualSchedule.sizeOfHoursArray() < 1) || ((actualSchedule.sizeOfWeekdaysArray() < 1) && (actualSchedule.sizeOfMonthdaysArray() < 1))) {
            errList.add(ResourceTool.getResource("TimeConfigPanel.HoursAndDays"));
        }
        if (!errList.isEmpty()) {
            // All failures go into one dialog, one per line; e.g. empty name and no hours give two
            // lines.
            final StringBuilder sbuild = new StringBuilder();
            sbuild.append(errList.get(0));
            for (int i = 1; i < errList.size(); ++i) {
                sbuild.append('\n').append(errList.get(i));
            }
            final NotifyDescriptor desc = new NotifyDescriptor.Message(sbuild.toString(), NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
            result = false;
        }
        return result;
    }


    /**
     * Must be called off the event thread, because fetchScheduleConfig uses
     * SwingUtilities.invokeAndWait, which throws an Error when called from the event thread.
     */
    public final boolean saveInputs() throws IOException, NotLicensedException {
        boolean result = false;
        final AtomicBoolean inputValid = new AtomicBoolean(false);
        final Schedule schedule;
        // Editing an existing entry changes that Schedule object in place.
        if (this.m_SchedulerPos >= 0) {
            schedule = this.m_TimePlanConfig.getSchedules()[this.m_SchedulerPos];
        } else {
            // Records the index the new entry will take, so a later call edits it instead of
            // appending again.
            this.m_SchedulerPos = this.m_TimePlanConfig.getSchedules().length;
            schedule = this.m_TimePlanConfig.addSchedule();
        }
        // The schedule is written and changedSchedule is called before validation, so an invalid
        // form still changes the in-memory entry; only saveSchedules is skipped.
        this.fetchScheduleConfig(schedule, inputValid);
        // Stays false if the worker failed or was interrupted, so nothing is saved in that case.
        if (inputValid.get()) {
            this.m_TimePlanConfig.saveSchedules();
            result = true;
        }
        return result;
    }


    /**
     * Writes the widgets into schedule on the event thread, notifies the config and stores the
     * validation result in inputValid, which acts as the return value.
     */
    private void fetchScheduleConfig(final Schedule schedule, final AtomicBoolean inputValid) {
        final Runnable runner = new Runnable() {

            @Override
            public void run() {
                TimePlanConfigPanel.this.writeConfig(schedule);
                TimePlanConfigPanel.this.m_TimePlanConfig.changedSchedule(schedule);
                inputValid.set(TimePlanConfigPanel.this.isInputValid());
            }
        };
        try {
            // Blocks the caller until the runnable has finished, so inputValid holds its final
            // value when this method returns.
            SwingUtilities.invokeAndWait(runner);
        } catch (final InterruptedException | InvocationTargetException ex) {
            // Errors are only logged; inputValid keeps its earlier value, false when called from
            // saveInputs.
            Exceptions.printStackTrace(ex);
        }
    }


    /**
     * Overwrites all fields of schedule from the widgets; shared by validation (fresh instance)
     * and saving (stored instance).
     */
    private void writeConfig(final Schedule schedule) {
        schedule.setName(this.tfName.getText());
        schedule.setMinute(((Number) this.spMinute.getValue()).intValue());
        schedule.setMinuteRepeat(this.cbMinuteRepeat.isSelected());
        // Selected hour rows are stored as hour numbers because row i is hour i.
        schedule.setHoursArray(this.lstHours.getSelectedIndices());
        // Both day arrays are emptied first so that only the active mode's days remain after the
        // loops below.
        final WeekdayType.Enum[] weekdays = {};
        schedule.setWeekdaysArray(weekdays);
        final int[] days = {};
        schedule.setMonthdaysArray(days);
        // Week mode stores weekday enums via the locale-ordered index map; month mode stores day
        // numbers.
        if (this.rbWeek.isSelected()) {
            for (final int idx : this.lstDays.getSelectedIndices()) {
                schedule.addWeekdays(this.convertIndex2Enum(idx));
            }
        } else {
            for (final int idx : this.lstDays.getSelectedIndices()) {
                // Row to day number, e.g. row 0 becomes day 1 and row 30 becomes day 31.
                schedule.addMonthdays(idx + 1);
            }
        }
    }

}
