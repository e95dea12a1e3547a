/*
 * Describes one permission by its string name and a description text.
 */
package de.telranix.pasw.security.spi.permissions;

public interface IPermissionDescriptor
{
	public String getPermission();

	public String getDescription();
}
