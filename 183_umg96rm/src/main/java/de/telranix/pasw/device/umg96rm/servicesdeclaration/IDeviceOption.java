/*
 * A device option with an identifier and a display name.
 */
package de.telranix.pasw.device.umg96rm.servicesdeclaration;

@SuppressWarnings("squid:S1610")
public interface IDeviceOption
{
    public String getIdString();
    public String getDisplayName();
}
