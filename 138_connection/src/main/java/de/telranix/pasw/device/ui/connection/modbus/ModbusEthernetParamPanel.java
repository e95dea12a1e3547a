/*
 * Swing form that edits the network settings of a Modbus Ethernet connection: a host text field
 * plus spinners for port, slave address, timeout and maximum retry count. setConnectionParameters
 * loads a connection type into the spinners by replacing their models. getConnectionParameters
 * writes the values back through an IElementSetter, and includes the slave address only when the
 * connection type lists that config item. Every host edit is passed on as a change event to
 * listeners added through addChangeListener. loadPref and storePref hand the host field or its
 * text, together with the ILoadStoreIP service taken from the default Lookup, to background
 * workers. setModTCP and setModbusRTU reset the port spinner to that protocol's default port.
 */
package de.telranix.pasw.device.ui.connection.modbus;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementSetter;
import de.telranix.pasw.device.ui.connection.ILoadStoreIP;
import de.telranix.pasw.device.ui.connection.PrefLoadTextFieldWorker;
import de.telranix.pasw.device.ui.connection.PrefStoreWorker;
import de.telranix.pasw.device.ui.connection.tools.DeviceIdModel;
import de.telranix.pasw.device.ui.connection.tools.PortNumberModel;
import de.telranix.pasw.device.ui.connection.tools.ResourceTool;

import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.awt.Mnemonics;
import org.openide.util.ChangeSupport;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * panel to input type of connection parameters for modbus supported via ethernet
 * (ModbusTCP, ModbusRTU embedded)
 */
public class ModbusEthernetParamPanel
        extends JPanel
{
    //******************************************************************************************************************
    // static fields and constants
    //******************************************************************************************************************
    private static final int DEFAULTPORT_MODTCP = 502;
    /**
     * Default port given to the port spinner by setModbusRTU; the TCP default above is used by the
     * constructor and by setModTCP.
     */
    private static final int DEFAULTPORT_MODBUSRTU = 8000;

    //******************************************************************************************************************
    // instance fields
    //******************************************************************************************************************
    private final ILoadStoreIP m_LoadStoreIpProvider;
    /**
     * Created with this panel as event source; fireChangeEvent notifies every listener registered
     * here on each edit of the host text.
     */
    private final ChangeSupport m_Listeners;

    //******************************************************************************************************************
    // declaration and initialization of GUI elements
    //******************************************************************************************************************
    private JLabel lbHost;
    private JLabel lbMaxRetry;
    private JLabel lbPort;
    /**
     * Hidden together with spSlaveAddress whenever the displayed connection type has no slave
     * address config item.
     */
    private JLabel lbSlaveAddress;
    private JLabel lbTimeOut;
    private JSpinner spMaxRetry;
    private JSpinner spPort;
    private JSpinner spSlaveAddress;
    private JSpinner spTimeOut;
    private JTextField tfHost;
    //******************************************************************************************************************
    /**
     * Creates new form ModbusEthernetParamPanel
     */
    public ModbusEthernetParamPanel()
    {
        // The service is not used directly here; it is only passed on to the load and store
        // workers.
        m_LoadStoreIpProvider = Lookup.getDefault().lookup(ILoadStoreIP.class);
        m_Listeners = new ChangeSupport(this);
        // Must run before the next line, because initComponents is what creates tfHost and the
        // spinners.
        initComponents();
        //attach listener to host text field
        tfHost.getDocument().addDocumentListener(new TfHostChangeListener());
        // The listener is already attached, so clearing the design-time text from initComponents
        // fires a change event, but no listener can have been registered yet.
        tfHost.setText("");//will remove placeholder in special LaF

        //model for port number of modbustcp with 502 as default
        SpinnerNumberModel model;
        // Gives a fresh panel port 502 until setConnectionParameters, setModTCP or setModbusRTU
        // replaces the model.
        model = new PortNumberModel(ModbusEthernetParamPanel.DEFAULTPORT_MODTCP/*default*/);
        this.spPort.setModel(model);

        //model for slave address with 1 as default
        this.spSlaveAddress.setModel(new DeviceIdModel(1));
    }

    /**
     * transfers displayed parameters to the connection type
     * @param conType connection type which receives the values
     * @param eleSetter setter used to write the configuration values
     */
    public void getConnectionParameters(IConnectionTypeModbusBaseTCP conType,
            IElementSetter eleSetter)
    {
        // The host text is copied as typed, even when empty; getErrorList is where a blank host is
        // reported.
        conType.setHostName(this.tfHost.getText());
        // Mirrors the visibility rule in setConnectionParameters, so a hidden slave address
        // spinner is never written to the configuration.
        if (ModbusEthernetParamPanel.connTypeHasConfigItem(conType
                , ConnectionConfigItem.ModbusSlaveAddr))
        {
            eleSetter.setValue(conType.getSlaveAddressConfig()
                    , ((Integer)this.spSlaveAddress.getValue()).intValue());
        }
        // The spinner values are cast to Integer, so each spinner model must hold Integer values,
        // as the int-based SpinnerNumberModel constructors used in setConnectionParameters do.
        eleSetter.setValue(conType.getPortNumberConfig()
                , (Integer)this.spPort.getValue());
        eleSetter.setValue(conType.getTimeoutConfig()
                , (Integer)this.spTimeOut.getValue());
        eleSetter.setValue(conType.getMaxRetryCountConfig()
                , (Integer)this.spMaxRetry.getValue());
    }
    //******************************************************************************************************************
    /**
     * displays the given parameters in the tab
     * @param conType connection type to display
     */
    public void setConnectionParameters(IConnectionTypeModbusBaseTCP conType)
    {
        // The same membership test decides both the visibility of the slave address row and
        // whether getConnectionParameters writes it.
        boolean isSlaveAddressSupported = ModbusEthernetParamPanel
                .connTypeHasConfigItem(conType,ConnectionConfigItem.ModbusSlaveAddr);
        this.spSlaveAddress.setVisible(isSlaveAddressSupported);
        this.lbSlaveAddress.setVisible(isSlaveAddressSupported);

        if (isSlaveAddressSupported)
        {
            // When the item is unsupported the old slave address model is kept but hidden, so
            // nothing from a previous connection type is shown.
            this.spSlaveAddress.setModel(new DeviceIdModel(conType.getSlaveAddress()));
        }
        // Replacing the model rather than setting a value also resets the range and step each time
        // a connection type is displayed.
        this.spPort.setModel(new PortNumberModel(conType.getPortNumber()));
        // Timeout may be 0 or more with step 1; a negative timeout from the connection type makes
        // the SpinnerNumberModel constructor throw IllegalArgumentException.
        this.spTimeOut.setModel(new SpinnerNumberModel(conType.getTimeout(), 0,Integer.MAX_VALUE,1));
        // Retry count must be at least 1; for example a stored count of 0 is below the minimum and
        // the constructor throws IllegalArgumentException.
        this.spMaxRetry.setModel(new SpinnerNumberModel(conType.getMaxRetryCount(), 1,Integer.MAX_VALUE,1));
    }
    //******************************************************************************************************************
    /**
     * load the used IP Addresses and put them into host name for selection
     */
    public void loadPref()
    {
        // Same as loadPref(String) with null as the preselected value.
        loadPref(null);
    }
    //******************************************************************************************************************
    /**
     * loads all used IP Addresses and put them into host name for selection
     * @param selected set value pre-selected
     */
    public void loadPref(final String selected)
    {
        (new PrefLoadTextFieldWorker(this.m_LoadStoreIpProvider, this.tfHost, selected)).execute();
    }
    //******************************************************************************************************************
    /**
     * adds the current host name as new preference value
     */
    public void storePref()
    {
        (new PrefStoreWorker(this.m_LoadStoreIpProvider, this.tfHost.getText())).execute();
    }

    //******************************************************************************************************************
    private static boolean connTypeHasConfigItem(final IConnectionType conType,
            final IConnectionConfigItem conItem)
    {
        // Plain membership test on the list of config items the connection type reports, so it
        // depends on how those items define equals.
        return conType.getConfigItems().contains(conItem);
    }
    //**********************************************************************************************************************
    /**
     * checks if all necessary information is given and return error messages otherwise
     * @param errList list for error messages
     */
    public void getErrorList(final List<String> errList)
    {
        // Trimming makes a host of only spaces count as missing, e.g. "  " adds the error while "
        // plc1 " does not; the spinners are not checked because their models bound their values.
        if(tfHost.getText().trim().isEmpty())
        {
            // The message key comes from the shared TCP connection resources, not from this
            // panel's own bundle.
            final String txt = ResourceTool.getResource("TCPConnectionPanel.HostNotGiven");
            errList.add(txt);
        }
    }
    //******************************************************************************************************************
    // handle document changes of the host name
    //******************************************************************************************************************
    private class TfHostChangeListener implements DocumentListener
    {
        /**
         * Inserts, removals and attribute changes all lead to the same change event.
         */
        @Override
        public void insertUpdate(DocumentEvent event)
        {
            checkValue();
        }

        @Override
        public void removeUpdate(DocumentEvent event)
        {
            checkValue();
        }

        @Override
        public void changedUpdate(DocumentEvent event)
        {
            checkValue();
        }

        /**
         * The event carries no value; listeners must read the panel, for example through
         * getErrorList, to see the new host.
         */
        private void checkValue()
        {
            // Qualified with the outer class because fireChangeEvent belongs to the panel, not to
            // this inner listener.
            ModbusEthernetParamPanel.this.fireChangeEvent();
        }
    }
    //******************************************************************************************************************
    public void addChangeListener(final ChangeListener listener)
    {
        // Listeners added here are notified on host edits only; spinner changes fire nothing.
        this.m_Listeners.addChangeListener(listener);
    }
    //******************************************************************************************************************
    public void removeChangeListener(final ChangeListener listener)
    {
        this.m_Listeners.removeChangeListener(listener);
    }
    //******************************************************************************************************************
    private void fireChangeEvent()
    {
        this.m_Listeners.fireChange();
    }
    //######################################################################################################################
    public void setModbusRTU()
    {
        // Replacing the model discards any port the user typed, setting it to 8000.
        this.spPort.setModel(new PortNumberModel(ModbusEthernetParamPanel.DEFAULTPORT_MODBUSRTU));
    }
    //**********************************************************************************************************************
    public void setModTCP()
    {
        // Same reset as setModbusRTU, with the Modbus TCP default 502.
        this.spPort.setModel(new PortNumberModel(ModbusEthernetParamPanel.DEFAULTPORT_MODTCP));
    }

    /**
     * Builds the widgets and a two-column GroupLayout: labels on the left and input fields on the
     * right, one row per setting.
     */
    private void initComponents()
    {
        lbHost = new JLabel();
        tfHost = new JTextField();
        lbPort = new JLabel();
        spPort = new JSpinner();
        lbSlaveAddress = new JLabel();
        spSlaveAddress = new JSpinner();
        lbTimeOut = new JLabel();
        spTimeOut = new JSpinner();
        lbMaxRetry = new JLabel();
        spMaxRetry = new JSpinner();

        Mnemonics.setLocalizedText(lbHost, NbBundle.getMessage(ModbusEthernetParamPanel.class, "ModTCPConnectionPanel.Host")); // NOI18N

        // Design-time text that the constructor clears right after this method returns.
        tfHost.setText("jTextField1");

        Mnemonics.setLocalizedText(lbPort, NbBundle.getMessage(ModbusEthernetParamPanel.class, "ModTCPConnectionPanel.PortNumber")); // NOI18N

        Mnemonics.setLocalizedText(lbSlaveAddress, NbBundle.getMessage(ModbusEthernetParamPanel.class, "ModTCPConnectionPanel.SlaveAddress")); // NOI18N

        Mnemonics.setLocalizedText(lbTimeOut, NbBundle.getMessage(ModbusEthernetParamPanel.class, "ModTCPConnectionPanel.TimeOut")); // NOI18N

        Mnemonics.setLocalizedText(lbMaxRetry, NbBundle.getMessage(ModbusEthernetParamPanel.class, "ModTCPConnectionPanel.MaxRetryCount")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Each field starts at its default width, prefers 288 pixels and may stretch up to
        // Short.MAX_VALUE, so the field column fills extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbHost)
                    .addComponent(lbPort)
                    .addComponent(lbSlaveAddress)
                    .addComponent(lbTimeOut)
                    .addComponent(lbMaxRetry))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(spPort, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
                    .addComponent(tfHost, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
                    .addComponent(spSlaveAddress, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
                    .addComponent(spTimeOut, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
                    .addComponent(spMaxRetry, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each row aligns its label and field on the text baseline; GroupLayout reserves no space
        // for invisible components by default, so a hidden slave address row does not leave its
        // own height behind.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbHost)
                    .addComponent(tfHost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPort)
                    .addComponent(spPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSlaveAddress)
                    .addComponent(spSlaveAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTimeOut)
                    .addComponent(spTimeOut, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbMaxRetry)
                    .addComponent(spMaxRetry, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
