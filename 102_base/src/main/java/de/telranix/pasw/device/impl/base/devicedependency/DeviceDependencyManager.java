package de.telranix.pasw.device.impl.base.devicedependency;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyManager;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stellt Informationen ueber Dependencies bereit.
 * <ul>
 * <li> Ueber ein evtl. Geraet, von dem dieses Geraet abhaengig ist
 * <li> Ueber evtl. Geraete die von diesem Geraet abhaengig sind
 * </ul>
 */
public class DeviceDependencyManager implements IDeviceDependencyManager
{
	private final CopyOnWriteArrayList<IDevice> m_DependingDevices;
	private AtomicReference<Optional<IDevice>> m_DependsOnDevice;

	public DeviceDependencyManager()
	{
		m_DependingDevices= new CopyOnWriteArrayList<>();
		m_DependsOnDevice= new AtomicReference<>(Optional.empty());
	}

	@Override
	public Optional<IDevice> dependsOn()
	{
		return m_DependsOnDevice.get();
	}

	public void setDependsOn(IDevice p_Device)
	{
		// Optional.of throws NullPointerException on null, so a dependency can only be replaced by
		// another device, never cleared.
		m_DependsOnDevice.set(Optional.of(p_Device));
	}

	@Override
	public List<IDevice> getDependingDevices()
	{
		// A read-only live view: later additions show through, and each iteration sees a snapshot
		// of the copy-on-write list.
		return Collections.unmodifiableList(m_DependingDevices);
	}

	public void addDependingDevices(List<IDevice> p_DependingDevices)
	{
		// Duplicates are kept; a null list throws.
		m_DependingDevices.addAll(p_DependingDevices);
	}
}
