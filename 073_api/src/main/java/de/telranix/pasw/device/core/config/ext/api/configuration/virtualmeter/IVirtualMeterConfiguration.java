/*
 * Declares the top-level virtual meter configuration: a mode selected from the supported modes,
 * plus a counted set of virtual meters addressed by index.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;

import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * Configuration items for all the configured virtual meters.
 */
public interface IVirtualMeterConfiguration extends IConfigurationItem, IConfigItemDefaultSetter {

    public static final String PROPERTY_MODE = "Mode";

    List<EVirtualMeterConfigMode> getSupportedModes();

    @ElementSelectionSource(method = "getSupportedModes")
    Element<EVirtualMeterConfigMode> getMode();

    int getVirtualMeterCount();

    /**
     * Valid indices run from 0 to getVirtualMeterCount() minus one, as named by the
     * ElementIteratedBy annotation.
     */
    @ElementIteratedBy(method = "getVirtualMeterCount")
    IVirtualMeter getVirtualMeter(int idx);

    String getVirtualMeterDisplayName();

    @IgnoreForElementExtractor
    default Stream<IVirtualMeter> getVirtualMeters() {
        // The count is read once when the range is built, and the stream is lazy. For a count of 3
        // it calls getVirtualMeter with 0, 1 and 2 as elements are consumed, and a count of 0
        // yields an empty stream.
        return IntStream.range(0, getVirtualMeterCount()).mapToObj(this::getVirtualMeter);
    }
}
