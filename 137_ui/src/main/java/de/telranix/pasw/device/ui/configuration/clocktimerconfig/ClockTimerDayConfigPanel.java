/*
 * Shows one checkbox per weekday, each bound to the channel's active-days set. The editors are
 * created once in the constructor and reused for every channel; only their binding changes.
 * setDaysList decides which days appear and in what order, and adds them on the event thread.
 * setConfigChannel rebinds every editor to the new channel's active days, and close unbinds them.
 */
package de.telranix.pasw.device.ui.configuration.clocktimerconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SetBooleanElementEditor;
import de.telranix.pasw.device.core.config.ext.api.configuration.DayOfWeek;
import de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer.IClockTimerConfigChannel;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ClockTimerDayConfigPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private List<DayOfWeek> m_DayOfWeekList = null;
    private final Map<DayOfWeek, SetBooleanElementEditor<DayOfWeek>> m_CheckBoxMap;
    private IClockTimerConfigChannel m_ConfigChannel = null;

    public ClockTimerDayConfigPanel() {
        m_CheckBoxMap = new EnumMap<>(DayOfWeek.class);
        createEditors();
        initComponents();
    }

    private void createEditors() {
        // EnumSet.range yields the constants from Sunday to Saturday inclusive in declaration
        // order, and the EnumMap keeps that order when iterated.
        for (DayOfWeek dow : EnumSet.range(DayOfWeek.Sunday, DayOfWeek.Saturday)) {
            SetBooleanElementEditor<DayOfWeek> see = new SetBooleanElementEditor<>();
            m_CheckBoxMap.put(dow, see);
            see.setName("sbee" + dow.name());
        }
    }

    public void setDaysList(DayOfWeekList dayslist) {
        // The list may hold only days that have an editor in the map; any other day gives null at
        // the lookup below.
        m_DayOfWeekList = Collections.unmodifiableList(dayslist);
        addEditors();
    }

    private void addEditors() {
        Runnable runner = new Runnable() {
            @Override
            public void run() {
                for (DayOfWeek dow : m_DayOfWeekList) {
                    SetBooleanElementEditor<DayOfWeek> edit = m_CheckBoxMap.get(dow);
                    edit.setLabel(dow.getShortDayName());
                    add(edit);
                }
            }
        };
        // Adding components changes the Swing hierarchy, so this runs on the event thread, at once
        // when already there and later otherwise.
        runInEDT(runner);
    }

    public void setConfigChannel(IClockTimerConfigChannel configChannel) {
        // Unlike the action panel, the rebinding runs directly on the calling thread.
        if (configChannel != m_ConfigChannel) {
            closeIntern();
            if (configChannel != null) {
                m_ConfigChannel = configChannel;
                Element<Set<DayOfWeek>> activedays = configChannel.getActiveDays();
                for (Map.Entry<DayOfWeek, SetBooleanElementEditor<DayOfWeek>> entry : m_CheckBoxMap.entrySet()) {
                    SetBooleanElementEditor<DayOfWeek> edit = entry.getValue();
                    edit.setElement(activedays, entry.getKey());
                    // Replaces the name set in createEditors, for example "sbeeSunday" becomes
                    // "sbeeDaySelect_Sunday".
                    edit.setName(String.format("sbeeDaySelect_%s", entry.getKey().name()));
                }
            }
        }
    }

    public void close() {
        closeIntern();
    }

    private void closeIntern() {
        // Editors stay in the panel with their labels; only their binding is removed.
        m_ConfigChannel = null;
        for (SetBooleanElementEditor<DayOfWeek> edit : m_CheckBoxMap.values()) {
            edit.setElement(null, null);
        }
    }

    private void runInEDT(Runnable runner) {
        if (SwingUtilities.isEventDispatchThread()) {
            runner.run();
        } else {
            SwingUtilities.invokeLater(runner);
        }
    }

    private void initComponents() {
        setName("Form"); // NOI18N
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }
}
