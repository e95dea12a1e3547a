package de.telranix.pasw.db.impl.deviceref;

import de.telranix.pasw.device.core.ref.api.IDeviceRef;

/** reference of a device by its uuid */
public class DeviceRefImpl implements IDeviceRef {

	/** the uuid of the device, interned so equal uuids share one instance */
	private final String m_UuidIntern;

	DeviceRefImpl(String uuid) {
		m_UuidIntern = uuid.intern();
	}

	/** the uuid of the device this ref points to */
	public String getUuidIntern() {
		return m_UuidIntern;
	}

	/** refs of the same uuid are equal, so a ref recreated from its id keys the same device */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof DeviceRefImpl && m_UuidIntern.equals(((DeviceRefImpl) obj).m_UuidIntern);
	}

	@Override
	public int hashCode() {
		return m_UuidIntern.hashCode();
	}
}
