package de.telranix.pasw.tm.impl.common.util.exception;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * This class is used to "catch" exceptions, that maybe occur during any process.<br/>
 * All caught exceptions are saved and can be thrown together later.
 */
public final class ExceptionCatcher {
    /**
     * Keeps insertion order, so suppressed exceptions appear in the order they occurred; never
     * cleared, so every later throw repeats earlier failures.
     */
    private final Collection<Throwable> m_Throwables = new LinkedList<>();

    public <T, R> Function<T, Optional<R>> saveExceptions(CheckedExceptionFunction<T, R> function) {
        // A failure and a null result both give Optional.empty, so the return value cannot tell
        // them apart.
        return t -> {
            Optional<R> ret = Optional.empty();
            try {
                ret = Optional.ofNullable(function.apply(t));
            } catch (Exception exception) {
                // Only Exception is caught; Errors still propagate to the caller.
                m_Throwables.add(exception);
            }
            return ret;
        };
    }

    /**
     * Reuses the function overload and discards its Optional result.
     */
    public <T> Consumer<T> saveExceptions(CheckedExceptionConsumer<T> consumer) {
        //@formatter:off
        return t ->
        saveExceptions((T t1) -> {
            consumer.accept(t1);
            //Return null, because for the secondary methodcall, we want to call a
            //Function rather than a Consumer
            return null;
        }).apply(t);
        //@formatter:on
    }

    /**
     * Creates an exception of the requested type and throws it with all saved exceptions attached as suppressed ones.
     *
     * @param <T>              is the exception type
     * @param message          is the message for the new exception
     * @param exceptionCreator is a method from a specific exception (most of the time, a constructor reference) to create the exact type of needed exception
     */
    private <T extends Throwable> void throwException(String message, Function<String, T> exceptionCreator) throws T {
        //Create new instance of the specific exception using the deployed creator method
        T ioException = exceptionCreator.apply(message);
        //Add all additional found exceptions to the generated one
        m_Throwables.stream().forEach(ioException::addSuppressed);
        // The new exception's own stack trace points here; the original failures are reachable
        // only through getSuppressed.
        throw ioException;
    }

    /**
     * If any exception has been saved, a new exception is created with the given creator and thrown,
     * carrying all saved exceptions as suppressed ones.
     *
     * @see #throwException(String, Function)
     */
    public <T extends Throwable> void throwExceptionIfNeeded(String message, Function<String, T> exceptionCreator) throws T {
        //If not empty
        if (m_Throwables.size() > 0)
            throwException(message, exceptionCreator);
    }
}
