/*
 * Like Consumer, but accept may throw any checked Exception.
 */
package de.telranix.pasw.tm.impl.common.util.exception;

@FunctionalInterface
public interface CheckedExceptionConsumer<T> {
    void accept(T t) throws Exception;
}
