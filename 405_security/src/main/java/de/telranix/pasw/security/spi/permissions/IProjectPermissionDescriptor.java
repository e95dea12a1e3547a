/*
 * Marker subtype of the permission descriptor contract that adds no members.
 */
package de.telranix.pasw.security.spi.permissions;

public interface IProjectPermissionDescriptor extends IPermissionDescriptor
{

}
