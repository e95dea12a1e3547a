/*
 * Shows the BACnet instance settings as a two-column grid of labels and editors, each editor bound
 * to one element of the configuration's BACnet item. The constructor builds the grid and sets the
 * label texts once. setConfiguration first calls closeConfig, so any earlier item is unbound and
 * its listener removed. It then binds the editors, hides each row whose element is null, and
 * registers a listener that validates the item again after each change that is not a failure
 * event. closeConfig undoes the binding and does nothing when no item is bound.
 */
package de.telranix.pasw.device.ui.configuration.bacnet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.BooleanElementEditor;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.TextElementEditor;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBacnetExtConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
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
 * BACnet instance settings: device name, description, instance, location, port, foreign device
 * registration, I-Am time and the flag to set name and instance. A setting the device lacks (null
 * element) is hidden together with its label.
 */
public class InstanceSettingsPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * The bound BACnet item, or null while nothing is bound; closeConfig uses this null check to
     * decide whether there is a listener to remove and editors to unbind.
     */
    private IBacnetExtConfig m_BNConfig = null;
    /**
     * One listener instance, so closeConfig removes exactly the object setConfiguration added.
     */
    private final PropertyChangeListener m_PropChgLstnr = new MyPropChgLstnr();

    /**
     * Labels and editors come in pairs that are shown or hidden together; lbConfigHint has no
     * editor and is shown only for a non-empty hint.
     */
    private JLabel lbName;
    private TextElementEditor teeName;
    private JLabel lbDescr;
    private TextElementEditor teeDescr;
    private JLabel lbInstance;
    private IntegerElementEditor ieeInstance;
    private JLabel lbLocation;
    private TextElementEditor teeLocation;
    private JLabel lbPort;
    private IntegerElementEditor ieePort;
    private JLabel lbForeignDevRegIP;
    private IPAddressElementEditor ipeForeignDevRegIP;
    private JLabel lbForeignDevRegPort;
    private IntegerElementEditor ieeForeignDevRegPort;
    private JLabel lbIAmTime;
    private IntegerElementEditor ieeIAmTime;
    private BooleanElementEditor beeSetBacnameInstance;
    private JLabel lbConfigHint;

    /**
     * initComponents must run first, because updateLanguage writes into labels that only exist
     * after it.
     */
    public InstanceSettingsPanel() {
        initComponents();
        updateLanguage();
    }

    private void updateLanguage() {
        lbName.setText(ResourceTool.getResource("BacnetConfiguration.BacnetName"));
        lbDescr.setText(ResourceTool.getResource("BacnetConfiguration.BacnetDescription"));
        lbInstance.setText(ResourceTool.getResource("BacnetConfiguration.BacnetInstance"));
        lbLocation.setText(ResourceTool.getResource("BacnetConfiguration.BacnetLocation"));
        lbPort.setText(ResourceTool.getResource("BacnetConfiguration.BacnetPort"));
        lbForeignDevRegIP.setText(ResourceTool.getResource("BacnetConfiguration.ForeignDevRegIP"));
        lbForeignDevRegPort.setText(ResourceTool.getResource("BacnetConfiguration.ForeignDevRegPort"));
        lbIAmTime.setText(ResourceTool.getResource("BacnetConfiguration.BacnetIAmTime"));
        // The check box row has no JLabel, so its text is set on the editor itself.
        beeSetBacnameInstance.setLabel(ResourceTool.getResource("BacnetConfiguration.SetBacnameInstance"));
    }

    private void initComponents() {
        lbName = new JLabel();
        teeName = new TextElementEditor();
        lbDescr = new JLabel();
        teeDescr = new TextElementEditor();
        lbInstance = new JLabel();
        ieeInstance = new IntegerElementEditor();
        lbLocation = new JLabel();
        teeLocation = new TextElementEditor();
        lbPort = new JLabel();
        ieePort = new IntegerElementEditor();
        lbForeignDevRegIP = new JLabel();
        ipeForeignDevRegIP = new IPAddressElementEditor();
        lbForeignDevRegPort = new JLabel();
        ieeForeignDevRegPort = new IntegerElementEditor();
        lbIAmTime = new JLabel();
        ieeIAmTime = new IntegerElementEditor();
        beeSetBacnameInstance = new BooleanElementEditor();
        lbConfigHint = new JLabel();

        setName("Form");
        setLayout(new GridBagLayout());

        // Rows 0 to 9 run top to bottom in this order; rows 8 and 9 pass no label, so their
        // component starts in column 0.
        addRow(0, lbName, "lbName", teeName, "teeName");
        addRow(1, lbDescr, "lbDescr", teeDescr, "teeDescr");
        addRow(2, lbInstance, "lbInstance", ieeInstance, "ieeInstance");
        addRow(3, lbLocation, "lbLocation", teeLocation, "teeLocation");
        addRow(4, lbPort, "lbPort", ieePort, "ieePort");
        addRow(5, lbForeignDevRegIP, "lbForeignDevRegIP", ipeForeignDevRegIP, "ipeForeignDevRegIP");
        addRow(6, lbForeignDevRegPort, "lbForeignDevRegPort", ieeForeignDevRegPort, "ieeForeignDevRegPort");
        addRow(7, lbIAmTime, "lbIAmTime", ieeIAmTime, "ieeIAmTime");
        addRow(8, null, null, beeSetBacnameInstance, "beeSetBacnameInstance");
        addRow(9, null, null, lbConfigHint, "lbConfigHint");
    }

    /**
     * The label goes into column 0 with a slightly larger top inset (4 instead of 2). The editor
     * goes into column 1, spans the rest of the row and takes all extra width (weightx 1.0), so
     * editors grow with the panel while labels keep their preferred width.
     */
    private void addRow(int row, JLabel label, String labelName, JComponent editor, String editorName) {
        GridBagConstraints gridBagConstraints;
        if (label != null) {
            label.setName(labelName);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = row;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(4, 4, 2, 4);
            add(label, gridBagConstraints);
        }

        editor.setName(editorName);
        gridBagConstraints = new GridBagConstraints();
        // Example: row 8 has a null label, so gridx is 0 and the check box spans both columns
        // instead of being indented.
        gridBagConstraints.gridx = label == null ? 0 : 1;
        gridBagConstraints.gridy = row;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(editor, gridBagConstraints);
    }

    /**
     * Binds the editors to the BACnet item of the configuration. A configuration without that item
     * leaves the editors unbound.
     */
    public void setConfiguration(IConfiguration config) {
        // Unbinding first means a second call never leaves the previous item's listener
        // registered. If the new configuration lacks the BACnet item, the editors stay unbound.
        closeConfig();
        if (config != null && config.hasConfigurationItem(IBacnetExtConfig.class)) {
            m_BNConfig = config.getConfigurationItem(IBacnetExtConfig.class);
            bindText(m_BNConfig.getBacnetName(), lbName, teeName);
            bindText(m_BNConfig.getBacnetDescr(), lbDescr, teeDescr);
            bindInteger(m_BNConfig.getBacnetInstance(), lbInstance, ieeInstance);
            bindText(m_BNConfig.getBacnetLocation(), lbLocation, teeLocation);
            bindInteger(m_BNConfig.getBacnetPort(), lbPort, ieePort);
            // The IP address and boolean elements are bound inline, because bindText and
            // bindInteger accept only String and Integer elements.
            Element<IPAddress> ipEle = m_BNConfig.getBacnetForeignDevRegIP();
            lbForeignDevRegIP.setVisible(ipEle != null);
            ipeForeignDevRegIP.setVisible(ipEle != null);
            ipeForeignDevRegIP.setElement(ipEle);
            bindInteger(m_BNConfig.getBacnetForeignDevRegPort(), lbForeignDevRegPort, ieeForeignDevRegPort);
            bindInteger(m_BNConfig.getBacnetSentIAmTime(), lbIAmTime, ieeIAmTime);
            Element<Boolean> setBacnameEle = m_BNConfig.getBacnetSetBacnameInstance();
            // The check box has no separate label, so only the check box itself is hidden.
            beeSetBacnameInstance.setVisible(setBacnameEle != null);
            beeSetBacnameInstance.setElement(setBacnameEle);
            String hint = m_BNConfig.getBacnetConfigHint();
            lbConfigHint.setVisible(hint != null && !hint.isEmpty());
            lbConfigHint.setText(hint);
            // The listener is added only when an item was bound, which matches the null check
            // closeConfig uses to remove it.
            m_BNConfig.addPropertyChangeListener(m_PropChgLstnr);
        }
    }

    /**
     * Visibility of label and editor follows whether the element exists. setElement is called even
     * with null, so a hidden editor holds no element.
     */
    private static void bindText(Element<String> ele, JLabel label, TextElementEditor editor) {
        label.setVisible(ele != null);
        editor.setVisible(ele != null);
        editor.setElement(ele);
    }

    /**
     * Same as bindText for Integer elements; a separate method is needed because the editor types
     * differ.
     */
    private static void bindInteger(Element<Integer> ele, JLabel label, IntegerElementEditor editor) {
        label.setVisible(ele != null);
        editor.setVisible(ele != null);
        editor.setElement(ele);
    }

    /**
     * Releases the configuration and unbinds the editors.
     */
    public void closeConfig() {
        // The guard makes repeated calls, and calls before any binding, harmless. Row visibility
        // is not reset here; hidden rows stay hidden until the next setConfiguration.
        if (m_BNConfig != null) {
            m_BNConfig.removePropertyChangeListener(m_PropChgLstnr);
            m_BNConfig = null;
            teeName.setElement(null);
            teeDescr.setElement(null);
            ieeInstance.setElement(null);
            teeLocation.setElement(null);
            ieePort.setElement(null);
            ipeForeignDevRegIP.setElement(null);
            ieeForeignDevRegPort.setElement(null);
            ieeIAmTime.setElement(null);
            beeSetBacnameInstance.setElement(null);
        }
    }

    /**
     * As an inner class it reads m_BNConfig when the event arrives, so the null check turns an
     * event after closeConfig into a no-op.
     */
    private class MyPropChgLstnr implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Failure events come from validate itself and are skipped.
            if (!evt.getPropertyName().endsWith(":Failure") && m_BNConfig != null) {
                m_BNConfig.validate();
            }
        }
    }
}
