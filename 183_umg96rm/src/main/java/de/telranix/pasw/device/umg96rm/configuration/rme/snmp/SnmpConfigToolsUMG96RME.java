package de.telranix.pasw.device.umg96rm.configuration.rme.snmp;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISnmpConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValueList;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.iptools.IPAddressTools;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.modbustools.BufferGetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.SnmpTrapValueListImpl;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.SnmpTrapValueListUnmodifiable;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.itemfactory.SnmpItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.tools.SnmpConfigItemTools;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.tools.NumberConversions;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.rme.commons.ValuesTools;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.ReaderTools;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Set;

/**
 * Loads and saves the SNMP trap configuration of the device via its modbus
 * registers. Either a ValueType or a modbus register can be saved to the value
 * list.
 */
public final class SnmpConfigToolsUMG96RME { // NOPMD - final fits normal use

	/** Register address to set the SnmpTrapServID */
	private static final int MODBUSREG_TRAP_SERVERID = 25860;
	
	/** Register address to write the OID string */
	private static final int MODBUSREG_OIDSTRING = 28592;

	/** Address to set the lead time in seconds, followed by the hysteresis */
	private static final int MODBUSREG_TRAP_LEADTIME = 28624;
	
	/** Base address to the register entries where the TrapValues can be set */
	private static final int MODBUSBASEREG_TRAPVALUES = 28608;
	
	/** Maximum number of trap values support for the device */
	private static final int MAX_TRAPVALUES = 16;
	
	/** Maximum length of the OID string */
	private static final int MAXLENGTH_OIDSTRING = 32;
	
	/** Address to use when SnmpTrap is unused */
	private static final int VALUEID_UNUSEDVALUE = 0xFFFF;
	
	/**
	 * Constant defining the length of a TrapValue record struct in register
	 * (mapped to the Java SNMPTrapValue interface).
	 */
	private static final int LENGTH_RECORDSTRUCT_TRAPVALUE = 10;

	/**
	 * Holds only static helpers and is never instantiated.
	 */
	private SnmpConfigToolsUMG96RME() {}
	
	/**
	 * @return {@link Set} containing {@link ValueType}s that should not be selected
	 * in an combobox for SNMP values  
	 */
	public static Set<ValueType> getForbiddenVTypes() {
		return ValuesTools.getForbiddenVTypes();
	}

	
	/**
	 * @return maximum number that is allowed for snmp value configuration
	 */
	public static int getMaxSnmpValues() {
		return MAX_TRAPVALUES;
	}
	
	
	/**
	 * Load the SNMP trap configuration
	 *
	 * @param snmpConfig    SNMP config instance to fill
	 * @param modbusService service to use
	 * @param inbuffer      buffer to use
	 *
	 * @throws IOException
	 */
	public static void loadConfig(final ISnmpConfig snmpConfig, final IModbusService modbusService, final ByteBuffer inbuffer) throws IOException {
		// read servers ip address
		inbuffer.clear();
		// The trap server IP address is read as 4 bytes.
		inbuffer.limit(4);
		modbusService.readData((short) MODBUSREG_TRAP_SERVERID, inbuffer, null);
		final IPAddress ipAddress = IPAddressTools.createIPAddress(inbuffer, true);
		snmpConfig.getTrapServerID().setInitialValue(ipAddress);

		// read OID string
		final String oidString = ReaderTools.readStringFromDevice(modbusService, MODBUSREG_OIDSTRING,
				MAXLENGTH_OIDSTRING);
		snmpConfig.getOID().setInitialValue(oidString);

		// read leadtime and hysteresis
		inbuffer.clear();
		// Reads 6 bytes: a 4-byte lead time followed by a 2-byte hysteresis. The two get calls
		// below must stay in that order.
		inbuffer.limit(6);
		modbusService.readData((short) MODBUSREG_TRAP_LEADTIME, inbuffer, null);

		// The lead time is read as an unsigned 32-bit value.
		final long leadTime = NumberConversions.toUnsignedInt32(inbuffer.getInt());
		snmpConfig.getLeadTime().setInitialValue((int) leadTime);

		// Hysteresis: In Modbus it's in 1/10 of a second. - in GUI seconds (fraction 1/10)
		final double hysteresis = 0.1 * NumberConversions.toUnsignedShort(inbuffer.getShort());
		// For example, a raw register value of 25 becomes 2.5 seconds.
		snmpConfig.getHysteresis().setInitialValue(hysteresis);
		
		// load trap values
		final ByteOrder oldOrder = inbuffer.order();
		// Trap records are read little-endian, while the fields above use the buffer's current
		// order. The finally block restores the caller's order even if a read throws.
		try {
			inbuffer.order(ByteOrder.LITTLE_ENDIAN);

			loadValueList(snmpConfig, inbuffer, modbusService);
		} finally {
			inbuffer.order(oldOrder);
		}
	}

	/**
	 * Load all value list entries of the SNMP trap
	 *
	 * @param snmpConfig    SNMP config instance to fill
	 * @param inbuffer      input byte buffer
	 * @param modbusService service to use
	 *
	 * @throws IOException
	 */
	private static void loadValueList(final ISnmpConfig snmpConfig, final ByteBuffer inbuffer, final IModbusService modbusService) throws IOException {
		// The list capacity matches the 16 slots the device provides.
		final ISnmpTrapValueList trapValues = new SnmpTrapValueListImpl(MAX_TRAPVALUES);
		for (int i = 0; i < MAX_TRAPVALUES; i++) {
			inbuffer.clear();
			// Each record is 10 bytes: a 2-byte value id followed by two 4-byte floats for the
			// lower and upper limit.
			inbuffer.limit(LENGTH_RECORDSTRUCT_TRAPVALUE);
			// Record i is read from MODBUSBASEREG_TRAPVALUES + i, so index 3 comes from 28611.
			modbusService.readData((short) (MODBUSBASEREG_TRAPVALUES + i), inbuffer, null);

			final int valueId = NumberConversions.toUnsignedShort(inbuffer.getShort());
			final float lowerLimit = inbuffer.getFloat();
			final float upperLimit = inbuffer.getFloat();
			
			// valueId can be VALUEID_UNUSEDVALUE (0xFFFF ) as well as an actual value spec.
			if (valueId != VALUEID_UNUSEDVALUE) {
				final ValueType vType = getValueSpecHelper().findValueType(valueId);
				
				final ISnmpTrapValue newSnmpItemTemp;
				// An id that is not a known value type is kept as a raw modbus register number.
				if (vType == null) {
					newSnmpItemTemp = SnmpItemFactory.createSnmpItem(valueId);
				} else {
					newSnmpItemTemp = SnmpItemFactory.createSnmpItem(vType);
				}
				
				// Each cloneWithLimit call yields a new item, so the result must be taken from the
				// end of the chain.
				final ISnmpTrapValue snmpValue = 
						newSnmpItemTemp
						.cloneWithLimit(ISnmpTrapValue.ELimitType.LOWERLIMIT, lowerLimit)
						.cloneWithLimit(ISnmpTrapValue.ELimitType.UPPERLIMIT, upperLimit);
				
				final Element<ISnmpTrapValue> snmpValueEle = SnmpConfigItemTools.createSnmpValueEle(snmpValue);
				snmpValueEle.setInitialValue(snmpValue);

				trapValues.add(snmpValueEle);
			}
			
		}

		// The loaded list is set as the initial value inside an unmodifiable wrapper.
		snmpConfig.getSnmpTrapValues().setInitialValue(new SnmpTrapValueListUnmodifiable(trapValues));
	}
	
	
	/**
	 * Save the SNMP trap configuration
	 *
	 * @param snmpConfig    SNMP config instance to flush
	 * @param modbusService service to use
	 * @param outbuffer     buffer to use
	 *
	 * @throws IOException
	 */
	public static void saveConfig(final ISnmpConfig snmpConfig, final IModbusService modbusService, final ByteBuffer outbuffer) throws IOException {
		// send servers ip address
		if (snmpConfig.getTrapServerID().hasChanged()) {
			outbuffer.clear();
			final IPAddress ipaddress = snmpConfig.getTrapServerID().getValue();
			IPAddressTools.ipaddrtobuffer(outbuffer, ipaddress, true);
			// Flipping makes sendData transmit exactly the bytes just written.
			outbuffer.flip();
			modbusService.sendData((short) MODBUSREG_TRAP_SERVERID, outbuffer, null);
		}

		// send OID string
		if (snmpConfig.getOID().hasChanged()) {
			ReaderTools.saveStringToDevice(modbusService, MODBUSREG_OIDSTRING, MAXLENGTH_OIDSTRING,
					snmpConfig.getOID().getValue());
		}

		// send leadtime and hysteresis
		if (snmpConfig.getLeadTime().hasChanged() || snmpConfig.getHysteresis().hasChanged()) {
			outbuffer.clear();
			// Lead time and hysteresis share one write, so a change to either one rewrites both.
			BufferGetter.putUnsignedInt32(outbuffer, snmpConfig.getLeadTime().getValue());
			// Seconds are converted to tenths and rounded, so 2.54 s is sent as 25.
			BufferGetter.putUnsignedShort(outbuffer, Math.round(10 * (snmpConfig.getHysteresis().getValue().floatValue())));
			outbuffer.flip();
			modbusService.sendData((short) MODBUSREG_TRAP_LEADTIME, outbuffer, null);
		}
		
		// send trap values
		if (snmpConfig.getSnmpTrapValues().hasChanged()) {
			final ByteOrder oldOrder = outbuffer.order();
			try {
				outbuffer.order(ByteOrder.LITTLE_ENDIAN);

				saveValueList(snmpConfig, outbuffer, modbusService);
			} finally {
				outbuffer.order(oldOrder);
			}
		}
	}

	/**
	 * Save all value list entries of the SNMP trap
	 *
	 * @param snmpConfig    SNMP config instance to flush
	 * @param outbuffer     output buffer to use
	 * @param modbusService service to use
	 *
	 * @throws IOException
	 */
	private static void saveValueList(final ISnmpConfig snmpConfig, final ByteBuffer outbuffer, final IModbusService modbusService) throws IOException {
		final Element<ISnmpTrapValueList> valueListEle = snmpConfig.getSnmpTrapValues();
		final ISnmpTrapValueList valueList = valueListEle.getValue();
		// All 16 slots are always written. Slots beyond the list size are written as unused with
		// zero limits, which clears entries left over from a longer earlier list.
		for (int i = 0; i < MAX_TRAPVALUES; i++) {
			final ISnmpTrapValue snmpValue = getSnmpValueFromList(valueList, i);
			outbuffer.clear();
			outbuffer.limit(LENGTH_RECORDSTRUCT_TRAPVALUE);
			setSendBufferModbusAddress(snmpValue, outbuffer);
			setSendBufferLimit(snmpValue, ISnmpTrapValue.ELimitType.LOWERLIMIT, outbuffer);
			setSendBufferLimit(snmpValue, ISnmpTrapValue.ELimitType.UPPERLIMIT, outbuffer);
			outbuffer.flip();
			modbusService.sendData((short) (MODBUSBASEREG_TRAPVALUES + i), outbuffer, null);
		}
	}

	/**
	 * Return value held by an SNMP element or {@code null}.
	 *
	 * @param valueList to get trap value from
	 * @param index     to be used to access the valueList
	 *
	 * @return {@link ISnmpTrapValue} or {@code null}
	 */
	private static ISnmpTrapValue getSnmpValueFromList(final List<Element<ISnmpTrapValue>> valueList, final int index) {
		// A null list or an index past the end yields null, and null is written as an unused slot.
		final Element<ISnmpTrapValue> snmpValueEle = (valueList != null && (index < valueList.size())) ? valueList.get(index) : null;
		return (snmpValueEle == null) ? null : snmpValueEle.getValue();
	}

	/**
	 * Helper function to generate a portion of the sendBuffer content based on a
	 * snmp value. Sets the modbus address to the bytebuffer.
	 *
	 * @param bnValue    value to use
	 * @param sendBuffer buffer to change
	 */
	private static void setSendBufferModbusAddress(final ISnmpTrapValue bnValue, final ByteBuffer sendBuffer) {

		final Integer valueId = bnValue == null ? null : getModbusRegister(bnValue);

		// A missing register, from a null value or an unsupported type, is sent as
		// VALUEID_UNUSEDVALUE.
		BufferGetter.putUnsignedShort(sendBuffer, (valueId == null) ? VALUEID_UNUSEDVALUE : valueId);
	}

	/**
	 * Determines the modbus register to send for a snmp value.
	 *
	 * @param snmpValue value to use
	 * 
	 * @return modbus register used for the value or {@code null} if not supported
	 */
	private static Integer getModbusRegister(final ISnmpTrapValue snmpValue) {
		final Class<?> itemClass = snmpValue.getValueClass();
		final Object itemValue = snmpValue.getValue();
		final Integer result;
		if (ValueType.class.isAssignableFrom(itemClass)) {
			// ValueType items are mapped to a register through the RME value-spec helper, and a
			// null ValueType is sent as unused. Integer items are sent as they are. Any other
			// class gives null.
			result = itemValue == null ? VALUEID_UNUSEDVALUE : getValueSpecHelper().findModbusAddress((ValueType) itemValue);
		} else if (Integer.class.isAssignableFrom(itemClass)) {
			result = (Integer) itemValue;
		} else {
			result = null;
		}
		
		return result;
	}
	
	/**
	 * Helper function to generate a portion of the sendBuffer content based on a
	 * snmp value. Sets the specified limit to the bytebuffer.
	 *
	 * @param snmpValue  value to use
	 * @param limitType  the specific limit type to save
	 * @param sendBuffer buffer to change
	 */
	private static void setSendBufferLimit(final ISnmpTrapValue snmpValue, final ISnmpTrapValue.ELimitType limitType, final ByteBuffer sendBuffer) {
		// When there is no value, both limits are written as 0.
		final float floatValue = snmpValue == null ? 0f : snmpValue.getLimit(limitType);
		sendBuffer.putFloat(floatValue);
	}
	
	private static IValueSpecHelper getValueSpecHelper() {
		return getModuleHelper().getValueSpecHelper();
	}
	
	private static IModuleHelper getModuleHelper() {
		// All value-spec lookups here go through the RME module.
		return Modules.MODULE_RME.getModuleHelper();
	}

}
