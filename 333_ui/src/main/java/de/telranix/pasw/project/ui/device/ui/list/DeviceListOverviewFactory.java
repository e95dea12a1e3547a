/*
 * Creates the device list overview, registered through the lookup as the provider of
 * IDeviceListOverviewFactory. A system property chooses the JavaFX panel or the Swing panel each
 * time create is called.
 */
package de.telranix.pasw.project.ui.device.ui.list;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.IDeviceListOverviewFactory;
import de.telranix.pasw.project.devices.cookies.DeviceListOverviewCookie;
import de.telranix.pasw.project.ui.device.ui.list.fx.DeviceListPanelFX;

import java.io.IOException;

import javax.swing.SwingUtilities;

/**
 * Factory, welche den DeviceListOverview erzeugt. Die JavaFX-Version kann
 * durch ein System-Property ("true"/"false") aktiviert werden:
 * -Dpasw-feature-javafx-deviceoverview=true
 */
@ServiceProvider(service = de.telranix.pasw.project.IDeviceListOverviewFactory.class)
public class DeviceListOverviewFactory implements IDeviceListOverviewFactory {

    /**
     * System-Property zum (de)aktivieren der JavaFX-Version
     */
    private static final String JAVA_FX_DEVICELIST =
            "pasw-feature-javafx-deviceoverview";


    @Override
    public synchronized DeviceListOverviewCookie.IDeviceListOverview create()
            throws IOException {
        // Only checked when assertions are enabled; callers are expected to be on the event
        // thread.
        assert SwingUtilities.isEventDispatchThread() : "EDT";

        // Read on every call, so a change at runtime affects panels created later.
        // Boolean.parseBoolean ignores case, so "TRUE" selects JavaFX, while "yes", an unset
        // property or any other text selects Swing.
        final String prop = System.getProperty(JAVA_FX_DEVICELIST, "false");
        final boolean isFx = Boolean.parseBoolean(prop);

        return isFx ? new DeviceListPanelFX() : new DeviceListPanel();
    }
}
