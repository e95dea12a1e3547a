package de.telranix.pasw.device.core.service.api.services.systeminfo;

public interface ISystemInfoItem {
    
    /**
     * 
     * @return an identification string that is not null. The ID has to be unique.
     */
    public String getIDString();
    
    /**
     * Turns a raw result into display text. It may return the input unchanged.
     */
    public String translateResultString(String resultString);
    
    /**
     * @return the position used for ordering SystemInfoItems
     */
    public int getSortPosition();
}
