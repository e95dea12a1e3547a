/*
 * Extracts a throwable's direct cause as a given type.
 */
package de.telranix.pasw.tm.impl.base.util.throwables;

public class Throwables {

	private Throwables() {
	}

	public static <T> T getCause(Throwable throwable, Class<T> clazz) {
		if (clazz.isInstance(throwable.getCause())) {
			return clazz.cast(throwable.getCause());
		} else {
			// Also reached when the cause is null; the whole throwable is wrapped.
			throw new IntendedRuntimeException(throwable);
		}
	}

}
