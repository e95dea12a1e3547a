/*
 * Copies the voltage detection tolerance of each module's health-check configuration between the
 * configuration model and an OPC server. Each entry pairs a configuration item with the paths of
 * its module. load resolves the node ID for the path through the node ID cache, reads the
 * structured value and stores both deviations as initial values. save writes the current values
 * back as one structure, and only for items that report a change. hasChanged and opcPaths let
 * callers decide whether to save and which paths to resolve.
 */
package de.telranix.pasw.device.umg801.configuration.healthcheck.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.healthcheck.IHealthCheckConfig;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VoltageDetectionTolerance;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class HealthCheckConfigurationSerializer implements IOPCConfigurationSerializer {

	/**
	 * The provider in this package passes either an empty map or a map with a single entry keyed
	 * by the module's health-check item.
	 */
	private final Map<IHealthCheckConfig, Paths> m_HealthCheckConfigAndPathsMap;

	public HealthCheckConfigurationSerializer(Map<IHealthCheckConfig, Paths> healthCheckConfigAndPathsMap) {
		m_HealthCheckConfigAndPathsMap = healthCheckConfigAndPathsMap;
	}

	@Override
	public void load(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {
		// With an empty map nothing is read; each entry costs one OPC read.
		for (Map.Entry<IHealthCheckConfig, Paths> healthCheckConfig : m_HealthCheckConfigAndPathsMap.entrySet()) {
			loadVoltageDetectionTolerance(opcService, nodeIdCache, healthCheckConfig.getValue(), healthCheckConfig.getKey());

		}
	}

	private void loadVoltageDetectionTolerance(IOpcService opcService, NodeIdCache nodeIdCache, Paths opcPaths, IHealthCheckConfig healthCheckConfig) throws IOException {
		NodeId voltageDetectionToleranceNodeId = nodeIdCache.getUnsafe(opcPaths.voltageDetectionTolerancePath());
		VoltageDetectionTolerance fetchedVoltageDetectionTolerance = fetchVoltageDetectionTolerance(opcPaths, voltageDetectionToleranceNodeId, opcService);

		// The unsigned OPC numbers are narrowed to int with intValue and set as initial values
		// rather than current values.
		healthCheckConfig.getVoltageRelativeDeviation().setInitialValue(fetchedVoltageDetectionTolerance.getVoltageRelativeDeviation().intValue());
		healthCheckConfig.getPhaseAbsoluteDeviation().setInitialValue(fetchedVoltageDetectionTolerance.getPhaseAbsoluteDeviation().intValue());
	}

	@Override
	public void save(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {
		for (Map.Entry<IHealthCheckConfig, Paths> healthCheckConfig : m_HealthCheckConfigAndPathsMap.entrySet()) {
			// Unchanged configurations cause no write, so a save with nothing changed makes no OPC
			// call.
			if (healthCheckConfig.getKey().hasChanged()) {
				saveVoltageDetectionTolerance(opcService, nodeIdCache, healthCheckConfig.getValue(), healthCheckConfig.getKey());
			}
		}
	}

	private void saveVoltageDetectionTolerance(IOpcService opcService, NodeIdCache nodeIdCache, Paths opcPaths, IHealthCheckConfig healthCheckConfig) throws IOException {
		NodeId voltageDetectionToleranceNodeId = nodeIdCache.getUnsafe(opcPaths.voltageDetectionTolerancePath());

		// Both deviations travel in one structure, so the one that did not change is written again
		// with its current value.
		final VoltageDetectionTolerance valueToWrite = VoltageDetectionTolerance.builder()
				.setVoltageRelativeDeviation(UnsignedShort.valueOf(healthCheckConfig.getVoltageRelativeDeviation().getValue()))
				.setPhaseAbsoluteDeviation(UnsignedShort.valueOf(healthCheckConfig.getPhaseAbsoluteDeviation().getValue()))
				.build();

		opcService.writeValue(voltageDetectionToleranceNodeId, valueToWrite);
	}

	/**
	 * Sends one reading instruction built from the path and node ID, then takes the result for
	 * that same node ID. The value is cast to VoltageDetectionTolerance, so any other type throws
	 * ClassCastException.
	 */
	private VoltageDetectionTolerance fetchVoltageDetectionTolerance(Paths paths, NodeId voltageDetectionToleranceNodeId, IOpcService opcService) throws IOException {
		final OpcValueReadingInstruction readingInstruction = new OpcValueReadingInstruction(paths.voltageDetectionTolerancePath(), voltageDetectionToleranceNodeId);
		Map<NodeId, IOpcValue> opcValueMap = opcService.read(Collections.singletonList(readingInstruction));
		return (VoltageDetectionTolerance) opcValueMap.get(voltageDetectionToleranceNodeId).getValue();
	}

	@Override
	public boolean hasChanged() {
		// Returns true as soon as any item reports a change; an empty map gives false.
		return m_HealthCheckConfigAndPathsMap.keySet().stream().anyMatch(IConfigurationItem::hasChanged);
	}

	@Override
	public Set<String> opcPaths() {
		// Merges the paths of all modules; toSet collapses paths that appear more than once.
		return m_HealthCheckConfigAndPathsMap.values().stream().flatMap(opcPaths -> opcPaths.allPaths().stream()).collect(Collectors.toSet());
	}

}
