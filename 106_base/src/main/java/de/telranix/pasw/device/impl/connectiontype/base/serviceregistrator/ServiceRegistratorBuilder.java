/*
 * Collects service registrators and combines them into one registrator that, for a given device,
 * calls setUpServices on each collected one in the order they were added.
 */
package de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;

import java.util.ArrayList;
import java.util.List;

public class ServiceRegistratorBuilder {
	private final List<IServiceRegistrator> m_Registrators = new ArrayList<>();

	public ServiceRegistratorBuilder() {
		// Explicite leerer Konstruktor
	}

	public ServiceRegistratorBuilder addRegistrator(IServiceRegistrator _Registrator) {
		m_Registrators.add(_Registrator);
		return this;
	}

	public IServiceRegistrator build() {
		return new CollectRegistrator(m_Registrators);
	}

	private static class CollectRegistrator implements IServiceRegistrator {
		private final List<IServiceRegistrator> m_ServiceRegistrators;

		private CollectRegistrator(List<IServiceRegistrator> _ServiceRegistrators) {
			// Copies the list so that registrators added to the builder after build() do not
			// change an instance that was already built.
			m_ServiceRegistrators = new ArrayList<>(_ServiceRegistrators);
		}

		@Override
		public void setUpServices(IDevice _Device) {
			m_ServiceRegistrators.forEach(registrator -> registrator.setUpServices(_Device));
		}
	}
}
