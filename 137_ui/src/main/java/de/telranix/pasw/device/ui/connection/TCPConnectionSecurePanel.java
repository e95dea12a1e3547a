/*
 * Swing panel that edits a secure TCP host connection for a device: host name, timeout, username,
 * password and an encryption flag. setConnectionType copies a connection type into the fields, and
 * the host text is filled in later by a preference worker. getConnection copies the fields back
 * into the device's TCPHostSecure connection type; setupConnectionType then installs that type on
 * the device and stores the host text. Every change to the host field re-checks whether the test
 * action may run and notifies registered ChangeListeners. The test action shows an indeterminate
 * progress bar and runs a ConnTestWorkerIP whose finish callback hides the bar and re-enables the
 * action.
 */
package de.telranix.pasw.device.ui.connection;

import com.google.common.base.Function;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.ui.connection.common.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerIP;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ExceptionMessageHandler;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.util.Lookup;

public class TCPConnectionSecurePanel extends javax.swing.JPanel implements ITelranixPanel, IConnectionPanel, IPrefLoadStore {

    /**
     * The new connection type argument is ignored, so each call builds a fresh panel bound only to
     * the given device.
     */
    private static final IConnPanelCreator PANELFACTORY = (device, newConnType)
            -> new TCPConnectionSecurePanel(device);

    /**
     * Message for the assertion that the language-update runnable runs on the event dispatch
     * thread.
     */
    private final static String MSG_EDT_NEEDED = "Must be in EDT";


    /**
     * Returns a factory that provides a TCPConnectionSecurePanel
     */
    public static IConnPanelCreator getPanelFactory() {
        return PANELFACTORY;
    }

    private final static long serialVersionUID = 1L;

    /**
     * Built while fields are initialised, before the constructor body runs; its own constructor
     * sets its name right away.
     */
    private final DialogAction m_OKAction = new OKAction();

    private final IDevice m_Device;

    /**
     * Guarded by synchronizing on the set itself; because it is a HashSet, adding the same
     * listener twice registers it once.
     */
    private final Set<ChangeListener> m_Listeners = new HashSet<>(1);

    /** Object to store/load saved IPs */
    private final ILoadStoreIP m_LoadStoreIpProvider
            = Lookup.getDefault().lookup(ILoadStoreIP.class);

    /**
     * Bound to btnTest in the constructor; it is enabled only while the host field holds non-blank
     * text, and it is switched off while a test runs.
     */
    private final TestAction m_TestAction = new TestAction();

    // Variablendeklaration - nicht modifizieren
    private javax.swing.JButton btnTest;
    private javax.swing.JCheckBox cbEncrypt;
    private javax.swing.JLabel lbHost;
    private javax.swing.JLabel lbPassword;
    private javax.swing.JLabel lbTimeout;
    private javax.swing.JLabel lbUserName;
    private javax.swing.JProgressBar pbProgress;
    /**
     * Keeps its default model until setConnectionType installs a number model; getConnection reads
     * its value as an Integer.
     */
    private javax.swing.JSpinner spTimeout;
    private javax.swing.JTextField tfHost;
    private javax.swing.JPasswordField tfPassword;
    private javax.swing.JTextField tfUsername;
    // Ende Variablendeklaration

    public TCPConnectionSecurePanel(final IDevice device) {
        super();
        m_Device = device;
        initComponents();
        // The progress bar stays hidden until a connection test starts.
        pbProgress.setVisible(false);
        updateLanguageIntern();
        // Each insert, remove or attribute change in the host field goes through settingsChanged,
        // which updates the test action and notifies change listeners.
        tfHost.getDocument().addDocumentListener(new TextFieldChanchedListener());
        tfHost.setText("");
        // Setting the action replaces the button text from initComponents with the action's name,
        // mnemonic and icon.
        btnTest.setAction(m_TestAction);
        // The host starts empty, so testing starts disabled; the first host edit re-evaluates
        // this.
        m_TestAction.setEnabled(false);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Each component gets a name through setName, and each label gets its text from the
        // NetBeans resource bundle under an IPConnectionPanel key.
        lbHost = new javax.swing.JLabel();
        tfHost = new javax.swing.JTextField();
        lbTimeout = new javax.swing.JLabel();
        spTimeout = new javax.swing.JSpinner();
        btnTest = new javax.swing.JButton();
        pbProgress = new javax.swing.JProgressBar();
        lbUserName = new javax.swing.JLabel();
        tfUsername = new javax.swing.JTextField();
        lbPassword = new javax.swing.JLabel();
        cbEncrypt = new javax.swing.JCheckBox();
        tfPassword = new javax.swing.JPasswordField();

        setName("Form"); // NOI18N

        lbHost.setText(org.openide.util.NbBundle.getMessage(TCPConnectionSecurePanel.class, "IPConnectionPanel.HostName")); // NOI18N
        lbHost.setName("lbHost"); // NOI18N

        tfHost.setName("tfHost"); // NOI18N

        lbTimeout.setText(org.openide.util.NbBundle.getMessage(TCPConnectionSecurePanel.class, "IPConnectionPanel.TimeOut")); // NOI18N
        lbTimeout.setName("lbTimeout"); // NOI18N

        spTimeout.setName("spTimeout"); // NOI18N

        btnTest.setText(org.openide.util.NbBundle.getMessage(TCPConnectionSecurePanel.class, "IPConnectionPanel.Test")); // NOI18N
        btnTest.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnTest.setMaximumSize(new java.awt.Dimension(265, 25));
        btnTest.setName("btnTest"); // NOI18N

        pbProgress.setName("pbProgress"); // NOI18N
        pbProgress.setStringPainted(true);

        lbUserName.setText(org.openide.util.NbBundle.getMessage(TCPConnectionSecurePanel.class, "IPConnectionPanel.Username")); // NOI18N
        lbUserName.setName("lbUserName"); // NOI18N

        tfUsername.setName("tfUsername"); // NOI18N

        lbPassword.setText(org.openide.util.NbBundle.getMessage(TCPConnectionSecurePanel.class, "IPConnectionPanel.Password")); // NOI18N
        lbPassword.setName("lbPassword"); // NOI18N

        cbEncrypt.setText(org.openide.util.NbBundle.getMessage(TCPConnectionSecurePanel.class, "IPConnectionPanel.Encrypted")); // NOI18N
        cbEncrypt.setName("cbEncrypt"); // NOI18N

        // This text is replaced once setConnectionType copies the password from the connection
        // type.
        tfPassword.setText("jPasswordField1"); // NOI18N
        tfPassword.setName("tfPassword"); // NOI18N

        // Horizontally, labels share one column and the fields share a second, stretching column;
        // the checkbox and progress bar span the width, and the test button is right-aligned.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(cbEncrypt, javax.swing.GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lbHost)
                            .addComponent(lbTimeout)
                            .addComponent(lbUserName)
                            .addComponent(lbPassword))
                        .addGap(6, 6, 6)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(spTimeout, javax.swing.GroupLayout.DEFAULT_SIZE, 291, Short.MAX_VALUE)
                            .addComponent(tfHost, javax.swing.GroupLayout.DEFAULT_SIZE, 291, Short.MAX_VALUE)
                            .addComponent(tfUsername, javax.swing.GroupLayout.DEFAULT_SIZE, 291, Short.MAX_VALUE)
                            .addComponent(tfPassword, javax.swing.GroupLayout.DEFAULT_SIZE, 291, Short.MAX_VALUE)))
                    .addComponent(btnTest, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pbProgress, javax.swing.GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, each label sits on a baseline row with its field, followed by the checkbox,
        // test button and progress bar, with leftover space at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tfHost, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbHost))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTimeout)
                    .addComponent(spTimeout, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbUserName)
                    .addComponent(tfUsername, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPassword)
                    .addComponent(tfPassword, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbEncrypt)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnTest, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pbProgress, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void updateLanguage() {
        updateLanguageIntern();
    }

    private void updateLanguageIntern() {
        // Refreshes the displayed names of both actions from the current resources.
        final Runnable guiRunner = () -> {
            assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
            m_TestAction.updateLanguage();
            m_OKAction.updateLanguage();
        };
        // On the event dispatch thread the names are set before returning; from any other thread
        // they are queued, so callers see the new names only later.
        if (SwingUtilities.isEventDispatchThread()) {
            // direct is ok here
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    @Override
    /**
     * Methode liefert die Überschrift für den Dialog.
     *
     * @return Überschrift für den Dialog
     */
    public String getTitle() {
        // The panel supplies no dialog title of its own.
        return "";
    }

    public DialogAction getOKAction() {
        return m_OKAction;
    }

    public DialogAction getCancelAction() {
        // No cancel action is provided; callers receive null.
        return null;
    }

    /**
     * Methode liefert eine Hilfeseiten-ID für den Dialog.
     *
     * @return Hilfeseite in der NetBeans Platform
     */
    public String getHelpID() {
        return null;
    }

    @Override
    /**
     * Diese Methode setzt den Verbindungstyp vom Geraet, ausgehend von
     * den Werten, welche auf dem Connection-Panel eingestellt sind.
     *
     * @param device
     */
    public void setupConnectionType(final IDevice device) {
        // The returned connection type already holds the current field values; storePref then
        // saves the host text on its own.
        final IConnectionTypeTCPHostSecure conType = getConnection(device);
        device.setConnectionType(conType);
        storePref();
    }

    private IConnectionTypeTCPHostSecure getConnection(final IDevice device) {
        // The cast throws ClassCastException if the device returns a type for this key that is not
        // IConnectionTypeTCPHostSecure.
        final IConnectionTypeTCPHostSecure contype = (IConnectionTypeTCPHostSecure) device.getConnectionType(ConnectionTypes.TCPHostSecure);
        contype.setHostName(tfHost.getText());
        contype.setUsername(tfUsername.getText());
        // The password field hands back a char array, which is turned into a String here.
        contype.setPassword(new String(tfPassword.getPassword()));
        contype.setEncrypted(cbEncrypt.isSelected());
        // The cast relies on the spinner holding an Integer; the number model from
        // setConnectionType is built from int values.
        contype.setTimeout((Integer) spTimeout.getValue());
        return contype;
    }

    @Override
    public void setConnectionType(final IConnectionType type) {
        // The caller must pass an IConnectionTypeTCPHostSecure, otherwise the cast throws
        // ClassCastException.
        final IConnectionTypeTCPHostSecure conType
                = (IConnectionTypeTCPHostSecure) type;
        tfUsername.setText(conType.getUserName());
        tfPassword.setText(conType.getPassword());
        cbEncrypt.setSelected(conType.isEncrypted());
        // Each call installs a new model starting at the connection's timeout, with a range of 0
        // to Integer.MAX_VALUE and a step of 1. A timeout outside that range makes
        // SpinnerNumberModel throw IllegalArgumentException.
        spTimeout.setModel(
                new javax.swing.SpinnerNumberModel(conType.getTimeout(), 0, Integer.MAX_VALUE, 1));
        // The host field is not set directly: an empty host name loads the saved preference with
        // no value, and any other name is passed to the worker. Either way, the field is filled by
        // the worker.
        final String ip = conType.getHostName();
        if (ip.isEmpty()) {
            loadPref();
        } else {
            loadPref(ip);
        }
    }

    @Override
    public void getErrorList(final List<String> errList) {
        // Only the host is checked. Text that is empty after trimming, such as "  ", adds one
        // localized message to a list that may already hold others.
        if (tfHost.getText().trim().isEmpty()) {
            final String txt = ResourceTool.getResource("TCPConnectionPanel.HostNotGiven");
            errList.add(txt);
        }
    }

    private void settingsChanged() {
        final boolean hostOK = !tfHost.getText().trim().isEmpty();
        m_TestAction.setEnabled(hostOK);
        // Listeners are told of every host edit, even when the test action's state does not
        // change.
        fireChangeEvent();
    }

    @Override
    public void addChangeListener(ChangeListener listener) {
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
            // The set is copied under the lock, so listeners may add or remove listeners during
            // dispatch without a ConcurrentModificationException, and callbacks run outside the
            // lock. Call order is unspecified because the copy is a HashSet.
            it = new HashSet<>(m_Listeners).iterator();
        }
        // One event instance with this panel as its source is shared by all listeners.
        final ChangeEvent evt = new ChangeEvent(this);
        while (it.hasNext()) {
            it.next().stateChanged(evt);
        }
    }

    @Override
    public void loadPref() {
        // Null means no host is given, so the worker chooses what to put in the field.
        loadPref(null);
    }

    private void loadPref(final String value) {
        // A new worker is created for each call and writes its result into tfHost.
        new PrefLoadTextFieldWorker(m_LoadStoreIpProvider, tfHost, value).execute();
    }

    @Override
    public void storePref() {
        // The host text is read at call time and passed to the worker as a String, so later edits
        // do not affect this store.
        new PrefStoreWorker(m_LoadStoreIpProvider, tfHost.getText()).execute();
    }

    private class OKAction extends DialogAction {

        private OKAction() {
            super();
            updateLanguageIntern();
        }

        @Override
        public void run() {
            // Passes true to closeDialog only for a non-blank host; otherwise it passes false and
            // then shows a localized error with the same message as getErrorList.
            if (!tfHost.getText().trim().isEmpty()) {
                closeDialog(true);
            } else {
                closeDialog(false);
                final String txt = ResourceTool.getResource("TCPConnectionPanel.HostNotGiven");
                ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), txt);
            }
        }

        @Override
        public void updateLanguage() {
            updateLanguageIntern();
        }

        private void updateLanguageIntern() {
            // The button label comes from the PASW.OK resource.
            putValue(NAME, ResourceTool.getResource("PASW.OK"));
        }
    }

    /**
     * All three document callbacks route to the same check, so any change to the host text
     * re-evaluates the panel.
     */
    private class TextFieldChanchedListener implements DocumentListener {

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

        private void checkValue() {
            settingsChanged();
        }

    }

    private class TestAction extends TelranixAction {

        private TestAction() {
            super();
            // The ping icon is loaded from the classpath relative to this class.
            final URL iconURL = getClass().getResource(
                    "/de/telranix/pasw/device/ui/images/icon_ping.png");
            // Sets VK_A as the button's keyboard mnemonic.
            putValue(MNEMONIC_KEY, KeyEvent.VK_A);
            updateLanguageIntern();
            final ImageIcon image = new ImageIcon(iconURL);
            putValue(SMALL_ICON, image);
        }

        public void updateLanguage() {
            updateLanguageIntern();
        }

        private void updateLanguageIntern() {
            putValue(Action.NAME, ResourceTool.getResource("TCPConnectionPanel.Test"));
        }

        public void run() {
            // The progress bar shows the host being tested as its text.
            pbProgress.setString(tfHost.getText());
            pbProgress.setVisible(true);
            pbProgress.setIndeterminate(true);
            // Disabled so a second test cannot start while one is running; finishMethod enables it
            // again.
            m_TestAction.setEnabled(false);
            // Before testing, the device's connection type is updated with the current field
            // values, so running a test also writes them into that object.
            final IConnectionTypeTCPHostSecure connType = getConnection(m_Device);
            // The argument is ignored, and null is returned because the Function's result type is
            // Void. It re-enables testing without re-checking the host text.
            final Function<Object, Void> finishMethod = (t) -> {
                pbProgress.setVisible(false);
                pbProgress.setString("");
                m_TestAction.setEnabled(true);
                return null;
            };
            // The worker receives the device, the prepared connection type and the finish
            // callback, and execute starts the test.
            final ConnTestWorkerIP ctW = new ConnTestWorkerIP(m_Device, connType, finishMethod);
            ctW.execute();
        }
    }

}
