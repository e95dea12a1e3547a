/*
 * Like Function, but apply may throw any checked Exception.
 */
package de.telranix.pasw.tm.impl.common.util.exception;

@FunctionalInterface
public interface CheckedExceptionFunction<T, R> {
    R apply(T t) throws Exception;
}
