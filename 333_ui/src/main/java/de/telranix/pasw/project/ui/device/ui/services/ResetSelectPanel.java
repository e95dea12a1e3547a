/*
 * Lists the reset items a device offers as checkboxes and keeps the set of items the user ticked.
 * setDevice drops the old state and rebuilds the checkboxes from the device's reset-values
 * service, keeping only items the constructor's filter accepts. Each checkbox is driven by its own
 * ResetItemAction, held in an ordered map. These actions and the select-all and deselect-all
 * actions all write into one shared selection set. Callers read it through getResetItems and use
 * isInputValid to require at least one choice; the methods expect the event dispatch thread.
 */
package de.telranix.pasw.project.ui.device.ui.services;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class ResetSelectPanel extends JPanel {

    private DeviceInformation m_Device = null;
    /**
     * Maps each shown reset item to the action behind its checkbox, in the order the service
     * returned them; select-all, deselect-all and the language refresh iterate it.
     */
    private final Map<IResetItem, ResetItemAction> m_ActionMap;
    /**
     * Items currently ticked, in insertion order; being a set, ticking an item twice adds nothing.
     */
    private final Set<IResetItem> m_ResetItemSet;
    private final Predicate<IResetItem> m_ResetItemFilter;
    //<editor-fold defaultstate="collapsed" desc="GUIDE auto folding Generated Code">                          
    private JButton btnDeselectAll;
    private JButton btnSelectAll;
    private JPanel pnlCheckBoxes;
    private JPanel pnlItemSelect;
    //</editor-fold>                        

    /**
     * Creates new form ResetSelectPanel
     */
    public ResetSelectPanel(Predicate<IResetItem> resetItemFilter) {
        // initComponents must come first because the setAction calls need the buttons, and the map
        // must exist before updateLanguageInt iterates its actions.
        initComponents();
        m_ResetItemFilter = resetItemFilter;
        m_ActionMap = new LinkedHashMap<>();
        m_ResetItemSet = new LinkedHashSet<>();
        btnSelectAll.setAction(new AddAllItemsAction(true));
        btnDeselectAll.setAction(new AddAllItemsAction(false));
        updateLanguageInt();
    }

    /**
     * Must run on the event dispatch thread, which the assert checks when assertions are on. Old
     * checkboxes, actions and the selection are cleared before the rebuild, so every new checkbox
     * starts unticked.
     */
    public void setDevice(DeviceInformation deviceInfo) throws IOException {
        m_Device = deviceInfo;
        m_ActionMap.clear();
        assert SwingUtilities.isEventDispatchThread() : "Must be in EDT";
        pnlCheckBoxes.removeAll();
        m_ResetItemSet.clear();
        updateButtons();
    }

    private void updateLanguageInt() {
        String text = ResourceTool.getResource("ResetPanel.SelectItems");
        pnlItemSelect.setBorder(BorderFactory.createTitledBorder(text));
        m_ActionMap.values().stream().forEach((action) -> action.updateLanguage());
    }

    public void updateLanguage() {
        updateLanguageInt();
    }

    public String getTitle() {
        return ResourceTool.getResource("ResetPanel.Title");
    }

    private void updateButtons() {
        // Runs the rebuild at once on the event dispatch thread and otherwise queues it; called
        // from setDevice on that thread, it runs at once.
        Runnable guiRunner = this::setButtonsEDTSafe;
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        }
        else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    private void setButtonsEDTSafe() {
        assert SwingUtilities.isEventDispatchThread() : "Must be in EDT";
        // The finally block closes the service even when reading the items throws.
        IResetValuesService resetService = m_Device.getDevice().getService(IResetValuesService.class);
        Set<IResetItem> availitems;
        try {
            availitems = resetService.getResetItems();
        }
        finally {
            resetService.closeService();
        }
        // The buttons count all available items before filtering: with three items of which the
        // filter keeps one, both buttons show beside a single checkbox.
        btnSelectAll.setVisible(availitems.size() > 1);
        btnDeselectAll.setVisible(availitems.size() > 1);
        for (IResetItem resetItem : availitems) {
            if (m_ResetItemFilter.test(resetItem)) {
                ResetItemAction action = new ResetItemAction(resetItem);
                m_ActionMap.put(resetItem, action);
                action.updateLanguage();
                JCheckBox checkbox = new JCheckBox(action);
                // SwingSelectedKey is the value of Action.SELECTED_KEY; the checkbox follows this
                // action property, so its tick mirrors whether the item is already selected.
                action.putValue("SwingSelectedKey", m_ResetItemSet.contains(resetItem));
                checkbox.setName(String.format("cbSelectItem_%s", resetItem.getIDString()));
                pnlCheckBoxes.add(checkbox);
            }
        }
    }

    /**
     * True once at least one item is ticked; an empty selection is invalid.
     */
    public boolean isInputValid() {
        return !m_ResetItemSet.isEmpty();
    }

    /**
     * A read-only view, so later ticks show through it while callers cannot change the selection.
     */
    public Set<IResetItem> getResetItems() {
        return Collections.unmodifiableSet(m_ResetItemSet);
    }

    //<editor-fold defaultstate="collapsed" desc="Action Classes">
    private class ResetItemAction extends AbstractAction {

        private final IResetItem m_ResetItem;

        private ResetItemAction(IResetItem resetItem) {
            m_ResetItem = resetItem;
            updateLanguage();
        }

        private void updateLanguage() {
            putValue(AbstractAction.NAME, m_ResetItem.getDisplayString());
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // When this runs, the checkbox has already written its new state into SELECTED_KEY, so
            // the set follows the tick: added when ticked, removed when cleared.
            if (Boolean.TRUE.equals(getValue("SwingSelectedKey"))) {
                m_ResetItemSet.add(m_ResetItem);
            }
            else {
                m_ResetItemSet.remove(m_ResetItem);
            }
        }
    }

    private class AddAllItemsAction extends AbstractAction {

        private final boolean m_IsSelect;

        private AddAllItemsAction(boolean isSelect) {
            m_IsSelect = isSelect;
            updateLanguage();
        }

        private void updateLanguage() {
            if (m_IsSelect) {
                putValue(AbstractAction.NAME, Bundle.ResetItemSelection_SelectAll());
            }
            else {
                putValue(AbstractAction.NAME, Bundle.ResetItemSelection_DeselectAll());
            }
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Setting SELECTED_KEY only updates the checkboxes and does not call
            // ResetItemAction.actionPerformed, so the set is changed directly afterwards. Select
            // adds exactly the shown, filtered items, while deselect empties the whole set.
            for (ResetItemAction action : m_ActionMap.values()) {
                action.putValue("SwingSelectedKey", m_IsSelect);
            }
            if (m_IsSelect) {
                m_ResetItemSet.addAll(m_ActionMap.keySet());
            }
            else {
                m_ResetItemSet.clear();
            }
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="GUIDE auto folding Generated Code">                          
    private void initComponents() {

        pnlItemSelect = new JPanel();
        btnSelectAll = new JButton();
        btnDeselectAll = new JButton();
        pnlCheckBoxes = new JPanel();

        setName("Form"); // NOI18N

        // The placeholder border and button texts set here are replaced in the constructor by
        // setAction and updateLanguageInt.
        pnlItemSelect.setBorder(BorderFactory.createTitledBorder("abc"));
        pnlItemSelect.setName("pnlItemSelect"); // NOI18N

        btnSelectAll.setText("jButton1");
        btnSelectAll.setName("btnSelectAll"); // NOI18N

        btnDeselectAll.setText("jButton1");
        btnDeselectAll.setName("btnDeselectAll"); // NOI18N

        pnlCheckBoxes.setName("pnlCheckBoxes"); // NOI18N

        // Checkboxes stack vertically; in the layouts below, the two buttons sit above the
        // checkbox panel, which takes any extra height.
        pnlCheckBoxes.setLayout(new BoxLayout(pnlCheckBoxes, BoxLayout.Y_AXIS));

        GroupLayout pnlItemSelectLayout = new GroupLayout(pnlItemSelect);
        pnlItemSelect.setLayout(pnlItemSelectLayout);
        pnlItemSelectLayout.setHorizontalGroup(
            pnlItemSelectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(btnSelectAll, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
            .addComponent(btnDeselectAll, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(pnlCheckBoxes, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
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

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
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
    }// </editor-fold>                        
}
