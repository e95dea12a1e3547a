package de.telranix.pasw.programmingbase.inlineprogrampart;

/** 
 * A Value in the {@link InlineProgramPart}.
 */
public class InlineProgValue {

    /**
     * Empty after the no-argument and copy constructors; the other constructor and the setter
     * store whatever they are given, null included.
     */
    private String m_ValueName;
    /**
     * Null means no format has been chosen yet.
     */
    private InlineProgValueFormat m_ValueFormat;
	/** 
	 * creates a not named value instance.
	 */
	public InlineProgValue(){
        this.m_ValueName = "";
        this.m_ValueFormat = null;
	}

	/**
	 * creates a copy of the given value.
	 * @param newValue that contains the values.
	 */
	public InlineProgValue(InlineProgValue newValue){
        if (newValue != null){
            this.m_ValueName = newValue.getValueName();
            this.m_ValueFormat = newValue.getValueFormat();
        } else {
            this.m_ValueName = "";
            this.m_ValueFormat = null;
        }
	}
	
    /** 
	 * Creates a new InlineProgValue instance.
	 * 
     * @param valuename the value name
     * @param vformat the value format
	 */
	public InlineProgValue(final String valuename, final InlineProgValueFormat vformat){
        // Stored as given, without checking for null.
        this.m_ValueName = valuename;
        this.m_ValueFormat = vformat;
    }
    
    /**
     * @return String the value name
     */
	public String getValueName(){
		return this.m_ValueName;
    }
        
    /**
     * @param valuename the value name
     */
	public void setValueName(final String valuename){
        this.m_ValueName = valuename;
    }
     
    /**
     * @param valueformat the value format
     */
    public void setValueFormat(final InlineProgValueFormat valueformat){
        this.m_ValueFormat = valueformat;
    }   
     
    /**
     * @return InlineProgValueFormat valueformat
     */
    public InlineProgValueFormat getValueFormat(){
        return this.m_ValueFormat;
    }
}
