/*
 * Models device notifications as immutable values that can only be created through the static
 * factories. Each factory picks a private subclass that fixes the event type and the cache policy.
 * A receiver reads getCacheUsage to decide whether the device's cached data must be re-read
 * (REFRESH) or can be reused (USE). Every instance gets its own uncompleted future, so a poster
 * can wait on it until a handler completes it.
 */
package de.telranix.pasw.device.core.api.events;

import de.telranix.pasw.device.core.api.IDevice;

import java.util.concurrent.CompletableFuture;

public abstract class DeviceEvent {

	public enum EventType {
		UNSPECIFIED,
		DID_CREATE_DEVICE,
		DID_CHANGE_CONNECTION,
		DID_CLEAR_CACHES,
		WILL_READ_RECORDINGS,
		WILL_READ_CONFIGURATION,
		DID_EXCHANGE_MODULE,
		DID_DELETE_MODULE
	}

	private final IDevice m_Device;
	private final CompletableFuture<Void> m_NotificationFuture;
	private final CacheUsage m_CacheUsage;
	private final EventType m_EventType;

	/**
	 * Private, so only the nested classes can extend it, and each event type is tied to exactly
	 * one cache policy.
	 */
	private DeviceEvent(IDevice device, CacheUsage cacheUsage, EventType eventType) {
		m_Device = device;
		// A new future per event; sharing one would let completing one notification release the
		// waiters of another.
		m_NotificationFuture = new CompletableFuture<>();
		m_CacheUsage = cacheUsage;
		m_EventType = eventType;
	}

	public CompletableFuture<Void> getNotificationFuture() {
		return m_NotificationFuture;
	}

	public CacheUsage getCacheUsage() {
		return m_CacheUsage;
	}

	public EventType getEventType() {
		return m_EventType;
	}

	/**
	 * Each factory returns a new event and stores the device argument as given, without checks.
	 */
	public static DeviceEvent didCreateDevice(IDevice device) {
		return new DidCreateDeviceEvent(device);
	}

	public static DeviceEvent didChangeConnectionType(IDevice device) {
		return new DeviceEvent.DidChangeConnectionTypeEvent(device);
	}

	public static DeviceEvent didClearCaches(IDevice device) {
		return new DidClearCachesEvent(device);
	}

	public static DeviceEvent WillReadRecordings(IDevice device) {
		return new WillReadRecordingsEvent(device);
	}

	public static DeviceEvent willReadConfiguration(IDevice device) {
		return new WillReadConfigurationEvent(device);
	}

	public static DeviceEvent didExchangeModules(IDevice device) {
		return new DidExchangeModulesEvent(device);
	}

	public static DeviceEvent didDeleteModule(IDevice device) {
		return new DidDeleteModuleEvent(device);
	}

	public IDevice getDevice() {
		return m_Device;
	}

	/**
	 * Prints the nested class name, for example DidClearCachesEvent; the device is not part of the
	 * text.
	 */
	@Override
	public String toString() {
		return getClass().getSimpleName();
	}

	/**
	 * REFRESH is fixed for connection changes, module exchange or deletion and both will-read
	 * events, while creation and cache clearing keep USE.
	 */
	private static final class DidCreateDeviceEvent extends DeviceEvent {

		private DidCreateDeviceEvent(IDevice device) {
			super(device, CacheUsage.USE, EventType.DID_CREATE_DEVICE);
		}
	}

	private static final class DidChangeConnectionTypeEvent extends DeviceEvent {

		private DidChangeConnectionTypeEvent(IDevice device) {
			super(device, CacheUsage.REFRESH, EventType.DID_CHANGE_CONNECTION);
		}
	}

	private static final class DidClearCachesEvent extends DeviceEvent {

		private DidClearCachesEvent(IDevice device) {
			super(device, CacheUsage.USE, EventType.DID_CLEAR_CACHES);
		}
	}

	private static final class WillReadRecordingsEvent extends DeviceEvent {

		private WillReadRecordingsEvent(IDevice device) {
			super(device, CacheUsage.REFRESH, EventType.WILL_READ_RECORDINGS);
		}
	}

	private static final class WillReadConfigurationEvent extends DeviceEvent {

		private WillReadConfigurationEvent(IDevice device) {
			super(device, CacheUsage.REFRESH, EventType.WILL_READ_CONFIGURATION);
		}
	}

	private static final class DidExchangeModulesEvent extends DeviceEvent {

		private DidExchangeModulesEvent(IDevice device) {
			super(device, CacheUsage.REFRESH, EventType.DID_EXCHANGE_MODULE);
		}
	}

	private static final class DidDeleteModuleEvent extends DeviceEvent {

		private DidDeleteModuleEvent(IDevice device) {
			super(device, CacheUsage.REFRESH, EventType.DID_DELETE_MODULE);
		}
	}


}
