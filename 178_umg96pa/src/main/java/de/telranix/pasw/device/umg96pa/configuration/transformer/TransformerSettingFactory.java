/*
 * Builds ISingleValue objects for transformer primary and secondary settings. It maps each IType
 * tag to legacy Types through InputHelper and picks the value kind from the measurement mode. In
 * AC mode, current-transformer values are built as unknown-type values; in the two 20 mA modes
 * they are built as current values. For any other mode the old value object is returned unchanged,
 * and this may be null.
 */
package de.telranix.pasw.device.umg96pa.configuration.transformer;

import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasmeasmodes.MeasModeHelper;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Optional;

public class TransformerSettingFactory {
    public static ISingleValue createVoltagePrimaryDefSV(IType iType) {
        return SingleValueFactory.createVoltageSV(Double.valueOf(TransformerLimitL5L6Tools.getVTPrimDefaultL6()), transformToInput(iType));
    }

    public static ISingleValue createCurrentSV(IType iType, Double value) {
        return SingleValueFactory.createCurrentSV(value, transformToInput(iType));
    }

    private static Types transformToInput(IType iType) {
        return InputHelper.mapITypeToTypes(iType);
    }

    public static ISingleValue createEmptyVTypeSV(IType iType, Double value) {
        return SingleValueFactory.createUnknownVTypeSV(value, transformToInput(iType));
    }

    /**
     * The voltage transformer's secondary default of 0.02 is built as a current value, which
     * matches its mA unit.
     */
    public static ISingleValue createVoltageSecondaryDefSV(IType iType) {
        return SingleValueFactory.createCurrentSV(TransformerLimitL5L6Tools.getVTSecDefaultL6(), transformToInput(iType));
    }

    public static ISingleValue createCurrPrimSV(IMeasMode measMode, IType iType, Double value) {
        return createCurrPrimSV(measMode, null, iType, value);
    }

    /**
     * When an old value is present it wins over defaultValue. The three-argument overload passes
     * null as the old value, so for an unrecognised mode it returns null.
     */
    public static ISingleValue createCurrPrimSV(IMeasMode measMode, ISingleValue oldSingleValue, IType iType, Double defaultValue) {
        Double newValue = Optional.ofNullable(oldSingleValue).map(ISingleValue::getValue).orElse(defaultValue);
        if (MeasModeHelper.isMeasModeAC(measMode)) {
            return createEmptyVTypeSV(iType, newValue);
        } else if (MeasModeHelper.isMeasModeRCM20mA(measMode) || MeasModeHelper.isMeasModeDCPower20mA(measMode)) {
            return createCurrentSV(iType, newValue);
        } else {
            return oldSingleValue;
        }
    }

    public static ISingleValue createCurrSecSV(IMeasMode measMode, IType iType, Double value) {
        return createCurrSecSV(measMode, null, iType, value);
    }

    public static ISingleValue createCurrSecSV(IMeasMode measMode, ISingleValue oldSingleValue, IType iType, Double defaultValue) {
        Double oldValue = Optional.ofNullable(oldSingleValue).map(ISingleValue::getValue).orElse(null);
        transformToInput(iType);

        if (MeasModeHelper.isMeasModeAC(measMode)) {
            // Coming back to AC, a missing secondary or one still at 0.02 is replaced by the AC
            // default of 1, and any other value is kept. For example, an old 0.02 becomes 1, while
            // an old 5 stays 5.
            Double newValue = (isNullOr20mA(oldValue)) ? TransformerLimitL5L6Tools.getCTSecDefault() : oldValue;
            return createEmptyVTypeSV(iType, newValue);
        } else if (MeasModeHelper.isMeasModeRCM20mA(measMode) || MeasModeHelper.isMeasModeDCPower20mA(measMode)) {
            // In the 20 mA modes the old value is ignored and the secondary is reset to the fixed
            // 0.02.
            return createCurrentSV(iType, TransformerLimitL5L6Tools.getCTSecDefaultForMode(measMode));
        } else {
            return oldSingleValue;
        }
    }

    /**
     * A null value also counts as 20 mA. The comparison uses a 1e-5 tolerance, so 0.020001 matches
     * as well.
     */
    private static boolean isNullOr20mA(Double value) {
        double ctSecFixedForMeasModeNonAC = TransformerLimitL5L6Tools.getCTSecFixedForMeasModeNonAC();
        return Optional.ofNullable(value).map((val) -> Math.abs(val - ctSecFixedForMeasModeNonAC) < 0.00001D).orElse(true);
    }
}
