/*
 * Copies the device's limit-event settings between OPC UA nodes and an event configuration object,
 * in both directions. load builds one read instruction per event identifier listed in Paths,
 * fetches every node in a single batch read, then turns each returned structure into initial
 * values for mode, threshold percent and hysteresis. save walks the configuration's own
 * identifiers, skips those Paths does not map, and writes one structure per event back to its
 * node. Both directions shift the threshold by the same offset, so a loaded value that is saved
 * unchanged reaches the device as it was read.
 */
package de.telranix.pasw.device.umg801.configuration.powerquality.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.EventMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.IEventIdentifier;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.opc.model.datatypes.EventConfig;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class EventConfigurationSerializer implements IOPCConfigurationSerializer {
	/**
	 * load writes initial values into this configuration and save reads its current values; its
	 * change flag is what hasChanged reports.
	 */
	private final IEventConfiguration m_Config;
	// offset between the OPC threshold and the configured percent, except for rapid voltage and frequency changes
	private static final float ABSOLUTE_PERCENT_TRESHOLD = 100f;

	public EventConfigurationSerializer(final IEventConfiguration config) {
		this.m_Config = config;
	}

	@Override
	public void load(final IOpcService opcService, final NodeIdCache nodeIdCache, final ILookupCaller lookupCaller) throws IOException {
		// Instructions are collected first so all event nodes are fetched with one read call
		// instead of one call per event.
		final List<IOpcValueReadingInstruction> instructions = new ArrayList<>();
		for (final IEventIdentifier eventIdentifier : Paths.eventIdentifiers()) {
			instructions.add(readingInstructionForEventType(eventIdentifier, nodeIdCache));
		}
		// The result is keyed by node id, so loadEvent resolves each path to its node id again to
		// find the matching entry.
		final Map<NodeId, IOpcValue> dataMap = opcService.read(instructions);

		for (final IEventIdentifier eventIdentifier : Paths.eventIdentifiers()) {
			loadEvent(eventIdentifier, dataMap, nodeIdCache);
		}
	}

	private IOpcValueReadingInstruction readingInstructionForEventType(final IEventIdentifier eventIdentifier, final NodeIdCache nodeIdCache) {
		final String pathForEventType = Paths.pathForEvent(eventIdentifier);
		final NodeId nodeIdForEventType =  nodeIdCache.getUnsafe(pathForEventType);
		return new OpcValueReadingInstruction(pathForEventType, nodeIdForEventType);
	}

	private void loadEvent(final IEventIdentifier eventIdentifier, final Map<NodeId, IOpcValue> dataMap, final NodeIdCache nodeIdCache) {
		final String pathForEventType = Paths.pathForEvent(eventIdentifier);
		final NodeId nodeIdForEventType =  nodeIdCache.getUnsafe(pathForEventType);
		// The value is cast directly, so the node at each event path must hold an EventConfig
		// structure.
		final EventConfig eventConfig = (EventConfig) dataMap.get(nodeIdForEventType).getValue();
		// Load yields only two modes: enabled becomes Manual and disabled becomes Off.
		this.m_Config.getEventMode(eventIdentifier).setInitialValue(eventConfig.getEnabled() ? EventMode.Manual : EventMode.Off);
		// Example: a SupplyVoltageSwell threshold of 110 on the device loads as 10, while a
		// RapidVoltageChange threshold of 5 loads as 5 because its offset is 0.
		final float diff = Arrays.asList(EventType.RapidVoltageChange, EventType.FrequencyDT).contains(eventIdentifier.eventType()) ? 0f : ABSOLUTE_PERCENT_TRESHOLD;
		this.m_Config.getEventPercent(eventIdentifier).setInitialValue(eventConfig.getThreshold().doubleValue() - diff);
		// Hysteresis is taken over without any offset.
		this.m_Config.getEventHystPercent(eventIdentifier).setInitialValue(eventConfig.getHysteresis().doubleValue());
	}

	@Override
	public void save(final IOpcService opcService, final NodeIdCache nodeIdCache, final ILookupCaller lookupCaller) throws IOException {
		// The loop runs over the configuration's identifiers, not over Paths, so saveEvent must
		// filter out the ones without a node.
		for (final IEventIdentifier eventIdentifier : this.m_Config.getEventIdentifiers()) {
			saveEvent(eventIdentifier, opcService, nodeIdCache);
		}
	}

	private void saveEvent(final IEventIdentifier eventIdentifier, final IOpcService opcService, final NodeIdCache nodeIdCache)
	throws IOException {
		// Identifiers without a node path are skipped, so only the eight mapped events are ever
		// written.
		if(!Paths.eventIdentifiers().contains(eventIdentifier)) {
			return;
		}

		final String pathForEventType = Paths.pathForEvent(eventIdentifier);
		final NodeId nodeIdForEventType =  nodeIdCache.getUnsafe(pathForEventType);

		final EventMode eventMode = this.m_Config.getEventMode(eventIdentifier).getValue();
		// Must match the offset chosen in loadEvent: a configured 10 percent for VoltageUnder is
		// written as 110 and loads back as 10.
		final float diff = Arrays.asList(EventType.RapidVoltageChange, EventType.FrequencyDT).contains(eventIdentifier.eventType()) ? 0f : ABSOLUTE_PERCENT_TRESHOLD;
		final float percent = m_Config.getEventPercent(eventIdentifier).getValue().floatValue() + diff;
		final float hystPercent = m_Config.getEventHystPercent(eventIdentifier).getValue().floatValue();

		// Only Manual sets enabled; any other mode is written as disabled.
		opcService.writeValue(nodeIdForEventType, EventConfig.builder()
				.setEnabled(EventMode.Manual.equals(eventMode))
				.setThreshold(percent)
				.setHysteresis(hystPercent)
				.build());
	}

	@Override
	public boolean hasChanged() {
		return this.m_Config.hasChanged();
	}

	@Override
	public Collection<String> opcPaths() {
		// The eight event node paths, the same set that load reads.
		return Paths.eventPaths();
	}
}
