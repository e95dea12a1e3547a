/*
 * Shows one checkbox editor for each action a clock timer channel offers, each bound to that
 * channel's selected-actions set, so ticking a box adds or removes that action. Switching to
 * another channel first tears down the old editors by unbinding them and removing them from the
 * panel, then builds new ones. Component changes go through the Swing event thread. m_CheckBoxMap
 * holds the live editors between one switch and the next.
 */
package de.telranix.pasw.device.ui.configuration.clocktimerconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SetBooleanElementEditor;
import de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer.IClockTimerAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer.IClockTimerConfigChannel;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ClockTimerActionConfigPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private IClockTimerConfigChannel m_ClockChannel = null;
    private final Map<IClockTimerAction, SetBooleanElementEditor<IClockTimerAction>> m_CheckBoxMap = new HashMap<>();

    public ClockTimerActionConfigPanel() {
        initComponents();
    }

    public void setConfigChannel(IClockTimerConfigChannel configChannel) {
        // Passing the same channel instance does nothing, and the existing editors keep their
        // bindings.
        if (configChannel != m_ClockChannel) {
            Runnable runner = new Runnable() {
                @Override
                public void run() {
                    closeIntern();
                    // A null channel only tears down the old editors and leaves the panel empty.
                    if (configChannel != null) {
                        m_ClockChannel = configChannel;
                        initActionMap();
                    }
                }
            };
            // Called off the event thread, the swap runs later, so the panel can still show the
            // old channel right after this method returns.
            runInEDT(runner);
        }
    }

    private void initActionMap() {
        Set<IClockTimerAction> actions = m_ClockChannel.getSelectableActions();
        Element<Set<IClockTimerAction>> selactions = m_ClockChannel.getSelectedActions();

        for (IClockTimerAction action : actions) {
            SetBooleanElementEditor<IClockTimerAction> editor = new SetBooleanElementEditor<>();
            editor.setElement(selactions, action);
            // The action's ID string gives each checkbox a distinct component name.
            editor.setName("sbeeTimerActionSelect" + action.getIDString());
            editor.setLabel(action.getDisplayString());
            m_CheckBoxMap.put(action, editor);
            add(editor);
        }
    }

    public void close() {
        closeIntern();
    }

    private void closeIntern() {
        // A snapshot copy is needed because the map is cleared below, possibly before the removal
        // runnable runs on the event thread.
        final Collection<SetBooleanElementEditor<IClockTimerAction>> oldEdits = new HashSet<>(m_CheckBoxMap.values());
        Runnable runner = new Runnable() {
            @Override
            public void run() {
                for (SetBooleanElementEditor<IClockTimerAction> oldEdit : oldEdits) {
                    ClockTimerActionConfigPanel.this.remove(oldEdit);
                }
            }
        };
        runInEDT(runner);
        for (SetBooleanElementEditor<IClockTimerAction> checkbox : m_CheckBoxMap.values()) {
            // Null element and key are passed to each old editor, so it is no longer bound to the
            // old channel's selected-actions set.
            checkbox.setElement(null, null);
        }
        m_CheckBoxMap.clear();
        m_ClockChannel = null;
    }

    private void runInEDT(Runnable runner) {
        if (SwingUtilities.isEventDispatchThread()) {
            runner.run();
        } else {
            SwingUtilities.invokeLater(runner);
        }
    }

    private void initComponents() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

}
