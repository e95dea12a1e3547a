/*
 * Abstract base for Modbus program parts. It holds the connection settings (protocol, host, port,
 * timeout, slave address), the selected function code and register, and a list of Modbus values.
 * It adds no global or timer Basic code of its own, and prepare delegates to the inherited
 * updateVariables. The license check passes only for a valid license that also covers the
 * enterprise edition. Subclasses supply the allowed function codes and the table model that shows
 * the values.
 */
package de.telranix.pasw.programmingmodbus;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.programming.BaseProgramPart;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IVariableCreator;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.basic.IBasicCreator;
import de.telranix.pasw.programming.basic.IBasicPartCreator;
import de.telranix.pasw.programmingmodbus.modbus.AbstractModbusValuesTableModel;
import de.telranix.pasw.programmingmodbus.modbus.ModbusFunction;
import de.telranix.pasw.programmingmodbus.modbus.ModbusProtocolType;
import de.telranix.pasw.programmingmodbus.modbus.ModbusValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;

public abstract class AbstractModbusPart extends BaseProgramPart implements IBasicCreator, IBasicPartCreator {
    
    /**
     * Lizenzname für die GridVis Communication
     */
    public final static String LICENSE_NAME = "GridVis Communication PParts";

    private ModbusProtocolType m_ProtocolType = ModbusProtocolType.ModbusRS485;
    private String m_IpHostName = "";
    /**
     * 0x01f6 is 502, the well-known Modbus TCP port, used as the default remote port.
     */
    private int m_RemoteIpPort = 0x01f6;
    private int m_TimeOut = 200;
    private int m_SlaveAddress = 1;
    /**
     * Stays null until a function is set, so getModbusFunction can return null on a fresh part.
     */
    private ModbusFunction m_ModbusFunction = null;
    private int m_ModbusRegister = 0;

    private final List<ModbusValue> m_VarList;
    private IVariableCreator m_VarCreator;
    
    public AbstractModbusPart(Set<PartType> ppType, IInformationResolver infoResolver){
        super(ppType);
        
        // The value list exists only when a resolver is given. Without one, getValueList returns
        // null and setValueList cannot be used.
        if(infoResolver != null){
            m_VarList = new ArrayList<ModbusValue>();
        }
        else{
            m_VarList = null;
        }
    }


    @Override
    public void setVariableCreator(IVariableCreator varCreator) {
        this.m_VarCreator = varCreator;
    }

    @Override
    public IVariableCreator getVariableCreator() {
        return this.m_VarCreator;
    }
    
    @Override
    public String getGlobalsBasic(){
        // An empty string means this part adds nothing to the program's global section.
        return "";
    }

    @Override
    public String getTimerCode(String min){
        // The min argument is ignored, and no timer code is emitted.
        return "";
    }

    @Override
    public void prepare() {
        updateVariables();
    }

    @Override
    public void finish() {
        // nothing to do
    }

    /**
     * Both checks must pass, so a license that is valid for another edition still yields false.
     */
    public boolean isLizensed(){
        final ILicense license = LicenseManager.getDefault().getLicense();
        return license.isValid() && license.isValidForEdition(Edition.ENTERPRISE);
    }
    
    /**
     * Turns a false isLizensed result into a NotLicensedException that carries LICENSE_NAME.
     */
    protected void checkLicense() throws NotLicensedException{
        if(!isLizensed()){
            throw new NotLicensedException(LICENSE_NAME);
        }
    }

    @Override
    public boolean isResizeable() {
        return false;
    }
    

    @Override
    public ImageIcon getIcon() {
        return null;
    }

    /**
     * Only the TelranixBasicV1 program type is accepted, and a null type returns false.
     */
    @Override
    public boolean supportsProgrammingType(ProgramType pgmType) {
        return ProgramType.TelranixBasicV1.equals(pgmType);
    }

    public ModbusFunction getModbusFunction() {
        return m_ModbusFunction;
    }

    /**
     * The number is resolved by ModbusFunction.getModbusFunction, and whatever that returns is
     * stored unchanged.
     */
    public void setModbusFunction(int functionnumber) {
        setModbusFunction(ModbusFunction.getModbusFunction(functionnumber));
    }

    public void setModbusFunction(ModbusFunction modbusfunction) {
        this.m_ModbusFunction = modbusfunction;
    }

    public int getSlaveAddress() {
        return m_SlaveAddress;
    }

    public void setSlaveAddress(int slaveaddress) {
        this.m_SlaveAddress = slaveaddress;
    }

    public int getModbusRegister() {
        return m_ModbusRegister;
    }

    public void setModbusRegister(int modbusregister) {
        this.m_ModbusRegister = modbusregister;
    }
    
    public ModbusProtocolType getProtocolType() {
        return m_ProtocolType;
    }

    public void setProtocolType(ModbusProtocolType protocoltype) {
        this.m_ProtocolType = protocoltype;
    }

    public String getIpHostName() {
        return m_IpHostName;
    }

    public void setIpHostName(String iphostname) {
        this.m_IpHostName = iphostname;
    }

    public int getRemoteIpPort() {
        return m_RemoteIpPort;
    }

    public void setRemoteIpPort(int remoteipport) {
        this.m_RemoteIpPort = remoteipport;
    }

    public int getTimeOut() {
        return m_TimeOut;
    }

    public void setTimeOut(int timeout) {
        this.m_TimeOut = timeout;
    }

    /**
     * Returns the part's own live list rather than a copy, so changes made by the caller act
     * directly on the part.
     */
    public List<ModbusValue> getValueList() {
        return this.m_VarList;
    }

    /**
     * Builds a new ModbusValue from each entry, then replaces the list contents with them, so the
     * part keeps its own objects rather than the caller's. A null varlist throws before the list
     * is changed.
     */
    public void setValueList(List<ModbusValue> varlist) {
        // All copies are built before the list is touched, so if copying fails partway, the
        // current contents stay intact.
        final List<ModbusValue> copies = new ArrayList<ModbusValue>();
        for(ModbusValue value: varlist){
            copies.add(new ModbusValue(value));
        }
        // Clearing and refilling in place keeps the same list object, so any reference obtained
        // earlier from getValueList sees the new entries.
        this.m_VarList.clear();
        this.m_VarList.addAll(copies);
    }
    
    /**
     * Subclasses decide which function codes they offer. The setters do not check the chosen
     * function against this set.
     */
    public abstract Set<ModbusFunction> getAvailFunctionCodes();
    
    /**
     * Each subclass provides the table model used to show and edit its values.
     */
    public abstract AbstractModbusValuesTableModel getValueTableModel();
}
