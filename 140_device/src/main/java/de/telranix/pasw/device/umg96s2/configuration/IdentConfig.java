/*
 * Adapts the inherited identity configuration to the factory interface so the configuration
 * container can register it: it reports IIdentity as its registration class and returns itself as
 * the item.
 */
package de.telranix.pasw.device.umg96s2.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.IdentityConfiguration;

public class IdentConfig extends IdentityConfiguration implements IConfigItemFactory<IIdentity> {

    public IdentConfig(final IDevice device) {
        super(device);
    }

    @Override
    public Class<IIdentity> getConfigClass() {
        return IIdentity.class;
    }

    @Override
    public IIdentity getItem() {
        return this;
    }
}
