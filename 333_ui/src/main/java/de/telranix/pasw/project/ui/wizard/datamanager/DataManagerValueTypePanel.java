/*
 * Lets the user choose value types, built from the value descriptions of the devices stored in the
 * wizard infos. readSettings asks fillValueList for the distinct ValueDescItems of those devices,
 * leaving out the GlobalValue and UserDefined kinds. It sorts them with ValuesDescItemComparator
 * and preselects the items already stored in the wizard infos. storeSettings writes the selected
 * ValueDescItems back unchanged, and each selection change is passed on to ChangeListeners.
 * validateData fails when the list is empty or nothing is selected.
 */
package de.telranix.pasw.project.ui.wizard.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;

public final class DataManagerValueTypePanel extends JPanel {

    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    /**
     * Backing model of listValueTypes, holding the sorted, duplicate-free items built in
     * readSettings.
     */
    private final DefaultListModel<ValueDescItem> m_ListModel = new DefaultListModel<>();
    private final List<ValueDescItem> m_WizardValueDescItems; // Nur für Preselection

    public DataManagerValueTypePanel()
    {
        // Must run first, because it creates the list and the button that the following lines
        // configure.
        initComponents();

        m_WizardValueDescItems = new ArrayList<>();
        btClearSelection.setText(ResourceTool.getResource("DataManagerValueTypePanel.ClearSelection"));
        listValueTypes.setModel(m_ListModel);
    }

    @Override
    public String getName()
    { return ResourceTool.getResource("DataManagerValueTypePanel.title"); }

    public void readSettings(DataManagerWizardDescriptor settings)
    {
        // Emptied first, so that a repeated call rebuilds the list instead of appending to it.
        m_ListModel.clear();
        m_WizardValueDescItems.clear();

        DataManagerWizardInfos infos = settings.getInfos();
        IDBDeviceManager manager = infos.getDeviceManager();
        // Without a device manager the list stays empty, and validateData then fails.
        if (manager != null) {

            // Erzeuge Liste der ValueType-Objekte von den gewählten Geräten
            List<ValueDescItem> itemList = fillValueList(infos, manager);
            // Sorting before filling the model fixes the display order by the comparator's single
            // long key, built from register number, time base and online flag.
            Collections.sort(itemList, new ValuesDescItemComparator());
            for (ValueDescItem item : itemList) {
                m_ListModel.addElement(item);
            }

            // Vorauswählen der ValueType-Objekte
            List<ValueDescItem> wizardVDescs = infos.getValueDescriptions();
            // A null list means there is no stored choice, so nothing is preselected.
            if (wizardVDescs != null) {
                for (ValueDescItem vDesc : wizardVDescs) {
                    m_WizardValueDescItems.add(vDesc);
                }
                doPreselection(m_WizardValueDescItems);
            }
        }
    }

    /**
     * Finds each stored item in the model through ValueDescItem.equals, which compares type, time
     * base and online flag, and skips items that are not present. Example: model [A(10), A(10)
     * online, B(60)] and stored [A(10) online, C(1)] select only index 1.
     */
    private void doPreselection(List<ValueDescItem> selValueDescs)
    {
        List<Integer> selIndices = new ArrayList<>(selValueDescs.size());
        for (ValueDescItem vdi : selValueDescs) {
            int index = m_ListModel.indexOf(vdi);
            if (index >= 0) {
                selIndices.add(index);
            }
        }
        int[] selIndicesArr = new int[selIndices.size()];
        for (int i = 0; i < selIndices.size(); i++) {
            selIndicesArr[i] = selIndices.get(i);
        }
        listValueTypes.setSelectedIndices(selIndicesArr);
    }

    /**
     * Gathers the value descriptions of each chosen device in the manager's order. A null device
     * selection counts every device as chosen, while an empty selection gives an empty result.
     * Membership is checked with List.contains, so it depends on DeviceInformation.equals.
     */
    private List<ValueDescItem> fillValueList(DataManagerWizardInfos infos, IDBDeviceManager manager)
    {
        List<ValueDescItem> itemList = new ArrayList<>();
        List<DeviceInformation> selectedDevices = infos.getDeviceInformations();

        // Erzeuge Liste der ValueType-Objekte, welche löschbar sind
        List<DeviceInformation> allDevs = manager.getDevices();
        for (DeviceInformation devInfo : allDevs) {
            boolean isDeviceSelected = selectedDevices == null ? true : selectedDevices.contains(devInfo);
            if (isDeviceSelected) {
                for (ValueDescItem vd : getValueDescriptions(devInfo)) {
                    // Drops the excluded kinds and drops duplicates found through
                    // ValueDescItem.equals. Two devices offering the same type, time base and
                    // online flag therefore add one entry.
                    if (!getUndeletableValues().contains(vd.getValueType().getValue())
                            && !itemList.contains(vd)) {
                        itemList.add(vd);
                    }
                }
            }
        }
        return itemList;
    }

    /**
     * Values constants whose types never enter the list; a new EnumSet is built on every call.
     */
    private Set<Values> getUndeletableValues()
    {
        return EnumSet.of(Values.GlobalValue, Values.UserDefined);
    }

    /**
     * Turns a device's cached value descriptions into ValueDescItems. A device without a cache
     * contributes an empty, immutable list.
     */
    private List<ValueDescItem> getValueDescriptions(DeviceInformation devInfo)
    {
        List<ValueDescItem> descriptions;
        IValueDescCache descCache = devInfo.getValueDescCache();
        if (descCache != null) {
            List<ValueDescription> devValDescrs = descCache.getValueDescriptions();
            descriptions = new ArrayList<>(devValDescrs.size());
            for (ValueDescription valDesc : devValDescrs) {
                descriptions.add(new ValueDescItem(valDesc.getValueType(), valDesc.getTimeBase(), valDesc.isOnline()));
            }
        }
        else {
            descriptions = Collections.emptyList();
        }
        return descriptions;
    }

    /**
     * Stores the selected items in list order as they are; an empty selection stores an empty
     * list.
     */
    public void storeSettings(DataManagerWizardDescriptor settings)
    {
        DataManagerWizardInfos infos = settings.getInfos();
        infos.setValueDescriptions(listValueTypes.getSelectedValuesList());
    }

    /**
     * The same localized text serves as both the message and the localized message of the
     * exception.
     */
    public void validateData() throws WizardValidationException
    {
        if (!isDataValid()) {
            String text = ResourceTool.getResource("DataManagerValueTypePanel.Error");
            throw new WizardValidationException(this, text, text);
        }
    }

    /**
     * True only when the list holds at least one item and at least one item is selected.
     */
    private boolean isDataValid()
    {
        boolean result = false;
        if (!m_ListModel.isEmpty()) {
            result = !listValueTypes.getSelectedValuesList().isEmpty();
        }
        return result;
    }

    public String getErrorString()
    { return ResourceTool.getResource("DataManagerValueTypePanel.Error"); }

    public void addChangeListener(ChangeListener listener)
    { m_ChangeSupport.addChangeListener(listener); }

    public void removeChangeListener(ChangeListener listener)
    { m_ChangeSupport.removeChangeListener(listener); }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        scpValueTypes = new JScrollPane();
        listValueTypes = new JList<ValueDescItem>();
        btClearSelection = new JButton();

        setName("Form"); // NOI18N

        scpValueTypes.setName("scpValueTypes"); // NOI18N

        listValueTypes.setName("listValueTypes"); // NOI18N
        listValueTypes.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt)
            {
                listValueTypesValueChanged(evt);
            }
        });
        scpValueTypes.setViewportView(listValueTypes);

        btClearSelection.setName("btClearSelection"); // NOI18N
        btClearSelection.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                btClearSelectionActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the scroll pane is fixed at a preferred width of 353, and the button is
        // aligned to its right edge beneath it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(scpValueTypes, GroupLayout.PREFERRED_SIZE, 353, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btClearSelection, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the scroll pane takes the spare height, followed by the 25-pixel button and
        // a 16-pixel bottom gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scpValueTypes, GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btClearSelection, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(16, 16, 16))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btClearSelectionActionPerformed(ActionEvent evt)//GEN-FIRST:event_btClearSelectionActionPerformed
    {//GEN-HEADEREND:event_btClearSelectionActionPerformed
        // If anything was selected, this fires listValueTypesValueChanged and leaves isDataValid
        // false.
        listValueTypes.clearSelection();
    }//GEN-LAST:event_btClearSelectionActionPerformed

    private void listValueTypesValueChanged(ListSelectionEvent evt)//GEN-FIRST:event_listValueTypesValueChanged
    {//GEN-HEADEREND:event_listValueTypesValueChanged
        // No getValueIsAdjusting filter is applied, so listeners also receive intermediate events
        // while a selection is being dragged.
        m_ChangeSupport.fireChange();
    }//GEN-LAST:event_listValueTypesValueChanged


    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private JButton btClearSelection;
    /**
     * Displays m_ListModel. The JList default of multiple-interval selection lets several value
     * types be stored at once.
     */
    private JList<ValueDescItem> listValueTypes;
    private JScrollPane scpValueTypes;
    // Ende der Variablendeklaration//GEN-END:variables
}
