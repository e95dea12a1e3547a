/*
 * Carries one module exchange on a device. It holds the owning device, the module being replaced
 * and its replacement, all fixed at construction.
 */
package de.telranix.pasw.device.core.api.events;

import de.telranix.pasw.device.core.api.IDevice;

import java.util.concurrent.CompletableFuture;

public class ModuleExchangeEvent {

	private final IDevice m_Device;
	private final IDevice m_OldModule;
	private final IDevice m_NewModule;
	/**
	 * Created uncompleted for each event; its Boolean result lets a handler report an outcome back
	 * to whoever posted the event.
	 */
	private final CompletableFuture<Boolean> m_NotificationFuture;

	public ModuleExchangeEvent(IDevice device, IDevice oldModule, IDevice newModule) {
		m_Device = device;
		m_OldModule = oldModule;
		m_NewModule = newModule;
		m_NotificationFuture = new CompletableFuture<>();
	}

	public CompletableFuture<Boolean> getNotificationFuture() {
		return m_NotificationFuture;
	}

	public IDevice getDevice() {
		return m_Device;
	}

	public IDevice getOldModule() {
		return m_OldModule;
	}

	public IDevice getNewModule() {
		return m_NewModule;
	}
}
