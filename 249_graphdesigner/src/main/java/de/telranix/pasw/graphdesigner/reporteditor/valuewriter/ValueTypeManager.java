/*
 * Resolves a legacy ValueType from a value id and a type id, answering REST callers with a 404
 * when no type can be resolved. Type ids starting with an uppercase letter go through the legacy
 * enums. All others are built as driver values for the given device and converted through the
 * bridge.
 */
package de.telranix.pasw.graphdesigner.reporteditor.valuewriter;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.IGlobalValueFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.openide.util.Lookup;

public class ValueTypeManager {

    /**
     * Looked up once when the class loads and shared by every call.
     */
    private static final IBridgeIValueToLegacyValues BRIDGE_IVALUE_TO_VTYPE = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

    public static ValueType computeValueType(String valueId, String typeId, DeviceInformation di) {
        try {
            ValueType vt;
            // The first character picks the path: a type id such as "Float" is treated as legacy,
            // while "float" goes to the driver.
            if (Character.isUpperCase(typeId.charAt(0))) { // is this a LegacyValues type?
                vt = ValueType.valueOf(Values.valueOf(valueId), Types.valueOfFixed(typeId));
            } else { // if not, it must be a driver-implemented (globalvalueid)
                IGlobalValueFactory globalValFac = Lookup.getDefault().lookup(IGlobalValueFactory.class);
                IValue ival = globalValFac.create(di.getDevice(), typeId);
                // An empty Optional is turned into IllegalArgumentException so that the catch
                // below reports it the same way as legacy lookup failures.
                vt = BRIDGE_IVALUE_TO_VTYPE
                    .getValueType(ival).orElseThrow(
                        () -> new IllegalArgumentException(String.format("Error getting ValueType (%s/%s) for device (%s)", valueId, typeId, di))
                    );
            }
            return vt;
        }catch (IllegalArgumentException | NullPointerException e) {
            // Both exception types, including NullPointerException from a missing lookup or
            // device, become a NOT_FOUND response with the cause kept.
            throw new WebApplicationException(String.format("Error computing ValueType (%s/%s)", valueId, typeId), e, Response.Status.NOT_FOUND);
        }
    }
}
