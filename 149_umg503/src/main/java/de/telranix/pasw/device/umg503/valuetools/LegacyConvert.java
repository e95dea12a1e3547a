package de.telranix.pasw.device.umg503.valuetools;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import org.openide.util.Lookup;

/**
 * <b>LegacyConvert</b> Tries to convert a legacy Types to a IType. Actually this
 * looks up IBridgeValueTypeToIValue which maps type to value and then extracts
 * the IType.
 *
 * <br>
 *
 * @see IBridgeValueTypeToIValue
 */

public class LegacyConvert
 {
  public static IType legacyToIType(final Types type)
   {
    // The value is always I_Effective; only the type varies.
    final ValueType vType = ValueType.valueOf(Values.I_Effective, type);
    // Lookup returns null when no bridge is registered, so the next call then fails.
    final IBridgeValueTypeToIValue b = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
    final IValue value = b.importByValueType(vType);
    // Returns null, not an empty Optional, when the bridged value carries no IType.
    return value.lookup(IType.class).orElse(null);
   }
 }
