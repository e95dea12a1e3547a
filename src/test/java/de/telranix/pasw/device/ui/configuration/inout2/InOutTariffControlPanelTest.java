/*
 * Switches an InOutTariffControlPanel from one channel to a second and back to the first on the
 * event dispatch thread. It then counts the direct children of the component named
 * pnlTariffValues. Each channel proxy answers getTariffControlSettings with a tariff proxy. That
 * proxy offers one selectable energy type, U_Effective, and an element holding an empty selection.
 * All other methods return null.
 */
package de.telranix.pasw.device.ui.configuration.inout2;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITariffControlInput;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.EnumSet;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Switching the tariff control panel between channels shows the current channel's checkboxes and
 * one filler, however often it was switched.
 */
public class InOutTariffControlPanelTest {

    @Test
    public void switchingChannelsKeepsOneFiller() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            InOutTariffControlPanel panel = new InOutTariffControlPanel();
            IInOut2ConfigChannel first = channel();
            panel.setConfiguration(first);
            // The second channel is a new proxy, so the panel rebuilds its rows three times in
            // all; extra fillers left from earlier switches would raise the count.
            panel.setConfiguration(channel());
            panel.setConfiguration(first);
            // one checkbox plus the filler
            assertEquals(2, ((Container) find(panel, "pnlTariffValues")).getComponentCount());
        });
    }

    private static IInOut2ConfigChannel channel() {
        Element<Set<Values>> selected = new Element<>("TARIFF_ENERGIES");
        // EnumSet.noneOf gives an empty selection, so the one checkbox starts unticked.
        selected.setValue(EnumSet.noneOf(Values.class));
        ITariffControlInput tariff = (ITariffControlInput) Proxy.newProxyInstance(ITariffControlInput.class.getClassLoader(),
                new Class<?>[]{ITariffControlInput.class},
                (p, method, args) -> "getSelectableTariffEnergyTypes".equals(method.getName()) ? EnumSet.of(Values.U_Effective)
                        : "getTariffEnergyTypes".equals(method.getName()) ? selected : null);
        return (IInOut2ConfigChannel) Proxy.newProxyInstance(IInOut2ConfigChannel.class.getClassLoader(),
                new Class<?>[]{IInOut2ConfigChannel.class},
                (p, method, args) -> "getTariffControlSettings".equals(method.getName()) ? tariff : null);
    }

    /**
     * Looks only at the direct children of the given container and fails the test with an
     * AssertionError when no child has that name.
     */
    private static Component find(Container container, String name) {
        for (Component c : container.getComponents()) {
            if (name.equals(c.getName())) {
                return c;
            }
        }
        throw new AssertionError("no " + name);
    }
}
