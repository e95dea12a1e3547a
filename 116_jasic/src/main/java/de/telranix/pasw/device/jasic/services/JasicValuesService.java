package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

/**
 * Stellt die Infos über die möglichen Messwerte des Devices bereit.
 */
public class JasicValuesService extends BaseService implements IValuesService, IValueNameResolverService {

	private static final String MSG_NOT_EDT = "Must not run in EDT";
	private final Map<Values, Set<Types>> m_ValueMap;
	private final Map<ValueType, String> m_Value2Name;
	private final Map<String, ValueType> m_Name2Value;

	/**
	 * The maps are stored as passed, not copied, so later changes by the caller show through here.
	 */
	public JasicValuesService(IDevice device,
			Map<Values, Set<Types>> valueMap,
			Map<ValueType, String> value2Name,
			Map<String, ValueType> name2Value) {
		super(device);
		m_ValueMap = valueMap;
		m_Value2Name = value2Name;
		m_Name2Value = name2Value;
	}

	/**
	 * Bestimmt anhand des Namens den {@link ValueType}.
	 *
	 * @param name
	 * @return null, falls der übergebene Name nicht bekannt ist.
	 */
	@Override
	public ValueType findValueType(String name) {
		// Lookups may open a device service and talk to the device, so they must not run on the
		// EDT.
		assert !SwingUtilities.isEventDispatchThread() : MSG_NOT_EDT;
		ValueType result = m_Name2Value.get(name);
		// Only names starting with "_gbl" in any case fall back to the device's global values.
		// Other unknown names give null.
		if (result == null
				&& name.toLowerCase(Locale.ENGLISH).startsWith("_gbl")) {
			//Globalvalue suchen
			IUserValue userVal = null;
			IDeviceValueService devValService = getDevice().getService(IDeviceValueService.class);
			if (devValService != null) {
				try {
					userVal = devValService.getGlobalValue(name);
				} finally {
					// The device value service is obtained per call and closed right after use.
					devValService.closeService();
				}
			}
			if (userVal != null) {
				result = userVal.getValueType();
			}
		}
		return result;
	}

	/**
	 * Bestimmt anhand des {@link ValueType} den Namen.
	 *
	 * @param vType
	 * @return null, falls der übergebene Typ unbekannt ist.
	 */
	@Override
	public String getValueName(ValueType vType) {
		assert !SwingUtilities.isEventDispatchThread() : MSG_NOT_EDT;
		String result = null;
		// Global values are resolved through the device by register number, all others from the
		// static map. vType must not be null.
		if (Values.GlobalValue.equals(vType.getValue())) {
			//Globalvalue suchen
			IUserValue userVal = null;
			IDeviceValueService devValService = getDevice().getService(IDeviceValueService.class);
			if (devValService != null) {
				try {
					userVal = devValService.getGlobalValue(vType.getRegisterNumber());
				} finally {
					devValService.closeService();
				}
			}
			if (userVal != null) {
				result = userVal.getUserName();
			}
		} else {
			result = m_Value2Name.get(vType);
		}
		return result;
	}

	/**
	 * Generates a list of valuetypes from a value name.
	 * Capable to parse arrays.
	 *
	 * @param name1
	 * @return List of valuetypes, one ore more values. If the name is unknown
	 * and no array element is known, a valueType with Unknown and Overall is
	 * the only entry.
	 */
	@Override
	public List<ValueType> parseValues(String name1) {
		assert !SwingUtilities.isEventDispatchThread() : MSG_NOT_EDT;
		// parseValues upper-cases the name before lookup, so m_Name2Value keys must be upper case
		// to match here.
		final String uName = name1.toUpperCase(Locale.UK);
		List<ValueType> result = new ArrayList<>();
		ValueType valueT = findValueType(uName);
		if (valueT == null) {
			// String is not a name. Test if array of values
			String pattern = "(.*)\\[(\\d+)\\.\\.(\\d+)\\]";
			Pattern pat = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
			Matcher matcher = pat.matcher(uName);
			if (matcher.find()) {
				// Array found
				int start = Integer.parseInt(matcher.group(2));
				int end = Integer.parseInt(matcher.group(3));
				for (int i = start; i <= end; i++) {
					valueT = findValueType(matcher.group(1) + "[" + i + "]");
					// Unknown elements are skipped. A start greater than end gives no lookups.
					if (valueT != null) {
						result.add(valueT);
					}
				}
			}
			// Unknown/Overall is added only when no element was found.
			if (result.isEmpty()) {
				result.add(ValueType.valueOf(Values.Unknown, Types.Overall));
			}
		} else {
			result.add(valueT);
		}
		return result;
	}

	/**
	 * Liefert für einem Wert, die verfügbaren Zuordnungen bzw. Rückwärtssicht.
	 *
	 * @param value der Wert für den die Zuordnungen zurückgegeben werden sollen.
	 *
	 * @return Menge der Zuordungen oder ein leeres Set (Niemals null)
	 */
	@Override
	public Set<Types> getTypes(Values value) {
		Set<Types> myset = m_ValueMap.get(value);
		// Returns an unmodifiable view, not a copy.
		return myset == null
				? Collections.emptySet()
				: Collections.unmodifiableSet(myset);
	}

	/**
	 * Liefert die verfügbaren Values des Devices.
	 *
	 * @return Set der Values (Niemals null).
	 */
	@Override
	public Set<Values> getValues() {
		return Collections.unmodifiableSet(m_ValueMap.keySet());
	}
}
