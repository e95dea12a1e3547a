/*
 * Copies transient-detection settings between the device's OPC UA nodes and a transient
 * configuration, in both directions. load reads all four transient nodes in one batch, then sets
 * initial values only for identifiers known to both Paths and the configuration. save writes each
 * configured identifier that Paths maps. Each node carries a mode and a threshold. The two private
 * map overloads translate between the device's mode enum and the configuration's, and absolute
 * transients have their threshold shifted by a fixed offset on the way in and shifted back on the
 * way out.
 */
package de.telranix.pasw.device.umg801.configuration.powerquality.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.config.ext.api.configuration.ITransientConfigurationV2;
import de.telranix.pasw.device.core.config.ext.api.configuration.transientconfig.ITransientIdentifier;
import de.telranix.pasw.device.core.config.ext.api.configuration.transientconfig.TransientMode;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TransientConfig;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class TransientConfigurationSerializer implements IOPCConfigurationSerializer {

	private final ITransientConfigurationV2 m_Config;
	/**
	 * Used only to report a mode value the two mode switches do not cover.
	 */
	private static final Logger LOGGER = Logger.getLogger(TransientConfigurationSerializer.class.getName());

	// offset between the OPC threshold and the configured percent for absolute transients
	private static final double ABSOLUTE_PERCENT_TRESHOLD = 100d;

	public TransientConfigurationSerializer(final ITransientConfigurationV2 config) {
		this.m_Config = config;
	}

	@Override
	public void load(final IOpcService opcService, final NodeIdCache nodeIdCache, final ILookupCaller lookupCaller) throws IOException {
		// Every transient node goes into the one read call, including ones the configuration
		// lacks; their results are left unused below.
		final List<IOpcValueReadingInstruction> instructions = new ArrayList<>();
		for (final ITransientIdentifier transientIdentifier : Paths.transientIdentifiers()) {
			instructions.add(readingInstructionForTransientType(transientIdentifier, nodeIdCache));
		}
		final Map<NodeId, IOpcValue> dataMap = opcService.read(instructions);

		// The intersection of mapped and configured identifiers, so loadTransient never sets a
		// value on an identifier the configuration does not hold.
		final Set<ITransientIdentifier> supportedAndExistingTransients = Paths.transientIdentifiers().stream().filter(transientIdentifier -> m_Config.getTransientIdentifiers().contains(transientIdentifier)).collect(Collectors.toSet());

		for (final ITransientIdentifier transientIdentifier : supportedAndExistingTransients) {
			loadTransient(transientIdentifier, dataMap, nodeIdCache);
		}
	}

	private IOpcValueReadingInstruction readingInstructionForTransientType(final ITransientIdentifier transientIdentifier, final NodeIdCache nodeIdCache) {
		final String pathForTransientType = Paths.pathForTransient(transientIdentifier);
		final NodeId nodeIdForTransientType = nodeIdCache.getUnsafe(pathForTransientType);
		return new OpcValueReadingInstruction(pathForTransientType, nodeIdForTransientType);
	}

	private void loadTransient(final ITransientIdentifier transientIdentifier, final Map<NodeId, IOpcValue> dataMap, final NodeIdCache nodeIdCache) {
		final String pathForTransientType = Paths.pathForTransient(transientIdentifier);
		final NodeId nodeIdForTransientType =  nodeIdCache.getUnsafe(pathForTransientType);
		// The cast requires each transient node to hold a TransientConfig structure.
		final TransientConfig transientConfig = (TransientConfig) dataMap.get(nodeIdForTransientType).getValue();
		final TransientMode mode = map(transientConfig.getMode());
		m_Config.getTransientMode(transientIdentifier).setInitialValue(mode);

		// Example: an absolute voltage threshold of 120 on the device loads as 20, while a Slope
		// threshold of 5 loads as 5.
		if(transientIdentifier.transientType() == TransientType.Absolute) {
			m_Config.getTransientPercent(transientIdentifier).setInitialValue(transientConfig.getThreshold().doubleValue() - ABSOLUTE_PERCENT_TRESHOLD);
		} else {
			m_Config.getTransientPercent(transientIdentifier).setInitialValue(transientConfig.getThreshold().doubleValue());
		}
	}

	@Override
	public void save(final IOpcService opcService, final NodeIdCache nodeIdCache, final ILookupCaller lookupCaller) throws IOException {
		// Configured identifiers drive this loop, and saveTransient drops any that have no node
		// path.
		for (final ITransientIdentifier transientIdentifier : m_Config.getTransientIdentifiers()) {
			saveTransient(transientIdentifier, opcService, nodeIdCache);
		}
	}

	private void saveTransient(final ITransientIdentifier transientIdentifier, final IOpcService opcService, final NodeIdCache nodeIdCache)
	throws IOException {
		if (!Paths.transientIdentifiers().contains(transientIdentifier)) {
			return;
		}

		// The guard above ensures pathForTransient finds a mapped path here.
		final NodeId nodeIdForTransientType =  nodeIdCache.getUnsafe(Paths.pathForTransient(transientIdentifier));
		final TransientMode transientMode = m_Config.getTransientMode(transientIdentifier).getValue();
		final float percent;

		// Mirror of loadTransient: a configured 20 percent for an absolute transient is written as
		// 120. The sum is computed in float after the stored value is narrowed.
		if(transientIdentifier.transientType() == TransientType.Absolute) {
			percent = m_Config.getTransientPercent(transientIdentifier).getValue().floatValue() + (float) ABSOLUTE_PERCENT_TRESHOLD;
		} else {
			percent = m_Config.getTransientPercent(transientIdentifier).getValue().floatValue();
		}

		// The structure carries only the mode and the threshold, with no hysteresis.
		opcService.writeValue(nodeIdForTransientType, TransientConfig.builder()
				.setMode(map(transientMode))
				.setThreshold(percent)
				.build());
	}

	/**
	 * Converts the device mode to the configuration mode; Disabled on the device becomes Off.
	 */
	private TransientMode map(final de.telranix.pasw.device.umg801.opc.model.datatypes.TransientMode transientMode) {
		switch (transientMode) {
			case Manual:
				return TransientMode.Manual;
			case  Automatic:
				return TransientMode.Automatic;
			case  Disabled:
				return  TransientMode.Off;
			// Any other device value is logged and treated as Off, so load still sets a mode.
			default:
				LOGGER.warning("unknown transient mode: " + transientMode.name());
				return  TransientMode.Off;
		}
	}

	/**
	 * Inverse of the overload above, so a load followed by a save keeps the mode: Off becomes
	 * Disabled.
	 */
	private de.telranix.pasw.device.umg801.opc.model.datatypes.TransientMode map(final TransientMode transientMode) {
		switch (transientMode) {
			case Off:
				return de.telranix.pasw.device.umg801.opc.model.datatypes.TransientMode.Disabled;
			case  Automatic:
				return de.telranix.pasw.device.umg801.opc.model.datatypes.TransientMode.Automatic;
			case  Manual:
				return  de.telranix.pasw.device.umg801.opc.model.datatypes.TransientMode.Manual;
			// Any other configuration mode is logged and written as Disabled.
			default:
				LOGGER.warning("unknown transient mode: " + transientMode.name());
				return  de.telranix.pasw.device.umg801.opc.model.datatypes.TransientMode.Disabled;
		}
	}

	@Override
	public boolean hasChanged() {
		return this.m_Config.hasChanged();
	}

	@Override
	public Collection<String> opcPaths() {
		// All four transient node paths, including any the configuration does not hold.
		return Paths.transientPaths();
	}
}
