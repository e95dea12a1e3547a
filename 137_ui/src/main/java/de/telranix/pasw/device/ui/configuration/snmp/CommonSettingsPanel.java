/*
 * Shows the common SNMP settings as a grid of four label and editor rows bound to the
 * configuration's SNMP item. setConfiguration first calls closeConfig, then binds the editors,
 * sets the unit text of the lead time and hysteresis editors from the item, and registers a
 * listener. After each property change that is not a failure event, the listener validates the
 * item again. closeConfig removes the listener and unbinds the editors, and does nothing when no
 * item is bound.
 */
package de.telranix.pasw.device.ui.configuration.snmp;

import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.TextElementEditor;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISnmpConfig;
import de.telranix.pasw.device.ui.configuration.editors.IPAddressElementEditor;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Common SNMP settings: the device OID, the trap server address, the trap lead time and the trap
 * hysteresis.
 */
public class CommonSettingsPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * The bound SNMP item, or null while nothing is bound; closeConfig uses this null check to
     * decide whether there is a listener to remove.
     */
    private ISnmpConfig m_SnmpConfig = null;
    /**
     * One listener instance, so closeConfig removes exactly the object setConfiguration added.
     */
    private final PropertyChangeListener m_PropChgLstnr = new MyPropChgLstnr();

    private JLabel lbOID;
    private TextElementEditor teeOID;
    private JLabel lbTrapServer;
    private IPAddressElementEditor ipeTrapServer;
    private JLabel lbLeadTime;
    private IntegerElementEditor ieeLeadTime;
    private JLabel lbHysteresis;
    private DoubleElementEditor deeHysteresis;

    /**
     * initComponents must run first, because updateLanguage writes into labels that only exist
     * after it.
     */
    public CommonSettingsPanel() {
        initComponents();
        updateLanguage();
    }

    private void updateLanguage() {
        lbOID.setText(ResourceTool.getResource("SnmpConfiguration.OID"));
        lbTrapServer.setText(ResourceTool.getResource("SnmpConfiguration.TrapServer"));
        lbLeadTime.setText(ResourceTool.getResource("SnmpConfiguration.LeadTime"));
        lbHysteresis.setText(ResourceTool.getResource("SnmpConfiguration.Hysteresis"));
    }

    private void initComponents() {
        lbOID = new JLabel();
        teeOID = new TextElementEditor();
        lbTrapServer = new JLabel();
        ipeTrapServer = new IPAddressElementEditor();
        lbLeadTime = new JLabel();
        ieeLeadTime = new IntegerElementEditor();
        lbHysteresis = new JLabel();
        deeHysteresis = new DoubleElementEditor();

        setName("Form");
        setLayout(new GridBagLayout());

        addRow(0, lbOID, "lbOID", teeOID, "teeOID");
        addRow(1, lbTrapServer, "lbTrapServer", ipeTrapServer, "ipeTrapServer");
        addRow(2, lbLeadTime, "lbLeadTime", ieeLeadTime, "ieeLeadTime");
        addRow(3, lbHysteresis, "lbHysteresis", deeHysteresis, "deeHysteresis");
    }

    /**
     * The label must not be null here. The label goes into column 0 and the editor into column 1,
     * where it spans the rest of the row and takes all extra width (weightx 1.0). Example: row 2
     * puts lbLeadTime at (0, 2) and ieeLeadTime at (1, 2).
     */
    private void addRow(int row, JLabel label, String labelName, JComponent editor, String editorName) {
        label.setName(labelName);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = row;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(4, 4, 2, 4);
        add(label, gridBagConstraints);

        editor.setName(editorName);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = row;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(editor, gridBagConstraints);
    }

    /**
     * Binds the editors to the SNMP item of the configuration. A configuration without that item
     * leaves the editors unbound.
     */
    public void setConfiguration(IConfiguration config) {
        // Unbinding first means a second call never leaves the previous item's listener
        // registered. If the new configuration lacks the SNMP item, the editors stay unbound.
        closeConfig();
        if (config != null && config.hasConfigurationItem(ISnmpConfig.class)) {
            m_SnmpConfig = config.getConfigurationItem(ISnmpConfig.class);
            teeOID.setElement(m_SnmpConfig.getOID());
            ipeTrapServer.setElement(m_SnmpConfig.getTrapServerID());
            ieeLeadTime.setElement(m_SnmpConfig.getLeadTime());
            // The unit text comes from the bound item, so it is set again on each binding, not
            // once in updateLanguage.
            ieeLeadTime.setLabel(m_SnmpConfig.getLeadTimeUnit());
            deeHysteresis.setElement(m_SnmpConfig.getHysteresis());
            deeHysteresis.setLabel(m_SnmpConfig.getHysteresisUnit());
            // The listener is added only when an item was bound, which matches the null check
            // closeConfig uses to remove it.
            m_SnmpConfig.addPropertyChangeListener(m_PropChgLstnr);
        }
    }

    /**
     * Releases the configuration and unbinds the editors.
     */
    public void closeConfig() {
        // The guard makes repeated calls, and calls before any binding, harmless. The unit labels
        // keep their last text.
        if (m_SnmpConfig != null) {
            m_SnmpConfig.removePropertyChangeListener(m_PropChgLstnr);
            m_SnmpConfig = null;
            teeOID.setElement(null);
            ipeTrapServer.setElement(null);
            ieeLeadTime.setElement(null);
            deeHysteresis.setElement(null);
        }
    }

    /**
     * As an inner class it reads m_SnmpConfig when the event arrives, so the null check turns an
     * event after closeConfig into a no-op.
     */
    private class MyPropChgLstnr implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Failure events come from validate itself and are skipped.
            if (!evt.getPropertyName().endsWith(":Failure") && m_SnmpConfig != null) {
                m_SnmpConfig.validate();
            }
        }
    }
}
