/*
 * Lets the user pick which readable storage items to read from a device, with one checkbox per
 * item plus Select All and Deselect All buttons. Each checkbox is bound to a small Action whose
 * SELECTED_KEY mirrors the box, and each action adds or removes its item in one shared selection
 * set. The bulk actions flip every item action and then fill or clear that set in one step.
 * Callers read the result through isInputValid and getSelectedOptions, and getTitle labels the
 * dialog with the device name.
 */
package de.telranix.pasw.project.devices.storage;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.storage.api.services.IStorageReadSetupService.IReadableStorageItem;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class StorageReadOptionSelectPanel extends JPanel {

    /**
     * Binds one item to one checkbox; the checkbox takes its text from this action's name and
     * keeps its checked state in step with SELECTED_KEY.
     */
    private class ReadOutOptionItemAction extends AbstractAction {

        private final IReadableStorageItem m_ReadOutOptionItem;

        private ReadOutOptionItemAction(IReadableStorageItem readOutOptionItem) {
            m_ReadOutOptionItem = readOutOptionItem;
            updateLanguage();
        }

        private void updateLanguage() {
            putValue(Action.NAME, m_ReadOutOptionItem.getDisplayString());
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Swing updates SELECTED_KEY from the checkbox before firing the action, so this reads
            // the state just chosen. Re-selecting an item appends it to the end of the ordered
            // set: with A,B,C, unchecking and rechecking A gives B,C,A.
            if (Boolean.TRUE.equals(getValue(Action.SELECTED_KEY))) {
                m_SelectedOptions.add(m_ReadOutOptionItem);
            } else {
                m_SelectedOptions.remove(m_ReadOutOptionItem);
            }
        }

    }

    private class AddAllItemsAction extends AbstractAction {

        private final boolean m_HasToSetSelectOn;

        private AddAllItemsAction(boolean hasToSetSelectOn) {
            m_HasToSetSelectOn = hasToSetSelectOn;
            updateLanguage();
        }

        private void updateLanguage() {
            if (m_HasToSetSelectOn) {
                putValue(Action.NAME, Bundle.ReadOutOptionSelection_SelectAll());
            } else {
                putValue(Action.NAME, Bundle.ReadOutOptionSelection_DeselectAll());
            }
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Setting SELECTED_KEY updates each bound checkbox but does not fire its
            // actionPerformed, so the selection set has to be updated separately below.
            for (ReadOutOptionItemAction action : m_ActionMap.values()) {
                action.putValue(Action.SELECTED_KEY, m_HasToSetSelectOn);
            }
            if (m_HasToSetSelectOn) {
                m_SelectedOptions.addAll(m_ActionMap.keySet());
            } else {
                m_SelectedOptions.clear();
            }
        }
    }

    private final Map<IReadableStorageItem, ReadOutOptionItemAction> m_ActionMap;
    private final Set<IReadableStorageItem> m_SelectedOptions;
    private final Set<IReadableStorageItem> m_SelectableOptions;
    private final DeviceInformation m_DeviceInfo;

    public StorageReadOptionSelectPanel(DeviceInformation devInfo, Set<IReadableStorageItem> selectableOptions) {
        initComponents();

        // Read-only wrapper over the caller's set; its iteration order fixes the order of the
        // checkboxes.
        m_SelectableOptions = Collections.unmodifiableSet(selectableOptions);

        // Insertion-ordered, so updateLanguageInt walks the actions in checkbox order.
        m_ActionMap = new LinkedHashMap<>();
        m_SelectedOptions = new LinkedHashSet<>(m_SelectableOptions); // By default, all items are set as "selected"
        // Must come after initComponents and after both collections exist, because it reads
        // m_SelectedOptions and fills the generated panels.
        setCheckBoxes();

        // setAction replaces the generated placeholder button text with the action's name.
        btnSelectAll.setAction(new AddAllItemsAction(true));
        btnDeselectAll.setAction(new AddAllItemsAction(false));
        updateLanguageInt();
        pnlItemSelect.setMinimumSize(new Dimension(400, 200));
        revalidate();
        // Assigned last and used only by getTitle, so a null devInfo fails only when the title is
        // requested.
        m_DeviceInfo = devInfo;
    }

    private void updateLanguageInt() {
        String text = Bundle.ReadOutOptionSelection_SelectRecordingTypes();
        // Replaces the placeholder border title set in the generated code.
        pnlItemSelect.setBorder(BorderFactory.createTitledBorder(text));
        m_ActionMap.values().stream().forEach(ReadOutOptionItemAction::updateLanguage);
    }

    public String getTitle() {
        // For example, a title text of Read out and a device named Dev 1 give "Read out [Dev 1]".
        return String.format("%s [%s]", Bundle.ReadOutOptionSelection_SelectionTitle(), m_DeviceInfo.getDisplayName()); // NoI18N
    }

    private void setCheckBoxes() {
        // For only one selectable option, hide the selection buttons:
        btnSelectAll.setVisible(m_SelectableOptions.size() > 1);
        btnDeselectAll.setVisible(m_SelectableOptions.size() > 1);

        for (IReadableStorageItem item : m_SelectableOptions) {
            ReadOutOptionItemAction action = new ReadOutOptionItemAction(item);
            m_ActionMap.put(item, action);
            action.updateLanguage();
            JCheckBox checkbox = new JCheckBox(action);
            // Set after the checkbox is built; the checkbox listens to the action, so with the
            // default full selection every box starts checked.
            action.putValue(Action.SELECTED_KEY, m_SelectedOptions.contains(item));
            checkbox.setName(String.format("cbSelectItem_%s", item.getIDString())); // NOI18N
            pnlCheckBoxes.add(checkbox);
        }
    }

    public boolean isInputValid() {
        // False when nothing is ticked, for instance after Deselect All or when the panel was
        // given no items at all.
        return !m_SelectedOptions.isEmpty();
    }

    public Set<IReadableStorageItem> getSelectedOptions() {
        // Read-only view, so later checkbox changes still show through it.
        return Collections.unmodifiableSet(m_SelectedOptions);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The placeholder texts set below are overwritten in the constructor once the actions and
        // the localized border are applied.
        pnlItemSelect = new JPanel();
        btnSelectAll = new JButton();
        btnDeselectAll = new JButton();
        pnlCheckBoxes = new JPanel();

        setName("Form"); // NOI18N

        pnlItemSelect.setBorder(BorderFactory.createTitledBorder("abc"));
        pnlItemSelect.setName("pnlItemSelect"); // NOI18N

        btnSelectAll.setText("jButton1"); // NOI18N
        btnSelectAll.setName("btnSelectAll"); // NOI18N

        btnDeselectAll.setText("jButton1"); // NOI18N
        btnDeselectAll.setName("btnDeselectAll"); // NOI18N

        pnlCheckBoxes.setName("pnlCheckBoxes"); // NOI18N
        // Stacks the item checkboxes vertically in the order they are added.
        pnlCheckBoxes.setLayout(new BoxLayout(pnlCheckBoxes, BoxLayout.Y_AXIS));

        GroupLayout pnlItemSelectLayout = new GroupLayout(pnlItemSelect);
        pnlItemSelect.setLayout(pnlItemSelectLayout);
        pnlItemSelectLayout.setHorizontalGroup(
            pnlItemSelectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(btnSelectAll, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
            .addComponent(btnDeselectAll, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(pnlCheckBoxes, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // From top to bottom: Select All, Deselect All, then the checkbox panel, which is the only
        // part that grows vertically.
        pnlItemSelectLayout.setVerticalGroup(
            pnlItemSelectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlItemSelectLayout.createSequentialGroup()
                .addComponent(btnSelectAll)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnDeselectAll)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlCheckBoxes, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The titled panel fills this panel on both axes inside the default container gaps.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlItemSelect, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlItemSelect, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnDeselectAll;
    private JButton btnSelectAll;
    private JPanel pnlCheckBoxes;
    private JPanel pnlItemSelect;
    // End of variables declaration//GEN-END:variables
}
