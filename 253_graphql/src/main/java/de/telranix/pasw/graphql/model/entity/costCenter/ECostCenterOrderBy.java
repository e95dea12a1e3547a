/*
 * Enumerates the orderBy values for cost-center lists. Each value supplies a comparator on id,
 * label or color in ascending or descending order, and AbstractEntityHelper chains them in request
 * order.
 */
package de.telranix.pasw.graphql.model.entity.costCenter;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum ECostCenterOrderBy implements IEOrderBy<CostCenter>
{
	//@formatter:off
	ID_ASC				( () -> Comparator.comparing  ( entity -> entity.id,    String.CASE_INSENSITIVE_ORDER) ),
    /**
     * The DESC variants need an explicit parameter type because calling reversed() on the result
     * stops target typing of the lambda.
     */
    ID_DESC				( () -> Comparator.comparing  ( (CostCenter entity) -> entity.id,    String.CASE_INSENSITIVE_ORDER).reversed() ),

	LABEL_ASC			( () -> Comparator.comparing  ( entity -> entity.label, String.CASE_INSENSITIVE_ORDER) ),
    LABEL_DESC			( () -> Comparator.comparing  ( (CostCenter entity) -> entity.label, String.CASE_INSENSITIVE_ORDER).reversed() ),

	/**
	 * A missing color sorts as an empty string, so it comes before any set color in ascending
	 * order.
	 */
	COLOR_ASC			( () -> Comparator.comparing  ( e -> e.color.orElse(""), String.CASE_INSENSITIVE_ORDER) ),
	COLOR_DESC			( () -> Comparator.comparing  ( (CostCenter e) -> e.color.orElse(""), String.CASE_INSENSITIVE_ORDER).reversed() );
	//@formatter:on

	private final Supplier<Comparator<CostCenter>> m_comparatorSupplier;

	private ECostCenterOrderBy(Supplier<Comparator<CostCenter>> comparatorSupplier)
	{
		m_comparatorSupplier = comparatorSupplier;
	}

	@Override
	public Comparator<CostCenter> getComparator()
	{
		return m_comparatorSupplier.get();
	}
}
