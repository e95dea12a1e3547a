/*
 * Tests that three reset clicks in a row on ResetPanel each run on a reset values service that is
 * still open. The device is a dynamic proxy whose getService calls go to this class's getService,
 * which hands out proxies over a small set of Service handlers that count opens and closes. Each
 * resetValuesOnDevice call appends to m_ResetsOnOpenService whether its service's count was above
 * zero at that moment. The panel is built and clicked on the Swing event thread. Before each next
 * click, the test thread polls until the reset button is enabled again.
 */
package de.telranix.pasw.application.ui.device.reset;

import de.telranix.pasw.application.device.CoreDevice;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.IResetValuesService;
import de.telranix.pasw.device.services.IResetValuesService.ResetItems;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;

/**
 * The reset tab of the device information.
 */
public class ResetPanelTest {

    /** Services handed out by the device; the one at the end is the device's current one. */
    private final List<Service> m_Services = new ArrayList<>();

    /** Each reset, true when it ran on a service that was still open. */
    private final List<Boolean> m_ResetsOnOpenService = new ArrayList<>();

    /**
     * A reset values service with an open count, as the devices hand it out: every getService
     * opens it once more, and the last closeService ends it for good.
     */
    private final class Service implements InvocationHandler {

        /**
         * Number of getService calls not yet matched by closeService; once it drops to zero or
         * below, getService starts a new Service instead of reusing this one.
         */
        private int m_OpenCount;

        @Override
        public Object invoke(final Object proxy, final Method method, final Object[] args) {
            // Dispatches by method name only, so every overload of a name gets the same answer.
            switch (method.getName()) {
                case "getResetItems":
                    // Offers only the minima item, which the panel shows as a checkbox that the
                    // test selects.
                    return EnumSet.of(ResetItems.RESET_MINIMA);
                case "resetValuesOnDevice":
                    // Records the open state at the time of the reset, before any later close can
                    // change it.
                    m_ResetsOnOpenService.add(m_OpenCount > 0);
                    return null;
                case "closeService":
                    m_OpenCount--;
                    return null;
                default:
                    // Methods returning a primitive boolean must get FALSE, because a proxy whose
                    // handler returns null for a primitive return type throws
                    // NullPointerException.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
            }
        }
    }

    /**
     * Reuses the last Service while its count is positive, otherwise appends a new one. Example:
     * open, open, close, close leaves a count of 0, so the next call creates a second Service with
     * a count of 1.
     */
    private Object getService() {
        if (m_Services.isEmpty() || m_Services.get(m_Services.size() - 1).m_OpenCount <= 0) {
            m_Services.add(new Service());
        }
        final Service service = m_Services.get(m_Services.size() - 1);
        service.m_OpenCount++;
        // Each call gives a new proxy, but all proxies of one Service share its handler, so opens
        // and closes through any of them change the same count.
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IResetValuesService.class}, service);
    }

    @Test
    public void everyResetRunsOnAnOpenService() throws Exception {
        final IDevice device = (IDevice) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IDevice.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getLookup":
                            // An empty lookup, so anything the core device looks up there is not
                            // found.
                            return Lookup.EMPTY;
                        case "getService":
                            return getService();
                        default:
                            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
        final CoreDevice coreDevice = new CoreDevice(device);
        final DeviceInformation info = new DeviceInformation() {
            @Override
            public de.telranix.pasw.device.core.api.IDevice getDevice() {
                return coreDevice;
            }
        };
        // A one-element array lets the lambda run on the event thread and hand the panel back to
        // the test thread.
        final ResetPanel[] panel = new ResetPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                panel[0] = new ResetPanel();
                panel[0].setDevice(info);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // Selects the first checkbox found anywhere in the panel, which here is the single
            // reset item offered by getResetItems.
            find(panel[0], JCheckBox.class).doClick();
        });

        // the same item is reset three times in a row
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(() -> resetButton(panel[0]).doClick());
            final boolean[] enabled = new boolean[1];
            // Deadline of about ten seconds. If it passes, the loop simply stops, and only the
            // final assertion can fail.
            final long end = System.currentTimeMillis() + 10000;
            while (!enabled[0] && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                // Reads the button state on the event thread every 20 ms. The next click only
                // comes once the button is enabled again.
                SwingUtilities.invokeAndWait(() -> enabled[0] = resetButton(panel[0]).isEnabled());
            }
        }

        assertEquals(List.of(true, true, true), m_ResetsOnOpenService);
    }

    /**
     * Searches direct children only, unlike find, and takes the first button that is not a
     * checkbox.
     */
    private static AbstractButton resetButton(final Container panel) {
        for (final Component c : panel.getComponents()) {
            if (c instanceof AbstractButton && !(c instanceof JCheckBox)) {
                return (AbstractButton) c;
            }
        }
        throw new AssertionError("no reset button");
    }

    /**
     * Depth-first search: a matching component is returned before its own children are searched.
     * Returns null when nothing matches.
     */
    private static <T extends Component> T find(final Container container, final Class<T> type) {
        for (final Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                final T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
