package de.telranix.pasw.database;

/**
 * 'Real' instance from db modules.
 */
public interface IValueDescCacheRawContainer {
	/**
	 * Gives the cache before any decorator factory has wrapped it.
	 */
	IValueDescCache get();
}
