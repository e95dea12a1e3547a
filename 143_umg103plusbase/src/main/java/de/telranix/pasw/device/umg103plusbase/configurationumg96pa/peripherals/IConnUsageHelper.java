/*
 * Per-channel lookup contract for connection usages and edges. It gives the allowed sets and
 * defaults, classifies usages as comparator or S0 output, and converts between usages and integer
 * codes. The channel classes call it with their own channel index.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnEdge;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;

import java.util.Optional;
import java.util.Set;

/**
 * These methods shall be used to chose the correct implementation
 *
 */
public interface IConnUsageHelper {

    Optional<IConnUsageAndEdge> convertCodeToConnUsage(IInOutChannelIndex channelIndex, int connUsageCode);

    Optional<Integer> convertConnUsageToCode(IInOutChannelIndex channelIndex, IConnUsage connUsage, IConnEdge connEdge);

    /**
     * Convenience overload for usages without an edge; it passes a null edge to the three-argument
     * conversion.
     */
    default Optional<Integer> convertConnUsageToCode(final IInOutChannelIndex channelIndex,
        final IConnUsage connUsage) {
        return convertConnUsageToCode(channelIndex, connUsage, null);
    }

    IConnUsage getDefaultConnUsage(IInOutChannelIndex channelIndex);

    /**
     * Returns null unless overridden, so channels whose helper keeps this default get a null edge
     * default.
     */
    default IConnEdge getDefaultConnEdge(final IInOutChannelIndex channelIndex) {
        return null;
    }

    Integer getDefaultConnUsageCode(IInOutChannelIndex channelIndex);

    Set<IConnUsage> getConnUsages(IInOutChannelIndex channelIndex);

    Set<IConnEdge> getConnEdges(IInOutChannelIndex channelIndex);

    boolean isComparatorUsage(IConnUsage connUsage);

    boolean isS0OutUsage(IConnUsage connUsage);

}
