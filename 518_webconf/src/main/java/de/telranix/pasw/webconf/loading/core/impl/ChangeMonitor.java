/*
 * Holds the shared "device configuration has changed" flag for one configuration session as a
 * boolean Element named HAS_DEV_CONFIG_CHANGED. Its save ID "ChangeMonitor" is the prefix under
 * which the loader publishes this element.
 */
package de.telranix.pasw.webconf.loading.core.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.webconf.loading.core.IChangeMonitor;

public class ChangeMonitor implements IChangeMonitor {

    IConfiguration m_config;
    Element<Boolean> m_hasDevConfigChanged;

    public ChangeMonitor(IConfiguration config) {
        this.m_config = config;
        this.m_hasDevConfigChanged = new Element("HAS_DEV_CONFIG_CHANGED");
    }

    @Override
    public Element<Boolean> getDevConfigChanged() {
        return m_hasDevConfigChanged;
    }

    @Override
    public String getSaveID() {
        return "ChangeMonitor";
    }

}
