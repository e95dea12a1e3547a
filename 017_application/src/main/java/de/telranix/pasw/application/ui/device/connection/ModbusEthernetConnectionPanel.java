/*
 * Builds the Modbus Ethernet connection form, copies a stored connection into its widgets and
 * writes widget values back into the device's ModbusTCP connection object. setConnectionType fills
 * the form and getConnection reads it. Both setupConnectionType and the Test action go through
 * getConnection, so Test also leaves the form's connection set on the device. Test resolves the
 * host and queries system information on a background thread, posting the progress reset and its
 * error dialogs back to the Swing event thread. The static error title is shared by all instances
 * and refreshed by updateLanguage, which the constructor calls.
 */
package de.telranix.pasw.application.ui.device.connection;

import de.telranix.pasw.application.tools.DeviceInfoTool;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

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
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

/**
 * Form for a Modbus Ethernet connection of one device: host, port, slave address, timeout, retries
 * and protocol variant (Modbus TCP or Modbus RTU over TCP). OK only accepts a host with
 * non-whitespace text; Test applies the form to the device and shows the device information.
 */
public class ModbusEthernetConnectionPanel extends JPanel implements ITelranixPanel, IConnectionPanel
{
  /**
   * Accepts the form only when the host field has text other than whitespace, so a host of "   "
   * counts as empty; otherwise it passes false to closeDialog and then reports the missing host.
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
      if( !tfHost.getText().trim().isEmpty() ) {
        closeDialog(true);
      }
      else {
        // closeDialog(false) runs before the message box, which is parented to this panel and
        // titled with the shared g_ErrorTitle.
        closeDialog(false);
        String l_Text = ResourceTool.getResource("TCPConnectionPanel.HostNotGiven");
        JOptionPane.showMessageDialog(ModbusEthernetConnectionPanel.this, l_Text, g_ErrorTitle, JOptionPane.ERROR_MESSAGE);
      }
    }

    public void updateLanguage()
    {
      putValue(NAME, ResourceTool.getResource("PASW.OK"));
    }
  }

  /**
   * Tests the entered connection without blocking the Swing event thread; the button stays
   * disabled until the worker thread finishes, whatever the outcome.
   */
  private class TestAction extends TelranixAction
  {
    public TestAction()
    {
      URL l_Url = this.getClass().getResource("/de/telranix/pasw/application/images/icon_ping.png");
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
      // The host is read once here on the event thread, so the progress text, the thread name and
      // the name resolution all use the same value.
      final String l_Host = tfHost.getText();
      btnTest.setEnabled(false);
      progress.setString(l_Host);
      progress.setVisible(true);
      progress.setIndeterminate(true);
      Runnable l_Runnable = new Runnable()
      {
        @Override
        public void run()
        {
          try {
            // Resolving first makes an unknown host fail with UnknownHostException before the
            // device's connection is touched; the resolved address itself is discarded.
            InetAddress.getByName(l_Host);
            IConnectionTypeModbusEthernet l_TCP = getConnection(m_Device);
            try {
              // From here on the device uses the form's connection even after the thread ends; the
              // finally below only closes it.
              m_Device.setConnectionType(l_TCP);
              ISystemInfoService l_SystemInfoService = m_Device.getService(ISystemInfoService.class);
              // A device without a system info service gets no dialog and no error message, but
              // its connection is still set and closed.
              if( l_SystemInfoService != null ) {
                try {
                  l_SystemInfoService.reset();
                  DeviceInfoTool.showDeviceInfo(ModbusEthernetConnectionPanel.this, l_SystemInfoService);
                }
                finally {
                  // closeService runs even when reset or the info display throws, and l_TCP.close
                  // runs after it.
                  l_SystemInfoService.closeService();
                }
              }
            }
            finally {
              l_TCP.close();
            }
          }
          catch( UnknownHostException e ) {
            // UnknownHostException is a subclass of IOException, so this catch must stay first;
            // Java rejects a subclass catch placed after its superclass.
            showErrorLater(ResourceTool.getResource("TCPConnectionPanel.UnknownHost"));
          }
          catch( IOException e ) {
            StringBuilder l_Text = new StringBuilder(ResourceTool.getResource("ModTCPConnectionPanel.TestNotOK"));
            // The exception message is added on its own line only when it is non-null and
            // non-empty, e.g. "Connection refused" gives the test-failed text, a newline, then
            // that message.
            if( (e.getMessage() != null) && (!e.getMessage().isEmpty()) ) {
              l_Text.append('\n').append(e.getMessage());
            }
            showErrorLater(l_Text.toString());
          }
          finally {
            // Runs after success, after either caught error and after any uncaught exception, so
            // the progress bar is hidden and the button re-enabled in every case.
            SwingUtilities.invokeLater(new Runnable()
            {
              @Override
              public void run()
              {
                progress.setVisible(false);
                progress.setString("");
                btnTest.setEnabled(true);
              }
            });
          }
        }
      };
      new Thread(l_Runnable, "ConnectionTest" + l_Host).start();
    }

    /**
     * Called from the worker thread, so the error dialog is queued on the event thread instead of
     * shown directly.
     */
    private void showErrorLater(final String aText)
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        @Override
        public void run()
        {
          JOptionPane.showMessageDialog(ModbusEthernetConnectionPanel.this, aText, g_ErrorTitle, JOptionPane.ERROR_MESSAGE);
        }
      });
    }
  }

  /**
   * Static, so all panels share one title; the latest updateLanguage call on any instance sets it,
   * and it stays empty until the first one.
   */
  private static String g_ErrorTitle = "";
  /**
   * Created during field initialisation, before the constructor body runs, and sets its own label
   * there.
   */
  private final DialogAction m_OKAction = new OKAction();
  /**
   * Device whose connection type the Test action replaces.
   */
  private final IDevice m_Device;
  private final JButton btnTest = new JButton();
  private final JLabel lbHost = new JLabel();
  private final JLabel lbMaxRetry = new JLabel();
  private final JLabel lbPort = new JLabel();
  private final JLabel lbSlaveAddress = new JLabel();
  private final JLabel lbTimeOut = new JLabel();
  private final JPanel pnlModbusProtocolType = new JPanel();
  private final JProgressBar progress = new JProgressBar();
  private final JRadioButton rbModTCP = new JRadioButton();
  private final JRadioButton rbModbus = new JRadioButton();
  private final JSpinner spMaxRetry = new JSpinner();
  private final JSpinner spPort = new JSpinner();
  private final JSpinner spSlaveAddress = new JSpinner();
  private final JSpinner spTimeOut = new JSpinner();
  private final JTextField tfHost = new JTextField();

  public ModbusEthernetConnectionPanel(IDevice aDevice)
  {
    m_Device = aDevice;
    initComponents();
    // updateLanguage creates the Test action on its first call, so the button has no action until
    // this line; it also sets g_ErrorTitle.
    updateLanguage();
    progress.setVisible(false);
    // Ranges: port 1 to 65535 starting at 502, slave address 1 to 255 starting at 1, timeout from
    // 0, retries from 1. setConnectionType later replaces all four models with stored values.
    spPort.setModel(new SpinnerNumberModel(502, 1, 65535, 1));
    spSlaveAddress.setModel(new SpinnerNumberModel(1, 1, 255, 1));
    spTimeOut.setModel(new SpinnerNumberModel(IConnectionTypeModbusEthernet.DEFAULT_TIMEOUT, 0, Integer.MAX_VALUE, 1));
    spMaxRetry.setModel(new SpinnerNumberModel(IConnectionTypeModbusEthernet.DEFAULT_MAX_RETRYNUMBER, 1, Integer.MAX_VALUE, 1));
    // Matches the port default of 502.
    rbModTCP.setSelected(true);
    // Each protocol has its usual port: 502 for Modbus TCP, 8000 for Modbus RTU over TCP.
    rbModTCP.addActionListener(e -> spPort.setModel(new SpinnerNumberModel(502, 1, 65535, 1)));
    // Each click on either button, even on the one already selected, installs a new model and
    // discards any port typed before; setSelected in setConnectionType fires no action event, so
    // stored ports survive.
    rbModbus.addActionListener(e -> spPort.setModel(new SpinnerNumberModel(8000, 1, 65535, 1)));
  }

  private void initComponents()
  {
    // The group lets only one protocol be selected at a time.
    ButtonGroup buttonGroup = new ButtonGroup();
    buttonGroup.add(rbModTCP);
    buttonGroup.add(rbModbus);
    // Lets the bar show the host string that the Test action sets.
    progress.setStringPainted(true);

    GroupLayout protocolLayout = new GroupLayout(pnlModbusProtocolType);
    pnlModbusProtocolType.setLayout(protocolLayout);
    protocolLayout.setHorizontalGroup(protocolLayout.createParallelGroup(Alignment.LEADING)
      .addComponent(rbModTCP).addComponent(rbModbus));
    protocolLayout.setVerticalGroup(protocolLayout.createSequentialGroup()
      .addComponent(rbModTCP).addComponent(rbModbus));

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setAutoCreateGaps(true);
    layout.setAutoCreateContainerGaps(true);
    // Labels and inputs form two columns; the host field prefers 270 pixels and the progress bar
    // 337, and both may grow without limit.
    layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(Alignment.LEADING)
          .addComponent(lbHost).addComponent(lbPort).addComponent(lbSlaveAddress)
          .addComponent(lbTimeOut).addComponent(lbMaxRetry))
        .addGroup(layout.createParallelGroup(Alignment.LEADING)
          .addComponent(tfHost, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
          .addComponent(spPort).addComponent(spSlaveAddress).addComponent(spTimeOut).addComponent(spMaxRetry)))
      .addComponent(pnlModbusProtocolType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(btnTest)
      .addComponent(progress, GroupLayout.DEFAULT_SIZE, 337, Short.MAX_VALUE));
    // Each label shares a baseline row with its input, and the inputs keep their preferred height.
    layout.setVerticalGroup(layout.createSequentialGroup()
      .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(lbHost)
        .addComponent(tfHost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(lbPort)
        .addComponent(spPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(lbSlaveAddress)
        .addComponent(spSlaveAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(lbTimeOut)
        .addComponent(spTimeOut, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(lbMaxRetry)
        .addComponent(spMaxRetry, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addComponent(pnlModbusProtocolType)
      .addComponent(btnTest)
      .addComponent(progress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
  }

  @Override
  public void updateLanguage()
  {
    // The button's action is only set here, so the first call creates the TestAction and later
    // calls just relabel it.
    if (btnTest.getAction() == null)
    {
      btnTest.setAction(new TestAction());
    }
    else
    {
      ((TestAction) btnTest.getAction()).updateLanguage();
    }
    lbHost.setText(ResourceTool.getResource("ModTCPConnectionPanel.Host"));
    lbPort.setText(ResourceTool.getResource("ModTCPConnectionPanel.PortNumber"));
    lbSlaveAddress.setText(ResourceTool.getResource("ModTCPConnectionPanel.SlaveAddress"));
    lbTimeOut.setText(ResourceTool.getResource("ModTCPConnectionPanel.TimeOut"));
    lbMaxRetry.setText(ResourceTool.getResource("ModTCPConnectionPanel.MaxRetryCount"));
    pnlModbusProtocolType.setBorder(BorderFactory.createTitledBorder(ResourceTool.getResource("ModTCPConnectionPanel.ModbusProtocolType")));
    rbModTCP.setText(ResourceTool.getResource("ModTCPConnectionPanel.ProtocolModTCP"));
    rbModbus.setText(ResourceTool.getResource("ModTCPConnectionPanel.ProtocolModbus"));
    g_ErrorTitle = ResourceTool.getResource("PASW.Error");
  }

  @Override
  public String getTitle()
  {
    return "";
  }

  @Override
  public DialogAction getOKAction()
  {
    return m_OKAction;
  }

  public DialogAction getCancelAction()
  {
    return null;
  }

  public String getHelpID()
  {
    return null;
  }

  /**
   * Writes the form values into the device's connection and makes the device use it.
   */
  @Override
  public void setupConnectionType(IDevice aDevice)
  {
    // Unlike Test and OK, this applies the host as typed, with no empty check and no name
    // resolution.
    aDevice.setConnectionType(getConnection(aDevice));
  }

  /**
   * The form values are written into the ModbusTCP connection object the device returns.
   */
  private IConnectionTypeModbusEthernet getConnection(IDevice aDevice)
  {
    // The cast requires the device to return an IConnectionTypeModbusEthernet for
    // ConnectionTypes.ModbusTCP, which holds both protocol variants.
    IConnectionTypeModbusEthernet l_Ret = (IConnectionTypeModbusEthernet) aDevice.getConnectionType(ConnectionTypes.ModbusTCP);
    l_Ret.setHostName(tfHost.getText());
    // The (int) cast on the Object value unboxes the spinner's Integer.
    l_Ret.setPortNumber((int) spPort.getValue());
    // Values 1 to 255 fit a short unchanged, e.g. 247 stays 247.
    l_Ret.setSlaveAddress(((Integer) spSlaveAddress.getValue()).shortValue());
    l_Ret.setTimeout((int) spTimeOut.getValue());
    l_Ret.setMaxRetryCount((int) spMaxRetry.getValue());
    // true selects Modbus TCP, false Modbus RTU over TCP.
    l_Ret.setModTCP(rbModTCP.isSelected());
    return l_Ret;
  }

  /**
   * Fills the form from a stored connection.
   */
  @Override
  public void setConnectionType(IConnectionType aCon)
  {
    // Throws ClassCastException when given any other connection type.
    IConnectionTypeModbusEthernet l_Con = (IConnectionTypeModbusEthernet) aCon;
    tfHost.setText(l_Con.getHostName());
    // SpinnerNumberModel throws IllegalArgumentException when a stored value lies outside its
    // range, e.g. port 0 or slave address 0.
    spPort.setModel(new SpinnerNumberModel(l_Con.getPortNumber(), 1, 65535, 1));
    spSlaveAddress.setModel(new SpinnerNumberModel(l_Con.getSlaveAddress(), 1, 255, 1));
    spTimeOut.setModel(new SpinnerNumberModel(l_Con.getTimeout(), 0, Integer.MAX_VALUE, 1));
    spMaxRetry.setModel(new SpinnerNumberModel(l_Con.getMaxRetryCount(), 1, Integer.MAX_VALUE, 1));
    rbModTCP.setSelected(l_Con.isModTCP());
    rbModbus.setSelected(!l_Con.isModTCP());
  }
}
