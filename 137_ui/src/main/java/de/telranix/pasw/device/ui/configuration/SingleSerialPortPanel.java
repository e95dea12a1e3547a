/*
 * Swing panel that shows and edits the settings of one serial port held in a device configuration:
 * mode, baud rate, stop bits, parity, device ID and a Modbus master time-out. setComPort chooses
 * the port, and setConfiguration then binds each editor to that port's element, sets row
 * visibility and enabled state on the event dispatch thread, and attaches listeners to the
 * baud-rate and time-out elements. Those listeners refresh the enabled state and the time-out hint
 * when the elements change. close, or the next setConfiguration, detaches the listeners and clears
 * every editor. The port must be set before setConfiguration, because each lookup reads m_ComPort
 * at the moment it runs.
 */
package de.telranix.pasw.device.ui.configuration;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Optional;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class SingleSerialPortPanel extends javax.swing.JPanel implements IConfigurationSubPanel
{
  private static final long serialVersionUID = 1L;
  /**
   * Serial-port item of the bound configuration. It is null before binding, after closeIntern, and
   * when the configuration lacks such an item. Every refresh wraps it in an Optional, so a null
   * value leaves the dependent rows disabled.
   */
  private ISerialPortConfiguration m_SerialPortConfig = null;
  /**
   * Port key passed to every configuration lookup. It is kept across closeIntern, so one port
   * choice serves repeated setConfiguration calls.
   */
  private ISerialPortConfiguration.ComPort m_ComPort = null;
  /**
   * Kept so closeIntern can remove it from the same element it was added to; null while nothing is
   * attached.
   */
  private BaudRatePropChgLstnr m_BaudRatePropChgLstnr = null;
  private TimeOutPropChgLstnr m_TimeOutPropChgLstnr = null;


  /**
   * Only builds the widgets; no element is bound and no listener attached until setConfiguration
   * runs.
   */
  public SingleSerialPortPanel()
  {
    initComponents();
  }


  @Override
  public IConfigurationSubPanel createNewPanel(final IDevice dev, final IConfiguration config)
  {
    return null;
  }


  @Override
  public void reload()
  {
  }


  @Override
  public void commit()
  {
  }


  @Override
  public void close()
  {
    closeIntern();
  }


  /**
   * Listeners are detached before the configuration is dropped, so elements from a previous
   * binding stop calling back into this panel. Visibility and enabled flags are left as they are
   * until setConfigToPanel runs again.
   */
  private void closeIntern()
  {
    if (m_TimeOutPropChgLstnr != null)
    {
      m_TimeOutPropChgLstnr.detach();
      m_TimeOutPropChgLstnr = null;
    }
    if (m_BaudRatePropChgLstnr != null)
    {
      m_BaudRatePropChgLstnr.detach();
      m_BaudRatePropChgLstnr = null;
    }
    m_SerialPortConfig = null;
    // Passing null elements unbinds the editors; the setters below skip absent elements, so a row
    // the new port lacks stays unbound rather than showing the old port's value.
    seeComPortMode.setElement(null, null);
    seeComPortBaudRate.setElement(null, null);
    seeComPortStopBits.setElement(null, null);
    seeComPortParity.setElement(null, null);
    ieeDeviceID.setElement(null);
    ieeModbusMasterTimeOut.setElement(null);
  }


  /**
   * Answers false for any device and configuration, in line with createNewPanel returning null.
   */
  @Override
  public boolean willCreatePanel(final IDevice dev, final IConfiguration config)
  {
    return false;
  }


  /**
   * Only stores the key and rebinds nothing; the editors follow the new port after the next
   * setConfiguration.
   */
  public void setComPort(final ISerialPortConfiguration.ComPort comport)
  {
    m_ComPort = comport;
  }


  /**
   * Pushes the panel's flag down to the rows. The mode row follows the panel flag alone. The
   * baud-rate, stop-bits and parity rows also need their element to exist and report isEnabled.
   * Example: panel enabled but the stop-bits element disabled leaves the stop-bits label and
   * editor disabled. enableComponents asserts the event dispatch thread, so with assertions on
   * this must be called there.
   */
  @Override
  public void setEnabled(final boolean enabled)
  {
    super.setEnabled(enabled);
    seeComPortMode.setEnabled(enabled);
    lbComPortMode.setEnabled(enabled);
    final Optional<ISerialPortConfiguration> serPortCfgOpt = Optional.ofNullable(m_SerialPortConfig);
    enableComponents(lbComPortBaudRate, seeComPortBaudRate,
                     serPortCfgOpt.map(cfg -> cfg.getComPortBaudRate(m_ComPort)));
    enableComponents(lbComPortStopBits, seeComPortStopBits,
                     serPortCfgOpt.map(cfg -> cfg.getComPortStopBits(m_ComPort)));
    enableComponents(lbComPortParity, seeComPortParity,
                     serPortCfgOpt.map(cfg -> cfg.getComPortParitySetting(m_ComPort)));
    enableModbusTimeOutComponents();
  }


  /**
   * This method is called from within the constructor to initialize the form.
   */

  @SuppressWarnings("unchecked")
  private void initComponents()
  {

    // Every widget is created before any name, text or layout is applied, because the layout below
    // refers to all of them.
    lbComPortMode = new javax.swing.JLabel();
    lbComPortBaudRate = new javax.swing.JLabel();
    seeComPortMode = new de.telranix.pasw.configurationui.SetElementEditor();
    seeComPortBaudRate = new de.telranix.pasw.configurationui.SetElementEditor();
    lbDeviceID = new javax.swing.JLabel();
    ieeDeviceID = new de.telranix.pasw.configurationui.IntegerElementEditor();
    lbModbusMasterTimeOut = new javax.swing.JLabel();
    ieeModbusMasterTimeOut = new de.telranix.pasw.configurationui.IntegerElementEditor();
    lbModbusMasterTimeOutUnit = new javax.swing.JLabel();
    lbHintText = new de.telranix.pasw.ui.JMultilineLabel();
    lbModbusMasterTimeOutHint = new javax.swing.JLabel();
    lbComPortStopBits = new javax.swing.JLabel();
    seeComPortStopBits = new de.telranix.pasw.configurationui.SetElementEditor();
    lbComPortParity = new javax.swing.JLabel();
    seeComPortParity = new de.telranix.pasw.configurationui.SetElementEditor();

    setName("Form"); // NOI18N

    lbComPortMode.setText(org.openide.util.NbBundle.getMessage(SingleSerialPortPanel.class, "SingleComPortPanel.Mode")); // NOI18N
    lbComPortMode.setName("lbComPortMode"); // NOI18N

    lbComPortBaudRate.setText(org.openide.util.NbBundle.getMessage(SingleSerialPortPanel.class, "SingleComPortPanel.BaudRate")); // NOI18N
    lbComPortBaudRate.setName("lbComPortBaudRate"); // NOI18N

    seeComPortMode.setName("seeComPortMode"); // NOI18N

    seeComPortBaudRate.setName("seeComPortBaudRate"); // NOI18N

    lbDeviceID.setText(org.openide.util.NbBundle.getMessage(SingleSerialPortPanel.class, "SingleComPortPanel.DeviceID")); // NOI18N
    lbDeviceID.setName("lbDeviceID"); // NOI18N

    ieeDeviceID.setName("ieeDeviceID"); // NOI18N

    lbModbusMasterTimeOut.setText(org.openide.util.NbBundle.getMessage(SingleSerialPortPanel.class, "SingleComPortPanel.ModbusMasterTimeOut")); // NOI18N
    lbModbusMasterTimeOut.setName("lbModbusMasterTimeOut"); // NOI18N

    ieeModbusMasterTimeOut.setName("ieeModbusMasterTimeOut"); // NOI18N

    // Placeholder text; setConfigToPanel replaces it with the configured unit whenever the
    // time-out row is shown.
    lbModbusMasterTimeOutUnit.setText("jLabel2"); // NOI18N
    lbModbusMasterTimeOutUnit.setName("lbModbusMasterTimeOutUnit"); // NOI18N

    lbHintText.setName("lbHintText"); // NOI18N

    // Placeholder text; updateModbusMasterTimeOutHint overwrites it, with an empty string when the
    // element has no hint.
    lbModbusMasterTimeOutHint.setText("jLabel1"); // NOI18N
    lbModbusMasterTimeOutHint.setName("lbModbusMasterTimeOutHint"); // NOI18N

    lbComPortStopBits.setText(org.openide.util.NbBundle.getMessage(SingleSerialPortPanel.class, "SingleComPortPanel.StopBits")); // NOI18N
    lbComPortStopBits.setName("lbComPortStopBits"); // NOI18N

    seeComPortStopBits.setName("seeComPortStopBits"); // NOI18N

    lbComPortParity.setText(org.openide.util.NbBundle.getMessage(SingleSerialPortPanel.class, "SingleComPortPanel.Parity")); // NOI18N
    lbComPortParity.setName("lbComPortParity"); // NOI18N

    seeComPortParity.setName("seeComPortParity"); // NOI18N

    // Horizontally, the labels form one column and the editors a second, 18 pixels to the right
    // and stretching to full width. The time-out row instead holds a 272-pixel editor, the unit
    // label and a stretching hint label. lbHintText spans both columns underneath.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(lbComPortBaudRate)
              .addComponent(lbComPortMode)
              .addComponent(lbDeviceID)
              .addComponent(lbModbusMasterTimeOut)
              .addComponent(lbComPortStopBits)
              .addComponent(lbComPortParity))
            .addGap(18, 18, 18)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addGroup(layout.createSequentialGroup()
                .addComponent(ieeModbusMasterTimeOut, javax.swing.GroupLayout.PREFERRED_SIZE, 272, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbModbusMasterTimeOutUnit)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbModbusMasterTimeOutHint, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
              .addComponent(ieeDeviceID, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(seeComPortParity, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(seeComPortStopBits, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(seeComPortMode, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(seeComPortBaudRate, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
          .addComponent(lbHintText, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    // Vertically, the rows run mode, baud rate, stop bits, then parity after a fixed 4-pixel gap,
    // then device ID and time-out, each aligned on its baseline. The multiline hint is 44 pixels
    // high, and the trailing gap is at least 48 pixels and absorbs any extra height.
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbComPortMode)
          .addComponent(seeComPortMode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbComPortBaudRate)
          .addComponent(seeComPortBaudRate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbComPortStopBits)
          .addComponent(seeComPortStopBits, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(4, 4, 4)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(seeComPortParity, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(lbComPortParity))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbDeviceID)
          .addComponent(ieeDeviceID, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbModbusMasterTimeOut)
          .addComponent(lbModbusMasterTimeOutUnit)
          .addComponent(ieeModbusMasterTimeOut, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(lbModbusMasterTimeOutHint))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(lbHintText, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(48, Short.MAX_VALUE))
    );
  }


  @Override
  public void updateLanguage()
  {
  }


  public void setConfiguration(IConfiguration config)
  {
    // Clearing first means a null configuration, or one without a serial-port item, leaves the
    // panel fully unbound with no listener attached.
    closeIntern();
    if (config != null && config.hasConfigurationItem(ISerialPortConfiguration.class))
    {
      m_SerialPortConfig = config.getConfigurationItem(ISerialPortConfiguration.class);
      // Each editor receives its element together with the set of values offered for this port,
      // for example the supported baud rates.
      setSetElementEditor(seeComPortMode, m_SerialPortConfig.getComPortMode(m_ComPort),
                          m_SerialPortConfig.getComPortModes(m_ComPort));
      setSetElementEditor(seeComPortBaudRate, m_SerialPortConfig.getComPortBaudRate(m_ComPort),
                          m_SerialPortConfig.getComPortBaudRates(m_ComPort));
      setSetElementEditor(seeComPortStopBits, m_SerialPortConfig.getComPortStopBits(m_ComPort),
                          m_SerialPortConfig.getComPortStopBitsSupported(m_ComPort));
      setSetElementEditor(seeComPortParity, m_SerialPortConfig.getComPortParitySetting(m_ComPort),
                          m_SerialPortConfig.getComPortParitySupported(m_ComPort));
      // Integer editors take only the element; their allowed range, if any, comes from the editor
      // and element themselves.
      setIntegerElementEditor(ieeDeviceID, m_SerialPortConfig.getDeviceID(m_ComPort));
      setIntegerElementEditor(ieeModbusMasterTimeOut, m_SerialPortConfig.getModbusMasterTimeOut(m_ComPort));
      // Runs after all editors are bound. When called off the event dispatch thread it is queued
      // and reads m_SerialPortConfig only when it finally runs.
      setConfigToGUI();
      // Only the baud-rate and time-out elements are observed. The stop-bits, parity and device-ID
      // rows change state only through calls into this panel.
      final Element<ISerialPortConfiguration.ComPortBaudRate> baudRateEle = m_SerialPortConfig.getComPortBaudRate(m_ComPort);
      if (baudRateEle != null)
      {
        m_BaudRatePropChgLstnr = new BaudRatePropChgLstnr(baudRateEle);
        baudRateEle.addPropertyChangeListener(m_BaudRatePropChgLstnr);
      }
      final Element<Integer> timeOutEle = m_SerialPortConfig.getModbusMasterTimeOut(m_ComPort);
      if (timeOutEle != null)
      {
        m_TimeOutPropChgLstnr = new TimeOutPropChgLstnr(timeOutEle);
        timeOutEle.addPropertyChangeListener(m_TimeOutPropChgLstnr);
      }
    }
  }


  /**
   * A null element leaves the editor as closeIntern left it, bound to nothing.
   */
  private void setIntegerElementEditor(IntegerElementEditor edit, Element<Integer> ele)
  {
    if (ele != null)
    {
      edit.setElement(ele);
    }
  }


  /**
   * The shared type T makes the element, its selectable values and the editor agree, for example
   * ComPortParity for the parity row.
   */
  private <T> void setSetElementEditor(SetElementEditor<T> edit, Element<T> ele, Set<T> selectables)
  {
    if (ele != null)
    {
      edit.setElement(ele, selectables);
    }
  }


  private void setConfigToGUI()
  {
    // Runs at once on the event dispatch thread; otherwise the update is queued and this method
    // returns first.
    runInEDT(this::setConfigToPanel);
  }


  private void setConfigToPanel()
  {
    // The mode row's visibility is not touched here. The baud-rate row is always shown, and the
    // other optional rows are shown only when their element exists.
    assert SwingUtilities.isEventDispatchThread() : "EDT needed";
    final Optional<ISerialPortConfiguration> serPortCfgOpt = Optional.ofNullable(m_SerialPortConfig);
    // BaudRate
    lbComPortBaudRate.setVisible(true);
    seeComPortBaudRate.setVisible(true);
    // The baud-rate row also needs the element's own isEnabled. The stop-bits, parity and
    // device-ID rows below depend only on the element being present and the panel being enabled.
    enableComponents(lbComPortBaudRate, seeComPortBaudRate,
                     serPortCfgOpt.map(cfg -> cfg.getComPortBaudRate(m_ComPort)));
    // StopBits
    enableOptionalSetElementEdit(seeComPortStopBits, lbComPortStopBits,
                                 serPortCfgOpt.map(cfg -> cfg.getComPortStopBits(m_ComPort)));
    // Parity
    enableOptionalSetElementEdit(seeComPortParity, lbComPortParity,
                                 serPortCfgOpt.map(cfg -> cfg.getComPortParitySetting(m_ComPort)));
    // devid
    enableOptionalIntegerElementEdit(ieeDeviceID, lbDeviceID,
                                     serPortCfgOpt.map(cfg -> cfg.getDeviceID(m_ComPort)));
    
    
    // Holds only when a serial-port item is bound and this port has a time-out element. It drives
    // all four widgets of the time-out row together.
    final boolean hasTimeOut = serPortCfgOpt.map(cfg -> cfg.getModbusMasterTimeOut(m_ComPort))
                                            .filter(ele -> ele != null).isPresent();
    lbModbusMasterTimeOut.setVisible(hasTimeOut);
    ieeModbusMasterTimeOut.setVisible(hasTimeOut);
    lbModbusMasterTimeOutUnit.setVisible(hasTimeOut);
    lbModbusMasterTimeOutHint.setVisible(hasTimeOut);
    if (hasTimeOut)
    {
      // The unit is read only when the element exists; otherwise the row is hidden and keeps its
      // earlier text.
      lbModbusMasterTimeOutUnit.setText(m_SerialPortConfig.getModbusMasterTimeOutUnit(m_ComPort));
    }
    enableModbusTimeOutComponents();
    updateModbusMasterTimeOutHint();
    // A null or empty settings hint hides the multiline label. Its text is still set to an empty
    // string so no hint from a previous binding lingers.
    final Optional<String> hintOpt = serPortCfgOpt.map(cfg -> cfg.getSettingsHint(m_ComPort))
                                                  .filter(hint -> !Strings.isNullOrEmpty(hint));
    lbHintText.setVisible(hintOpt.isPresent());
    lbHintText.setText(hintOpt.orElse(""));
  }


  /**
   * The row is visible exactly when the element exists, and enabled only if the panel is also
   * enabled. Example: element present and panel disabled gives a visible but greyed row; element
   * absent gives a hidden, disabled row.
   */
  private <T> void enableOptionalSetElementEdit(final SetElementEditor<T> edit, final JLabel label, final Optional<Element<T>> eleOpt)
  {
    final boolean hasSetting = eleOpt.filter(ele -> ele != null).isPresent();
    label.setVisible(hasSetting);
    edit.setVisible(hasSetting);
    label.setEnabled(hasSetting && isEnabled());
    edit.setEnabled(hasSetting && isEnabled());
  }


  private void enableOptionalIntegerElementEdit(final IntegerElementEditor edit, final JLabel label, final Optional<Element<Integer>> eleOpt)
  {
    // An empty Optional, meaning no bound item or no element for the port, counts as no setting.
    final boolean hasSetting = eleOpt.filter(ele -> ele != null).isPresent();
    label.setVisible(hasSetting);
    edit.setVisible(hasSetting);
    label.setEnabled(hasSetting && isEnabled());
    edit.setEnabled(hasSetting && isEnabled());
  }


  /**
   * The row is enabled only when the panel is enabled and the element is present and reports
   * isEnabled. An empty Optional yields false, so unbound rows are disabled.
   */
  private <T> void enableComponents(final JLabel label, final JComponent edit, final Optional<Element<T>> eleOpt)
  {
    assert SwingUtilities.isEventDispatchThread() : "EDT needed";
    final boolean enabled = isEnabled() && eleOpt.map(this::isElementEnabled).orElse(false);
    label.setEnabled(enabled);
    edit.setEnabled(enabled);
  }


  /**
   * Refresh target for the baud-rate listener; it looks the element up again through the current
   * configuration and port.
   */
  private void enableBaudRateComponents()
  {
    enableComponents(lbComPortBaudRate, seeComPortBaudRate,
                     Optional.ofNullable(m_SerialPortConfig).map(cfg -> cfg.getComPortBaudRate(m_ComPort)));
  }


  /**
   * Wraps a non-empty element hint in parentheses, so a hint "max 5000" shows as "(max 5000)". A
   * missing item, element or empty hint clears the label.
   */
  private void updateModbusMasterTimeOutHint()
  {
    assert SwingUtilities.isEventDispatchThread() : "EDT needed";
    final Optional<String> hintText = Optional.ofNullable(m_SerialPortConfig)
                                              .map(cfg -> cfg.getModbusMasterTimeOut(m_ComPort))
                                              .map(Element::getHintText)
                                              .filter(text -> !Strings.isNullOrEmpty(text));
    lbModbusMasterTimeOutHint.setText(hintText.map(text -> String.format("(%s)", text)).orElse(""));
  }


  /**
   * The label, unit, hint and editor share one flag: panel enabled and time-out element present
   * and enabled.
   */
  private void enableModbusTimeOutComponents()
  {
    assert SwingUtilities.isEventDispatchThread() : "EDT needed";
    final boolean enbld = isEnabled() && Optional.ofNullable(m_SerialPortConfig)
                                                 .map(cfg -> cfg.getModbusMasterTimeOut(m_ComPort))
                                                 .map(this::isElementEnabled).orElse(false);
    lbModbusMasterTimeOut.setEnabled(enbld);
    lbModbusMasterTimeOutUnit.setEnabled(enbld);
    lbModbusMasterTimeOutHint.setEnabled(enbld);
    ieeModbusMasterTimeOut.setEnabled(enbld);
  }


  @Override
  public String getTitle()
  {
    // The title comes from the generated message bundle class rather than a literal.
    return Bundle.SingleComPortPanel_Title();
  }


  private boolean isElementEnabled(Element<?> ele)
  {
    // Treats a missing element as disabled, so callers need no separate null check.
    return Optional.ofNullable(ele).map(Element::isEnabled).orElse(false);
  }


  public DialogAction getOKAction()
  {
    return null;
  }


  public DialogAction getCancelAction()
  {
    return null;
  }


  public String getHelpID()
  {
    // Fixed help identifier for this panel, independent of the bound port.
    return "PASW.Config.SerialPort";
  }


  /**
   * Element events may arrive on any thread, so every GUI update goes through here. Callers on the
   * event dispatch thread see the change before this returns; others only after the queued
   * runnable runs.
   */
  private void runInEDT(final Runnable guiRunner)
  {
    if (SwingUtilities.isEventDispatchThread())
    {
      guiRunner.run();
    }
    else
    {
      SwingUtilities.invokeLater(guiRunner);
    }
  }


  /**
   * Keeps the element it listens to, so detach removes the listener from exactly that element even
   * after the panel has dropped its configuration.
   */
  private class BaudRatePropChgLstnr implements PropertyChangeListener
  {
    private final Element<ISerialPortConfiguration.ComPortBaudRate> m_BaudRateEle;


    private BaudRatePropChgLstnr(final Element<ISerialPortConfiguration.ComPortBaudRate> baudRateEle)
    {
      m_BaudRateEle = baudRateEle;
    }


    private void detach()
    {
      m_BaudRateEle.removePropertyChangeListener(this);
    }


    @Override
    public void propertyChange(final PropertyChangeEvent evt)
    {
      // Only property names ending in ":Enabled" trigger a refresh; value changes are handled by
      // the editor itself.
      if (evt.getPropertyName().endsWith(":Enabled"))
      {
        runInEDT(SingleSerialPortPanel.this::enableBaudRateComponents);
      }
    }
  }


  /**
   * Reacts to hint-text and enabled-state changes of the time-out element, each routed to the
   * matching refresh on the event dispatch thread.
   */
  private class TimeOutPropChgLstnr implements PropertyChangeListener
  {
    private final Element<Integer> m_TimeOutEle;


    private TimeOutPropChgLstnr(final Element<Integer> ele)
    {
      m_TimeOutEle = ele;
    }


    private void detach()
    {
      m_TimeOutEle.removePropertyChangeListener(this);
    }


    @Override
    public void propertyChange(final PropertyChangeEvent evt)
    {
      final String evtPropName = evt.getPropertyName();
      // The hint check comes first. A name ending in neither suffix, such as a value change, is
      // ignored.
      if (evtPropName.endsWith(":HintText"))
      {
        runInEDT(SingleSerialPortPanel.this::updateModbusMasterTimeOutHint);
      }
      else if (evtPropName.endsWith(":Enabled"))
      {
        runInEDT(SingleSerialPortPanel.this::enableModbusTimeOutComponents);
      }
    }
  }


  // Variables declaration
  private de.telranix.pasw.configurationui.IntegerElementEditor ieeDeviceID;
  /**
   * Bound by setConfiguration to the time-out element; its row is shown only when that element
   * exists.
   */
  private de.telranix.pasw.configurationui.IntegerElementEditor ieeModbusMasterTimeOut;
  private javax.swing.JLabel lbComPortBaudRate;
  private javax.swing.JLabel lbComPortMode;
  private javax.swing.JLabel lbComPortParity;
  private javax.swing.JLabel lbComPortStopBits;
  private javax.swing.JLabel lbDeviceID;
  private de.telranix.pasw.ui.JMultilineLabel lbHintText;
  private javax.swing.JLabel lbModbusMasterTimeOut;
  private javax.swing.JLabel lbModbusMasterTimeOutHint;
  private javax.swing.JLabel lbModbusMasterTimeOutUnit;
  /**
   * Editors are typed by the value each element carries, which lets setSetElementEditor check
   * element and selectable set against the editor at compile time.
   */
  private de.telranix.pasw.configurationui.SetElementEditor<de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate> seeComPortBaudRate;
  private de.telranix.pasw.configurationui.SetElementEditor<de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortMode> seeComPortMode;
  private de.telranix.pasw.configurationui.SetElementEditor<ComPortParity> seeComPortParity;
  private de.telranix.pasw.configurationui.SetElementEditor<ComPortStopBits> seeComPortStopBits;
  // End of variables declaration
}
