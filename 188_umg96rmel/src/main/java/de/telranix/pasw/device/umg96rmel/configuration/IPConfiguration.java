/*
 * Models the device's IP settings (address, subnet mask, gateway and address mode) and moves them
 * to and from the device as one 14-byte Modbus block. loadConfig reads three 4-byte addresses in
 * the order IP, gateway, subnet, followed by a 16-bit mode code. saveConfig writes the same
 * layout, but only when one of the four elements has changed. Features the device lacks
 * (interfaces, DHCP identifier, name servers, host name, ports) return null, zero or empty sets.
 * enableAddressElements makes the address fields editable or not according to the current mode.
 */
package de.telranix.pasw.device.umg96rmel.configuration;

import com.google.common.base.Function;
import com.google.common.base.Optional;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.ext.api.configuration.ipconfiguration.IIPConfigPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseIPConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.device.umg96rmel.configuration.ipconfig.AddressModeHelper;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class IPConfiguration extends BaseIPConfiguration implements IConfigUMG96RM, IConfigItemDefaultSetter
{

  // LSTNR
  private final ValidationListener m_SettingsLstnr = new ValidationListener(this);

  // Settings
  private final Element<IPAddress> m_IPAddress;
  private final Element<IPAddress> m_SubnetMask;
  private final Element<IPAddress> m_Gateway;

  public IPConfiguration()
  {
	super(true);
	// All three address elements register with the same ValidationListener bound to this item.
	m_IPAddress = addElement(new Element<IPAddress>("IP_ADDRESS"), m_SettingsLstnr);
	m_SubnetMask = addElement(new Element<IPAddress>("IP_SUBNETMASK"), m_SettingsLstnr);
	m_Gateway = addElement(new Element<IPAddress>("IP_GATEWAY"), m_SettingsLstnr);
  }

  @Override
  public String getIPConfigHint()
  {
	return null;
  }

  @Override
  public boolean validate()
  {
	// The non-short-circuit & runs every check, so a failure in an earlier one does not skip the
	// later ones.
	return CheckTools.validateValuePresent(getIPAddress()) &
	    CheckTools.validateValuePresent(getSubnetMask()) &
	    CheckTools.validateValuePresent(getGateway()) &
	    CheckTools.validateOneFromSet(getAddressMode(), getAddressModes());
  }

  @Override
  public Set<InterfaceMode> getInterfaceModes()
  {
	return Collections.emptySet(); // no interfaces
  }

  @Override
  public Element<InterfaceMode> getInterfaceMode()
  {
	return null; // no interfaces
  }

  @Override
  public Set<AddressMode> getAddressModes()
  {
	return AddressModeHelper.getAddressModes();
  }

  @Override
  public Element<String> getDHCPIdentifier()
  {
	return null;
  }

  @Override
  public Element<IPAddress> getIPAddress()
  {
	return m_IPAddress;
  }

  @Override
  public Element<IPAddress> getSubnetMask()
  {
	return m_SubnetMask;
  }

  @Override
  public Element<IPAddress> getGateway()
  {
	return m_Gateway;
  }

  @Override
  public int getNumberNameServer()
  {
	return 0;
  }

  @Override
  public Element<IPAddress> getNameServer(int index)
  {
	return null;
  }

  @Override
  public Element<String> getHostName()
  {
	return null;
  }

  @Override
  public void setDefaults()
  {
	// Defaults are DHCP mode and a default-constructed IPAddress for each address field.
	getAddressMode().setDefaultValue(AddressMode.DHCP);
	getIPAddress().setDefaultValue(new IPAddress());
	getSubnetMask().setDefaultValue(new IPAddress());
	getGateway().setDefaultValue(new IPAddress());
  }

  @Override
  public Set<IIPConfigPort> getConfigurablePorts()
  {
    return Collections.emptySet();
  }

  @Override
  public Element<Integer> getPortSetting(IIPConfigPort port)
  {
	return null;
  }

  @Override
  public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException
  {
	// The limit of 14 covers three 4-byte addresses plus a 2-byte mode code.
	inbuffer.clear();
	inbuffer.limit(14);
	modbusService.readData((short) 1, inbuffer, null);
	// These reads follow the block layout, so their order must stay the same as the write order in
	// saveConfig.
	getIPAddress().setInitialValue(IPAddress.createIPAddress(inbuffer));
	getGateway().setInitialValue(IPAddress.createIPAddress(inbuffer));
	getSubnetMask().setInitialValue(IPAddress.createIPAddress(inbuffer));
	// getShort reads a signed 16-bit code, which is widened to int before the helper converts it
	// to a mode.
	int dhcpMode = inbuffer.getShort();
	AddressMode addressMode = getConvertedIntValueToAdressMode(dhcpMode);
	getAddressMode().setInitialValue(addressMode);
  }

  protected AddressMode getConvertedIntValueToAdressMode(int dhcpMode)
  {
	return AddressModeHelper.convertIntValue2AddressMode(dhcpMode);
  }

  @Override
  public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException
  {
    // When nothing changed, no Modbus write happens, but the task progress below is still
    // reported.
    if(getIPAddress().hasChanged() || getGateway().hasChanged() || getSubnetMask().hasChanged() || getAddressMode().hasChanged())
    {
      // something changed, fill out and write out data
      outbuffer.clear();
      ipaddrtobuffer(outbuffer, getIPAddress().getValue());
      ipaddrtobuffer(outbuffer, getGateway().getValue());
      ipaddrtobuffer(outbuffer, getSubnetMask().getValue());
      // A null mode is written as FIXED.
      AddressMode mode = Optional.fromNullable(getAddressMode().getValue()).or(AddressMode.FIXED);
      int dhcpMode = convertAddressModeToIntValue(mode);
      outbuffer.putShort((short) (dhcpMode));
      // flip sets the limit to the 14 bytes just written and the position to 0, so sendData sees
      // exactly this block.
      outbuffer.flip();
      modbusService.sendData((short) 1, outbuffer, null);
    }
    taskBar.progress();
  }

  protected int convertAddressModeToIntValue(AddressMode mode)
  {
	return AddressModeHelper.convertAddressMode2IntValue(mode);
  }

  private void ipaddrtobuffer(ByteBuffer bbBuffer, IPAddress ipaddress)
  {
	short[] ipaddr;

    // Exactly four bytes are always written, even for null or invalid input, so the later fields
    // keep their fixed offsets.
    if(ipaddress != null && ipaddress.isValid())
    {
      ipaddr = ipaddress.getIPAddress();
    }
    else
    {
      // Invalid input is converted to 0
      ipaddr = new short[4];
      Arrays.fill(ipaddr, (short) 0);
    }

    for(int i = 0; i < 4; ++i)
    {
      // Each octet is held in a short. Masking keeps its low 8 bits, so 192 becomes byte -64,
      // which reads back as 192 when treated as unsigned.
      bbBuffer.put((byte) (ipaddr[i] & 0xff));
    }
  }

  public void enableAddressElements()
  {
	// A null mode disables all three fields through or(FALSE). For example, BOOTP disables the IP
	// address but enables the subnet mask and gateway, while DHCP disables all three.
	AddressMode addressMode = getAddressMode().getValue();
	boolean state = Optional.fromNullable(addressMode).transform(new CheckIPAddrEnableStateFunction()).or(Boolean.FALSE);
	getIPAddress().setEnabled(state);
	state = Optional.fromNullable(addressMode).transform(new CheckGatewayEnableStateFunction()).or(Boolean.FALSE);
	getSubnetMask().setEnabled(state);
	getGateway().setEnabled(state);
  }

  private static class CheckGatewayEnableStateFunction implements Function<AddressMode, Boolean>
  {
	/**
	 * The modes in which the subnet mask and gateway are editable: both fixed modes and both BOOTP
	 * modes.
	 */
	private static final EnumSet<AddressMode> MODES_ENABLED_GATEWAYSUBNET = EnumSet.of(AddressMode.FIXED, AddressMode.FIXEDWITHARPPROBE, AddressMode.BOOTP, AddressMode.BOOTPWITHARPPROBE);

	@Override
	public Boolean apply(AddressMode addrMode)
	{
	  return MODES_ENABLED_GATEWAYSUBNET.contains(addrMode);
	}
  }

  private static class CheckIPAddrEnableStateFunction implements Function<AddressMode, Boolean>
  {
	/**
	 * Only the two fixed modes make the IP address editable.
	 */
	private static final EnumSet<AddressMode> MODES_ENABLED_IPADDRESS = EnumSet.of(AddressMode.FIXED, AddressMode.FIXEDWITHARPPROBE);

	@Override
	public Boolean apply(AddressMode addrMode)
	{
	  return MODES_ENABLED_IPADDRESS.contains(addrMode);
	}
  }
}
