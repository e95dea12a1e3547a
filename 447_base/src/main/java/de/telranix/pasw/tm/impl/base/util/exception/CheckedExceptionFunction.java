/*
 * Function-like callback whose apply may throw any checked exception.
 */
package de.telranix.pasw.tm.impl.base.util.exception;

@FunctionalInterface
public interface CheckedExceptionFunction<T, R> {

	R apply(T t) throws Exception;

}
