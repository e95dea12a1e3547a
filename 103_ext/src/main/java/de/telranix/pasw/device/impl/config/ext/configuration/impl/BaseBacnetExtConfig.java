/*
 * Holds BACnet device settings and a list of BACnet item elements, all persisted under the save ID
 * "BACNET". saveConfig writes the scalar fields in a fixed order and then hands the item list to
 * BacnetItemListFileSaver. loadConfig reads the same fields, but skips name and description unless
 * the subclass reports that the device owns them, and then loads the list through
 * BacnetItemListFileLoader. The IP address is stored as plain text and parsed back into an
 * IPAddress on load.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBacnetExtConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.BacnetConfigItemListTools;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.filesaver.BacnetItemListFileLoader;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.filesaver.BacnetItemListFileSaver;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class BaseBacnetExtConfig extends AbstractConfigurationItem implements IBacnetExtConfig
{
	
	public String getDisplayName()
	{
		return Bundle.BacnetConfig_Title();
	}


	/**
	 * Returns the first element whose item has a getValue equal to bnItem's getValue, compared
	 * with Objects.equals so that two nulls match. It returns null when the list is null or
	 * nothing matches, and bnItem itself must be non-null.
	 */
	protected Element<IBacnetItem> findBacnetValue(IBacnetItem bnItem)
	{
		@SuppressWarnings("unchecked")
		List<Element<IBacnetItem>> bacnetValues = getBacnetValues().getValue();
		Element<IBacnetItem> oldValue = null;
		if (bacnetValues != null)
		{
			for (Element<IBacnetItem> bnValueEle : bacnetValues)
			{
				IBacnetItem bnValue = bnValueEle.getValue();
				if ((bnValue != null) && Objects.equals(bnValue.getValue(), bnItem.getValue()))
				{
					oldValue = bnValueEle;
					break;
				}
			}
		}
		return oldValue;
	}

	
	public String getSaveID()
	{
		return "BACNET";
	}

	
	/**
	 * index must lie inside the list, otherwise get throws IndexOutOfBoundsException. The result
	 * is stored as a new list object wrapped unmodifiable, so holders of that list cannot add or
	 * remove entries.
	 */
	public void replaceValue(int index, IBacnetItem newValue)
	{
		@SuppressWarnings("unchecked")
		List<Element<IBacnetItem>> oldValueList = getBacnetValues().getValue();
		List<Element<IBacnetItem>> newValueList = BacnetConfigItemListTools.copyValueList(oldValueList);
		newValueList.get(index).setValue(newValue);
		getBacnetValues().setValue(Collections.unmodifiableList(newValueList));
	}

	
	public void saveConfig(IConfigWriter writer)
	{
		// Name and description are always written, even when loadConfig later skips reading them.
		writer.saveStringElement(getSaveID(), getBacnetName());
		writer.saveStringElement(getSaveID(), getBacnetDescr());
		writer.saveIntegerElement(getSaveID(), getBacnetInstance());
		writer.saveStringElement(getSaveID(), getBacnetLocation());
		saveIPAddressElement(writer, getBacnetForeignDevRegIP());
		writer.saveIntegerElement(getSaveID(), getBacnetForeignDevRegPort());
		writer.saveIntegerElement(getSaveID(), getBacnetSentIAmTime());
		writer.saveBooleanElement(getSaveID(), getBacnetSetBacnameInstance());
		writer.saveIntegerElement(getSaveID(), getBacnetPort());
		saveValueList(writer);
	}

	private void saveValueList(IConfigWriter writer)
	{
		BacnetItemListFileSaver fileSaver = new BacnetItemListFileSaver(this, writer);
		fileSaver.saveValueList(getSaveID());
	}

	protected abstract boolean hasOwnDeviceName();

	protected abstract boolean hasOwnDeviceDescription();

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList)
	{
		// When the subclass does not own name or description, the stored entries are not read and
		// those elements keep their current values.
		if (hasOwnDeviceName())
		{
			reader.loadStringElement(getSaveID(), this.getBacnetName());
		}
		if (hasOwnDeviceDescription())
		{
			reader.loadStringElement(getSaveID(), this.getBacnetDescr());
		}
		reader.loadIntegerElement(getSaveID(), this.getBacnetInstance());
		reader.loadStringElement(getSaveID(), getBacnetLocation());
		// The address is read as a raw string by element name instead of through a typed element
		// loader, and is then parsed by createIPAddress.
		loadIPAddressElement(reader, getBacnetForeignDevRegIP());
		reader.loadIntegerElement(getSaveID(), getBacnetForeignDevRegPort());
		reader.loadIntegerElement(getSaveID(), getBacnetSentIAmTime());
		reader.loadBooleanElement(getSaveID(), getBacnetSetBacnameInstance());
		reader.loadIntegerElement(getSaveID(), getBacnetPort());

		// The item list is loaded last, after all scalar fields, which is the same position
		// saveConfig writes it in.
		loadValueList(reader);
	}

	private void loadValueList(IConfigReader reader)
	{
		BacnetItemListFileLoader fileLoader = new BacnetItemListFileLoader(this, reader);
		fileLoader.loadValueList(getSaveID());
	}

	private void loadIPAddressElement(IConfigReader reader, Element<IPAddress> element)
	{
		if (element != null)
		{
			// A missing entry gives null, which createIPAddress turns into an empty IPAddress.
			String valuestring = reader.loadString(getSaveID(), element.getName(), null);
			element.setValue(createIPAddress(valuestring));
		}
	}

	private static IPAddress createIPAddress(String addressString)
	{
		IPAddress ipaddress = (addressString == null) || addressString.trim().isEmpty() ? null : IPAddress.checkaddress(addressString.trim());
		if (ipaddress == null)
		{
			ipaddress = new IPAddress();
		}

		return ipaddress;
	}

	private void saveIPAddressElement(IConfigWriter writer, Element<IPAddress> element)
	{
		// When the element or its value is null nothing is written, and a later load then yields
		// an empty IPAddress.
		if ((element != null) && (element.getValue() != null))
		{
			IPAddress ipaddress = element.getValue();
			String valuestring = ipaddress.getAddressString();
			writer.saveString(getSaveID(), element.getName(), valuestring);
		}
	}

}
