/*
 * Marker subtype of IConnectionType for no connection; it adds no members.
 */
package de.telranix.pasw.device.connectiontype;

public interface IConnectionTypeNone
extends IConnectionType
{
}
