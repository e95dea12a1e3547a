/*
 * A Predicate over T under a filter name, adding no methods.
 */
package de.telranix.pasw.value.core.api.relation;

import java.util.function.Predicate;

public interface IFilter<T> extends Predicate<T> {
}
