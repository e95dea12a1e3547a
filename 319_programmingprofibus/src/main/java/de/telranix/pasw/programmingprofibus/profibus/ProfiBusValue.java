package de.telranix.pasw.programmingprofibus.profibus;

/**
 * Model for a ProfiBusValue.<br>
 */
public class ProfiBusValue
{
	private String m_ValueTitle; // Title of the Value on the ProfiBus
	private ProfiBusValueFormat m_ValueFormat; // received Data Format of the Value
	private String m_Varname; // PASW Project variable name of the value

	/**
	 * creates a empty ProfiBus Value
	 */
	public ProfiBusValue()
	{
		// The variable name stays null here, while the other constructors set "", so getVarname
		// may return null.
		m_ValueTitle = "";
		m_ValueFormat = null;
	}

	/**
	 * creates a ProfiBus Value with a title and it's format
	 * 
	 * @param pTitle Title of the ProfiBus Value
	 * @param pValueFormat the format of the data received for the ProfiBus Value
	 */
	public ProfiBusValue(String pTitle, ProfiBusValueFormat pValueFormat)
	{
		m_ValueTitle = pTitle;
		m_ValueFormat = pValueFormat;
		m_Varname = "";
	}

	/**
	 * Creates a copy of a ProfiBus Value, or an empty one if the given value is null
	 * 
	 * @param pProfiBusValue the value from which the data is to be taken
	 */
	public ProfiBusValue(ProfiBusValue pProfiBusValue)
	{
		// A null source gives the same empty state as a new value, but with "" as the variable
		// name.
		if (pProfiBusValue != null)
		{
			// Strings and the enum are immutable, so the copy shares no changeable state with its
			// source.
			m_ValueTitle = pProfiBusValue.getValueTitle();
			m_ValueFormat = pProfiBusValue.getValueFormat();
			m_Varname = pProfiBusValue.getVarname();
		}
		else
		{
			m_ValueTitle = "";
			m_ValueFormat = null;
			m_Varname = "";
		}
	}

	/**
	 * returns the title of the ProfiBus Value
	 * 
	 * @return title
	 */
	public String getValueTitle()
	{
		return m_ValueTitle;
	}

	/**
	 * sets the title of the ProfiBus Value
	 * 
	 * @param pValueTitle new title of the ProfiBus value
	 */
	public void setValueTitle(String pValueTitle)
	{
		m_ValueTitle = pValueTitle;
	}

	/**
	 * returns whether the title is empty
	 * @return is title empty
	 */
	public boolean isEmptyValueTitle(){
		// Null, "" and whitespace-only titles such as "  " all count as empty.
		return m_ValueTitle == null || m_ValueTitle.trim().isEmpty();
	}
	
	/**
	 * sets the format of the ProfiBus Value
	 * 
	 * @param pValueFormat new format of this ProfiBus value
	 */
	public void setValueFormat(ProfiBusValueFormat pValueFormat)
	{
		m_ValueFormat = pValueFormat;
	}

	/**
	 * returns the format of this ProfiBus Value
	 * 
	 * @return format which is needed to read this ProfiBus Value
	 */
	public ProfiBusValueFormat getValueFormat()
	{
		return m_ValueFormat;
	}

	/**
	 * sets the Variable name of this ProfiBus Value
	 * 
	 * @param pVarName the variable name in the PASW
	 */
	public void setVarname(String pVarName)
	{
		m_Varname = pVarName;
	}

	/**
	 * gets the Variable name of this ProfiBus Value
	 * 
	 * @return the variable name of this ProfiBus Value
	 */
	public String getVarname()
	{
		return m_Varname;
	}
}
