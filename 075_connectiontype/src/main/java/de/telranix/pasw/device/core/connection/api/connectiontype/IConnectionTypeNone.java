package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

/**
 * This interface is used to show when a device parse doesn't have a possibility to be uploaded at all.
 * 
 * Possible use case are dynamic devices or devices that are subchildren of a gateway or similar
 */
public interface IConnectionTypeNone extends IConnectionType {

}
