package de.telranix.pasw.device.umg96s2.configuration.peripheralsconfigtools;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.InOutChannelIndexFactory;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

/**
 * Channel indexes of the UMG96S2 peripherals: the single digital output and the index under which
 * the S0 pulse width is kept.
 */
public final class InOutHelper {

    /** The digital output (S0 output). */
    private static final IInOutChannelIndex INDEX_DIGITAL_OUT =
            InOutChannelIndexFactory.createInOutIndex(TypeBuilder.of(Type.DigitalOut).index(1).build(), "DigOut_1");

    /** The S0 pulse width is kept under the overall index. */
    private static final IInOutChannelIndex INDEX_S0OUT_PULSEWIDTH = InOutChannelIndexFactory.createInOutIndexForOverall();

    private InOutHelper() {
        // hide utility class constructor
    }

    /**
     * Gets the index of the digital output.
     *
     * @return the index of the digital output
     */
    public static IInOutChannelIndex getIndexDigitalOut() {
        return INDEX_DIGITAL_OUT;
    }

    /**
     * Gets the index for the S0 out pulse width.
     *
     * @return the index for the S0 out pulse width
     */
    public static IInOutChannelIndex getIndexS0OutPulseWidth() {
        return INDEX_S0OUT_PULSEWIDTH;
    }
}
