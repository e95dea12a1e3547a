/*
 * Builds the map from each measurement value to the channel types that support it. It starts from
 * the voltage-group entries of the values-and-paths provider service and merges in digital input
 * and output entries. Counter support is found by loading the parent device's OPC paths and
 * checking which pulse count paths resolve. Every service fetched here is closed before the method
 * that fetched it returns.
 */
package de.telranix.pasw.device.umg801basemodule.services;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.services.BaseValueService;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;
import de.telranix.pasw.device.umg801.services.IValuesAndPathsProviderService;
import de.telranix.pasw.device.umg801.services.ParentNotPresentException;
import de.telranix.pasw.device.umg801basemodule.parentconnection.ValuesAndPathsProviderService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ValueService extends BaseValueService {
	
	/**
	 * List order pairs each input with its pulse count path in the counter loop.
	 */
	private static final List<Types> DIGITAL_INPUTS = ImmutableList.of(Types.DigitalIn1, Types.DigitalIn2, Types.DigitalIn3, Types.DigitalIn4);
	
	private static final List<Types> DIGITAL_OUTPUTS = ImmutableList.of(Types.DigitalOut1, Types.DigitalOut2, Types.DigitalOut3, Types.DigitalOut4);
	
	private final IDevice m_Device;

	public ValueService(final IDevice device) {
		super(device);
		this.m_Device = device;
	}

	@Override
	protected Map<Values, Set<Types>> valuesAndTypes() {
		final ValuesAndPathsProviderService valuesAndPathsProvider = (ValuesAndPathsProviderService) getDevice().getService(IValuesAndPathsProviderService.class);
		try {
			// The provider's map is copied into a new map so the digital entries can be added to
			// it.
			final Map<Values, Set<Types>> valuesAndTypes = new HashMap<>(valuesAndPathsProvider.valuesAndTypesForVoltageGroup());
			// On a shared key, the digital entry replaces the provider's entry.
			valuesAndTypes.putAll(digitalInputOutputValues());
			
			return valuesAndTypes;
		} finally {
			// Runs even when building the map throws, so the provider service is always closed.
			valuesAndPathsProvider.closeService();
		}
	}

	/**
	 * If either failure below is caught, the map comes back empty and no digital entries are
	 * merged.
	 */
	private Map<Values, Set<Types>> digitalInputOutputValues() {
		final Map<Values, Set<Types>> valuesAndTypes = new HashMap<>();
		
		try {
			final IDevice parentDeviceOf = HierarchicalServiceHelper.getParentDeviceOf(m_Device);
			final IOpcService opcService = parentDeviceOf.getService(IOpcService.class);
			try {
				// The cache is filled in one load here, so the later lookups do not reach the OPC
				// service.
				final NodeIdCache cache = NodeIdCache.Builder.create(opcService).addPaths(DigitalInputPaths.paths()).buildAndLoad();
				final Set<Types> counterTypes = new HashSet<>();
				// An input offers a counter only if its pulse count path resolved.
				for(int i = 0; i < DIGITAL_INPUTS.size(); i++) {
					if(cache.get(DigitalInputPaths.pulseCount(DIGITAL_INPUTS.get(i))).isPresent()) {
						counterTypes.add(DIGITAL_INPUTS.get(i));
					}
				}
				valuesAndTypes.put(Values.BinInp_Counter, counterTypes);
				// State is offered for all four inputs whether or not their pulse count path
				// exists. For example, if only DigitalIn1 and DigitalIn3 resolve, the counter set
				// holds two types and this set holds four.
				valuesAndTypes.put(Values.BinInp_State, ImmutableSet.copyOf(DIGITAL_INPUTS));
				valuesAndTypes.put(Values.BinOutput_State, ImmutableSet.copyOf(DIGITAL_OUTPUTS));
			} catch(final IOException e) {
				Logger.getLogger(ValueService.class.getName()).log(Level.WARNING, "could not read digital input opc paths from parent", e);
			} finally {
				// Closed on both success and an IOException.
				opcService.closeService();
			}
		} catch(final ParentNotPresentException e) {
			Logger.getLogger(ValueService.class.getName()).log(Level.WARNING, "could not get parent parent", e);
		}
		
		return valuesAndTypes;
	}
}
