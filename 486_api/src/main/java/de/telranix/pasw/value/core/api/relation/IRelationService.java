/*
 * Declares ITag relation queries returning predicates or unary operators rather than direct
 * results.
 */
package de.telranix.pasw.value.core.api.relation;

import de.telranix.pasw.value.core.api.tag.ITag;

import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public interface IRelationService {
	<T extends ITag> Predicate<T> similarTo(T item);
	<T extends ITag> UnaryOperator<T> reduce(T item);
	/**
	 * Varargs lets callers pass several tags, an array, or none.
	 */
	Predicate<ITag> hasTags(ITag ... tag);
}
