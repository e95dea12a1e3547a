/*
 * Turns a global value into a legacy ValueType for the legacy bridge. convert requires a value
 * that carries an IDeviceValueTag. It prefers the user value found for the device tag and the
 * tag's name, and otherwise builds the type from the value's ILegacyInfo. Either way the ValueType
 * is built through valueOfNonCaching before its name and unit are set, and the device from the
 * device tag is then attached to it.
 */
package de.telranix.pasw.device.impl.base.global;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.ILegacyInfo;
import de.telranix.pasw.value.core.legacy.bridgespi.IGlobalValueToLegacyValueType;

import java.util.Optional;

@ServiceProvider(service = de.telranix.pasw.value.core.legacy.bridgespi.IGlobalValueToLegacyValueType.class)
public class GlobalValueToLegacyValueType implements IGlobalValueToLegacyValueType {

	@Override
	public ValueType convert(IValue v) {
		Optional<IValue> optValue = Optional.ofNullable(v);
		// get values
		Optional<ILegacyInfo> optLegacyInfo = getLegacyInfo(optValue);
		Optional<IDeviceValueTag> glbValue = getDeviceValueTag(optValue);
		// Only values with an IDeviceValueTag are handled; a null input or a value without that
		// tag falls through to the exception below.
		if (glbValue.isPresent()) {
			IDeviceValueTag gblValueTag = glbValue.get();
			Optional<IDeviceTag> optDevTag = v.lookup(IDeviceTag.class);
			Optional<IUserValue> uSerValue = GlobalValue.getUserValue(optDevTag, gblValueTag.getName());
			Optional<ValueType> ret;
			if (uSerValue.isPresent()) {
				ret = Optional.of(getValueTypeFromUserValue(uSerValue.get()));
			} else { // is not uservalue
				ret = getValueTypeFromLegacyInfo(optLegacyInfo, v);
			}
			// The device is set only when the value has a device tag and a ValueType was produced.
			optDevTag.ifPresent(devTag -> {
				ret.ifPresent(vt -> {
					vt.replaceContent(IDevice.class, devTag.getDevice());
				});
			});
			// The result is null when there is no user value and the legacy info is either absent
			// or lacks a value or a type.
			return ret.orElse(null);
		}
		throw new IllegalArgumentException("Backpoit impl fail, this should not be called without propert ivalue of kind global, was " + v);
	}

	private Optional<IDeviceValueTag> getDeviceValueTag(Optional<IValue> optValue) {
		return optValue.flatMap(v2 -> v2.lookup(IDeviceValueTag.class));
	}

	private Optional<ILegacyInfo> getLegacyInfo(Optional<IValue> optValue) {
		return optValue.flatMap(v2 -> v2.lookup(ILegacyInfo.class));
	}

	private Optional<ValueType> getValueTypeFromLegacyInfo(Optional<ILegacyInfo> optLegacyInfo, IValue v) {
		return optLegacyInfo.map(legacyInfo -> {
			ValueType ret;
			// A ValueType needs both a value and a type; the unit is optional and is set only when
			// present.
			if (legacyInfo.getValue().isPresent() && legacyInfo.getType().isPresent()) {
				// get the properties for value to be created!
				ret = ValueType.valueOfNonCaching(legacyInfo.getValue().get(), legacyInfo.getType().get());
				// copy name to value type
				v.lookup(IDeviceValueTag.class).ifPresent(devNameTag -> {
					ret.setName(devNameTag.getName());
				});
				legacyInfo.getUnit().ifPresent(unit -> {
					ret.setUnit(unit);
				});
			} else {
				// When the map function returns null, the Optional becomes empty, which convert
				// turns into a null result.
				ret = null;
			}
			return ret;
		});
	}

	private ValueType getValueTypeFromUserValue(IUserValue uv) {
		ValueType vtorg = uv.getValueType();
		// The user value's own ValueType is not modified: a separate instance gets the user name
		// and unit.
		ValueType vt = ValueType.valueOfNonCaching(vtorg.getValue(), vtorg.getType());
		vt.setName(uv.getUserName());
		vt.setUnit(uv.getUnit());
		return vt;
	}

}
