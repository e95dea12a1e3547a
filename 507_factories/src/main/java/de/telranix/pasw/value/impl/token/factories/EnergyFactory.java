/*
 * Resolves a token id to one of seventeen BasicValue constants and returns the IValue that
 * ValueBuilder builds from it. Each id is exactly the constant's name, so getById with
 * "ReactiveEnergyCap" yields the result built from BasicValue.ReactiveEnergyCap. The private
 * switch holds no state and throws IllegalStateException for any id it does not list.
 */
package de.telranix.pasw.value.impl.token.factories;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.lightweight.factory.IValueTokenFactory;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * token factory
 */
@SuppressWarnings("MagicNumber")
public class EnergyFactory implements IValueTokenFactory {

    /** {@inheritDoc} */
    @Override
    public IValue getById(final String id) {
        // Null is returned only when the matched constant is null, because unlisted ids throw
        // before this test.
        final IValue value = getValueById(id);
        return value != null ? ValueBuilder.of(value).build() : null;
    }

    /** get value by id */
    @SuppressWarnings("ReturnOfCollectionOrArrayField")
    private static IValue getValueById(final String id) {
        // Matching uses String.equals, so ids are case sensitive and a null id throws
        // NullPointerException.
        switch (id) {
            case "ActiveEnergy":
                return BasicValue.ActiveEnergy;
            case "ActiveEnergyConsumed":
                return BasicValue.ActiveEnergyConsumed;
            case "ActiveEnergySupplied":
                return BasicValue.ActiveEnergySupplied;
            case "ApparentEnergy":
                return BasicValue.ApparentEnergy;
            case "ReactiveEnergy":
                return BasicValue.ReactiveEnergy;
            case "ReactiveEnergyCap":
                return BasicValue.ReactiveEnergyCap;
            case "ReactiveEnergyInd":
                return BasicValue.ReactiveEnergyInd;
            // The two _Intvl ids are separate cases, the supplied one placed last; both must match
            // their suffix exactly.
            case "ActiveEnergyConsumed_Intvl":
                return BasicValue.ActiveEnergyConsumed_Intvl;
            case "ReactiveEnergyIndConsumed":
                return BasicValue.ReactiveEnergyIndConsumed;
            case "ReactiveEnergyCapConsumed":
                return BasicValue.ReactiveEnergyCapConsumed;
            case "ReactiveEnergyIndSupplied":
                return BasicValue.ReactiveEnergyIndSupplied;
            case "ReactiveEnergyCapSupplied":
                return BasicValue.ReactiveEnergyCapSupplied;
            // MID and MID15min ids are distinct strings, so "ActiveEnergyConsumedMID" never
            // resolves to the 15min constant.
            case "ActiveEnergyConsumedMID":
                return BasicValue.ActiveEnergyConsumedMID;
            case "ActiveEnergySuppliedMID":
                return BasicValue.ActiveEnergySuppliedMID;
            case "ActiveEnergyConsumedMID15min":
                return BasicValue.ActiveEnergyConsumedMID15min;
            case "ActiveEnergySuppliedMID15min":
                return BasicValue.ActiveEnergySuppliedMID15min;
            case "ActiveEnergySupplied_Intvl":
                return BasicValue.ActiveEnergySupplied_Intvl;
            default:
                throw new IllegalStateException("Factory does not know token" + id);
        }
    }
}
