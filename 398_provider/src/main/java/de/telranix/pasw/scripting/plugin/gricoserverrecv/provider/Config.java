/*
 * A key paired with an untyped value that can be read back as int, boolean or String; the int and
 * boolean getters parse String values and cast anything else.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import java.util.logging.Level;
import java.util.logging.Logger;

class Config 
{
    String key;
    Object value;

    public Config(String key, Object value) 
	{
        this.key = key;
        this.value = value;
    }
    
    /**
     * Throws NumberFormatException for a non-numeric string and ClassCastException for a value
     * that is neither String nor Integer; a null value fails when it is unboxed.
     */
    public int getIntValue()
    {
        if(value instanceof String)
            return Integer.parseInt((String)value);
        return(Integer)value;
    }
    public boolean getBoolValue()
    {
        // Boolean.parseBoolean gives true only for "true", ignoring case; any other string gives
        // false.
        if(value instanceof String)
            return Boolean.parseBoolean((String)value);
        return(Boolean)value;
    }
    public String getStringValue()
    {
        return(String)value;
    }
    
    
    
    public void setValue(Object value) {
        // Null is ignored, so the previous value stays.
        if(value!=null)
        {
            Logger.getLogger("de.telranix.pasw.gridviscollector.receiverserver").log(Level.INFO,"set value "+value);
            this.value = value;
        }
        
    }
    
   

    public String getKey() {
        return key;
    }
        
}
