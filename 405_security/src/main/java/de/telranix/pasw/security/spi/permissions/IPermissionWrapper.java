/*
 * Generic holder that exposes one wrapped target object of type T.
 */
package de.telranix.pasw.security.spi.permissions;

public interface IPermissionWrapper<T>
{
	public T getTarget();

}
