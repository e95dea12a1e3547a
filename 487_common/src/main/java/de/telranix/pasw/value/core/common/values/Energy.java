/*
 * Energy value tokens identified by constant name in the "Energy" namespace.
 */
package de.telranix.pasw.value.core.common.values;

import de.telranix.pasw.value.core.api.lightweight.IValueToken;

public enum Energy
        implements IValueToken {

    /**
     * Suffixes make separate ids, so ActiveEnergyConsumed, ActiveEnergyConsumed_Intvl and
     * ActiveEnergyConsumedMID are three distinct tokens. Declaration order does not affect ids,
     * because getId uses name() and not ordinal().
     */
    ActiveEnergy,
    ActiveEnergyConsumed,
    ActiveEnergySupplied,
    ApparentEnergy,
    ReactiveEnergy,
    ReactiveEnergyCap,
    ReactiveEnergyInd,
    ActiveEnergyConsumed_Intvl,
    ReactiveEnergyIndConsumed,
    ReactiveEnergyCapConsumed,
    ReactiveEnergyIndSupplied,
    ReactiveEnergyCapSupplied,
    ActiveEnergyConsumedMID,
    ActiveEnergySuppliedMID,
    ActiveEnergyConsumedMID15min,
    ActiveEnergySuppliedMID15min,
    ActiveEnergySupplied_Intvl;

    @Override
    public String getId() {
        return name();
    }

    @Override
    public String getNameSpace() {
        return "Energy";
    }
}
