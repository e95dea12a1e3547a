/*
 * Shows every device from the wizard's device manager in a multi-select list and lets the user
 * choose the devices that the data-manager wizard works on. readSettings rebuilds the list from
 * the manager and preselects the devices already stored in the wizard infos. storeSettings writes
 * the current selection back as plain DeviceInformation objects. Devices are wrapped in
 * DeviceInfoWrapper so the list can show a deleted marker and so indexOf matches entries by device
 * id. Each selection change is passed on to registered ChangeListeners, and validateData rejects
 * an empty list or an empty selection.
 */
package de.telranix.pasw.project.ui.wizard.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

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

public final class DataManagerDevicePanel extends JPanel {

    /**
     * Notifies the listeners added through addChangeListener; listDevsValueChanged fires it on
     * each selection event.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    /**
     * Backing model of listDevs, holding one wrapper per device in the order the manager returns
     * them; doPreselection searches this model.
     */
    private final DefaultListModel<DeviceInfoWrapper> m_ListModel = new DefaultListModel<>();
    /**
     * Wrapped copy of the devices stored in the wizard infos at the last readSettings; it is
     * refilled only there and is used as the preselection input.
     */
    private final List<DeviceInfoWrapper> m_WizardDevices;

    public DataManagerDevicePanel()
    {
        // Must run first, because it creates the buttons and the list that the following lines
        // configure; before this call those fields are still null.
        initComponents();

        btClearSelection.setText(ResourceTool.getResource("DataManagerDevicePanel.ClearSelection"));
        btMarkAllDeleted.setText(ResourceTool.getResource("DataManagerDevicePanel.SelectDeleted"));

        m_WizardDevices = new ArrayList<>();

        // Replaces the list's default model with m_ListModel, so that readSettings and the button
        // handlers change the shown entries through the field.
        listDevs.setModel(m_ListModel);
    }

    @Override
    public String getName()
    { return ResourceTool.getResource("DataManagerDevicePanel.title"); }

    public void readSettings(DataManagerWizardDescriptor settings)
    {
        // Both collections are emptied first, so that a repeated call rebuilds the list instead of
        // appending a second copy of every device.
        m_ListModel.clear();
        m_WizardDevices.clear();

        DataManagerWizardInfos infos = settings.getInfos();
        IDBDeviceManager manager = infos.getDeviceManager();
        // Without a device manager the list stays empty, and validateData then fails.
        if (manager != null) {

            // Liste der Geräte anlegen
            List<DeviceInformation> allDevs = manager.getDevices();
            for (DeviceInformation devInfo : allDevs) {
                m_ListModel.addElement(new DeviceInfoWrapper(devInfo));
            }

            // Vorauswahl
            List<DeviceInformation> wizardDevInfos = infos.getDeviceInformations();
            // A null list means there is no stored choice, so nothing is preselected.
            if (wizardDevInfos != null) {
                for (DeviceInformation devInfo : wizardDevInfos) {
                    m_WizardDevices.add(new DeviceInfoWrapper(devInfo));
                }
                doPreselection(m_WizardDevices);
            }
        }
    }

    /**
     * Looks up each wrapper in the model with indexOf, which uses DeviceInfoWrapper.equals and so
     * matches by device id, and skips wrappers that are not found. Example: model ids 3, 5, 8 and
     * input ids 8, 4 give the indices [2], and id 4 is dropped. setSelectedIndices replaces the
     * previous selection, so an empty input leaves nothing selected.
     */
    private void doPreselection(List<DeviceInfoWrapper> selDevInfos)
    {
        List<Integer> selIndices = new ArrayList<>(selDevInfos.size());
        for (DeviceInfoWrapper devInfo : selDevInfos) {
            int index = m_ListModel.indexOf(devInfo);
            if (index >= 0) {
                selIndices.add(index);
            }
        }
        // Unboxes the collected indices into the int array that setSelectedIndices expects.
        int[] selIndicesArr = new int[selIndices.size()];
        for (int i = 0; i < selIndices.size(); i++) {
            selIndicesArr[i] = selIndices.get(i);
        }
        listDevs.setSelectedIndices(selIndicesArr);
    }

    /**
     * Unwraps the selected entries in list order and hands them to setDeviceInformations; an empty
     * selection passes an empty list, not null.
     */
    public void storeSettings(DataManagerWizardDescriptor settings)
    {
        DataManagerWizardInfos infos = settings.getInfos();
        List<DeviceInfoWrapper> devInfoWrapperz = listDevs.getSelectedValuesList();
        List<DeviceInformation> devInfos = new ArrayList<>(devInfoWrapperz.size());
        for (DeviceInfoWrapper wrap : devInfoWrapperz) {
            devInfos.add(wrap.getDeviceInfo());
        }
        infos.setDeviceInformations(devInfos);
    }

    /**
     * The same localized text serves as both the message and the localized message of the
     * exception.
     */
    public void validateData() throws WizardValidationException
    {
        if (!isDataValid()) {
            String text = ResourceTool.getResource("DataManagerDevicePanel.Error");
            throw new WizardValidationException(this, text, text);
        }
    }

    /**
     * True only when the model holds at least one device and at least one entry is selected.
     */
    private boolean isDataValid()
    {
        boolean result = false;
        if (!m_ListModel.isEmpty()) {
            result = !listDevs.getSelectedValuesList().isEmpty();
        }
        return result;
    }

    public String getErrorString()
    { return ResourceTool.getResource("DataManagerDevicePanel.Error"); }

    /**
     * Adapts DeviceInformation to the list: toString gives the shown text, and equals drives the
     * indexOf lookups in doPreselection.
     */
    private static class DeviceInfoWrapper {

        private final DeviceInformation m_DeviceInfo;

        DeviceInfoWrapper(DeviceInformation devInfo)
        {
            m_DeviceInfo = devInfo;
        }

        public DeviceInformation getDeviceInfo()
        { return m_DeviceInfo; }

        @Override
        public String toString()
        {
            String result = m_DeviceInfo.getDisplayName();
            // A deleted device shows its name followed by the localized marker in parentheses, as
            // in "Name (marker)".
            if (m_DeviceInfo.isDeleted()) {
                result = String.format("%s (%s)", m_DeviceInfo.getDisplayName(), ResourceTool.getResource("DataManagerDevicePanel.DeviceMarkedAsDeleted"));
            }
            return result;
        }

        @Override
        public boolean equals(Object o)
        {
            if (o == this) {
                return true;
            }
            else if (!(o instanceof DeviceInfoWrapper)) {
                return false;
            }
            DeviceInfoWrapper other = (DeviceInfoWrapper) o;
            // Two wrappers are equal when both hold null or when their device ids compare equal
            // with ==; the display name and the deleted flag play no part.
            return getDeviceInfo() == null
                    ? other.getDeviceInfo() == null
                    : (getDeviceInfo().getDeviceId() == other.m_DeviceInfo.getDeviceId());
        }

        @Override
        public int hashCode()
        {
            int hash = 7;
            hash = 59 * hash + (this.m_DeviceInfo != null ? this.m_DeviceInfo.hashCode() : 0);
            return hash;
        }

    }

    public void addChangeListener(ChangeListener listener)
    { m_ChangeSupport.addChangeListener(listener); }

    public void removeChangeListener(ChangeListener listener)
    { m_ChangeSupport.removeChangeListener(listener); }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        scpDevs = new JScrollPane();
        listDevs = new JList<DataManagerDevicePanel.DeviceInfoWrapper>();
        btMarkAllDeleted = new JButton();
        btClearSelection = new JButton();

        setName("Form"); // NOI18N

        scpDevs.setName("scpDevs"); // NOI18N

        listDevs.setName("listDevs"); // NOI18N
        listDevs.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt)
            {
                listDevsValueChanged(evt);
            }
        });
        scpDevs.setViewportView(listDevs);

        btMarkAllDeleted.setName("btMarkAllDeleted"); // NOI18N
        btMarkAllDeleted.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                btMarkAllDeletedActionPerformed(evt);
            }
        });

        btClearSelection.setName("btClearSelection"); // NOI18N
        btClearSelection.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                btClearSelectionActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the two buttons sit at the left and right ends of one row, with a
        // stretchable gap between them. The row shares its column with the scroll pane, and a
        // fixed 21-pixel right margin follows.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btMarkAllDeleted, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 71, Short.MAX_VALUE)
                        .addComponent(btClearSelection, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE))
                    .addComponent(scpDevs))
                .addGap(21, 21, 21))
        );
        // Vertically, the scroll pane takes the spare height above the 29-pixel button row, and an
        // 89-pixel gap closes the panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scpDevs, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(btMarkAllDeleted, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btClearSelection, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addGap(89, 89, 89))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Leaves exactly the devices whose DeviceInformation reports isDeleted selected. If no device
     * is deleted, the list ends with nothing selected and validateData fails.
     */
    private void btMarkAllDeletedActionPerformed(ActionEvent evt)//GEN-FIRST:event_btMarkAllDeletedActionPerformed
    {//GEN-HEADEREND:event_btMarkAllDeletedActionPerformed
        listDevs.clearSelection();
        List<DeviceInfoWrapper> delDevs = new ArrayList<>();
        for (int i = 0; i < m_ListModel.size(); i++) {
            DeviceInfoWrapper devInfo = m_ListModel.get(i);
            if (devInfo.getDeviceInfo().isDeleted()) {
                delDevs.add(devInfo);
            }
        }
        doPreselection(delDevs);
    }//GEN-LAST:event_btMarkAllDeletedActionPerformed

    private void listDevsValueChanged(ListSelectionEvent evt)//GEN-FIRST:event_listDevsValueChanged
    {//GEN-HEADEREND:event_listDevsValueChanged
        // No getValueIsAdjusting filter is applied, so listeners also receive the intermediate
        // events while a selection is being dragged.
        m_ChangeSupport.fireChange();
    }//GEN-LAST:event_listDevsValueChanged

    private void btClearSelectionActionPerformed(ActionEvent evt)//GEN-FIRST:event_btClearSelectionActionPerformed
    {//GEN-HEADEREND:event_btClearSelectionActionPerformed
        // If anything was selected, this fires listDevsValueChanged and leaves isDataValid false.
        listDevs.clearSelection();
    }//GEN-LAST:event_btClearSelectionActionPerformed


    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private JButton btClearSelection;
    private JButton btMarkAllDeleted;
    /**
     * Displays m_ListModel, which the constructor sets. The JList default of multiple-interval
     * selection is what lets storeSettings and doPreselection handle several devices.
     */
    private JList<DeviceInfoWrapper> listDevs;
    private JScrollPane scpDevs;
    // Ende der Variablendeklaration//GEN-END:variables
}
