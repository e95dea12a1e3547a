/*
 * Registered through the NetBeans lookup as an overview panel creator. It builds the min/max panel
 * for a device data object only when the device offers a min/max service, and returns null
 * otherwise.
 */
package de.telranix.pasw.project.ui.device.ui.overview.minmax;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.ui.device.ui.overview.IOverviewPanelCreator;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.Component;

import javax.swing.Icon;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IOverviewPanelCreator.class)
public class MinMaxValues implements IOverviewPanelCreator {

  private static final String UNIQUE_NAME = "MinMaxValueService";

  @Override
  public Component createPanel(final DeviceDataObject dataObject) {
    MinMaxValuePanel mmvPanel = null;
    // Expects the lookup to hold a DeviceInformation whose device is set; if either is missing, a
    // NullPointerException is thrown here.
    var devInfo = dataObject.getLookup().lookup(DeviceInformation.class);
    var device = devInfo.getDevice();
    if (device.hasService(IMinMaxService.class)) {
      mmvPanel = new MinMaxValuePanel();
      mmvPanel.setName(UNIQUE_NAME);
      // setDevice starts loading only if the panel is already visible; otherwise the load waits
      // for setVisible(true).
      mmvPanel.setDevice(devInfo);
    }

    return mmvPanel;
  }

  @Override
  public String getDisplayName() {
    return ResourceTool.getResource("MinMaxValuePanel.Title");
  }

  @Override
  public Icon getIcon() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public String getUniqueName() {
    return UNIQUE_NAME;
  }
}
