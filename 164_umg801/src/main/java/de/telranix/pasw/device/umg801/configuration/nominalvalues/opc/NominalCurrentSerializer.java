/*
 * Reads and writes the nominal current of each input in one configuration item over OPC UA. Each
 * input's node path is the base path given at construction plus that input's relative path from
 * Paths, and the NodeIdCache resolves it to a NodeId. Inputs whose path is not in the cache are
 * skipped on both load and save. load collects instructions for all resolvable inputs into a
 * single read, then stores each result as the input's initial value. save writes only the inputs
 * whose nominal current reports a change.
 */
package de.telranix.pasw.device.umg801.configuration.nominalvalues.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.config.ext.api.configuration.IBaseNominalCurrent;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Nonnull;

public class NominalCurrentSerializer implements IOPCConfigurationSerializer {
	private static final Logger LOGGER = Logger.getLogger(NominalCurrentSerializer.class.getName());
	@Nonnull
	private final IBaseNominalCurrent m_Configuration;
	/**
	 * Prefix for every relative current path; the provider passes either the device-level path or
	 * a module namespace.
	 */
	@Nonnull
	private final String m_BasePath;

	public NominalCurrentSerializer(@Nonnull final IBaseNominalCurrent config, @Nonnull final String basePath) {
		m_Configuration = config;
		m_BasePath = basePath;
	}

	@Override
	public void load(@Nonnull final IOpcService opcService, @Nonnull final NodeIdCache nodeIdCache,
			@Nonnull final ILookupCaller lookupCaller) throws IOException {
		// Collecting all instructions first lets one opcService.read cover every input instead of
		// one round trip per input.
		final List<IOpcValueReadingInstruction> instructions = new ArrayList<>();
		for (Input input : m_Configuration.getInputs()) {
			final Optional<IOpcValueReadingInstruction> readingInstruction = readingInstructionForInput(input,
					nodeIdCache);
			readingInstruction.ifPresent(instructions::add);
		}
		final Map<NodeId, IOpcValue> dataMap = opcService.read(instructions);
		// The second pass relies on getInputs and the cache giving the same inputs and NodeIds as
		// the first pass, because loadNominalValue looks results up in dataMap by NodeId.
		for (Input input : m_Configuration.getInputs()) {
			loadNominalValue(input, dataMap, nodeIdCache);
		}
	}

	@Override
	public void save(@Nonnull final IOpcService opcService, @Nonnull final NodeIdCache nodeIdCache,
			@Nonnull final ILookupCaller lookupCaller) throws IOException {
		for (Input input : m_Configuration.getInputs()) {
			if (m_Configuration.getNominalCurrent(input).hasChanged()) {
				saveNominalValue(opcService, nodeIdCache, input);
			}
		}
	}

	private void saveNominalValue(@Nonnull final IOpcService opcService, @Nonnull final NodeIdCache nodeIdCache,
			@Nonnull final Input input) throws IOException {
		final String path = Paths.pathForInput(input, m_BasePath);
		final Optional<NodeId> nodeId = nodeIdCache.get(path);
		// The stored number is narrowed to float, the type load expects to find on the node.
		final Float nominalValue = m_Configuration.getNominalCurrent(input).getValue().getValue()
				.floatValue();
		if (nodeId.isPresent()) {
			try {
				opcService.writeValue(nodeId.get(), nominalValue);
			} catch (IOException e) {
				LOGGER.log(Level.WARNING, e, () -> "Could not write nominal value at " + path
						+ ". This is only okay if the group mode was changed alongside with the nominal configuration of this input.");
			}
		}
	}

	@Nonnull
	private Optional<IOpcValueReadingInstruction> readingInstructionForInput(@Nonnull final Input input,
			@Nonnull final NodeIdCache nodeIdCache) {
		final String path = Paths.pathForInput(input, m_BasePath);
		final Optional<NodeId> nodeId = nodeIdCache.get(path);
		return nodeId.map(id -> new OpcValueReadingInstruction(path, id));
	}

	private void loadNominalValue(@Nonnull final Input input, Map<NodeId, IOpcValue> dataMap,
			@Nonnull final NodeIdCache nodeIdCache) {
		final String path = Paths.pathForInput(input, m_BasePath);
		final Optional<NodeId> nodeId = nodeIdCache.get(path);
		nodeId.ifPresent(id -> {
			// The read result must contain this node and hold a Float. The value is widened to
			// double and rounded to six decimals to drop float noise. For example, 1.1f widens to
			// 1.100000023841858, times 1E06 gives 1100000.0238, which rounds to 1100000 and
			// divides back to 1.1.
			final Float nominalValue = (Float) dataMap.get(nodeId.get()).getValue();
			m_Configuration.getNominalCurrent(input).setInitialValue(SingleValueFactory.createCurrentSV(
					Double.valueOf((Math.round(nominalValue.floatValue() * 1E06) / 1E06)), input));
		});
	}

	@Override
	public boolean hasChanged() {
		return m_Configuration.hasChanged();
	}

	@Nonnull
	@Override
	public Collection<String> opcPaths() {
		// Returns the paths of every input known to Paths under this base path, whether or not the
		// configuration has that input.
		return Paths.allPaths(m_BasePath).values();
	}
}
