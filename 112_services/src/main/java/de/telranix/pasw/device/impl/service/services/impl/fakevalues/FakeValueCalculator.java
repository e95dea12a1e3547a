/*
 * Holds a fixed table of fake readings for the six input-100 values and derives a per-device
 * number from it. The table is filled once in the static block. getValueForIValue adds a device
 * offset to the table entry, while collectFakeValues copies the raw entries without any offset.
 */
package de.telranix.pasw.device.impl.service.services.impl.fakevalues;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Current;
import de.telranix.pasw.value.core.common.values.Energy;
import de.telranix.pasw.value.core.common.values.Power;
import de.telranix.pasw.value.core.fluent.builder.TariffBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Berechnet den (Fake) Wert zu einem IValue von einem Gerät.
 *
 *
 */
public class FakeValueCalculator {
    private static final IType TYPE_INPUT_100 = FakeInputs.getTypeInput100();
    private static final Map<IValue, Float> IVALUE_TO_FLOAT;
    private static final ITariff TARIFF_0 = TariffBuilder.index(0);

    static {
        // The map is filled through a local variable and only then assigned to the final field, so
        // the field is never seen half built.
        final Map<IValue, Float> iValueToFloat = new HashMap<>();
        int index = 100;
        addTestValues(
                iValueToFloat, ValueBuilder.of(Current.Effective).type(TYPE_INPUT_100), 11000.0F);
        addTestValues(iValueToFloat, ValueBuilder.of(Power.Active).type(TYPE_INPUT_100), 21000.0F);
        addTestValues(
                iValueToFloat, ValueBuilder.of(Power.Reactive).type(TYPE_INPUT_100), 31000.0F);
        addTestValues(
                iValueToFloat, ValueBuilder.of(Power.Apparent).type(TYPE_INPUT_100), 41000.0F);
        addTestValues(
                iValueToFloat,
                ValueBuilder.of(Energy.ActiveEnergyConsumed)
                        .tariff(TARIFF_0)
                        .type(TYPE_INPUT_100),
                101000.0F);
        addTestValues(
                iValueToFloat,
                ValueBuilder.of(Energy.ReactiveEnergy).tariff(TARIFF_0).type(TYPE_INPUT_100),
                201000.0F);
        IVALUE_TO_FLOAT = iValueToFloat;
    }

    private static void addTestValues(
            final Map<IValue, Float> iValueToFloat,
            final IValueBuilder iValue,
            final float value) {
        iValueToFloat.put(iValue.build(), value);
    }

    /**
     * Liefert den Fake-Wert eines IValue für ein Gerät.
     *
     * @param iValue iValue
     * @param deviceId deviceId
     * @return Ein float-Wert (Mock Value), der auf Basis des iValue und der deviceId errechnet wird
     */
    public static Float getValueForIValue(final IValue iValue, final int deviceId) {
        // Each device gets its own band of one million. Power.Active is 21000 in the table, so
        // deviceId 3 gives 21000 + 3 * 1000000 = 3021000. The looked-up Float is unboxed for the
        // addition, so the value passed in must be one of the six keys.
        return IVALUE_TO_FLOAT.get(iValue) + deviceId * 1E6F;
    }

    /**
     * Methode zum Sammeln der Fake-Werte für OnlineValues.
     *
     * @param targetValues targetValues
     */
    public static void collectFakeValues(final Map<IValue, Float> targetValues) {
        // Entries in the target with equal keys are overwritten, and the device offset is not
        // applied here.
        targetValues.putAll(IVALUE_TO_FLOAT);
    }
}
