/*
 * Swing panel for editing a Modbus-over-Ethernet connection: host, port, slave address, timeout,
 * retry count and the choice between the two Modbus protocol variants. setConnectionType fills the
 * controls from an existing connection object and loads a stored host. getConnection writes the
 * controls back into the device's connection object; setupConnectionType installs that object on
 * the device and then saves the host through storePref. The Test button runs a background
 * connection test with the current values, and its enabled state depends on the host text and on
 * m_TestRunning. Edits to the host field notify registered ChangeListeners, and both getErrorList
 * and OKAction reject a blank host.
 */
package de.telranix.pasw.device.ui.connection;

import com.google.common.base.Function;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.ui.connection.common.IConnPanelCreator;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnTestWorkerEthernet;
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
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.util.Lookup;

public class ModbusEthernetConnectionPanel extends JPanel
    implements ITelranixPanel, IConnectionPanel, IPrefLoadStore {

  /**
   * Creator that builds a new panel for each call, bound to the given device and connection type
   * descriptor.
   */
  private static final IConnPanelCreator PANELFACTORY =
      (IDevice device, IConnectionTypeDescr connType) ->
          new ModbusEthernetConnectionPanel(device, connType);

  private static final long serialVersionUID = 1L;
  /**
   * Created during field initialisation, before the constructor body runs; its constructor only
   * sets its own name, so it does not touch the Swing fields that are still null at that point.
   */
  private final DialogAction m_OKAction = new OKAction();
  private final IDevice m_Device;
  /**
   * Listeners notified by fireChangeEvent; access is synchronized on the set itself, and a
   * listener added twice is kept once.
   */
  private final Set<ChangeListener> m_Listeners = new HashSet<>(1);
  private final IConnectionTypeDescr m_ConnType;
  /**
   * Resolved once per panel from the default Lookup, which returns null when no implementation is
   * registered; the preference workers receive this provider.
   */
  private final ILoadStoreIP m_LoadStoreIpProvider =
      Lookup.getDefault().lookup(ILoadStoreIP.class);
  /**
   * True from the start of a test until the worker's finish callback runs. updateLanguageIntern
   * and the host listener both check it, so neither re-enables Test while a test is in progress.
   */
  private boolean m_TestRunning;

  private JButton btnTest;
  private JLabel lbHost;
  private JLabel lbMaxRetry;

  private JLabel lbPort;
  private JLabel lbSlaveAddress;
  private JLabel lbTimeOut;
  private JPanel pnlModbusProtocolType;
  private JProgressBar progress;
  private JRadioButton rbModTCP;
  private JRadioButton rbModbus;
  private JSpinner spMaxRetry;
  private JSpinner spPort;
  private JSpinner spSlaveAddress;
  private JSpinner spTimeOut;
  private JTextField tfHost;

  public ModbusEthernetConnectionPanel(IDevice device, IConnectionTypeDescr connType) {
    this.m_Device = device;
    this.m_ConnType = connType;
    // Creates the components first, because updateLanguageIntern and every later step use the
    // button, text field and spinners.
    initComponents();
    updateLanguageIntern();
    progress.setVisible(false);
    // The listener is attached before the text is cleared. Clearing the placeholder text therefore
    // fires a removeUpdate, which disables Test and notifies listeners.
    tfHost.getDocument().addDocumentListener(new tfHostChanchedListener());
    tfHost.setText("");
    // Default port 502 matches the TCP radio button selected below; the range is 1 to 65535.
    SpinnerNumberModel model = new SpinnerNumberModel(502, 1, 65535, 1);
    spPort.setModel(model);
    spSlaveAddress.setModel(new SpinnerNumberModel(1, 1, 255, 1));
    // setSelected does not fire an ActionEvent, so the radio handler does not run here and the
    // port model set above stays.
    rbModTCP.setSelected(true);
    // Disables the test action explicitly, whatever the document event already did, so a freshly
    // built panel never starts with Test enabled.
    btnTest.getAction().setEnabled(false);
  }

  public static IConnPanelCreator getPanelFactory() {
    return PANELFACTORY;
  }

  // <editor-fold defaultstate="collapsed" desc="Generated Code">
  private void initComponents() {

    // Local group that makes the two protocol radio buttons mutually exclusive.
    ButtonGroup buttonGroupModbusProtolType = new ButtonGroup();
    pnlModbusProtocolType = new javax.swing.JPanel();
    rbModbus = new javax.swing.JRadioButton();
    rbModTCP = new javax.swing.JRadioButton();
    btnTest = new javax.swing.JButton();
    JPanel jPanel2 = new javax.swing.JPanel();
    lbHost = new javax.swing.JLabel();
    tfHost = new javax.swing.JTextField();
    lbPort = new javax.swing.JLabel();
    spPort = new javax.swing.JSpinner();
    lbSlaveAddress = new javax.swing.JLabel();
    spSlaveAddress = new javax.swing.JSpinner();
    lbTimeOut = new javax.swing.JLabel();
    spTimeOut = new javax.swing.JSpinner();
    lbMaxRetry = new javax.swing.JLabel();
    spMaxRetry = new javax.swing.JSpinner();
    progress = new javax.swing.JProgressBar();

    // Placeholder texts set in this method are replaced by updateLanguageIntern, which the
    // constructor calls right after initComponents.
    setName("Form"); // NOI18N

    pnlModbusProtocolType.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
    pnlModbusProtocolType.setName("pnlModbusProtocolType"); // NOI18N

    buttonGroupModbusProtolType.add(rbModbus);
    rbModbus.setText("jRadioButton2");
    rbModbus.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    rbModbus.setName("rbModbus");
    rbModbus.addActionListener(
        new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
            rbModbusActionPerformed(evt);
          }
        });

    buttonGroupModbusProtolType.add(rbModTCP);
    rbModTCP.setText("jRadioButton1");
    rbModTCP.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    rbModTCP.setName("rbModTCP");
    rbModTCP.addActionListener(
        new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
            rbModTCPActionPerformed(evt);
          }
        });

    // Stacks the two radio buttons vertically and leaves a stretchable gap to their right.
    GroupLayout pnlModbusProtocolTypeLayout = new GroupLayout(pnlModbusProtocolType);
    pnlModbusProtocolType.setLayout(pnlModbusProtocolTypeLayout);
    pnlModbusProtocolTypeLayout.setHorizontalGroup(
        pnlModbusProtocolTypeLayout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
                pnlModbusProtocolTypeLayout
                    .createSequentialGroup()
                    .addGroup(
                        pnlModbusProtocolTypeLayout
                            .createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(rbModTCP)
                            .addComponent(rbModbus))
                    .addContainerGap(275, Short.MAX_VALUE)));
    pnlModbusProtocolTypeLayout.setVerticalGroup(
        pnlModbusProtocolTypeLayout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
                pnlModbusProtocolTypeLayout
                    .createSequentialGroup()
                    .addComponent(rbModTCP)
                    .addPreferredGap(
                        javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(rbModbus)));

    btnTest.setText("fadsfsdf");
    btnTest.setName("btnTest"); // NOI18N

    jPanel2.setName("jPanel2"); // NOI18N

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

    GroupLayout jPanel2Layout;
    jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    // Two columns: labels on the left, and on the right the inputs, which have a preferred width
    // of 286 and grow with the panel. Vertically, each label shares a baseline with its input.
    jPanel2Layout.setHorizontalGroup(
        jPanel2Layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
                jPanel2Layout
                    .createSequentialGroup()
                    .addContainerGap()
                    .addGroup(
                        jPanel2Layout
                            .createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbHost)
                            .addComponent(lbPort)
                            .addComponent(lbSlaveAddress)
                            .addComponent(lbTimeOut)
                            .addComponent(lbMaxRetry))
                    .addPreferredGap(
                        javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(
                        jPanel2Layout
                            .createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(
                                spPort, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                            .addComponent(
                                tfHost, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                            .addComponent(
                                spSlaveAddress,
                                GroupLayout.DEFAULT_SIZE,
                                286,
                                Short.MAX_VALUE)
                            .addComponent(
                                spTimeOut, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                            .addComponent(
                                spMaxRetry, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE))
                    .addContainerGap()));
    jPanel2Layout.setVerticalGroup(
        jPanel2Layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
                jPanel2Layout
                    .createSequentialGroup()
                    .addGap(6, 6, 6)
                    .addGroup(
                        jPanel2Layout
                            .createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lbHost)
                            .addComponent(
                                tfHost,
                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(
                        javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(
                        jPanel2Layout
                            .createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lbPort)
                            .addComponent(
                                spPort,
                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(
                        javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(
                        jPanel2Layout
                            .createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lbSlaveAddress)
                            .addComponent(
                                spSlaveAddress,
                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(
                        javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(
                        jPanel2Layout
                            .createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lbTimeOut)
                            .addComponent(
                                spTimeOut,
                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(
                        javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(
                        jPanel2Layout
                            .createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lbMaxRetry)
                            .addComponent(
                                spMaxRetry,
                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(
                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    progress.setName("progress"); // NOI18N
    // The bar shows a text string, which TestAction sets to the host under test.
    progress.setStringPainted(true);

    // Outer layout from top to bottom: field panel, protocol panel, right-aligned Test button,
    // then the progress bar.
    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
                GroupLayout.Alignment.TRAILING,
                layout
                    .createSequentialGroup()
                    .addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(
                                layout.createSequentialGroup()
                                    .addContainerGap()
                                    .addComponent(
                                        progress,
                                        GroupLayout.DEFAULT_SIZE,
                                        400,
                                        Short.MAX_VALUE))
                            .addComponent(
                                jPanel2,
                                javax.swing.GroupLayout.Alignment.LEADING,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)
                            .addGroup(
                                layout.createSequentialGroup()
                                    .addContainerGap(342, Short.MAX_VALUE)
                                    .addComponent(btnTest))
                            .addGroup(
                                layout.createSequentialGroup()
                                    .addGap(12, 12, 12)
                                    .addComponent(
                                        pnlModbusProtocolType,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)))
                    .addContainerGap()));
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
                layout
                    .createSequentialGroup()
                    .addComponent(
                        jPanel2,
                        javax.swing.GroupLayout.PREFERRED_SIZE,
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(
                        javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(
                        pnlModbusProtocolType,
                        javax.swing.GroupLayout.PREFERRED_SIZE,
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(
                        javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(btnTest)
                    .addPreferredGap(
                        javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(
                        progress,
                        javax.swing.GroupLayout.PREFERRED_SIZE,
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(
                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
  } // </editor-fold>

  /**
   * Switching to Modbus replaces the port model with a fresh one at 8000, so any port the user
   * typed is discarded. The handler runs only on user clicks, not on setSelected.
   */
  private void rbModbusActionPerformed(java.awt.event.ActionEvent evt) {
    if (rbModbus.isSelected()) {
      SpinnerNumberModel model = new SpinnerNumberModel(8000, 1, 65535, 1);
      spPort.setModel(model);
    }
  }

  /**
   * Switching back to TCP likewise resets the port to 502 within 1 to 65535.
   */
  private void rbModTCPActionPerformed(java.awt.event.ActionEvent evt) {
    if (rbModTCP.isSelected()) {
      SpinnerNumberModel model = new SpinnerNumberModel(502, 1, 65535, 1);
      spPort.setModel(model);
    }
  }

  @Override
  public void updateLanguage() {
    updateLanguageIntern();
  }

  /**
   * Refreshes every visible text from the resource bundle. It also rebuilds the Test action, which
   * gives the button its text and icon.
   */
  private void updateLanguageIntern() {
    btnTest.setAction(new TestAction());
    // A new TestAction starts enabled, so the enabled state is recomputed here. For example, a
    // host of "  " trims to empty, which disables Test, and so does a running test.
    btnTest.getAction().setEnabled(!tfHost.getText().trim().isEmpty() && !m_TestRunning);
    lbHost.setText(ResourceTool.getResource("ModTCPConnectionPanel.Host"));
    lbSlaveAddress.setText(ResourceTool.getResource("ModTCPConnectionPanel.SlaveAddress"));
    lbTimeOut.setText(ResourceTool.getResource("ModTCPConnectionPanel.TimeOut"));
    lbMaxRetry.setText(ResourceTool.getResource("ModTCPConnectionPanel.MaxRetryCount"));
    lbPort.setText(ResourceTool.getResource("ModTCPConnectionPanel.PortNumber"));
    String mText = ResourceTool.getResource("ModTCPConnectionPanel.ModbusProtocolType");
    pnlModbusProtocolType.setBorder(
        javax.swing.BorderFactory.createTitledBorder(mText));
    rbModTCP.setText(ResourceTool.getResource("ModTCPConnectionPanel.ProtocolModTCP"));
    rbModbus.setText(ResourceTool.getResource("ModTCPConnectionPanel.ProtocolModbus"));
  }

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
   * Order matters: the controls are written into the device's connection object, that object is
   * set on the device, and only then is the host text saved as a preference.
   */
  @Override
  public void setupConnectionType(IDevice device) {
    IConnectionTypeModbusEthernet conType = getConnection(device);
    device.setConnectionType(conType);
    storePref();
  }

  @Override
  public void loadPref() {
    loadPref(null);
  }

  /**
   * Starts a worker with the provider, the host field and the given value; loadPref() passes null.
   */
  public void loadPref(String value) {
    new PrefLoadTextFieldWorker(m_LoadStoreIpProvider, tfHost, value).execute();
  }

  /**
   * The host text is read now, on the calling thread, and passed to the worker as a plain string.
   */
  @Override
  public void storePref() {
    new PrefStoreWorker(m_LoadStoreIpProvider, tfHost.getText()).execute();
  }

  /**
   * OK action for the surrounding dialog; its name comes from the resource bundle and is refreshed
   * on language change.
   */
  private class OKAction extends DialogAction {

    private OKAction() {
      updateLanguageIntern();
    }

    /**
     * A host that is non-blank after trimming closes the dialog with true. Otherwise the dialog is
     * closed with false and an error message is shown.
     */
    @Override
    public void run() {
      // host überprüfen
      if (!tfHost.getText().trim().isEmpty()) {
        closeDialog(true);
      } else {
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
      putValue(NAME, ResourceTool.getResource("PASW.OK"));
    }
  }

  /**
   * Fetches the device's connection object for m_ConnType, casts it to the Modbus Ethernet type
   * and overwrites every setting from the controls. The object is changed in place and also
   * returned.
   */
  private IConnectionTypeModbusEthernet getConnection(IDevice device) {
    IConnectionTypeModbusEthernet conType =
        (IConnectionTypeModbusEthernet) device.getConnectionType(m_ConnType);
    conType.setHostName(tfHost.getText());
    // The spinner's 1 to 255 range keeps the value within a short.
    conType.setSlaveAddress(((Integer) spSlaveAddress.getValue()).shortValue());
    conType.setPortNumber((Integer) spPort.getValue());
    // The TCP flag is derived only from the TCP radio button; the Modbus button being selected
    // means false.
    conType.setModTCP(rbModTCP.isSelected());
    conType.setTimeout((Integer) spTimeOut.getValue());
    conType.setMaxRetryCount((Integer) spMaxRetry.getValue());
    return conType;
  }

  /**
   * Rebuilds each spinner model around the stored value. A stored value outside the given range
   * (slave 1 to 255, port 1 to 65535, timeout from 0, retries from 1) makes the SpinnerNumberModel
   * constructor throw IllegalArgumentException.
   */
  @Override
  public void setConnectionType(IConnectionType type) {
    IConnectionTypeModbusEthernet conType = (IConnectionTypeModbusEthernet) type;
    spSlaveAddress.setModel(new SpinnerNumberModel(conType.getSlaveAddress(), 1, 255, 1));
    spPort.setModel(new SpinnerNumberModel(conType.getPortNumber(), 1, 65535, 1));
    // Both buttons are set explicitly; setSelected does not trigger the radio handlers, so the
    // port just loaded is not reset.
    rbModTCP.setSelected(conType.isModTCP());
    rbModbus.setSelected(!conType.isModTCP());
    spTimeOut.setModel(
        new SpinnerNumberModel(conType.getTimeout(), 0, Integer.MAX_VALUE, 1));
    spMaxRetry.setModel(
        new SpinnerNumberModel(conType.getMaxRetryCount(), 1, Integer.MAX_VALUE, 1));
    // An empty stored host falls back to the saved preference through loadPref(null); any other
    // host is passed on as the value.
    String ip = conType.getHostName();
    if (ip.isEmpty()) {
      loadPref();
    } else {
      loadPref(ip);
    }
  }

  /**
   * Adds exactly one message when the host is blank after trimming; otherwise the list is left
   * unchanged.
   */
  @Override
  public void getErrorList(List<String> errList) {
    if (tfHost.getText().trim().isEmpty()) {
      String txt = ResourceTool.getResource("TCPConnectionPanel.HostNotGiven");
      errList.add(txt);
    }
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

  /**
   * Snapshots the listeners under the lock and calls them outside it. A listener may therefore add
   * or remove listeners during the call without a ConcurrentModificationException, and no lock is
   * held while listener code runs.
   */
  private void fireChangeEvent() {
    Iterator<ChangeListener> it;
    synchronized (m_Listeners) {
      it = new HashSet<>(m_Listeners).iterator();
    }
    // One event object, with this panel as its source, is shared by every listener in this round;
    // the call order follows the HashSet and is unspecified.
    ChangeEvent ev = new ChangeEvent(this);
    while (it.hasNext()) {
      it.next().stateChanged(ev);
    }
  }

  /**
   * Test button action; a new instance is created on every language update.
   */
  private class TestAction extends TelranixAction {

    /**
     * The icon is loaded from a classpath resource and Alt+A is set as the mnemonic.
     */
    private TestAction() {
      URL iconURL =
          this.getClass().getResource("/de/telranix/pasw/device/ui/images/icon_ping.png");
      putValue(MNEMONIC_KEY, KeyEvent.VK_A);
      updateLanguageIntern();
      ImageIcon image = new ImageIcon(iconURL);
      putValue(SMALL_ICON, image);
    }

    public void updateLanguage() {
      updateLanguageIntern();
    }

    private void updateLanguageIntern() {
      putValue(NAME, ResourceTool.getResource("ModTCPConnectionPanel.Test"));
    }

    /**
     * Runs the test with whatever the controls hold right now.
     */
    public void run() {
      m_TestRunning = true;
      // Disables the button itself, not the action. The finish callback later copies the action's
      // state back to the button.
      btnTest.setEnabled(false);
      progress.setString(tfHost.getText());
      progress.setVisible(true);
      progress.setIndeterminate(true);
      // The current control values are written into the device's connection object before the
      // worker reads them.
      IConnectionTypeModbusEthernet connType = getConnection(m_Device);
      // The argument is ignored. When the worker finishes, this hides and clears the progress bar
      // and re-enables the button if the host is not blank.
      Function<Object, Void> finishMethod =
          p -> {
            progress.setVisible(false);
            progress.setString("");
            m_TestRunning = false;
            btnTest.getAction().setEnabled(!tfHost.getText().trim().isEmpty());
            btnTest.setEnabled(btnTest.getAction().isEnabled());
            return null;
          };
      // The worker gets the device, the filled connection object and the callback that ends the
      // running state.
      ConnectionTestWorker ctw = new ConnectionTestWorker(m_Device, connType, finishMethod);
      ctw.execute();
    }
  }

  /**
   * Adapts the Ethernet test worker to a Modbus Ethernet connection. Host, timeout and ports are
   * read from the connection object each time the base class asks for them; they are not copied
   * when the worker is created.
   */
  private static class ConnectionTestWorker extends ConnTestWorkerEthernet {

    private final IConnectionTypeModbusEthernet m_ConnType;

    private ConnectionTestWorker(
        IDevice device,
        IConnectionTypeModbusEthernet connType,
        Function<Object, Void> finishMethod) {
      super(device, connType, finishMethod);
      m_ConnType = connType;
    }

    @Override
    protected String getHostName() {
      return m_ConnType.getHostName();
    }

    @Override
    protected int getTimeOut() {
      return m_ConnType.getTimeout();
    }

    /**
     * The ports come from the connection object's getNeededPorts.
     */
    @Override
    protected List<Integer> getPortList() {
      return m_ConnType.getNeededPorts();
    }
  }

  /**
   * Reacts to every change of the host document, including changes made by setText in code.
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
     * Re-evaluates the Test button after each edit and then notifies the panel's ChangeListeners.
     */
    private void checkValue() {
      boolean hostOK = !tfHost.getText().trim().isEmpty();
      // While a test is running the action stays disabled, even with a valid host.
      btnTest.getAction().setEnabled(hostOK && !m_TestRunning);
      fireChangeEvent();
    }
  }
}
