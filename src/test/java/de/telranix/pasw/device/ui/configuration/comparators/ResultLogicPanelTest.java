/*
 * Builds a comparator configuration from dynamic proxies and binds it to a ResultLogicPanel on the
 * event dispatch thread. The test then disables the panel and checks that the nested component
 * named pnlActionSelect is disabled as well. The proxies are created on the calling thread, and
 * only the panel work runs inside invokeAndWait. The IConfiguration proxy reports only
 * IComparatorConfiguration_SubComparators as present and returns the same item for every other
 * call. Through that item the panel reaches one selectable action and a selected-actions element.
 */
package de.telranix.pasw.device.ui.configuration.comparators;

import static org.junit.Assert.assertFalse;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The result logic of a comparator: disabling the panel disables the output actions too.
 */
public class ResultLogicPanelTest {

    @Test
    public void disablingThePanelDisablesTheOutputActions() throws Exception {
        // Action stub with identity equality that answers "action" for any method returning String
        // and null otherwise.
        IComparatorAction action = (IComparatorAction) Proxy.newProxyInstance(IComparatorAction.class.getClassLoader(),
                new Class<?>[]{IComparatorAction.class},
                (p, method, args) -> "hashCode".equals(method.getName()) ? (Object) System.identityHashCode(p)
                        : "equals".equals(method.getName()) ? (Object) (p == args[0])
                        : method.getReturnType() == String.class ? "action" : null);
        // Starts from an empty set, so no action is selected; the same element object is returned
        // on every getSelectedActions call.
        Element<Set<IComparatorAction>> selected = new Element<>("actions");
        selected.setInitialValue(new HashSet<>());
        IComparatorConfiguration_SubComparators item = (IComparatorConfiguration_SubComparators) Proxy.newProxyInstance(
                IComparatorConfiguration_SubComparators.class.getClassLoader(),
                new Class<?>[]{IComparatorConfiguration_SubComparators.class},
                (p, method, args) -> "getSelectableActions".equals(method.getName()) ? Collections.singleton(action)
                        : "getSelectedActions".equals(method.getName()) ? selected
                        : "hashCode".equals(method.getName()) ? (Object) System.identityHashCode(p)
                        : "equals".equals(method.getName()) ? (Object) (p == args[0]) : null);
        // hasConfigurationItem is true only for the sub-comparator interface. Any other method,
        // whatever its argument, returns the item, so a lookup of some other item type also
        // receives it.
        IConfiguration config = (IConfiguration) Proxy.newProxyInstance(IConfiguration.class.getClassLoader(),
                new Class<?>[]{IConfiguration.class},
                (p, method, args) -> "hasConfigurationItem".equals(method.getName())
                        ? (Object) (args[0] == IComparatorConfiguration_SubComparators.class) : item);
        SwingUtilities.invokeAndWait(() -> {
            ResultLogicPanel panel = new ResultLogicPanel();
            // The comparator type, here the first Types constant, is set before the configuration
            // is bound.
            panel.setComparator(Types.values()[0]);
            panel.setConfiguration(config);
            panel.setEnabled(false);
            // find returns null when no component has that name, so a missing component shows up
            // as a NullPointerException rather than as a failed assertion.
            assertFalse(find(panel, "pnlActionSelect").isEnabled());
        });
    }

    /**
     * Depth-first search in component order: a child whose name matches is returned before its own
     * descendants are searched, and null comes back when nothing in the tree matches.
     */
    private static Component find(Container parent, String name) {
        for (Component child : parent.getComponents()) {
            Component found = name.equals(child.getName()) ? child
                    : child instanceof Container ? find((Container) child, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
