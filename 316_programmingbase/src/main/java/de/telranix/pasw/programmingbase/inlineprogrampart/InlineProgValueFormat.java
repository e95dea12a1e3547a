package de.telranix.pasw.programmingbase.inlineprogrampart;

import de.telranix.pasw.programmingbase.tools.ResourceTool;

/** 
 * The value format enum. 
 */
public enum InlineProgValueFormat{
    
    /** Numeric Value */
    NUMERIC,
    /** Boolean Value */
    BOOLEAN,
    /** String Value */
    STRING; 

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString(){

        // The text depends on the language, looked up by the constant name, e.g. NUMERIC uses key
        // "InlineProgramPart.ValueFormat.NUMERIC". Use name() where a value must not change with
        // the language.
        return ResourceTool.getResource("InlineProgramPart.ValueFormat." + this.name());
    }
}
