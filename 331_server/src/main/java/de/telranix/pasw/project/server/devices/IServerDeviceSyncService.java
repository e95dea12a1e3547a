/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package de.telranix.pasw.project.server.devices;

public interface IServerDeviceSyncService {
  
}
