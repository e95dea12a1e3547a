/*
 * Supplies two strings describing the server: its id and its name.
 */
package de.telranix.pasw.device.core.cache.api;

public interface IServerDataInformationProvider {

    String getServerId();
    String getServerName();
}
