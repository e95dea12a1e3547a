/*
 * Registers, through the NetBeans lookup ServiceProvider annotation, a factory that tells callers
 * which IAppManagerService implementation to use for Blackfin devices.
 */
package de.telranix.pasw.gema.impl.app.impl;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.gema.core.app.api.IAppManagerService;
import de.telranix.pasw.gema.core.app.api.IAppManagerServiceFactory;
import de.telranix.pasw.gema.impl.app.impl.blackfin.JasicAppManagerService;

/**
 * Factory for the low level app manager service.
 */
@ServiceProvider(service = de.telranix.pasw.gema.core.app.api.IAppManagerServiceFactory.class)
public class AppManagerServiceFactory implements IAppManagerServiceFactory {

    @Override
    public Class<? extends IAppManagerService> getAppManagerServiceClassForBlackfin() {
        // Only the class is returned, so the caller builds the instance and must supply the
        // IDevice that the JasicAppManagerService constructor takes.
        return JasicAppManagerService.class;
    }
}
