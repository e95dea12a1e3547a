/*
 * Writes the set_bacnet_cov part of the configuration text. Nothing is written unless at least one
 * item has COV enabled; otherwise the record declaration goes into the header text. Then each
 * COV-enabled item adds a block of device-number, value-number and COV-increment assignments to
 * the program text, followed by the call line. The three field objects are reused for every item,
 * so each holds the values of the last block written. getFindCriteria gives a loader the call
 * string that marks these blocks.
 */
package de.telranix.pasw.device.jasic.configuration.bacnet.configitems;

import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;

import java.util.ArrayList;
import java.util.List;

public class BacnetCovRecord extends BacnetConfigRecord
{

	private static final String INITCALL = "call set_bacnet_cov";
	private static final String DEFAULTNAME = "bacnetCov";
	private static final String LINEBREAK = "\n";

	private final BacnetRecordField<Integer> m_DeviceNumber;
	private final BacnetRecordField<Integer> m_ValueNumber;
	private final BacnetRecordField<Double> m_CovIncrement;


	/**
	 * Constructor.
	 * Creates a new BACNET COV config record
	 * with default record name "bacnetCov".
	 */
	public BacnetCovRecord()
	{
		this(DEFAULTNAME);
	}



	/**
	 * Constructor.
	 * @param recordName the record name
	 */
	public BacnetCovRecord(String recordName)
	{
		// The same list instance goes to the superclass and is then filled by the private
		// constructor, four entries in all.
		this(recordName, new ArrayList<>(4));
	}



	private BacnetCovRecord(String recordName, List<BacnetRecordField<?>> headerFields)
	{
		super(recordName, headerFields);

		// The "error" field is declared but never kept or assigned; the order of these calls fixes
		// the field order in the list.
		addRecordField("int", "error", headerFields);
		m_DeviceNumber = addRecordField("int", "dev_nr", headerFields);
		m_ValueNumber = addRecordField("int", "var_nr", headerFields);
		m_CovIncrement = addRecordField("float", "cov_increment", headerFields);
	}



	public BacnetRecordField<Integer> getDeviceNumberField()
	{
		return m_DeviceNumber;
	}



	public BacnetRecordField<Integer> getValueNumberField()
	{
		return m_ValueNumber;
	}



	public BacnetRecordField<Double> getCovIncrementField()
	{
		return m_CovIncrement;
	}



	/**
	 * True only for a non-null, non-empty list holding at least one non-null item with COV
	 * enabled; for [null, off, on] the loop returns true at the third item.
	 */
	private boolean hasContent(List<IBacnetItem> bnItems)
	{
		boolean result = (bnItems != null && !bnItems.isEmpty());
		if (result)
		{
			result = false;
			for (IBacnetItem bnItem : bnItems)
			{
				if (bnItem != null &&
					bnItem.isCovEnabled())
				{
					result = true;
					break;
				}
			}
		}
		return result;
	}



	public void saveConfigText(
		StringBuilder configTextHeader,
		StringBuilder configText,
		List<IBacnetItem> bnItems)
	{
		if (hasContent(bnItems))
		{
			getConfigTextInternal(
				configTextHeader,
				configText,
				bnItems);
		}
	}



	private void getConfigTextInternal(
		StringBuilder configTextHeader,
		StringBuilder configText,
		List<IBacnetItem> bnItems)
	{
		saveRecordDeclaration(configTextHeader);
		configTextHeader.append(LINEBREAK);
		//
		// always store device 0
		m_DeviceNumber.setValue(0);
		// var_nr is the item's index in the whole list, skipped items included: for [A off, B on]
		// one block is written, with var_nr 1.
		for (int varNr = 0; varNr < bnItems.size(); varNr++)
		{
			IBacnetItem bnItem = bnItems.get(varNr);
			if (bnItem != null && bnItem.isCovEnabled())
			{
				m_ValueNumber.setValue(varNr);
				m_CovIncrement.setValue((double)bnItem.getCovValue());
				//
				saveIntValueAssign(
					configText,
					m_DeviceNumber);
				saveIntValueAssign(
					configText,
					m_ValueNumber);
				saveDoubleValueAssign(
					configText,
					m_CovIncrement);
				//
				configText.append(String.format(
					"%s %s",
					INITCALL,
					getRecordName()));
				// The second line break leaves a blank line between blocks.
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
