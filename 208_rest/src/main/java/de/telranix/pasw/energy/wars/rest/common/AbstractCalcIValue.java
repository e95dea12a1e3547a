package de.telranix.pasw.energy.wars.rest.common;

import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommonIValue;
import de.telranix.pasw.energy.wars.rest.util.DeviceValueCommonHelperIValue;
import de.telranix.pasw.tm.impl.base.util.exception.CheckedExceptionFunction;
import de.telranix.pasw.tm.impl.base.util.exception.ExceptionCatcher;

import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Base class for typical calculator RESTService.
 */
public class AbstractCalcIValue {

    /**
     * Constant that should be used for conversions between milli seconds and
     * nano seconds.
     */
    protected final static long MILLI_TO_NANO_FACTOR = 1000000l;
    private final List<DeviceValueCommonHelperIValue> m_Helpers;

    /**
     * Constructor which requires a list of Device common.
     *
     * A helper is created for each entry in the list.
     *
     * @param deviceValueCommonList list of DeviceCommon.
     * @throws IOException if a helper could not be created.
     */
    public AbstractCalcIValue(final List<DeviceCommonIValue> deviceValueCommonList)
            throws IOException {
        // Collects exceptions from helper creation so a failing device does not abort the stream.
        // They are raised together afterwards.
        final ExceptionCatcher catcher
                = new ExceptionCatcher();

        // Helpers keep the input order. Entries that yield no helper are dropped, so the list can
        // be shorter than the input.
        this.m_Helpers = deviceValueCommonList.stream()
                .map(catcher.saveExceptions((CheckedExceptionFunction<DeviceCommonIValue, DeviceValueCommonHelperIValue>)
                        deviceCommon -> DeviceValueCommonHelperIValue.forId(deviceCommon)))
                .filter(Optional::isPresent) //skip elements which could not be constructed
                .map(Optional::get) //get the components from the optional.
                .collect(Collectors.toList());

        // Throws only if at least one helper creation failed, wrapping the failures in an
        // IOException with this message.
        catcher.throwExceptionIfNeeded("Could not Read some Energy Values!",
                IOException::new);
    }

    /**
     * Example: a scaled helper with symbol "Wh" gives "kWh". No scaling and no symbol give an
     * empty string.
     */
    protected String getUnit(final DeviceValueCommonHelperIValue helper) {
        // prefix 'k' if the value should be scaled
        return (helper.isShouldScaleK() ? "k" : "")
                // if symbol is Present
                + helper.getValue().getSymbol().orElse("");
    }

    protected void logWarning(final Exception ex) {
        logWarning("Could not load data!", ex);
    }

    protected void logWarning(final String message, final Exception ex) {
        Logger.getLogger(AbstractCalcIValue.class.getName()).log(Level.WARNING,
                message, ex);
    }

    /**
     * @return the m_Helpers
     */
    protected List<DeviceValueCommonHelperIValue> getHelpers() {
        return m_Helpers;
    }
}
