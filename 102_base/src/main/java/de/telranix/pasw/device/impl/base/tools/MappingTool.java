package de.telranix.pasw.device.impl.base.tools;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IInputMapperService;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * tool for doing name mapping from values and types
 */
public final class MappingTool {

	/**
	 * Inputs without an entry here give null in doMapping(IDevice, Input) and Types.Overall in
	 * get(Input).
	 */
	private static final Map<Input, Types> INPUT2TYPES;
	static {
		// use EnumMap as long as keys are enums
		final Map<Input, Types> map = new EnumMap<Input, Types>(Input.class);
		map.put(Input.L1, Types.L1);
		map.put(Input.L2, Types.L2);
		map.put(Input.L3, Types.L3);
		map.put(Input.L4, Types.L4);
		map.put(Input.L5, Types.L5);
		map.put(Input.L6, Types.L6);
		map.put(Input.Main, Types.Main);
		map.put(Input.Aux, Types.Aux);
		map.put(Input.Overall, Types.Overall);
		INPUT2TYPES = Collections.unmodifiableMap(map);
	}

	private MappingTool() {
	}
	
	/**
	 * Map a give {@link ValueType} to the preference of mapping display
	 * names of the types
	 * 
	 * @param device Device with {@link IInputMapperService IInputMapperService}
	 * @param vType Instance for mapping
	 * @return Translation of *type* (NOT value) of {@code vType} or {@code null} if {@code device} is {@code null} or service is not supported
	 */
	public static String doMapping(final IDevice device,
																 final ValueType vType) {
		// Global and user-defined values always yield null here. doWholeValueTypeMapping then
		// falls back to the short translation of the type.
		String result = null;
		// No V-D for values now
		if (!Values.GlobalValue.equals(vType.getValue()) &&
				!Values.UserDefined.equals(vType.getValue())) {
			result = doMapping(device, vType.getType());
		}
		return result;
	}
	
	/**
	 * Map type to preferred name
	 * 
	 * @param device Device with {@link IInputMapperService IInputMapperService}
	 * @param type Type to map
	 * @return Mapped name or translation short string as fallback
	 */
	public static String doMapping(final IDevice device,
																 final Types type) {
		// Null when the device or its mapper service is absent, or when the mapper rejects the
		// type. A null or empty mapping falls back to the short translation.
		String result = null;
		if (device != null) {
			final IInputMapperService service = device.getService(IInputMapperService.class);
			if (service != null) {
				try {
					final String name = service.getMapping(type);
					result = (!Strings.isNullOrEmpty(name)) ? name : type.getTranslationShort();
				} catch (final IllegalArgumentException ex) {
					Logger.getLogger(MappingTool.class.getName()).
							log(Level.WARNING, String.format("error retrieving mapped name for '%s'", 
																							type.name()),
									ex);
				}
			}
		}
		return result;
	}
	
	/**
	 * Input-type based mapping resolving
	 * 
	 * @param device Source device with local nameing preferences
	 * @param input Input to display in a custom way
	 * @return Custom mapped name
	 */
	public static String doMapping(final IDevice device,
															   final Input input) {
		String result = null;
		if (device != null) {
			// Unlike the Types overload, this one finds the service through the device lookup.
			final IInputMapperService service = device.getLookup().lookup(IInputMapperService.class);
			// An input outside the table leaves the result null without querying the service.
			final Types type = INPUT2TYPES.get(input);
			if (type != null && service != null) {
				try {
					final String name = service.getMapping(type);
					result = (!Strings.isNullOrEmpty(name)) ? name : type.getTranslationShort();
				} catch (final IllegalArgumentException ex) {
					Logger.getLogger(MappingTool.class.getName()).
							log(Level.WARNING, String.format("error retrieving mapped name for '%s'", 
																							input.name()),
									ex);
				}
			}
		}
		return result;
	}
	
	/**
	 * Create full value type name with mapped type if there is a type-only mapping, laid 
	 * out as 
	 * 
	 * <value_name> <mapped_phase_name>
	 */
	public static String doWholeValueTypeMapping(final IDevice device,
														final ValueType vt) {
		// Example: a value named "U" whose type maps to "Phase A" gives "U Phase A". Without a
		// mapping, the short type translation takes the second place.
		String mappedName = doMapping(device, vt);
		if (Strings.isNullOrEmpty(mappedName)) {
			mappedName = vt.getType().getTranslationShort();
		}
		return String.format("%s %s", vt.getValueName(), mappedName);
	}

	/**
	 * get Types with given Input
	 *
	 * @return Types with given Input or Types.Overall if input is null
	 */
	public static Types get(final Input input) {
		// EnumMap returns null for a null or unmapped key, so both cases end at Overall.
		final Types type = INPUT2TYPES.get(input);
		return (type != null) ? type : Types.Overall;
	}
}
