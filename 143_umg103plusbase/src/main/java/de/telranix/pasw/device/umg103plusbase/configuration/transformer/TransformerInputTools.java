/*
 * Converts four legacy Input values to IType once, when the class loads, and hands out those
 * shared constants and fixed groups of them through static getters, so every caller gets the same
 * instances. The groups are unmodifiable sets, and the two groups with more than one element keep
 * the order L4, L5, L6 because they wrap a LinkedHashSet.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.transformer;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

public final class TransformerInputTools {
    /**
     * Static fields initialize in textual order, so the single-type constants must stay above the
     * sets built from them; if they were moved below, the sets would hold nulls.
     */
    private static final IType ITYPE_OVERALL = InputHelper.convertInput(Input.Overall);
    private static final IType ITYPE_L4 = InputHelper.convertInput(Input.L4);
    private static final IType ITYPE_L5 = InputHelper.convertInput(Input.L5);
    private static final IType ITYPE_L6 = InputHelper.convertInput(Input.L6);
    private static final Set<IType> ITYPES_CURRENT_ADDITIONAL = Collections.unmodifiableSet(
            Sets.newLinkedHashSet(Arrays.asList(
                    ITYPE_L4,
                    ITYPE_L5,
                    ITYPE_L6
            )));
    private static final Set<IType> ITYPES_CURRENT_RCM_OR_DCPOWER = Collections.unmodifiableSet(
            Sets.newLinkedHashSet(Arrays.asList(
                    ITYPE_L5,
                    ITYPE_L6
            )));
    /**
     * Both voltage groups hold only L6 but are separate singleton sets.
     */
    private static final Set<IType> ITYPES_VOLTAGE_ADDITIONAL = Collections.singleton(ITYPE_L6);
    private static final Set<IType> ITYPES_VOLTAGE_DCPOWER = Collections.singleton(ITYPE_L6);

    private TransformerInputTools() { } //not intended to be instantiated

    public static IType getITypeOverall() {
        return ITYPE_OVERALL;
    }

    public static IType getITypeL4() {
        return ITYPE_L4;
    }

    public static IType getITypeL5() {
        return ITYPE_L5;
    }

    public static IType getITypeL6() {
        return ITYPE_L6;
    }

    /**
     * The returned set is shared; adding to it throws UnsupportedOperationException.
     */
    public static Set<IType> getITypesCurrentAdditional() {
        return ITYPES_CURRENT_ADDITIONAL;
    }

    public static Set<IType> getITypesCurrentRcmOrDCPower() {
        return ITYPES_CURRENT_RCM_OR_DCPOWER;
    }

    public static Set<IType> getITypesVoltageAdditional() {
        return ITYPES_VOLTAGE_ADDITIONAL;
    }

    public static Set<IType> getITypesVoltageDCPower() {
        return ITYPES_VOLTAGE_DCPOWER;
    }
}
