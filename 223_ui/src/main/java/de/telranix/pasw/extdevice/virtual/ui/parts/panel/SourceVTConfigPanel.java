/*
 * Swing panel that edits a SourcePartVT's device, value type and default value on local copies and
 * writes them to the part only in saveConfig. The constructor reads the part's settings and, when
 * a device is set, resolves global and user-defined value types again against that device's value
 * service by register number. The device button picks from the device manager's list, and the
 * value-type button opens a value-tree chooser for the selected device. A property listener on the
 * default-value element keeps m_DefaultValue in step with the editor. validateConfig accepts the
 * panel only if the value type is valid and the editor reports no failure.
 */
package de.telranix.pasw.extdevice.virtual.ui.parts.panel;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SingleValueElementEditor;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.impl.base.tools.MappingTool;
import de.telranix.pasw.device.impl.valuetree.valuetree.ITypesNodeCreator;
import de.telranix.pasw.device.impl.valuetree.valuetree.IValueTreeService;
import de.telranix.pasw.device.impl.valuetree.valuetree.ValuesRootNode;
import de.telranix.pasw.device.impl.valuetree.valuetree.impl.ValuesServiceTypeNodeCreator;
import de.telranix.pasw.extdevice.virtual.ui.parts.SourcePartVT;
import de.telranix.pasw.extdevice.virtual.ui.tools.ResourceTool;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;

public class SourceVTConfigPanel extends ConfigPanel {

    /**
     * Overwritten at once by the constructor with the part's type, which may be null.
     */
    private ValueType m_ValueType = ValueType.valueOf(Values.Unknown, Types.Overall);
    private DeviceInformation m_DevInfo = null;
    private Double m_DefaultValue;
    private final SourcePartVT m_Part;
    /**
     * Model of the default-value editor; it is rebuilt whenever the value type changes so the
     * editor reflects the new type.
     */
    private final Element<ISingleValue> m_SingleValueElem = new Element<>("DefaultValue");
    /**
     * Held in a field because it is registered through WeakListeners, and the weak wrapper only
     * keeps working while something else references the listener.
     */
    private final PropertyChangeListener m_PropChgListener = new PropChgLstnr();

    public SourceVTConfigPanel(SourcePartVT part) {
        m_ValueType = part.getValueType();
        m_DevInfo = part.getDeviceInfo();
        m_DefaultValue = part.getDefaultValue();
        m_Part = part;

        // Has to run before initComponents, which builds the editor on this element.
        m_SingleValueElem.setValue(new SingleValue(m_DefaultValue, m_DefaultValue, m_ValueType));
        // The weak wrapper keeps the element from holding the panel in memory.
        m_SingleValueElem.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgListener, m_SingleValueElem));

        initComponents();

        lbDev.setText(m_DevInfo == null ? "" : m_DevInfo.getDisplayName());

        // re-resolve global and user defined value types against the device's current values
        if (m_DevInfo != null) {
            // May set m_ValueType to null if the device has no value with the same register
            // number.
            initCheckedValueType();
            // Rebuilds the element only when resolution found a type, keeping the current default
            // value.
            if (m_ValueType != null) {
                m_SingleValueElem.setValue(new SingleValue(m_DefaultValue, m_DefaultValue, m_ValueType));
            }
        }

        checkEnableDefaultValueEditor();

        // No type gives an empty label; otherwise the label shows "<name>", using the device
        // mapping when a device is set and the type's string form when not.
        lbVT.setText(m_ValueType == null ? "" : String.format("<%s>", m_DevInfo != null ? computeMappedName() : m_ValueType.toString()));

        updateLanguage();
    }

    /**
     * Only GlobalValue and UserDefined types are replaced; any other type is kept. The service is
     * closed in the finally block even if a lookup throws.
     */
    private void initCheckedValueType() {
        IDevice device = m_DevInfo.getDevice();
        if (device != null && m_ValueType != null) {
            IDeviceValueService service = device.getService(IDeviceValueService.class);
            if (service != null) {
                try {
                    if (Values.GlobalValue.equals(m_ValueType.getValue())) {
                        m_ValueType = getValueType(service.getGlobalValues());
                    } else if (Values.UserDefined.equals(m_ValueType.getValue())) {
                        m_ValueType = getValueType(service.getUserValues());
                    }
                } finally {
                    service.closeService();
                }
            }
        }
    }

    /**
     * Returns the first value whose register number matches the current type, or null when the
     * list is empty or none matches.
     */
    private ValueType getValueType(List<IUserValue> iUserValues) {
        for (IUserValue uValue : iUserValues) {
            if (uValue.getValueType().getRegisterNumber() == m_ValueType.getRegisterNumber()) {
                return uValue.getValueType();
            }
        }
        return null;
    }

    /**
     * The default-value label is not refreshed here; initComponents sets it once from NbBundle.
     */
    public void updateLanguage() {
        jLabel1.setText(ResourceTool.getResource("SourceVTConfig.Device"));
        btnDevice.setText(ResourceTool.getResource("SourceVTConfig.SelectDevice"));
        jLabel3.setText(ResourceTool.getResource("SourceVTConfig.Valuetype"));
        btnValueType.setText(ResourceTool.getResource("SourceVTConfig.SelectValuetype"));

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        lbDev = new javax.swing.JLabel();
        btnDevice = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        lbVT = new javax.swing.JLabel();
        btnValueType = new javax.swing.JButton();
        eeDefaultValue = new SingleValueElementEditor(m_SingleValueElem);
        jSeparator1 = new javax.swing.JSeparator();
        lbDefaultValue = new javax.swing.JLabel();

        setName("Form"); // NOI18N

        jLabel1.setText("jLabel1"); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        lbDev.setText("jLabel2"); // NOI18N
        lbDev.setName("lbDev"); // NOI18N

        btnDevice.setText("jButton1"); // NOI18N
        btnDevice.setName("btnDevice"); // NOI18N
        btnDevice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeviceActionPerformed(evt);
            }
        });

        jLabel3.setText("jLabel3"); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        lbVT.setText("jLabel4"); // NOI18N
        lbVT.setName("lbVT"); // NOI18N

        btnValueType.setText("jButton2"); // NOI18N
        btnValueType.setName("btnValueType"); // NOI18N
        btnValueType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnValueTypeActionPerformed(evt);
            }
        });

        eeDefaultValue.setName("eeDefaultValue"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        lbDefaultValue.setText(NbBundle.getMessage(SourceVTConfigPanel.class, "DefaultValueNaN")); // NOI18N
        lbDefaultValue.setName("lbDefaultValue"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(eeDefaultValue, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(jLabel1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lbDev, javax.swing.GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(jLabel3)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lbVT, javax.swing.GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE)
                                .addGap(62, 62, 62)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(btnDevice, javax.swing.GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE)
                            .addComponent(btnValueType, javax.swing.GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE)))
                    .addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(lbDefaultValue, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(lbDev)
                    .addComponent(btnDevice))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(lbVT)
                    .addComponent(btnValueType))
                .addGap(11, 11, 11)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbDefaultValue)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(eeDefaultValue, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnDeviceActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeviceActionPerformed
        // Wraps each device at its own list position so the dialog can show it through the
        // wrapper's toString.
        List<DeviceInformation> devices = m_Part.getDeviceManager().getDevices();
        DevInfoWrapper[] devArray = new DevInfoWrapper[devices.size()];
        for (DeviceInformation di : devices) {
            devArray[devices.indexOf(di)] = new DevInfoWrapper(di);
        }
        Object devInfo = JOptionPane.showInputDialog(this, ResourceTool.getResource("SourceVTConfig.SelectedDevice"), ResourceTool.getResource("SourceVTConfig.SelectDevice"), JOptionPane.QUESTION_MESSAGE, null, devArray, null);
        // A cancelled dialog returns null and keeps the previous device.
        if (devInfo != null) {
            m_DevInfo = ((DevInfoWrapper) devInfo).getDeviceInformation();
        }
        // Changing the device does not reset the value type chosen for the earlier device.
        lbDev.setText(m_DevInfo == null ? "" : m_DevInfo.getDisplayName());
    }//GEN-LAST:event_btnDeviceActionPerformed

    /**
     * Needs m_DevInfo to be set. Example: value name "N" with mapping "M" gives "N M"; an empty
     * mapping falls back to the type's string form.
     */
    private String computeMappedName() {
        String mappedName = MappingTool.doMapping(m_DevInfo.getDevice(), m_ValueType);
        if (Strings.isNullOrEmpty(mappedName)) {
            mappedName = m_ValueType.toString();
        } else {
            mappedName = String.format("%s %s", m_ValueType.getValueName(), mappedName);
        }
        return mappedName;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnDevice;
    private javax.swing.JButton btnValueType;
    private SingleValueElementEditor eeDefaultValue;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lbDefaultValue;
    private javax.swing.JLabel lbDev;
    private javax.swing.JLabel lbVT;
    // End of variables declaration//GEN-END:variables

    private final class DevInfoWrapper {

        private DeviceInformation m_DevInfo;

        private DevInfoWrapper(DeviceInformation devInfo) {
            m_DevInfo = devInfo;
        }

        public DeviceInformation getDeviceInformation() {
            return m_DevInfo;
        }

        @Override
        public String toString() {
            // Adds the localized deleted marker in parentheses for devices flagged as deleted, so
            // they can still be told apart in the list.
            StringBuilder sbuild = new StringBuilder(m_DevInfo.getDisplayName());
            if (m_DevInfo.isDeleted()) {
                sbuild.append(" (");
                sbuild.append(ResourceTool.getResource("SourceVTConfig.DeletedDevice"));
                sbuild.append(")");
            }
            return sbuild.toString();
        }
    }

    /**
     * Enables or disables the editor and its label together.
     */
    private void enableDefaultValueEditor(boolean enable) {
        eeDefaultValue.setEnabled(enable);
        lbDefaultValue.setEnabled(enable);
    }

    private void checkEnableDefaultValueEditor() {
        enableDefaultValueEditor(isValueTypeValid());
    }

    private boolean isValueTypeValid() {
        // A null type, or one equal to ValueType.valueOf(0), which is also the starting type of a
        // new TargetPart, counts as not chosen.
        return m_ValueType != null && !m_ValueType.equals(ValueType.valueOf(0));
    }

    private void btnValueTypeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnValueTypeActionPerformed

        // Does nothing without a device, since the chooser lists that device's values.
        if (m_DevInfo != null) {
            IValueTreeService vtService = Lookup.getDefault().lookup(IValueTreeService.class);
            ITypesNodeCreator creator = new ValuesServiceTypeNodeCreator(m_DevInfo.getDevice());
            Set<String> mSet = new HashSet<>(2);
            // These names are passed to ValuesRootNode together with the "/ValueTree" folder of
            // the configuration file system.
            mSet.add("GlobalValues");
            mSet.add("UserDefined");
            FileObject rootDir = FileUtil.getConfigFile("/ValueTree");
            ValuesRootNode root = new ValuesRootNode(rootDir, creator, mSet);
            // A null result leaves the current type and label unchanged.
            ValueType selectVType = vtService.selectValueType(root);
            if (selectVType != null) {
                m_ValueType = selectVType;
                // Rebuilds the element so the editor takes on the new type while keeping the
                // current default value.
                m_SingleValueElem.setValue(new SingleValue(m_DefaultValue, m_DefaultValue, m_ValueType));
                lbVT.setText(String.format("<%s>", computeMappedName()));
            }
            // Runs whether or not a type was picked, so the editor's enabled state always matches
            // the current type.
            checkEnableDefaultValueEditor();
        }

    }//GEN-LAST:event_btnValueTypeActionPerformed

    @Override
    public boolean saveConfig() {
        // Copies all three local values to the part and always reports success; validity is
        // checked separately in validateConfig.
        m_Part.setDeviceInfo(m_DevInfo);
        m_Part.setValueType(m_ValueType);
        m_Part.setDefaultValue(m_DefaultValue);
        return true;
    }

    @Override
    public boolean validateConfig() {
        // A failure in the element's default or in the editor's namespace, or a type that isn't
        // valid, rejects the configuration.
        return !m_SingleValueElem.hasFailureInDefaultOrNamespace(SingleValueElementEditor.getNamespace()) && isValueTypeValid();
    }

    private class PropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Copies the numeric value on every change of the element, including the rebuilds
            // after a type change, so saveConfig writes the latest edit.
            m_DefaultValue = m_SingleValueElem.getValue().getValue();
        }
    }

}
