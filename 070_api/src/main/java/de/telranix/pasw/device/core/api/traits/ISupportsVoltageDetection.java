/*
 * Unlike the marker traits, this one has no factory. Implementations must supply a map from
 * integer keys to IType lists and a list of Values.
 */
package de.telranix.pasw.device.core.api.traits;

import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.List;
import java.util.Map;

/**
 * Trait
 */
public interface ISupportsVoltageDetection extends IDeviceTrait {
	public Map<Integer, List<IType>> getTypes();

	public List<Values> getValues();
}
