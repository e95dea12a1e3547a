/*
 * Device built on AbstractDevice. Its lookup merges the caller's lookup with a private
 * InstanceContent that holds a decoration-support object. It offers two connection types, none and
 * HTTP, keyed by their descriptors. All instances share one static DeviceInformation.
 */
package de.telranix.pasw.device.pqa.deviceimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.marker.IDecoSupport;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.pqa.httpconnection.ConnectionTypeHTTP;
import de.telranix.pasw.device.pqa.nonconnection.ConnectionTypeNone;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;

public class Device extends AbstractDevice implements IDevice {
	/**
	 * Shared by every Device instance; this is a separate object from the one
	 * DeviceInformation.getInstance() returns.
	 */
	private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();
	private final Map<IConnectionTypeDescr, IConnectionType> m_ConnectionTypeMap;

	/**
	 * Constructor to create a Device
	 *
	 * This method is called by {@link de.telranix.pasw.device.pqa.DeviceCreator#createDevice(Lookup)}.
	 *
	 * @param inLookup Lookup
	 */
	public Device(Lookup inLookup) {
		this(inLookup, new InstanceContent());
	}

	public Device(Lookup inLookup, final InstanceContent instContent) {
		// ProxyLookup asks inLookup first and the local content second. Because AbstractLookup
		// follows its InstanceContent, entries added after this line, such as the one below, still
		// become visible.
		super(new ProxyLookup(inLookup, new AbstractLookup(instContent)));
		instContent.add(IDecoSupport.create());
		m_ConnectionTypeMap = buildConnectionTypeMap();
	}

	@Override
	public IDeviceInformation getDeviceInformation() {
		return DEVICE_INFORMATION;
	}

	@Override
	public Set<IConnectionTypeDescr> getConnectionTypes() {
		// Returns the map's key set in insertion order: none first, then HTTP.
		return m_ConnectionTypeMap.keySet();
	}

	@SuppressWarnings({ "MapAssignmentToObject", "unchecked" })
	@Override
	public <A extends IConnectionType> A getConnectionType(IConnectionTypeDescr connectionTypeDescription) {
		return (A)m_ConnectionTypeMap.get(connectionTypeDescription);
	}

	/**
	 * The LinkedHashMap and forEachOrdered keep declaration order. If two types shared a
	 * descriptor, the later one would replace the earlier.
	 */
	private static Map<IConnectionTypeDescr, IConnectionType> buildConnectionTypeMap() {
		final Map<IConnectionTypeDescr, IConnectionType> connectionTypeMap = new LinkedHashMap<>();
		Stream.of(new ConnectionTypeNone(), new ConnectionTypeHTTP()).forEachOrdered(
			t -> connectionTypeMap.put(t.getConnectionType(), t));
		return connectionTypeMap;
	}
}
