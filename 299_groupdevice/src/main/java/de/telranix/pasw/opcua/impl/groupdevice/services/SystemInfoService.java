/*
 * Forwards each system-info query for this device to the ISystemInfoService of the device returned
 * by getParentDeviceOf. The parent's service is looked up on first use and then cached for the
 * life of this object. invalidate passes a reset on to that service, and closeService may close it
 * too.
 */
package de.telranix.pasw.opcua.impl.groupdevice.services;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;

import java.io.IOException;
import java.util.Set;

public class SystemInfoService extends AbstractParentDependentService implements ISystemInfoService {

	/**
	 * Guava's memoizing supplier runs this lookup only on the first get() and returns the cached
	 * result after that, so the delegate does not change even after invalidate().
	 */
	private final Supplier<ISystemInfoService> m_Delegate = Suppliers.memoize(()->{
		IDevice parentDevice = getParentDeviceOf( getDevice());
		return parentDevice.getService( ISystemInfoService.class);
	});

	public SystemInfoService(IDevice device) { super(device);}

	@Override
	public void invalidate() {
		super.invalidate();
		// Runs after the base invalidation and resets the parent's service as well; if nothing has
		// used the delegate yet, this call is where the lookup first happens.
		reset();
	}

	@Override
	public void closeService() {
		super.closeService();
		// The parent's service is closed only when isValid() reports false after the base close;
		// otherwise it is left open.
		if(!isValid()) {
			m_Delegate.get().closeService();
		}
	}

	@Override
	public Set<ISystemInfoItem> getSupportedItems() throws IOException {
		return m_Delegate.get().getSupportedItems();
	}

	@Override
	public String getSystemInfoItem(ISystemInfoItem item) throws IOException {
		return m_Delegate.get().getSystemInfoItem( item);
	}

	@Override
	public String getSerialNumber() throws IOException {
		return m_Delegate.get().getSerialNumber();
	}

	@Override
	public String getFirmwareRelease() throws IOException {
		return m_Delegate.get().getFirmwareRelease();
	}

	@Override
	public String getHardwareRelease() throws IOException {
		return m_Delegate.get().getHardwareRelease();
	}

	@Override
	public void reset() {
		m_Delegate.get().reset();
	}
}
