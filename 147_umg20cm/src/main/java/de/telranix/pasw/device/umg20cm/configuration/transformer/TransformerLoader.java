package de.telranix.pasw.device.umg20cm.configuration.transformer;

import de.telranix.pasw.device.core.config.ext.api.configuration.IPredefinedTransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.impl.predefinedtransformers.ECommonTransformerType;
import de.telranix.pasw.device.core.config.ext.api.configuration.predefinedtransformers.ITransformerType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg20cm.configuration.transformertransfer.AssignedVoltageLoader;
import de.telranix.pasw.device.umg20cm.configuration.transformertransfer.BaseTransformerTransfer;
import de.telranix.pasw.device.umg20cm.configuration.transformertransfer.FlagSettingsLoader;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Reads the current transformer settings of all inputs from the device and stores them as initial
 * values. m_InBuffer is shared with AssignedVoltageLoader, so calls must run one after another.
 */
public class TransformerLoader extends BaseTransformerTransfer
{
	/** Size factor of transmitting apparent ohmic resistance (register value unit: 10mOhm). */
	private static final int STEPSIZE_APPOHMICRESISTANCE_MILLIOHM = 10;

	// managed/controlled data (temporary)
	private final IPredefinedTransformer m_TransformerConfig;
	/**
	 * List order is register order: the entry at index i of each register block belongs to
	 * m_Inputs.get(i).
	 */
	private final List<Types> m_Inputs;
	// interface to serial communication
	private final IModbusService m_ModbusService;
	// shared buffers (operation synchronously - sequential!)
	private final ByteBuffer m_InBuffer;

	// -------------------------------------------------------------------------------------------------------------------

	public TransformerLoader(final IPredefinedTransformer transformerConfig, final List<Types> inputs, final IModbusService modbusService, final ByteBuffer inBuffer)
	{
		// link transmission or conversion domain classes
		m_TransformerConfig = transformerConfig;
		m_Inputs = inputs;
		m_ModbusService = modbusService;
		m_InBuffer = inBuffer;
	}

	/**
	 * <p>
	 * 	Transferring of some different settings concerning current transformers from the device (UMG 20).</p>
	 * All sourced data will be copied into their associated element objects and their initial values will be set by this call.
	 * @throws IOException transmission error
	 */
	public void loadConfig() throws IOException
	{
		// Steps run in this order. An IOException stops the remaining steps, and their initial
		// values stay unset.
		readCurrTransfSettings();
		readAssignedVoltages();
		readExtCurrentFlags();
	}

	// ===================================================================================================================

	/** Transfer settings for current transformers.
	 * Some splitted questions were combined thanks to fixed register blocks:
	 * <ul>
	 * <li>questions concerning the primary of all current transformers (block request) and the appearance of the ohmic resistor (block request)</li>
	 * </ul>
	 * @throws IOException Transmission error
	 */
	private void readCurrTransfSettings() throws IOException
	{
		// lists to cache the read primaries and apparent ohmic resistances of all inputs (index = input number)
		final List<Integer> primaryList = new ArrayList<>(m_Inputs.size());
		final List<Integer> appOhmicResistList = new ArrayList<>(m_Inputs.size());

		// primary data of all inputs
		m_InBuffer.clear();
		// One 16-bit register takes 2 bytes per input, so three inputs read a 6-byte block. The
		// buffer capacity must be at least this, otherwise limit() throws
		// IllegalArgumentException.
		m_InBuffer.limit(m_Inputs.size() * 2);		// being prepared for simultanous transmission
		m_ModbusService.readData(getBaseAddrPrimary(), m_InBuffer, null);
		for(int inputNr=0; inputNr < m_Inputs.size(); inputNr++){
			// The mask reads the register as unsigned 0..65535, so 0xFFFF becomes 65535 and not
			// -1.
			final int primary = m_InBuffer.getShort() & 0xFFFF;	// unsigned value
			primaryList.add(primary);
		}
		// appearance ohmic resistance data of all inputs
		m_InBuffer.clear();
		m_InBuffer.limit(m_Inputs.size() * 2);		// being prepared for simultanous transmission
		m_ModbusService.readData(getBaseAddrAppOhmicResist(), m_InBuffer, null);
		for(int inputNr = 0; inputNr < m_Inputs.size(); inputNr++){
			// The register counts 10 mOhm steps, so 82 becomes 820 mOhm. Here the short is taken
			// as signed, without a mask.
			final int appOhmicResist = m_InBuffer.getShort() * STEPSIZE_APPOHMICRESISTANCE_MILLIOHM;
			appOhmicResistList.add(appOhmicResist);
		}
		for(int inputNr = 0; inputNr < m_Inputs.size(); inputNr++){
			final Types input = m_Inputs.get(inputNr);
			final int primary = primaryList.get(inputNr);
			final int appOhmicResist = appOhmicResistList.get(inputNr);
			// determine and set transformer type from primary / ohmic resistance
			final ITransformerType transfType = findTransformerByData(input, primary, appOhmicResist);
			// Primary and resistance are set from the device even when a predefined type matched,
			// so the fields always show the device values.
			m_TransformerConfig.getSelectedTransformer(input).setInitialValue(transfType);
			m_TransformerConfig.getPrimary(input).setInitialValue(primary);
			m_TransformerConfig.getAppOhmicResist(input).setInitialValue(appOhmicResist);
		}
	}

	/**
	 * Transferring the settings concerning current transformers from the device (does not belong to the standard settings of a current transformer, but is digested there).
	 * @throws IOException transmission error
	 */
	private void readExtCurrentFlags() throws IOException
	{
		new FlagSettingsLoader(m_TransformerConfig, m_Inputs, m_ModbusService).readExtCurrentFlags();
	}

	/**
	 * Transferring the transformer voltages assigned to the current inputs.
	 * @throws IOException transmission error
	 */
	private void readAssignedVoltages() throws IOException
	{
		new AssignedVoltageLoader(m_TransformerConfig, m_Inputs, m_ModbusService, m_InBuffer).readAssignedVoltages();
	}

	/**
	 * Tries to find the first transformator matching for the given input the properties primary and ohmic resistor. To respect all channel inputs, this method must be called
	 * individually for each input, so it can respect the input specific set of selectable transformators.
	 * <br> If the search is unsuccessful, a user-defined transformer is returned.
	 * @param input Input for which the transformer is wanted
	 * @param primary Primary of the wanted transformer
	 * @param appOhmicResist Apparent ohmic resistance of the wanted transformer
	 * @return Found transformer or a user-defined on error / mismatch
	 */
	private ITransformerType findTransformerByData(final Types input, final int primary, final int appOhmicResist)
	{
		// Search in all selectable transformer for the input (!!!), because input specific ... -> see combo boxes
		ITransformerType result = null;
		for(ITransformerType transformer: m_TransformerConfig.getSelectableTransformers(input)){
			// getPrimary()/getAppOhmicResist() return Integer. Objects.equals compares them by
			// value against the boxed ints, and a null never matches.
			if(Objects.equals(transformer.getPrimary(), primary)
			&& Objects.equals(transformer.getAppOhmicResist(), appOhmicResist)){
				result = transformer;
				// The first match in the order of the selectable list wins when two types share
				// the same pair.
				break;	// found -> immediately stop iteration!
			}
		}
		// Never returns null: values with no match map to the user-defined type.
		return result != null ? result : ECommonTransformerType.USERDEFINED;
	}

}
