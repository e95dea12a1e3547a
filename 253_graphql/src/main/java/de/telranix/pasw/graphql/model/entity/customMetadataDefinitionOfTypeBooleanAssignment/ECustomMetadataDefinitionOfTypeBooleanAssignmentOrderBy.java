/*
 * Sort orders for assignments, each wrapping a supplier that builds a fresh comparator whenever
 * getComparator is called.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum ECustomMetadataDefinitionOfTypeBooleanAssignmentOrderBy
		implements IEOrderBy<ICustomMetadataDefinitionOfTypeBooleanAssignment> {
	/**
	 * Ids compare case-insensitively, so "a1" and "A1" tie. A null key makes the comparator throw
	 * NullPointerException.
	 */
	ID_ASC(() -> Comparator.comparing(ICustomMetadataDefinitionOfTypeBooleanAssignment::id,
			String.CASE_INSENSITIVE_ORDER)), ID_DESC(
					() -> Comparator.comparing(ICustomMetadataDefinitionOfTypeBooleanAssignment::id,
							String.CASE_INSENSITIVE_ORDER).reversed()), 
							
	/**
	 * Types sort by the declaration order of the EAssignObjectType constants.
	 */
	ASSIGN_OBJECT_TYPE_ASC(() -> Comparator.comparing(ICustomMetadataDefinitionOfTypeBooleanAssignment::assignObjectType)), 
	ASSIGN_OBJECT_TYPE_DESC(() -> Comparator
			.comparing(ICustomMetadataDefinitionOfTypeBooleanAssignment::assignObjectType).reversed()), 
	
	ASSIGN_OBJECT_ID_ASC(() -> Comparator.comparing(ICustomMetadataDefinitionOfTypeBooleanAssignment::assignObjectId,
			String.CASE_INSENSITIVE_ORDER)), ASSIGN_OBJECT_ID_DESC(
					() -> Comparator.comparing(ICustomMetadataDefinitionOfTypeBooleanAssignment::assignObjectId,
							String.CASE_INSENSITIVE_ORDER).reversed()), 
	
	/**
	 * Boolean natural order puts false before true, so VALUE_ASC lists false entries first.
	 */
	VALUE_ASC(() -> Comparator
			.comparing(ICustomMetadataDefinitionOfTypeBooleanAssignment::value)), VALUE_DESC(() -> Comparator
					.comparing(ICustomMetadataDefinitionOfTypeBooleanAssignment::value).reversed());

	/**
	 * Kept as a supplier so that every caller gets its own comparator instance.
	 */
	final private Supplier<Comparator<ICustomMetadataDefinitionOfTypeBooleanAssignment>> m_comparatorSupplier;

	private ECustomMetadataDefinitionOfTypeBooleanAssignmentOrderBy(
			Supplier<Comparator<ICustomMetadataDefinitionOfTypeBooleanAssignment>> comparatorSupplier) {
		m_comparatorSupplier = comparatorSupplier;
	}

	@Override
	public Comparator<ICustomMetadataDefinitionOfTypeBooleanAssignment> getComparator() {
		return m_comparatorSupplier.get();
	}

}
