package de.telranix.pasw.device.core.api.connectiontype;

/**
 * The Interface IConnectionConfigItem.
 * 
 * Represents a single item within a connection configuration
 * 
 */
public interface IConnectionConfigItem {
   
   /**
    * Returns the Id of the config item to display in frontend components
    *
    * @return the IdString
    */
   String getIdString();
   
   /**
    * Returns the display name of the config item.
    *
    * @return the display name
    */
   String getDisplayName();
}
