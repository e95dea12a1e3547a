/*
 * Holds one user variable's settings (name, variable type, initial value, autosave flag, value
 * type, Modbus flag and address, and unit) as a plain object behind IUserVariableInfo. The copy
 * constructor reads each getter of the source once and is not linked to that source afterwards.
 * Every setter changes only this object. toString returns the name alone, so any display that
 * relies on toString shows just the variable name.
 */
package de.telranix.pasw.programmingbase.panel.uservariable;

import de.telranix.pasw.programming.IUserVariableInfo;
import de.telranix.pasw.programming.UserVarValueType;
import de.telranix.pasw.programming.UserVarVariableType;

public class UserVariableSelectObject implements IUserVariableInfo {

	/**
	 * The name is the only final field and has no setter, so it stays as given at construction;
	 * every other field can be changed later.
	 */
	private final String m_VariableName;
	private UserVarVariableType m_VariableType;
	private double m_InitialValue;
	private boolean m_AutoSave;
	private UserVarValueType m_UserVarValueType;
	private boolean m_ModbusEnabled;
	private int m_ModbusAddress;
	private String m_VariableUnit;

	/**
	 * Reads all eight values from the given info in one pass; a null argument throws
	 * NullPointerException on the first getter.
	 */
	public UserVariableSelectObject( final IUserVariableInfo uservarinfo )
	{
		m_VariableName = uservarinfo.getVariableName();
		m_VariableType = uservarinfo.getVariableType();
		m_InitialValue = uservarinfo.getInitvalue();
		m_AutoSave = uservarinfo.isAutosave();
		m_UserVarValueType = uservarinfo.getValueType();
		m_ModbusEnabled = uservarinfo.isModbusEnabled();
		m_ModbusAddress = uservarinfo.getModbusAddress();
		m_VariableUnit = uservarinfo.getVariableUnit();
	}

	/**
	 * Stores each argument as given, with no checks; a null name is kept, and toString then
	 * returns null.
	 */
	public UserVariableSelectObject(final String variableName, final UserVarVariableType variableType, final double initialValue, final boolean autoSave,
																	final UserVarValueType userVarValueType,
																	final boolean modbusEnabled,
																	final int modbusAddress,
																	final String variableUnit)
	{
		m_VariableName = variableName;
		m_VariableType = variableType;
		m_InitialValue = initialValue;
		m_AutoSave = autoSave;
		m_UserVarValueType = userVarValueType;
		m_ModbusEnabled = modbusEnabled;
		m_ModbusAddress = modbusAddress;
		m_VariableUnit = variableUnit;
	}

	@Override
	public String toString()
	{
		return getVariableName();
	}

	/**
	 * Nothing to refresh: no field holds translated text.
	 */
	@Override
	public void updateLanguage()
	{
	}

	@Override
	public String getVariableName()
	{
		return m_VariableName;
	}

	@Override
	public UserVarVariableType getVariableType()
	{
		return m_VariableType;
	}

	@Override
	public void setVariableType( final UserVarVariableType variableType )
	{
		m_VariableType = variableType;
	}

	@Override
	public boolean isAutosave()
	{
		return m_AutoSave;
	}

	@Override
	public void setAutosave(final boolean isautosave) 
	{
		m_AutoSave = isautosave;
	}

	@Override
	public double getInitvalue()
	{
		return m_InitialValue;
	}

	@Override
	public void setInitvalue(final double initvalue)
	{
		m_InitialValue = initvalue;
	}

	@Override
	public UserVarValueType getValueType()
	{
		return m_UserVarValueType;
	}

	@Override
	public void setValueType( final UserVarValueType valueType )
	{
		m_UserVarValueType = valueType;
	}

	@Override
	public boolean isModbusEnabled()
	{
		return m_ModbusEnabled;
	}

	@Override
	public void setModbusEnabled( final boolean modbusEnabled )
	{
		m_ModbusEnabled = modbusEnabled;
	}

	@Override
	public int getModbusAddress()
	{
		return m_ModbusAddress;
	}

	@Override
	public void setModbusAddress( final int modbusAddress )
	{
		m_ModbusAddress = modbusAddress;
	}

	@Override
	public String getVariableUnit()
	{
		return m_VariableUnit;
	}

	@Override
	public void setVariableUnit( final String variableUnit )
	{
		m_VariableUnit = variableUnit;
	}
}
