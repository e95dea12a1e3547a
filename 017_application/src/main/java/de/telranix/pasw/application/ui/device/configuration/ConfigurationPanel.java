/*
 * Shows one device's configuration as a column of tabs on the left, one per configuration item
 * type the configuration reports, plus tabs added by UI plugins. It lets the user send the
 * configuration, send chosen parts of it to several devices, reload it, reset it, or save it to
 * and load it from a text properties file. setConfiguration must run before any button or dialog
 * action is used, because it sets the configuration, service and device information that every
 * handler reads. The panel registers itself and its informational panel as message listeners on
 * the current service; while a send runs, a MessagesCollector takes this panel's place so errors
 * are gathered into one report. The OK and Cancel dialog actions end in closeConfigPanel, which
 * detaches those listeners again.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.device.DeviceList;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.InformationalPanel;
import de.telranix.pasw.application.ui.device.DevicesSelectionPanel;
import de.telranix.pasw.application.ui.device.configuration.comparators.ComparatorConfigPanel;
import de.telranix.pasw.application.ui.device.configuration.digitalinput.DigitalInputsPanel;
import de.telranix.pasw.application.ui.messages.MessagesCollector;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.configuration.ConfigDevicetypeException;
import de.telranix.pasw.device.configuration.IAnalogueInputsConfiguration;
import de.telranix.pasw.device.configuration.IAnalogueOutputsConfiguration;
import de.telranix.pasw.device.configuration.IAuxinUsageConfig;
import de.telranix.pasw.device.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.configuration.IAverageTimesConfiguration2;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ICounterPresettings;
import de.telranix.pasw.device.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.configuration.IDigitalInputsConfiguration2;
import de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration2;
import de.telranix.pasw.device.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.configuration.IDisplayConfiguration2;
import de.telranix.pasw.device.configuration.IEmailConfiguration;
import de.telranix.pasw.device.configuration.IEmaxConfiguration;
import de.telranix.pasw.device.configuration.IEventConfiguration;
import de.telranix.pasw.device.configuration.IEventRecordingConfiguration;
import de.telranix.pasw.device.configuration.IFieldBusDetailedProfileConfiguration;
import de.telranix.pasw.device.configuration.IFieldBusDetailedProfileConfiguration2;
import de.telranix.pasw.device.configuration.IFieldBusProfileConfiguration;
import de.telranix.pasw.device.configuration.IFlickerMeasConfig;
import de.telranix.pasw.device.configuration.IIPConfiguration;
import de.telranix.pasw.device.configuration.IIdentity;
import de.telranix.pasw.device.configuration.IInputOutputConfiguration;
import de.telranix.pasw.device.configuration.IIntegratorConfiguration;
import de.telranix.pasw.device.configuration.ILogicOperationConfiguration;
import de.telranix.pasw.device.configuration.IMathOperationConfiguration;
import de.telranix.pasw.device.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.configuration.IMeasCircuitQDConfig;
import de.telranix.pasw.device.configuration.IMemoryPartitionConfiguration;
import de.telranix.pasw.device.configuration.IModbusMasterConfiguration;
import de.telranix.pasw.device.configuration.INTP;
import de.telranix.pasw.device.configuration.INominalCurrent;
import de.telranix.pasw.device.configuration.INominalCurrentKFactor;
import de.telranix.pasw.device.configuration.INominalFrequency;
import de.telranix.pasw.device.configuration.INominalVoltage;
import de.telranix.pasw.device.configuration.IOutputFunctionConfiguration;
import de.telranix.pasw.device.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.configuration.IProfiBusConfig;
import de.telranix.pasw.device.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.configuration.IRecordingConfiguration2;
import de.telranix.pasw.device.configuration.IRecordingConfiguration3;
import de.telranix.pasw.device.configuration.IRecordingConfiguration4;
import de.telranix.pasw.device.configuration.IRippleControl;
import de.telranix.pasw.device.configuration.IS0InputConfiguration;
import de.telranix.pasw.device.configuration.IS0OutputConfiguration;
import de.telranix.pasw.device.configuration.ISchaltUhrConfig;
import de.telranix.pasw.device.configuration.ISchaltUhrConfig2;
import de.telranix.pasw.device.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.configuration.ISerialPortDeviceIDConfiguration;
import de.telranix.pasw.device.configuration.IShortTermInterruptionConfiguration;
import de.telranix.pasw.device.configuration.ISimplePassword;
import de.telranix.pasw.device.configuration.IThermoMessConfiguration;
import de.telranix.pasw.device.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.configuration.ITimezone;
import de.telranix.pasw.device.configuration.ITimezone2;
import de.telranix.pasw.device.configuration.ITransformer;
import de.telranix.pasw.device.configuration.ITransientConfiguration;
import de.telranix.pasw.device.configuration.ITransientRecordingConfiguration;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorConfiguration2;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorConfiguration_SubComparators3;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageListener;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.NoConfigurationFoundException;
import de.telranix.pasw.plugin.ui.IUISupport;
import de.telranix.pasw.plugin.ui.deviceconfig.IDeviceConfigPlugin;
import de.telranix.pasw.plugin.ui.deviceconfig.IPluginConfigItem;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.TelranixDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.openide.util.Exceptions;

/**
 * Panel for Configuration of Device.
 */
@SuppressWarnings("serial")
public class ConfigurationPanel extends JPanel implements ITelranixPanel, MessageListener
{
  /**
   * Preference key shared by the save and load handlers, so both file choosers open in the
   * directory that either one used last.
   */
  private static final String CONFIGURATION_LAST_DIR = "SaveDeviceConfigAction.LastDir";
  private final Project m_Project;
  /**
   * Plugin-supplied items for the current configuration. setConfiguration rebuilds the list, and
   * sendConfiguration commits each entry after the main save; the initial capacity of 2 is only a
   * sizing hint.
   */
  private final List<IPluginConfigItem> m_PluginConfig;

  /**
   * Assigned only in setConfiguration; the button handlers and dialog actions use it without a
   * null check, so they rely on setConfiguration having run first.
   */
  private IConfiguration m_Configuration;
  private IConfigurationService m_ConfigurationService;

  /**
   * Null until setConfiguration runs; getTitle checks for that case before adding the device name.
   */
  private DeviceInformation m_DeviceInformation;

  /**
   * Held only so closeConfigPanel can call closePanel on the display tab. It is reset to null at
   * the start of each setConfiguration and assigned again only when the new configuration has that
   * item type.
   */
  private DisplayConfigPanel2 m_DisplayConfigPanel2 = null;

  private JButton btnLoadConfig;
  private JButton btnSaveConfig;
  private JButton btnSend;
  private JButton btnSendMany;
  private JButton btnToDefaults;
  private JButton btnUpdate;
  private InformationalPanel informationalPanel1;
  private JTabbedPane tabConfig;
  
  /**
   *
   * @param project
   */
  public ConfigurationPanel(final Project project)
  {
    m_Project= project;

    m_PluginConfig= new ArrayList<IPluginConfigItem>(2);
    // initComponents must come before updateLanguage, which sets texts on buttons that
    // initComponents creates; reversing the two calls would dereference null buttons.
    initComponents();

    updateLanguage();

  }

  /**
   * Wraps each sub-panel in a borderless scroll pane so a tall or wide item panel scrolls inside
   * its tab instead of stretching the dialog; tabs appear in the order this method is called.
   */
  private void addSubPanel(final String title, final JComponent component)
  {
    final JScrollPane scroll= new JScrollPane(component, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scroll.setBorder(null);
    tabConfig.addTab(title, scroll);
  }

  /**
   * Rebuilds the whole tab set for a new configuration. The listeners move from the old service to
   * the new one, all tabs are removed, one tab is added per matching item type in the fixed order
   * below, then plugin tabs follow, and finally the preferred size is recomputed. Several item
   * types can map to one panel, for example any of the four nominal item types yields a single
   * NominalPanel. A configuration with none of these types gets only plugin tabs, or no tabs at
   * all.
   */
  public void setConfiguration(IConfiguration config, IConfigurationService service, DeviceInformation deviceInfo)
  {
    // Send and Update depend on the connection type being connectable. Send Many, defaults, save
    // and load stay enabled because they work on the in-memory configuration or on other devices.
    btnSend.setEnabled(deviceInfo.getDevice().getConnectionType().isConnectable());
    btnUpdate.setEnabled(deviceInfo.getDevice().getConnectionType().isConnectable());

    m_DisplayConfigPanel2= null;
    m_DeviceInformation= deviceInfo;

    // Detaching from the previous service first stops its messages from reaching this panel after
    // a switch; on the first call there is no previous service, so this step is skipped.
    if(m_ConfigurationService != null)
    {
      m_ConfigurationService.removeMessageListener(informationalPanel1);
      m_ConfigurationService.removeMessageListener(this);
    }

    m_Configuration= config;
    m_ConfigurationService= service;

    // Both listeners are registered here. The send paths later swap this panel, but not
    // informationalPanel1, for a collector while they run.
    m_ConfigurationService.addMessageListener(informationalPanel1);
    m_ConfigurationService.addMessageListener(this);

    // Removes the previous configuration's tabs; the sub-panels created below replace them
    // entirely rather than being merged.
    tabConfig.removeAll();

    if(config.hasConfigurationItem(IIdentity.class) == true)
    {
      final IdentityPanel panel= new IdentityPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(ITransformer.class) == true)
    {
      final TransformerPanel panel= new TransformerPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IPhaseMappingConfiguration.class) == true)
    {
      final PhaseMappingConfigPanel panel= new PhaseMappingConfigPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IMeasCircuitConfig.class) == true)
    {
      final MeasCircuitPanel panel= new MeasCircuitPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IMeasCircuitQDConfig.class) == true)
    {
      final MeasCircuitQDPanel panel= new MeasCircuitQDPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(INominalCurrent.class) ||
        config.hasConfigurationItem(INominalFrequency.class) ||
        config.hasConfigurationItem(INominalVoltage.class) ||
        config.hasConfigurationItem(INominalCurrentKFactor.class))
    {
      final NominalPanel panel= new NominalPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IRippleControl.class) == true)
    {
      final RippleControlPanel panel= new RippleControlPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IFlickerMeasConfig.class) == true)
    {
      final FlickerMeasPanel panel= new FlickerMeasPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IEventConfiguration.class) == true)
    {
      final EventPanel panel= new EventPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IEventRecordingConfiguration.class) == true)
    {
      final EventRecordingPanel panel= new EventRecordingPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IShortTermInterruptionConfiguration.class) == true)
    {
      final ShortTermInterruptionConfigPanel panel= new ShortTermInterruptionConfigPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(ITransientConfiguration.class) == true)
    {
      final TransientPanel panel= new TransientPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(ITransientRecordingConfiguration.class) == true)
    {
      final TransientRecordingPanel panel= new TransientRecordingPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IAverageTimesConfiguration.class) == true)
    {
      final AvgTimesConfigurationPanel panel= new AvgTimesConfigurationPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IAverageTimesConfiguration2.class) == true)
    {
      final AvgTimesConfiguration2Panel panel= new AvgTimesConfiguration2Panel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    // Recording configurations are checked from version 4 down to version 1, so a configuration
    // with several versions shows the highest version's tab first. The version-1 panel is the only
    // one of these that also needs the project and the device.
    if(config.hasConfigurationItem(IRecordingConfiguration4.class) == true)
    {
      final RecordingConfiguration4Panel panel= new RecordingConfiguration4Panel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IRecordingConfiguration3.class) == true)
    {
      final RecordingConfiguration3Panel panel= new RecordingConfiguration3Panel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IRecordingConfiguration2.class) == true)
    {
      final RecordingConfiguration2Panel panel= new RecordingConfiguration2Panel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IRecordingConfiguration.class) == true)
    {
      final RecordingOverviewPanel panel= new RecordingOverviewPanel(m_Project);
      panel.setDevice(deviceInfo);
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IMemoryPartitionConfiguration.class) == true)
    {
      final MemoryPartitionPanel panel= new MemoryPartitionPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    // NTP and time-set items share one time tab; either one alone is enough to add it.
    if(config.hasConfigurationItem(INTP.class) == true || config.hasConfigurationItem(ITimeSetConfiguration.class) == true)
    {
      final TimeConfigurationPanel panel= new TimeConfigurationPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(ITimezone.class))
    {
      final TimezonePanel panel= new TimezonePanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(ITimezone2.class))
    {
      final Timezone2Panel panel= new Timezone2Panel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    // Thermo measurement, S0 input and analogue input items share one InputPanel, which also
    // receives the device information.
    if(config.hasConfigurationItem(IThermoMessConfiguration.class) == true ||
      config.hasConfigurationItem(IS0InputConfiguration.class) == true ||
      config.hasConfigurationItem(IAnalogueInputsConfiguration.class))
    {
      final InputPanel panel= new InputPanel();
      panel.setDevice(deviceInfo);
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IAuxinUsageConfig.class))
    {
      final AuxinUsagePanel panel= new AuxinUsagePanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(ICounterPresettings.class) == true)
    {
      final CounterPresetPanel panel= new CounterPresetPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IS0OutputConfiguration.class))
    {
      final S0OutputPanel panel= new S0OutputPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IDigitalInputsConfiguration.class))
    {
      final DigitalInputsPanel panel= new DigitalInputsPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IDigitalOutputsConfiguration.class))
    {
      final DigitalOutputsPanel panel= new DigitalOutputsPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IDigitalOutputsConfiguration2.class))
    {
      final DigitalOutputs2Panel panel= new DigitalOutputs2Panel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IDigitalInputsConfiguration2.class))
    {
      final DigitalInputs2Panel panel= new DigitalInputs2Panel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IInputOutputConfiguration.class))
    {
      final InputOutputConfigurationPanel panel= new InputOutputConfigurationPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IOutputFunctionConfiguration.class))
    {
      final OutputFunctionConfigPanel panel= new OutputFunctionConfigPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(ILogicOperationConfiguration.class))
    {
      final LogicOperationConfigPanel panel= new LogicOperationConfigPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    // Math operation and integrator items share one panel.
    if(config.hasConfigurationItem(IMathOperationConfiguration.class) || config.hasConfigurationItem(IIntegratorConfiguration.class))
    {
      final MathOperatorPanel panel= new MathOperatorPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IAnalogueOutputsConfiguration.class))
    {
      final AnalogueOutputsPanel panel= new AnalogueOutputsPanel();
      panel.setDevice(deviceInfo);
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    // Any of the three comparator item versions produces a single comparator tab, which also
    // receives the device information.
    if(config.hasConfigurationItem(IComparatorConfiguration_SubComparators.class) == true
        || config.hasConfigurationItem(IComparatorConfiguration2.class) == true
        || config.hasConfigurationItem(IComparatorConfiguration_SubComparators3.class) == true)
    {
      final ComparatorConfigPanel panel= new ComparatorConfigPanel();
      panel.setDevice(deviceInfo);
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(ISchaltUhrConfig.class) == true)
    {
      final SchaltUhrConfigPanel panel= new SchaltUhrConfigPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(ISchaltUhrConfig2.class) == true)
    {
      final SchaltUhrConfig2Panel panel= new SchaltUhrConfig2Panel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    // Both serial port item types map to the same serial port tab.
    if(config.hasConfigurationItem(ISerialPortDeviceIDConfiguration.class) == true ||
        config.hasConfigurationItem(ISerialPortConfiguration.class) == true)
    {
      final SerialPortConfigPanel panel= new SerialPortConfigPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IModbusMasterConfiguration.class) == true)
    {
      final ModbusMasterConfigPanel panel= new ModbusMasterConfigPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IFieldBusProfileConfiguration.class) == true)
    {
      final FieldBusProfileOverviewPanel panel= new FieldBusProfileOverviewPanel();
      panel.setDevice(deviceInfo);
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IFieldBusDetailedProfileConfiguration.class) == true)
    {
      final FieldBusDetailedProfileOverviewPanel panel= new FieldBusDetailedProfileOverviewPanel();
      panel.setDevice(deviceInfo);
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IFieldBusDetailedProfileConfiguration2.class) == true)
    {
      final FieldBusDetailedProfileOverviewPanel2 panel= new FieldBusDetailedProfileOverviewPanel2();
      panel.setDevice(deviceInfo);
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IProfiBusConfig.class) == true)
    {
      final ProfiBusParamPanel panel= new ProfiBusParamPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IIPConfiguration.class) == true)
    {
      final IPConfigurationPanel panel= new IPConfigurationPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IEmailConfiguration.class) == true)
    {
      final EmailConfigurationPanel panel= new EmailConfigurationPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IEmaxConfiguration.class) == true)
    {
      final EmaxConfigPanel panel= new EmaxConfigPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IDisplayConfiguration.class) == true)
    {
      final DisplayConfigPanel panel= new DisplayConfigPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(IDisplayConfiguration2.class) == true)
    {
      final DisplayConfigPanel2 panel= new DisplayConfigPanel2();
      // The reference is stored before setConfiguration is called on the panel, so
      // closeConfigPanel can later reach this tab.
      m_DisplayConfigPanel2= panel;
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    if(config.hasConfigurationItem(ISimplePassword.class))
    {
      final SimplePasswordPanel panel= new SimplePasswordPanel();
      panel.setConfiguration(config);
      addSubPanel(panel.getTitle(), panel);
    }

    // Clearing first ensures that plugin items from a previous configuration are neither shown
    // again nor committed by a later send.
    m_PluginConfig.clear();
    for(IUISupport support : m_Project.getUISupports())
    {
      final Collection<IDeviceConfigPlugin> deviceconfigition= support.getDeviceConfiguration();

      for(IDeviceConfigPlugin plugin : deviceconfigition)
      {
        // A plugin returns null when it has nothing for this device and configuration, and only
        // non-null items get a tab.
        final IPluginConfigItem pluginConfig = plugin.getConfigurationItem(deviceInfo, config);

        if(pluginConfig != null)
        {
          // Injects the item under its runtime class so the configuration holds it. The item is
          // also kept in m_PluginConfig so sendConfiguration can commit it after the main save.
          m_Configuration.injectConfigurationItem(pluginConfig.getClass(), pluginConfig) ;
          addSubPanel(pluginConfig.getDisplayedName(), pluginConfig.getComponent());
          m_PluginConfig.add(pluginConfig);
        }
      }
    }

    // The screen bounds of the main frame's graphics configuration limit the dialog height
    // computed below.
    final GraphicsConfiguration gc= m_Project.getMainFrame().getGraphicsConfiguration();
    final Rectangle bounds= gc.getBounds();

    // Clearing the preferred size makes getPreferredSize compute a value from the new tabs rather
    // than return the size set by an earlier call.
    setPreferredSize(null);
    int height= (int)Math.round(getPreferredSize().getHeight() +0.5);
    // The height is rounded up and capped at the screen height minus 150 pixels. For example, a
    // preferred height of 812.3 on a 900-pixel screen gives round(812.8) = 813, then min(813, 750)
    // = 750.
    height= Math.min(height, ((int)bounds.getHeight() -150));

    int width= (int)Math.round(getPreferredSize().getWidth() +0.5);

    // The width is not capped and gets 40 extra pixels, so a preferred width of 600.2 becomes
    // round(600.7) + 40 = 641.
    setPreferredSize(new Dimension(width +40, height));
  }

  /**
   * Submits one SwingWorker for the given target device to the project's device executor and
   * returns without waiting. The worker's done method reports the result, and the same selection
   * panel is passed to every worker of a Send Many run.
   */
  private void sendConfigToDevice(final DeviceInformation deviceInfo, final ConfigPartActionPanel configPanel)
  {
    SendConfigRunner runner= new SendConfigRunner(deviceInfo, configPanel);
    m_Project.getExecutorServiceDevice().submit(runner);
  }

  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents()
  {

    // Builds the layout: the informational panel on top, the tab pane in the centre, and a column
    // of buttons on the right. The button texts set here are placeholders that updateLanguage
    // replaces.
    informationalPanel1 = new InformationalPanel();
    JPanel jPanel1 = new JPanel();
    tabConfig = new JTabbedPane();
    JPanel jPanel2 = new JPanel();
    btnSend = new JButton();
    btnUpdate = new JButton();
    btnToDefaults = new JButton();
    btnSendMany = new JButton();
    btnSaveConfig = new JButton();
    btnLoadConfig = new JButton();

    setLayout(new BorderLayout());
    add(informationalPanel1, BorderLayout.NORTH);

    jPanel1.setLayout(new BorderLayout());

    // Tabs placed on the left side, so the many item tabs stack vertically instead of wrapping
    // into rows.
    tabConfig.setTabPlacement(SwingConstants.LEFT);
    jPanel1.add(tabConfig, BorderLayout.CENTER);

    btnSend.setIcon(new ImageIcon(getClass().getResource("/de/telranix/pasw/application/images/importdevices.png"))); // NOI18N
    btnSend.setText("Send");
    btnSend.setHorizontalAlignment(SwingConstants.LEFT);
    btnSend.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        btnSendActionPerformed(evt);
      }
    });

    btnUpdate.setIcon(new ImageIcon(getClass().getResource("/de/telranix/pasw/application/images/exportdevices.png"))); // NOI18N
    btnUpdate.setText("Update");
    btnUpdate.setHorizontalAlignment(SwingConstants.LEFT);
    btnUpdate.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        btnUpdateActionPerformed(evt);
      }
    });

    btnToDefaults.setText("to Defaults");
    btnToDefaults.setHorizontalAlignment(SwingConstants.LEFT);
    btnToDefaults.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        btnToDefaultsActionPerformed(evt);
      }
    });

    btnSendMany.setIcon(new ImageIcon(getClass().getResource("/de/telranix/pasw/application/images/listdevices.png"))); // NOI18N
    btnSendMany.setText("Send Many");
    btnSendMany.setHorizontalAlignment(SwingConstants.LEADING);
    btnSendMany.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        btnSendManyActionPerformed(evt);
      }
    });

    // "jButton1" is a placeholder; updateLanguage sets the real text for both the save and load
    // buttons.
    btnSaveConfig.setText("jButton1");
    btnSaveConfig.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        btnSaveConfigActionPerformed(evt);
      }
    });

    btnLoadConfig.setText("jButton1");
    btnLoadConfig.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        btnLoadConfigActionPerformed(evt);
      }
    });

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    // All six buttons share one column, each with a preferred width of 104 that may stretch to the
    // column width.
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(btnSend, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
          .addComponent(btnUpdate, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
          .addComponent(btnToDefaults, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
          .addComponent(btnSendMany, GroupLayout.PREFERRED_SIZE, 104, Short.MAX_VALUE)
          .addComponent(btnSaveConfig, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
          .addComponent(btnLoadConfig, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE))
        .addContainerGap())
    );
    // The vertical order is Send, Send Many, Update, to Defaults, Save, Load, which differs from
    // the order in the horizontal group; the bottom gap starts at 99 pixels and can grow.
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(btnSend)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(btnSendMany)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(btnUpdate)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(btnToDefaults)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(btnSaveConfig)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(btnLoadConfig)
        .addContainerGap(99, Short.MAX_VALUE))
    );

    jPanel1.add(jPanel2, BorderLayout.EAST);

    add(jPanel1, BorderLayout.CENTER);
  }// </editor-fold>//GEN-END:initComponents

  private void btnToDefaultsActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnToDefaultsActionPerformed
  {//GEN-HEADEREND:event_btnToDefaultsActionPerformed
    // Resets only the in-memory configuration; nothing reaches the device until Send or the OK
    // action sends it.
    m_Configuration.resetToDefaults();
  }//GEN-LAST:event_btnToDefaultsActionPerformed

  private void btnUpdateActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnUpdateActionPerformed
  {//GEN-HEADEREND:event_btnUpdateActionPerformed

    // Runs the service call on a new plain thread so the event thread is not held while the
    // service works. No result is read back here; any feedback depends on the messages the service
    // sends to the registered listeners.
    new Thread(new Runnable()
      {
        @Override
        public void run()
        {
          m_ConfigurationService.updateConfiguration(m_Configuration);
        }
      }).start();
  }//GEN-LAST:event_btnUpdateActionPerformed

  private void btnSendActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnSendActionPerformed
  {//GEN-HEADEREND:event_btnSendActionPerformed
    
    // For the duration of the send, a collector replaces this panel as listener. Error and
    // SoftError messages are then gathered into one report instead of each opening its own dialog
    // through messageReceived; informationalPanel1 stays registered throughout.
    final MessagesCollector collector= new MessagesCollector();

    if(m_ConfigurationService != null)
    {
      m_ConfigurationService.removeMessageListener(this);
      m_ConfigurationService.addMessageListener(collector);
    }

    try
    {
      // get() waits on the calling thread until the executor has saved the configuration and
      // committed every plugin item.
      sendConfiguration().get();

      // Any error or soft error shows the collected report; otherwise a success dialog names the
      // device.
      if(collector.hasMessage(MessageType.Error) || collector.hasMessage(MessageType.SoftError))
      {
        collector.show();
      }
      else
      {
        final String deviceName= m_DeviceInformation.getDisplayName();
        final String titleFormat=
                ResourceTool.getResource("DeviceConfiguration.ConfigdataSended");
        // The localized text and the device name are placed on two separate lines.
        final String title= String.format("%s\n%s", titleFormat, deviceName);

        JOptionPane.showMessageDialog(m_Project.getMainFrame(), title,
              ResourceTool.getResource("PASW.Info"), JOptionPane.INFORMATION_MESSAGE);
      }
    }
    catch(InterruptedException ex)
    {
      // Interruption and execution failures are only printed to the console; no dialog is shown
      // for them.
      ex.printStackTrace();
    }
    catch(ExecutionException ex)
    {
      ex.printStackTrace();
    }
    finally
    {
      // Runs on every outcome, including failures, so this panel is registered again and the
      // collector detached.
      if(m_ConfigurationService != null)
      {
        m_ConfigurationService.removeMessageListener(collector);
        m_ConfigurationService.addMessageListener(this);
      }
    }
  }//GEN-LAST:event_btnSendActionPerformed

  private void btnSendManyActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnSendManyActionPerformed
  {//GEN-HEADEREND:event_btnSendManyActionPerformed

    // Send Many starts with a dialog on ConfigPartActionPanel that chooses which item types to
    // copy. Only if that dialog ends with OK does a second dialog list the project's devices. Each
    // device selected there gets a background send of the chosen parts.
    final ConfigPartActionPanel panel= new ConfigPartActionPanel();
    panel.setDevice(m_DeviceInformation);
    panel.setProject(m_Project);
    panel.setConfiguration(m_Configuration);

    final TelranixDialog dialog= new TelranixDialog(this, true, panel);
    dialog.setVisible(true);

    if(TelranixDialog.ExitState.Ok.equals(dialog.getExitState()))
    {
      final DeviceList deviceList= m_Project.getDeviceList();
      final DevicesSelectionPanel devicesPanel= new DevicesSelectionPanel();

      // The filter uses the type of the current device, so only devices of the same type are
      // offered as targets.
      devicesPanel.setDeviceFilter(new ConfigPartActionPanel.DeviceTypeFilter(m_DeviceInformation.getDevice().getDeviceInformation().getType()));
      devicesPanel.setDeviceList(deviceList);

      final TelranixDialog devicesDialog= new TelranixDialog(this, true, devicesPanel);
      devicesDialog.setVisible(true);

      if(TelranixDialog.ExitState.Ok.equals(devicesDialog.getExitState()))
      {
        // An empty selection results in no sends; each selected device gets its own worker, and
        // the workers run independently.
        final DeviceInformation[] infos= devicesPanel.getSelectedDevices();

        for(DeviceInformation info : infos)
        {
          sendConfigToDevice(info, panel);
        }
      }
    }
  }//GEN-LAST:event_btnSendManyActionPerformed

  private void btnSaveConfigActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnSaveConfigActionPerformed
  {//GEN-HEADEREND:event_btnSaveConfigActionPerformed

    try
    {
      // The last-used directory is read from the user configuration and shared with the load
      // handler.
      final String lastDir= Global.getUserConfiguration().getString(CONFIGURATION_LAST_DIR, "");
      final JFileChooser chooser= new JFileChooser(lastDir);

      // The filter accepts .txt files; its first extension is what gets appended below.
      final FileNameExtensionFilter filefilter= new FileNameExtensionFilter("Text File", "txt");
      chooser.setFileFilter(filefilter);

      int status= chooser.showSaveDialog(m_Project.getMainFrame());

      if(status == JFileChooser.APPROVE_OPTION)
      {
        File file= chooser.getSelectedFile();
        // Append Extension, if is necessary.
        final String extension= chooser.getFileFilter() instanceof FileNameExtensionFilter ? ((FileNameExtensionFilter)chooser.getFileFilter()).getExtensions()[0] : "";

        // For example, choosing "settings" while the text filter is active gives "settings.txt",
        // and "settings.txt" stays as it is. When a filter that is not a FileNameExtensionFilter
        // is active, the extension is empty and nothing is appended.
        if(!file.getAbsolutePath().endsWith(extension))
        {
          file= new File(file.getAbsolutePath() +"." +extension);
        }

        // The directory is stored before writing, so it is remembered even if the write then
        // fails.
        Global.getUserConfiguration().setProperty(CONFIGURATION_LAST_DIR, chooser.getCurrentDirectory().getAbsolutePath());
        // saveConfig yields a commons Configuration. It is copied into a PropertiesConfiguration,
        // which writes it to the file as key and value lines.
        final Configuration config= m_Configuration.saveConfig();
        final PropertiesConfiguration target= new PropertiesConfiguration();
        target.copy(config);
        target.save(file);

        final String srcTitle= ResourceTool.getResource("SaveDeviceConfigAction.SaveReady");

        JOptionPane.showMessageDialog(m_Project.getMainFrame(), srcTitle,
                ResourceTool.getResource("PASW.Message"), JOptionPane.INFORMATION_MESSAGE);
      }
    }
    catch(ConfigurationException ex)
    {
      final String title= ResourceTool.getResource("SaveDeviceConfigAction.WriteFailed");
      JOptionPane.showMessageDialog(m_Project.getMainFrame(), String.format(title, ex.getLocalizedMessage()),
              ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
    }
    catch(Exception ex)
    {
      final String title= ResourceTool.getResource("SaveDeviceConfigAction.WriteFailed");
      JOptionPane.showMessageDialog(m_Project.getMainFrame(), String.format(title, ex.getLocalizedMessage()),
              ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
    }
  }//GEN-LAST:event_btnSaveConfigActionPerformed

  private void btnLoadConfigActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnLoadConfigActionPerformed
  {//GEN-HEADEREND:event_btnLoadConfigActionPerformed

    try
    {
      final String lastDir= Global.getUserConfiguration().getString(CONFIGURATION_LAST_DIR, "");
      final JFileChooser chooser= new JFileChooser(lastDir);

      final FileNameExtensionFilter filefilter= new FileNameExtensionFilter("Text File", "txt");
      chooser.setFileFilter(filefilter);

      int status= chooser.showOpenDialog(m_Project.getMainFrame());

      if(status == JFileChooser.APPROVE_OPTION)
      {
        File file= chooser.getSelectedFile();
        // Append Extension, if is necessary.
        final String extension= chooser.getFileFilter() instanceof FileNameExtensionFilter ? ((FileNameExtensionFilter)chooser.getFileFilter()).getExtensions()[0] : "";

        if(!file.getAbsolutePath().endsWith(extension))
        {
          file= new File(file.getAbsolutePath() +"." +extension);
        }

        Global.getUserConfiguration().setProperty(CONFIGURATION_LAST_DIR, chooser.getCurrentDirectory().getAbsolutePath());
        final PropertiesConfiguration config= new PropertiesConfiguration();
        // The delimiter is set before load because commons configuration applies it while parsing
        // each value.
        config.setListDelimiter('\0'); // Disable splitting in array.
        config.load(file);

        // loadConfig collects problems into this list rather than aborting. With an empty list the
        // collector step is skipped.
        final List<Message> messages= new ArrayList<Message>();
        m_Configuration.loadConfig(config, messages);

        if(messages.isEmpty() == false)
        {
          // The messages are replayed through the service so a temporary collector attached to it
          // receives them and shows them as one report; the collector is detached afterwards. The
          // LoadReady dialog follows even when messages were shown.
          final MessagesCollector collector= new MessagesCollector();
          m_ConfigurationService.addMessageListener(collector);

          for(int i= 0; i < messages.size(); i++)
          {
            m_ConfigurationService.sendMessage(messages.get(i));
          }

          collector.show();
          m_ConfigurationService.removeMessageListener(collector);
        }

        final String srcTitle= ResourceTool.getResource("LoadDeviceConfigAction.LoadReady");
        
        JOptionPane.showMessageDialog(m_Project.getMainFrame(), srcTitle,
                ResourceTool.getResource("PASW.Message"), JOptionPane.INFORMATION_MESSAGE);
      }
    }
    catch(ConfigurationException | ClassCastException ex)
    {
      final String title= ResourceTool.getResource("LoadDeviceConfigAction.ReadFailed");
      JOptionPane.showMessageDialog(m_Project.getMainFrame(), String.format("%s\n%s", title, ex.getLocalizedMessage()),
              ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
    }
    catch(ConfigDevicetypeException e)
    {
      final String title= ResourceTool.getResource("LoadDeviceConfigAction.ReadFailed");
      JOptionPane.showMessageDialog(m_Project.getMainFrame(), String.format("%s\n%s", title, e.getMessage()),
          ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
    }
  }//GEN-LAST:event_btnLoadConfigActionPerformed

  /**
   * Sets button texts from the resource bundle and forwards the call to the informational panel.
   * It is also called from the constructor, and can run again later to change the texts without
   * rebuilding the panel.
   */
  @Override
  public void updateLanguage()
  {
    btnSend.setText(ResourceTool.getResource("ConfigurationPanel.Send"));
    btnToDefaults.setText(ResourceTool.getResource("ConfigurationPanel.Default"));
    btnUpdate.setText(ResourceTool.getResource("ConfigurationPanel.Update"));
    btnSendMany.setText(ResourceTool.getResource("ConfigurationPanel.SendMany"));
    btnSaveConfig.setText(ResourceTool.getResource("ConfigurationPanel.SaveConfig"));
    btnLoadConfig.setText(ResourceTool.getResource("ConfigurationPanel.LoadConfig"));

    informationalPanel1.updateLanguage();
  }

  @Override
  public String getTitle()
  {
    // Once setConfiguration has run, the device name is appended in parentheses through the format
    // "%s (%s)".
    String title= ResourceTool.getResource("ConfigPanel.Title");

    if(m_DeviceInformation != null)
    {
      title= String.format("%s (%s)", title, m_DeviceInformation.getDisplayName());
    }

    return title;
  }

  @Override
  public DialogAction getOKAction()
  {
    // Each call returns a new ClosingAction bound to this panel.
    return new ClosingAction();
  }

  public DialogAction getCancelAction()
  {
    return new CancelAction();
    
  }

  public String getHelpID()
  {
    // Fixed help identifier for this window.
    return "PASW.DeviceConfigWindow";
  }

  /**
   * Runs on the device executor: it saves the configuration through the current service, then
   * commits each plugin item in m_PluginConfig order. If saveConfiguration throws, no plugin item
   * is committed, and the failure surfaces from Future.get as an ExecutionException. Both callers
   * wait on the returned future.
   */
  private Future<?> sendConfiguration()
  {
    final Runnable runnable= new Runnable()
    {
      public void run()
      {
        m_ConfigurationService.saveConfiguration(m_Configuration);

        final Iterator<IPluginConfigItem> iterator= m_PluginConfig.iterator();

        while(iterator.hasNext())
        {
          final IPluginConfigItem next = iterator.next();
          next.commit();
        }
      }
    };

    return m_Project.getExecutorServiceDevice().submit(runnable);
  }

  /**
   * Called for each message while this panel is registered. Only Error and SoftError open a modal
   * error dialog; other message types are ignored here.
   */
  public void messageReceived(Message message)
  {
    if(MessageType.Error.equals(message.getType()) || MessageType.SoftError.equals(message.getType()))
    {
      JOptionPane.showMessageDialog(this, message.getMessage(), ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Cleanup before the dialog goes away. It closes the display tab and nulls the field, so a
   * second call skips closePanel, then detaches both listeners from the current service.
   */
  private void closeConfigPanel()
  {
    if(m_DisplayConfigPanel2 != null)
    {
      m_DisplayConfigPanel2.closePanel();
      m_DisplayConfigPanel2= null;
    }

    if(m_ConfigurationService != null)
    {
      m_ConfigurationService.removeMessageListener(informationalPanel1);
      m_ConfigurationService.removeMessageListener(this);
    }
  }

  /**
   * Dialog action for Cancel. It runs the cleanup without sending anything and then passes true to
   * closeDialog.
   */
  private class CancelAction extends DialogAction
  {
    public CancelAction()
    {
      // The name text is set once at construction; updateLanguage can refresh it later.
      updateLanguage();
    }

    @Override
    public void updateLanguage()
    {
      putValue(DialogAction.NAME, ResourceTool.getResource("PASW.Cancel"));
    }

    public void run()
    {
      closeConfigPanel();
      closeDialog(true);
    }
  }

  /**
   * Dialog action for OK. It asks whether to send only when the configuration has changed and the
   * device's connection type is connectable; in every other case it cleans up and closes directly.
   */
  private class ClosingAction extends DialogAction
  {
    public ClosingAction()
    {
      updateLanguage();
    }

    @Override
    public void updateLanguage()
    {
      putValue(DialogAction.NAME, ResourceTool.getResource("PASW.OK"));
    }

    public void run()
    {
      if(m_Configuration.hasChanged() && m_DeviceInformation.getDevice().getConnectionType().isConnectable())
      {
        try
        {
          // Yes sends and waits for the result. No closes without sending. Cancel, or closing the
          // question box, falls to the default branch, which passes false to closeDialog.
          final int button= JOptionPane.showConfirmDialog(
                  ConfigurationPanel.this,
                  ResourceTool.getResource("ConfigurationPanel.SendConfig"),
                  ResourceTool.getResource("PASW.Question"),
                  JOptionPane.YES_NO_CANCEL_OPTION);

          switch(button)
          {
            case JOptionPane.YES_OPTION:

              // As in the Send handler, a collector takes this panel's place as listener during
              // the send.
              final MessagesCollector collector= new MessagesCollector();

              if(m_ConfigurationService != null)
              {
                m_ConfigurationService.removeMessageListener(ConfigurationPanel.this);
                m_ConfigurationService.addMessageListener(collector);
              }

              try
              {
                final Future<?> future= sendConfiguration();
                future.get();

              }
              catch(InterruptedException e)
              {
                // On failure the panel is registered again before the exception is rethrown. The
                // outer handlers then print it and pass false to closeDialog.
                m_ConfigurationService.addMessageListener(ConfigurationPanel.this);
                throw e;
              }
              catch(ExecutionException e)
              {
                m_ConfigurationService.addMessageListener(ConfigurationPanel.this);
                throw e;
              }

              // With errors, the report is shown, the panel is registered again and false is
              // passed to closeDialog. Without errors, closeConfigPanel detaches the listeners, so
              // re-adding this panel is not needed.
              if(collector.hasMessage(MessageType.Error) || collector.hasMessage(MessageType.SoftError))
              {
                collector.show();

                if(m_ConfigurationService != null)
                {
                  m_ConfigurationService.addMessageListener(ConfigurationPanel.this);
                }

                closeDialog(false);
              }
              else
              {
                // Here closeDialog is called before closeConfigPanel, the reverse of the order in
                // CancelAction.run.
                closeDialog(true);
                closeConfigPanel();
              }

              break;

            case JOptionPane.NO_OPTION:

              closeDialog(true);
              closeConfigPanel();
              break;

            default:
              closeDialog(false);
              break;
          }
        }
        catch(InterruptedException ex)
        {
          closeDialog(false);
          ex.printStackTrace();
        }
        catch(ExecutionException ex)
        {
          closeDialog(false);
          ex.printStackTrace();
        }
      }
      else
      {
        closeDialog(true);
        closeConfigPanel();
      }
    }
  }

  /**
   * Background send of the selected configuration parts to one target device. sendConfigToDevice
   * submits it to the device executor, and done() reports the outcome on the event thread.
   */
  private class SendConfigRunner extends SwingWorker<Void, Void>
  {
    private final DeviceInformation m_DeviceInfo;
    private final ConfigPartActionPanel m_Panel;
    /**
     * A separate collector for each target device, titled with that device's name so several
     * reports can be told apart.
     */
    private final MessagesCollector m_MessageCollector;

    public SendConfigRunner(DeviceInformation deviceInfo, ConfigPartActionPanel panel)
    {
      m_DeviceInfo= deviceInfo;
      m_Panel= panel;

      final String titleFormat=
                ResourceTool.getResource("ConfigurationPanel.SendToDevice");
      // The localized text is followed by the device name in square brackets.
      final String title= String.format("%s [%s]", titleFormat, deviceInfo.getDisplayName());
      m_MessageCollector= new MessagesCollector(title);
    }

    @Override
    protected Void doInBackground()
    {
      // Each target device has its own configuration service, fetched here and closed in the
      // finally block.
      final IConfigurationService configService=
              (IConfigurationService)m_DeviceInfo.getDevice().getService(IConfigurationService.class);

      configService.addMessageListener(m_MessageCollector);

      try
      {
        final List<IPluginConfigItem> configurationItems= new ArrayList<IPluginConfigItem>(5);
        // The target's current configuration is the base, and only the selected item types are
        // overwritten. All other items of the target keep their own values.
        final IConfiguration config= configService.getConfiguration();

        // Plugin items are built again for the target device, so each plugin sees the target's
        // configuration and not the source's.
        for (Iterator<?> it = m_Project.getUISupports().iterator(); it.hasNext();)
        {
          final IUISupport support = (IUISupport) it.next();

          for(IDeviceConfigPlugin configPlugin : support.getDeviceConfiguration())
          {
            final IPluginConfigItem pluginConfig = configPlugin.getConfigurationItem(m_DeviceInfo, config);

            if(pluginConfig != null)
            {
              config.injectConfigurationItem(pluginConfig.getClass(), pluginConfig);
              configurationItems.add(pluginConfig);
            }
          }
        }

        // Iterates the source configuration's item classes. For each class the selection panel
        // marks as selected, the target's item takes the source item's values through assign. On
        // the Send Many path the targets are limited to the source's device type by the filter.
        for(final Class<? extends IConfigurationItem> itemClass : m_Configuration.getConfigurationItems())
        {
          final boolean selected= m_Panel.isSelected(itemClass);
          
          if(selected)
          {
            final IConfigurationItem item = m_Configuration.getConfigurationItem(itemClass);
            final IConfigurationItem configItem= config.getConfigurationItem(itemClass);

            configItem.assign(item);
          }
        }

        // Saves through the target's service, then commits the configuration and afterwards each
        // plugin item, in that order.
        configService.saveConfiguration(config);
        config.commit();

        for (IPluginConfigItem pluginConfig : configurationItems)
        {
          pluginConfig.commit();
        }
      }
      catch(NoConfigurationFoundException ex)
      {
        // A missing configuration is passed on to done(), which prints the trace and reports it.
        // The finally block still detaches the collector and closes the service.
        throw new IllegalStateException(ex);
      }
      finally
      {
        // Runs on every outcome, so the collector is detached and the service closed even after a
        // failure.
        configService.removeMessageListener(m_MessageCollector);
        configService.closeService();
      }

      return null;
    }

    @Override
    protected void done()
    {
      // The SwingWorker default done() does nothing; the reporting follows below.
      super.done();

      try
      {
        get();

        // get() rethrows any exception from doInBackground as an ExecutionException. In that case
        // an error dialog is shown in place of the collected report or the success dialog. done() runs on the event
        // dispatch thread.
        if(m_MessageCollector.hasMessage(MessageType.Error) || m_MessageCollector.hasMessage(MessageType.SoftError))
        {
          m_MessageCollector.show();
        }
        else
        {
          final String deviceName= m_DeviceInfo.getDisplayName();
          final String titleFormat=
                ResourceTool.getResource("DeviceConfiguration.ConfigdataSended");
          final String title= String.format("%s\n%s", titleFormat, deviceName);

          JOptionPane.showMessageDialog(m_Project.getMainFrame(), title,
                  ResourceTool.getResource("PASW.Info"), JOptionPane.INFORMATION_MESSAGE);
        }
      }
      catch(InterruptedException ex)
      {
        // An interruption while reading the result is only printed; no dialog is shown.
        Exceptions.printStackTrace(ex);
      }
      catch(ExecutionException ex)
      {
        // The error dialog shows the device name and the cause's localized message. For a missing
        // configuration, the cause is the IllegalStateException thrown in doInBackground.
        Exceptions.printStackTrace(ex);
        final String titleFormat=
                ResourceTool.getResource("ConfigurationPanel.SendToDevice");
        JOptionPane.showMessageDialog(m_Project.getMainFrame(),
                String.format("%s [%s]\n%s", titleFormat, m_DeviceInfo.getDisplayName(), ex.getCause().getLocalizedMessage()),
                ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
      }
    }
  }
}
