package de.telranix.pasw.webconf.loading.core;

import de.telranix.pasw.configuration.Element;

/**
 * Tells the web page whether the configuration differs from the one on the device.
 */
public interface IChangeMonitor extends ICore {

    /**
     * @return true while the session's configuration holds changes not transferred to the device
     */
    Element<Boolean> getDevConfigChanged();
}
