/*
 * Binds two new IP configurations in turn to an IPPortSettingsPanel and checks that the panel's
 * own child count is the same after the second binding as after the first. Each configuration
 * offers one configurable port proxy and answers getPortSetting with one integer element that
 * starts at 502. Equality is by identity, and other methods return null.
 */
package de.telranix.pasw.device.ui.configuration.ipconfiguration;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ipconfiguration.IIPConfigPort;

import java.lang.reflect.Proxy;
import java.util.Collections;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The port rows of the IP settings: showing another configuration replaces them.
 */
public class IPPortSettingsPanelTest {

    @Test
    public void aSecondConfigurationReplacesThePortRows() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            IPPortSettingsPanel panel = new IPPortSettingsPanel();
            panel.setConfiguration(config());
            // Counts only the panel's direct children, not components nested inside them.
            int shown = panel.getComponentCount();
            panel.setConfiguration(config());
            assertEquals(shown, panel.getComponentCount());
        });
    }

    private static IIPConfiguration config() {
        IIPConfigPort port = (IIPConfigPort) Proxy.newProxyInstance(IIPConfigPort.class.getClassLoader(),
                new Class<?>[]{IIPConfigPort.class},
                (p, method, args) -> "hashCode".equals(method.getName()) ? (Object) System.identityHashCode(p)
                        : "equals".equals(method.getName()) ? (Object) (p == args[0])
                        : method.getReturnType() == String.class ? "port" : null);
        // The same element is returned for every getPortSetting call, whatever port is passed.
        Element<Integer> setting = new Element<>("port");
        setting.setInitialValue(502);
        return (IIPConfiguration) Proxy.newProxyInstance(IIPConfiguration.class.getClassLoader(),
                new Class<?>[]{IIPConfiguration.class},
                (p, method, args) -> "getConfigurablePorts".equals(method.getName()) ? Collections.singleton(port)
                        : "getPortSetting".equals(method.getName()) ? setting
                        : "hashCode".equals(method.getName()) ? (Object) System.identityHashCode(p)
                        : "equals".equals(method.getName()) ? (Object) (p == args[0]) : null);
    }
}
