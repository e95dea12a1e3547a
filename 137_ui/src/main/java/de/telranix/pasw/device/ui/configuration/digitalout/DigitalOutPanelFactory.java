/*
 * Maps each supported digital output type to a supplier of its configuration panel, so callers get
 * a fresh panel per request or null.
 */
package de.telranix.pasw.device.ui.configuration.digitalout;

import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IDigitalOutputType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

public final class DigitalOutPanelFactory {

    /**
     * Filled once in the static block and wrapped read-only, so the mapping cannot change after
     * class loading.
     */
    private static final Map<IDigitalOutputType, Supplier<IDigitalOutPanel>> PANEL_FACTPORIES;

    static {
        final Map<IDigitalOutputType, Supplier<IDigitalOutPanel>> map = new HashMap<>();
        map.put(DigitalOutputType.EVENT_OUT, () -> new DigitalOutEventsPanel());
        map.put(DigitalOutputType.S0_OUT, () -> new DigitalOutS0OutPanel());
        PANEL_FACTPORIES = Collections.unmodifiableMap(map);
    }

    private DigitalOutPanelFactory() {
        // private constructor to avoid instances
    }

    public static IDigitalOutPanel createPanel(IDigitalOutputType outtype) {
        // Each call runs the supplier, returning a new panel instance; an unmapped type, including
        // null, yields null.
        return Optional.ofNullable(PANEL_FACTPORIES.get(outtype)).map(Supplier::get).orElse(null);
    }
}
