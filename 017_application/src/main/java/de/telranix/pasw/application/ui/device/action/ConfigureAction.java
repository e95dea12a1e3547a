/*
 * Opens a configuration dialog for selected devices. The action is enabled only when exactly one
 * device is selected, and that device's driver must have a connection type and a configuration
 * service. Running it submits one ConfigLoadRunner per selected device to the project's device
 * executor. Each runner first checks firmware and serial number, then loads the configuration and
 * adds an identity item if the device lacks one. It shows the collected messages and opens a modal
 * dialog; when the user confirms with Ok, the name and description are written back through the
 * identity service.
 */
package de.telranix.pasw.application.ui.device.action;

import de.telranix.pasw.application.device.configuration.IdentityConfiguration;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.IDeviceSelectionPanel;
import de.telranix.pasw.application.ui.device.configuration.ConfigurationPanel;
import de.telranix.pasw.application.ui.messages.MessagesCollector;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IIdentity;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IIdentityService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.NoConfigurationFoundException;
import de.telranix.pasw.device.services.WrongFirmwareException;
import de.telranix.pasw.device.services.WrongSerialNumberException;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConfigureAction extends TelranixAction implements ISelectionSensitiveAction{

  private static final Log LOG = LogFactory.getLog(ConfigureAction.class);

  /**
   * Supplies the current selection and the project; read in run and when building runners.
   */
  private final IDeviceSelectionPanel m_Panel;

  public ConfigureAction() {
    m_Panel = null;
  }

  public ConfigureAction(IDeviceSelectionPanel panel) {
    this.m_Panel = panel;
    final URL iconURL = getClass().getResource("/de/telranix/pasw/application/images/configuredevice.png");
    putValue(MNEMONIC_KEY, KeyEvent.VK_A);

    updateLanguage();

    putValue(SMALL_ICON, new ImageIcon(iconURL));

  }

  @Override
  public void updateLanguage() {
    putValue(NAME, ResourceTool.getResource("PASW.ConfigureDevice"));
  }


  @Override
  public void run() {
    // Loading runs on the project's device executor rather than the calling thread, with one task
    // per selected device.
    for (DeviceInformation deviceInfo : m_Panel.getSelectedDevices()) {
      ConfigLoadRunner configLoadRunner = new ConfigLoadRunner(deviceInfo, m_Panel.getProject());
      m_Panel.getProject().getExecutorServiceDevice().submit(configLoadRunner);
    }
  }

  @Override
  public void selectionChanged(List<DeviceInformation> devices) {
    boolean isEnabled = false;
    // Enabling requires exactly one selected device; with zero or several the action stays
    // disabled, so the loop below inspects at most one entry.
    if (devices.size() == 1) {
      for (DeviceInformation device : devices) {
        IDevice deviceDriver = device.getDevice();

        if ((deviceDriver != null) && deviceDriver.getConnectionType() != null && deviceDriver.hasService(IConfigurationService.class)) {
          isEnabled = true;
          break;
        }
      }
    }
    super.setEnabled(isEnabled);
  }

  /**
   * Static nested task holding the device entry and project it was created with, so it needs no
   * reference to the enclosing action.
   */
  private static class ConfigLoadRunner implements Runnable {

    private final DeviceInformation m_DeviceInfo;
    private final Project m_Project;

    public ConfigLoadRunner(DeviceInformation deviceInfo, Project project) {
      this.m_Project = project;
      this.m_DeviceInfo = deviceInfo;
    }

    @Override
    public void run() {
      IDevice device = m_DeviceInfo.getDevice();

      // A device without a configuration service is skipped silently and nothing is shown.
      IConfigurationService configurationService = (IConfigurationService)device.getService(IConfigurationService.class);
      if (configurationService != null) {
        // firmware and serial check
        boolean ok = checkDevice(m_DeviceInfo);

        if(ok){
          // The collector gathers messages the service emits while the configuration is read; they
          // are shown once, right after loading and before the dialog opens.
          MessagesCollector messagesCollector = new MessagesCollector();
          configurationService.addMessageListener(messagesCollector);
          try {
            IConfiguration deviceConfiguration = configurationService.getConfiguration();
            // Yields the identity item the dialog edits: either the one already in the
            // configuration or a new one seeded from the stored device entry.
            IIdentity identityConfig = injectIdentity(deviceConfiguration);
            
            messagesCollector.show();
            
            
            configurationService.removeMessageListener(messagesCollector);
            ConfigurationPanel configPanel = new ConfigurationPanel(m_Project);
            // fill panel
            configPanel.setConfiguration(deviceConfiguration, configurationService, m_DeviceInfo);
  
            // to the configuration dialog
            TelranixDialog dialog = new TelranixDialog(m_Project.getMainFrame(), true, configPanel);
            dialog.setVisible(true);

            // Identity is saved only on Ok; any other exit leaves the device name and description
            // on the device untouched.
            if (TelranixDialog.ExitState.Ok.equals(dialog.getExitState()) && identityConfig != null) {
              saveIdentity(device, identityConfig);
            }
          } catch (NoConfigurationFoundException ex){
            LOG.error("Could not load config", ex);
          } catch (Exception ex) {
            LOG.error("Could not load config", ex);
          } finally {
            // The listener is removed and the configuration service is closed on every path,
            // including a failed load.
            configurationService.removeMessageListener(messagesCollector);
            configurationService.closeService();
          }
        }
      }
    }
    
    /**
     * Reuses the configuration's identity item when present. Otherwise it creates an
     * IdentityConfiguration and seeds its initial name, and its description if the item has a
     * description field, from the stored entry. It then injects the item so the panel displays it.
     * The returned item is never null.
     */
    private IIdentity injectIdentity(IConfiguration deviceConfiguration){
      IIdentity identity = deviceConfiguration.getConfigurationItem(IIdentity.class);
      if(identity == null){
        identity = new IdentityConfiguration();

          identity.getName().setInitialValue(m_DeviceInfo.getName());
          if (identity.getDescription() != null) {
            identity.getDescription().setInitialValue(m_DeviceInfo.getDescription());
          }

          deviceConfiguration.injectConfigurationItem(IIdentity.class, identity);
      }
      
      return identity;
    }
    
    /**
     * Writes the edited name and, if present, description to the device and closes the identity
     * service even if a write throws. Such an exception still propagates to run, where it is
     * logged. Devices without the service are left unchanged.
     */
    private void saveIdentity(IDevice device, IIdentity identity){
      IIdentityService identityService = (IIdentityService)device.getService(IIdentityService.class);
      if(identityService != null){
        try {
          identityService.setName((String)identity.getName().getValue());
          if(identity.getDescription() != null){
            identityService.setDescription((String)identity.getDescription().getValue());
          }
        } finally {
          identityService.closeService();
        }
      }
    }

    /**
     * Returns false only when reading the firmware release throws a wrong-firmware or wrong-serial
     * exception, after showing an error dialog. Devices without a system info service and I/O
     * failures both count as passing.
     */
    private boolean checkDevice(DeviceInformation deviceInformation) {
      boolean _return = true;

      if (deviceInformation.getDevice().hasService(ISystemInfoService.class)){
        ISystemInfoService deviceConnectionTestService =
            (ISystemInfoService) deviceInformation.getDevice().getService(ISystemInfoService.class);
        try {
          deviceConnectionTestService.getFirmwareRelease();
        } catch (WrongFirmwareException wfe) {
          _return = false;

          String devName = deviceInformation.getDisplayName();
          String title = ResourceTool.getResource("PASW.Error");
          if (devName != null && !devName.isEmpty()) {
            // With a display name "Dev1" the title becomes the localized error text followed by "
            // (Dev1)"; a null or empty name leaves the title as is.
            title = String.format("%s (%s)", title, devName);
          }

          String errMsg = wfe.getLocalizedMessage();

          JOptionPane.showMessageDialog(m_Project.getMainFrame(), errMsg, title, JOptionPane.ERROR_MESSAGE);
        } catch (WrongSerialNumberException wsne) {
          _return = false;

          String devName = deviceInformation.getDisplayName();
          String title = ResourceTool.getResource("PASW.Error");
          if (devName != null && !devName.isEmpty()) {
            title = String.format("%s (%s)", title, devName);
          }

          String errMsg = wsne.getLocalizedMessage();

          JOptionPane.showMessageDialog(m_Project.getMainFrame(), errMsg, title, JOptionPane.ERROR_MESSAGE);
        } catch (IOException ex) {
          // connection problems do not block the configuration
        } finally {
          // Closed on every path, including the passing and ignored-I/O ones.
          deviceConnectionTestService.closeService();
        }
      }

      return _return;
    }
  }
}
