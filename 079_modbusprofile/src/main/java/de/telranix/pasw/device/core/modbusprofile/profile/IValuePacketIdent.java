package de.telranix.pasw.device.core.modbusprofile.profile;

/**
 * Interface for providing String representation of value
 * packet ID section.
 * @param <T> type of register collection of this packet
 */
public interface IValuePacketIdent<T>
{
    /**
     * @return a String identifying one value package
     * @param valueLlist the value packet
     */
    public String getIDString(T valueLlist);
}
