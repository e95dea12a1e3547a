package de.telranix.pasw.programmingcomm.modbus;

/**
 * class for storing the modbus values data
 *****************************************************************************/
public class ModbusValue {

    /** title of the value*/
    private String m_ValueTitle;

    /** format of the value*/
    private ModbusValueFormat m_ValueFormat;

    /** variable name of the value*/
    private String m_Varname;

    /** Constructor with an empty title and no format*/
    public ModbusValue() {
        // This constructor leaves m_Varname null, while the other constructors set it to "".
        m_ValueTitle = "";
        m_ValueFormat = null;
    }

    /** Constructor sets the name and format of the value
     * @param valueTitle the title of the modbus value
     * @param valueFormat the format of the modbus value
     *****************************************************************************/
    public ModbusValue(String valueTitle, ModbusValueFormat valueFormat) {
        m_ValueTitle = valueTitle;
        m_ValueFormat = valueFormat;
        m_Varname = "";
    }

    /** Copy Constructor
     * @param modbusValue the value to copy
     *****************************************************************************/
    public ModbusValue(ModbusValue modbusValue) {
        // Copies field by field; a null source gives the same empty state as a new value with ""
        // as var name.
        if(modbusValue != null){
            m_ValueTitle = modbusValue.getValueTitle();
            m_ValueFormat = modbusValue.getValueFormat();
            m_Varname = modbusValue.getVarname();
        }
        else{
            m_ValueTitle = "";
            m_ValueFormat = null;
            m_Varname = "";
        }
    }

    /** Returns the title of the value
     * @return the title of the value
     ***************************************************************************/
    public String getValueTitle(){
        return m_ValueTitle;
    }

    /**
     * Set the title of the value
     * @param valueTitle the title of the value
     ***************************************************************************/
    public void setValueTitle(String valueTitle)
    {
        m_ValueTitle = valueTitle;
    }

    /**
     * Returns true when the value title is null or empty
     * @return true when the value has no title or the title is empty
     ***************************************************************************/
    public boolean isEmptyValueTitle(){
        // A title of only whitespace, e.g. "  ", also counts as empty.
        return m_ValueTitle == null || m_ValueTitle.trim().isEmpty();
    }

    /**
     * Sets the format of the value
     * @param valueFormat the format of the value
     ***************************************************************************/
    public void setValueFormat(ModbusValueFormat valueFormat)
    {
        m_ValueFormat = valueFormat;
    }

    /**
     * Returns the format of the value
     * @return the format of the value
     ***************************************************************************/
    public ModbusValueFormat getValueFormat(){
        return m_ValueFormat;
    }

    /**
     * Sets the value of the variable name
     * @param vn the variable name
     ***************************************************************************/
    public void setVarname(String vn)
    {
        m_Varname = vn;
    }

    /**
     * Returns the variable name string
     * @return the variable name
     ***************************************************************************/
    public String getVarname(){
        return m_Varname;
    }
}
