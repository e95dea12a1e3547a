/*
 * Registered as a global ISharedPluginManagerFactory service. Each createInstance call returns a
 * new ConcretePluginManager and ignores the lookup passed in.
 */
package de.telranix.pasw.sharedplugins.impl;

import de.telranix.pasw.sharedplugins.api.ISharedPluginManager;
import de.telranix.pasw.sharedplugins.api.ISharedPluginManagerFactory;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = ISharedPluginManagerFactory.class)
public class SharedPluginManagerFactory implements ISharedPluginManagerFactory {

    @Override
    public ISharedPluginManager createInstance(Lookup lkp) {
        return new ConcretePluginManager();
    }

}
