/*
 * Sort options for SecurityRealm lists, each supplying a fresh comparator on id that ignores case.
 */
package de.telranix.pasw.graphql.extended.core.model.entity.securityRealm.query;

import de.telranix.pasw.graphql.extended.core.model.common.IEOrderBy;
import de.telranix.pasw.graphql.extended.core.model.entity.securityRealm.SecurityRealm;

import java.util.Comparator;
import java.util.function.Supplier;

public enum ESecurityRealmOrderBy implements IEOrderBy<SecurityRealm> {

    /**
     * Case-insensitive, so "Realm-B" sorts after "realm-a".
     */
    ID_ASC(() -> Comparator.comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The lambda parameter is typed explicitly because chaining reversed() leaves Java no target
     * type to infer it from.
     */
    ID_DESC(() -> Comparator.comparing((SecurityRealm entity) -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed())
    ;

    private final Supplier<Comparator<SecurityRealm>> m_comparatorSupplier;

    ESecurityRealmOrderBy(Supplier<Comparator<SecurityRealm>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<SecurityRealm> getComparator() {
        return m_comparatorSupplier.get();
    }
}
