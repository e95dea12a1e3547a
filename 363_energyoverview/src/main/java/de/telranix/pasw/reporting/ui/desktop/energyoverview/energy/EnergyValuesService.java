/*
 * Creates the energy values tab of the device overview: for a device data object it builds an
 * EnergyValuesPanel from that object's lookup and names it with the same constant it reports as
 * its unique name, alongside a localized display name.
 */
package de.telranix.pasw.reporting.ui.desktop.energyoverview.energy;

import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.ui.device.ui.overview.IOverviewPanelCreator;

import java.awt.Component;

import javax.swing.Icon;

import org.openide.util.NbBundle;

/**
 * ServiceProvider for the DeviceUI to enable the EnergyValuesPanel
 */
public class EnergyValuesService implements IOverviewPanelCreator {

    private static final String UNIQUE_NAME = "EnergyValuesService";

    @Override
    public Component createPanel(DeviceDataObject dataObject) {
        EnergyValuesPanel mmvPanel = new EnergyValuesPanel(dataObject.getLookup());
        // The component name equals getUniqueName, so the panel and its creator are identified by
        // one string.
        mmvPanel.setName(UNIQUE_NAME);
        return mmvPanel;
    }

    @Override
    public String getDisplayName() {
        // The display name is read from this class's resource bundle under
        // "EnergyValuesPanel.TitleEnergy".
        return NbBundle.getMessage(EnergyValuesService.class, "EnergyValuesPanel.TitleEnergy");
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
