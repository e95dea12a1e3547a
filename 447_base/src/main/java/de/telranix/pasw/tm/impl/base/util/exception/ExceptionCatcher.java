/*
 * Turns callbacks that throw checked exceptions into plain Function and Consumer lambdas, such as
 * for streams, and stores every exception they throw in one list instead of letting it escape.
 * After the lambdas have run, throwExceptionIfNeeded or logIfNeeded reports what was stored;
 * streams run lazily, so calling these before the stream is consumed finds nothing. The list is
 * never cleared, so repeated calls report the same exceptions again.
 */
package de.telranix.pasw.tm.impl.base.util.exception;

import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ExceptionCatcher {

	private final List<Throwable> m_Throwables = new LinkedList<>();

	public ExceptionCatcher() {
	}

	public <T, R> Function<T, Optional<R>> saveExceptions(CheckedExceptionFunction<T, R> function) {
		return t -> {
			try {
				// A null result and a caught exception both give an empty Optional, so the return
				// value cannot tell them apart.
				return Optional.ofNullable(function.apply(t));
			} catch (Exception exception) {
				logFine(exception);
				m_Throwables.add(exception);
				return Optional.empty();
			}
		};
	}

	public void logFine(Exception exception) {
		Logger logger = Logger.getLogger(ExceptionCatcher.class.getName());

		if (logger.isLoggable(Level.FINE)) {
			logger.log(Level.FINE, "Catched excpetion for later throw, if not throwExceptionIfNeede may be called before the stream was consumed.", exception);
		}
	}

	public <T> Consumer<T> saveExceptions(CheckedExceptionConsumer<T> consumer) {
		// Adapts the consumer to a function returning null and reuses the function wrapper, so
		// failures are stored the same way.
		return t -> saveExceptions((T t1) -> {
			consumer.accept(t1);
			return null;
		}).apply(t);
	}

	private <T extends Throwable> void throwException(String message, Function<String, T> exceptionCreator) throws T {
		throw createException(message, exceptionCreator);
	}

	private <T extends Throwable> T createException(String message, Function<String, T> exceptionCreator) {
		T ioException = exceptionCreator.apply(message);
		// Each stored exception is attached as suppressed, in the order caught.
		m_Throwables.stream().forEach(ioException::addSuppressed);
		return ioException;
	}

	public <T extends Throwable> void throwExceptionIfNeeded(String message, Function<String, T> exceptionCreator) throws T {
		if (m_Throwables.size() > 0) {
			throwException(message, exceptionCreator);
		}
	}

	public <T extends Throwable> void logIfNeeded(Level level, Class<?> clazz, Supplier<String> messageSupplier, Function<String, T> exceptionCreator) {
		if (m_Throwables.size() > 0) {
			Logger logger = Logger.getLogger(clazz.getName());

			if (logger.isLoggable(Level.FINE)) {
				logger.log(Level.FINE, messageSupplier.get(), createException(messageSupplier.get(), exceptionCreator));
			}

			// The given level logs only the first stored exception; the full set, as suppressed
			// ones, is logged only when FINE is enabled.
			logger.log(level, messageSupplier.get(), m_Throwables.get(0));
		}
	}

	@Override
	public String toString() {
		return "ExceptionCatcher{" + m_Throwables + '}';
	}

}
