/*
 * Moves the voltage connection mode between the measurement circuit configuration and the device
 * over OPC. Loading reads the three-wire variable and stores the matching mode as the initial
 * value. Saving calls the device's set-mode method with a network type, the three-wire flag and a
 * channel argument. Both directions first resolve browse paths to node ids through the node id
 * cache, and opcPaths lists every path involved.
 */
package de.telranix.pasw.device.umg801.configuration.voltagemode.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig.VoltageConnectionMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.IVoltageConnectionConfiguration;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Channel;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VoltageNetwork;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class VoltageModeSerializer implements IOPCConfigurationSerializer
{

	/**
	 * The connection mode that is read and written lives in this item; the second item only feeds
	 * the change check.
	 */
	private final IMeasCircuitConfig m_measCircuitConfig;
	private final IVoltageConnectionConfiguration m_VoltageConnectionConfig;

	VoltageModeSerializer(
			final IMeasCircuitConfig measCircuitConfig,
			final IVoltageConnectionConfiguration voltageConnectionConfiguration)
	{
		this.m_measCircuitConfig = measCircuitConfig;
		this.m_VoltageConnectionConfig = voltageConnectionConfiguration;
	}

	@Override
	public void load(final IOpcService opcService,
			final NodeIdCache nodeIdCache,
			final ILookupCaller lookupCaller) throws IOException
	{
		// Both variables are read in one request, and the result map is keyed by node id, so the
		// same ids are needed later to look values up.
		final NodeId idUGNetwork = nodeIdCache.getUnsafe(Paths.PATH_UG_NETWORK);
		final NodeId idThreeWire = nodeIdCache.getUnsafe(Paths.PATH_THREE_WIRE);

		final List<IOpcValueReadingInstruction> instructions =
				Arrays.asList(
						new OpcValueReadingInstruction(Paths.PATH_UG_NETWORK, idUGNetwork),
						new OpcValueReadingInstruction(Paths.PATH_THREE_WIRE, idThreeWire));

		final Map<NodeId, IOpcValue> opcValues = opcService.read(instructions);
		this.loadNewConfig(opcValues, idThreeWire);
	}

	private void loadNewConfig(
			final Map<NodeId, IOpcValue> opcValues,
			final NodeId idThreeWire)
	{
		// The value is unboxed as a boolean, so a missing map entry or a non-boolean value throws
		// here instead of picking a mode.
		final boolean isThreeWire = (boolean) opcValues.get(idThreeWire).getValue();

		// Stores the device's state as the initial value: true becomes ThreeWire, and false
		// becomes FourWire.
		this.m_measCircuitConfig.getVoltageConnectionMode().setInitialValue(
				isThreeWire ? VoltageConnectionMode.ThreeWire :
						VoltageConnectionMode.FourWire);
	}

	@Override
	public void save(final IOpcService opcService,
			final NodeIdCache nodeIdCache,
			final ILookupCaller lookupCaller) throws IOException
	{
		// The method is invoked on the measurement node, with the set-mode method node resolved
		// beside it.
		final NodeId nodeIdUGNetwork = nodeIdCache.getUnsafe(Paths.PATH_UG_NODE);
		final NodeId UGSetModeMethodNode = nodeIdCache.getUnsafe(Paths.PATH_UG_SETMODE);

		this.saveNewConfig(opcService, nodeIdUGNetwork, UGSetModeMethodNode);
	}

	private void saveNewConfig(final IOpcService opcService,
			final NodeId nodeIdUGNetwork,
			final NodeId UGSetModeMethodNode) throws IOException
	{
		// Comparing from the constant side means a null mode counts as not three-wire, so FourWire
		// is sent.
		final boolean isThreeWire =
				VoltageConnectionMode.ThreeWire
						.equals(this.m_measCircuitConfig.getVoltageConnectionMode().getValue());

		// The network argument is always TN-C here, whatever was loaded.
		final Variant network = new Variant(VoltageNetwork.TN_C.getValue());

		this.call(isThreeWire, network, opcService, nodeIdUGNetwork, UGSetModeMethodNode);
	}

	private void call(
			final boolean isThreeWire,
			final Variant network,
			final IOpcService opcService,
			final NodeId nodeIdUGNetwork,
			final NodeId UGSetModeMethodNode) throws IOException
	{
		final Variant threeWire = new Variant(isThreeWire);
		final Variant aron = new Variant(Channel.None.getValue());
		// Arguments are positional: network first, then the three-wire flag, then the channel
		// value None.
		final Variant[] methodArgs = { network, threeWire, aron };

		opcService.callMethod(nodeIdUGNetwork, UGSetModeMethodNode, methodArgs);
	}

	@Override
	public boolean hasChanged()
	{
		// A change in either item reports a change, though only the measurement circuit item
		// supplies the values written.
		return this.m_measCircuitConfig.hasChanged() ||
				this.m_VoltageConnectionConfig.hasChanged();
	}

	@Override
	public Collection<String> opcPaths()
	{
		// Lists all four paths, including the network path that load reads and the node path that
		// save uses as the method's object.
		return Arrays.asList(
				Paths.PATH_UG_NETWORK,
				Paths.PATH_UG_NODE,
				Paths.PATH_UG_SETMODE,
				Paths.PATH_THREE_WIRE);
	}
}
