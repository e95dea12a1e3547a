/*
 * Lists the sort orders for device lists. Each constant supplies a comparator on one string field
 * that ignores case, and each DESC constant reverses its ASC partner.
 */
package de.telranix.pasw.graphql.model.entity.device;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EDeviceOrderBy implements IEOrderBy<Device>{

    ID_ASC(()->Comparator.comparing(entity->entity.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The explicit Device parameter type is needed because calling reversed() on the result stops
     * Java from inferring the lambda's type.
     */
    ID_DESC(()->Comparator.comparing((Device entity)->entity.id,String.CASE_INSENSITIVE_ORDER).reversed()),

    NAME_ASC(()->Comparator.comparing(entity->entity.name, String.CASE_INSENSITIVE_ORDER)),
    NAME_DESC(()->Comparator.comparing((Device entity)->entity.name,String.CASE_INSENSITIVE_ORDER).reversed()),

    DISPLAY_NAME_ASC(()->Comparator.comparing(entity->entity.displayName, String.CASE_INSENSITIVE_ORDER)),
    DISPLAY_NAME_DESC(()->Comparator.comparing((Device entity)->entity.displayName,String.CASE_INSENSITIVE_ORDER).reversed()),
	
	/**
	 * Type sorting uses the typeName field, not the type display names.
	 */
	TYPE_NAME_ASC(()->Comparator.comparing(entity->entity.typeName, String.CASE_INSENSITIVE_ORDER)),
    TYPE_NAME_DESC(()->Comparator.comparing((Device entity)->entity.typeName,String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<Device>> m_comparatorSupplier;

    private EDeviceOrderBy(Supplier<Comparator<Device>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<Device> getComparator() {
        // Each call gets a new comparator from the supplier.
        return m_comparatorSupplier.get();
    }

}
