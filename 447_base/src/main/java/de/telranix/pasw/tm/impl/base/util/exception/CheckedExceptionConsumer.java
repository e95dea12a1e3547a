/*
 * Consumer-like callback whose accept may throw any checked exception.
 */
package de.telranix.pasw.tm.impl.base.util.exception;

@FunctionalInterface
public interface CheckedExceptionConsumer<T> {

	void accept(T t) throws Exception;

}
