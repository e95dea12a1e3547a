/*
 * Writes typed settings into an Apache Commons Configuration under prefix.name keys, in the text
 * formats that ConfigReader parses back. Each write goes through setProperty, which replaces any
 * value the key held. Null values, null elements and elements without a value are generally
 * skipped, so the old value under that key stays in place. Value types are written as the value
 * name, a semicolon and the type name, and lists of them and enum sets join names with semicolons.
 */
package de.telranix.pasw.device.configuration.impl.configfile;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IValueSerializer;
import de.telranix.pasw.device.values.SingleValue;

import java.util.List;
import java.util.Set;

import org.apache.commons.configuration.Configuration;

public final class ConfigWriter extends ConfigFileTools implements IConfigWriter {

	final Configuration m_Config;

	public ConfigWriter(Configuration config) {
		m_Config = config;
	}

	@Override
	public void saveString(String nameprefix, String valuename, String value) {
		if (value != null) {
			String propname = getPropertyName(nameprefix, valuename);
			// setProperty replaces any earlier value under this key instead of adding to it.
			m_Config.setProperty(propname, value);
		}
	}

	@Override
	public void saveStringElement(String nameprefix, Element<String> stringele) {
		// Both the element and its value must be present, or nothing is written.
		if (stringele != null && stringele.getValue() != null) {
			String propname = getPropertyName(nameprefix, stringele);
			String valuestring = stringele.getValue();
			m_Config.setProperty(propname, valuestring);
		}
	}

	@Override
	public void saveInteger(String nameprefix, String valuename, int value) {
		String propname = getPropertyName(nameprefix, valuename);
		// A value of 1234 is written as "1234", which loadInteger and Integer.parseInt read back.
		String valuestring = String.format("%d", value);
		m_Config.setProperty(propname, valuestring);
	}

	@Override
	public void saveIntegerElement(String nameprefix, Element<Integer> intele) {
		if (intele != null && intele.getValue() != null) {
			String propname = getPropertyName(nameprefix, intele);
			String valuestring = intele.getValue().toString();
			m_Config.setProperty(propname, valuestring);
		}
	}

	@Override
	public void saveLongElement(String nameprefix, Element<Long> longele) {
		if (longele != null && longele.getValue() != null) {
			String propname = getPropertyName(nameprefix, longele);
			String valuestring = longele.getValue().toString();
			m_Config.setProperty(propname, valuestring);
		}
	}

	@Override
	public void saveDoubleElement(String nameprefix, Element<Double> doubleele) {
		// Uses Double.toString, so 0.5 becomes "0.5" and 1.0e7 becomes "1.0E7", both of which
		// Double.parseDouble reads back.
		saveElementToString(nameprefix, doubleele);
	}

	@Override
	public void saveBooleanElement(String nameprefix, Element<Boolean> booleanele) {
		if (booleanele != null && booleanele.getValue() != null) {
			String propname = getPropertyName(nameprefix, booleanele);
			String valuestring = booleanele.getValue().toString();
			m_Config.setProperty(propname, valuestring);
		}
	}

	@Override
	public void saveBoolean(String nameprefix, String valuename, boolean value) {
		String propname = getPropertyName(nameprefix, valuename);
		// Writes "true" or "false", the forms that parseBoolean reads back exactly.
		String valuestring = Boolean.toString(value);
		m_Config.setProperty(propname, valuestring);
	}

	@Override
	public <T extends Enum<T>> void saveEnumElement(String nameprefix, Element<T> enumele) {
		if ((enumele != null) && (enumele.getValue() != null)) {
			String propname = getPropertyName(nameprefix, enumele);
			// Writes name() rather than toString(), so that Enum.valueOf in the reader finds the
			// constant.
			String valuestring = enumele.getValue().name();
			m_Config.setProperty(propname, valuestring);
		}
	}

	@Override
	public void saveVtype(String nameprefix, String valuename, ValueType vtype) {
		if (vtype != null) {
			String propname = getPropertyName(nameprefix, valuename);
			// Unknown paired with Overall is written as "Unknown;Overall", which loadVtype splits
			// back into its two names.
			String valuestring = String.format("%s%s%s", vtype.getValue().name(), getStringArraySeparator(),
					vtype.getType().name());
			m_Config.setProperty(propname, valuestring);
		}
	}

	@Override
	public void saveVtypeElement(String nameprefix, Element<ValueType> vtypeele) {
		if ((vtypeele != null) && (vtypeele.getValue() != null)) {
			String propname = getPropertyName(nameprefix, vtypeele);
			ValueType vtype = vtypeele.getValue();
			String valuestring = String.format("%s%s%s", vtype.getValue().name(), getStringArraySeparator(),
					vtype.getType().name());
			m_Config.setProperty(propname, valuestring);
		}
	}

	@Override
	public void saveVtypeList(String nameprefix, String valuename, List<ValueType> vtypelist) {

		StringBuilder sbuild = new StringBuilder();
		boolean first = true;

		for (int i = 0; i < vtypelist.size(); i++) {
			// Puts the same separator between pairs as within a pair, so two entries become a flat
			// "V1;T1;V2;T2" that loadVtypeList reads two names at a time.
			if (first == false) {
				sbuild.append(getStringArraySeparator());
			}
			first = false;
			sbuild.append(vtypelist.get(i).getValue().name());
			sbuild.append(getStringArraySeparator());
			sbuild.append(vtypelist.get(i).getType().name());
		}

		// An empty list writes an empty string, which loadVtypeList reads back as an empty list.
		saveString(nameprefix, valuename, sbuild.toString());
	}

	@Override
	public <T extends Enum<T>> void saveEnumSet(String nameprefix, String valuename, Set<T> valueset) {
		// A null or empty set writes nothing, so any earlier value under the key stays.
		if ((valueset != null) && (!valueset.isEmpty())) {
			String propname = getPropertyName(nameprefix, valuename);
			StringBuilder sbuild = new StringBuilder();
			boolean first = true;
			for (T value : valueset) {
				if (first == false) {
					sbuild.append(getStringArraySeparator());
				}
				first = false;
				sbuild.append(value.name());
			}
			m_Config.setProperty(propname, sbuild.toString());
		}
	}

	@Override
	public void saveSingleValueElement(String nameprefix, Element<SingleValue> svEle) {
		saveElement(nameprefix, svEle, new IValueSerializer<>() {
			@Override
			public String serialize(SingleValue t) {
				// Only the text of getValue is stored; loadSingleValueElement rebuilds the
				// SingleValue from this one number.
				return t.getValue().toString();
			}
		});
	}

	private <T> void saveElementToString(String nameprefix, Element<T> svEle) {
		// A serializer based on toString, used here for Double elements.
		saveElement(nameprefix, svEle, new IValueSerializer<T>() {
			@Override
			public String serialize(T t) {
				return t.toString();
			}
		});
	}

	private <T> void saveElement(String nameprefix, Element<T> svEle, IValueSerializer<T> s) {

		// A null element or a null value skips the write, leaving the key as it was.
		if ((svEle != null) && (svEle.getValue() != null)) {
			String propname = getPropertyName(nameprefix, svEle);
			m_Config.setProperty(propname, s.serialize(svEle.getValue()));
		}

	}

}
