/*
 * Describes a device type check as a required criterion plus optional validSerenumPrefixes,
 * expected type codes and integer-keyed text suppliers; DeviceTypeCheckSpecification implements it
 * as an immutable value with a builder.
 */
package de.telranix.pasw.device.umg103plusbase.deviceversioninfo;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IDeviceTypeCheckSpecification
{
	DeviceTypeCheckCriteria	deviceTypeCheckCriteria();
	Optional<Set<Integer>>	validSerenumPrefixes();
	Optional<Set<Integer>>	expectedDeviceTypeCodes();
	Optional<Map<Integer, Supplier<String>>>	additionalTypeInfos();
}
