/*
 * Resolves a token id to one of seventeen BasicValue constants whose names equal the id and
 * returns the IValue that ValueBuilder builds from the match. getById only delegates to the
 * stateless switch and skips the builder when the constant is null. Ids it does not list throw
 * IllegalStateException.
 */
package de.telranix.pasw.value.impl.token.factories;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.lightweight.factory.IValueTokenFactory;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * token factory
 */
public class PowerRelatedFactory implements IValueTokenFactory {

    /** {@inheritDoc} */
    @Override
    public IValue getById(final String id) {
        // Unknown ids throw before this test, so null comes back only for a null constant.
        final IValue value = getValueById(id);
        return value != null ? ValueBuilder.of(value).build() : null;
    }

    /** get value by id */
    @SuppressWarnings("ReturnOfCollectionOrArrayField")
    private static IValue getValueById(final String id) {
        // String.equals makes the match case sensitive and a null id throws NullPointerException;
        // "CosPhi" here yields BasicValue.CosPhi, not GriddedMeanValueCosPhi.
        switch (id) {
            case "CosPhi":
                return BasicValue.CosPhi;
            case "PhaseAngle":
                return BasicValue.PhaseAngle;
            case "HarmonicPower":
                return BasicValue.HarmonicPower;
            case "HarmonicReactivePower":
                return BasicValue.HarmonicReactivePower;
            case "P_rcf":
                return BasicValue.P_rcf;
            case "Q_rcf":
                return BasicValue.Q_rcf;
            case "Flag_Ind_Cap":
                return BasicValue.Flag_Ind_Cap;
            case "Harmonics_P":
                return BasicValue.Harmonics_P;
            case "Harmonics_Q":
                return BasicValue.Harmonics_Q;
            case "InterHarmonicPower":
                return BasicValue.InterHarmonicPower;
            case "InterHarmonicReactivePower":
                return BasicValue.InterHarmonicReactivePower;
            // "CosPhi_IND_CAP" is a separate id from "CosPhi" and from "Flag_Ind_Cap", each with
            // its own constant, and the casing IND_CAP versus Ind_Cap must be kept.
            case "CosPhi_IND_CAP":
                return BasicValue.CosPhi_IND_CAP;
            case "FullWaveP":
                return BasicValue.FullWaveP;
            case "FullWaveQ":
                return BasicValue.FullWaveQ;
            case "DragIndicatorPowerSupply":
                return BasicValue.DragIndicatorPowerSupply;
            case "DragIndicatorPowerConsumption":
                return BasicValue.DragIndicatorPowerConsumption;
            case "DragIndicatorPowerApparent":
                return BasicValue.DragIndicatorPowerApparent;
            default:
                throw new IllegalStateException("Factory does not know token" + id);
        }
    }
}
