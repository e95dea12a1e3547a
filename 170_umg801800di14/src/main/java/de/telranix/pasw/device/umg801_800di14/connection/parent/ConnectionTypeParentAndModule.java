package de.telranix.pasw.device.umg801_800di14.connection.parent;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentAndModule;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.parentdevice.AbstractBaseTypeConnTypeParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Connection type for a module that sits under a parent device. It adds the module ID as the last
 * connection-string segment, and it takes some config items from the parent when its own value is
 * empty.
 */
public class ConnectionTypeParentAndModule extends AbstractBaseTypeConnTypeParent implements IServiceFactory, IConnectionTypeParentAndModule
{
	private int m_ModuleId;
	private IDevice m_Device;

	public ConnectionTypeParentAndModule(IDevice device)
	{
		m_Device = device;
	}

	/* some items should be inherited from parent device */
	private static final Set<IConnectionConfigItem> INHERITED_ITEMS = ImmutableSet.of(
					ConnectionConfigItem.HostName,
					ConnectionConfigItem.ConnectionType,
					ConnectionConfigItem.ModbusSlaveAddr);

	
	/**
	 * Registers the services of this device.
	 */
	public void setupServices(IDevice device)
	{
		ServiceRegistrator.registrateDeviceServices(device);
	}

	/**
	 * Ermittelt die Modul-ID
	 */
	@Override
	public int getModuleId()
	{
		return m_ModuleId;
	}

	/**
	 * Setzt die Modul-ID
	 * 
	 * @param moduleId Modul-ID
	 */
	public void setModuleId(int moduleId)
	{
		m_ModuleId = moduleId;
	}

	/**
	 * Returns a list in the form one entry for every item in the connection string
	 */
	@Override
	public List<String> getParameterListForConnectionString()
	{
		List<String> list = new ArrayList<>(super.getParameterListForConnectionString());
		// The module ID must come after the base segments, because setConnParameters reads it back
		// in that order. For example, module ID 3 adds "3" as the last entry.
		list.add(String.format("%d", Integer.valueOf(this.getModuleId())));
		return Collections.unmodifiableList(list);
	}

	/**
	 * Internal method to set all connection parameters of the connection type
	 * from stored connection configuration.
	 * 
	 * @param componentIterator delivers one entry for every segment of connectionString
	 * @param eleSetter         furnishes methods to write the parameter value in a
					  		    suitable field for preservation
	 */
	@Override
	public void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter)
	{
		// The base class uses up its segments first, so the next segment is the module ID. If that
		// segment is missing, the iterator throws. If it is not an integer, parseInt throws
		// NumberFormatException.
		super.setConnParameters(componentIterator, eleSetter);
		/* Next parameter set the module ID */
		m_ModuleId = Integer.parseInt(componentIterator.next());
	}

	/**
	 * Gets a configuration string for given query item.
	 * 
	 * @param configItem queried item
	 * @return           requested config string
	 */
	@Override
	public String getConfigItem(IConnectionConfigItem configItem)
	{
		// if item should not inherited use default
		if(!INHERITED_ITEMS.contains(configItem))
		{
			return super.getConfigItem(configItem);
		}
		
		String v = super.getConfigItem(configItem);
		// The parent's value is used only when this item is empty and a parent device exists. A
		// non-empty own value always wins.
		if(v.equals("")	&& m_Device.dependsOn() != null)
		{
			Optional<IConnectionType> connectionTypeOfParentDevice = Optional.<IConnectionType>ofNullable(
							m_Device.dependsOn().getConnectionType());
			// If the parent has no connection type, the empty value is returned as it is.
			if( connectionTypeOfParentDevice.isPresent())
			{
				v = m_Device.dependsOn().getConnectionType().getConfigItem(configItem);
			}
		}
		return v;
	}
}
