/*
 * Builds, when first needed, a map from each value offered by the device's Modbus template to the
 * set of types it appears with, and returns it only through read-only views. getTypes and
 * getValues both read this cache through a weak reference. When the garbage collector has cleared
 * it, they rebuild it with fetchValueList, so the map may be rebuilt many times over the service's
 * life. fetchValueList walks every value packet of the template and computes its register
 * addresses. It groups value types by value and leaves out null and Unknown values.
 */
package de.telranix.pasw.device.genericmodbus.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.genericmodbus.Device;
import de.telranix.pasw.device.genericmodbus.tools.RegisterValue;
import de.telranix.pasw.device.genericmodbus.tools.TemplateTools;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.modbus.ModbusFunction;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Bietet alle Types zu den Values, welche auf dem Modbus-Device angeboten sind.
 */
public class ValuesService extends BaseService implements IValuesService {

	/**
	 * The reference starts empty, so the first getTypes or getValues call builds the map; because
	 * it is weak, an unused map can be reclaimed.
	 */
	private WeakReference<Map<Values, Set<Types>>> m_ValueMap = new WeakReference<Map<Values, Set<Types>>>(null);

	/**
	 * Constructor of ValueService
	 * @param device
	 */
	public ValuesService(
			final IDevice device) {
		super(device);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * de.telranix.pasw.device.services.IValuesService#getTypes(de.telranix.pasw.device.Values)
	 * Returns all types for a certain Values.
	 */
	@Override
	public Set<Types> getTypes(
			final Values value) {
		// A local strong reference keeps the map alive, since the weak reference can be cleared
		// between calls.
		Map<Values, Set<Types>> valueMap = m_ValueMap.get();
		if (valueMap == null) {
			valueMap = fetchValueList();
		}

		// A value the template does not offer yields an empty set rather than null.
		Set<Types> sCurrentTypes = valueMap.get(value);
		if (sCurrentTypes == null) {
			sCurrentTypes = Collections.emptySet();
		}

		return Collections.unmodifiableSet(sCurrentTypes);
	}

	/**
	 * Getter method for all values.
	 * @return
	 */
	@Override
	public Set<Values> getValues() {
		Map<Values, Set<Types>> valueMap = m_ValueMap.get();
		if (valueMap == null) {
			valueMap = fetchValueList();
		}

		// Read-only view backed by the cached map.
		return Collections.unmodifiableSet(valueMap.keySet());
	}

	private Map<Values, Set<Types>> fetchValueList() {
		final Map<Values, Set<Types>> newValueMap = new HashMap<Values, Set<Types>>();

		final Xmlmodbustemplate modbusTemplate = ((Device) getDevice()).getXMLModbusTemplate();
		// Without a template, the map stays empty but is still cached, so both getters report no
		// values.
		if (modbusTemplate != null) {
			int iCurrentAddress;
			ModbusFunction modbusFunction;
			List<RegisterValue> listRegisterValues;
			for (final Xmlmodbusvaluepacket packet : modbusTemplate.getModbusvaluepacketsArray()) {
				iCurrentAddress = packet.getStartregister();
				modbusFunction = ModbusFunction.convertFunctionCode2Function(packet.getModbusfunctioncode());

				listRegisterValues = TemplateTools.getValueList(packet);
				TemplateTools.calcModbusAddresses(iCurrentAddress, modbusFunction, listRegisterValues);

				if (listRegisterValues.isEmpty() == false) {
					ValueType currentValueType;
					Set<Types> sCurrentTypes;
					RegisterValue currentRegisterValue;
					final int iListCount = listRegisterValues.size();
					for (int i = 0; i < iListCount; i++) {
						currentRegisterValue = listRegisterValues.get(i);
						currentValueType = currentRegisterValue.getValueType();

						// Entries are skipped when they have no value type, no value, or the
						// Unknown value.
						if (currentValueType != null && currentValueType.getValue() != null && Values.Unknown.equals(currentValueType.getValue()) == false) {
							sCurrentTypes = newValueMap.get(currentValueType.getValue());
							if (sCurrentTypes == null) {
								// An EnumSet stores each type once, so a type repeated across
								// packets appears only once.
								sCurrentTypes = EnumSet.noneOf(Types.class);
								newValueMap.put(currentValueType.getValue(), sCurrentTypes);
							}

							sCurrentTypes.add(currentValueType.getType());
						}
					}
				}
			}
		}

		// Only the weak reference holds the new map here; the returned strong reference keeps it
		// alive while the caller uses it.
		m_ValueMap = new WeakReference<Map<Values, Set<Types>>>(newValueMap);
		return newValueMap;
	}
}
