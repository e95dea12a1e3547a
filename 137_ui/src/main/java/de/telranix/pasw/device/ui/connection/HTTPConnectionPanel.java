/*
 * Swing panel for editing an HTTP host connection, with a host text field, port and timeout
 * spinners, a test button and a progress bar. setConnectionType seeds the spinners from a given
 * connection type and fills the host field from stored preferences through a worker. Every edit of
 * the host field re-evaluates whether the test action is enabled and notifies the registered
 * change listeners. setupConnectionType and the test action both copy the field values into the
 * device's own HTTP connection type. setupConnectionType also stores the host as a preference, and
 * the OK action accepts the dialog only when the host is not blank.
 */
package de.telranix.pasw.device.ui.connection;

import com.google.common.base.Function;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeHTTP;
import de.telranix.pasw.device.ui.connection.common.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerIP;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ExceptionMessageHandler;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Dimension;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * HTTP connection panel
 *
 */
public class HTTPConnectionPanel extends JPanel implements ITelranixPanel, IConnectionPanel, IPrefLoadStore {

    /**
     * The connection type descriptor is ignored; every call builds a fresh panel bound only to the
     * given device.
     */
    private static final IConnPanelCreator PANELFACTORY = (IDevice device, IConnectionTypeDescr connType) -> {
        return new HTTPConnectionPanel(device);
    };

    /**
     * Assertion message for the GUI runners; it only appears when assertions are enabled.
     */
    private static final String MSG_EDT_NEEDED = "Must be in EDT";

    private static final long serialVersionUID = 1L;

    /**
     * Built in a field initializer, so it exists before the constructor body runs; its constructor
     * sets its own localized name.
     */
    private final DialogAction m_OKAction = new OKAction();
    private final IDevice m_Device;

    /**
     * Guarded by synchronizing on the set itself; being a set, adding the same listener twice
     * registers it once.
     */
    private final Set<ChangeListener> m_Listeners = new HashSet<>(1);
    /**
     * Looked up once through the NetBeans default lookup and shared by the load and store workers;
     * the lookup yields null when no implementation is registered.
     */
    private final ILoadStoreIP m_LoadStoreIpProvider = Lookup.getDefault().lookup(ILoadStoreIP.class);
    private final TestAction m_TestAction = new TestAction();
    private JButton btnTest;
    private JLabel lbHostName;
    private JLabel lbPortNumber;
    private JLabel lbTimeout;
    private JProgressBar pbProgress;
    private JSpinner spPortNumber;
    private JSpinner spTimeout;
    private JTextField tfHost;

    public HTTPConnectionPanel(IDevice device) {

        m_Device = device;

        // Must run first, because every following statement dereferences the components it
        // creates.
        initComponents();
        pbProgress.setVisible(false);
        updateLanguageIntern();

        // The listener is attached before the text is cleared, so from here on every host edit
        // goes through settingsChanged.
        tfHost.getDocument().addDocumentListener(new TextFieldChanchedListener());
        tfHost.setText("");
        // Installing the action replaces the "Test " text set in initComponents with the action's
        // localized name and ping icon.
        btnTest.setAction(m_TestAction);

        // disable test -> Host is not given to test
        m_TestAction.setEnabled(false);
    }

    static public IConnPanelCreator getPanelFactory() {
        return PANELFACTORY;
    }

    /**
     * Generated layout: a label column and an input column for host, port and timeout, then a
     * right-aligned test button and a full-width progress bar.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" GEN-BEGIN:initComponents ">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbHostName = new JLabel();
        tfHost = new JTextField();
        lbTimeout = new JLabel();
        spTimeout = new JSpinner();
        btnTest = new JButton();
        pbProgress = new JProgressBar();
        lbPortNumber = new JLabel();
        spPortNumber = new JSpinner();

        setName("Form"); // NOI18N

        lbHostName.setText(NbBundle.getMessage(HTTPConnectionPanel.class, "IPConnectionPanel.HostName")); // NOI18N
        lbHostName.setName("lbHostName"); // NOI18N

        tfHost.setName("tfHost"); // NOI18N

        lbTimeout.setText(NbBundle.getMessage(HTTPConnectionPanel.class, "IPConnectionPanel.TimeOut")); // NOI18N
        lbTimeout.setName("lbTimeout"); // NOI18N

        spTimeout.setName("spTimeout"); // NOI18N

        btnTest.setText("Test "); // NOI18N
        btnTest.setHorizontalAlignment(SwingConstants.LEFT);
        btnTest.setMaximumSize(new Dimension(265, 25));
        btnTest.setName("btnTest"); // NOI18N

        pbProgress.setName("pbProgress"); // NOI18N
        pbProgress.setStringPainted(true);

        lbPortNumber.setText(NbBundle.getMessage(HTTPConnectionPanel.class, "IPConnectionPanel.PortNumber")); // NOI18N
        lbPortNumber.setName("lbPortNumber"); // NOI18N

        spPortNumber.setName("spPortNumber"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);

        // The button is pushed right by a flexible gap of at least 375 pixels plus a 10 pixel
        // trailing gap; the progress bar starts 10 pixels in and may grow without limit.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(lbHostName)
                                .addComponent(lbTimeout)
                                .addComponent(lbPortNumber))
                        .addGap(6, 6, 6)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(tfHost)
                                .addComponent(spPortNumber)
                                .addComponent(spTimeout))
                        .addContainerGap())
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap(375, Short.MAX_VALUE)
                        .addComponent(btnTest, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10))
                .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(pbProgress, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Rows stack top to bottom as host, port, timeout, button, progress bar, with each label
        // baseline-aligned to its input.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(tfHost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lbHostName))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(lbPortNumber)
                                .addComponent(spPortNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(lbTimeout)
                                .addComponent(spTimeout, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnTest, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(pbProgress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void updateLanguage() {
        updateLanguageIntern();
    }

    /**
     * Runs immediately when already on the event dispatch thread; otherwise it is queued, so the
     * action names change only after this method returns.
     */
    private void updateLanguageIntern() {
        Runnable guiRunner = () -> {
            assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
            m_TestAction.updateLanguage();
            m_OKAction.updateLanguage();
        };

        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    @Override
    public String getTitle() {
        // This panel supplies no title of its own.
        return "";
    }

    public DialogAction getOKAction() {
        return m_OKAction;
    }

    /**
     * No cancel action and no help ID are offered by this panel.
     */
    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return null;
    }

    //-------------------------------------------------------------------------
    @Override
    public void setupConnectionType(IDevice device) {

        // The returned object is the device's own HTTP connection type, already updated from the
        // fields; storing the preference afterwards saves the host text that was just applied.
        final IConnectionTypeHTTP conType = getConnection(device);

        device.setConnectionType(conType);
        storePref();
    }

    private IConnectionTypeHTTP getConnection(IDevice device) {

        // Assumes the device returns an IConnectionTypeHTTP for ConnectionTypes.HTTPHost;
        // otherwise the cast throws ClassCastException.
        final IConnectionTypeHTTP contype = (IConnectionTypeHTTP) device.getConnectionType(ConnectionTypes.HTTPHost);

        contype.setHostName(tfHost.getText());
        // Spinner values are read as Number and narrowed to int; before setConnectionType installs
        // its models, the spinners use JSpinner's default integer model, which starts at 0.
        contype.setPortNumber(((Number) spPortNumber.getValue()).intValue());
        contype.setTimeout(((Number) spTimeout.getValue()).intValue());

        return contype;
    }

    @Override
    public void setConnectionType(IConnectionType type) {

        final IConnectionTypeHTTP conType = (IConnectionTypeHTTP) type;
        // Port is bounded to 1..65535 and timeout to 0..Integer.MAX_VALUE, both in steps of 1;
        // SpinnerNumberModel throws IllegalArgumentException if the stored value lies outside its
        // bounds, e.g. port 0.
        spPortNumber.setModel(new SpinnerNumberModel(conType.getPortNumber(), 1, 65535, 1));
        spTimeout.setModel(new SpinnerNumberModel(conType.getTimeout(), 0, Integer.MAX_VALUE, 1));
        // The host name must not be null, since isEmpty is called on it directly.
        final String ip = conType.getHostName();
        if (ip.isEmpty()) {

            // IP is empty, so we need to load pref
            loadPref();
        } else {
            loadPref(ip);
        }
    }

    @Override
    public void getErrorList(List<String> errList) {
        // A host made only of whitespace counts as missing; the message reuses the TCP panel's
        // resource key.
        if (tfHost.getText().trim().isEmpty()) {
            String txt = ResourceTool.getResource("TCPConnectionPanel.HostNotGiven");
            errList.add(txt);
        }

    }

    /**
     * Called on every document change of the host field, so the test action tracks the field as
     * the user types.
     */
    private void settingsChanged() {

        final boolean hostOK = !tfHost.getText().trim().isEmpty();
        m_TestAction.setEnabled(hostOK);

        fireChangeEvent();
    }

    //-------------------------------------------------------------------------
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

    /**
     * The set is copied under the lock and iterated outside it, so a listener may add or remove
     * listeners during notification without a ConcurrentModificationException. Notification order
     * follows HashSet iteration and is unspecified.
     */
    private void fireChangeEvent() {
        Iterator<ChangeListener> it;
        synchronized (m_Listeners) {
            it = new HashSet<>(m_Listeners).iterator();
        }
        ChangeEvent evt = new ChangeEvent(this);
        while (it.hasNext()) {
            it.next().stateChanged(evt);
        }
    }

    //-------------------------------------------------------------------------
    @Override
    public void loadPref() {
        // Loading with null means no host is supplied to the worker.
        loadPref(null);
    }

    private void loadPref(String value) {
        new PrefLoadTextFieldWorker(m_LoadStoreIpProvider, tfHost, value).execute();
    }

    @Override
    public void storePref() {
        // The host text is stored exactly as typed, without trimming.
        new PrefStoreWorker(m_LoadStoreIpProvider, tfHost.getText()).execute();
    }

    //-------------------------------------------------------------------------   
    private class OKAction extends DialogAction {

        private OKAction() {
            updateLanguageIntern();
        }

        @Override
        public void run() {
            // Uses the same blank-host rule as getErrorList, so whitespace-only input is rejected
            // here too.
            if (!tfHost.getText().trim().isEmpty()) {
                closeDialog(true);
            } else {
                // The dialog is closed as not accepted before the error message is shown.
                closeDialog(false);
                String txt = ResourceTool.getResource("TCPConnectionPanel.HostNotGiven");
                ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), txt);
            }
        }

        @Override
        public void updateLanguage() {
            updateLanguageIntern();
        }

        private void updateLanguageIntern() {
            Runnable guiRunner = () -> {
                assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
                putValue(Action.NAME, ResourceTool.getResource("PASW.OK"));
            };

            if (SwingUtilities.isEventDispatchThread()) {
                guiRunner.run();
            } else {
                SwingUtilities.invokeLater(guiRunner);
            }
        }

    }

    //-------------------------------------------------------------------------   
    private class TestAction extends TelranixAction {

        private TestAction() {

            // Absolute classpath path; getResource returns null when the image is not on the
            // classpath.
            final URL iconURL = getClass().getResource("/de/telranix/pasw/device/ui/images/icon_ping.png");

            // The mnemonic is stored as an int key code; 'A' is 65, which equals KeyEvent.VK_A.
            putValue(Action.MNEMONIC_KEY, (int) 'A');
            updateLanguageIntern();

            final ImageIcon image = new ImageIcon(iconURL);
            putValue(Action.SMALL_ICON, image);
        }

        public void updateLanguage() {
            updateLanguageIntern();
        }

        private void updateLanguageIntern() {

            putValue(Action.NAME, ResourceTool.getResource("TCPConnectionPanel.Test"));
        }

        /**
         * Disabling the action first blocks a second test while one is running; the progress bar
         * shows the host text and runs indeterminate because no progress amount is known.
         */
        public void run() {

            m_TestAction.setEnabled(false);
            pbProgress.setString(tfHost.getText());
            pbProgress.setVisible(true);
            pbProgress.setIndeterminate(true);

            // The test writes the current field values into the device's connection type, so the
            // device holds them even if the dialog is later not accepted.
            final IConnectionTypeHTTP connType = getConnection(m_Device);
            // The callback ignores its input, hides and clears the progress bar and re-enables the
            // test; it returns null because the function's result type is Void.
            Function<Object, Void> finishMethod = (Object input) -> {
                pbProgress.setVisible(false);
                pbProgress.setString("");
                m_TestAction.setEnabled(true);
                return null;
            };
            final ConnTestWorkerIP ctW = new ConnTestWorkerIP(m_Device, connType, finishMethod);
            ctW.execute();

        }
    }

    /**
     * Insert, remove and attribute changes all route to settingsChanged, so any change of the host
     * document re-checks the test action and notifies the listeners.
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

}
