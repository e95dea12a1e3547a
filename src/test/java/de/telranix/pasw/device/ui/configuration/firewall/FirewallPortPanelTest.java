/*
 * Binds two freshly built firewall configurations in turn to a FirewallPortPanel. It checks that
 * the left side of the panel's split pane holds as many children after the second binding as after
 * the first. Each configuration offers one selectable port proxy and an element whose
 * selected-port set starts empty. hashCode and equals go by identity, and every other method
 * returns null.
 */
package de.telranix.pasw.device.ui.configuration.firewall;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFirewallConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.firewall.IFirewallPort;

import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The port checkboxes of the firewall: showing another configuration replaces them.
 */
public class FirewallPortPanelTest {

    @Test
    public void aSecondConfigurationReplacesThePortRows() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            FirewallPortPanel panel = new FirewallPortPanel();
            panel.setConfiguration(config());
            // Assumes the panel's first child is a JSplitPane whose left component holds the port
            // rows; another layout makes this cast throw ClassCastException.
            Container ports = (Container) ((JSplitPane) panel.getComponent(0)).getLeftComponent();
            int shown = ports.getComponentCount();
            // The same container object is counted again, so a second binding that appended rows
            // would raise the count.
            panel.setConfiguration(config());
            assertEquals(shown, ports.getComponentCount());
        });
    }

    /**
     * Called once per binding, so the port, the element and the configuration are new objects each
     * time, none equal to the previous ones.
     */
    private static IFirewallConfiguration config() {
        IFirewallPort port = (IFirewallPort) Proxy.newProxyInstance(IFirewallPort.class.getClassLoader(),
                new Class<?>[]{IFirewallPort.class},
                (p, method, args) -> "hashCode".equals(method.getName()) ? (Object) System.identityHashCode(p)
                        : "equals".equals(method.getName()) ? (Object) (p == args[0])
                        : method.getReturnType() == String.class ? "port" : null);
        Element<Set<IFirewallPort>> selected = new Element<>("ports");
        // An empty initial set means no port starts selected.
        selected.setInitialValue(new HashSet<>());
        return (IFirewallConfiguration) Proxy.newProxyInstance(IFirewallConfiguration.class.getClassLoader(),
                new Class<?>[]{IFirewallConfiguration.class},
                (p, method, args) -> "getSelectablePorts".equals(method.getName()) ? Collections.singleton(port)
                        : "getSelectedPorts".equals(method.getName()) ? selected
                        : "hashCode".equals(method.getName()) ? (Object) System.identityHashCode(p)
                        : "equals".equals(method.getName()) ? (Object) (p == args[0]) : null);
    }
}
