/*
 * Turns each incoming device value descriptor into a DeviceValueCommonHelper once, at
 * construction, and gives subclasses those helpers, a unit label built from them and warning
 * logging for failed loads.
 */
package de.telranix.pasw.energy.wars.rest.common;

import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon;
import de.telranix.pasw.energy.wars.rest.util.DeviceValueCommonHelper;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class AbstractCalc {

    /**
     * The factor for converting milliseconds to nanoseconds.
     * Just multiply milliseconds by this and you are at nanoseconds.
     */
    protected static final long MILLI_TO_NANO_FACTOR = 1000000L;

    /**
     * One helper per input entry, in the input order; the list is fixed once the constructor has
     * run.
     */
    private final List<DeviceValueCommonHelper> m_Helpers;

    public AbstractCalc(List<DeviceValueCommon> deviceValueCommonList) {
        m_Helpers = deviceValueCommonList.stream()
                .map(deviceValueCommon -> DeviceValueCommonHelper.forId(deviceValueCommon))
                .collect(Collectors.toList());
    }

    /**
     * Prefixes "k" when the helper asks for kilo scaling and appends the value's symbol, or
     * nothing when it has none, so a scaled value with symbol "Wh" gives "kWh".
     */
    protected String getUnit(DeviceValueCommonHelper helper) {
        return (helper.isShouldScaleK() ? "k" : "") + helper.getValue().getSymbol().orElse("");
    }

    protected void logWarning(Exception ex) {
        logWarning("Could not load data!", ex);
    }

    protected void logWarning(String message, Exception exception) {
        Logger.getLogger(AbstractEnergyCalc.class.getName()).log(Level.WARNING, message, exception);
    }

    protected List<DeviceValueCommonHelper> getHelpers() {
        return m_Helpers;
    }
}
