package de.telranix.pasw.device.umg20cm.configuration.transformer;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPredefinedTransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.predefinedtransformers.ITransformerType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg20cm.configuration.declarations.ConfigSaveState;
import de.telranix.pasw.device.umg20cm.configuration.transformertransfer.AssignedVoltageSaver;
import de.telranix.pasw.device.umg20cm.configuration.transformertransfer.BaseTransformerTransfer;
import de.telranix.pasw.device.umg20cm.configuration.transformertransfer.FlagSettingsSaver;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Helper class for transmitting some different settings concerning current transformers to the device (UMG 20).
 */
public class TransformerSaver extends BaseTransformerTransfer
{
	/** Size factor of transmitting apparent ohmic resistance (register value unit: 10mOhm). */
	private static final int STEPSIZE_APPOHMICRESISTANCE_MILLIOHM = 10;

	// managed/controlled data (temporary)
	private final IPredefinedTransformer m_TransformerConfig;
	/**
	 * Must be in the same order as in the loader, because index i is written to register i of each
	 * block.
	 */
	private final List<Types> m_Inputs;
	// interface to serial communication
	private final IModbusService m_ModbusService;
	// shared buffers (operation synchronously - sequential!)
	private final ByteBuffer m_OutBuffer;
	
	// -------------------------------------------------------------------------------------------------------------------

	public TransformerSaver(final IPredefinedTransformer transformerConfig, final List<Types> inputs, final IModbusService modbusService, final ByteBuffer outBuffer)
	{
		// link transmission or conversion domain classes
		m_TransformerConfig = transformerConfig;
		m_Inputs = inputs;
		m_ModbusService = modbusService;
		m_OutBuffer = outBuffer;
	}

	/**
	 * <p>
	 * 	Transmitting some different settings concerning current transformers to the device(UMG 20).</p>
	 * All elements will keep their values (not considered as initial values), so a following call (separate configuration) would transmit them again (unchanged).
	 * @param configSaveState for registration of modified settings which may need a save to non volatile memory
	 * @throws IOException transmission error
	 */
	public void saveConfig(final ConfigSaveState configSaveState) throws IOException
	{
		final boolean hasChanged;
		// distribute transmission / conversion for some logical parts
		boolean hasChangedTemp = saveCurrTransfSettings();
		// The non-short-circuit |= makes all three parts transmit even after an earlier part
		// reported a change.
		hasChangedTemp |= saveAssignedVoltages();
		hasChangedTemp |= transmitExtFlags();
		hasChanged = hasChangedTemp;

		// An IOException in any part skips this call, so no persistent save is requested.
		if(hasChanged){
			// register need to store settings to non volatile memory
			configSaveState.acquireSaveSettings();
		}
	}

	// ===================================================================================================================

	/**
	 * Transmit settings for current transformers.
	 * Some splitted questions were combined thanks to fixed register blocks:
	 * <ul>
	 * <li>questions concerning the primary of all current transformers (block request) and the appearance of the ohmic resistor (block request)</li>
	 * </ul>
	 * @return some settings were changed (values were transmitted to the device)
	 * @throws IOException transmission error
	 */
	private boolean saveCurrTransfSettings() throws IOException
	{
		// One flag covers all inputs: a change on any input resends both complete blocks.
		boolean hasChanged = false;
		// list to cache all prepared primaries and appOhmicResistors depending on transformer settings
		final List<Integer> primaryList = new ArrayList<>(m_Inputs.size());
		final List<Integer> appOhmicResistList = new ArrayList<>(m_Inputs.size());

		// preparing primary and appOhmicResist values for all inputs
		for(int inputNr = 0; inputNr < m_Inputs.size(); inputNr++){
			final Types input = m_Inputs.get(inputNr);

			// defining the values for writing to device
			final Element<ITransformerType> transfTypeEle = m_TransformerConfig.getSelectedTransformer(input);
			// A selected type is required for every input; a null value fails with
			// NullPointerException at isUserDefined().
			final ITransformerType transfType = transfTypeEle.getValue();
			hasChanged |= transfTypeEle.hasChanged();
			final int primary;
			final int appOhmicResist;
			// Only user-defined types use the primary and resistance elements and count their
			// changes. A null value falls back to the default transformer (700 / 820).
			if(transfType.isUserDefined()) {
				final Element<Integer> primaryEle = m_TransformerConfig.getPrimary(input);
				final Element<Integer> appOhmicResistEle = m_TransformerConfig.getAppOhmicResist(input);
				hasChanged |= primaryEle.hasChanged();
				hasChanged |= appOhmicResistEle.hasChanged();
				final Integer primaryTemp = primaryEle.getValue();
				final Integer appOhmicResistTemp = appOhmicResistEle.getValue();
				primary = Optional.ofNullable(primaryTemp).map(Integer::intValue).orElseGet(TransformerDeclarations::getDefaultPrimary);
				appOhmicResist = Optional.ofNullable(appOhmicResistTemp).map(Integer::intValue).orElseGet(TransformerDeclarations::getDefaultAppOhmicResist);
			} else {
				// Predefined types send their own values; the element values are ignored, and so
				// are changes to them.
				primary = transfType.getPrimary();
				appOhmicResist = transfType.getAppOhmicResist();
			}
			primaryList.add(primary);
			appOhmicResistList.add(appOhmicResist);
		}

		// transfer of all primary values
		m_OutBuffer.clear();
		for(final Integer primary: primaryList){
			// The cast keeps the low 16 bits; the validator's range 500..65535 fits into one
			// unsigned register.
			m_OutBuffer.putShort((short) ((int) primary));
		}
		// After flip() the limit is inputs * 2 bytes, so the whole block is written at once.
		m_OutBuffer.flip();
		// The buffer is filled in any case; only the send depends on hasChanged.
		if(hasChanged){		// prevent useless transmission
			m_ModbusService.sendData(getBaseAddrPrimary(), m_OutBuffer, null);
		}
		// transfer of all ohmic resistance values
		m_OutBuffer.clear();
		for(final Integer appOhmicResist: appOhmicResistList){
			// Integer division to 10 mOhm steps: 820 gives 82, and 825 would also give 82. The
			// validator rejects values that are not multiples of 10.
			m_OutBuffer.putShort((short) (appOhmicResist / STEPSIZE_APPOHMICRESISTANCE_MILLIOHM));
		}
		m_OutBuffer.flip();
		if(hasChanged){		// prevent useless transmission
			m_ModbusService.sendData(getBaseAddrAppOhmicResist(), m_OutBuffer, null);
		}

		return hasChanged;
	}

	/** Transmitting the voltage transformer assigned to the current inputs.
	 * @return some settings were changed (values were transmitted to the device)
	 * @throws IOException transmission error
	 */
	private boolean saveAssignedVoltages() throws IOException
	{
		return new AssignedVoltageSaver(m_TransformerConfig, m_Inputs, m_ModbusService, m_OutBuffer).saveAssignedVoltages();
	}

	/**
	 * Transferring the settings concerning current transformers to the device (does not belong to the standard settings of a current transformer, but is digested there).
	 * @return some settings were changed (values were transmitted to the device)
	 * @throws IOException transmission error
	 */
	private boolean transmitExtFlags() throws IOException
	{
		return new FlagSettingsSaver(m_TransformerConfig, m_Inputs, m_ModbusService, m_OutBuffer).transmitExtFlags();
	}

}
