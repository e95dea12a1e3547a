/*
 * Sort orders for User: each constant supplies a case-insensitive comparator on id or name,
 * reversed for the DESC variants.
 */
package de.telranix.pasw.graphql.extended.core.model.entity.user.query;

import de.telranix.pasw.graphql.extended.core.model.common.IEOrderBy;
import de.telranix.pasw.graphql.extended.core.model.entity.user.User;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EUserOrderBy implements IEOrderBy<User>
{
	ID_ASC (() -> Comparator.comparing(User::id,String.CASE_INSENSITIVE_ORDER)),
    ID_DESC (() -> Comparator.comparing(User::id,String.CASE_INSENSITIVE_ORDER).reversed()),

    NAME_ASC (() -> Comparator.comparing(u -> u.name,String.CASE_INSENSITIVE_ORDER)),
    /**
     * The explicit User parameter type is needed because the chained reversed() call leaves the
     * lambda with no target type to infer from.
     */
    NAME_DESC (() -> Comparator.comparing((User u) -> u.name,String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<User>> m_comparatorSupplier;

    EUserOrderBy(Supplier<Comparator<User>> comparatorSupplier)
    {
        m_comparatorSupplier = comparatorSupplier;
    }

    /**
     * Builds a new comparator on every call.
     */
    @Override
    public Comparator<User> getComparator()
    {
        return m_comparatorSupplier.get();
    }
}
