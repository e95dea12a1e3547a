/*
 * Shows device information dialogs for selected devices. The action is enabled when any selected
 * device is connectable. run submits a TestConnectionRunner to the project's device executor for
 * each selected device with a system info service. Each runner resets the service and reads the
 * firmware release, which reports wrong firmware, wrong serial number, unknown host or other I/O
 * failures as exceptions. On success it builds a tabbed dialog with an information tab, plus
 * min/max and reset tabs when the device offers those services. Each failure is shown as an error
 * dialog titled with the device name, and the service is closed afterwards.
 */
package de.telranix.pasw.application.ui.device.action;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.TabbedPanel;
import de.telranix.pasw.application.ui.device.DeviceInformationPanel;
import de.telranix.pasw.application.ui.device.IDeviceSelectionPanel;
import de.telranix.pasw.application.ui.device.minmax.MinMaxValuePanel;
import de.telranix.pasw.application.ui.device.reset.ResetPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.IMinMaxService;
import de.telranix.pasw.device.services.IResetValuesService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.WrongFirmwareException;
import de.telranix.pasw.device.services.WrongSerialNumberException;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeviceInfoAction extends TelranixAction implements ISelectionSensitiveAction{

  private static final Log LOG = LogFactory.getLog(DeviceInfoAction.class);

  /**
   * Pattern for "<title> (<device name>)", used for the success dialog title as well as error
   * titles.
   */
  private static final String ERRTITLEFORMAT = "%s (%s)";

  private final IDeviceSelectionPanel m_Panel;

  public DeviceInfoAction(IDeviceSelectionPanel panel) {
    this.m_Panel = panel;

    final URL iconURL = getClass().getResource("/de/telranix/pasw/application/images/device_connection_test.png");
    putValue(MNEMONIC_KEY, KeyEvent.VK_A);

    updateLanguage();

    putValue(SMALL_ICON, new ImageIcon(iconURL));

  }

  @Override
  public void updateLanguage() {
    putValue(NAME, ResourceTool.getResource("PASW.DeviceInfoAction"));
  }

  @Override
  public void run() {

    for (DeviceInformation deviceInfo : m_Panel.getSelectedDevices()) {
      IDevice device = de.telranix.pasw.application.device.CoreDevice.of(deviceInfo);
      // test connection
      if (device != null && device.hasService(ISystemInfoService.class)) {
        TestConnectionRunner testConnectionRunner = new TestConnectionRunner(device, deviceInfo);
        m_Panel.getProject().getExecutorServiceDevice().submit(testConnectionRunner);
      }
    }
  }

  @Override
  public void selectionChanged(List<DeviceInformation> devices) {
    boolean isEnabled = false;
    for (DeviceInformation device : devices) {
      IDevice deviceDriver = de.telranix.pasw.application.device.CoreDevice.of(device);

      if ((deviceDriver != null) && deviceDriver.getConnectionType() != null && deviceDriver.getConnectionType().isConnectable()) {
        isEnabled = true;
        break;
      }
    }

    super.setEnabled(isEnabled);
  }

  /**
   * Inner, non-static class because its error dialogs use the enclosing action's panel component
   * as owner.
   */
  private class TestConnectionRunner implements Runnable {

    private final IDevice m_Device;
    private final DeviceInformation m_DeviceInfo;

    public TestConnectionRunner(IDevice deviceDriver, DeviceInformation deviceInfo) {
      this.m_Device = deviceDriver;
      this.m_DeviceInfo = deviceInfo;
    }

    @Override
    public void run() {
      ISystemInfoService deviceConnectionTestService = m_Device.getService(ISystemInfoService.class);
      try {
        // Reset runs before the firmware read; the firmware read serves as the connection test,
        // and any exception it throws skips building the dialog.
        deviceConnectionTestService.reset();
        deviceConnectionTestService.getFirmwareRelease();

        // device information panel
        DeviceInformationPanel deviceInfoPanel = new DeviceInformationPanel();
        // The information panel keeps the service while the modal dialog is open; the finally
        // block closes it only after the dialog returns.
        deviceInfoPanel.setService(deviceConnectionTestService);

        String title = ResourceTool.getResource("PASW.DeviceInfoAction");
        title = String.format(ERRTITLEFORMAT, title, m_DeviceInfo.getDisplayName());
        TabbedPanel tabbedPanel = new TabbedPanel();
        tabbedPanel.setTitle(title);
        tabbedPanel.addPanel(deviceInfoPanel);

        // min max values panel if available
        addMinMaxPanel(tabbedPanel);
        
        //reset panel if available
        addResetPanel(tabbedPanel);

        // the dialog stuff
        TelranixDialog dialog = new TelranixDialog(null, true, tabbedPanel);
        dialog.setVisible(true);

      } catch (WrongSerialNumberException ex) {
        StringBuilder msg = new StringBuilder(300);
        msg.append(ex.getLocalizedMessage());

        String title = ResourceTool.getResource("PASW.Error");

        if (m_DeviceInfo != null) {
          title = String.format(ERRTITLEFORMAT, title, m_DeviceInfo.getDisplayName());
        }

        JOptionPane.showMessageDialog(m_Panel.getComponent(), msg, title, JOptionPane.ERROR_MESSAGE);
      } catch (WrongFirmwareException ex) {
        StringBuilder msg = new StringBuilder(300);
        msg.append(ex.getLocalizedMessage());

        String title = ResourceTool.getResource("PASW.Error");

        if (m_DeviceInfo != null) {
          title = String.format(ERRTITLEFORMAT, title, m_DeviceInfo.getDisplayName());
        }

        JOptionPane.showMessageDialog(m_Panel.getComponent(), msg, title, JOptionPane.ERROR_MESSAGE);
      } catch (UnknownHostException ex) {
        StringBuilder msg = new StringBuilder(300);
        msg.append(ResourceTool.getResource("PASW.ConnectiontestDevice.UnknownHost"));
        // The host detail is appended after a space only when the exception carries a non-empty
        // message.
        if (ex.getMessage() != null && !ex.getMessage().isEmpty()) {
          msg.append(" ");
          msg.append(ex.getMessage());
        }

        String title = ResourceTool.getResource("PASW.Error");

        if (m_DeviceInfo != null) {
          title = String.format(ERRTITLEFORMAT, title, m_DeviceInfo.getDisplayName());
        }

        JOptionPane.showMessageDialog(m_Panel.getComponent(), msg, title, JOptionPane.ERROR_MESSAGE);
      } catch (IOException ex) {
        StringBuilder msg = new StringBuilder(300);
        msg.append(ResourceTool.getResource("PASW.ConnectiontestDevice.TestNotOK"));

        // Logged before the detail is appended, so the log holds only the localized text plus the
        // stack trace.
        LOG.error(msg, ex);

        if (ex.getMessage() != null && !ex.getMessage().isEmpty()) {
          // In the dialog the exception detail appears on its own line below the localized text.
          msg.append("\n");
          msg.append(ex.getMessage());
        }

        String title = ResourceTool.getResource("PASW.Error");

        if (m_DeviceInfo != null) {
          title = String.format(ERRTITLEFORMAT, title, m_DeviceInfo.getDisplayName());
        }

        JOptionPane.showMessageDialog(m_Panel.getComponent(), msg, title, JOptionPane.ERROR_MESSAGE);
      } finally {
        deviceConnectionTestService.closeService();
      }
    }

    /**
     * Adds a min/max tab bound to the stored device entry when the driver offers IMinMaxService;
     * an IOException from it lands in the runner's I/O handler and no dialog opens.
     */
    private void addMinMaxPanel(TabbedPanel tabbedPanel) throws IOException {
      if (m_Device.hasService(IMinMaxService.class)) {
        MinMaxValuePanel minMaxValuePanel = new MinMaxValuePanel();
        minMaxValuePanel.setDevice(m_DeviceInfo);

        // to the panel
        tabbedPanel.addPanel(minMaxValuePanel);
      }
    }
    
    /**
     * Same pattern for the reset tab, added after the min/max tab, so the tab order is
     * information, min/max, reset.
     */
    private void addResetPanel(TabbedPanel tabbedPanel) throws IOException{
      if(m_Device.hasService(IResetValuesService.class)){
        ResetPanel resetPanel = new ResetPanel();
        resetPanel.setDevice(m_DeviceInfo);
        
        tabbedPanel.addPanel(resetPanel);
      }
    }
  }
}
