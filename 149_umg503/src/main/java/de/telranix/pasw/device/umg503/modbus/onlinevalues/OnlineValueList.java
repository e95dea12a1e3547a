package de.telranix.pasw.device.umg503.modbus.onlinevalues;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.shared_503_505.modbus.onlinevalues.OnlineDataPacket;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.AddressRange;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueSpecification;
import de.telranix.pasw.device.umg503.modbus.valuemaps.ValueMap;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

/**
 * Holds a list of online values read from a device.
 */
public class OnlineValueList
{

	/**
	 * One packet per address range that has at least one value specification. The list is filled
	 * in the constructor.
	 */
	private final List<OnlineDataPacket> m_OnlineDataPackets = new ArrayList<>(10);
	/**
	 * One OnlineValue per specified value type. If a type appears twice among the specifications,
	 * the later one replaces the earlier one.
	 */
	private final Map<ValueType, OnlineValue> m_ValueType2ValueMap = new HashMap<>();
	private final IDevice m_Device;
	private final Lock m_ReadLock;


	/**
	 * Constructor. Creates a list of {@link OnlineValue} objects from the list of {@link ValueSpecification}.
	 * 
	 * @param device
	 *            the device the online data packet will be read from
	 * @param readlock
	 *            the lock for reading
	 */
	public OnlineValueList(IDevice device, Lock readlock)
	{
		m_Device = device;
		m_ReadLock = readlock;
		Collection<ValueSpecification> valspecs = ValueMap.getValueSpecifications();
		for (ValueSpecification valspec : valspecs) {
			ValueType valuetype = valspec.getValueType();
			m_ValueType2ValueMap.put(valuetype, new OnlineValue(valspec));
		}
		// Runs after the map is filled, because reading a packet looks up its values in that map.
		createOnlineDataPackets();
	}


	/**
	 * Returns the {@link OnlineValue} instance for the given {@link ValueType}
	 * 
	 * @param valueType
	 *            value type to look up
	 * @return the {@link OnlineValue} instance for the given {@link ValueType}, or <code>null</code> if unknown
	 * 
	 */
	public OnlineValue addNewValueType(ValueType valueType)
	{
		return m_ValueType2ValueMap.get(valueType);
	}


	/**
	 * Updates the values for all {@link ValueType}s contained in <code>valueMap</code>.
	 * 
	 * @param modbusService
	 *            modbus service to use
	 * @param valueMap
	 *            valueMap to hold the values put in
	 * @return <code>true</code> iff the update was successful
	 * @throws IOException
	 *             if some error occurred while updating the values
	 */
	public boolean updateValues(IModbusService modbusService, Map<ValueType, BaseImplOnlineValue> valueMap) throws IOException
	{
		return updateOnlineDataPackets(modbusService, valueMap);
	}


	private void createOnlineDataPackets()
	{
		// Clearing first lets this method run again without duplicating packets.
		m_OnlineDataPackets.clear();
		for (AddressRange addressrange : ValueMap.getAddressRanges()) {
			Map<Integer, ValueSpecification> vtypeset = addressrange.getOffset2ValueSpecificationMap();
			// Ranges without value specifications are skipped, so no read is issued that would
			// decode nothing.
			if (vtypeset != null && !vtypeset.isEmpty()) {
				OnlineDataPacket onlinedatapacket = new OnlineDataPacket(m_Device, addressrange);
				m_OnlineDataPackets.add(onlinedatapacket);
			}
		}
	}


	private boolean updateOnlineDataPackets(IModbusService modbusService, Map<ValueType, BaseImplOnlineValue> valueMap) throws IOException
	{
		boolean dataUpdated = false;
		Set<ValueType> valueTypes = valueMap.keySet();

		float[] scalings = null;

		for (OnlineDataPacket onlinedatapacket : m_OnlineDataPackets) {
			// Checked before every packet, so a service closed during an update stops with an
			// IOException instead of reading further.
			if (!modbusService.isValid()) {
				throw new IOException("Service invalid");
			}
			boolean readThisOnlineDataPacket = false;
			for (ValueType vtype : valueTypes) {
				if (onlinedatapacket.containsValue(vtype)) {
					readThisOnlineDataPacket = true;
					break;
				}
			}
			if (readThisOnlineDataPacket) {
				// Scalings are read lazily: only when at least one packet is needed, and at most
				// once per update.
				if (scalings == null) {
					// six scaling exponents (powers of ten) read once per update
					ByteBuffer bbuffer = ByteBuffer.allocate(20);
					// The limit of 12 bytes restricts the read to six 16-bit registers. Each
					// signed value is a power-of-ten exponent, e.g. -2 gives 0.01 and 3 gives
					// 1000.
					bbuffer.limit(12);
					bbuffer.position(0);
					modbusService.readData((short) 9100, bbuffer, null);
					scalings = new float[6];

					for (int i = 0; i < 6; i++) {
						// The absolute get ignores position and uses the buffer's default
						// big-endian order.
						int value = bbuffer.getShort(i * 2);
						scalings[i] = (float) Math.pow(10, value);
					}
				}
				// Any packet read sets the result to true. An IOException from one packet stops
				// the remaining packets.
				dataUpdated |= readOnlineDataPacket(onlinedatapacket, scalings);
			}
		}
		return dataUpdated;
	}


	private boolean readOnlineDataPacket(OnlineDataPacket onlinedatapacket, float[] scalings) throws IOException
	{
		boolean dataUpdated = false;
		m_ReadLock.lock();
		try {
			ByteBuffer bbBuffer = onlinedatapacket.readValues();
			// Keys are byte offsets into the packet buffer, and every entry is decoded whether it
			// was requested or not.
			Map<Integer, ValueSpecification> vtypemap = onlinedatapacket.getAddressRange().getOffset2ValueSpecificationMap();
			for (Map.Entry<Integer, ValueSpecification> entry : vtypemap.entrySet()) {
				Integer index = entry.getKey();
				ValueType vtype = entry.getValue().getValueType();
				// Every type in an address range must also be among ValueMap's specifications,
				// because the decoder dereferences the looked-up value.
				OnlineValue onlinevalue = m_ValueType2ValueMap.get(vtype);
				ValueDecoder.decodeValue(onlinevalue, bbBuffer, index, scalings);
			}
			dataUpdated = true;
		} finally {
			m_ReadLock.unlock();
		}
		return dataUpdated;
	}

}
