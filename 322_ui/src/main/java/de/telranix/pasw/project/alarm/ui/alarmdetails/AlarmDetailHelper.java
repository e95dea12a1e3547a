/*
 * Static helpers that turn alarm detail objects into value and device objects. Only
 * ValueTypeAlarmDetails yield a ValueType or IValue, and only AbstractDeviceAlarmDetails yield
 * device information; any other detail gives null. Parse failures that surface as
 * IllegalArgumentException are logged at FINE and also give null. extractIValue finds the device
 * through the project's DatabaseDeviceManager and builds a ValueType bound to it. For user-defined
 * or global values it copies name and unit from the device's matching entry, then converts the
 * result through the registered IBridgeValueTypeToIValue.
 */
package de.telranix.pasw.project.alarm.ui.alarmdetails;

import de.telranix.pasw.alarm.api.alarmdetails.AbstractDeviceAlarmDetails;
import de.telranix.pasw.alarm.api.alarmdetails.IAlarmDetailObject;
import de.telranix.pasw.alarm.api.alarmdetails.ValueTypeAlarmDetails;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.project.devices.DatabaseDeviceManager;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.Collection;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class AlarmDetailHelper 
{

	private AlarmDetailHelper() {
		super();
	}

public static ValueType extractValueType(IAlarmDetailObject detail) {
	ValueType result;
	if (detail instanceof ValueTypeAlarmDetails) {
		result = extractValueTypeSecured((ValueTypeAlarmDetails) detail);
	}
	else {
		result = null;
	}
	return result;
}
/**
 * An IllegalArgumentException from either name parse or from ValueType.valueOf becomes a null
 * result instead of an exception.
 */
private static ValueType extractValueTypeSecured(ValueTypeAlarmDetails detail) {
	ValueType result;
	try {
		Values value = Values.valueOf(detail.getValue());
		Types types = Types.valueOfFixed(detail.getType());
		result = ValueType.valueOf(value, types);
    } catch (IllegalArgumentException ex) {
    	result = null;
    	Logger.getLogger(AlarmDetailHelper.class.getName()).log(Level.FINE,"Error extracting ValueType",ex);
    }
    return  result;
}
	
public static IValue extractIValue(Project project, IAlarmDetailObject detail) {
	IValue result;
	if (detail instanceof ValueTypeAlarmDetails) {
		result = extractIValueSecured(project, (ValueTypeAlarmDetails) detail);
	}
	else {
		result = null;
	}
	return result;
}

private static IValue extractIValueSecured(Project project, ValueTypeAlarmDetails detail) {
	IValue result;
	try {
		// This gives null when the detail carries no device (it is not an
		// AbstractDeviceAlarmDetails) or when the manager returns no device for its id. The catch
		// covers parse failures inside deviceToIValue.
		result = Optional
			.ofNullable(extractDeviceInformation(project,detail))
			.map(DeviceInformation::getDevice)
			.map(device -> deviceToIValue(detail, device))
			.orElse(null);
	} catch (IllegalArgumentException ex) {
		result = null;
		Logger.getLogger(AlarmDetailHelper.class.getName()).log(Level.FINE,"Error extracting IValue",ex);
	}
	return result;
}

@SuppressWarnings("unchecked")
private static IValue deviceToIValue(ValueTypeAlarmDetails detail,
		IDevice device) {
	Values value = Values.valueOf(detail.getValue());
	Types type = Types.valueOfFixed(detail.getType());
	// The non-caching factory is used because this instance is then modified: a device is
	// attached, and name and unit may be set.
	ValueType vt = ValueType.valueOfNonCaching(value, type);
	vt.replaceContent(IDevice.class,device);
	// Only user-defined or global values take their name and unit from the device. Any global or
	// user entry whose value and type both equal the parsed ones is used; if none matches, the
	// ValueType keeps its defaults.
	if (Values.isUserDefinedOrGlobalValue(value)) {
		IDeviceValueService service=device.getService(IDeviceValueService.class);
		// Without a value service the ValueType is converted without the name and unit lookup.
		if (service == null) return importIValueByValueType(vt);
		try {
			Stream.of(
					service.getGlobalValues(),
					service.getUserValues())
				.flatMap(Collection::stream)
				.filter(uv -> {
					ValueType uvvt= uv.getValueType();
					return uvvt.getValue().equals(value) && uvvt.getType().equals(type);})
				.findAny()
				.ifPresent(uv -> {
					vt.setName(uv.getUserName());
					vt.setUnit(uv.getUnit());
					});
		}
		finally {
			// Closing in finally releases the service even if reading or filtering the values
			// throws.
			if (service != null) service.closeService();
		}			
	}
	return importIValueByValueType(vt);
}

@SuppressWarnings("unchecked")
private static IValue importIValueByValueType(ValueType vt) {
	// The bridge is resolved from the default Lookup on every call.
	return Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class).importByValueType(vt);
}

public static DeviceInformation extractDeviceInformation(Project project,
		IAlarmDetailObject detail) {
	return
		detail instanceof AbstractDeviceAlarmDetails
			? alarmDetailsToDeviceInformation((AbstractDeviceAlarmDetails) detail, project)
			: null;
}

private static DeviceInformation alarmDetailsToDeviceInformation(
		AbstractDeviceAlarmDetails devDetail, Project project) {
	// The device manager comes from the project's own Lookup, so the same device id is resolved
	// separately for each project.
	return  project.getLookup().lookup(DatabaseDeviceManager.class).getDevice((int) devDetail.getDevice());
}

}
