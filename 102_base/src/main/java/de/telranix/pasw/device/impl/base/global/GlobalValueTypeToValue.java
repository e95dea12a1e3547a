/*
 * Builds a global IValue from a legacy ValueType, the reverse direction of the legacy bridge.
 * create(ValueType) takes the device from the type's lookup, settles the display name, and then
 * delegates to create(Optional, String, ValueType). That method wraps a GlobalValue together with
 * a LegacyInfo holding the type's value, type and unit. When a device exists, the built value is
 * also tagged with an IDeviceTag made by the default IDeviceTagFactory.
 */
package de.telranix.pasw.device.impl.base.global;

import org.openide.util.lookup.ServiceProvider;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.ILegacyInfo;
import de.telranix.pasw.value.core.legacy.bridgespi.IGlobalValueTypeToValue;

import java.util.Optional;

import org.openide.util.Lookup;

@ServiceProvider(service = de.telranix.pasw.value.core.legacy.bridgespi.IGlobalValueTypeToValue.class)
public class GlobalValueTypeToValue implements IGlobalValueTypeToValue {

	public IValue create(Optional<IDevice> devOpt, String deviceName, ValueType vt) {
		IValue ret = devOpt.map(dev -> {
			GlobalValue globalValue = new GlobalValue(devOpt, deviceName, false);
			// Optional.of throws on null, so vt must carry a value and type; the unit may be absent.
			ILegacyInfo lagInfo = new LegacyInfo(
				globalValue,
				Optional.of(vt.getValue()),
				Optional.of(vt.getType()),
				Optional.ofNullable(vt.getUnit())
			);
				return ValueBuilder.of(globalValue).tagged(convertIDeviceToTag(dev))
					.tagged(lagInfo)
				;
			
		}).orElseGet(() -> {
				// Without a device, the value is built the same way but carries no device tag; the
				// GlobalValue still receives the empty Optional.
				GlobalValue globalValue = new GlobalValue(devOpt, deviceName, false);
				ILegacyInfo lagInfo = new LegacyInfo(
					globalValue,
					Optional.of(vt.getValue()),
					Optional.of(vt.getType()),
					Optional.ofNullable(vt.getUnit())
				);
				return ValueBuilder.of(globalValue)
					.tagged(lagInfo)
				;
		}).build();
		
		
		return ret;
	}

	@Override
	public IValue create(ValueType t) {
		// find out what the user really wants to see in the gui by (optional) name lookup
		IDevice dev = t.getLookup().lookup(IDevice.class);
		String nameFromDevice = t.getName();
		// A non-empty name on the type is kept as is; only a null or empty name is replaced by the
		// user name of the matching user value. Example: a null name with a user value named Temp
		// gives Temp; with no user value, the null name stays.
		if (dev != null && Strings.isNullOrEmpty(t.getName())) {
			Optional<IUserValue> uSerValue = GlobalValue.getUserValue(Optional.of(dev), t);
			nameFromDevice = uSerValue.map(u -> u.getUserName()).orElse(t.getName());
		}
		return create(Optional.ofNullable(dev), nameFromDevice, t);
	}


	private IDeviceTag convertIDeviceToTag(IDevice d) {
		// The factory comes from the global default lookup, not from the type's lookup.
		IDeviceTagFactory devFac = Lookup.getDefault().lookup(IDeviceTagFactory.class);
		// this should not happen, otherwise the base value bundles are not installed!
		assert devFac != null : "IDeviceTagFactory impl must be in classpath";
		return devFac.getInstance(d);
	}

}
