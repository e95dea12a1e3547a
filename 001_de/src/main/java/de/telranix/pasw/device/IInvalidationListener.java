/*
 * Callback that receives the invalidated IService, so one listener can watch several services.
 */
package de.telranix.pasw.device;

public interface IInvalidationListener
{
	public void invalidated(IService service);
}
