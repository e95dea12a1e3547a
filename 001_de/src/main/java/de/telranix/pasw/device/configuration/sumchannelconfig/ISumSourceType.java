package de.telranix.pasw.device.configuration.sumchannelconfig;

/**
 * Identify a source by getIDString; getDisplayString is only for the GUI.
 */
public interface ISumSourceType {
    /** Returns an unique ID string
     *  @return A string which uniquely identifies this ISumSourceType object
     */
    public String getIDString();
    
    /** Returns a displayable string
     *
     * @return A string representing this object to be displayed in the GUI
     */
    public String getDisplayString();
}
