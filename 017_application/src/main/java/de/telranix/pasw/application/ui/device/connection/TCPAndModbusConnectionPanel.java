/*
 * Builds a Swing panel for editing a device connection that combines a host name, a Telnet port
 * and timeout, and a Modbus TCP port, slave address, retry count and timeout. setConnectionType
 * loads an existing connection into the fields, and getConnection, reached through
 * setupConnectionType or the test button, writes the fields back into the device's TCPAndModbus
 * connection object. A document listener on the host field keeps the test action enabled only
 * while the host text is not blank. The test action resolves the host and queries system
 * information on a background thread, then hands dialogs and the progress bar reset back to the
 * Swing event thread through SwingUtilities.invokeLater.
 */
package de.telranix.pasw.application.ui.device.connection;

import de.telranix.pasw.application.tools.DeviceInfoTool;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.connectiontype.IConnectionTypeTCPAndModbus;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TCPAndModbusConnectionPanel extends JPanel implements ITelranixPanel,IConnectionPanel
  {
  /**
   * Created during field initialization, before the constructor body runs; its constructor only
   * reads a resource string, so it needs no components yet.
   */
  private final DialogAction m_OKAction = new OKAction();
  private final IDevice m_Device;

  /**
   * Assigned in the constructor before updateLanguage is called, so the null check in
   * updateLanguage passes during construction.
   */
  private final TestAction m_TestAction;
  /**
   * Static, so every instance shares one title; each updateLanguage call overwrites it, and both
   * the test and OK error dialogs read it.
   */
  private static String g_ErrorTitle = "";
   /**
    * Tracks whether the host field holds non-whitespace text; checkValue in the document listener
    * keeps it current.
    */
   private boolean m_HostOK;

  /**
   * The order matters: components must exist before the action, texts and listener are attached,
   * and the listener must be attached before the host text is cleared so the clear reaches it.
   */
  public TCPAndModbusConnectionPanel( final IDevice device )
    {
    m_Device = device;
    initComponents();
    // The bar stays hidden until a test starts and is hidden again when the test thread finishes.
    progress.setVisible(false);
    m_TestAction = new TestAction();    
    // Must come before the listener is added, because checkValue calls btnTest.getAction() and
    // would get null without it.
    btnTest.setAction(m_TestAction);
    updateLanguage();
    tfHost.getDocument().addDocumentListener(new tfHostChanchedListener());
    // Replacing the initial non-empty text fires a document event, so checkValue runs once here
    // and disables the test action.
    tfHost.setText("");
    m_HostOK = false;
    // Modbus TCP port defaults to 502 within 1..65535; setConnectionType later replaces this model
    // with one built from the stored connection.
    final SpinnerNumberModel spModbusIpPortModel = new SpinnerNumberModel(502, 1, 65535, 1);
    spModbusTCPPort.setModel(spModbusIpPortModel);
    // Slave address defaults to 1 within 1..255.
    final SpinnerNumberModel spModbusSlaveAddressModel = new SpinnerNumberModel(1, 1, 255, 1);
    spSlaveAddress.setModel(spModbusSlaveAddressModel);
    // m_HostOK was just set to false, so this takes the disabling branch, matching what checkValue
    // already did.
    if(m_HostOK)
      btnTest.getAction().setEnabled(true);
    else
      btnTest.getAction().setEnabled(false);
    }

  /**
   * Creates every component and lays them out with nested GroupLayouts: the host row, the Telnet
   * box and the Modbus box, followed by the test button and progress bar stacked below. The label,
   * button and border texts set here are overwritten by updateLanguage, which the constructor
   * calls afterwards.
   */
  private void initComponents()
    {
    btnTest = new javax.swing.JButton();
    pnlModbus = new javax.swing.JPanel();
    lbModbusTCPPort = new javax.swing.JLabel();
    spModbusTCPPort = new javax.swing.JSpinner();
    lbSlaveAddress = new javax.swing.JLabel();
    spSlaveAddress = new javax.swing.JSpinner();
    lbMaxRetry = new javax.swing.JLabel();
    spMaxRetry = new javax.swing.JSpinner();
    lbModbusTimeOut = new javax.swing.JLabel();
    spModbusTimeOut = new javax.swing.JSpinner();
    // Kept as a local because no other method refers to the host row container.
    javax.swing.JPanel pnlHost = new javax.swing.JPanel();
    lbHost = new javax.swing.JLabel();
    tfHost = new javax.swing.JTextField();
    pnlTelnet = new javax.swing.JPanel();
    lbTelnetPort = new javax.swing.JLabel();
    spTelnetPort = new javax.swing.JSpinner();
    lbTelnetTimeOut = new javax.swing.JLabel();
    spTelnetTimeOut = new javax.swing.JSpinner();
    progress = new javax.swing.JProgressBar();

    btnTest.setText("fadsfsdf");

    pnlModbus.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

    lbModbusTCPPort.setText("dfgdfgdfgd");

    lbSlaveAddress.setText("jLabel2");

    lbMaxRetry.setText("aaaa");

    lbModbusTimeOut.setText("jLabel1");

    javax.swing.GroupLayout pnlModbusLayout = new javax.swing.GroupLayout(pnlModbus);
    pnlModbus.setLayout(pnlModbusLayout);
    // Two columns, labels then spinners; each spinner prefers 299 pixels but may stretch up to
    // Short.MAX_VALUE, so spinners take up any extra width.
    pnlModbusLayout.setHorizontalGroup(
      pnlModbusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(pnlModbusLayout.createSequentialGroup()
        .addGroup(pnlModbusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(lbModbusTCPPort)
          .addComponent(lbMaxRetry)
          .addComponent(lbSlaveAddress)
          .addComponent(lbModbusTimeOut))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(pnlModbusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(spModbusTCPPort, javax.swing.GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE)
          .addComponent(spSlaveAddress, javax.swing.GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE)
          .addComponent(spMaxRetry, javax.swing.GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE)
          .addComponent(spModbusTimeOut, javax.swing.GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE))
        .addContainerGap())
    );
    // Each label sits on the same baseline as its spinner, one row per setting, with
    // related-component gaps between rows.
    pnlModbusLayout.setVerticalGroup(
      pnlModbusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(pnlModbusLayout.createSequentialGroup()
        .addGroup(pnlModbusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbModbusTCPPort)
          .addComponent(spModbusTCPPort, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(pnlModbusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbSlaveAddress)
          .addComponent(spSlaveAddress, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(pnlModbusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbMaxRetry)
          .addComponent(spMaxRetry, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(pnlModbusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbModbusTimeOut)
          .addComponent(spModbusTimeOut, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
    );

    lbHost.setText("dfh");

    tfHost.setText("jTextField1");

    javax.swing.GroupLayout pnlHostLayout = new javax.swing.GroupLayout(pnlHost);
    pnlHost.setLayout(pnlHostLayout);
    pnlHostLayout.setHorizontalGroup(
      pnlHostLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(pnlHostLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(lbHost)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(tfHost, javax.swing.GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE)
        .addContainerGap())
    );
    pnlHostLayout.setVerticalGroup(
      pnlHostLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(pnlHostLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(pnlHostLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbHost)
          .addComponent(tfHost, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    pnlTelnet.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

    lbTelnetPort.setText("jLabel1");

    lbTelnetTimeOut.setText("jLabel1");

    javax.swing.GroupLayout pnlTelnetLayout = new javax.swing.GroupLayout(pnlTelnet);
    pnlTelnet.setLayout(pnlTelnetLayout);
    pnlTelnetLayout.setHorizontalGroup(
      pnlTelnetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(pnlTelnetLayout.createSequentialGroup()
        .addGroup(pnlTelnetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(lbTelnetPort)
          .addComponent(lbTelnetTimeOut))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(pnlTelnetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(spTelnetTimeOut, javax.swing.GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE)
          .addComponent(spTelnetPort, javax.swing.GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE))
        .addContainerGap())
    );
    pnlTelnetLayout.setVerticalGroup(
      pnlTelnetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(pnlTelnetLayout.createSequentialGroup()
        .addGroup(pnlTelnetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbTelnetPort)
          .addComponent(spTelnetPort, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(pnlTelnetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbTelnetTimeOut)
          .addComponent(spTelnetTimeOut, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
    );

    // The test action writes the host name into the bar, which shows only because string painting
    // is on.
    progress.setStringPainted(true);

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    // All sections share one leading column that stretches to the panel width; the button and
    // progress bar align to the trailing edge.
    layout.setHorizontalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(Alignment.LEADING)
          .addComponent(pnlHost,GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(pnlTelnet, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(pnlModbus, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(btnTest, Alignment.TRAILING)
          .addComponent(progress,Alignment.TRAILING,GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE))
        .addContainerGap())
    );
    // A fixed 4 pixel top gap, sections in a fixed order, and a trailing container gap that soaks
    // up any extra height.
    layout.setVerticalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGap(4,4,4)
        .addComponent(pnlHost,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(pnlTelnet, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(pnlModbus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.RELATED)        
        .addComponent(btnTest)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(progress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    }

  @Override
  public void updateLanguage()
    {
    // Skipped when the test action does not exist yet.
    if(m_TestAction!=null)
      m_TestAction.updateLanguage();
    // Refreshed here so error dialogs opened after a language change use the new title.
    g_ErrorTitle = ResourceTool.getResource("PASW.Error");

    lbHost.setText(ResourceTool.getResource("TCPTelnetModbusConnectionPanel.Host"));

    String s_Telnet = ResourceTool.getResource("TCPTelnetModbusConnectionPanel.TelnetPanel");
    // A fresh TitledBorder is built each time, since the title is swapped by replacing the whole
    // border.
    TitledBorder tb = BorderFactory.createTitledBorder(s_Telnet);
    pnlTelnet.setBorder(tb);
    s_Telnet = ResourceTool.getResource("TCPTelnetModbusConnectionPanel.TelnetIPPort");
    lbTelnetPort.setText(s_Telnet);
    s_Telnet = ResourceTool.getResource("TCPTelnetModbusConnectionPanel.TelnetTimeOut");
    lbTelnetTimeOut.setText(s_Telnet);

    s_Telnet = ResourceTool.getResource("TCPTelnetModbusConnectionPanel.ModbusPanel");
    tb = BorderFactory.createTitledBorder(s_Telnet);
    pnlModbus.setBorder(tb);
    s_Telnet = ResourceTool.getResource("TCPTelnetModbusConnectionPanel.SlaveAddress");
    lbSlaveAddress .setText(s_Telnet);
    s_Telnet = ResourceTool.getResource("TCPTelnetModbusConnectionPanel.MaxRetryCount");
    lbMaxRetry .setText(s_Telnet);
    s_Telnet = ResourceTool.getResource("TCPTelnetModbusConnectionPanel.ModbusTCPPort");
    lbModbusTCPPort.setText(s_Telnet);
    s_Telnet = ResourceTool.getResource("TCPTelnetModbusConnectionPanel.ModbusTimeOut");
    lbModbusTimeOut.setText(s_Telnet);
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
   * Stores on the device the connection object filled from the current field values.
   */
  @Override
  public void setupConnectionType(final IDevice device)
    {
    device.setConnectionType( getConnection(device) );
    }

  /**
   * Asks the device for its TCPAndModbus connection and writes every field into it. The cast
   * throws ClassCastException if the device returns a different type. Spinner values are cast to
   * Integer because the models are built from int arguments. The slave address model is limited to
   * 1..255, so shortValue never truncates: 255 becomes the short 255.
   */
  private IConnectionTypeTCPAndModbus getConnection(final IDevice device)
    {
    IConnectionTypeTCPAndModbus retval = null;
    retval = (IConnectionTypeTCPAndModbus)device.getConnectionType(ConnectionTypes.TCPAndModbus);
    retval.setHostName(tfHost.getText());
    retval.setTelnetIpPort((Integer) spTelnetPort.getValue());
    retval.setTelnetTimeout((Integer) spTelnetTimeOut.getValue());
    retval.setSlaveAddress(((Integer) spSlaveAddress.getValue()).shortValue());
    retval.setPortNumber((Integer)spModbusTCPPort.getValue());
    retval.setTimeout((Integer) spModbusTimeOut.getValue());
    retval.setMaxRetryCount((Integer) spMaxRetry.getValue());
    return retval;
    }

  /**
   * Loads a stored connection into the fields, giving each spinner a new model whose current value
   * comes from the connection. SpinnerNumberModel throws IllegalArgumentException when that value
   * lies outside min..max, so a stored Telnet port of 0 or a retry count of 0 would fail here;
   * both timeouts accept 0 up to Integer.MAX_VALUE.
   */
  @Override
  public void setConnectionType(final IConnectionType connection)
    {
    final IConnectionTypeTCPAndModbus connectionTypeTCPAndModbus = (IConnectionTypeTCPAndModbus)connection;
    // Setting the host text fires the document listener, which updates the test action's enabled
    // state to match.
    tfHost.setText(connectionTypeTCPAndModbus.getHostName());
    final SpinnerNumberModel spModbusTelnetIpPortModel = new SpinnerNumberModel(connectionTypeTCPAndModbus.getTelnetIpPort(), 1, 65535, 1);
    spTelnetPort.setModel(spModbusTelnetIpPortModel);
    final SpinnerNumberModel spModbusTelnetTimeOutModel = new SpinnerNumberModel(connectionTypeTCPAndModbus.getTelnetTimeout(), 0, Integer.MAX_VALUE, 1);
    spTelnetTimeOut.setModel(spModbusTelnetTimeOutModel);    
    final SpinnerNumberModel spModbusTimeOutModel = new SpinnerNumberModel(connectionTypeTCPAndModbus.getTimeout(), 0, Integer.MAX_VALUE ,1);
    spModbusTimeOut.setModel(spModbusTimeOutModel);
    final SpinnerNumberModel spModbusSlaveAddressModel = new SpinnerNumberModel(connectionTypeTCPAndModbus.getSlaveAddress(), 1, 255,1);
    spSlaveAddress.setModel(spModbusSlaveAddressModel);
    final SpinnerNumberModel spModbusTCPIpPortModel = new SpinnerNumberModel(connectionTypeTCPAndModbus.getPortNumber(), 1, 65535, 1);
    spModbusTCPPort.setModel(spModbusTCPIpPortModel);
    final SpinnerNumberModel spModbusMaxRetryModel = new SpinnerNumberModel(connectionTypeTCPAndModbus.getMaxRetryCount(), 1, Integer.MAX_VALUE, 1);
    spMaxRetry.setModel(spModbusMaxRetryModel);
    }
  
  
  /**
   * Every kind of document change leads to the same recomputation, so insert, remove and attribute
   * events all keep the test action in step with the text.
   */
  private class tfHostChanchedListener implements DocumentListener
    {

    @Override
    public void insertUpdate(final DocumentEvent de)
      {
      checkValue();
      }

    @Override
    public void removeUpdate(final DocumentEvent de)
      {
      checkValue();
      }

    @Override
    public void changedUpdate(final DocumentEvent de)
      {
      checkValue();
      }
      
    private void checkValue()
      {
      // Trimming makes whitespace count as empty: "  " trims to "", so the host is not OK and the
      // test action is disabled.
      m_HostOK = !tfHost.getText().trim().isEmpty();
      btnTest.getAction().setEnabled(m_HostOK);
      }
    }

  /**
   * Runs a connectivity test with the current field values and shows the device's system
   * information, or an error dialog if the test fails.
   */
  private class TestAction extends TelranixAction
    {
    public TestAction()
      {
      // The icon is loaded from the classpath; the mnemonic is VK_A, and the name comes from
      // updateLanguage.
      final URL iconUrl = getClass().getResource("/de/telranix/pasw/application/images/icon_ping.png");
      putValue(MNEMONIC_KEY, KeyEvent.VK_A );
      updateLanguage();
      this.putValue(TelranixAction.SMALL_ICON,new ImageIcon(iconUrl));
      }
    
      @Override
    public void updateLanguage()
      {
      putValue(NAME, ResourceTool.getResource("TCPTelnetModbusConnectionPanel.Test"));
      }

    /**
     * Disables the button and shows an indeterminate bar labelled with the host, then does all
     * network work on a new thread so this method returns at once.
     */
    @Override
    public void run()
      {
      // The host is captured once for resolution, the bar text and the thread name, while
      // getConnection reads tfHost again when building the connection.
      final String host = tfHost.getText();
      btnTest.setEnabled(false);
      progress.setString(host);
      progress.setVisible(true);
      progress.setIndeterminate(true);
      final Runnable r = new Runnable()
      {
      @Override
      public void run()
        {
        try
          {
          // The resolved address is discarded; the call only checks that the name resolves,
          // throwing UnknownHostException before any connection is set up.
          InetAddress.getByName(host);
          final IConnectionTypeTCPAndModbus conn = getConnection(m_Device);
          m_Device.setConnectionType(conn);
          // When the device offers no system info service, nothing is shown, but the outer finally
          // still closes the connection.
          final ISystemInfoService service = m_Device.getService(ISystemInfoService.class);
          try
            {
            if(service != null)
              {
              // Nested finally blocks make closeService run even if reset or showDeviceInfo
              // throws, and conn.close run after it on every path once the connection was built.
              try
                {
                service.reset();
                DeviceInfoTool.showDeviceInfo(TCPAndModbusConnectionPanel.this,service);
                }
              finally
                {
                service.closeService(); // close worker thread
                }
              }
            }
          finally
            {
            conn.close(); // close connection
            }
          }
        catch(final UnknownHostException uhe)
          {
          // UnknownHostException is a subclass of IOException, so this handler has to come before
          // the IOException one to give unresolvable names their own message.
          showErrorLater(ResourceTool.getResource("TCPConnectionPanel.UnknownHost"));
          }
        catch(final IOException ioe)
          {
          final String s = ResourceTool.getResource("TCPTelnetModbusConnectionPanel.TestNotOK");
          final StringBuilder Message = new StringBuilder(s);
          // The exception text is added on a new line only when it is non-null and non-empty, so
          // the dialog never ends with a blank line.
          if(ioe.getMessage()!=null && !ioe.getMessage().isEmpty())
            {
            Message.append('\n');
            Message.append(ioe.getMessage());
            }
          showErrorLater(Message.toString());
          }
        finally
          {
          // Runs on every outcome, including unchecked exceptions, and posts the reset to the
          // event thread so the bar is hidden and the button enabled again.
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

      // The thread name contains the host, for example host "plc1" gives "ConnectionTest" followed
      // by "plc1".
      final String threadName = "ConnectionTest" + host;

      final Thread t = new Thread(r,threadName);
      t.start();
      }

    /**
     * Called from the worker thread; the dialog is posted to the event thread instead of being
     * shown directly.
     */
    private void showErrorLater(final String s)
      {
      SwingUtilities.invokeLater(new Runnable()
      {
      @Override
      public void run()
        {
        JOptionPane.showMessageDialog(TCPAndModbusConnectionPanel.this,
                                                      s,
                                                      g_ErrorTitle,
                                                      JOptionPane.ERROR_MESSAGE);
        }
      });
      }
    }

  /**
   * Confirms the dialog only when a host is given; otherwise it reports the missing host in an
   * error dialog.
   */
  private class OKAction extends DialogAction
    {
    public OKAction()
      {
      updateLanguage();
      }
    
    public void run()
      {
      // Uses the same trimmed emptiness test as checkValue, so a host made only of spaces is
      // rejected.
      if(!tfHost.getText().trim().isEmpty())
        {
        closeDialog(true);
        }
      else
        {
        // closeDialog(false) is called before the error dialog is shown.
        closeDialog(false);
        final String s = ResourceTool.getResource("TCPConnectionPanel.HostNotGiven");
         JOptionPane.showMessageDialog(TCPAndModbusConnectionPanel.this,
                                                      s,
                                                      g_ErrorTitle,
                                                      JOptionPane.ERROR_MESSAGE);
        }
      }

    @Override
    public void updateLanguage()
      {
      putValue(NAME, ResourceTool.getResource("PASW.OK"));
      }

    }

  /**
   * Assigned in initComponents, which the constructor runs first; every other method assumes these
   * are non-null.
   */
  private javax.swing.JButton btnTest;
  private javax.swing.JLabel lbHost;
  private javax.swing.JLabel lbMaxRetry;
  private javax.swing.JLabel lbModbusTCPPort;
  private javax.swing.JLabel lbModbusTimeOut;
  private javax.swing.JLabel lbSlaveAddress;
  private javax.swing.JLabel lbTelnetPort;
  private javax.swing.JLabel lbTelnetTimeOut;
  private javax.swing.JPanel pnlModbus;
  private javax.swing.JPanel pnlTelnet;
  private javax.swing.JProgressBar progress;
  private javax.swing.JSpinner spMaxRetry;
  private javax.swing.JSpinner spModbusTCPPort;
  private javax.swing.JSpinner spModbusTimeOut;
  private javax.swing.JSpinner spSlaveAddress;
  private javax.swing.JSpinner spTelnetPort;
  private javax.swing.JSpinner spTelnetTimeOut;
  private javax.swing.JTextField tfHost;
  }
