/*
 * Declares how devices are added, one at a time or as a list, each described by an
 * AddDeviceHelper. Either call can fail with a StorageException or a NotLicensedException. The
 * helper's inputs (type name, device, name, description, auto-sync timeplan) are fixed at
 * construction. The created device and the deleted flag are mutable results that the
 * implementation fills in.
 */
package de.telranix.pasw.device;

import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;

import java.util.List;

public interface IDeviceManager
{
	public void addDevice(AddDeviceHelper adh) throws StorageException, NotLicensedException;
	public void addDevices(List<AddDeviceHelper> adh) throws StorageException, NotLicensedException;

	public static class AddDeviceHelper
	{
		private final String				m_Type;
		private final IDevice				m_Device;
		private final String				m_Name;
		private final String				m_Desc;
		private final String				m_TimeplanForAutoSync;
		
		/**
		 * Stays null until setCreatedDevice is called, so readers must check it before use.
		 */
		private IDevice						m_CreatedDevice	= null;

		/**
		 * Starts false and is changed only through setIsDeleted.
		 */
		private boolean						m_IsDeleted		= false;

		public AddDeviceHelper(String type, IDevice device, String name, String desc, String timeplan)
		{
			m_Type = type;
			m_Device = device;
			m_Name = name;
			m_Desc = desc;
			m_TimeplanForAutoSync = timeplan;
		}

		public String getDescription()
		{
			return m_Desc;
		}

		public IDevice getDevice()
		{
			return m_Device;
		}

		public String getName()
		{
			return m_Name;
		}

		public String getType()
		{
			return m_Type;
		}

		public void setCreatedDevice(IDevice result)
		{
			m_CreatedDevice = result;
		}

		public IDevice getCreatedDevice()
		{
			return m_CreatedDevice;
		}

		public boolean isDeleted()
		{
			return m_IsDeleted;
		}

		public void setIsDeleted(boolean isDeleted)
		{
			m_IsDeleted = isDeleted;
		}
		
		public String getTimeplanForAutoSync()
		{
			return m_TimeplanForAutoSync;
		}
	}

}
