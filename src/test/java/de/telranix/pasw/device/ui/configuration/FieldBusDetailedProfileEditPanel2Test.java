/*
 * Builds the panel on the Swing event thread with java.lang.reflect.Proxy implementations of the
 * profile configuration and the profile, then edits or inspects its child components. The first
 * test types into the scaling editor, saves, and reads the Element that the profile hands out. The
 * second test gives a configuration whose methods all return null. A depth-first find locates
 * components by class.
 */
package de.telranix.pasw.device.ui.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFieldBusDetailedProfileConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusDetailedProfile2;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The field bus profile editor: a scale factor typed in and confirmed with OK reaches the
 * profile, and a profile number the configuration has no profile for gives an empty panel.
 */
public class FieldBusDetailedProfileEditPanel2Test {

    @Test
    public void scaleFactorConfirmedWithOkReachesTheProfile() throws Exception {
        // The profile proxy hands out this one Element, so its value after save shows what the
        // panel wrote.
        Element<Double> scaling = new Element<>("scaling");
        scaling.setValue(1.0);
        IFieldBusDetailedProfile2 profile = (IFieldBusDetailedProfile2) Proxy.newProxyInstance(
                IFieldBusDetailedProfile2.class.getClassLoader(), new Class<?>[]{IFieldBusDetailedProfile2.class},
                (p, method, args) -> {
                    switch (method.getName()) {
                        // Object's equals and hashCode also reach the handler; answering them by
                        // identity keeps the proxy usable in comparisons and hash-based
                        // collections.
                        case "equals": return p == args[0];
                        case "hashCode": return System.identityHashCode(p);
                        case "getScaling": return scaling;
                        case "getCopyValueList": return new ArrayList<>();
                        case "getTitle": case "getLimitsString": return "Profile 1";
                        case "isEditable": return true;
                        case "exceedsLimit": return false;
                        // A proxy method with a primitive return type throws NullPointerException
                        // when the handler returns null, so int methods get 0 and the rest get
                        // null.
                        default: return method.getReturnType() == int.class ? (Object) 0 : null;
                    }
                });
        IFieldBusDetailedProfileConfiguration2 config = (IFieldBusDetailedProfileConfiguration2) Proxy.newProxyInstance(
                IFieldBusDetailedProfileConfiguration2.class.getClassLoader(),
                new Class<?>[]{IFieldBusDetailedProfileConfiguration2.class},
                (p, method, args) -> "getProfile".equals(method.getName()) ? profile : null);
        // invokeAndWait runs the block on the event thread and rethrows a failure wrapped in
        // InvocationTargetException, so a failing assertion inside still fails the test.
        SwingUtilities.invokeAndWait(() -> {
            FieldBusDetailedProfileEditPanel2 panel = new FieldBusDetailedProfileEditPanel2();
            panel.setFieldBusProfile(config, FieldBusProfileType.ModbusProfiles, 1, null);
            // the scale factor editor, the panel's only DoubleElementEditor, types into its text field
            find(find(panel, DoubleElementEditor.class), JTextField.class).setText("2");
            panel.save();
        });
        // A delta of 0.0 means the typed "2" must be saved as exactly 2.0.
        assertEquals(2.0, scaling.getValue(), 0.0);
    }

    @Test
    public void numberWithoutProfileShowsAnEmptyPanel() throws Exception {
        IFieldBusDetailedProfileConfiguration2 config = (IFieldBusDetailedProfileConfiguration2) Proxy.newProxyInstance(
                IFieldBusDetailedProfileConfiguration2.class.getClassLoader(),
                new Class<?>[]{IFieldBusDetailedProfileConfiguration2.class}, (p, method, args) -> null);
        SwingUtilities.invokeAndWait(() -> {
            FieldBusDetailedProfileEditPanel2 panel = new FieldBusDetailedProfileEditPanel2();
            // With every configuration method returning null, profile number 7 finds no profile:
            // the table must be empty and OK disabled.
            panel.setFieldBusProfile(config, FieldBusProfileType.ModbusProfiles, 7, null);
            assertEquals(0, find(panel, JTable.class).getRowCount());
            assertFalse(panel.getOKAction().isEnabled());
        });
    }

    /**
     * Searches depth first and returns the first component of the type. A subtree without one
     * throws AssertionError, which is caught so the search goes on with the next sibling; only the
     * outermost call's throw reaches the caller.
     */
    private static <T extends Component> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                try {
                    return find((Container) c, type);
                } catch (AssertionError notHere) {
                    // look further
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
