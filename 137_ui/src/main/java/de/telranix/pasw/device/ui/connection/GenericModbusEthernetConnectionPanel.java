/*
 * A Swing panel that edits a device's generic Modbus-over-Ethernet connection: host, port, slave
 * address, timeout, retry count, update interval and the choice between Modbus TCP and plain
 * Modbus. setConnectionType copies a connection type's values into the spinners and radio buttons,
 * then has a worker fill the host field, taking the given host or a preference value.
 * getConnection reads the widgets back into the device's connection object; setupConnectionType
 * hands that object to the device and stores the host in preferences. Each edit of the host field
 * enables or disables the test action and notifies registered change listeners. TestAction runs a
 * connection test in a worker with the current widget values.
 */
package de.telranix.pasw.device.ui.connection;

import com.google.common.base.Function;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.connectiontype.IConnectionTypeGenericModbusEthernet;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerEthernet;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ExceptionMessageHandler;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.swingx.JXHeader;
import org.openide.util.Lookup;

/**
 * Fenster für die Einstellung der Verbindung mit Generisch Modbus
 *
 */
public class GenericModbusEthernetConnectionPanel extends javax.swing.JPanel implements ITelranixPanel, IConnectionPanel, IPrefLoadStore {

    private static final long serialVersionUID = 1L;

    /**
     * Built in a field initializer, so it exists before the constructor body runs; its constructor
     * only reads its label from resources and touches no widget.
     */
    private final DialogAction m_OKAction = new OKAction();
    private final IDevice m_Device;
    /**
     * Change listeners notified by fireChangeEvent; every access synchronizes on the set itself,
     * and because it is a set, a listener added twice is stored and notified once.
     */
    private final Set<ChangeListener> m_Listeners = new HashSet<>(1);
    /**
     * Looked up once per panel and handed to both the load and the store workers; Lookup returns
     * null when no implementation is registered, and that null is passed on unchanged.
     */
    private final ILoadStoreIP m_LoadStoreIpProvider = Lookup.getDefault().lookup(ILoadStoreIP.class);
    private JButton btnTest;
    private JXHeader jXHeader1;
    private JLabel lbHost;
    private JLabel lbMaxRetry;
    private JLabel lbPort;
    private JLabel lbSlaveAddress;
    private JLabel lbTimeOut;
    private JLabel lbUpdateInterval;
    private ConnectionTestParamPanel pnlConnTestParams;
    private JPanel pnlModbusProtocolType;
    private JProgressBar progress;
    private JRadioButton rbModTCP;
    private JRadioButton rbModbus;
    private JSpinner spMaxRetry;
    private JSpinner spPort;
    private JSpinner spSlaveAddress;
    private JSpinner spTimeOut;
    private JSpinner spUpdateInterval;
    private JTextField tfHost;

    /**
     * Order matters here: updateLanguageInt installs TestAction on btnTest, and the host listener
     * reads btnTest.getAction() on every edit, so the action must exist before the listener is
     * attached and the field is cleared.
     */
    public GenericModbusEthernetConnectionPanel(IDevice device) {
        m_Device = device;
        // Komponenten setzen
        initComponents();
        // Lokalisieren
        updateLanguageInt();
        // Progress bar
        progress.setVisible(false); // deaktiviert
        // Host
        tfHost.getDocument().addDocumentListener(new tfHostChanchedListener());
        // Runs after the listener is attached, so clearing the field triggers checkValue: the test
        // action is disabled because the host is empty, and listeners receive a change event.
        tfHost.setText("");
        // Portnummer
        SpinnerNumberModel model = new SpinnerNumberModel(502, 1, 65535, 1); // Minimum auf den Mindestwert und nicht auf das Standartport eingestellt
        // Starts at 502 because Modbus TCP is selected below; each protocol click replaces this
        // model with a fresh one rather than changing its value.
        spPort.setModel(model);
        // Slaveadresse
        spSlaveAddress.setModel(new SpinnerNumberModel(1, 1, 255, 1));
        // Update interval
        spUpdateInterval.setModel(new SpinnerNumberModel(1000, 200, 10000, 50));
        // Modbus TCP ist Standard des Protokolls
        rbModTCP.setSelected(true);
        // Verbindungstestbutton wird erst aktiviert, wenn die Daten richtig sind
        (btnTest.getAction()).setEnabled(false);
        // rbmodbus und rbmodtcp für den Portwechsel 
        rbModbus.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Action events come only from user clicks, not from setSelected, so the port
                // loaded in setConnectionType survives while a click resets it.
                rbModbusActionPerformed();
            }
        });
        rbModTCP.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                rbModTCPActionPerformed();
            }
        });
    }

    /**
     * setzt den Port auf den 8000, falls das Protokol Modbus ausgewählt wurde.
     *
     */
    private void rbModbusActionPerformed() {
        // A new model also discards the user's entry: for example, port 1502 under Modbus TCP
        // becomes 8000 after clicking Modbus, and clicking Modbus TCP again gives 502, not 1502.
        if (rbModbus.isSelected()) {
            SpinnerNumberModel model = new SpinnerNumberModel(8000, 1, 65535, 1); // Minimum auf den Mindestwert und nicht auf das Standartport eingestellt 
            spPort.setModel(model);
        }
    }

    /**
     * setzt den Port auf den 502, falls das Protokol Modbus TCP ausgewählt
     * wurde.
     *
     */
    private void rbModTCPActionPerformed() {
        // Same reset as for Modbus, with 502 as the starting value.
        if (rbModTCP.isSelected()) {
            SpinnerNumberModel model = new SpinnerNumberModel(502, 1, 65535, 1); // Minimum auf den Mindestwert und nicht auf das Standartport eingestellt
            spPort.setModel(model);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Keeps the two protocol radio buttons mutually exclusive; once they are added it needs no
        // field, because the buttons' models refer to it.
        ButtonGroup buttonGroup1 = new ButtonGroup();

        JPanel jPanel2 = new JPanel();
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
        lbUpdateInterval = new JLabel();
        spUpdateInterval = new JSpinner();
        pnlModbusProtocolType = new JPanel();
        rbModbus = new JRadioButton();
        rbModTCP = new JRadioButton();
        pnlConnTestParams = new ConnectionTestParamPanel();
        btnTest = new JButton();
        progress = new JProgressBar();
        jXHeader1 = new JXHeader();

        setName("Form"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        // Label and button texts set in this method are replaced by updateLanguageInt, which the
        // constructor calls right after initComponents.
        lbHost.setText("asdfasdfasdf");
        lbHost.setName("lbHost"); // NOI18N

        tfHost.setText("jTextField1");
        tfHost.setName("tfHost"); // NOI18N

        lbPort.setText("dfgdfgdfgd");
        lbPort.setName("lbPort"); // NOI18N

        spPort.setName("spPort"); // NOI18N

        lbSlaveAddress.setText("jLabel2");
        lbSlaveAddress.setName("lbSlaveAddress"); // NOI18N

        spSlaveAddress.setName("spSlaveAddress"); // NOI18N

        lbTimeOut.setText("jLabel1");
        lbTimeOut.setName("lbTimeOut"); // NOI18N

        spTimeOut.setName("spTimeOut"); // NOI18N

        lbMaxRetry.setText("a");
        lbMaxRetry.setName("lbMaxRetry"); // NOI18N

        spMaxRetry.setName("spMaxRetry"); // NOI18N

        lbUpdateInterval.setText("jLabel1");
        lbUpdateInterval.setName("lbUpdateInterval"); // NOI18N

        spUpdateInterval.setName("spUpdateInterval"); // NOI18N

        // This title is replaced by the localized one in updateLanguageInt.
        pnlModbusProtocolType.setBorder(BorderFactory.createTitledBorder("Protokoll"));
        pnlModbusProtocolType.setName("pnlModbusProtocolType"); // NOI18N

        buttonGroup1.add(rbModbus);
        rbModbus.setText("jRadioButton2");
        rbModbus.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbModbus.setName("rbModbus"); // NOI18N

        buttonGroup1.add(rbModTCP);
        rbModTCP.setText("jRadioButton1");
        rbModTCP.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbModTCP.setName("rbModTCP"); // NOI18N

        // Stacks the Modbus TCP button above the Modbus button, both stretching to the panel
        // width.
        GroupLayout pnlModbusProtocolTypeLayout = new GroupLayout(pnlModbusProtocolType);
        pnlModbusProtocolType.setLayout(pnlModbusProtocolTypeLayout);
        pnlModbusProtocolTypeLayout.setHorizontalGroup(
            pnlModbusProtocolTypeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlModbusProtocolTypeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlModbusProtocolTypeLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(rbModTCP, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE)
                    .addComponent(rbModbus, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlModbusProtocolTypeLayout.setVerticalGroup(
            pnlModbusProtocolTypeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlModbusProtocolTypeLayout.createSequentialGroup()
                .addComponent(rbModTCP)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbModbus)
                .addContainerGap())
        );

        pnlConnTestParams.setBorder(BorderFactory.createTitledBorder("title"));
        pnlConnTestParams.setName("pnlConnTestParams"); // NOI18N

        btnTest.setText("fadsfsdf");
        btnTest.setName("btnTest"); // NOI18N

        progress.setName("progress"); // NOI18N
        // Lets TestAction.run show the host name as text on the bar during a test.
        progress.setStringPainted(true);

        jXHeader1.setName("jXHeader1"); // NOI18N

        // Places the labels in a left column and the inputs in a stretching right column, with the
        // protocol panel, test parameters, test button, progress bar and info header spanning the
        // full width below.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jXHeader1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 372, Short.MAX_VALUE)
                    .addComponent(pnlConnTestParams, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 372, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbHost)
                            .addComponent(lbPort)
                            .addComponent(lbSlaveAddress)
                            .addComponent(lbTimeOut)
                            .addComponent(lbMaxRetry)
                            .addComponent(lbUpdateInterval))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(spUpdateInterval, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                            .addComponent(spMaxRetry, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                            .addComponent(spTimeOut, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                            .addComponent(spSlaveAddress, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                            .addComponent(spPort, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                            .addComponent(tfHost, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)))
                    .addComponent(btnTest)
                    .addComponent(progress, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 372, Short.MAX_VALUE)
                    .addComponent(pnlModbusProtocolType, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The protocol panel is fixed at 61 px and the test-parameter panel at 102 px; only the
        // header at the bottom may grow, from its preferred 113 px.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbHost)
                    .addComponent(tfHost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPort)
                    .addComponent(spPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSlaveAddress)
                    .addComponent(spSlaveAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTimeOut)
                    .addComponent(spTimeOut, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbMaxRetry)
                    .addComponent(spMaxRetry, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbUpdateInterval)
                    .addComponent(spUpdateInterval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlModbusProtocolType, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlConnTestParams, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnTest)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(progress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jXHeader1, GroupLayout.DEFAULT_SIZE, 113, Short.MAX_VALUE))
        );

        // The inner panel fills the width but keeps its preferred height; the trailing container
        // gap takes up any extra vertical space.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>

    /**
     * Setzt die Strings für die Sprache innerhalb des Panels.
     */
    private void updateLanguageInt() {
        // Set text for the button in case of language change.
        boolean testEnabled = btnTest.getAction() == null || btnTest.getAction().isEnabled();
        // Both states are saved because setAction copies the new action's enabled flag onto the
        // button; without restoring btnEnabled, a language change during a running test would
        // re-enable the disabled button.
        boolean btnEnabled = btnTest.isEnabled();
        // A new TestAction is created, so the button picks up its localized name and icon; on the
        // first call there is no action yet and testEnabled defaults to true.
        btnTest.setAction(new TestAction());
        btnTest.getAction().setEnabled(testEnabled);
        btnTest.setEnabled(btnEnabled);
        // The label keys share the ModTCPConnectionPanel prefix, so the labels read the same as on
        // that panel's form.
        lbHost.setText(ResourceTool.getResource("ModTCPConnectionPanel.Host"));
        lbSlaveAddress.setText(ResourceTool.getResource("ModTCPConnectionPanel.SlaveAddress"));
        lbTimeOut.setText(ResourceTool.getResource("ModTCPConnectionPanel.TimeOut"));
        lbMaxRetry.setText(ResourceTool.getResource("ModTCPConnectionPanel.MaxRetryCount"));
        lbUpdateInterval.setText(ResourceTool.getResource("ModTCPConnectionPanel.UpdateInterval"));
        lbPort.setText(ResourceTool.getResource("ModTCPConnectionPanel.PortNumber"));
        // Panel-Titel
        String mText = ResourceTool.getResource("ModTCPConnectionPanel.ModbusProtocolType");
        pnlModbusProtocolType.setBorder(BorderFactory.createTitledBorder(mText));
        rbModTCP.setText(ResourceTool.getResource("ModTCPConnectionPanel.ProtocolModTCP"));
        rbModbus.setText(ResourceTool.getResource("ModTCPConnectionPanel.ProtocolModbus"));
        pnlConnTestParams.updateLanguage();
        // The header title and the two hint parts are rebuilt on each language change; the hints
        // are joined by a newline into a single description.
        jXHeader1.setTitle(ResourceTool.getResource("PASW.Info"));
        // Build up full hint text
        StringBuilder sbuild = new StringBuilder();
        sbuild.append(ResourceTool.getResource("GenericModbusTCPConnectionPanel.Hint1"));
        sbuild.append('\n');
        sbuild.append(ResourceTool.getResource("GenericModbusTCPConnectionPanel.Hint2"));
        jXHeader1.setDescription(sbuild.toString());
    }

    @Override
    public void updateLanguage() {
        updateLanguageInt();
    }

    /**
     * @return leerer String, weil hier kein Title existiert.
     */
    @Override
    public String getTitle() {
        return "";
    }

    public DialogAction getOKAction() {
        return m_OKAction;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return null;
    }

    /**
     * Konfiguriert den in Verwendung stehenden Connection-Type
     */
    @Override
    public void setupConnectionType(IDevice device) {

        // The connection object is filled with the widget values before the device receives it, so
        // it never gets a half-filled object from this panel.
        IConnectionTypeGenericModbusEthernet conType = getConnection(device);
        device.setConnectionType(conType);
        // The host is stored only after the device holds the new connection type; only the host
        // text is persisted, not the port or other values.
        storePref();
    }

    @Override
    public void loadPref() {
        // No fallback host is given; the worker then decides on its own what to show in the host
        // field.
        loadPref(null);
    }

    public void loadPref(String ipDefault) {
        // The worker receives the preference provider, the host field to fill and the fallback
        // host, which may be null.
        new PrefLoadTextFieldWorker(m_LoadStoreIpProvider, tfHost, ipDefault).execute();
    }

    @Override
    public void storePref() {
        // The host text is read now on the calling thread, so later edits do not change the stored
        // value.
        new PrefStoreWorker(m_LoadStoreIpProvider, tfHost.getText()).execute();
    }

    private class OKAction extends DialogAction {

        private OKAction() {
            updateLanguageInt();
        }

        @Override
        public void run() {
            // A host made only of spaces counts as missing, because the text is trimmed before the
            // check.
            if (!tfHost.getText().trim().isEmpty()) {
                closeDialog(true);
            } else {
                // The dialog is closed with false before the error message is shown.
                closeDialog(false);
                String txt = ResourceTool.getResource("TCPConnectionPanel.HostNotGiven");
                ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), txt);
            }
        }

        private void updateLanguageInt() {
            String okName = ResourceTool.getResource("PASW.OK");
            // Sets the standard action name key, which buttons built from this action show as
            // their label.
            putValue(DialogAction.NAME, okName);
        }

        @Override
        public void updateLanguage() {
            updateLanguageInt();
        }
    }

    /**
     * Ethernet-Connection holen und mit den Werten des Panels befüllen
     *
     * @param device Device, dessen Connection-Type geholt wird
     * @return befüllter Connection-Type
     */
    private IConnectionTypeGenericModbusEthernet getConnection(IDevice device) {
        // Precondition: the device must return an IConnectionTypeGenericModbusEthernet for
        // GenericModbusTCP, otherwise this cast throws ClassCastException; the returned object is
        // then changed in place.
        IConnectionTypeGenericModbusEthernet conType = (IConnectionTypeGenericModbusEthernet) device.getConnectionType(ConnectionTypes.GenericModbusTCP);
        conType.setHostName(tfHost.getText());
        // The slave spinner is limited to 1..255, so shortValue keeps the number unchanged, for
        // example 255 stays 255.
        conType.setSlaveAddress(((Integer) spSlaveAddress.getValue()).shortValue());
        conType.setPortNumber((Integer) spPort.getValue());
        // Modbus TCP Protokol?
        conType.setModTCP(rbModTCP.isSelected());
        // The casts rely on every spinner model holding Integer values; the models set in this
        // class are all built from int arguments.
        conType.setTimeout((Integer) spTimeOut.getValue());
        conType.setMaxRetryCount((Integer) spMaxRetry.getValue());
        conType.setPreferredUpdateInterval((Integer) spUpdateInterval.getValue());
        // The test-parameter subpanel writes its own settings into the same connection object
        // last.
        pnlConnTestParams.setupConnectionType(conType);
        return conType;
    }

    @Override
    public void setConnectionType(IConnectionType type) {
        IConnectionTypeGenericModbusEthernet conType = (IConnectionTypeGenericModbusEthernet) type;
        // SpinnerNumberModel throws IllegalArgumentException when the value lies outside min..max,
        // so a stored slave address of 0 or 256, or an update interval below 200, makes this
        // method fail.
        spSlaveAddress.setModel(new SpinnerNumberModel(conType.getSlaveAddress(), 1, 255, 1));
        spPort.setModel(new SpinnerNumberModel(conType.getPortNumber(), 1, 65535, 1));
        // Both buttons are set explicitly; setSelected does not fire action events, so the port
        // set just above is not reset to 502 or 8000.
        rbModTCP.setSelected(conType.isModTCP());
        rbModbus.setSelected(!conType.isModTCP());
        // The timeout may be 0, while the retry count must be at least 1; neither has a practical
        // upper limit.
        spTimeOut.setModel(new SpinnerNumberModel(conType.getTimeout(), 0, Integer.MAX_VALUE, 1));
        spMaxRetry.setModel(new SpinnerNumberModel(conType.getMaxRetryCount(), 1, Integer.MAX_VALUE, 1));
        spUpdateInterval.setModel(new SpinnerNumberModel(conType.getPreferredUpdateInterval(), 200, 10000, 50));
        pnlConnTestParams.setConnectionType(type);

        // Current ip or load from preference
        String ip = conType.getHostName();
        // An empty host means no host is configured yet, so the value comes from preferences
        // alone; otherwise the current host is passed as the fallback for the worker.
        if (ip.isEmpty()) {
            loadPref();
        } else {
            loadPref(ip);
        }
    }

    @Override
    public void getErrorList(List<String> errList) {
        // Check host
        if (tfHost.getText().trim().isEmpty()) {
            String txt = ResourceTool.getResource("TCPConnectionPanel.HostNotGiven");
            errList.add(txt);
        }
    }

    @Override
    public void addChangeListener(ChangeListener listener) {
        // Same lock as in removeChangeListener and fireChangeEvent, so the set is never changed
        // while it is being copied.
        synchronized (m_Listeners) {
            m_Listeners.add(listener);
        }
    }

    @Override
    public void removeChangeListener(ChangeListener listener) {
        synchronized (m_Listeners) {
            m_Listeners.remove(listener);
        }
    }

    private void fireChangeEvent() {
        Iterator<ChangeListener> it;
        synchronized (m_Listeners) {
            // A copy is iterated outside the lock, so a listener can add or remove listeners in
            // stateChanged without a ConcurrentModificationException, and no listener code runs
            // while the lock is held.
            it = (new HashSet<>(m_Listeners)).iterator();
        }
        // All listeners share one event whose source is this panel.
        ChangeEvent ev = new ChangeEvent(this);
        while (it.hasNext()) {
            it.next().stateChanged(ev);
        }
    }

    /**
     * TestAction - Action für den Modbus-TCP-Verbindungstest
     */
    private class TestAction extends TelranixAction {

        private TestAction() {
            // The icon is loaded from the classpath next to the panel's UI images.
            URL iconURL = getClass().getResource("/de/telranix/pasw/device/ui/images/icon_ping.png");
            // Alt+A triggers the test, following the existing comment on this line.
            putValue(MNEMONIC_KEY, KeyEvent.VK_A); // Bei Alt+Char wird die Aktion ausgeführt
            updateLanguageInt();
            ImageIcon image = new ImageIcon(iconURL);
            putValue(SMALL_ICON, image);
        }

        private void updateLanguageInt() {
            String langID = "ModTCPConnectionPanel.Test";
            String text = ResourceTool.getResource(langID);
            putValue(NAME, text);
        }

        public void updateLanguage() {
            updateLanguageInt();
        }

        /**
         * Only the button is disabled here, not the action, so the enabled state that checkValue
         * sets on the action stays untouched.
         */
        public void run() {
            // Verbindungstest
            btnTest.setEnabled(false);
            // The bar shows the host being tested, and indeterminate mode shows that the test runs
            // for an open length of time.
            progress.setString(tfHost.getText());
            progress.setVisible(true);
            progress.setIndeterminate(true);
            // Writes the current widget values into the device's connection object, so the test
            // uses the unsaved entries from the form.
            IConnectionTypeGenericModbusEthernet rtu = getConnection(m_Device);
            // The callback handed to the worker resets the UI: it hides the bar, clears its text
            // and re-enables the button; its argument is ignored and it returns null.
            Function<Object, Void> finishMethod = new Function<Object, Void>() {
                @Override
                public Void apply(Object input) {
                    progress.setVisible(false);
                    progress.setString("");
                    btnTest.setEnabled(true);
                    return null;
                }
            };
            // The worker receives the same connection object, so the host, timeout and ports it
            // uses are the ones just taken from the form.
            ConnectionTestWorker ctW = new ConnectionTestWorker(m_Device, rtu, finishMethod);
            ctW.execute();
        }
    }

    /**
     * Worker-Klasse für den Ethernet Verbindungstest
     */
    private static class ConnectionTestWorker extends ConnTestWorkerEthernet {

        private final IConnectionTypeGenericModbusEthernet m_ConnType;

        /**
         * Keeps its own reference to the connection object so that the three getters below can
         * read from it.
         */
        private ConnectionTestWorker(IDevice device, IConnectionTypeGenericModbusEthernet connType, Function<Object, Void> finishMethod) {
            super(device, connType, finishMethod);
            m_ConnType = connType;
        }

        @Override
        protected String getHostName() {
            // Read from the connection object at call time, not copied here, so later changes to
            // the object show up in the test.
            return m_ConnType.getHostName();
        }

        @Override
        protected int getTimeOut() {
            return m_ConnType.getTimeout();
        }

        @Override
        protected List<Integer> getPortList() {
            // The ports to test come from the connection type, not straight from the port spinner.
            return m_ConnType.getNeededPorts();
        }
    }

    /**
     * Listener für die Textfeldänderungen des Hosts
     */
    private class tfHostChanchedListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent event) {
            checkValue();
        }

        @Override
        public void removeUpdate(DocumentEvent event) {
            checkValue();
        }

        @Override
        public void changedUpdate(DocumentEvent event) {
            checkValue();
        }

        /**
         * Wir lassen nichts leer.
         *
         */
        private void checkValue() {
            // Whitespace-only text counts as empty, so a host of spaces keeps the test action
            // disabled.
            boolean hostOK = !tfHost.getText().trim().isEmpty();
            // Enabling the action also enables a button that uses it, because the button tracks
            // the action's enabled property.
            btnTest.getAction().setEnabled(hostOK);
            // Fired on every insert, removal or attribute change of the host text, whether or not
            // hostOK changed.
            fireChangeEvent();
        }
    }
}
