/*
 * Shows one device as a leaf node in a NetBeans explorer view, with the device's small icon and a
 * "Device Type" property sheet. The node's lookup merges the device with the caller's lookup, so
 * context-aware code can find the IDevice. createSheet adds a property set whose read-only entries
 * are bound by reflection to getters of the device's IDeviceInformation. A null device gives a
 * node with no icon and an empty set.
 */
package de.telranix.pasw.device;

import java.awt.Image;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class DeviceNode extends AbstractNode
{
	private final IDevice			m_Device;
	private final Image				m_Icon;

	public DeviceNode(IDevice device, Lookup lookup)
	{
		// Lookups.fixed comes first in the ProxyLookup, so a query for IDevice finds this device
		// before anything in the passed lookup.
		super(Children.LEAF, new ProxyLookup(Lookups.fixed(device), lookup));
		m_Device = device;
		if (m_Device != null)
		{
			// The icon is resolved once here and then reused by getIcon.
			m_Icon = device.getDeviceInformation().getSmallIcon().getImage();
		}
		else
		{
			m_Icon = null;
		}

	}

	@Override
	protected Sheet createSheet()
	{
		final Sheet result = super.createSheet();
		result.put(createDeviceTypeSet());
		return result;
	}

	private Sheet.Set createDeviceTypeSet()
	{
		final Sheet.Set result = Sheet.createPropertiesSet();
		result.setName("DevType");
		result.setDisplayName("Device Type");
		if (m_Device != null)
		{
			try
			{
				// Reflection binding throws NoSuchMethodException when devInfo has no public
				// getter of a given name; the exception is reported, and the set keeps the
				// properties added before it.
				createProperties(result);
			}
			catch (final NoSuchMethodException ex)
			{
				Exceptions.printStackTrace(ex);
			}
		}
		return result;
	}
	
	@Override
	public Image getIcon(int type)
	{
		// The same image is returned for every icon type; it is null when the node was built
		// without a device.
		return m_Icon;
	}

	private void createProperties(Sheet.Set result) throws NoSuchMethodException
	{
		final IDeviceInformation devInfo = m_Device.getDeviceInformation();
		// A null setter name makes the property read-only, and the getter name must match the
		// method exactly.
		PropertySupport.Reflection<String> propType = new PropertySupport.Reflection<>(devInfo, String.class, "getType", null);
		propType.setName("DeviceType");
		propType.setDisplayName("Device Type");
		result.put(propType);

		PropertySupport.Reflection<Boolean> propEN61000_4_15 = new PropertySupport.Reflection<>(devInfo, Boolean.class, "supportsEN61000_4_15", null);
		propEN61000_4_15.setName("SupportsEN61000_4_15");
		propEN61000_4_15.setDisplayName("Supports EN61000_4_15");
		result.put(propEN61000_4_15);

		PropertySupport.Reflection<EN61000_4_30Classes> propEN61000_4_30 = new PropertySupport.Reflection<>(devInfo, EN61000_4_30Classes.class, "getEN61000_4_30Class", null);
		propEN61000_4_30.setName("ClassEN61000_4_30");
		propEN61000_4_30.setDisplayName("EN61000-4-30 Class");
		result.put(propEN61000_4_30);

		PropertySupport.Reflection<EN61000_4_7Classes> propEN61000_4_7 = new PropertySupport.Reflection<>(devInfo, EN61000_4_7Classes.class, "getEN61000_4_7Class", null);
		propEN61000_4_7.setName("ClassEN61000_4_7");
		propEN61000_4_7.setDisplayName("EN61000-4-7 Class");
		result.put(propEN61000_4_7);
	}
}
