package de.telranix.pasw.project.api.reload;

/**
 * This interface allows other Modules to reload their information's.
 *
 */
public interface IReloadHandler
{	
	/**
	 * Has to tell in which iteration this reload() should be called.
	 * Value 1 means each iteration.
	 * @return the desired iteration length [minutes].
	 */
	int getPeriod();

	/**
	 * Handlers will be called within a specific order (ascending).
	 * @return order [position].
	 */
	int getPosition();
	
	/**
	 * Gets called periodically, in the order given by getPosition().
	 */
	void reload();
}
