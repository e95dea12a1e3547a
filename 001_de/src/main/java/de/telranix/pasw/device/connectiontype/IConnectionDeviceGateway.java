/*
 * Marker subtype of IConnectionType for device gateway connections; it adds no members.
 */
package de.telranix.pasw.device.connectiontype;

public interface IConnectionDeviceGateway
extends IConnectionType
{
}
