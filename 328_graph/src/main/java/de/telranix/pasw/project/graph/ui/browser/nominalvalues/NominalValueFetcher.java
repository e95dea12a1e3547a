/*
 * Fills a map supplied by the caller with nominal voltages and currents per input, read from a
 * device by one of three routes. A device that offers INominalValueFetcherService is asked for
 * everything at once. Otherwise the configuration service supplies the currents, and voltages come
 * from INominalVoltagesFetcherService when the device has it, or else also from the configuration.
 * Each route listens for service messages through a ConfigurationErrorHandler and gives up with a
 * logged warning when one reports an exception. Every service obtained is closed in a finally
 * block.
 */
package de.telranix.pasw.project.graph.ui.browser.nominalvalues;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.api.services.INominalVoltagesFetcherService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBaseNominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.device.core.service.api.services.INominalValueFetcherService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.core.service.api.services.nominalvalues.NominalValueType;
import de.telranix.pasw.project.graph.ui.browser.declarations.NominalType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NominalValueFetcher {
	private static final String BASE_LOGMSG_RETRIEVING_NOMINAL_VALUES = "Could not retrieve nominal values settings from device (%s)";
	private static final Logger LOGGER = Logger.getLogger(NominalValueFetcher.class.getName());

	/**
	 * Adds or replaces only the Voltage and Current entries it finds; a device with neither the
	 * fetcher service nor a configuration service leaves the map unchanged.
	 */
	public void evaluateNominalValues(IDevice device, Map<NominalType, Map<Input, Double>> nominalValues) throws NoConfigurationFoundException {
		if (device.hasService(INominalValueFetcherService.class)) {
			// On a reported error the helper returns an empty map, so nothing is added.
			nominalValues.putAll(retrieveAllNominalValuesAtOnce(device));
		} else {
			IConfigurationService service = device.getService(IConfigurationService.class);
			if (service != null) {
				try {
					INominalVoltagesFetcherService nominalVoltagesFetcherService = device.getService(INominalVoltagesFetcherService.class);
					if (nominalVoltagesFetcherService != null) {
						try {
							// Voltages are stored first and the configuration is then asked for
							// currents only, so its voltage settings do not replace these.
							nominalValues.put(NominalType.Voltage, nominalVoltagesFetcherService.getNominalVoltages());
							retrieveNominalValues(service, device, nominalValues, false);
						} finally {
							nominalVoltagesFetcherService.closeService();
						}
					} else {
						// Without the voltage service, both kinds come from the configuration.
						retrieveNominalValues(service, device, nominalValues, true);
					}
				} finally {
					service.closeService(); //service has to be closed!
				}
			}
		}
	}

	/**
	 * Returns without touching the map when the configuration call reports an error or yields
	 * null; otherwise adds voltages when voltageIncluded is set, then currents.
	 */
	private void retrieveNominalValues(IConfigurationService service, IDevice device, Map<NominalType, Map<Input, Double>> nominalValues, boolean voltageIncluded) throws NoConfigurationFoundException {
		final ConfigurationErrorHandler configurationErrorHandler = new ConfigurationErrorHandler();
		// Registered before getConfiguration so messages raised by that call reach the handler,
		// and removed in the finally block whatever the outcome.
		service.addMessageListener(configurationErrorHandler);
		try {
			IConfiguration configuration = service.getConfiguration();
			if (checkForConfigErrors(device, configurationErrorHandler)) {
				return;
			}
			if (configuration == null) {
				String deviceName = device.getLookup().lookup(DeviceInformation.class).getName();
				String msg = String.format(BASE_LOGMSG_RETRIEVING_NOMINAL_VALUES, deviceName);
				LOGGER.log(Level.WARNING, msg);
				return;
			}
			if (voltageIncluded) {
				collectNominalVoltages(configuration, nominalValues);
			}
			collectNominalCurrents(configuration, nominalValues);
		} finally {
			service.removeMessageListener(configurationErrorHandler);
		}
	}

	/**
	 * True when the handler saw a message with an exception; the warning then combines the device
	 * name, the message text and the exception.
	 */
	private boolean checkForConfigErrors(IDevice device, ConfigurationErrorHandler configurationErrorHandler) {
		if (configurationErrorHandler.hasError()) {
			String deviceName = device.getLookup().lookup(DeviceInformation.class).getName();
			String msg = String.format(BASE_LOGMSG_RETRIEVING_NOMINAL_VALUES + ": %s", deviceName, configurationErrorHandler.getErrorMsg());
			LOGGER.log(Level.WARNING, msg, configurationErrorHandler.getException());
			return true;
		}
		return false;
	}

	private void collectNominalVoltages(IConfiguration config, Map<NominalType, Map<Input, Double>> nominalValues) {
		INominalVoltage nomVoltage = config.getConfigurationItem(INominalVoltage.class);
		if (nomVoltage != null) {
			Map<Input, Double> nomVals = evaluateNomValsForAllLines(nomVoltage.getInputs(), nomVoltage::getNominalVoltage);
			nominalValues.put(NominalType.Voltage, nomVals);
		}
	}

	private void collectNominalCurrents(IConfiguration config, Map<NominalType, Map<Input, Double>> nominalValues) {
		INominalCurrent nomCurrent = config.getConfigurationItem(INominalCurrent.class);
		if (nomCurrent != null) {
			Map<Input, Double> nomVals = evaluateNomValsForAllLines(nomCurrent.getInputs(), ((IBaseNominalCurrent) nomCurrent)::getNominalCurrent);
			nominalValues.put(NominalType.Current, nomVals);
		}
	}

	/**
	 * Applies each source input's value to all of its mapped targets. For inputs {Main, Aux} with
	 * Main holding 230.0 and Aux 400.0, L1-L3, L2L1, L3L2, L1L3 and Main get 230.0, while L4 and
	 * Aux get 400.0.
	 */
	private Map<Input, Double> evaluateNomValsForAllLines(Set<Input> inputsAvailForNomValue, Function<Input,Element<ISingleValue>> eleGetter) {
		//map Nominal Values
		Map<Input, Set<Input>> targets = LineForNominalValuesMapping.createMapForLines(inputsAvailForNomValue);
		Map<Input, Double> nomVals = new EnumMap<>(Input.class);
		for (Map.Entry<Input, Set<Input>> entry: targets.entrySet()) {
			Element<ISingleValue> nominalValueEle = eleGetter.apply(entry.getKey());
			// A source whose element, or the element's value, is null adds no entry for any of its
			// targets.
			Optional.ofNullable(nominalValueEle)
					.map(Element::getValue)
					.ifPresent(snglValue -> entry.getValue().forEach((targetInput) -> nomVals.put(targetInput, snglValue.getValue())));
		}
		return nomVals;
	}

	/**
	 * Converts the service's NominalValueType keys to NominalType; a key that is absent leaves
	 * that kind out of the result.
	 */
	private final Map<NominalType, Map<Input, Double>> retrieveAllNominalValuesAtOnce(IDevice device) throws NoConfigurationFoundException {
		final INominalValueFetcherService nominalValueFetcherService = device.getService(INominalValueFetcherService.class);
		try {
			final ConfigurationErrorHandler configurationErrorHandler = new ConfigurationErrorHandler();
			nominalValueFetcherService.addMessageListener(configurationErrorHandler);
			try {
				Map<NominalValueType, Map<Input, Double>> nominalValuesTemp = nominalValueFetcherService.getNominalValues();
				// Checked after getNominalValues so that errors reported during that call are
				// seen; on an error the fetched values are discarded.
				if (checkForConfigErrors(device, configurationErrorHandler)) {
					return Collections.emptyMap();
				}
				Map<NominalType, Map<Input, Double>> nominalValues = new EnumMap<>(NominalType.class);
				if (nominalValuesTemp.containsKey(NominalValueType.VOLTAGE)) {
					nominalValues.put(NominalType.Voltage, nominalValuesTemp.get(NominalValueType.VOLTAGE));
				}
				if(nominalValuesTemp.containsKey(NominalValueType.CURRENT)){
					nominalValues.put(NominalType.Current, nominalValuesTemp.get(NominalValueType.CURRENT));
				}
				return nominalValues;
			} finally {
				nominalValueFetcherService.removeMessageListener(configurationErrorHandler);
			}
		} finally {
			nominalValueFetcherService.closeService(); //service has to be closed!
		}
	}

}
