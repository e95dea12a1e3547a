/*
 * Gives the User orderBy values accepted by SecurityRealm.users as case-insensitive comparators on
 * id or name, in ascending or descending order.
 */
package de.telranix.pasw.graphql.model.entity.user;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EUserOrderBy implements IEOrderBy<User> {

    /**
     * Id is read through the id() method, while name is read directly as a field.
     */
    ID_ASC(() -> Comparator.comparing(entity -> entity.id(), String.CASE_INSENSITIVE_ORDER)),
    ID_DESC(() -> Comparator.comparing((User entity) -> entity.id(), String.CASE_INSENSITIVE_ORDER).reversed()),

    NAME_ASC(() -> Comparator.comparing(entity -> entity.name, String.CASE_INSENSITIVE_ORDER)),
    NAME_DESC(() -> Comparator.comparing((User entity) -> entity.name, String.CASE_INSENSITIVE_ORDER).reversed()),

    ;

    private final Supplier<Comparator<User>> m_comparatorSupplier;

    EUserOrderBy(final Supplier<Comparator<User>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<User> getComparator() {
        // The supplier is called on each getComparator call, not once when the constant is built.
        return m_comparatorSupplier.get();
    }
}
