/*
 * Decides whether fake measurement values are enabled and which values count as fake. The switch
 * comes from the pasw-feature-device-fakeinput system property, which is read once when the class
 * loads. A test override set through setTestCondition takes its place until clearTestCondition
 * removes it. getIValues and isFakeValue both check that switch first, so while it is off the fake
 * set looks empty to every caller.
 */
package de.telranix.pasw.device.impl.service.services.impl.fakevalues;

import com.google.common.collect.Sets;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Current;
import de.telranix.pasw.value.core.common.values.Energy;
import de.telranix.pasw.value.core.common.values.Power;
import de.telranix.pasw.value.core.fluent.builder.TariffBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

@SuppressWarnings({"PMD.AtLeastOneConstructor", "PMD.ClassWithOnlyPrivateConstructors"})
public class FakeIValues {

    private static final String KEY_FAKEVALUES = "pasw-feature-device-fakeinput";

    // Boolean.parseBoolean yields true only for the text true in any letter case, so an absent
    // property gives false.
    private static final boolean HAS_SUPPORT_FOR_FAKEVALUES =
            Boolean.parseBoolean(System.getProperty(KEY_FAKEVALUES));

    // Empty means no override. When present, it replaces the system property result.
    private static Optional<Boolean> HAS_SUPPORT_FOR_FAKEVALUES_UNITTEST = Optional.empty();

    private static final IType TYPE_INPUT_100 = FakeInputs.getTypeInput100();

    // Holds six values, each given the type of input 100 and built the same way as the keys in
    // FakeValueCalculator, so a value found here has a fake number there.
    private static final Set<IValue> SUPPORTED_IVALUES =
            Sets.newHashSet(
                            ValueBuilder.of(Current.Effective),
                            ValueBuilder.of(Power.Active),
                            ValueBuilder.of(Power.Reactive),
                            ValueBuilder.of(Power.Apparent),
                            // total energy
                            ValueBuilder.of(Energy.ActiveEnergyConsumed)
                                    .tariff(TariffBuilder.index(0)),
                            ValueBuilder.of(Energy.ReactiveEnergy)
                                    .tariff(TariffBuilder.index(0)))
                    .stream()
                    .map(builder -> builder.type(TYPE_INPUT_100))
                    .map(IValueBuilder::build)
                    .collect(Collectors.toSet());

    public static boolean isSupportForFakeValues() {
        return HAS_SUPPORT_FOR_FAKEVALUES_UNITTEST.orElse(HAS_SUPPORT_FOR_FAKEVALUES);
    }

    /**
     * Overrides the system property setting, e.g. for unit tests.
     *
     * @param testCondition testCondition
     */
    public static void setTestCondition(final boolean testCondition) {
        // The parameter is a primitive, so the resulting Optional is always present.
        HAS_SUPPORT_FOR_FAKEVALUES_UNITTEST = Optional.ofNullable(testCondition);
    }

    public static void clearTestCondition() {

        HAS_SUPPORT_FOR_FAKEVALUES_UNITTEST = Optional.empty();
    }

    public static Set<IValue> getIValues() {
        return isSupportForFakeValues() ? SUPPORTED_IVALUES : Collections.emptySet();
    }

    public static boolean isFakeValue(final IValue value) {
        boolean containsValue;
        if (isSupportForFakeValues()) {
            containsValue = SUPPORTED_IVALUES.contains(value);
        } else {
            containsValue = false;
        }
        return containsValue;
    }
}
