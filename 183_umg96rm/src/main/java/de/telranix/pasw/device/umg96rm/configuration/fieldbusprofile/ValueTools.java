/*
 * Converts between fieldbus value formats and device value formats in both directions; a null
 * input, or a format with no counterpart, gives null.
 */
package de.telranix.pasw.device.umg96rm.configuration.fieldbusprofile;

import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;

public final class ValueTools {
    
    private ValueTools() {
    }
    
    public static ValueFormat convertValueFormat( final FieldBusValueFormat fbvalueformat ) {
        final ValueFormat result;
        if (fbvalueformat != null) {
            // Only FLOAT, INT16 and INT32 are mapped, and the two integer formats map to unsigned
            // device formats; any other format, such as BYTE, gives null.
            switch (fbvalueformat) {
                case FLOAT:
                    result = ValueFormat.Float;
                    break;
                case INT16:
                    result = ValueFormat.UInt16;
                    break;
                case INT32:
                    result = ValueFormat.UInt32;
                    break;
                default :
                    result = null;
                    break;
            }
        } else {
            result = null;
        }
        
        return result;
    }

    public static FieldBusValueFormat convertValueFormat( final ValueFormat valueformat ) {
        final FieldBusValueFormat result;
        if (valueformat != null) {
            // Signed and unsigned device formats collapse into one fieldbus format, so a round
            // trip turns Int16 into UInt16 and Int32 into UInt32.
            switch (valueformat) {
            case Int16:
            case UInt16:
                result = FieldBusValueFormat.INT16;
                break;
            case Int32:
            case UInt32:
                result = FieldBusValueFormat.INT32;
                break;
            case Float:
                result = FieldBusValueFormat.FLOAT;
                break;

            default:
                result = null;
                break;
            }
        } else {
            result = null;
        }

        return result;
    }    
}
