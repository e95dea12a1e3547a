/*
 * Wizard panel with one check box per EScatteredData constant, stacked in one column in
 * declaration order. Each click fires a change event, so listeners can check hasSelection again;
 * storeSettings writes the checked kinds into the wizard infos.
 */
package de.telranix.pasw.project.ui.wizard.datamanager;

import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;

/**
 * Wizard panel to choose which kinds of scattered data (events, transients, sequences, flags) are
 * deleted.
 */
public class DataManagerScatterdDataPanel extends JPanel {

    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    /**
     * EnumMap iterates in enum declaration order, so the selection is built in that order.
     */
    private final Map<EScatteredData, JCheckBox> m_Boxes = new EnumMap<>(EScatteredData.class);

    public DataManagerScatterdDataPanel() {
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(3, 5, 3, 5);
        add(new JLabel(ResourceTool.getResource("DataManagerScatterdDataPanel.InfoText")), gbc);
        for (EScatteredData data : EScatteredData.values()) {
            JCheckBox box = new JCheckBox(data.getDisplayName());
            // Fires on every click, whether the box becomes checked or unchecked.
            box.addActionListener(evt -> m_ChangeSupport.fireChange());
            m_Boxes.put(data, box);
            add(box, gbc);
        }
        // An empty filler panel takes all extra space, keeping the boxes at the top left.
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        add(new JPanel(), gbc);
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("DataManagerScatterdDataPanel.title");
    }

    void addChangeListener(ChangeListener listener) {
        m_ChangeSupport.addChangeListener(listener);
    }

    void removeChangeListener(ChangeListener listener) {
        m_ChangeSupport.removeChangeListener(listener);
    }

    /**
     * @return whether at least one kind of data is chosen
     */
    boolean hasSelection() {
        // False when no box is checked.
        return !getSelection().isEmpty();
    }

    private EnumSet<EScatteredData> getSelection() {
        // A new set on each call, so the stored set does not follow later clicks.
        EnumSet<EScatteredData> result = EnumSet.noneOf(EScatteredData.class);
        m_Boxes.forEach((data, box) -> {
            if (box.isSelected()) {
                result.add(data);
            }
        });
        return result;
    }

    void storeSettings(DataManagerWizardDescriptor settings) {
        // Overwrites the infos' set with the kinds checked at this moment.
        settings.getInfos().setScatteredDataToDelete(getSelection());
    }
}
