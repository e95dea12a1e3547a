/*
 * Contract for an identification choice: a stable ID string and a text for display.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype.rest;

public interface IRestIdentItem {
    public String getIDString();
    public String getDisplayString();
}
