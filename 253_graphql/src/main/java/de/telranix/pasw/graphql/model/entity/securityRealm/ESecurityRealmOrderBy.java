/*
 * Gives the SecurityRealm orderBy values as case-insensitive comparators on id, in ascending or
 * descending order, through the IEOrderBy contract. getComparator asks each constant's supplier
 * for its comparator.
 */
package de.telranix.pasw.graphql.model.entity.securityRealm;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum ESecurityRealmOrderBy implements IEOrderBy<SecurityRealm> {
    ID_ASC(() -> Comparator.comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The lambda's parameter type is written out because reversed() is chained, which leaves Java
     * nothing to infer it from.
     */
    ID_DESC(() -> Comparator.comparing((SecurityRealm entity) -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<SecurityRealm>> m_comparatorSupplier;

    ESecurityRealmOrderBy(final Supplier<Comparator<SecurityRealm>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<SecurityRealm> getComparator() {
        return m_comparatorSupplier.get();
    }
}
