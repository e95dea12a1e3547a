/*
 * Reads typed settings from an Apache Commons Configuration, each under a key built as
 * prefix.name. The plain loaders return a default given by the caller when the key is missing or
 * blank. The element loaders set the Element only when a usable value is found and otherwise leave
 * it untouched. Value types are stored as a value name and a type name separated by a semicolon;
 * lists of them hold alternating names, and enum sets hold semicolon-separated constant names.
 * Errors from parseInt, parseLong, parseDouble and valueOf are not caught and reach the caller.
 */
package de.telranix.pasw.device.configuration.impl.configfile;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IValueParser;
import de.telranix.pasw.device.values.SingleValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.configuration.Configuration;

public class ConfigReader extends ConfigFileTools implements IConfigReader {

    /**
     * Shared parser used by loadDoubleElement and inside loadSingleValueElement; malformed text
     * throws NumberFormatException.
     */
    private static final IValueParser<Double> g_DoubleParser = new IValueParser<>() {
        @Override
        public Double parse(String s) {
            return Double.parseDouble(s);
        }
    };

    final Configuration m_Config;

    public ConfigReader(Configuration config) {
        m_Config = config;
    }

    @Override
    public String loadString(String nameprefix, String valuename, String defaultvalue) {
        String propname = getPropertyName(nameprefix, valuename);
        return loadString(propname, defaultvalue);
    }

    @Override
    public String loadString(String key, String defaultvalue) {
        // Commons Configuration returns the default when the key is missing.
        return m_Config.getString(key, defaultvalue);
    }

    @Override
    public String[] loadStringArray(String nameprefix, String valuename, String[] defaultvalue) {
        String[] result = defaultvalue;
        String propname = getPropertyName(nameprefix, valuename);
        String valuestring = m_Config.getString(propname, null);
        if (valuestring != null) {
            // Splits on commas, not semicolons. "a,b" gives {"a","b"}, and an empty value gives
            // {""}. Only a value made of separators alone, such as ",,", splits to zero elements
            // and keeps the default.
            String[] valuestrings = valuestring.split(getStringListSeparator());
            if (valuestrings != null) {
                if (valuestrings.length != 0) {
                    result = valuestrings;
                }
            }
        }
        return result;
    }

    @Override
    public void loadStringElement(String nameprefix, Element<String> stringele) {
        if (stringele != null) {
            String propname = getPropertyName(nameprefix, stringele);
            // Unlike the other element loaders, this one accepts an empty string; only a missing
            // key leaves the element unchanged.
            String valuestring = m_Config.getString(propname, null);
            if (valuestring != null) {
                stringele.setValue(valuestring);
            }
        }
    }

    @Override
    public Integer loadInteger(String nameprefix, String valuename, Integer defaultvalue) {
        String propname = getPropertyName(nameprefix, valuename);
        String valuestring = m_Config.getString(propname, null);
        Integer intvalue = defaultvalue;
        // A missing or blank value keeps the default, while non-numeric text throws
        // NumberFormatException.
        if (valuestring != null && !valuestring.trim().isEmpty()) {
            intvalue = Integer.parseInt(valuestring);
        }
        return intvalue;
    }

    @Override
    public void loadIntegerElement(String nameprefix, Element<Integer> intele) {
        if (intele != null) {
            String propname = getPropertyName(nameprefix, intele);
            String valuestring = m_Config.getString(propname, null);
            if (valuestring != null && !valuestring.trim().isEmpty()) {
                Integer intvalue = Integer.parseInt(valuestring);
                intele.setValue(intvalue);
            }
        }
    }

    @Override
    public void loadLongElement(String nameprefix, Element<Long> longele) {
        if (longele != null) {
            String propname = getPropertyName(nameprefix, longele);
            String valuestring = m_Config.getString(propname, null);
            // A blank or missing value leaves the element unchanged, and any other text must parse
            // as a long or an exception is thrown.
            if (valuestring != null && !valuestring.trim().isEmpty()) {
                Long longvalue = Long.parseLong(valuestring);
                longele.setValue(longvalue);
            }
        }

    }

    @Override
    public void loadDoubleElement(String nameprefix, Element<Double> doubleele) {
        loadElement(nameprefix, doubleele, g_DoubleParser);
    }

    @Override
    public void loadBooleanElement(String nameprefix, Element<Boolean> booleanele) {
        if (booleanele != null) {
            String propname = getPropertyName(nameprefix, booleanele);
            String valuestring = m_Config.getString(propname, null);
            if (valuestring != null && !valuestring.trim().isEmpty()) {
                // parseBoolean is true only for "true" in any letter case, so text such as "yes"
                // or "1" sets false.
                Boolean booleanvalue = Boolean.parseBoolean(valuestring);
                booleanele.setValue(booleanvalue);
            }
        }
    }

    @Override
    public Boolean loadBoolean(String nameprefix, String valuename, Boolean defaultvalue) {
        String propname = getPropertyName(nameprefix, valuename);
        String valuestring = m_Config.getString(propname, null);
        Boolean booleanvalue;
        // Blank or missing text returns the default, which may be null because the result is a
        // Boolean object.
        if (valuestring == null || valuestring.trim().isEmpty()) {
            booleanvalue = defaultvalue;
        } else {
            booleanvalue = Boolean.parseBoolean(valuestring);
        }
        return booleanvalue;
    }

    @Override
    public <T extends Enum<T>> void loadEnumElement(String nameprefix, Element<T> enumele, Class<T> enumclass) {
        if (enumele != null) {
            String propname = getPropertyName(nameprefix, enumele);
            String valuestring = m_Config.getString(propname, null);
            if (valuestring != null && !valuestring.trim().isEmpty()) {
                // The trimmed text must match a constant name exactly, including case, or valueOf
                // throws IllegalArgumentException.
                var enumValue = Enum.valueOf(enumclass, valuestring.trim());
                enumele.setValue(enumValue);
            }
        }
    }

    @Override
    public ValueType loadVtype(String nameprefix, String valuename) {
        String propname = getPropertyName(nameprefix, valuename);
        Values value;
        Types type;
        ValueType vtype = null;
        String valuestring = m_Config.getString(propname, null);
        if (valuestring != null && !valuestring.trim().isEmpty()) {
            // A stored "Unknown;Overall" splits into the value name and the type name.
            String[] values = valuestring.split(getStringArraySeparator());
            // With fewer than two parts the method returns null, and any parts after the second
            // are ignored.
            if (values.length >= 2) {
                // valueOf throws for an unknown name instead of returning null, so value and type
                // are null only in the short-input branch.
                value = Values.valueOf(values[0]);
                type = Types.valueOf(values[1]);
            } else {
                value = null;
                type = null;
            }
            if (value != null && type != null) {
                vtype = ValueType.valueOf(value, type);
            }
        }
        return vtype;
    }

    @Override
    public void loadVtypeElement(String nameprefix, Element<ValueType> vtypeele) {
        if (vtypeele != null) {
            // Uses the element's name as the value name, so the key has the same prefix.name form
            // as in the other element loaders.
            ValueType vtype = loadVtype(nameprefix, vtypeele.getName());

            if (vtype != null) {
                vtypeele.setValue(vtype);
            }
        }
    }

    @Override
    public List<ValueType> loadVtypeList(String nameprefix, String valuename) {

        // A missing or blank key yields this empty list, never null.
        List<ValueType> vtypelist = new ArrayList<>(0);

        String valuestring = loadString(nameprefix, valuename, null);
        if (valuestring != null && !valuestring.trim().isEmpty()) {
            String[] values = valuestring.split(getStringArraySeparator());

            // entries are stored as alternating value and type names
            for (int i = 0; i < values.length / 2; i++) {
                // Integer division drops an unpaired trailing name: "Unknown;Overall;Unknown"
                // yields one entry.
                Values value = Values.valueOf(values[2 * i]);
                Types type = Types.valueOf(values[2 * i + 1]);
                vtypelist.add(ValueType.valueOf(value, type));
            }
        }

        return vtypelist;

    }

    @Override
    public <T extends Enum<T>> Set<T> loadEnumSet(String nameprefix, String valuename, Class<T> enumclass) {
        String propname = getPropertyName(nameprefix, valuename);
        // LinkedHashSet keeps the order in the file and drops repeated names.
        Set<T> result = new LinkedHashSet<>();

        String valuestring = m_Config.getString(propname, null);
        if ((valuestring != null) && (!valuestring.trim().isEmpty())) {
            String[] values = valuestring.split(getStringArraySeparator());
            for (int i = 0; i < values.length; i++) {
                // Names are not trimmed, so "A; B" looks up " B", and an unknown name throws
                // IllegalArgumentException.
                result.add(Enum.valueOf(enumclass, values[i]));
            }
        }

        return result;
    }

    @Override
    public Iterator getKeys(String nameprefix, String keyname) {
        String key;
        // A null keyname searches under the prefix alone.
        if (keyname == null) {
            key = nameprefix;
        } else {
            key = String.format("%s.%s", nameprefix, keyname);
        }
        // Commons Configuration returns the keys that start with this prefix, returned as a raw
        // Iterator.
        return m_Config.getKeys(key);
    }

	@Override
	public void loadSingleValueElement(String nameprefix, Element<SingleValue> svEle, ValueType vt) {
		loadElement(nameprefix, svEle, new IValueParser<>() {
			
			@Override
			public SingleValue parse(String s) {
				// The one parsed number is passed as both of SingleValue's first two arguments,
				// together with the value type the caller gave.
				var d = Double.valueOf(g_DoubleParser.parse(s));
				return new SingleValue(d, d, vt);
			}
		});
	}
	
	/**
	 * A null element, a missing key or blank text leaves the element as it was; parser exceptions
	 * pass through to the caller.
	 */
	private  <T> void loadElement (String nameprefix, Element<T> ele, IValueParser<T> vp) {
		if (ele != null) {
            String propname = getPropertyName(nameprefix, ele);
			String valuestring = m_Config.getString(propname, null);
			if (valuestring != null && !valuestring.trim().isEmpty()) {
				ele.setValue(vp.parse(valuestring));
			}
		}
	}

}
