package de.telranix.pasw.device.core.value.api.tag;

import de.telranix.pasw.value.core.persistence.IEntitySaver;

/**
 * One provider persists every IDeviceTag type, using the saver for both data and storage.
 */
public interface IDeviceTagPersistenceProvider {
	
	/**
	 * Responsible for persisting all types of {@link IDeviceTag}.
	 * 
	 * @param tag The {@link IDeviceTag} to be persisted
	 * @param saver The {@link IEntitySaver}, from which the persistence provider can retrieve the data, as well as persist the entity.
	 */
	void save(IDeviceTag tag, IEntitySaver saver);
	

}
