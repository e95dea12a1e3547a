/*
 * Converts a value-layer type to its legacy Types constant through the IBridgeIValueToLegacyValues
 * implementation found in the default Lookup, returning an empty Optional when the bridge has
 * none.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames;

import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.Optional;

import org.openide.util.Lookup;

public class TypesConverter {
	
	public static Optional<Types> convertITypeToTypes (IType type){
		return Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class).getTypes(type);
	}
	
}
