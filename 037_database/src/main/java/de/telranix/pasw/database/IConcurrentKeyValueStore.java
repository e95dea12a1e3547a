package de.telranix.pasw.database;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.Collection;
import java.util.function.Function;

import org.immutables.value.Value;

/**
 * Versioned string store. For an optimistic update, read with get, then pass that result to
 * compareAndSet; false means another writer changed the entry, so re-read and retry.
 */
public interface IConcurrentKeyValueStore {

	/**
	 * Atomically updates the value mapped to the given key using the provided updater function.
	 *
	 * @param key
	 *            the key whose associated value is to be updated
	 * @param updater
	 *            a function that receives the current value and computes the new value
	 * @throws StorageException
	 *             if the update operation fails
	 */
	IKeyValueVersion updateAtomic(final String key, final Function<String, String> updater) throws StorageException;

	/**
	 * Retrieves the key-value entry for the given key with its associated version.
	 *
	 * <p>
	 * The version number can be used for optimistic concurrency control in compare-and-set operations.
	 * </p>
	 *
	 * @param key
	 *            the key to retrieve
	 * @return a IKeyValueVersion containing the current value and version
	 * @throws StorageException
	 *             if the query fails
	 */
	IKeyValueVersion get(final String key) throws StorageException;

	/**
	 * Updates the value for a key if the current version matches the expected version.
	 *
	 * @param expected
	 *            the expected current state (containing version number for validation)
	 * @param newValue
	 *            the new value to set
	 * @return true if the update succeeded (version matched), false if the version did not match (concurrent modification detected)
	 * @throws StorageException
	 *             if the update fails
	 */
	boolean compareAndSet(final IKeyValueVersion expected, final String newValue) throws StorageException;

	Collection<String> keys() throws StorageException;

	Collection<IKeyValueVersion> entries() throws StorageException;

	/**
	 * A value paired with the version that compareAndSet checks; ValueVersion is its immutable
	 * implementation.
	 */
	@Value.Immutable
	@TelranixStyle
	public interface IValueVersion {

		String value();

		long version();
	}

	/**
	 * Ties a key to its value and version; KeyValueVersion is its immutable implementation.
	 */
	@Value.Immutable
	@TelranixStyle
	public interface IKeyValueVersion {

		IValueVersion valueVersion();

		String key();
	}

}
