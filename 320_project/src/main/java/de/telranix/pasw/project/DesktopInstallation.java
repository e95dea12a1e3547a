package de.telranix.pasw.project;

import de.telranix.pasw.license.core.spi.IInstallationTypeProvider;
import de.telranix.pasw.license.core.spi.InstallationType;

/**
 * Reports this installation to the licensing module as a desktop installation. Registered by the
 * desktop-only module, as the server's ServerInstallation is by the service.
 */
public class DesktopInstallation implements IInstallationTypeProvider {

    @Override
    public InstallationType getInstallationType() {
        return InstallationType.DESKTOP;
    }

}
