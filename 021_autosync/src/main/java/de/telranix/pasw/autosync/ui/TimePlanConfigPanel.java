/*
 * Swing panel for editing one entry of a TimePlanConfig schedule list: a name, a minute, a set of
 * hours of the day and a set of weekdays, plus an optional minute-repeat flag. The constructor
 * builds the widgets and links the weekday checkboxes to day numbers and WeekdayType values, then
 * labels everything through updateLanguage. loadScheduler fills the form from an existing schedule
 * chosen by index; without it the panel edits a new schedule. SaveAction writes the form into a
 * copy, rejects a missing name, hours or weekdays, and only then stores the copy in the config and
 * saves it.
 */
package de.telranix.pasw.autosync.ui;

import de.telranix.pasw.autosync.tools.ResourceTool;
import de.telranix.pasw.autosync.tools.TimePlanConfig;
import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.autosync.xml.WeekdayType;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

/**
 * Acts as an ITelranixPanel: it supplies its own title, label updates and an OK action, and
 * returns null for the cancel action and the help id.
 */
public class TimePlanConfigPanel extends JPanel implements ITelranixPanel
{
    /**
     * Keyed by Calendar day numbers, 1 for Sunday through 7 for Saturday, so each key maps to
     * whichever on-screen checkbox shows that day; filled once in the constructor.
     */
    private final Map<Integer, JCheckBox> m_WeekdayCheckboxes = new HashMap<Integer, JCheckBox>();
    /**
     * Holds the same checkbox objects as m_WeekdayCheckboxes under the schedule's weekday enum, so
     * reading and writing a Schedule never depends on display order.
     */
    private final Map<WeekdayType.Enum, JCheckBox> m_WeekdayEnumCheckboxes = new HashMap<WeekdayType.Enum, JCheckBox>();
    private final TimePlanConfig m_TimePlanConfig;
    private final SaveAction m_SaveAction;
    /**
     * Index of the edited schedule in m_TimePlanConfig.getSchedules(); -1 means a new schedule
     * that SaveAction appends. After an append it holds the new index, so a second save updates
     * that entry instead of adding another.
     */
    private int m_SchedulerPos = -1;
    private final JButton btn2Hours = new JButton();
    private final JButton btn4Hours = new JButton();
    private final JButton btnDaily = new JButton();
    private final JButton btnHourly = new JButton();
    private final JButton btnWeekly = new JButton();
    private final JCheckBox cbMinuteRepeat = new JCheckBox();
    private final JCheckBox jCheckBox1 = new JCheckBox();
    private final JCheckBox jCheckBox2 = new JCheckBox();
    private final JCheckBox jCheckBox3 = new JCheckBox();
    private final JCheckBox jCheckBox4 = new JCheckBox();
    private final JCheckBox jCheckBox5 = new JCheckBox();
    private final JCheckBox jCheckBox6 = new JCheckBox();
    private final JCheckBox jCheckBox7 = new JCheckBox();
    private final JScrollPane jScrollPane1 = new JScrollPane();
    private final JLabel lbName = new JLabel();
    private final JList lstHours = new JList();
    private final JPanel pnlHours = new JPanel();
    private final JPanel pnlMinute = new JPanel();
    private final JPanel pnlPresets = new JPanel();
    private final JPanel pnlWeekdays = new JPanel();
    private final JSpinner spMinute = new JSpinner();
    private final JTextField tfName = new JTextField();

    public TimePlanConfigPanel(TimePlanConfig config)
    {
        m_TimePlanConfig = config;
        m_SaveAction = new SaveAction();
        initComponents();
        // The checkboxes are ordered starting with the locale's first day of the week
        int i = Calendar.getInstance().getFirstDayOfWeek();
        m_WeekdayCheckboxes.put(i, jCheckBox1);
        // Wraps from Saturday (7) back to Sunday (1); e.g. with Monday (2) first, jCheckBox1..6
        // get days 2..7 and jCheckBox7 gets day 1.
        if (++i > 7) {
            i = 1;
        }
        m_WeekdayCheckboxes.put(i, jCheckBox2);
        if (++i > 7) {
            i = 1;
        }
        m_WeekdayCheckboxes.put(i, jCheckBox3);
        if (++i > 7) {
            i = 1;
        }
        m_WeekdayCheckboxes.put(i, jCheckBox4);
        if (++i > 7) {
            i = 1;
        }
        m_WeekdayCheckboxes.put(i, jCheckBox5);
        if (++i > 7) {
            i = 1;
        }
        m_WeekdayCheckboxes.put(i, jCheckBox6);
        if (++i > 7) {
            i = 1;
        }
        m_WeekdayCheckboxes.put(i, jCheckBox7);

        // Relies on Calendar numbering Sunday as 1 and Saturday as 7, so each enum value lands on
        // the box that updateLanguage labels with that day's name.
        m_WeekdayEnumCheckboxes.put(WeekdayType.SUNDAY, m_WeekdayCheckboxes.get(1));
        m_WeekdayEnumCheckboxes.put(WeekdayType.MONDAY, m_WeekdayCheckboxes.get(2));
        m_WeekdayEnumCheckboxes.put(WeekdayType.TUESDAY, m_WeekdayCheckboxes.get(3));
        m_WeekdayEnumCheckboxes.put(WeekdayType.WEDNESDAY, m_WeekdayCheckboxes.get(4));
        m_WeekdayEnumCheckboxes.put(WeekdayType.THURSDAY, m_WeekdayCheckboxes.get(5));
        m_WeekdayEnumCheckboxes.put(WeekdayType.FRIDAY, m_WeekdayCheckboxes.get(6));
        m_WeekdayEnumCheckboxes.put(WeekdayType.SATURDAY, m_WeekdayCheckboxes.get(7));

        // Only the exact property value "true" shows the checkbox; a missing property falls back
        // to "false". A hidden checkbox is still written by writeConfig, so a loaded minute-repeat
        // value is kept on save.
        if ("true".equals(config.getProject().getProperties().getProperty(
                "RepeatMinuteForAutosync", "false"))) {
            cbMinuteRepeat.setVisible(true);
        }
        else {
            cbMinuteRepeat.setVisible(false);
        }

        // Must run after both maps are filled, because it looks up the checkboxes for days 1 to 7
        // and calls methods on them.
        updateLanguage();
    }

    /**
     * n must be a valid index into getSchedules(). Weekday boxes are only switched on here, never
     * off, so the form matches the schedule when all boxes start unselected, as they do after
     * construction.
     */
    public void loadScheduler(int n)
    {
        m_SchedulerPos = n;

        Schedule schedule = m_TimePlanConfig.getSchedules()[n];
        tfName.setText(schedule.getName());
        spMinute.setValue(schedule.getMinute());
        // Stored hours are used directly as list indices; index i shows the label "ih", so hour 5
        // selects "5h".
        lstHours.setSelectedIndices(schedule.getHoursArray());
        WeekdayType.Enum[] weekdays = schedule.getWeekdaysArray();
        for (WeekdayType.Enum weekdaysEnumValue : weekdays)
            (m_WeekdayEnumCheckboxes.get(weekdaysEnumValue)).setSelected(true);
        // A schedule without the minute-repeat element counts as not repeating.
        boolean minuteRepeat = schedule.isSetMinuteRepeat() && schedule.getMinuteRepeat();
        cbMinuteRepeat.setSelected(minuteRepeat);
    }

    /**
     * Builds the widget tree and layouts. Texts and border titles set here are overwritten by
     * updateLanguage, which the constructor calls afterwards.
     */
    private void initComponents()
    {
        pnlWeekdays.setBorder(BorderFactory.createTitledBorder("Wochentage"));

        jCheckBox1.setText("jCheckBox1");

        jCheckBox2.setText("jCheckBox2");

        jCheckBox3.setText("jCheckBox3");

        jCheckBox4.setText("jCheckBox4");

        jCheckBox5.setText("jCheckBox5");

        jCheckBox6.setText("jCheckBox6");

        jCheckBox7.setText("jCheckBox7");

        GroupLayout pnlWeekdaysLayout = new GroupLayout(pnlWeekdays);
        pnlWeekdays.setLayout(pnlWeekdaysLayout);
        pnlWeekdaysLayout.setHorizontalGroup(
            pnlWeekdaysLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlWeekdaysLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlWeekdaysLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCheckBox1, GroupLayout.DEFAULT_SIZE, 98, Short.MAX_VALUE)
                    .addComponent(jCheckBox2, GroupLayout.DEFAULT_SIZE, 98, Short.MAX_VALUE)
                    .addComponent(jCheckBox3, GroupLayout.DEFAULT_SIZE, 98, Short.MAX_VALUE)
                    .addComponent(jCheckBox4, GroupLayout.DEFAULT_SIZE, 98, Short.MAX_VALUE)
                    .addComponent(jCheckBox5, GroupLayout.DEFAULT_SIZE, 98, Short.MAX_VALUE)
                    .addComponent(jCheckBox6, GroupLayout.DEFAULT_SIZE, 98, Short.MAX_VALUE)
                    .addComponent(jCheckBox7, GroupLayout.DEFAULT_SIZE, 98, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlWeekdaysLayout.setVerticalGroup(
            pnlWeekdaysLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlWeekdaysLayout.createSequentialGroup()
                .addComponent(jCheckBox1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCheckBox2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCheckBox3)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCheckBox4)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCheckBox5)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCheckBox6)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCheckBox7)
                .addContainerGap(209, Short.MAX_VALUE))
        );

        pnlHours.setBorder(BorderFactory.createTitledBorder("Stunden"));

        // Fixed list of 24 entries in which the index equals the hour, which loadScheduler and
        // writeConfig depend on when they pass indices in and out.
        lstHours.setModel(new AbstractListModel()
        {
            String[] strings = {"0h", "1h", "2h", "3h", "4h", "5h", "6h", "7h", "8h", "9h", "10h", "11h", "12h", "13h", "14h", "15h", "16h", "17h", "18h", "19h", "20h", "21h", "22h", "23h"};
            @Override
			public int getSize() { return strings.length; }
            @Override
			public Object getElementAt(int i) { return strings[i]; }
        });
        jScrollPane1.setViewportView(lstHours);

        GroupLayout pnlHoursLayout = new GroupLayout(pnlHours);
        pnlHours.setLayout(pnlHoursLayout);
        pnlHoursLayout.setHorizontalGroup(
            pnlHoursLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, pnlHoursLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlHoursLayout.setVerticalGroup(
            pnlHoursLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlHoursLayout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
                .addContainerGap())
        );

        pnlMinute.setBorder(BorderFactory.createTitledBorder("Minute"));

        cbMinuteRepeat.setText("jCheckBox8");

        GroupLayout pnlMinuteLayout = new GroupLayout(pnlMinute);
        pnlMinute.setLayout(pnlMinuteLayout);
        pnlMinuteLayout.setHorizontalGroup(
            pnlMinuteLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, pnlMinuteLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlMinuteLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(cbMinuteRepeat, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                    .addComponent(spMinute, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlMinuteLayout.setVerticalGroup(
            pnlMinuteLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlMinuteLayout.createSequentialGroup()
                .addComponent(spMinute, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(cbMinuteRepeat)
                .addContainerGap(347, Short.MAX_VALUE))
        );

        lbName.setText("Name");

        pnlPresets.setBorder(BorderFactory.createTitledBorder("Vorbelegungen"));
        // Preset buttons sit in one left-aligned row and wrap when the panel is narrow.
        pnlPresets.setLayout(new FlowLayout(FlowLayout.LEFT));

        btnWeekly.setText("Wöchentlich");
        btnWeekly.addActionListener(new ActionListener()
        {
            @Override
			public void actionPerformed(ActionEvent evt)
            {
                btnWeeklyActionPerformed(evt);
            }
        });
        pnlPresets.add(btnWeekly);

        btnDaily.setText("Täglich");
        btnDaily.addActionListener(new ActionListener()
        {
            @Override
			public void actionPerformed(ActionEvent evt)
            {
                btnDailyActionPerformed(evt);
            }
        });
        pnlPresets.add(btnDaily);

        btn4Hours.setText("Alle 4 Stunden");
        btn4Hours.addActionListener(new ActionListener()
        {
            @Override
			public void actionPerformed(ActionEvent evt)
            {
                btn4HoursActionPerformed(evt);
            }
        });
        pnlPresets.add(btn4Hours);

        btn2Hours.setText("Alle 2 Stunden");
        btn2Hours.addActionListener(new ActionListener()
        {
            @Override
			public void actionPerformed(ActionEvent evt)
            {
                btn2HoursActionPerformed(evt);
            }
        });
        pnlPresets.add(btn2Hours);

        btnHourly.setText("Stündlich");
        btnHourly.addActionListener(new ActionListener()
        {
            @Override
			public void actionPerformed(ActionEvent evt)
            {
                btnHourlyActionPerformed(evt);
            }
        });
        pnlPresets.add(btnHourly);

        // Stacks the name row and the preset row on top, then puts the weekday, hour and minute
        // panels side by side below them; only the minute panel grows horizontally.
        GroupLayout pnlMainLayout = new GroupLayout(this);
        this.setLayout(pnlMainLayout);
        pnlMainLayout.setHorizontalGroup(
            pnlMainLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlMainLayout.createSequentialGroup()
                .addComponent(pnlWeekdays, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(pnlHours, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(pnlMinute, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(pnlMainLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbName)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(tfName, GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(pnlPresets, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE
        ));
        pnlMainLayout.setVerticalGroup(
            pnlMainLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlMainLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlMainLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lbName)
                    .addComponent(tfName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(pnlPresets, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pnlMainLayout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(pnlMinute, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlHours, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlWeekdays, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            )
        );
    }

    /**
     * The weekly preset clears every weekday, selects day 2 and the single hour 5. The minute
     * spinner and the repeat flag are left unchanged by this and every other preset.
     */
    private void btnWeeklyActionPerformed(ActionEvent evt)
    {
        for (JCheckBox jCheckBox : m_WeekdayCheckboxes.values()) {
            jCheckBox.setSelected(false);
        }
        // Montag
        (m_WeekdayCheckboxes.get(2)).setSelected(true);
        // setSelectedIndex replaces any earlier hour selection, so only "5h" stays selected.
        lstHours.setSelectedIndex(5);
    }

    /**
     * The daily preset selects all seven weekdays and only hour 5.
     */
    private void btnDailyActionPerformed(ActionEvent evt)
    {
        for (JCheckBox jCheckBox : m_WeekdayCheckboxes.values()) {
            jCheckBox.setSelected(true);
        }
        lstHours.setSelectedIndex(5);
    }

    /**
     * The hourly preset selects all seven weekdays and all 24 hour entries.
     */
    private void btnHourlyActionPerformed(ActionEvent evt)
    {
        for (JCheckBox jCheckBox : m_WeekdayCheckboxes.values()) {
            jCheckBox.setSelected(true);
        }
        lstHours.setSelectedIndices(new int[]
                {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23});
    }

    /**
     * The four-hour preset selects all weekdays and the six hours 0, 4, 8, 12, 16 and 20.
     */
    private void btn4HoursActionPerformed(ActionEvent evt)
    {
        for (JCheckBox jCheckBox : m_WeekdayCheckboxes.values()) {
            jCheckBox.setSelected(true);
        }
        lstHours.setSelectedIndices(new int[]{0, 4, 8, 12, 16, 20});
    }

    /**
     * The two-hour preset selects all weekdays and the twelve even hours from 0 to 22.
     */
    private void btn2HoursActionPerformed(ActionEvent evt)
    {
        for (JCheckBox jCheckBox : m_WeekdayCheckboxes.values()) {
            jCheckBox.setSelected(true);
        }
        lstHours.setSelectedIndices(new int[]{0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22});
    }

    @Override
	public void updateLanguage()
    {
        // getWeekdays is indexed by Calendar day number, with index 0 unused, so the loop from 1
        // to 7 gives each box its own day name, whatever its position.
        String[] workdays = DateFormatSymbols.getInstance(Locale.getDefault()).getWeekdays();
        for (int i = 1; i < 8; ++i)
            m_WeekdayCheckboxes.get(i).setText(workdays[i]);
        m_SaveAction.updateLanguage();

        // Button, checkbox, border and label texts come from resource keys, so calling this again
        // after a language change relabels the whole panel.
        btnWeekly.setText(ResourceTool.getResource("TimePlan.Weekly"));
        btnDaily.setText(ResourceTool.getResource("TimePlan.Daily"));
        btn4Hours.setText(ResourceTool.getResource("TimePlan.4Hours"));
        btn2Hours.setText(ResourceTool.getResource("TimePlan.2Hours"));
        btnHourly.setText(ResourceTool.getResource("TimePlan.Hourly"));
        cbMinuteRepeat.setText(ResourceTool.getResource("TimePlan.RepeatEveryXMinutes"));
        ((TitledBorder) pnlPresets.getBorder()).setTitle(ResourceTool.getResource("TimePlan.Presets"));
        ((TitledBorder) pnlWeekdays.getBorder()).setTitle(ResourceTool.getResource("TimePlan.Weekdays"));
        ((TitledBorder) pnlHours.getBorder()).setTitle(ResourceTool.getResource("TimePlan.Hours"));
        ((TitledBorder) pnlMinute.getBorder()).setTitle(ResourceTool.getResource("TimePlan.Minute"));
        lbName.setText(ResourceTool.getResource("TimePlan.Name"));
    }

    @Override
	public String getTitle()
    {
        // Dialog title, also taken from the resources.
        return ResourceTool.getResource("TimePlan.TimePlanConfig");
    }

    @Override
	public DialogAction getOKAction()
    {
        // Returns the single SaveAction created in the constructor, so it shares this panel's
        // m_SchedulerPos.
        return m_SaveAction;
    }

    @Override
	public DialogAction getCancelAction()
    {
        return null;
    }

    @Override
	public String getHelpID()
    {
        return null;
    }

    /**
     * OK handler of the dialog. It works on a detached Schedule so that rejected input never
     * reaches m_TimePlanConfig.
     */
    private class SaveAction extends DialogAction
    {
        @Override
		public void run()
        {
            // The form is written into a copy of the schedule, so a failed check leaves the
            // config unchanged. A new schedule starts from an empty one.
            Schedule scheduler = m_SchedulerPos >= 0
                    ? (Schedule) m_TimePlanConfig.getSchedules()[m_SchedulerPos].copy()
                    : Schedule.Factory.newInstance();
            // The checks below read the values from the copy, so the form must be written into it
            // first.
            writeConfig(scheduler);
            try
            {
                // Rudimentäre Konfigurationsprüfung.
                if (scheduler.getName() == null || scheduler.getName().isEmpty()) {
                    // Triggered for an empty name field; a name of only blanks is not empty and
                    // passes. Each rejection returns before the config is touched.
                    JOptionPane.showMessageDialog(TimePlanConfigPanel.this,
                            ResourceTool.getResource("TimeConfigPanel.NoName"),
                            ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
                    closeDialog(false);
                    return;
                }
                // Fails when no entry in the hour list is selected; this and the weekday check use
                // the same message key.
                if (scheduler.sizeOfHoursArray() < 1) {
                    JOptionPane.showMessageDialog(TimePlanConfigPanel.this,
                            ResourceTool.getResource("TimeConfigPanel.HoursAndDays"),
                            ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
                    closeDialog(false);
                    return;
                }
                // Fails when no weekday checkbox is ticked.
                if (scheduler.sizeOfWeekdaysArray() < 1) {
                    JOptionPane.showMessageDialog(TimePlanConfigPanel.this,
                            ResourceTool.getResource("TimeConfigPanel.HoursAndDays"),
                            ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
                    closeDialog(false);
                    return;
                }
                if (m_SchedulerPos >= 0) {
                    // Copies the checked values into the schedule already held by the config, so
                    // that entry keeps its place in the list.
                    m_TimePlanConfig.getSchedules()[m_SchedulerPos].set(scheduler);
                }
                else {
                    // The array length before addSchedule is the new entry's index; e.g. with 3
                    // schedules the new one gets index 3, and later saves update it.
                    m_SchedulerPos = m_TimePlanConfig.getSchedules().length;
                    m_TimePlanConfig.addSchedule().set(scheduler);
                }
                // saveSchedules may throw IOException; by then the in-memory config already holds
                // the new values, and the catch below only closes the dialog and reports the
                // error.
                m_TimePlanConfig.saveSchedules();
                closeDialog(true);
            }
            catch (IOException ex) {
                closeDialog(false);
                // The stack trace goes to standard error, and the exception's message is then
                // shown in a plain dialog box.
                ex.printStackTrace();
                JOptionPane.showMessageDialog(TimePlanConfigPanel.this, ex.getLocalizedMessage());
            }
        }

        public void updateLanguage()
        {
        }

        /**
         * Copies every control into the given schedule, replacing its name, minute, repeat flag,
         * hours and weekdays. Hours are stored in ascending order, as JList returns them.
         */
        private void writeConfig(Schedule scheduler)
        {
            scheduler.setName(tfName.getText());
            // Reads the spinner's Number value and stores it as an int; nothing here limits its
            // range.
            scheduler.setMinute(((Number) spMinute.getValue()).intValue());
            scheduler.setMinuteRepeat(cbMinuteRepeat.isSelected());
            scheduler.setHoursArray(lstHours.getSelectedIndices());
            // The weekdays are emptied first so that unticked days are dropped. They are then
            // added in the enum map's iteration order, which need not run from Sunday to Saturday.
            scheduler.setWeekdaysArray(new WeekdayType.Enum[]{});
            for (Map.Entry<WeekdayType.Enum, JCheckBox> currentEntry : m_WeekdayEnumCheckboxes.entrySet()) {
                JCheckBox currentCheckbox = currentEntry.getValue();
                if (currentCheckbox.isSelected()) {
                    scheduler.addWeekdays(currentEntry.getKey());
                }
            }
        }
    }
}
