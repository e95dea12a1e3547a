/*
 * Swing panel that edits one device's settings for the ConnectionTypes.AartesysHTTPSecure
 * connection type: host, port, timeout, username, password and encryption flag, plus the fields
 * held by the embedded AartesysParamPanel. setConnectionType copies a connection type's values
 * into the widgets. getConnection copies the widgets back into the device's connection type
 * object, and setupConnectionType uses it to apply that object to the device. Each edit of the
 * host field, and each change reported by the param panel, runs settingsChanged; it revalidates,
 * enables Test only when no errors are found, and notifies registered ChangeListeners. The host is
 * also loaded from and saved to preferences by worker objects that share one ILoadStoreIP taken
 * from the global Lookup.
 */
package de.telranix.pasw.device.ui.connection;

import com.google.common.base.Function;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeAartesysSecure;
import de.telranix.pasw.device.ui.connection.common.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerIP;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ExceptionMessageHandler;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.util.ChangeSupport;
import org.openide.util.Lookup;

/**
 * Acts as a dialog page through ITelranixPanel, as the editor of a connection type through
 * IConnectionPanel, and as the owner of the host preference through IPrefLoadStore.
 */
public class AartesysHTTPConnectionSecurePanel extends JPanel implements ITelranixPanel, IConnectionPanel, IPrefLoadStore {

  private static final long serialVersionUID = 1L;

  /**
   * Created during field initialisation, before the constructor body runs; the OKAction
   * constructor sets its own localized name right away.
   */
  private final DialogAction m_OKAction = new OKAction();
  /**
   * Device given to the constructor; only TestAction uses it, to build the connection type it
   * tests. setupConnectionType works on the device passed to it instead.
   */
  private final IDevice m_Device;

  /**
   * Message for the assertions guarding code that must run on the Swing event dispatch thread.
   */
  private static final String MSG_EDT_NEEDED = "Must be in EDT";

  /**
   * IConnPanelCrator instance to make new instances of this class
   */
  private static final IConnPanelCreator PANELFACTORY = (device, connType)
          -> new AartesysHTTPConnectionSecurePanel(device);

  /**
   * Uses this panel as the source of the change events that fireChangeEvent sends to listeners
   * added by addChangeListener.
   */
  final private ChangeSupport m_Listeners = new ChangeSupport(this);
  /**
   * Resolved once per panel; the same provider is passed to every preference load and store worker
   * this panel creates.
   */
  private final ILoadStoreIP m_LoadStoreIpProvider = Lookup.getDefault().lookup(ILoadStoreIP.class);

  /**
   * Field initialisation creates the action before the constructor binds it to btnTest.
   */
  private final TestAction m_TestAction = new TestAction();
  private javax.swing.JButton btnTest;
  private javax.swing.JCheckBox cbEncrypt;
  private javax.swing.JLabel lbHost;
  private javax.swing.JLabel lbPassword;
  private javax.swing.JLabel lbPort;
  private javax.swing.JLabel lbTimeOut;
  private javax.swing.JLabel lbUserName;
  private javax.swing.JProgressBar pbProgress;
  private de.telranix.pasw.device.ui.connection.aartesys.AartesysParamPanel pnlAartesysParams;
  private javax.swing.JSpinner spPort;
  private javax.swing.JSpinner spTimeOut;
  private javax.swing.JTextField tfHost;
  private javax.swing.JPasswordField tfPassword;
  private javax.swing.JTextField tfUsername;

  /**
   * Builds the widgets first, because each wiring step that follows needs the fields that
   * initComponents assigns.
   */
  public AartesysHTTPConnectionSecurePanel(IDevice device) {
    m_Device = device;
    initComponents();
    // The progress bar stays hidden until TestAction.run shows it for a running test.
    pbProgress.setVisible(false);
    // Attaches the host listener, so every later change to the host text runs settingsChanged.
    tfHost.getDocument().addDocumentListener(new TfHostChanchedListener());
    tfHost.setText("");
    // Default port 502, allowed range 1 to 65535, step 1; setConnectionType replaces this model
    // with one seeded from the connection type.
    spPort.setModel(new SpinnerNumberModel(502, 1, 65535, 1));

    btnTest.setAction(m_TestAction);
    // Test starts disabled; only settingsChanged enables it, once getErrorList reports no errors.
    m_TestAction.setEnabled(false);
    // Changes inside the param panel go through the same validation and notification as host
    // edits.
    pnlAartesysParams.addChangeListener(evt -> settingsChanged());
  }

  /**
   * Access to the panel factory creator method as a single method interface
   *
   * @return IConnPanelCrator instance
   */
  public static IConnPanelCreator getPanelFactory() {
    // Every call returns the same static factory; each time it creates a panel, it ignores the
    // connection type argument and builds a new panel for the given device.
    return PANELFACTORY;
  }

  /**
   * Creates and lays out the widgets. The inner pnlConnParams holds the param panel on top, then
   * the label and field rows, with the encryption checkbox at the bottom. The outer layout stacks
   * that panel, the right-aligned Test button and the progress bar. Label texts and mnemonics come
   * from NbBundle keys.
   */
  private void initComponents() {

    // Local only: after this method nothing refers to the inner panel except the layout.
    javax.swing.JPanel pnlConnParams = new javax.swing.JPanel();
    lbHost = new javax.swing.JLabel();
    tfHost = new javax.swing.JTextField();
    lbPort = new javax.swing.JLabel();
    spPort = new javax.swing.JSpinner();
    lbTimeOut = new javax.swing.JLabel();
    spTimeOut = new javax.swing.JSpinner();
    tfUsername = new javax.swing.JTextField();
    tfPassword = new javax.swing.JPasswordField();
    cbEncrypt = new javax.swing.JCheckBox();
    lbUserName = new javax.swing.JLabel();
    lbPassword = new javax.swing.JLabel();
    pnlAartesysParams = new de.telranix.pasw.device.ui.connection.aartesys.AartesysParamPanel();
    pbProgress = new javax.swing.JProgressBar();
    btnTest = new javax.swing.JButton();

    setName("Form"); // NOI18N

    pnlConnParams.setName("pnlConnParams"); // NOI18N

    org.openide.awt.Mnemonics.setLocalizedText(lbHost,
            org.openide.util.NbBundle.getMessage(AartesysHTTPConnectionSecurePanel.class, "IPConnectionPanel.HostName")); // NOI18N
    lbHost.setName("lbHost"); // NOI18N

    tfHost.setName("tfHost"); // NOI18N

    org.openide.awt.Mnemonics.setLocalizedText(lbPort,
            org.openide.util.NbBundle.getMessage(AartesysHTTPConnectionSecurePanel.class, "IPConnectionPanel.PortNumber")); // NOI18N
    lbPort.setName("lbPort"); // NOI18N

    spPort.setName("spPort"); // NOI18N

    org.openide.awt.Mnemonics.setLocalizedText(lbTimeOut,
            org.openide.util.NbBundle.getMessage(AartesysHTTPConnectionSecurePanel.class, "IPConnectionPanel.TimeOut")); // NOI18N
    lbTimeOut.setName("lbTimeOut"); // NOI18N

    spTimeOut.setName("spTimeOut"); // NOI18N

    tfUsername.setName("tfUsername"); // NOI18N

    tfPassword.setName("tfPassword"); // NOI18N

    org.openide.awt.Mnemonics.setLocalizedText(cbEncrypt,
            org.openide.util.NbBundle.getMessage(AartesysHTTPConnectionSecurePanel.class, "IPConnectionPanel.Encrypted")); // NOI18N
    cbEncrypt.setName("cbEncrypt"); // NOI18N

    org.openide.awt.Mnemonics.setLocalizedText(lbUserName,
            org.openide.util.NbBundle.getMessage(AartesysHTTPConnectionSecurePanel.class, "IPConnectionPanel.Secured.Username")); // NOI18N
    lbUserName.setName("lbUserName"); // NOI18N

    org.openide.awt.Mnemonics.setLocalizedText(lbPassword,
            org.openide.util.NbBundle.getMessage(AartesysHTTPConnectionSecurePanel.class, "IPConnectionPanel.Secured.Password")); // NOI18N
    lbPassword.setName("lbPassword"); // NOI18N

    pnlAartesysParams.setBorder(javax.swing.BorderFactory.createTitledBorder(
            org.openide.util.NbBundle.getMessage(AartesysHTTPConnectionSecurePanel.class, "EasyGateway.PanelTitle"))); // NOI18N
    pnlAartesysParams.setName("pnlAartesysParams"); // NOI18N

    javax.swing.GroupLayout pnlConnParamsLayout = new javax.swing.GroupLayout(pnlConnParams);
    pnlConnParams.setLayout(pnlConnParamsLayout);
    pnlConnParamsLayout.setHorizontalGroup(
            pnlConnParamsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlConnParamsLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(pnlConnParamsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlAartesysParams, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pnlConnParamsLayout.createSequentialGroup()
                    .addGroup(pnlConnParamsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbHost)
                    .addComponent(lbPort)
                    .addComponent(lbTimeOut)
                    .addComponent(lbUserName)
                    .addComponent(lbPassword))
                    .addGap(4, 4, 4)
                    .addGroup(pnlConnParamsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tfHost, javax.swing.GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
                    .addComponent(spPort, javax.swing.GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
                    .addComponent(spTimeOut, javax.swing.GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
                    .addComponent(tfUsername)
                    .addComponent(tfPassword)))
                    .addComponent(cbEncrypt, javax.swing.GroupLayout.DEFAULT_SIZE, 331, Short.MAX_VALUE))
                    .addContainerGap())
    );
    pnlConnParamsLayout.setVerticalGroup(
            pnlConnParamsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlConnParamsLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(pnlAartesysParams, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(pnlConnParamsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbHost)
                    .addComponent(tfHost, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(pnlConnParamsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPort)
                    .addComponent(spPort, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(pnlConnParamsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTimeOut)
                    .addComponent(spTimeOut, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(pnlConnParamsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tfUsername, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbUserName))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(pnlConnParamsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tfPassword, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbPassword))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cbEncrypt))
    );

    pbProgress.setName("pbProgress"); // NOI18N
    // Painting the string lets the host text set by TestAction.run appear inside the bar during a
    // test.
    pbProgress.setStringPainted(true);

    org.openide.awt.Mnemonics.setLocalizedText(btnTest,
            org.openide.util.NbBundle.getMessage(AartesysHTTPConnectionSecurePanel.class, "IPConnectionPanel.Test")); // NOI18N
    btnTest.setName("btnTest"); // NOI18N

    // The outer layout stretches the progress bar and the parameter panel to full width, and
    // pushes the Test button to the trailing edge with a flexible gap.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pbProgress, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 351, Short.MAX_VALUE)
                    .addComponent(pnlConnParams, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnTest)
                    .addContainerGap())
    );
    layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                    .addComponent(pnlConnParams, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(btnTest)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(pbProgress, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE))
    );
  }

  @Override
  public void updateLanguage() {
    updateLanguageIntern();
  }

  private void updateLanguageIntern() {
    // Refreshes the names of both actions. Off the event dispatch thread the work is queued with
    // invokeLater, so this method can return before the names change.
    Runnable guiRunner = () -> {
      assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
      m_OKAction.updateLanguage();
      m_TestAction.updateLanguage();
    };

    if (SwingUtilities.isEventDispatchThread()) {
      guiRunner.run();
    } else {
      SwingUtilities.invokeLater(guiRunner);
    }
  }

  @Override
  public String getTitle() {
    // This panel has no title of its own.
    return ""; // NOI18N
  }

  public DialogAction getOKAction() {
    return m_OKAction;
  }

  public DialogAction getCancelAction() {
    // No cancel action and no help ID are offered; both getters return null.
    return null;
  }

  public String getHelpID() {
    return null;
  }

  @Override
  public void setupConnectionType(IDevice device) {
    // Writes the widget values into the device's connection type and makes it the device's active
    // type. The host is saved afterwards, so the stored preference matches the host just applied.
    IConnectionTypeAartesysSecure conType = getConnection(device);
    device.setConnectionType(conType);
    storePref();
  }

  /**
   * Writes into the object returned by device.getConnectionType for AartesysHTTPSecure rather than
   * building a new one, and returns that same object. The cast requires that the device returns an
   * IConnectionTypeAartesysSecure for that key.
   */
  private IConnectionTypeAartesysSecure getConnection(IDevice device) {

    IConnectionTypeAartesysSecure conType
            = (IConnectionTypeAartesysSecure) device
                    .getConnectionType(ConnectionTypes.AartesysHTTPSecure);
    // The param panel fills its share of the connection type first; the host, port, timeout,
    // credential and encryption values follow.
    pnlAartesysParams.getConnectionParameters(conType);
    conType.setHostName(tfHost.getText());
    // Both spinners use SpinnerNumberModel with int values, so their values unbox as Integer.
    conType.setPortNumber((Integer) spPort.getValue());
    conType.setTimeout((Integer) spTimeOut.getValue());
    conType.setUsername(tfUsername.getText());
    // JPasswordField hands out a char array; it is turned into a String because the connection
    // type setter takes one.
    conType.setPassword(new String(tfPassword.getPassword()));
    conType.setEncrypted(cbEncrypt.isSelected());
    return conType;
  }

  @Override
  public void setConnectionType(IConnectionType type) {
    // Any type other than IConnectionTypeAartesysSecure fails this cast with a ClassCastException.
    // The method must run on the event dispatch thread, as the assertion checks when assertions
    // are enabled.
    IConnectionTypeAartesysSecure conType = (IConnectionTypeAartesysSecure) type;
    assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
    pnlAartesysParams.setConnectionParameters(conType);
    // Fresh models take their start values from the connection type: the port is kept in 1 to
    // 65535 and the timeout in 0 to Integer.MAX_VALUE.
    spPort.setModel(new SpinnerNumberModel(conType.getPortNumber(), 1, 65535, 1));
    spTimeOut.setModel(new SpinnerNumberModel(conType.getTimeout(), 0, Integer.MAX_VALUE, 1));
    tfUsername.setText(conType.getUserName());
    tfPassword.setText(conType.getPassword());
    cbEncrypt.setSelected(conType.isEncrypted());
    // The host is not written into tfHost here. It goes to a PrefLoadTextFieldWorker together with
    // tfHost, and an empty host is passed as null through loadPref().
    String ip = conType.getHostName();
    if (ip.isEmpty()) {
      loadPref();
    } else {
      loadPref(ip);
    }
  }

  @Override
  public void getErrorList(List<String> errList) {
    // Adds the missing-host message to the caller's list when the host is blank. The param panel
    // then appends its own errors to the same list.
    checkStringEntry(tfHost.getText(), errList, Bundle.TCPConnectionPanel_HostNotGiven());

    pnlAartesysParams.getErrorList(errList);
  }

  private void checkStringEntry(String entryText, List<String> errList, String errMsg) {
    // Null, empty and whitespace-only text all count as missing; for example, "  " trims to "" and
    // adds the message.
    if (entryText == null || entryText.trim().isEmpty()) {
      errList.add(errMsg);
    }
  }

  @Override
  public void loadPref() {
    // Passes null as the value, for the case where no host is given.
    loadPref(null);
  }

  private void loadPref(String value) {
    // Each call creates and starts a new worker bound to tfHost.
    new PrefLoadTextFieldWorker(m_LoadStoreIpProvider, tfHost, value).execute();
  }

  @Override
  public void storePref() {
    // Saves the host text as it is when this method is called.
    new PrefStoreWorker(m_LoadStoreIpProvider, tfHost.getText()).execute();
  }

  /**
   * Collects errors into a throwaway list; returns true only when nothing was added.
   */
  private boolean checkSettingsOK() {
    List<String> errList = new ArrayList<>();
    getErrorList(errList);
    return errList.isEmpty();
  }

  /**
   * Runs on each host document change and each param panel change. It first sets the Test action's
   * enabled state from the validation result, then notifies listeners.
   */
  private void settingsChanged() {
    boolean settingsOK = checkSettingsOK();
    m_TestAction.setEnabled(settingsOK);
    fireChangeEvent();
  }

  @Override
  public void addChangeListener(ChangeListener listener) {
    m_Listeners.addChangeListener(listener);
  }

  @Override
  public void removeChangeListener(ChangeListener listener) {
    m_Listeners.removeChangeListener(listener);
  }

  private void fireChangeEvent() {
    m_Listeners.fireChange();
  }

  /**
   * Dialog OK action that checks the panel before it closes the dialog.
   */
  private class OKAction extends DialogAction {

    private OKAction() {
      updateLanguageIntern();
    }

    @Override
    public void run() {
      List<String> errList = new ArrayList<>();
      getErrorList(errList);
      // No errors closes the dialog with true. Otherwise the dialog is closed with false, and all
      // messages are shown in one error box.
      if (errList.isEmpty()) {
        closeDialog(true);
      } else {
        closeDialog(false);
        // Joins the messages with line breaks, so two errors such as a missing host and a param
        // panel error appear as two lines.
        String txt = errList.stream().collect(Collectors.joining("\n"));
        ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), txt);
      }
    }

    @Override
    public void updateLanguage() {
      updateLanguageIntern();
    }

    private void updateLanguageIntern() {

      // Same dispatch-thread handling as the panel's own updateLanguageIntern: it runs inline on
      // the event dispatch thread and is queued otherwise.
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

  //Class to test the connection of the given parameters
  private class TestAction extends TelranixAction {

    /**
     * Loads the ping icon from the classpath, sets Alt+A as mnemonic and the localized name, then
     * attaches the icon.
     */
    private TestAction() {
      URL iconURL = getClass().getResource("/de/telranix/pasw/device/ui/images/icon_ping.png");
      putValue(Action.MNEMONIC_KEY, KeyEvent.VK_A);
      updateLanguageIntern();

      ImageIcon image = new ImageIcon(iconURL);
      putValue(Action.SMALL_ICON, image);
    }

    public void updateLanguage() {
      updateLanguageIntern();
    }

    private void updateLanguageIntern() {
      putValue(Action.NAME, ResourceTool.getResource("TCPConnectionPanel.Test"));
    }

    /**
     * Disables Test and shows an indeterminate progress bar labelled with the host. It then builds
     * the connection type from the current widget values and starts a ConnTestWorkerIP for
     * m_Device.
     */
    public void run() {
      // m_TestAction is this same action instance, so Test is disabled while the test is being
      // started.
      m_TestAction.setEnabled(false);
      pbProgress.setString(tfHost.getText());
      pbProgress.setVisible(true);
      pbProgress.setIndeterminate(true);
      // Uses the same getConnection as setupConnectionType, so the values tested are exactly those
      // that Apply would write into the device's connection type object.
      IConnectionTypeAartesysSecure connType = getConnection(m_Device);
      // Finish callback handed to the worker: it hides and clears the progress bar and re-enables
      // Test. It ignores its input and returns null, as the Function type requires.
      Function<Object, Void> finishMethod = (Object input) -> {
        pbProgress.setVisible(false);
        pbProgress.setString("");
        m_TestAction.setEnabled(true);
        return null;
      };
      ConnTestWorkerIP ctW = new ConnTestWorkerIP(m_Device, connType, finishMethod);
      ctW.execute();
    }
  }

  /**
   * Handles all three document event kinds (insert, remove and attribute change) the same way,
   * each leading to settingsChanged.
   */
  private class TfHostChanchedListener implements DocumentListener {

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
