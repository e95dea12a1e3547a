package de.telranix.pasw.gema.core.app.api;

/**
 * Factory zur Erzeugung von IAppManagerService
 */
public interface IAppManagerServiceFactory {

    /**
     * Returns the implementation class for Blackfin devices, not an instance.
     */
    Class<? extends IAppManagerService> getAppManagerServiceClassForBlackfin();
}
