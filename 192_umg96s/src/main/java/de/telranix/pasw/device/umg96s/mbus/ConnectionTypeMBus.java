/*
 * Sets up the M-Bus connection type for a device. setupServices registers the implementation class
 * for each service interface, such as the data fetcher, system info, online data, M-Bus values and
 * configuration services, plus dummy online-values and supported-values services. The generic
 * ValuesService is the exception: it is created, opened and injected as a ready instance. The
 * connection type also advertises a fixed set of baud rates.
 */
package de.telranix.pasw.device.umg96s.mbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.mbus.AbstractBaseConnTypeMBus;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.mbusbase.declaration.IMBusDataFetcher;
import de.telranix.pasw.device.mbusbase.impl.MBusDataFetcher;
import de.telranix.pasw.device.mbusbase.services.IMBusValuesService;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ConnectionTypeMBus extends AbstractBaseConnTypeMBus implements IServiceFactory {
	private static final Set<Integer> BAUDRATES;
	static {
		// LinkedHashSet keeps the insertion order, so callers see the rates ascending from 300 to
		// 38400.
		Set<Integer> bauds = new LinkedHashSet<>(8);
		bauds.add(300);
		bauds.add(600);
		bauds.add(1200);
		bauds.add(2400);
		bauds.add(4800);
		bauds.add(9600);
		bauds.add(19200);
		bauds.add(38400);
		// The set is wrapped once as unmodifiable, so the shared static set cannot be changed
		// through any caller.
		BAUDRATES = Collections.unmodifiableSet(bauds);
	}

	@Override
	public void setupServices(IDevice device) {
		device.registerService(IMBusDataFetcher.class, MBusDataFetcher.class);

		device.registerService(ISystemInfoService.class, MBusSystemInfoService.class);

		device.registerService(IOnlineDataService.class, MBusOnlineDataService.class);
		device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);

		device.registerService(IMBusValuesService.class, MBusValuesService.class);
		device.registerService(IConfigurationService.class, ConfigurationService.class);

		// Den ValuesService explizit erzeugen, öffnen und injizieren
		ValuesService valuesService = new ValuesService(device);
		// When ValuesService first loads its map, it asks the device for the IMBusValuesService
		// registered above, so that registration must stay in place.
		valuesService.openService();
		device.injectService(IValuesService.class, valuesService);

		device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
	}

	@Override
	public Set<Integer> getSupportedBaudrates() {
		// This wraps the already unmodifiable set again and returns the same eight rates.
		return Collections.unmodifiableSet(BAUDRATES);
	}

}
