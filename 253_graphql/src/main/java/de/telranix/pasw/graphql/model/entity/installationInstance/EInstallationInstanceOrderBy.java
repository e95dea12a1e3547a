/*
 * Defines the sort orders accepted for installation instances. Each order supplies a comparator on
 * the name field that ignores case, so "abc" and "ABC" compare equal.
 */
package de.telranix.pasw.graphql.model.entity.installationInstance;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EInstallationInstanceOrderBy implements IEOrderBy<InstallationInstance> {

    NAME_ASC(() -> Comparator.comparing(entity -> entity.name, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The lambda parameter is typed explicitly because reversed() is chained on the result, which
     * leaves comparing no target type from which to infer InstallationInstance.
     */
    NAME_DESC(() -> Comparator.comparing((InstallationInstance entity) -> entity.name, String.CASE_INSENSITIVE_ORDER)
                              .reversed());
    ;

    private final Supplier<Comparator<InstallationInstance>> m_comparatorSupplier;

    EInstallationInstanceOrderBy(Supplier<Comparator<InstallationInstance>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<InstallationInstance> getComparator() {
        // A fresh comparator is built from the stored supplier on each call.
        return m_comparatorSupplier.get();
    }
}
