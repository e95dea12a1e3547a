/*
 * Checks that an OutputActionPanel given a fresh configuration twice ends with the same number of
 * children in its first child container. The second call must therefore replace the first call's
 * checkboxes rather than add to them. Each configuration is a dynamic proxy that answers
 * getSelectableActions with one stub action and uses identity for hashCode and equals. Every other
 * method returns null. Each call to config builds new proxies, so the panel is handed two
 * distinct, unequal configurations.
 */
package de.telranix.pasw.device.ui.configuration.comparators;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IBaseComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorAction;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.Collections;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The action checkboxes of a comparator: showing another configuration replaces them.
 */
public class OutputActionPanelTest {

    @Test
    public void aSecondConfigurationReplacesTheActionCheckboxes() throws Exception {
        // invokeAndWait runs the body on the event dispatch thread and rethrows anything it
        // throws, an assertion error included, wrapped in an InvocationTargetException, so a
        // failed check still fails the test.
        SwingUtilities.invokeAndWait(() -> {
            OutputActionPanel panel = new OutputActionPanel();
            panel.setConfiguration(config(), Types.values()[0]);
            // The cast relies on the panel's first child being the container of the action
            // checkboxes; the same container object is counted again after the second call.
            Container actions = (Container) panel.getComponent(0);
            int shown = actions.getComponentCount();
            panel.setConfiguration(config(), Types.values()[0]);
            assertEquals(shown, actions.getComponentCount());
        });
    }

    /**
     * Called once per setConfiguration, so the action stub and the configuration proxy are new
     * objects each time.
     */
    private static IBaseComparatorConfiguration_SubComparators config() {
        IComparatorAction action = stub(IComparatorAction.class, "action");
        return (IBaseComparatorConfiguration_SubComparators) Proxy.newProxyInstance(
                IBaseComparatorConfiguration_SubComparators.class.getClassLoader(),
                new Class<?>[]{IBaseComparatorConfiguration_SubComparators.class},
                (p, method, args) -> "getSelectableActions".equals(method.getName()) ? Collections.singleton(action)
                        : "hashCode".equals(method.getName()) ? (Object) System.identityHashCode(p)
                        : "equals".equals(method.getName()) ? (Object) (p == args[0]) : null);
    }

    /**
     * Generic interface stub: identity-based hashCode and equals, the given text for any method
     * declared to return String, and null for everything else.
     */
    private static <T> T stub(Class<T> type, String text) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, method, args) -> "hashCode".equals(method.getName()) ? (Object) System.identityHashCode(p)
                        : "equals".equals(method.getName()) ? (Object) (p == args[0])
                        : method.getReturnType() == String.class ? text : null));
    }
}
