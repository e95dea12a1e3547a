/*
 * Lists the sort orders for dashboards, ascending and descending by id or by name, and each one
 * compares case-insensitively. Every call to getComparator builds a fresh comparator from the
 * constant's supplier.
 */
package de.telranix.pasw.graphql.model.entity.dashboard;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EDashboardOrderBy implements IEOrderBy<Dashboard>
{
    ID_ASC(() -> Comparator.comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The explicit type arguments are needed because chaining reversed() stops Java from inferring
     * the lambda's parameter type; in this reversed order, id "b" sorts before "A".
     */
    ID_DESC(() -> Comparator.<Dashboard, String>comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed()),

    NAME_ASC(() -> Comparator.comparing(entity -> entity.name, String.CASE_INSENSITIVE_ORDER)),
    NAME_DESC(() -> Comparator.<Dashboard, String>comparing(entity -> entity.name, String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<Dashboard>> m_comparatorSupplier;

    EDashboardOrderBy(final Supplier<Comparator<Dashboard>> comparatorSupplier)
    {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<Dashboard> getComparator()
    {
        return m_comparatorSupplier.get();
    }

}
