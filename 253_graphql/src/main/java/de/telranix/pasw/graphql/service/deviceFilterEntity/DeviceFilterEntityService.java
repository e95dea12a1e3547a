/*
 * Wraps the device filter entity DAO for the GraphQL layer: it reads all entries, reads one by id,
 * finds the entity tied to a device list, and deletes, creates and updates entries. Each call
 * fetches the DAO through DaoHelper instead of keeping it in a field. Lookups that find nothing
 * throw a MissingResourceException built by the two static factories, which carry the entity class
 * name and the id as key. Create and update both stamp createdAt with the current instant, so an
 * update replaces the stored creation time.
 */
package de.telranix.pasw.graphql.service.deviceFilterEntity;

import de.telranix.pasw.graphql.model.DaoHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.mutation.upsert.UpsertDeviceFilterEntityInput;
import de.telranix.pasw.metadata.api.entity.device.filter.IDeviceFilterEntityDao;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceFilterEntity;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedDeviceFilterEntity;

import java.time.Instant;
import java.util.Collection;
import java.util.MissingResourceException;
import java.util.stream.Collectors;

public class DeviceFilterEntityService {

	private IDeviceFilterEntityDao getDao() {
		return DaoHelper.getDao(IDeviceFilterEntityDao.class);
	}

	/**
	 * Returns the exception instead of throwing it, so callers can hand it to orElseThrow; the id
	 * appears both in the message and as the resource key.
	 */
	public static MissingResourceException getMissingEntityException(final String id) {
		return new MissingResourceException("The device entity filter '" + id + "' does not exist.", PersistedDeviceFilterEntity.class.getName(), id);
	}

	public static MissingResourceException getMissingEntityForDeviceListException(final String id) {
		return new MissingResourceException("The device entity filter for device list id'" + id + "' does not exist.", PersistedDeviceFilterEntity.class.getName(), id);
	}

	public Collection<IPersistedDeviceFilterEntity> getAll() {
		return getDao().readAllEntries();
	}

	public IPersistedDeviceFilterEntity getById(final String id) {
		return getDao().readEntry(id).orElseThrow(() -> getMissingEntityException(id));
	}

	/**
	 * Scans every stored entry in memory and returns the first whose deviceListId equals the
	 * argument; if several match, the one returned depends on the order readAllEntries yields.
	 */
	public IPersistedDeviceFilterEntity getByDeviceListId(final String deviceListId) {
		return getAll()
			.stream()
			.filter(deviceFilterEntity -> deviceFilterEntity.deviceListId().equals(deviceListId))
			.findFirst()
			.orElseThrow(() -> getMissingEntityForDeviceListException(deviceListId));
	}

	public boolean deleteById(final String id) {
		// Reading first makes a missing id raise MissingResourceException before deleteEntry is
		// reached; the boolean from deleteEntry is returned unchanged.
		getDao().readEntry(id).orElseThrow(() -> getMissingEntityException(id));
		return getDao().deleteEntry(id);
	}

	public IPersistedDeviceFilterEntity update(final IPersistedDeviceFilterEntity original, final UpsertDeviceFilterEntityInput input) {
		// Starting from the original keeps every field the input does not set, then the device
		// list id, both filter id lists, the creator and createdAt are overwritten.
		final PersistedDeviceFilterEntity entity = PersistedDeviceFilterEntity.builder()
			.from(original)
			.deviceListId(input.deviceListId)
			.projectFilterIdList(input.projectFilterIdList)
			.deviceTypeFilterIdList(input.deviceTypeFilterIdList)
			.createdAt(Instant.now().toString())
			.createdByUserId(input.createdByUserId)
			.build();

		final IPersistedDeviceFilterEntity ret = getDao().updateEntry(entity);
		
		return ret;
	}

	public IPersistedDeviceFilterEntity create(final UpsertDeviceFilterEntityInput input) {
		// Built without from(), so only the fields set here are filled; the object returned by
		// createEntry is passed back, not the built entity.
		final PersistedDeviceFilterEntity entity = PersistedDeviceFilterEntity.builder()
			.deviceListId(input.deviceListId)
			.projectFilterIdList(input.projectFilterIdList)
			.deviceTypeFilterIdList(input.deviceTypeFilterIdList)
			.createdAt(Instant.now().toString())
			.createdByUserId(input.createdByUserId)
			.build();

		final IPersistedDeviceFilterEntity ret = getDao().createEntry(entity);
		
		return ret;
	}


	/**
	 * Uses the same match as getByDeviceListId but counts all matches, so it returns false instead
	 * of throwing when no entity exists for the list.
	 */
	public boolean doesFilterForDeviceListAlreadyExist(final String deviceListId) {
		return getAll().stream().filter(deviceFilterEntity -> deviceFilterEntity.deviceListId().equals(deviceListId)).collect(Collectors.toList()).size() > 0;
	}

}
