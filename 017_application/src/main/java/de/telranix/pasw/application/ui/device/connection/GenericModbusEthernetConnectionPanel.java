/*
 * Swing panel for editing a device's generic Modbus Ethernet connection: host, port, slave
 * address, timeout, retry count, update interval, and whether the TCP or the plain Modbus protocol
 * variant is used. setConnectionType loads an existing connection into the widgets. getConnection
 * writes the widget values into the device's GenericModbusTCP connection object, which
 * setupConnectionType then installs on the device. A document listener keeps m_HostOK true exactly
 * when the trimmed host text is non-empty, and that flag gates the test button. The test action
 * runs on its own thread and posts every widget change and error dialog to the event thread with
 * invokeLater.
 */
package de.telranix.pasw.application.ui.device.connection;

import de.telranix.pasw.application.tools.DeviceInfoTool;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.connectiontype.IConnectionTypeGenericModbusEthernet;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.swingx.JXHeader;

public class GenericModbusEthernetConnectionPanel extends JPanel implements ITelranixPanel, IConnectionPanel
{
  /**
   * Recomputes host validity on every document change (insert, remove or attribute change), so
   * typing, deleting and setText all keep m_HostOK and the test button current.
   */
  private class tfHostChanchedListener implements DocumentListener
  {
    public tfHostChanchedListener()
    {
    }

    public void insertUpdate(DocumentEvent e)
    {
      checkValue();
    }

    public void removeUpdate(DocumentEvent e)
    {
      checkValue();
    }

    public void changedUpdate(DocumentEvent e)
    {
      checkValue();
    }

    /**
     * A host counts as given when it has at least one non-whitespace character: "  " trims to ""
     * and disables testing, while " plc1 " enables it.
     */
    private void checkValue()
    {
      if( tfHost.getText().trim().isEmpty() ) {
        m_HostOK = false;
      }
      else {
        m_HostOK = true;
      }
      // Enabling the action also enables the bound button through Swing's action property link, so
      // the button's own state must be set again afterwards.
      btnTest.getAction().setEnabled(m_HostOK);
      // While a test runs (progress bar shown) the button stays disabled.
      btnTest.setEnabled(m_HostOK && !progress.isVisible());
    }
  }

  /**
   * OK handler for the surrounding dialog; it applies the same non-blank host rule as the test
   * button.
   */
  private class OKAction extends DialogAction
  {
    public OKAction()
    {
      updateLanguage();
    }

    @Override
    public void run()
    {
      // With a blank host, closeDialog is called with false and the error message is shown only
      // after that call.
      if( !tfHost.getText().trim().isEmpty() ) {
        closeDialog(true);
      }
      else {
        closeDialog(false);
        String l_Text = ResourceTool.getResource("TCPConnectionPanel.HostNotGiven");
        JOptionPane.showMessageDialog(GenericModbusEthernetConnectionPanel.this, l_Text, g_ErrorTitle, javax.swing.JOptionPane.ERROR_MESSAGE);
      }
    }

    public void updateLanguage()
    {
      putValue(NAME, ResourceTool.getResource("PASW.OK"));
    }

  }

  /**
   * Tests the entered settings against the real device in the background and shows its system
   * information if it has any.
   */
  private class TestAction extends TelranixAction
  {
    public TestAction()
    {
      URL l_Url = this.getClass().getResource("/de/telranix/pasw/application/images/icon_ping.png");
      // VK_A becomes the button's keyboard mnemonic once the action is installed on it.
      putValue(MNEMONIC_KEY, KeyEvent.VK_A);
      updateLanguage();
      putValue(Action.SMALL_ICON, new ImageIcon(l_Url));
    }

    @Override
    public void updateLanguage()
    {
      putValue(NAME, ResourceTool.getResource("ModTCPConnectionPanel.Test"));
    }

    @Override
    public void run()
    {
      // The body runs off the event dispatch thread because name resolution and device I/O can
      // block; it changes widgets only through invokeLater.
      Runnable l_Runnable = new Runnable()
      {
        @Override
        public void run()
        {
          IConnectionTypeGenericModbusEthernet l_TCP;

          try {
            final String l_Host = tfHost.getText();
            // Posts the busy state. While the progress bar is visible, checkValue keeps the button
            // disabled even if the host is edited during the test.
            SwingUtilities.invokeLater(new Runnable()
            {
              @Override
              public void run()
              {
                btnTest.setEnabled(false);
                progress.setString(l_Host);
                progress.setVisible(true);
                progress.setIndeterminate(true);
              }
            });
            // hier wird der Host aufgeloest, das ergibt eventuell eine UnknownHostException
            InetAddress.getByName(l_Host);
            // getConnection reads the widgets again at this point and fills the device's
            // connection object with their current values.
            l_TCP = getConnection(m_Device);
            try {
              // The connection is installed on the device so that services fetched from it use
              // these settings; nothing here restores an earlier connection type afterwards.
              m_Device.setConnectionType(l_TCP);
              ISystemInfoService l_SystemInfoService = m_Device.getService(ISystemInfoService.class);
              // A device without a system info service only opens and closes the connection and
              // shows no result dialog.
              if( l_SystemInfoService != null ) {
                // The nested finally blocks close the service before the connection, and the
                // connection is closed even when the service lookup or display throws.
                try {
                  l_SystemInfoService.reset();
                  DeviceInfoTool.showDeviceInfo(GenericModbusEthernetConnectionPanel.this, l_SystemInfoService);
                }
                finally {
                  l_SystemInfoService.closeService();
                }
              }
            }
            finally {
              l_TCP.close();
            }
          }
          catch( UnknownHostException e ) {
            String l_Text = ResourceTool.getResource("TCPConnectionPanel.UnknownHost");
            showErrorLater(l_Text);
          }
          catch( IOException e ) {
            StringBuilder l_Text = new StringBuilder();
            l_Text.append(ResourceTool.getResource("ModTCPConnectionPanel.TestNotOK"));
            // The exception text is appended on a new line only when it is neither null nor empty;
            // otherwise just the generic failure text is shown.
            if( (e.getMessage() != null) && (!e.getMessage().isEmpty()) ) {
              l_Text.append('\n').append(e.getMessage());
            }
            showErrorLater(l_Text.toString());
          }
          finally {
            // This runs after success and after every caught or uncaught exception. It re-enables
            // the button from m_HostOK, so a host cleared during the test leaves the button
            // disabled.
            SwingUtilities.invokeLater(new Runnable()
            {
              @Override
              public void run()
              {
                progress.setVisible(false);
                progress.setString("");
                btnTest.setEnabled(m_HostOK);
              }
            });
          }
        }
      };
      Thread l_TestCon = new Thread(l_Runnable, "ConnectionTest" + tfHost.getText());
      l_TestCon.start();

    }

  }

  /**
   * Static, so every instance shares it; each updateLanguage call overwrites it for all panels.
   */
  private static String g_ErrorTitle = "";
  private final DialogAction m_OKAction = new OKAction();
  private final IDevice m_Device;
  /**
   * Mirrors the non-blank state of the host field. checkValue writes it, and the worker's final
   * event-thread task reads it.
   */
  private boolean m_HostOK;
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
   * Creates new form GenericModbusEthernetConnectionPanel
   */
  public GenericModbusEthernetConnectionPanel(IDevice aDevice)
  {
    m_Device = aDevice;
    initComponents();
    updateLanguage();
    progress.setVisible(false);
    tfHost.getDocument().addDocumentListener(new tfHostChanchedListener());
    // Clearing the initial text fires the new listener, which disables the test action before
    // m_HostOK is also set explicitly.
    tfHost.setText("");
    m_HostOK = false;
    // Defaults: port 502 in 1–65535, slave address 1 in 1–255, update interval 1000 ms in
    // 200–10000 in steps of 50. Timeout and retry spinners keep the JSpinner default integer model
    // until setConnectionType replaces it.
    SpinnerNumberModel l_SpModel = new SpinnerNumberModel(502, 1, 65535, 1);
    spPort.setModel(l_SpModel);
    l_SpModel = new SpinnerNumberModel(1, 1, 255, 1);
    spSlaveAddress.setModel(l_SpModel);
    l_SpModel = new SpinnerNumberModel(1000, 200, 10000, 50);
    spUpdateInterval.setModel(l_SpModel);
    // setSelected fires no action event, and the listeners are not added yet, so the port stays
    // 502.
    rbModTCP.setSelected(true);
    btnTest.getAction().setEnabled(m_HostOK);
    rbModbus.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        rbModbusActionPerformed();
      }
    });
    rbModTCP.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        rbModTCPActionPerformed();
      }
    });
  }

  /**
   * Selecting plain Modbus replaces any typed port with 8000. Clicking the already-selected button
   * fires the action too, so that also resets the port.
   */
  private void rbModbusActionPerformed()
  {
    if( rbModbus.isSelected() ) {
      SpinnerNumberModel l_SpModel = new SpinnerNumberModel(8000, 1, 65535, 1);
      spPort.setModel(l_SpModel);
    }
  }

  /**
   * Lets the worker thread report errors: the modal dialog is built and shown on the event
   * dispatch thread.
   */
  private void showErrorLater(final String aText)
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      @Override
      public void run()
      {
        JOptionPane.showMessageDialog(GenericModbusEthernetConnectionPanel.this, aText, g_ErrorTitle, javax.swing.JOptionPane.ERROR_MESSAGE);
      }
    });
  }

  /**
   * Switching back to ModTCP resets the port to 502 in the same way.
   */
  private void rbModTCPActionPerformed()
  {
    if( rbModTCP.isSelected() ) {
      SpinnerNumberModel l_SpModel = new SpinnerNumberModel(502, 1, 65535, 1);
      spPort.setModel(l_SpModel);
    }
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  private void initComponents()
  {
    ButtonGroup buttonGroup1 = new ButtonGroup();
    JPanel pnlMain = new JPanel();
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

    lbHost.setText("asdfasdfasdf");

    tfHost.setText("jTextField1");

    lbPort.setText("dfgdfgdfgd");

    lbSlaveAddress.setText("jLabel2");

    lbTimeOut.setText("jLabel1");

    lbMaxRetry.setText("a");

    lbUpdateInterval.setText("jLabel1");

    pnlModbusProtocolType.setBorder(BorderFactory.createTitledBorder("Protokoll"));

    // Sharing one ButtonGroup lets at most one protocol button be selected at a time.
    buttonGroup1.add(rbModbus);
    rbModbus.setText("jRadioButton2");
    rbModbus.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    buttonGroup1.add(rbModTCP);
    rbModTCP.setText("jRadioButton1");
    rbModTCP.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    GroupLayout pnlModbusProtocolTypeLayout = new GroupLayout(pnlModbusProtocolType);
    pnlModbusProtocolType.setLayout(pnlModbusProtocolTypeLayout);
    pnlModbusProtocolTypeLayout.setHorizontalGroup(
      pnlModbusProtocolTypeLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, pnlModbusProtocolTypeLayout.createSequentialGroup()
          .addContainerGap()
          .addGroup(pnlModbusProtocolTypeLayout.createParallelGroup(Alignment.TRAILING)
            .addComponent(rbModTCP, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 305, Short.MAX_VALUE)
            .addComponent(rbModbus, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 305, Short.MAX_VALUE))
          .addContainerGap())
    );
    pnlModbusProtocolTypeLayout.setVerticalGroup(
      pnlModbusProtocolTypeLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(pnlModbusProtocolTypeLayout.createSequentialGroup()
          .addComponent(rbModTCP)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(rbModbus)
          .addContainerGap())
    );

    pnlConnTestParams.setBorder(BorderFactory.createTitledBorder("title"));

    btnTest.setText("fadsfsdf");

    progress.setStringPainted(true);

    GroupLayout pnlMainLayout = new GroupLayout(pnlMain);
    pnlMain.setLayout(pnlMainLayout);
    pnlMainLayout.setHorizontalGroup(
      pnlMainLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, pnlMainLayout.createSequentialGroup()
          .addContainerGap()
          .addGroup(pnlMainLayout.createParallelGroup(Alignment.TRAILING)
            .addComponent(jXHeader1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 337, Short.MAX_VALUE)
            .addComponent(pnlConnTestParams, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 337, Short.MAX_VALUE)
            .addGroup(Alignment.LEADING, pnlMainLayout.createSequentialGroup()
              .addGroup(pnlMainLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(lbHost)
                .addComponent(lbPort)
                .addComponent(lbSlaveAddress)
                .addComponent(lbTimeOut)
                .addComponent(lbMaxRetry)
                .addComponent(lbUpdateInterval))
              .addPreferredGap(ComponentPlacement.RELATED)
              .addGroup(pnlMainLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(spUpdateInterval, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                .addComponent(spMaxRetry, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                .addComponent(spTimeOut, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                .addComponent(spSlaveAddress, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                .addComponent(spPort, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                .addComponent(tfHost, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)))
            .addComponent(btnTest)
            .addComponent(progress, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 337, Short.MAX_VALUE)
            .addComponent(pnlModbusProtocolType, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          .addContainerGap())
    );
    // Vertical order: the six label/field rows on shared baselines, then the protocol box, the
    // test parameters, the test button, the progress bar and finally the info header, which takes
    // the extra height.
    pnlMainLayout.setVerticalGroup(
      pnlMainLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(pnlMainLayout.createSequentialGroup()
          .addGap(11, 11, 11)
          .addGroup(pnlMainLayout.createParallelGroup(Alignment.BASELINE)
            .addComponent(lbHost)
            .addComponent(tfHost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(pnlMainLayout.createParallelGroup(Alignment.BASELINE)
            .addComponent(lbPort)
            .addComponent(spPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(pnlMainLayout.createParallelGroup(Alignment.BASELINE)
            .addComponent(lbSlaveAddress)
            .addComponent(spSlaveAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(pnlMainLayout.createParallelGroup(Alignment.BASELINE)
            .addComponent(lbTimeOut)
            .addComponent(spTimeOut, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(pnlMainLayout.createParallelGroup(Alignment.BASELINE)
            .addComponent(lbMaxRetry)
            .addComponent(spMaxRetry, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(pnlMainLayout.createParallelGroup(Alignment.BASELINE)
            .addComponent(lbUpdateInterval)
            .addComponent(spUpdateInterval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(pnlModbusProtocolType, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(pnlConnTestParams, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(btnTest)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(progress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(jXHeader1, GroupLayout.DEFAULT_SIZE, 113, Short.MAX_VALUE))
    );

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addComponent(pnlMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addComponent(pnlMain, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
  }

  /**
   * Re-reads all texts for the current language. The first call installs the TestAction, which
   * sets the button's text, icon and mnemonic; later calls only update its text, so the button
   * keeps its enabled state.
   */
  public void updateLanguage()
  {
    if (btnTest.getAction() == null)
    {
      btnTest.setAction(new TestAction());
    }
    else
    {
      ((TestAction) btnTest.getAction()).updateLanguage();
    }
    // Each label and title is re-read from the resource bundle, so a language switch only needs
    // this method to be called again.
    lbHost.setText(ResourceTool.getResource("ModTCPConnectionPanel.Host"));
    lbSlaveAddress.setText(ResourceTool.getResource("ModTCPConnectionPanel.SlaveAddress"));
    lbTimeOut.setText(ResourceTool.getResource("ModTCPConnectionPanel.TimeOut"));
    lbMaxRetry.setText(ResourceTool.getResource("ModTCPConnectionPanel.MaxRetryCount"));
    lbUpdateInterval.setText(ResourceTool.getResource("ModTCPConnectionPanel.UpdateInterval"));
    lbPort.setText(ResourceTool.getResource("ModTCPConnectionPanel.PortNumber"));
    String l_Text = ResourceTool.getResource("ModTCPConnectionPanel.ModbusProtocolType");
    pnlModbusProtocolType.setBorder(BorderFactory.createTitledBorder(l_Text));
    rbModTCP.setText(ResourceTool.getResource("ModTCPConnectionPanel.ProtocolModTCP"));
    rbModbus.setText(ResourceTool.getResource("ModTCPConnectionPanel.ProtocolModbus"));
    g_ErrorTitle = ResourceTool.getResource("PASW.Error");
    pnlConnTestParams.updateLanguage();
    jXHeader1.setTitle(ResourceTool.getResource("PASW.Info"));
    // The header text is two hint resources joined by a line break.
    StringBuilder l_SB = new StringBuilder();
    l_SB.append(ResourceTool.getResource("GenericModbusTCPConnectionPanel.Hint1"));
    l_SB.append('\n');
    l_SB.append(ResourceTool.getResource("GenericModbusTCPConnectionPanel.Hint2"));
    jXHeader1.setDescription(l_SB.toString());

  }

  public String getTitle()
  {
    return "";
  }

  public DialogAction getOKAction() {return m_OKAction;}

  public DialogAction getCancelAction()
  {
    return null;
  }

  public String getHelpID()
  {
    return null;
  }

  public void setupConnectionType(IDevice aDevice)
  {
    // The connection is built from the current widget values and installed on the given device,
    // not on the one passed to the constructor.
    aDevice.setConnectionType(getConnection(aDevice));
  }

  private IConnectionTypeGenericModbusEthernet getConnection(IDevice aDevice)
  {
    IConnectionTypeGenericModbusEthernet l_Ret;
    // The device supplies the connection object, and every setting in it is overwritten with a
    // widget value. The cast assumes GenericModbusTCP yields an
    // IConnectionTypeGenericModbusEthernet.
    l_Ret = (IConnectionTypeGenericModbusEthernet)aDevice.getConnectionType(ConnectionTypes.GenericModbusTCP);
    l_Ret.setHostName(tfHost.getText());
    // The slave address is narrowed to short. The spinner's range 1–255 always fits.
    l_Ret.setSlaveAddress(((Integer)spSlaveAddress.getValue()).shortValue());
    // The int casts unbox the Integer values that the integer SpinnerNumberModels hold.
    l_Ret.setPortNumber((int)spPort.getValue());
    l_Ret.setModTCP(rbModTCP.isSelected());
    l_Ret.setTimeout((int)spTimeOut.getValue());
    l_Ret.setMaxRetryCount((int)spMaxRetry.getValue());
    l_Ret.setPreferredUpdateInterval((int)spUpdateInterval.getValue());
    // The test parameter panel applies its own settings last, on the same connection object.
    pnlConnTestParams.setupConnectionType(l_Ret);
    return l_Ret;
  }

  public void setConnectionType(IConnectionType aCon)
  {
    IConnectionTypeGenericModbusEthernet l_Con;

    // The caller must pass a generic Modbus Ethernet connection; any other type fails this cast
    // with ClassCastException.
    l_Con = (IConnectionTypeGenericModbusEthernet)aCon;
    // setText fires the host listener, so m_HostOK and the test button follow the loaded host.
    tfHost.setText(l_Con.getHostName());
    // Each spinner gets a new model whose current value is the stored one. SpinnerNumberModel
    // throws IllegalArgumentException when that value lies outside its bounds, e.g. a stored
    // update interval of 100 against the minimum 200.
    spSlaveAddress.setModel(new SpinnerNumberModel(l_Con.getSlaveAddress(), 1, 255, 1));
    spPort.setModel(new SpinnerNumberModel(l_Con.getPortNumber(), 1, 65535, 1));
    // Both buttons are set explicitly. setSelected fires no action event, so the stored port is
    // kept and not reset to 502 or 8000.
    rbModTCP.setSelected(l_Con.isModTCP());
    rbModbus.setSelected(!l_Con.isModTCP());
    // A timeout of 0 is allowed, while the retry count must be at least 1.
    spTimeOut.setModel(new SpinnerNumberModel(l_Con.getTimeout(), 0, Integer.MAX_VALUE, 1));
    spMaxRetry.setModel(new SpinnerNumberModel(l_Con.getMaxRetryCount(), 1, Integer.MAX_VALUE, 1));
    spUpdateInterval.setModel(new SpinnerNumberModel(l_Con.getPreferredUpdateInterval(), 200, 10000, 50));
    pnlConnTestParams.setConnectionType(aCon);
  }
}
