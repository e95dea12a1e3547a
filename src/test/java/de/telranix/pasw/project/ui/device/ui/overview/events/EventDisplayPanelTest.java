/*
 * Checks that the event panel's shown count follows the device set last, after a second setDevice
 * call. Device stubs come from dynamic proxies whose fetcher service answers with a fixed event
 * list. A recursive name search finds the progress bar and the count label inside the panel. A
 * polling helper reads them on the event thread until the progress bar is hidden. The test first
 * sets a device with no events and expects "0", then sets a device with two events and expects
 * "2".
 */
package de.telranix.pasw.project.ui.device.ui.overview.events;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IEventFetcherService;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.IEvent;
import de.telranix.pasw.value.impl.measure.impl.Event;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The event list of the device overview shows the events of the device last set, also after it
 * has shown the list of another device.
 */
public class EventDisplayPanelTest {

    private static DeviceInformation deviceWith(List<IEvent> events) {
        // The fetcher proxy dispatches on method name alone: getInputs gives only the Main input,
        // getEventTypes an empty set, getEvents the list passed in, and any other call yields
        // null.
        IEventFetcherService fetcher = (IEventFetcherService) Proxy.newProxyInstance(EventDisplayPanelTest.class.getClassLoader(),
                new Class<?>[]{IEventFetcherService.class}, (proxy, method, args) ->
                "getInputs".equals(method.getName()) ? Set.of(Input.Main)
                        : "getEventTypes".equals(method.getName()) ? Set.of()
                        : "getEvents".equals(method.getName()) ? events : null);
        // Every getService call returns the same fetcher proxy, whatever service type is asked
        // for.
        IDevice device = (IDevice) Proxy.newProxyInstance(EventDisplayPanelTest.class.getClassLoader(),
                new Class<?>[]{IDevice.class}, (proxy, method, args) -> "getService".equals(method.getName()) ? fetcher : null);
        // Only getDevice is overridden; the other DeviceInformation members keep their inherited
        // behavior.
        return new DeviceInformation() {
            @Override
            public IDevice getDevice() {
                return device;
            }
        };
    }

    /**
     * Depth-first search by getName(), checking each child before descending into it. It returns
     * the first match in component order, or null when no component in the tree carries the name.
     */
    private static Component named(Container parent, String name) {
        for (Component child : parent.getComponents()) {
            Component found = name.equals(child.getName()) ? child
                    : child instanceof Container ? named((Container) child, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the panel's load has finished and returns the event count it shows. */
    private static String loadedCount(EventDisplayPanel panel) throws Exception {
        String[] count = new String[1];
        // At most 100 rounds with a 50 ms pause each, so roughly five seconds. If the progress bar
        // never hides, count stays null and the caller's assertEquals fails.
        for (int i = 0; i < 100 && count[0] == null; i++) {
            Thread.sleep(50);
            // The read runs inside invokeAndWait so the components are touched on the event
            // thread, and the one-element array carries the text out of the lambda. While the
            // progress bar is visible, null keeps the loop going.
            SwingUtilities.invokeAndWait(() -> count[0] = named(panel, "pbProgress").isVisible()
                    ? null : ((JLabel) named(panel, "lbEventCount")).getText());
        }
        return count[0];
    }

    @Test
    public void listOfTheDeviceSetLastIsShown() throws Exception {
        EventDisplayPanel[] panel = new EventDisplayPanel[1];
        // Construction, setting the device and showing all run on the event thread, as Swing
        // requires.
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new EventDisplayPanel();
            panel[0].setDevice(deviceWith(List.of()));
            panel[0].setVisible(true);
        });
        assertEquals("0", loadedCount(panel[0]));
        // The second device replaces the first; expecting "2" shows the result of the earlier load
        // does not stay on screen.
        SwingUtilities.invokeAndWait(() -> panel[0].setDevice(deviceWith(List.of(new Event(), new Event()))));
        assertEquals("2", loadedCount(panel[0]));
    }
}
