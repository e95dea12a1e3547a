/*
 * Writes the set_bacnet_objname part of the configuration text. A block is written for an item
 * only if its BACnet name is non-empty and differs from the value name at the same index, so names
 * equal to the value name are not stored. Each block assigns device number 0, the item's index and
 * the object name, then adds the call line. The field objects are reused across blocks. The
 * loader's saveConfig builds the item and name lists in step, so index i pairs an item with its
 * value name.
 */
package de.telranix.pasw.device.jasic.configuration.bacnet.configitems;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BacnetNamesRecord extends BacnetConfigRecord
{

	private static final String INITCALL = "call set_bacnet_objname";
	private static final String DEFAULTNAME = "bacnetObjName";
	private static final String LINEBREAK = "\n";

	private final BacnetRecordField<Integer> m_DeviceNumber;
	private final BacnetRecordField<Integer> m_ValueNumber;
	private final BacnetRecordField<String> m_ObjectName;


	/**
	 * Constructor.
	 * Creates a new BACNET Device Names config record
	 * with default record name DEFAULTNAME.
	 */
	public BacnetNamesRecord()
	{
		this(DEFAULTNAME);
	}



	/**
	 * Constructor.
	 * @param recordName the record name
	 */
	public BacnetNamesRecord(String recordName)
	{
		// Pre-sized for the four fields the private constructor adds.
		this(recordName, new ArrayList<>(4));
	}



	private BacnetNamesRecord(String recordName, List<BacnetRecordField<?>> headerFields)
	{
		super(recordName, headerFields);

		// "error" is declared but not kept or assigned; the call order sets the field order.
		addRecordField("int", "error", headerFields);
		m_DeviceNumber = addRecordField("int", "dev_nr", headerFields);
		m_ValueNumber = addRecordField("int", "var_nr", headerFields);
		m_ObjectName = addRecordField("string", "objname$", headerFields);
	}



	public BacnetRecordField<Integer> getDeviceNumberField()
	{
		return m_DeviceNumber;
	}



	public BacnetRecordField<Integer> getValueNumberField()
	{
		return m_ValueNumber;
	}



	public BacnetRecordField<String> getObjectNameField()
	{
		return m_ObjectName;
	}



	/**
	 * Both lists must be non-null and non-empty. valueNames is indexed by the item index, so it
	 * needs an entry for every item checked, and items must be non-null. Example: names ["Temp",
	 * ""] against ["Temp", "Hum"] gives false; ["Room", ""] gives true.
	 */
	private boolean hasContent(List<IBacnetItem> bnItems, List<String> valueNames)
	{
		boolean result = false;
		if (bnItems != null &&
			!bnItems.isEmpty() &&
			valueNames != null &&
			!valueNames.isEmpty())
		{
			for (int varNr = 0; varNr < bnItems.size(); varNr++)
			{
				IBacnetItem bnItem = bnItems.get(varNr);
				if (!Strings.isNullOrEmpty(bnItem.getBacnetName()) &&
					!Objects.equals(valueNames.get(varNr), bnItem.getBacnetName()))
				{
					result = true;
					break;
				}
			}
		}
		//
		return result;
	}



	public void saveConfigText(
		StringBuilder configTextHeader,
		StringBuilder configText,
		List<IBacnetItem> bnItems,
		List<String> valueNames)
	{
		if (hasContent(bnItems, valueNames))
		{
			getConfigTextInternal(
				configTextHeader,
				configText,
				bnItems,
				valueNames);
		}
	}



	private void getConfigTextInternal(
		StringBuilder configTextHeader,
		StringBuilder configText,
		List<IBacnetItem> bnItems,
		List<String> valueNames)
	{
		saveRecordDeclaration(configTextHeader);
		configTextHeader.append(LINEBREAK);
		//
		// always store device 0
		m_DeviceNumber.setValue(0);
		// Uses the same test as hasContent, so a block is written for every item that made
		// hasContent true.
		for (int varNr = 0; varNr < bnItems.size(); varNr++)
		{
			IBacnetItem bnItem = bnItems.get(varNr);
			if (!Strings.isNullOrEmpty(bnItem.getBacnetName()) &&
				!Objects.equals(valueNames.get(varNr), bnItem.getBacnetName()))
			{
				// var_nr is the item's list index, matching the index used to pick its value name.
				m_ValueNumber.setValue(varNr);
				m_ObjectName.setValue(bnItem.getBacnetName());
				//
				saveIntValueAssign(
					configText,
					m_DeviceNumber);
				saveIntValueAssign(
					configText,
					m_ValueNumber);
				saveStringValueAssign(
					configText,
					m_ObjectName);
				//
				configText.append(String.format(
					"%s %s",
					INITCALL,
					getRecordName()));
				// The second break separates blocks with a blank line.
				configText.append(LINEBREAK);
				configText.append(LINEBREAK);
			}
		}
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
