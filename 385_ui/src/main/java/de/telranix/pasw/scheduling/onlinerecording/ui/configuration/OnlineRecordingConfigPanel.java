/*
 * Configuration sub-panel for device wizards, listing which value types are recorded online and at
 * which timebase. The instance registered through ServiceProvider acts as a factory.
 * willCreatePanel checks for an OnlineRecordingConfigItem, and createNewPanel builds a fresh panel
 * with device and configuration set. The table is backed by OnlineRecordingTableModel, which
 * writes straight into the config item, so commit, reload and close have nothing to do. Value
 * types arrive by drag and drop through ValuesDropTarget into addValueTypes. The buttons remove
 * the selected rows or set their timebase.
 */
package de.telranix.pasw.scheduling.onlinerecording.ui.configuration;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.values.HarmonicHelper;
import de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel;
import de.telranix.pasw.scheduling.onlinerecording.ui.device.OnlineRecordingConfigItem;
import de.telranix.pasw.scheduling.onlinerecording.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.openide.util.lookup.ServiceProvider;

/**
 * Configuration Extension for Device Wizards to define the values that have to be recorded online.
 */
@ServiceProvider(service = IConfigurationSubPanel.class, position = 6900)
public class OnlineRecordingConfigPanel extends JPanel implements
        IConfigurationSubPanel,
        ValuesDropTarget.IValuesDropDrain {
    
    private static final long serialVersionUID = 1L;
    /**
     * Choices offered by both the timebase cell editor and the timebase dialog; the dialog
     * preselects 900.
     */
    private static final Integer[] TIMEBASE_VALUES = new Integer[]{60, 600, 900, 1800, 3600};
    /**
     * This field and the two below stay null on the registered service instance; addValueTypes and
     * the button handlers depend on a panel made by createNewPanel.
     */
    private OnlineRecordingConfigItem m_ConfigItem;
    private OnlineRecordingTableModel m_RecordingTableModel;
    private IDevice m_Device = null;
    private JButton btnChangeTimebase;
    private JButton btnRemove;
    private JTable tblOnlineRecording;
    
    public OnlineRecordingConfigPanel() {
        initComponents();
        updateLanguage();
    }
    
    /**
     * @param device Device to be configurated
     */
    private void setDevice(IDevice device) {
        m_Device = device;
    }
    
    /**
     * @param config Configuration of the device to be configurated
     */
    private void setConfiguration(IConfiguration config) {
        // Must run after initComponents, because it replaces the placeholder model of the table
        // built there.
        m_ConfigItem = config.getConfigurationItem(OnlineRecordingConfigItem.class);
        m_RecordingTableModel = new OnlineRecordingTableModel(m_ConfigItem);
        // Dropped value types come back to this panel through addValueTypes.
        tblOnlineRecording.setDropTarget(new ValuesDropTarget(this));
        tblOnlineRecording.setModel(m_RecordingTableModel);
        // Setup the editor combo box for the timebase column
        JComboBox combobox = new JComboBox<Integer>(TIMEBASE_VALUES);
        // The editor applies to columns whose class is Integer; in OnlineRecordingTableModel that
        // is only column 1, the timebase.
        tblOnlineRecording.setDefaultEditor(Integer.class, new DefaultCellEditor(combobox));
        updateLanguage();
    }
    
    /**
     * Update the language information 
     */
    public final void updateLanguage() {
        btnRemove.setText(ResourceTool.getResource("OnlineRecordingConfigPanel.RemoveValues"));
        btnChangeTimebase.setText(ResourceTool.getResource("OnlineRecordingConfigPanel.SetTime"));
    }
    
    public final String getTitle() {
        return ResourceTool.getResource("OnlineRecording.Title");
    }
    
    public void close() {
    }
    
    public final void commit() {
    }
    
    public void reload() {
    }
    
    public final boolean willCreatePanel(IDevice device, IConfiguration config) {
        // Only the presence of the config item decides; the device is not consulted.
        return config.hasConfigurationItem(OnlineRecordingConfigItem.class);
    }
    
    public final IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        OnlineRecordingConfigPanel panel = new OnlineRecordingConfigPanel();
        panel.setDevice(device);
        panel.setConfiguration(config);
        return panel;
    }
    
    public final DialogAction getOKAction() {
        return null;
    }
    
    public final DialogAction getCancelAction() {
        return null;
    }
    
    public final String getHelpID() {
        return null;
    }
    
    @Override
    public final void addValueTypes(List<ValueType> valuetypes) {
        // Clearing first means that afterwards only rows for the value types accepted in this call
        // end up selected.
        tblOnlineRecording.clearSelection();
        List<ValueType> list = new ArrayList<ValueType>();
        IValuesService valService = m_Device.getService(IValuesService.class);
        IGlobalValuesService globalValService = m_Device.getService(IGlobalValuesService.class);
        // Global value types are collected once per drop and reused for every dropped type.
        final ImmutableList<ValueType> globalValues;
        if (globalValService != null) {
            try {
                List<IUserValue> uvList = globalValService.getGlobalValues();
                globalValues = FluentIterable.from(uvList).transform(userValue -> userValue.getValueType()).toList();
            } finally {
                // The global service is closed in finally, so it is released even when
                // getGlobalValues throws.
                globalValService.closeService();
            }
        } else {
            // Without a global values service, only types the device's own value service knows can
            // be accepted.
            globalValues = ImmutableList.of();
        }
        try {
            for (int i = 0; i < valuetypes.size(); i++) {
                ValueType vType = valuetypes.get(i);
                if ((vType != null) && (m_RecordingTableModel != null)) {
                    // A type is accepted when the device value service lists it or the global
                    // values contain it. Otherwise HarmonicHelper expands it into a sorted set,
                    // and each member of that set is tried on its own. A member that is also
                    // rejected is dropped without notice.
                    if (!addValueType(vType, valService, globalValues, list)) {
                        // no root value, perhaps harmonic. Try to find harmonics
                        SortedSet<ValueType> valSet = HarmonicHelper.convertHarmonics(vType);
                        for (ValueType vtype : valSet) {
                            addValueType(vtype, valService, globalValues, list);
                        }
                    }
                }
            }
        } finally {
            // The value service is closed even if adding a type throws.
            valService.closeService();
        }
        // The table model adds new rows from background workers, so this loop sees only rows
        // present when it runs. Those include types that were already configured and dropped
        // again.
        for (int i = 0; i < m_RecordingTableModel.getRowCount(); i++) {
            if (list.contains(m_RecordingTableModel.getValueType(i))) {
                tblOnlineRecording.addRowSelectionInterval(i, i);
            }
        }
    }
    
    /**
     * Returns true and records vtype in list when it is accepted; list later drives the row
     * selection.
     */
    private boolean addValueType(ValueType vtype, IValuesService valService, ImmutableList<ValueType> globalValues, List<ValueType> list) {
        boolean result = false;
        if (containsValueType(valService, vtype) || globalValues.contains(vtype)) {
            m_RecordingTableModel.addValueType(vtype);
            list.add(vtype);
            result = true;
        }
        return result;
    }

    private static boolean containsValueType(IValuesService valService, ValueType vtype) {
        // Both the value and the type must be known to the service; if the value exists but the
        // type is not among its types, the result is false.
        return valService.getValues().contains(vtype.getValue()) && (valService.getTypes(vtype.getValue()).contains(vtype.getType()));
    }
    
    /**
     * Initialize components
     */
    private void initComponents() {
        JPanel jPanel1 = new JPanel();
        btnRemove = new JButton();
        btnChangeTimebase = new JButton();
        JScrollPane jScrollPane1 = new JScrollPane();
        tblOnlineRecording = new JTable();
        // Names and the button texts set below are placeholders; updateLanguage overwrites the
        // texts right after construction.
        setName("Form");
        setLayout(new BorderLayout());
        jPanel1.setName("jPanel1");
        btnRemove.setText("jButton2");
        btnRemove.setName("btnRemove");
        btnRemove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnRemoveActionPerformed(evt);
            }
        });
        btnChangeTimebase.setText("jButton3");
        btnChangeTimebase.setName("btnChangeTimebase");
        btnChangeTimebase.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnChangeTimebaseActionPerformed(evt);
            }
        });
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(btnRemove, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)
                                        .addComponent(btnChangeTimebase, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE))
                                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(btnRemove)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(btnChangeTimebase)
                                .addContainerGap(232, Short.MAX_VALUE))
        );
        // The button column sits at the trailing edge while the scrolled table fills the centre.
        add(jPanel1, BorderLayout.LINE_END);
        jScrollPane1.setName("jScrollPane1");
        // Placeholder model with four empty rows, replaced by the real table model in
        // setConfiguration.
        tblOnlineRecording.setModel(new DefaultTableModel(
                new Object[][]{
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null}
                },
                new String[]{
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        tblOnlineRecording.setFillsViewportHeight(true);
        tblOnlineRecording.setName("tblOnlineRecording");
        jScrollPane1.setViewportView(tblOnlineRecording);
        add(jScrollPane1, BorderLayout.CENTER);
    }
    
    private void btnRemoveActionPerformed(ActionEvent evt) {
        // Value types are collected first because each removal rebuilds the model and shifts row
        // indices; the set also removes duplicates.
        Set<ValueType> vtsToDelete = new HashSet<ValueType>();
        for (int row : tblOnlineRecording.getSelectedRows()) {
            // View indices are converted to model indices so the right rows are used even if a
            // sorter is set on the table.
            int modelRow = tblOnlineRecording.convertRowIndexToModel(row);
            vtsToDelete.add(m_RecordingTableModel.getValueType(modelRow));
        }
        // An active cell edit is cancelled before rows disappear, so the editor does not write
        // into a removed or shifted row.
        if (!vtsToDelete.isEmpty() && tblOnlineRecording.isEditing()) {
            tblOnlineRecording.getCellEditor().cancelCellEditing();
        }
        for (ValueType vType : vtsToDelete) {
            m_RecordingTableModel.removeValueType(vType);
        }
    }
    
    private void btnChangeTimebaseActionPerformed(ActionEvent evt) {
        String msg = ResourceTool.getResource("OnlineRecordingConfigPanel.AskTimebase");
        String title = ResourceTool.getResource("OnlineRecordingConfigPanel.SetTime");
        // showInputDialog returns null when the user cancels, and then no row is changed.
        Integer timebase = (Integer) JOptionPane.showInputDialog(this, msg, title, JOptionPane.INFORMATION_MESSAGE, null, TIMEBASE_VALUES, Integer.valueOf(900));
        if (timebase != null) {
            for (int row : tblOnlineRecording.getSelectedRows()) {
                int modelRow = tblOnlineRecording.convertRowIndexToModel(row);
                // Each selected row is updated on its own, and the model fires a cell update for
                // each.
                m_RecordingTableModel.setTimebase(modelRow, timebase);
            }
        }
    }
}
