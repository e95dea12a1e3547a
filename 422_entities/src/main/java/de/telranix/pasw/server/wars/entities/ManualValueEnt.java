/*
 * Describes one manual value input for XML: its timebase, whether its start time may be edited,
 * the insert method name, the value type and its details. Property access means the XML names
 * follow the getters, so the info field is written as details. of builds an instance from an input
 * service entry, and getExample returns a fixed sample with timebase 900 and an editable start
 * time.
 */
package de.telranix.pasw.server.wars.entities;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="manualvaluetype")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ManualValueEnt
{
	private int 										timebase;
	private boolean 								startTimeEditable;
	private String 									insertMethod;
	private ValueTypeEnt 						value;
	private ManualValueDetailsEnt 	info;
	
	public ManualValueEnt()
	{
		
	}
	
	public ManualValueEnt(
			int timebase,
			boolean editable,
			String insertMethod,
			ValueTypeEnt value,
			ManualValueDetailsEnt info)
	{
		this.timebase = timebase;
		this.startTimeEditable = editable;
		this.insertMethod = insertMethod;
		this.value = value;
		this.info = info;
	}

	public boolean isStartTimeEditable()
	{
		return startTimeEditable;
	}

	public void setStartTimeEditable(boolean startTimeEditable)
	{
		this.startTimeEditable = startTimeEditable;
	}

	public int getTimebase()
	{
		return timebase;
	}

	public void setTimebase(int timebase)
	{
		this.timebase = timebase;
	}

	public String getInsertMethod()
	{
		return insertMethod;
	}

	public void setInsertMethod(String insertMethod)
	{
		this.insertMethod = insertMethod;
	}

	public ValueTypeEnt getValue()
	{
		return value;
	}

	public void setValue(ValueTypeEnt value)
	{
		this.value = value;
	}

	public ManualValueDetailsEnt getDetails()
	{
		return info;
	}

	public void setDetails(ManualValueDetailsEnt info)
	{
		this.info = info;
	}

  /**
   * Reads the details first, so a storage failure stops the build before any other getter on the
   * entry is called. The checked StorageException is rethrown as an IllegalStateException, which
   * callers need not declare.
   */
  public static ManualValueEnt of(IValueInputService service, IValueInputService.IValueEntry valType) throws RuntimeException
	{
		ManualValueDetailsEnt details ;
		try
		{
			details = ManualValueDetailsEnt.of(service, valType);
		}
		catch (final StorageException ex)
		{
			throw new IllegalStateException("Could not read details of manual input.", ex);
		}
		
		// The insert method is stored as its enum constant name, so the XML carries plain text
		// rather than the enum type.
		return new ManualValueEnt(
			valType.getTimeBase(),
			valType.isStartTimeEditable(),
			valType.getInsertMethod().name(),
			ValueTypeEnt.of(valType.getValueType()),
			details
		);
	}
	
	public static ManualValueEnt getExample()
	{
		return new ManualValueEnt(
			900,
			true,
			"DIVIDE or DUPLICATE",
			ValueTypeEnt.of(Values.UserDefined, Types.Overall),
		  ManualValueDetailsEnt.getExample()
		);
	}
}
