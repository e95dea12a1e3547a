package de.telranix.pasw.extdevice.excelinputdevice.model;

/**
 * Persists an item. The no-argument save is deprecated in favor of the uuid variants.
 */
public interface ISaveable {

	/**
	 * Saves a item.
	 */
	@Deprecated
	void save();

	/**
	 * Saves a item.
	 *
	 * @param uuid id of the item
	 */
	void save(String uuid);

	/**
	 * Saves a item.
	 *
	 * @param uuid id of the item
	 * @param fullSave whether all data is saved
	 */
	void save(String uuid, boolean fullSave);




}
