/*
 * Sort options for custom string metadata lists. Each option supplies a comparator on id or name
 * that ignores letter case, and each descending option reverses its ascending counterpart.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum ECustomStringMetadataOrderBy implements IEOrderBy<CustomStringMetadata> {

    ID_ASC(() -> Comparator.comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The lambda parameter type is written out because chaining reversed() removes the target type
     * needed to infer it.
     */
    ID_DESC(() -> Comparator.comparing(((CustomStringMetadata entity) -> entity.id), String.CASE_INSENSITIVE_ORDER).reversed()),

    NAME_ASC(() -> Comparator.comparing(entity -> entity.name, String.CASE_INSENSITIVE_ORDER)),
    NAME_DESC(() -> Comparator.comparing(((CustomStringMetadata entity) -> entity.name), String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<CustomStringMetadata>> m_comparatorSupplier;

    ECustomStringMetadataOrderBy(Supplier<Comparator<CustomStringMetadata>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<CustomStringMetadata> getComparator() {
        // Builds a new comparator from the supplier on each call.
        return m_comparatorSupplier.get();
    }
}
