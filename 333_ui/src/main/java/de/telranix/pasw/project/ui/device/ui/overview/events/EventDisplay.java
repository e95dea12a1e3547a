/*
 * Registered through the global lookup as an overview-panel creator that builds an event display
 * panel for a device. A panel is created only when the device exists and offers an event-fetcher
 * service.
 */
package de.telranix.pasw.project.ui.device.ui.overview.events;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IEventFetcherService;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.ui.device.ui.overview.IOverviewPanelCreator;

import java.awt.Component;

import javax.swing.Icon;

@ServiceProvider(service = de.telranix.pasw.project.ui.device.ui.overview.IOverviewPanelCreator.class)
public class EventDisplay implements IOverviewPanelCreator {
    
    /**
     * Used both as the panel's component name and as this creator's unique name, so the two always
     * match.
     */
    private static final String UNIQUE_NAME = "EventDisplayService";
    
    @Override
    public Component createPanel(DeviceDataObject dataObject) {
        EventDisplayPanel evtDispPanel = null;
        DeviceInformation devInfo = dataObject.getLookup().lookup(DeviceInformation.class);
        IDevice device = devInfo.getDevice();
        if (device != null && device.hasService(IEventFetcherService.class)) {
            evtDispPanel = new EventDisplayPanel();
            evtDispPanel.setName(UNIQUE_NAME);
            evtDispPanel.setDevice(devInfo);
        }
        // Null when the device is missing or has no event-fetcher service, so callers must handle
        // a null panel.
        return evtDispPanel;
    }

    @Override
    public String getDisplayName() {
        return Bundle.EventDisplayPanel_Title();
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
