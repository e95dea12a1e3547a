package de.telranix.pasw.graphql.model.deprecated.measurementTreeNode;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ICategory;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;

import java.util.function.Predicate;
import java.util.function.Supplier;

public enum EValueKind {

    All (Bundle::EValueKind_All, ival -> true),
    EnergyValues(Bundle::EValueKind_EnergySources,
            isConsumptionValue());

    private final Supplier<String> m_Translation;
    private final Predicate<IValue> m_Filter;

    /**
     * Matches a value with a "consumption" category, or one whose energy calc mode is not Avg. The
     * mode check runs apart from anyMatch, so a value with no categories matches by its mode.
     */
    private static Predicate<IValue> isConsumptionValue() {
        return ival -> ival.lookupAll(ICategory.class).stream().anyMatch(c -> c.getName().equals("consumption"))
                || hasEnergyCalcMode(ival);
    }

    /**
     * A value without an IEnergyCalcMode counts as false.
     */
    private static boolean hasEnergyCalcMode(IValue ival) {
        return ival.lookup(IEnergyCalcMode.class).map(mode -> mode.getMode() != IEnergyCalcMode.Mode.Avg).orElse(Boolean.FALSE);
    }

    private EValueKind(Supplier<String> translation, Predicate<IValue> filter) {
        m_Translation = translation;
        m_Filter = filter;
    }

    public String getDisplayName() {
        return m_Translation.get();
    }

    @Override
    public String toString() {
        return m_Translation.get();
    }

    public Predicate<IValue> filter() {
        return m_Filter;
    }

}
