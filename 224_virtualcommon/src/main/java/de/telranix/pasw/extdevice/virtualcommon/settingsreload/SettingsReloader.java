package de.telranix.pasw.extdevice.virtualcommon.settingsreload;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.extdevice.virtualcommon.services.ProgramService;
import de.telranix.pasw.extdevice.virtualcommon.services.api.IProgramServiceDependent;

import org.openide.util.Lookup;
import org.openide.util.lookup.ProxyLookup;

/**
 * Erbt von der {@link AbstractSettingsReloader} und intergriert die hier
 * benötigten Funktionen.
 *
 */
public class SettingsReloader extends AbstractSettingsReloader {

    public SettingsReloader(IDevice device) {
        super(device);
    }

    /**
     * Aktiviert neue Parameter
     *
     * @param loadMode Auswahl fuer die verschiedenen Arten im neu geladenen Programmcode
     */
    @Override
    protected void doAfterReload(ReloadType loadMode) {
        // RELOAD_NONE, and any other type, leaves all services untouched.
        switch (loadMode) {
            // The ProgramService is invalidated first, then every dependent object, because
            // dependents must be dropped once the service instance has changed. The cast assumes
            // getService returns a ProgramService.
            case RELOAD_PROGCODE:
                ((ProgramService) m_Device.getService(ProgramService.class)).invalidate();

                // Merges both lookups so that dependents registered in either one are reached.
                final Lookup lookup = new ProxyLookup(m_Device.getLookup(), m_Device.getInstantiatedServicesLookup());

                // Invalidiere alle vom IProgramService abhaengigen Objekte aus Geraete- und Service-Lookup
                lookup.lookupAll(IProgramServiceDependent.class)
                      .stream()
                      .forEach(IProgramServiceDependent::invalidate);
                break;
            default:
                break;
        }
    }
}
