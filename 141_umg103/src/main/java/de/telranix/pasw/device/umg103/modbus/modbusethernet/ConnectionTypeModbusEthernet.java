/*
 * Holds the settings of a Modbus connection over a network: host, port, timeout, slave address,
 * transport and framing flags, and retry count. Each setter except setModTCP fires a
 * "ConnectionParameter" property change when its value changes. setConnectionString rebuilds all
 * fields from the pipe-separated text that getConnectionString produces, then fires one more event
 * for the whole string. equals and hashCode use the same seven fields, so instances with equal
 * settings compare and hash alike.
 */
package de.telranix.pasw.device.umg103.modbus.modbusethernet;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.modbus.modbusethernet.ModbusEthernetModbusService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg103.modbus.ConnectionTypeModbus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ConnectionTypeModbusEthernet
extends ConnectionTypeModbus
implements IConnectionTypeModbusEthernet{
/**
 * The constructor overwrites this 8000, so new instances start on port 502.
 */
private int m_PortNumber = 8000;
private String m_HostName = "";
private int m_Timeout;
private int m_MaxRetryCount;
private short m_SlaveAddress;
private  boolean m_IsUDP;
private  boolean m_ModTCP;

/**
 * Defaults are TCP transport with ModTCP framing, timeout 5000, 10 retries, slave address 1 and an
 * empty host, so isConnectable stays false until a host is set.
 */
public ConnectionTypeModbusEthernet(){
	super();
	this.m_PortNumber = 502;
	this.m_IsUDP = false;
	this.m_ModTCP = true;
	this.m_Timeout = 5000;
	this.m_MaxRetryCount = 10;
	this.m_SlaveAddress = 1;
}

@Override
public ConnectionTypes getConnectionType(){
	return ConnectionTypes.ModbusTCP;
}

@Override
public void setupServices(IDevice device){
	device.registerService(IModbusService.class, ModbusEthernetModbusService.class);
	super.setupServices(device);
}

@Override
public String getHostName(){
	return this.m_HostName;
}

@Override
public void setHostName(String host){
	// A null on either side always fires the event, even when both are null; otherwise it fires
	// only for a different host string.
	if(((this.m_HostName == null)||(host == null))||(!this.m_HostName.equals(host))){
		final String oldhostname = this.m_HostName;
		this.m_HostName = host;
		this.getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldhostname, host);
	}
}

@Override
public int getPortNumber(){
	return this.m_PortNumber;
}

@Override
public void setPortNumber(int portnumber){
	if(this.m_PortNumber != portnumber){
		final int oldportnumber = this.m_PortNumber;
		this.m_PortNumber = portnumber;
		this.getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldportnumber, portnumber);
	}
}

@Override
public int getTimeout(){
	return this.m_Timeout;
}

@Override
public void setTimeout(int timeout){
	if(this.m_Timeout != timeout){
		final int oldtimeout = this.m_Timeout;
		this.m_Timeout = timeout;
		this.getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldtimeout, timeout);
	}
}

@Override
public short getSlaveAddress(){
	return this.m_SlaveAddress;
}

@Override
public void setSlaveAddress(short slaveaddress){
	if(this.m_SlaveAddress != slaveaddress){
		final int oldslaveaddress = this.m_SlaveAddress;
		this.m_SlaveAddress = slaveaddress;
		this.getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldslaveaddress, slaveaddress);
	}
}

@Override
public boolean isUDP(){
	return this.m_IsUDP;
}

@Override
public void setUDPMode(boolean isudp){
	if(this.m_IsUDP != isudp){
		final boolean oldIsUDP = this.m_IsUDP;
		this.m_IsUDP = isudp;
		this.getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldIsUDP, isudp);
	}
}

@Override
public int getMaxRetryCount(){
	return this.m_MaxRetryCount;
}

@Override
public void setMaxRetryCount(int maxretrycount){
	if(this.m_MaxRetryCount != maxretrycount){
		final int oldmaxretrycount = this.m_MaxRetryCount;
		this.m_MaxRetryCount = maxretrycount;
		this.getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldmaxretrycount, maxretrycount);
	}
}

@Override
public boolean isConnectable(){
	// Needs a non-empty host and a nonzero slave address; port, timeout and mode are not checked.
	boolean result = ((this.getHostName() != null)&&(this.getHostName().length() > 0));
	result = result && (this.getSlaveAddress() != 0);
	return result;
}

@Override
public String getConnectionString(){
	// Example: host "meter1" with the defaults gives "meter1|502|5000|1|TCP|ModTCP|10", in the
	// order setConnectionString reads the fields back.
	final StringBuilder result = new StringBuilder();
	result.append(String.format(
		"%s|%d|%d|%d",
		this.getHostName(),
		this.getPortNumber(),
		this.getTimeout(),
		this.getSlaveAddress()));

	if(!this.isUDP()){
		result.append("|TCP");
	}
	else{
		result.append("|UDP");
	}

	if(this.isModTCP()){
		result.append(String.format("|ModTCP"));
	}
	else{
		result.append(String.format("|Modbus"));
	}
	result.append(String.format("|%d",this.m_MaxRetryCount));
	return result.toString();
}

@Override
public String getDisplayConnectionString(){
	final StringBuilder result = new StringBuilder();
	// Builds an HTML label: the framing name in bold, then the host and slave address behind
	// localized captions.
	result.append("<html><b>");
	if(this.isModTCP()){
		result.append("ModTCP");
	}
	else{
		result.append("Modbus");
	}

	result.append(String.format("</b><br><b>%s:</b> %s&nbsp; <b>%s:</b> %d",
		ResourceTool.getResource("Device.Host"),
		this.getHostName(),
		ResourceTool.getResource("Device.DeviceAdress"),
		this.getSlaveAddress()));

	return result.toString();
}

@Override
public void setConnectionString(String connString){
	// The old string is captured first so the final event carries the full old and new strings.
	final String oldconnstring = this.getConnectionString();

	// Fewer than five parts throws ArrayIndexOutOfBoundsException, and a non-numeric port,
	// timeout, address or retry count throws NumberFormatException, possibly after earlier setters
	// have already applied.
	final String[] components = connString.split("\\|");

	this.setHostName(components[0]);
	this.setPortNumber(Integer.parseInt(components[1]));
	this.setTimeout(Integer.parseInt(components[2]));
	this.setSlaveAddress(Short.parseShort(components[3]));

	// Any fifth field other than "UDP", in any case, selects TCP.
	if(components[4].equalsIgnoreCase("UDP")){
		this.setUDPMode(true);
	}
	else{
		this.setUDPMode(false);
	}

	// A five-field string carries no framing flag, so ModTCP is inferred from the port:
	// "meter1|502|5000|1|TCP" gives ModTCP, "meter1|503|5000|1|TCP" gives plain Modbus.
	if(components.length > 5){
		if(components[5].equalsIgnoreCase("ModTCP")){
			this.setModTCP(true);
		}
		else{
			this.setModTCP(false);
		}
	}
	else{
		if(this.getPortNumber() == 502){
			this.setModTCP(true);
		}
		else{
			this.setModTCP(false);
		}

	}

	// Without a seventh field the retry count becomes 3, not the constructor's 10.
	if(components.length > 6){
		this.setMaxRetryCount(Integer.parseInt(components[6]));
	}
	else{
		this.setMaxRetryCount(3);
	}

	this.getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldconnstring, connString);
}

@Override
public void close() throws IOException{}

@Override
public boolean isModTCP(){
	return this.m_ModTCP;
}

@Override
public void setModTCP(boolean isModTCP){
	// Unlike the other setters, this one fires no property change.
	this.m_ModTCP = isModTCP;
}

@Override
public boolean equals(Object obj) {
	if (this == obj) {
		return true;
	}
	if (obj == null) {
		return false;
	}
	if (getClass() != obj.getClass()) {
		return false;
	}
	final ConnectionTypeModbusEthernet other = (ConnectionTypeModbusEthernet) obj;
	boolean result = Objects.equals(this.getHostName(), other.getHostName());
	result &= (this.getPortNumber() == other.getPortNumber());
	result &= (this.getTimeout() == other.getTimeout());
	result &= (this.getMaxRetryCount() == other.getMaxRetryCount());
	result &= (this.getSlaveAddress() == other.getSlaveAddress());
	result &= (this.isUDP() == other.isUDP());
	result &= (this.isModTCP() == other.isModTCP());
	return result;
}

@Override
public int hashCode() {
	// Mixes the same fields that equals compares, with 67 as multiplier, so equal settings give
	// equal hashes.
	int hash = 5;
	hash = 67 * hash + Objects.hashCode(this.m_HostName);
	hash = 67 * hash + this.m_PortNumber;
	hash = 67 * hash + this.m_Timeout;
	hash = 67 * hash + this.m_MaxRetryCount;
	hash = 67 * hash + this.m_SlaveAddress;
	hash = 67 * hash + (this.m_IsUDP ? 1 : 0);
	hash = 67 * hash + (this.m_ModTCP ? 1 : 0);
	return hash;
}

@Override
public List<Integer> getNeededPorts(){
	final List<Integer> ports = new ArrayList<>(1);
	// Only the configured port is reported.
	ports.add(this.getPortNumber());
	return ports;
}

@Override
public String getSortKey(int index){
	final String result;
	// Index 0 gives "meter1|000502" so entries sort by host then port, index 1 gives "0001" for
	// address 1, and any other index gives an empty key.
	switch(index){
		case 0:
			result = String.format("%s|%06d", this.getHostName(), this.getPortNumber());
			break;
		case 1:
			result = String.format("%04d", this.getSlaveAddress());
			break;
		default:
			result = "";
			break;
	}
	return result;
}
}
