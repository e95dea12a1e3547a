package de.telranix.pasw.device.jasic.fieldbusdetailedprofile;

import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusValueFormat;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * a helper class to manage detailed profile values
 *
 */
public final class FieldBusProfileValueHelper {

    /**
     * Entries whose value type equals this marker count as fill values in isFillValue, so changing
     * it changes which profile entries are treated as fill.
     */
    private static final ValueType MARKER_FILLBYTE;

    /**
     * A fill byte at the device is recognized only when this value type and the BYTE format occur
     * together. Either one alone is an ordinary entry.
     */
    private static final ValueType MARKER_FILLBYTE_AT_DEVICE;

    private static final FieldBusValueFormat VALUEFORMAT_FILLBYTE_AT_DEVICE;

    private static final Map<String,ValueFormatParams> PARAMSMAP;

    /**
     * Compared case-insensitively by isSymbolicNameForDummyValue, so "_dummy" matches as well.
     */
    private static final String SYMBOLICNAME_DUMMY_VALUETYPE = "_Dummy"; //important:fixed format

    static {
        MARKER_FILLBYTE = ValueType.valueOf(Values.Unknown, Types.Overall);
        MARKER_FILLBYTE_AT_DEVICE = ValueType.valueOf(Values.U_Effective, Types.L1);
        VALUEFORMAT_FILLBYTE_AT_DEVICE = FieldBusValueFormat.BYTE;
        // Keys are upper-case because basicName2Valueformat upper-cases its input before the
        // lookup. Single-byte formats carry byte order 0, unprefixed multi-byte formats 1 and 'H'
        // names -1.
        Map<String,ValueFormatParams> paramsMap = new HashMap<>(14);
        addEntry("BYTE", FieldBusValueFormat.BYTE, 0, paramsMap);
        addEntry("CHAR", FieldBusValueFormat.CHAR, 0, paramsMap);
        addEntry("SHORT", FieldBusValueFormat.SHORT, 1, paramsMap);
        // The 'H' variant shares its FieldBusValueFormat with the unprefixed name and differs only
        // in byte order. Each format and endianness pair therefore maps to exactly one name.
        addEntry("HSHORT", FieldBusValueFormat.SHORT, -1, paramsMap);
        addEntry("WORD", FieldBusValueFormat.UNSIGNSHORT, 1, paramsMap);
        addEntry("HWORD", FieldBusValueFormat.UNSIGNSHORT, -1, paramsMap);
        addEntry("INT", FieldBusValueFormat.INT, 1, paramsMap);
        addEntry("HINT", FieldBusValueFormat.INT, -1, paramsMap);
        addEntry("UINT", FieldBusValueFormat.UNSIGNINT, 1, paramsMap);
        addEntry("HUINT", FieldBusValueFormat.UNSIGNINT, -1, paramsMap);
        addEntry("FLOAT", FieldBusValueFormat.FLOAT, 1, paramsMap);
        addEntry("HFLOAT", FieldBusValueFormat.FLOAT, -1, paramsMap);
        addEntry("DOUBLE", FieldBusValueFormat.DOUBLE, 1, paramsMap);
        addEntry("HDOUBLE", FieldBusValueFormat.DOUBLE, -1, paramsMap);
        PARAMSMAP = Collections.unmodifiableMap(paramsMap);
    }

    private FieldBusProfileValueHelper() {
        super();
    }

    private static void addEntry(String valueFormatString,
                                 FieldBusValueFormat valueFormat,
                                 int byteorder,
                                 Map<String,ValueFormatParams> paramsMap) {
        final ValueFormatParams params = new ValueFormatParams(valueFormatString, valueFormat, byteorder);
        paramsMap.put(valueFormatString, params);
    }

    /**
     * get the ValueType for a "fill byte"
     * @return the value type
     */
    public static ValueType getValueTypeForFillValue() {
        return MARKER_FILLBYTE;
    }

    /**
     * check, whether a profile value is a fill value
     * @param profileValue the value to be checked
     * @return true, if the value is a fill value
     */
    public static boolean isFillValue(IFieldBusProfileDetailedValue profileValue) {
        //specific ValueType used!!
        return MARKER_FILLBYTE.equals(profileValue.getValueType());
    }

    /**
     * gets the Symbolicname used for profile values, which are no real values
     * @return symbolic name used for such 'pseudo' profile values
     */
    public static String getSymbolicNameDummyValue() {
        return SYMBOLICNAME_DUMMY_VALUETYPE;
    }

    /**
     * checks whether a symbolicname denotes a 'dummy' profile value
     * @param symbolicname the name to be checked
     * @return true, if the symbolicname is used by a 'dummy' profile value
     */
    public static boolean isSymbolicNameForDummyValue(String symbolicname) {
        return SYMBOLICNAME_DUMMY_VALUETYPE.equalsIgnoreCase(symbolicname);
    }

    /**
     * checks, whether a value entry in a detailed profile is a fill byte at the device
     * @param vType the value type
     * @param valueFormat the format
     * @return true, if this entry indicates a fill byte at the device
     */
    public static boolean isFillByteAtDevice(ValueType vType, FieldBusValueFormat valueFormat) {
        return MARKER_FILLBYTE_AT_DEVICE.equals(vType) && VALUEFORMAT_FILLBYTE_AT_DEVICE.equals(valueFormat);
    }

    /**
     * get the string for a given value format and byte order
     * @param valueFormat the value format
     * @param isLittleEndian the byte order to match
     * @return the format string, empty "" string if no match with value format
     */
    public static String getValueFormatBasicName(FieldBusValueFormat valueFormat, boolean isLittleEndian) {
        // Returns "" when no entry matches. HashMap iteration order is unspecified, but at most
        // one entry fits each format and endianness, so the result does not depend on it. Example:
        // FLOAT with isLittleEndian false gives "HFLOAT"; BYTE gives "BYTE" for both.
        String result = "";
        for (ValueFormatParams params : PARAMSMAP.values()) {
            if (valueFormat.equals(params.getValueFormat()) && checkByteOrder(params, isLittleEndian)) {
                result = params.getValueFormatString();
                break;
            }
        }
        return result;
    }

    /**
     * Byte order 0 matches either endianness. Otherwise 1 matches little endian and -1 matches big
     * endian.
     */
    private static boolean checkByteOrder(ValueFormatParams params, boolean isLittleEndian) {
        return (params.getByteOrder() == 0
                || (isLittleEndian ? (params.getByteOrder() == 1) : (params.getByteOrder() == -1)));
    }

    /**
     * Returns null for a null or unknown name. Locale.ENGLISH keeps the upper-casing independent
     * of the default locale, so "hint" still becomes "HINT" under a Turkish locale.
     */
    public static ValueFormatParams basicName2Valueformat(String valueformatstring) {
        return (valueformatstring == null ? null : PARAMSMAP.get(valueformatstring.toUpperCase(Locale.ENGLISH)));
    }

    /**
     * gets the byte length of a value format
     * @param valueFormat the format whose byte size should be determined
     * @return the length in bytes
     */
    public static int getByteLength(FieldBusValueFormat valueFormat) {
        return valueFormat.getByteLength();
    }


}
