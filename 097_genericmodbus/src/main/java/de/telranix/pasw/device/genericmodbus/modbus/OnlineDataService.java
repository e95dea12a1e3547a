package de.telranix.pasw.device.genericmodbus.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.genericmodbus.Device;
import de.telranix.pasw.device.genericmodbus.services.IModbusServiceExt;
import de.telranix.pasw.device.genericmodbus.tools.RegisterValue;
import de.telranix.pasw.device.genericmodbus.tools.TemplateTools;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.modbus.ModbusFunction;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Provide values from the device
 */
public class OnlineDataService extends BaseService implements IOnlineDataService {
	/*
	 * Event handler
	 */
	private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

	/**
	 * Concurrent because getValue reads it without the lock; the address map is only used inside
	 * synchronized updateValues.
	 */
	private final Map<ValueType, OnlineValue> m_ValueMap = new ConcurrentHashMap<ValueType, OnlineValue>();
	private final Map<Integer, OnlineValue> m_Address2ValueMap = new HashMap<Integer, OnlineValue>();

	private final IModbusServiceExt m_ModbusService;
	private long m_StartTime = 0;
	private long m_EndTime = 0;

	// Method for the constructor of OnlineData Service
	// it calls the modbus Service
	public OnlineDataService(
			final IDevice device) {
		super(device);
		m_ModbusService = (IModbusServiceExt) getDevice().getService(IModbusServiceExt.class);
	}

	// method of Iservice Interface
	// it closes the modbus service
	@Override
	public void closeService() {
		super.closeService();
		// Closes the Modbus service only once isValid() reports false after the base close.
		if (isValid() == false) {
			m_ModbusService.closeService();
		}
	}

	@Override
	public void addPropertyChangeListener(
			final PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void addPropertyChangeListener(
			final String propertyName,
			final PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	@Override
	public void removePropertyChangeListener(
			final PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(
			final String propertyName,
			final PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.device.services.IOnlineDataService#updateValues()
	 * This method first updates the values and then fires the PropertyChangeEvent
	 * if there are no issues with reading the values
	 */
	@Override
	public void updateValues() {
		synchronized (this) {
			try {
				// Old and new values 1 and 2 only need to differ, since PropertyChangeSupport
				// fires nothing when they are equal.
				if (updateValuesFromDevice() && isValid()) {
					// more than one property has changed but we don't have a suitable property name - so tell the system that all properties have changed
					m_PropertyChangeSupport.firePropertyChange("", 1, 2);
				}
			} catch (final IOException e) {
				if (isValid()) {
					// an error occurred - tell the listeners about it
					m_PropertyChangeSupport.firePropertyChange("ConnectionError", 1, 2);
				}
				// The exception is not rethrown; callers learn of it only through the
				// ConnectionError event.
				e.printStackTrace();
			}
		}
	}

	/**
	 * First It checkes which value is defined (useful or not )
	 * Then,in all the values are checked for a reference to the register addresses. 
	 * if not the value then continue; if yes, request to the register will be send 
	 */
	private boolean updateValuesFromDevice() throws IOException {
		// Returns true only if at least one packet was read; an IOException stops the loop,
		// keeping values already decoded but leaving the times unchanged.
		boolean bReturn = false;

		if (m_ValueMap.isEmpty() == false) {
			// Packets and the address map are rebuilt on every update, so value types added or
			// removed since the last call take effect.
			final List<OnlineDataPacket> lpackets = createOnlineDataPackets();

			final Set<ValueType> valuesToCheck = m_ValueMap.keySet();
			boolean bValuesChanged = false;
			for (final OnlineDataPacket packet : lpackets) {
				boolean bPacketContainsOneOfTheValues = false;
				for (final ValueType valuetype : valuesToCheck) {
					if (packet.containsValue(valuetype)) {
						bPacketContainsOneOfTheValues = true;
						break;
					}
				}

				if (bPacketContainsOneOfTheValues) {
					packet.getValues(m_Address2ValueMap);
					bValuesChanged = true;
				}
			}

			if (bValuesChanged) {
				m_StartTime = m_EndTime;
				m_EndTime = System.currentTimeMillis();
				// Times are kept in nanoseconds: 1,500 ms becomes 1,500,000,000.
				m_EndTime *= (1000 * 1000);

				if (m_StartTime == 0 || m_EndTime - m_StartTime > 15000000000L) // if the difference is more than
					// 15 sec we need to set the starttime to
					// the endtime
				{
					// On the first update, or after a gap above 15 s, the start is set one
					// preferred interval back, treated as milliseconds: 1000 gives end minus
					// 1,000,000,000.
					m_StartTime = m_EndTime - m_ModbusService.getPreferredUpdateInterval() * 1000000L;
				}

				bReturn = true;
			}
		}
		return bReturn;
	}

	/*
	 * Registers the value type if it is not contained in the m_ValueMap yet
	 * and increments its reference counter
	 * (non-Javadoc)
	 * @see de.telranix.pasw.device.services.IOnlineDataService#addValueType(de.telranix.pasw.device.ValueType)
	 */
	@Override
	public void addValueType(
			final ValueType value) {
		synchronized (this) {
			// Reference counted: the first add creates a value holding NaN, and each add needs one
			// matching removeValueType.
			OnlineValue onlineValue = m_ValueMap.get(value);
			if (onlineValue == null) {
				onlineValue = new OnlineValue();

				if (onlineValue != null) {
					m_ValueMap.put(value, onlineValue);
				}
			}

			if (onlineValue != null) {
				onlineValue.addReference();
			}
		}
	}

	/*
	 * Removes a valueType
	 * (non-Javadoc)
	 * @see de.telranix.pasw.device.services.IOnlineDataService#removeValueType(de.telranix.pasw.device.ValueType)
	 */
	@Override
	public void removeValueType(
			final ValueType value) {
		synchronized (this) {
			OnlineValue onlineValue = m_ValueMap.get(value);
			if (onlineValue != null) {
				onlineValue.removeReference();
				// The entry is dropped at zero; a later add starts again from NaN. Removing an
				// unregistered type does nothing.
				if (onlineValue.getRefCounter() == 0) {
					m_ValueMap.remove(value);
				}
			}
		}
	}

	@Override
	public boolean supportsWaveforms() {
		return false; // We don't support waveforms for these device
	}

	@Override
	public void addWaveform(
			final ValueType waveform) {
		/* NOT USED HERE */}

	@Override
	public void removeWaveform(
			final ValueType waveform) {
		/* NOT USED HERE */}

	@Override
	public float[] getWaveform(
			final ValueType waveform) {
		return new float[0];
	}

	@Override
	public float getValue(
			final ValueType value) {
		// NaN for types that are not registered or not yet read.
		float fReturnValue = Float.NaN;

		final OnlineValue onlineValue = m_ValueMap.get(value);
		if (onlineValue != null) {
			fReturnValue = onlineValue.getValue();
		}

		return fReturnValue;
	}

	@Override
	public int getPreferredUpdateInterval() {
		return m_ModbusService.getPreferredUpdateInterval();
	}

	@Override
	public long getStartTime() {
		return m_StartTime;
	}

	@Override
	public long getEndTime() {
		return m_EndTime;
	}

	/**
	 * Builds one OnlineDataPacket for every value packet of the template that contains
	 * at least one of the requested values, and fills the address to value map.
	 * @return the list of packets to read
	 */
	private List<OnlineDataPacket> createOnlineDataPackets() {
		// Cleared first so addresses of removed value types don't remain mapped.
		m_Address2ValueMap.clear();
		final List<OnlineDataPacket> lOnlineDataPackets = new ArrayList<OnlineDataPacket>(5);
		for (final Xmlmodbusvaluepacket packet : ((Device) getDevice()).getXMLModbusTemplate().getModbusvaluepacketsArray()) {
			final int iStartRegisterOfThisPacket = packet.getStartregister();
			// Inclusive end: start 100 with count 10 gives 109.
			int iLastRegisterOfThisPacket = packet.getStartregister() + packet.getRegistercount() - 1;

			final ModbusFunction modbusFunction = ModbusFunction.convertFunctionCode2Function(packet.getModbusfunctioncode());

			int iCurrentAddress = iStartRegisterOfThisPacket;

			Map<Integer, ValueType> registerValueMap = null;
			final List<RegisterValue> listRegisterValues = TemplateTools.getValueList(packet);

			TemplateTools.calcModbusAddresses(iStartRegisterOfThisPacket, modbusFunction, listRegisterValues);

			RegisterValue currentRegisterValue;
			ValueType currentValueType;
			final int iRegisterValueCount = listRegisterValues.size();
			for (int i = 0; i < iRegisterValueCount; i++) {
				currentRegisterValue = listRegisterValues.get(i);
				currentValueType = currentRegisterValue.getValueType();
				iCurrentAddress = currentRegisterValue.getModbusAddress();
				final OnlineValue onlineValue = m_ValueMap.get(currentValueType);

				if (onlineValue != null) {
					// The key includes the segment offset, the same offset decodeValues adds
					// before looking values up.
					m_Address2ValueMap.put(iCurrentAddress + modbusFunction.getSegmentOffset(), onlineValue);

					if (registerValueMap == null) {
						registerValueMap = new HashMap<Integer, ValueType>(iRegisterValueCount);
					}
					// This map is keyed without the offset and only serves containsValue.
					registerValueMap.put(iCurrentAddress, currentValueType);

					final ModbusValueFormat currentModbusValueFormat = currentRegisterValue.getModbusValueFormat();
					final float fCurrentScaling = currentRegisterValue.getScaling();

					// Format and scaling are overwritten each time, so when a type appears in
					// several packets the last one wins.
					onlineValue.setValueFormat(currentModbusValueFormat);
					onlineValue.setScaleFactor(fCurrentScaling);
				}
			}

			if (registerValueMap != null && registerValueMap.isEmpty() == false) {
				// iCurrentAddress holds the address of the last listed value; the range is
				// extended when that address lies beyond the declared register count.
				iLastRegisterOfThisPacket = Math.max(iLastRegisterOfThisPacket, iCurrentAddress);

				lOnlineDataPackets.add(new OnlineDataPacket(getDevice(), packet, iStartRegisterOfThisPacket, iLastRegisterOfThisPacket, modbusFunction, registerValueMap));
			}
		}

		return lOnlineDataPackets;
	}
}
