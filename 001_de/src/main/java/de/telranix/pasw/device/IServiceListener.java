package de.telranix.pasw.device;

/**
 * Informs about creation/invalidation of IService instances.
 *
 */
public interface IServiceListener {
	/**
	 * Called when the service was created.
	 */
	public void serviceCreated(IService service);
	/**
	 * Called when the service was invalidated.
	 */
	public void serviceInvalidated(IService service);
}
