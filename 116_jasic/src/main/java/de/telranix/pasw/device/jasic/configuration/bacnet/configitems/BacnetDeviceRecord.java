/*
 * Writes the init_bacnet_device part of the configuration text. The header gets a record
 * declaration plus one addrecord line per value name. The program text gets mac, instance, name,
 * description and location assignments, then the call. Output happens only if a string field holds
 * non-blank text or there are value names. If there are no value names but text is present, the
 * call line is written behind REM so the settings stay in the text but are not executed.
 */
package de.telranix.pasw.device.jasic.configuration.bacnet.configitems;

import com.google.common.base.Strings;

import de.telranix.pasw.device.jasic.configuration.configrecords.RecordEntry;

import java.util.ArrayList;
import java.util.List;

public class BacnetDeviceRecord extends BacnetConfigRecord
{

	private static final String INITCALL = "call init_bacnet_device";
	private static final String DEFAULTNAME = "bacnetDev";
	private static final String LINEBREAK = "\n";

	// string fields:
	private final BacnetRecordField<String> m_BacnetName;
	private final BacnetRecordField<String> m_BacnetDescr;
	private final BacnetRecordField<String> m_BacnetLocation;
	// integer fields:
	private final BacnetRecordField<Integer> m_BacnetInstance;
	private final BacnetRecordField<Integer> m_BacnetMac;


	/**
	 * Constructor.
	 * Creates a new BACNET Device config record
	 * with default record name "bacnetDev".
	 */
	public BacnetDeviceRecord()
	{
		this(DEFAULTNAME);
	}



	/**
	 * Constructor.
	 * @param recordName the record name
	 */
	public BacnetDeviceRecord(String recordName)
	{
		// Pre-sized for the six fields the private constructor adds, "error" included.
		this(recordName, new ArrayList<>(6));
	}



	private BacnetDeviceRecord(String recordName, List<BacnetRecordField<?>> headerFields)
	{
		super(recordName, headerFields);
		//
		addRecordField(
			"int",
			"error",
			headerFields);
		m_BacnetName = addRecordField(
			"string",
			"name$",
			headerFields);
		m_BacnetDescr = addRecordField(
			"string",
			"desc$",
			headerFields);
		m_BacnetLocation = addRecordField(
			"string",
			"location$",
			headerFields);
		m_BacnetMac = addRecordField(
			"int",
			"mac",
			headerFields);
		m_BacnetInstance = addRecordField(
			"int",
			"instance",
			headerFields);
	}



	/**
	 * Returns getEntryNameString of each RecordEntry from the base class, in the order
	 * getRecordEntries gives them.
	 */
	public List<String> getValueTypeStrings()
	{
		List<RecordEntry> recordEntries = getRecordEntries();
		List<String> result =  new ArrayList<>(recordEntries.size());
		for (RecordEntry recordEntry : recordEntries )
		{
			result.add(recordEntry.getEntryNameString());
		}
		return result;
	}



	public BacnetRecordField<String> getBacnetNameField()
	{
		return m_BacnetName;
	}



	public BacnetRecordField<String> getBacnetDescriptionField()
	{
		return m_BacnetDescr;
	}



	public BacnetRecordField<String> getBacnetLocationField()
	{
		return m_BacnetLocation;
	}



	public BacnetRecordField<Integer> getBacnetMacField()
	{
		return m_BacnetMac;
	}



	public BacnetRecordField<Integer> getBacnetInstanceField()
	{
		return m_BacnetInstance;
	}



	/**
	 * Blank text does not count: a name of "  " trims to empty and falls through to the next
	 * check. valueNames must not be null, because isEmpty is called on it without a check.
	 */
	private boolean hasContent(List<String> valueNames)
	{
		final String bacnetName = m_BacnetName.getValue();
		final String bacnetDescr = m_BacnetDescr.getValue();
		final String bacnetLocation = m_BacnetLocation.getValue();
		if (!Strings.isNullOrEmpty(bacnetName) &&
			!bacnetName.trim().isEmpty())
		{
			return true;
		}
		if (!Strings.isNullOrEmpty(bacnetDescr) &&
			!bacnetDescr.trim().isEmpty())
		{
			return true;
		}
		if (!Strings.isNullOrEmpty(bacnetLocation) &&
			!bacnetLocation.trim().isEmpty())
		{
			return true;
		}
		if (!valueNames.isEmpty())
		{
			return true;
		}
		//
		return false;
	}



	public void saveConfigText(
		StringBuilder configTextHeader,
		StringBuilder configText,
		List<String> valueNames)
	{
		if (hasContent(valueNames))
		{
			saveConfigTextInternal(
				configTextHeader,
				configText,
				valueNames);
		}
	}



	private void saveConfigTextInternal(
		StringBuilder configTextHeader,
		StringBuilder configText,
		List<String> valueNames)
	{
		saveRecordDeclaration(configTextHeader);
		configTextHeader.append(LINEBREAK);
		//
		for (String vNameString : valueNames)
		{
			// With record "bacnetDev" and value name "temp1" this writes "addrecord bacnetDev =
			// (system,temp1)", one line per name in list order.
			configTextHeader.append(String.format("addrecord %s = (%s,%s)", getRecordName(), "system", vNameString));
			configTextHeader.append(LINEBREAK);
		}
		//
		configTextHeader.append(LINEBREAK);
		//
		saveIntValueAssign(
			configText,
			m_BacnetMac);
		// The assignments come in the order mac, instance, name, description, location, which
		// differs from the field order used for the header declaration.
		saveIntValueAssign(
			configText,
			m_BacnetInstance);
		saveStringValueAssign(
			configText,
			m_BacnetName);
		saveStringValueAssign(
			configText,
			m_BacnetDescr);
		saveStringValueAssign(
			configText,
			m_BacnetLocation);
		//
		if (valueNames.isEmpty())
		{
			// Reached when content came only from non-blank text: the call is commented out so the
			// record is not initialised with zero value names.
			configText.append(
				String.format(
					"REM %s %s", // comment the call out
					INITCALL,
					getRecordName()));
		}
		else
		{
			configText.append(
				String.format(
					"%s %s",
					INITCALL,
					getRecordName()));
		}
		// The second break leaves a blank line after the section.
		configText.append(LINEBREAK);
		configText.append(LINEBREAK);
	}



	/**
	 * Returns the string which indicates
	 * a line which contains
	 * data for this config record.
	 * Used by the config loader to find and parse
	 * the record values.
	 * @return the fixed call to INITCALL
	 */
	public static String getFindCriteria()
	{
		return INITCALL;
	}
}
