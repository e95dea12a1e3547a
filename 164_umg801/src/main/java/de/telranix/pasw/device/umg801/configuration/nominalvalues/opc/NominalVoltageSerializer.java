/*
 * Reads and writes the main input's nominal voltage through the single Float node at
 * Paths.NOMINAL_VOLTAGE. load widens the float to double and stores it through SingleValueFactory
 * as the initial value. save narrows the current value back to float and writes it, regardless of
 * hasChanged.
 */
package de.telranix.pasw.device.umg801.configuration.nominalvalues.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.annotation.Nonnull;

public class NominalVoltageSerializer implements IOPCConfigurationSerializer {
	@Nonnull
	private final INominalVoltage m_Configuration;

	public NominalVoltageSerializer(@Nonnull final INominalVoltage config) {
		m_Configuration = config;
	}

	@Override
	public void load(@Nonnull final IOpcService opcService, @Nonnull final NodeIdCache nodeIdCache,
	        @Nonnull final ILookupCaller lookupCaller) throws IOException {
		final NodeId nominalVoltageId = nodeIdCache.getUnsafe(Paths.NOMINAL_VOLTAGE);
		final Map<NodeId, IOpcValue> opcValues = opcService.read(
		        Collections.singletonList(new OpcValueReadingInstruction(Paths.NOMINAL_VOLTAGE, nominalVoltageId)));
		// The node must hold a Float. Unlike nominal current, no rounding is applied, so 230.1f is
		// stored as about 230.10000610.
		final double nominalVoltage = ((Float) opcValues.get(nominalVoltageId).getValue()).floatValue();
		m_Configuration.getNominalVoltage(Input.Main)
		        .setInitialValue(SingleValueFactory.createVoltageSV(Double.valueOf(nominalVoltage), Input.Main));
	}

	@Override
	public void save(@Nonnull final IOpcService opcService, @Nonnull final NodeIdCache nodeIdCache,
	        @Nonnull final ILookupCaller lookupCaller) throws IOException {
		// The NodeId here is that of the nominal voltage node, the same one load reads.
		final NodeId frequencyModeId = nodeIdCache.getUnsafe(Paths.NOMINAL_VOLTAGE);
		final ISingleValue nominalVoltage = m_Configuration.getNominalVoltage(Input.Main).getValue();
		// Narrowing to float can lose precision for doubles with more significant digits than a
		// float holds.
		opcService.writeValue(frequencyModeId, nominalVoltage.getValue().floatValue());
	}

	@Override
	public boolean hasChanged() {
		return m_Configuration.hasChanged();
	}

	@Nonnull
	@Override
	public Collection<String> opcPaths() {
		return Collections.singleton(Paths.NOMINAL_VOLTAGE);
	}
}
