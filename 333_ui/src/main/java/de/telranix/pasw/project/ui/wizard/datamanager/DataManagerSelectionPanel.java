/*
 * First wizard panel with one radio button per DataManagerFunction, in a ButtonGroup so at most
 * one is selected. Each click fires a change event to the listeners. getSelection scans the
 * buttons for the selected one, and storeSettings writes it into the wizard infos as the option.
 */
package de.telranix.pasw.project.ui.wizard.datamanager;

import de.telranix.pasw.database.IDataManager;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;

/**
 * First wizard panel: choose what data to delete. Every change of the choice is reported to the
 * change listeners, so the wizard can build the following steps.
 */
public class DataManagerSelectionPanel extends JPanel {

    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    /**
     * EnumMap keeps declaration order, which is both the display order and the scan order of
     * getSelection.
     */
    private final Map<IDataManager.DataManagerFunction, JRadioButton> m_Buttons = new EnumMap<>(IDataManager.DataManagerFunction.class);

    public DataManagerSelectionPanel() {
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(3, 5, 3, 5);
        // Selecting one button in the group deselects the others.
        ButtonGroup group = new ButtonGroup();
        for (IDataManager.DataManagerFunction function : IDataManager.DataManagerFunction.values()) {
            JRadioButton button = new JRadioButton(function.getDisplayName());
            // Fires on each click, including a click on the button that is already selected.
            button.addActionListener(evt -> m_ChangeSupport.fireChange());
            group.add(button);
            m_Buttons.put(function, button);
            add(button, gbc);
        }
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        add(new JPanel(), gbc);
        // one choice is always made, so the wizard can build its steps right away
        m_Buttons.get(IDataManager.DataManagerFunction.SELECTION_DEVICE).setSelected(true);
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("DataManagerSelectionPanel.title");
    }

    void addChangeListener(ChangeListener listener) {
        m_ChangeSupport.addChangeListener(listener);
    }

    void removeChangeListener(ChangeListener listener) {
        m_ChangeSupport.removeChangeListener(listener);
    }

    /**
     * @return the chosen function
     */
    IDataManager.DataManagerFunction getSelection() {
        // With the button group at most one button matches; null is returned only if none is
        // selected.
        for (Map.Entry<IDataManager.DataManagerFunction, JRadioButton> entry : m_Buttons.entrySet()) {
            if (entry.getValue().isSelected()) {
                return entry.getKey();
            }
        }
        return null;
    }

    void storeSettings(DataManagerWizardDescriptor settings) {
        // Stores the chosen function, or null if no button is selected.
        settings.getInfos().setOption(getSelection());
    }
}
