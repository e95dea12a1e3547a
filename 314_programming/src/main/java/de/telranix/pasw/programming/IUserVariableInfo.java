/*
 * Settings of one user variable: its variable and value type, initial value, optional Modbus
 * mapping with address, unit and autosave flag. updateLanguage refreshes language-dependent text.
 */
package de.telranix.pasw.programming;

public interface IUserVariableInfo {
    String getVariableName();
    UserVarVariableType getVariableType();
    void setVariableType(UserVarVariableType variableType);
    UserVarValueType getValueType();
    void setValueType(UserVarValueType valuetype);
    double getInitvalue();
    void setInitvalue(double initvalue);
    boolean isModbusEnabled();
    void setModbusEnabled(boolean modbusEnabled);
    int getModbusAddress();
    void setModbusAddress(int modbusAddress);
    String getVariableUnit();
    void setVariableUnit(String unit);
    boolean isAutosave();
    void setAutosave(boolean autosave);

    void updateLanguage();
}
