/*
 * Builds the map from each available value to the set of types it exists for. The map starts from
 * the voltage-group values of the device's ValuesAndPathsProviderService. It adds digital input
 * and output values when the root device type is UMG801. It adds comparator output statuses when
 * the parent's firmware and the comparator config allow them. Any exception is logged and rethrown
 * as ServiceNotAvailable.
 */
package de.telranix.pasw.device.umg801basemodule.services;

import com.google.common.base.Enums;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.ServiceNotAvailable;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.ValuesHelper;
import de.telranix.pasw.device.umg801.configuration.comparators.DynamicGroupComparatorConfig;
import de.telranix.pasw.device.umg801.connection.opc.ConfigurationService;
import de.telranix.pasw.device.umg801.services.BaseValuesService;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;
import de.telranix.pasw.device.umg801.services.IValuesAndPathsProviderService;
import de.telranix.pasw.device.umg801.services.ParentNotPresentException;
import de.telranix.pasw.device.umg801basemodule.connection.parent.ValuesAndPathsProviderService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides the list of available values from measuring devices.
 */
public class ValuesService extends BaseValuesService {

	/**
	 * The four digital outputs reported under BinOutput_State.
	 */
	private static final List<Types> DIGITAL_OUTPUTS = ImmutableList.of(Types.DigitalOut1, Types.DigitalOut2, Types.DigitalOut3, Types.DigitalOut4);
	private static final Logger LOGGER = Logger.getLogger(ValuesService.class.getName());
	/**
	 * Set once at construction; decides whether digital input and output values are added.
	 */
	private final ValuesHelper.UMG80X m_rootDevice;

	/**
	 * Constructor.
	 *
	 * @param device UMGDevice
	 */
	public ValuesService(IDevice device) {
		super(device);
		m_rootDevice = ValuesHelper.getRootType(device);
	}

	/**
	 * {@inheritDoc}
	 */
	protected Map<Values, Set<Types>> valuesAndTypes() {
		try {
			final ValuesAndPathsProviderService valuesAndPathsProvider = (ValuesAndPathsProviderService) getDevice().getService(IValuesAndPathsProviderService.class);
			final Map<Values, Set<Types>> valuesAndTypes;
			try {
				// Copied into a HashMap so the putAll calls below can change it. The provider is
				// closed before any OPC reads start.
				valuesAndTypes = new HashMap<>(valuesAndPathsProvider.valuesAndTypesForVoltageGroup());
			} finally {
				valuesAndPathsProvider.closeService();
			}

			if (m_rootDevice == ValuesHelper.UMG80X.UMG801) {
				// putAll replaces whole sets, so a key already given by the voltage group takes
				// the digital set instead of a merge.
				valuesAndTypes.putAll(digitalInputOutputValues());
			}
			if (comparatorsAvailable()) {
				valuesAndTypes.putAll(fetchValuesAndPathsFromComparators());
			}
			return valuesAndTypes;
		} catch (Exception ex) {
			LOGGER.log(Level.WARNING, "Could not connect to Device", ex);
			throw new ServiceNotAvailable(ex.getMessage());
		}

	}

	private Map<Values, Set<Types>> digitalInputOutputValues() {

		// Defaults: state and counter for every digital input, state for the four outputs. These
		// are returned alone when there is no parent.
		Map<Values, Set<Types>> valuesAndTypes = new HashMap<Values, Set<Types>>() {
			{
				put(de.telranix.pasw.value.core.legacy.api.Values.BinInp_State, new HashSet<>(DigitalInputPaths.getDigitalInputs()));
				put(de.telranix.pasw.value.core.legacy.api.Values.BinInp_Counter, new HashSet<>(DigitalInputPaths.getDigitalInputs()));
				put(de.telranix.pasw.value.core.legacy.api.Values.BinOutput_State, new HashSet<>(DIGITAL_OUTPUTS));
			}
		};
		IDevice rootDevice;
		try {
			// The digital inputs are read through the parent's OPC service.
			rootDevice = HierarchicalServiceHelper.getParentDeviceOf(getDevice());
		} catch (ParentNotPresentException e) {
			LOGGER.log(Level.WARNING, "Could not get parent", e);
			return valuesAndTypes;
		}
		IOpcService opcService = rootDevice.getService(IOpcService.class);

		try {
			NodeIdCache cache = NodeIdCache.Builder.create(opcService).addPaths(DigitalInputPaths.paths()).buildAndLoad();

			for (Types input : DigitalInputPaths.getDigitalInputs()) {
				if(cache.get(DigitalInputPaths.pulseCount(input)).isPresent()){
					// Sets::union adds this input to the existing counter types; an input that is
					// already present changes nothing.
					valuesAndTypes.merge(Values.BinInp_Counter, Collections.singleton(input), Sets::union);
				}
				// check for extensions
				if(!cache.get(DigitalInputPaths.energy(input)).isPresent()){
					continue;
				}
				NodeId s0ParameterId = cache.getUnsafe(DigitalInputPaths.s0Parameter(input));
				Map<NodeId, IOpcValue> readValues = opcService.read(Collections.singletonList(new OpcValueReadingInstruction(DigitalInputPaths.s0Parameter(input), s0ParameterId)));
				String s0Parameter = (String) readValues.get(s0ParameterId).getValue();
				Enums.getIfPresent(InputValueType.class, s0Parameter).toJavaUtil().map(InputValueType::getValue)
								.ifPresent(v -> valuesAndTypes.merge(v, Collections.singleton(input), Sets::union));
			}
		} catch (IOException e) {
			// After an IOException, the entries gathered so far are still returned.
			LOGGER.log(Level.WARNING, "Could not read digital input opc paths from parent", e);
		} finally {
			opcService.closeService();
		}

		return valuesAndTypes;
	}

	/**
	 * Reads the comparator group types and the comparison types from the parent's OPC service and
	 * reports them all under OutputStatus. The group numbers found are passed on to the comparison
	 * lookup. A null service or an IOException gives an empty map.
	 */
	Map<Values, Set<Types>> fetchValuesAndPathsFromComparators() {
		IOpcService opcService = getDevice().dependsOn().getService(IOpcService.class);

		if (opcService == null) {
			return Collections.emptyMap();
		}
		try {
			Set<Types> res = new HashSet<>();
			Map<Integer, Types> typesPerGroup = ComparatorGroupPaths.fetchAvailableGroupTypes(opcService);
			res.addAll(typesPerGroup.values());
			res.addAll(ComparisonPaths.fetchAvailableComparisonTypes(opcService, typesPerGroup.keySet(), getDevice()));
			return Map.of(Values.OutputStatus, res);

		} catch (IOException e) {
			LOGGER.log(Level.WARNING, "Could not read comparator groups from parent", e);
			return Collections.emptyMap();
		} finally {
			opcService.closeService();
		}
	}

	private boolean comparatorsAvailable() {
		Semver fwVersion = ConfigurationService.getFirmwareVersion(getDevice().dependsOn());
		// Both conditions must hold: the parent's firmware must reach the minimum version for
		// dynamic group comparators, and the comparator config must be enabled.
		return fwVersion.isGreaterThanOrEqualTo(DynamicGroupComparatorConfig.getMinFwForConfig()) && DynamicGroupComparatorConfig.isEnabled();
	}

}
