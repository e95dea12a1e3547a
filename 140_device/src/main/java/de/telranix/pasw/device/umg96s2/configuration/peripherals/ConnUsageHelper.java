/*
 * Answers which connection usages a channel offers and which one is its default, based only on
 * whether the index equals the digital output index. Any other index gets no usages and no
 * default. It also tests whether a usage is the S0 output usage.
 */
package de.telranix.pasw.device.umg96s2.configuration.peripherals;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.device.umg96s2.configuration.peripheralsconfigtools.InOutHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

public final class ConnUsageHelper {

    /**
     * A LinkedHashSet keeps the offering order S0_OUT then DIGOUT_NONE, and the unmodifiable
     * wrapper lets this one shared set be returned to every caller.
     */
    private static final Set<IConnUsage> IOUSAGES = Collections.unmodifiableSet(
            Sets.newLinkedHashSet(
                    Arrays.asList(
                            ConnUsage.S0_OUT,
                            ConnUsageUMG96S2.DIGOUT_NONE)));
    private static final IConnUsage USAGE_S0_OUT = ConnUsage.S0_OUT;
    private static final IConnUsage DEFAULT_USAGE_DIGOUT = USAGE_S0_OUT;

    private ConnUsageHelper() {
    }

    public static IConnUsage getDefaultConnUsage(final IInOutChannelIndex channelIndex) {
        // Returns null, not a usage, for any non-digital-out index, including a null index.
        return (InOutHelper.getIndexDigitalOut().equals(channelIndex))
                ? DEFAULT_USAGE_DIGOUT
                : null;
    }

    public static Set<IConnUsage> getConnUsages(final IInOutChannelIndex channelIndex) {
        return (InOutHelper.getIndexDigitalOut().equals(channelIndex))
                ? IOUSAGES
                : Collections.emptySet();
    }

    public static boolean isS0OutUsage(final IConnUsage connusage) {
        // Calling equals on the constant makes a null usage simply return false.
        return USAGE_S0_OUT.equals(connusage);
    }
}
