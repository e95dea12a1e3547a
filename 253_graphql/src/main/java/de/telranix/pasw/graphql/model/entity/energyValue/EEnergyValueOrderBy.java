/*
 * Sorting choices for energy values, by id ignoring case or by numeric value, each built fresh by
 * getComparator from its supplier.
 */
package de.telranix.pasw.graphql.model.entity.energyValue;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EEnergyValueOrderBy implements IEOrderBy<IEnergyValue> {
    ID_ASC(() ->
              Comparator.comparing(IEnergyValue::id, String.CASE_INSENSITIVE_ORDER)),
    ID_DESC(() ->
              Comparator.comparing(IEnergyValue::id, String.CASE_INSENSITIVE_ORDER).reversed()),
    /**
     * An absent value counts as 0, so sorting 2.5, empty and -1 ascending gives -1, empty, 2.5.
     */
    VALUE_ASC(() ->
              Comparator.comparingDouble(e -> e.value().orElse(0d))),
    /**
     * The explicit parameter type is needed because the chained reversed() leaves nothing to infer
     * the lambda's type from.
     */
    VALUE_DESC(() ->
              Comparator.comparingDouble((IEnergyValue e) -> e.value().orElse(0d)) .reversed());

    private final  Supplier<Comparator<IEnergyValue>> m_comparatorSupplier;

    EEnergyValueOrderBy(Supplier<Comparator<IEnergyValue>> comparatorSupplier) {
        this .m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<IEnergyValue> getComparator() {
        return m_comparatorSupplier.get();
    }
}
