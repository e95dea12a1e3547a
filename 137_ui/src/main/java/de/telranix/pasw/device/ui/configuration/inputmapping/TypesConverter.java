/*
 * Turns a new-style IType into its legacy Types value through the bridge found in the global
 * default Lookup, returning the bridge's Optional unchanged.
 */
package de.telranix.pasw.device.ui.configuration.inputmapping;

import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.Optional;

import org.openide.util.Lookup;

public class TypesConverter {

    public static Optional<Types> convertITypeToTypes(IType iType) {
        IBridgeIValueToLegacyValues iValueToLegacyValues = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        return iValueToLegacyValues.getTypes(iType);
    }
}
