package de.telranix.pasw.topology.project.v1importer.settings.converter;

import de.telranix.pasw.application.topology.xml.ItemType;
import de.telranix.pasw.application.topology.xml.ParameterType;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helpers for topology item parameters: value type lists in old and new string formats, item
 * comparison, and resolving global values against a device.
 */
public final class TopoItemUtil
{

    private static final Logger LOG = Logger.getLogger(TopoItemUtil.class.getName());

    /**
     * Placeholder used for every value when no device is available.
     */
    public static final ValueType INVALID_VALUE = ValueType.valueOf(Values.Unknown,
                                                                    Types.Main);

    public static final String PROPERTY_DEVICE_ID = "deviceId";
    public static final String PROPERTY_ONLINEVALUESOLD = "onlineValue";
    public static final String PROPERTY_ONLINEVALUES = "onlineValue2";
    public static final String PROPERTY_STATICTEXT = "staticText";
    public static final String PROP_EMPTYDEVID = "empty";

    private TopoItemUtil()
    {

    }

    /**
     * Fills an map item parameter key names with parameter values.
     *
     * @param params ParameterType[] from topology project
     * @return HashMap<String, String> mapped param types
     */
    public static Map<String, String> fillParamsMap(ParameterType[] params)
    {
        Map<String, String> result = new HashMap<String, String>();
        for (int j = 0; j < params.length; j++)
        {
            ParameterType param = params[j];
            String name = param.getName();
            String valuestring = param.getStringValue();

            /*
             * Parameter value ids must be converted to maintain backward compatibility. Only a single instance of compatible
             * param strings is accepted by properties, and the new param string version must have precedence.
             */
            if (PROPERTY_ONLINEVALUESOLD.equals(name))
            {
                // The old register-number list is rewritten into the new format under
                // onlineValue2. The old key itself never reaches the map.
                Set<ValueType> vtypes = oldparamstring2vtypes(valuestring);
                valuestring = vtypes2Paramstring(vtypes);

                // If onlineValue2 came earlier it is kept. If it comes later, the put below
                // overwrites this entry, so the new format wins in either order.
                if (!result.containsKey(PROPERTY_ONLINEVALUES))
                {
                    result.put(PROPERTY_ONLINEVALUES, valuestring);
                }
            }
            else
            {
                // For duplicate names, the last one wins.
                result.put(name, valuestring);
            }
        }
        return result;
    }

    /**
     * Creates a set of ValueTypes from properties for online and device table items
     *
     * @param properties the property object
     * @return java.util.Set<ValueType>
     */
    public static Set<ValueType> props2vtypes(Properties properties)
    {
        // The new key wins. The old one is read only when the new one is missing or blank.
        String valuesstring2 = properties.getProperty(PROPERTY_ONLINEVALUES, "");
        Set<ValueType> vtypes;
        if (valuesstring2 != null && !valuesstring2.trim().isEmpty())
        {
            vtypes = paramstring2vtypes(valuesstring2);
        }
        else
        {
            String valuesstring = properties.getProperty(PROPERTY_ONLINEVALUESOLD, "");
            /*
             * Read the old parameter string for upgrade from old projects.
             */
            vtypes = oldparamstring2vtypes(valuesstring);
        }
        return vtypes;
    }

    /**
     * Insert ValueTypes as parameter format into properties
     */
    public static void vtypes2props(Properties properties, Set<ValueType> vtypes)
    {

        String vtypestring = vtypes2Paramstring(vtypes);
        properties.setProperty(PROPERTY_ONLINEVALUES, vtypestring);
    }

    /**
     * Create value ids from parameter string.
     *
     * @param valuesstring
     * @return java.util.Set<ValueType>
     */
    public static Set<ValueType> oldparamstring2vtypes(String valuesstring)
    {
        // Old format is comma-separated register numbers, e.g. "3, 7,,12" gives three entries.
        // Blank entries are skipped, and non-numeric ones throw NumberFormatException. The TreeSet
        // orders by register number and keeps only one of any entries the comparator ranks equal.
        Set<ValueType> vtypes = new TreeSet<ValueType>(new ValueType.RegisterNumberComparator());
        if (valuesstring != null && !valuesstring.trim().isEmpty())
        {
            String[] onlinevalues = valuesstring.trim().split(",");

            for (int k = 0; k < onlinevalues.length; k++)
            {
                if (!onlinevalues[k].trim().isEmpty())
                {
                    int regnr = Integer.parseInt(onlinevalues[k].trim());
                    vtypes.add(ValueType.valueOf(regnr));
                }
            }
        }
        return vtypes;
    }

    /**
     * Creates a parameter string from a set of valueTypes
     *
     * @param vtypes set of ValueTypes
     * @return string in parameter format, empty string for an empty set
     */
    public static String vtypes2Paramstring(Set<ValueType> vtypes)
    {
        // Each entry becomes a "Value,Type" pair, and pairs are comma-joined, so two entries give
        // e.g. "GlobalValue,Main,Unknown,Main". paramstring2vtypes reads this back two fields at a
        // time.
        String valuestring = "";
        if (vtypes.isEmpty() == false)
        {
            StringBuilder sbuild = new StringBuilder();
            boolean append = false;
            for (ValueType valuetype : vtypes)
            {
                if (append)
                {
                    sbuild.append(",");
                }
                sbuild.append(valuetype.getValue().name());
                sbuild.append(',');
                sbuild.append(valuetype.getType().name());
                append = true;
            }
            valuestring = sbuild.toString();
        }
        return valuestring;
    }

    /**
     * Create value ids from parameter string.
     *
     * @param valuesstring
     * @return java.util.Set<ValueType>
     */
    public static Set<ValueType> paramstring2vtypes(String valuesstring)
    {
        Set<ValueType> vtypes = new TreeSet<ValueType>(new ValueType.RegisterNumberComparator());
        if (valuesstring != null && !valuesstring.trim().isEmpty())
        {
            String[] onlinevalues = valuesstring.trim().split(",");

            // An odd trailing field is ignored, and a pair with a blank half is skipped. An
            // unknown value name throws IllegalArgumentException.
            for (int i = 0; i < onlinevalues.length / 2; i++)
            {
                if ((!onlinevalues[2 * i].trim().isEmpty())
                        && (!onlinevalues[(2 * i) + 1].trim().isEmpty()))
                {
                    Values value = Enum.<Values>valueOf(Values.class, onlinevalues[2 * i].trim());
                    Types type = Types.valueOfFixed(onlinevalues[(2 * i) + 1].trim());
                    ValueType vtype = ValueType.valueOf(value, type);
                    vtypes.add(vtype);
                }
            }
        }
        return vtypes;
    }

    /**
     * Items are equal when X and Y match, when Z, width and height either match or are unset on
     * both, and when their parameters match after fillParamsMap. Because of fillParamsMap, the old
     * and new online value formats can compare equal.
     */
    public static boolean checkItemsEqual(ItemType item1, ItemType item2)
    {
        boolean result = true;
        result = item1.getX().equals(item2.getX());
        result &= item1.getY().equals(item2.getY());
        if (item1.isSetZ() && item2.isSetZ())
        {
            result &= item1.getZ().equals(item2.getZ());
        }
        else if (item1.isSetZ() != item2.isSetZ())
        {
            // An attribute that is set on only one of the items makes them unequal.
            result &= false;
        }
        if (item1.isSetWidth() && item2.isSetWidth())
        {
            result &= item1.getWidth().equals(item2.getWidth());
        }
        else if (item1.isSetWidth() != item2.isSetWidth())
        {
            result &= false;
        }
        if (item1.isSetHeight() && item2.isSetHeight())
        {
            result &= item1.getHeight().equals(item2.getHeight());
        }
        else if (item1.isSetHeight() != item2.isSetHeight())
        {
            result &= false;
        }

        if (result) // don't check parameters if result is false!!
        {
            ParameterType[] params1;
            ParameterType[] params2;
            params1 = item1.getParameterArray();
            params2 = item2.getParameterArray();

            Map<String, String> params1Map = TopoItemUtil.fillParamsMap(params1);
            Map<String, String> params2Map = TopoItemUtil.fillParamsMap(params2);

            result = params1Map.size() == params2Map.size();
            // containsAll would be an alternative, but there is no method key1=value1,key2=value2 of mapA
            // is contained in mapB, so use equals() and pay attention for mapA.equals(mapB) works only,
            // if mapA contains exactly all entries of mapB.
            result = result && params1Map.equals(params2Map);
        }

        return result;
    }

    public static Set<ValueType> convertVTypes(DeviceInformation devInfo,
            Set<ValueType> vtypeset)
    {
        // Global values are replaced by the device's own value type, and other values are copied
        // unchanged.
        Set<ValueType> vtypeset2 = new TreeSet<ValueType>(new ValueType.RegisterNumberComparator());

        // the device value service is only needed for global values
        boolean needDevValService = false;
        for (ValueType vType : vtypeset)
        {
            if (Values.GlobalValue.equals(vType.getValue()))
            {
                needDevValService = true;
                break;
            }
        }

        // The service is fetched only when a global value is present and a device exists.
        // Otherwise it stays null.
        boolean deviceAvailable = (devInfo != null) && (devInfo.getDevice() != null);
        IDeviceValueService devValService = needDevValService
                ? ((deviceAvailable)
                   ? devInfo.getDevice().getService(IDeviceValueService.class)
                   : null)
                : null;
        try
        {
            for (ValueType vType : vtypeset)
            {
                //<editor-fold defaultstate="collapsed" desc="if no device available, set invalid type">
                if (!deviceAvailable)
                {
                    // Without a device, every entry maps to INVALID_VALUE.
                    vtypeset2.add(INVALID_VALUE);
                    continue;
                }
                //</editor-fold>

                if (Values.GlobalValue.equals(vType.getValue()))
                {
                    IUserValue userVal;
                    if (devValService == null)
                    {
                        userVal = null;
                        LOG.log(Level.WARNING, "IDeviceValueService missing for fetching Global Values!");
                    }
                    else
                    {
                        userVal = devValService.getGlobalValue(vType.getRegisterNumber());
                    }

                    // A global value the service does not resolve is dropped from the result, as
                    // is every global value when the service is missing.
                    if (userVal != null)
                    {
                        ValueType vType2 = userVal.getValueType();
                        vtypeset2.add(vType2);
                    }
                }
                else
                {
                    vtypeset2.add(vType);
                }
            }
        }
        finally
        {
            // The service is closed even if a lookup throws.
            if (devValService != null)
            {
                devValService.closeService();
            }
        }
        return vtypeset2;
    }
}
