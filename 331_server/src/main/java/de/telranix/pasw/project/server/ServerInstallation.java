/*
 * Registered as the installation type provider and always reports a server installation.
 */
package de.telranix.pasw.project.server;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.license.core.spi.IInstallationTypeProvider;
import de.telranix.pasw.license.core.spi.InstallationType;

@ServiceProvider(service = IInstallationTypeProvider.class)
public class ServerInstallation implements IInstallationTypeProvider{

    @Override
    public InstallationType getInstallationType() {
        return InstallationType.SERVER;
    }
    
}
