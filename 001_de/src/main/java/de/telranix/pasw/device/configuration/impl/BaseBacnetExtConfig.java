/*
 * BACnet device configuration base. saveConfig writes the device fields under the section
 * "BACNET", with the foreign-device IP stored as a plain string, and the item list is written last
 * by BacnetItemListFileSaver. loadConfig reads them back in the same order, but the name and
 * description are read only when the subclass reports its own ones. replaceValue never edits the
 * held list in place; it stores a new unmodifiable copy.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IBacnetExtConfig;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IPAddress;
import de.telranix.pasw.device.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.configuration.impl.bacnet.BacnetConfigItemListTools;
import de.telranix.pasw.device.configuration.impl.bacnet.filesaver.BacnetItemListFileLoader;
import de.telranix.pasw.device.configuration.impl.bacnet.filesaver.BacnetItemListFileSaver;
import de.telranix.pasw.device.messages.Message;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class BaseBacnetExtConfig extends AbstractConfigurationItem implements IBacnetExtConfig
{

	@Override
	public String getDisplayName()
	{
		return Bundle.BacnetConfig_Title();
	}

	/**
	 * Linear search that returns the first list element whose item value equals bnItem's value by
	 * Objects.equals, so two null values match. It returns null when the list is null or nothing
	 * matches, and a null bnItem throws NullPointerException.
	 */
	protected Element<IBacnetItem> findBacnetValue(IBacnetItem bnItem)
	{
		Element<IBacnetItem> bnValueEle;
		IBacnetItem bnValue;
		List<Element<IBacnetItem>> bacnetValues = getBacnetValues().getValue();
		Element<IBacnetItem> oldValue = null;
		if (bacnetValues != null)
		{
			for (Iterator<Element<IBacnetItem>> iterator = bacnetValues.iterator(); iterator.hasNext();)
			{
				bnValueEle = iterator.next();
				bnValue = bnValueEle.getValue();
				if ((bnValue != null) && Objects.equals(bnValue.getValue(), bnItem.getValue()))
				{
					oldValue = bnValueEle;
					break;
				}
			}
		}
		return oldValue;
	}

	/**
	 * Get the ID String to save the configuration
	 *
	 * @return id string
	 */
	private String getSaveID()
	{
		return "BACNET";
	}

	@Override
	public void replaceValue(int index, IBacnetItem newValue)
	{
		List<Element<IBacnetItem>> oldValueList = getBacnetValues().getValue();
		List<Element<IBacnetItem>> newValueList = BacnetConfigItemListTools.copyValueList(oldValueList);
		// An index outside the copied list throws IndexOutOfBoundsException before the element's
		// value is replaced.
		newValueList.get(index).setValue(newValue);
		// A new unmodifiable list is set as the value, so later callers cannot alter it through
		// getValue.
		getBacnetValues().setValue(Collections.unmodifiableList(newValueList));
	}

	@Override
	public void saveConfig(IConfigWriter writer)
	{
		writer.saveStringElement(getSaveID(), this.getBacnetName());
		writer.saveStringElement(getSaveID(), this.getBacnetDescr());
		writer.saveIntegerElement(getSaveID(), this.getBacnetInstance());
		writer.saveStringElement(getSaveID(), this.getBacnetLocation());
		// The IP address cannot go through the writer's typed save methods, so it is stored as its
		// address string.
		saveIPAddressElement(writer, this.getBacnetForeignDevRegIP());
		writer.saveIntegerElement(getSaveID(), this.getBacnetForeignDevRegPort());
		writer.saveIntegerElement(getSaveID(), this.getBacnetSentIAmTime());
		writer.saveBooleanElement(getSaveID(), this.getBacnetSetBacnameInstance());

		saveValueList(writer);
	}

	private void saveValueList(IConfigWriter writer)
	{
		BacnetItemListFileSaver fileSaver = new BacnetItemListFileSaver(this, writer);
		fileSaver.saveValueList(this.getSaveID());
	}

	protected abstract boolean hasOwnDeviceName();

	protected abstract boolean hasOwnDeviceDescription();

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList)
	{
		// Name and description are always saved, but loaded only when the subclass says the device
		// has its own ones. Otherwise the stored entries are left unread.
		if (hasOwnDeviceName()) reader.loadStringElement(getSaveID(), this.getBacnetName());
		if (hasOwnDeviceDescription()) reader.loadStringElement(getSaveID(), this.getBacnetDescr());
		reader.loadIntegerElement(getSaveID(), this.getBacnetInstance());
		reader.loadStringElement(getSaveID(), this.getBacnetLocation());
		loadIPAddressElement(reader, this.getBacnetForeignDevRegIP());
		reader.loadIntegerElement(getSaveID(), this.getBacnetForeignDevRegPort());
		reader.loadIntegerElement(getSaveID(), this.getBacnetSentIAmTime());
		reader.loadBooleanElement(getSaveID(), this.getBacnetSetBacnameInstance());
		loadValueList(reader);

	}

	private void loadValueList(IConfigReader reader)
	{
		BacnetItemListFileLoader fileLoader = new BacnetItemListFileLoader(this, reader);
		fileLoader.loadValueList(this.getSaveID());
	}

	private void loadIPAddressElement(IConfigReader reader, Element<IPAddress> element)
	{
		if (element != null)
		{
			// Reads with a null default, so an absent entry ends up as a new IPAddress() below.
			String valuestring = reader.loadString(getSaveID(), element.getName(), null);
			element.setValue(createIPAddress(valuestring));
		}
	}

	private static IPAddress createIPAddress(String addressString)
	{
		IPAddress ipaddress;
		ipaddress = (addressString == null || addressString.trim().isEmpty()) ? null : IPAddress.checkaddress(addressString.trim());
		// A null result is replaced by new IPAddress(), so loading never sets null on the element.
		// For example, "   " becomes new IPAddress().
		return (ipaddress != null) ? ipaddress : new IPAddress();
	}

	private void saveIPAddressElement(IConfigWriter writer, Element<IPAddress> element)
	{
		// A null element or value writes nothing. A later load then reads the null default and
		// sets new IPAddress().
		if (element != null && element.getValue() != null)
		{
			IPAddress ipaddress = element.getValue();
			String valuestring = ipaddress.getAddressString();
			writer.saveString(getSaveID(), element.getName(), valuestring);
		}
	}
}
