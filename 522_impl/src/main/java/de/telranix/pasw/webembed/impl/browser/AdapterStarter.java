/*
 * Loads the backend adapter from the installed "energy-rest/energy-rest.jar" through its own class
 * loader, whose parent is the ClassLoader found in the default lookup. Construction builds that
 * loader and hands it to the ServerLookup implementation so the jar's services get registered.
 * createAdapter then instantiates the backend class reflectively through the same loader, passing
 * the embed instance to its constructor.
 */
package de.telranix.pasw.webembed.impl.browser;

import de.telranix.pasw.server.spi.IServerLookup;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbedInstance;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.modules.InstalledFileLocator;
import org.openide.util.Lookup;

public class AdapterStarter {

    private final URLClassLoader m_ClassLoader;

    public AdapterStarter() throws MalformedURLException {
        InstalledFileLocator locator = InstalledFileLocator.getDefault();
        File ret = locator.locate("energy-rest/energy-rest.jar", "", false);
        ClassLoader nbCL = Lookup.getDefault().lookup(ClassLoader.class);
        m_ClassLoader = new URLClassLoader(new URL[]{ret.toURI().toURL()}, nbCL);
        setupServerLookup();
    }

    private void setupServerLookup() {
        IServerLookup serverLookup = Lookup.getDefault().lookup(IServerLookup.class);
        // Only the ServerLookup implementation can take an extra class loader as a service source;
        // any other provider is just logged, and the jar's services stay unregistered.
        if (serverLookup instanceof ServerLookup) {
            ServerLookup serverLookupImpl = (ServerLookup) serverLookup;
            serverLookupImpl.addServices(m_ClassLoader);
        } else {
            Logger.getLogger(AdapterStarter.class.getName()).log(Level.INFO, "Unkown Server Lookup provider: {0}", String.valueOf(serverLookup));
        }
    }

    Object createAdapter(final IWebEmbedInstance instance) throws Exception {
        try {
            Class<?> loadClass = m_ClassLoader.loadClass("de.telranix.pasw.webembed.inside.AjaxBackend");
            Constructor<?> constructor = loadClass.getConstructor(IWebEmbedInstance.class);

            return constructor.newInstance(instance);
        } catch (ClassNotFoundException | NoSuchMethodException | SecurityException ex) {
            // Only a missing class or constructor is wrapped here; exceptions raised by the
            // constructor call itself propagate unwrapped through the throws clause.
            throw new Exception("createAdapter failed", ex);
        }
    }
}
