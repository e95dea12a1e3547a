/*
 * Writes the differential measurement settings of each input from the configuration model to the
 * device over Modbus. saveConfig walks the inputs from DiffMeasInputs once per block and encodes
 * each channel into the single shared ByteBuffer. It then hands that buffer to sendData with a
 * fixed start address, in this order: measurement modes, temperature offsets, temperature modes,
 * one compensation block per input, and finally the transformer connection check flags when the
 * device supports them. Missing values are encoded as zero, and mode objects become numeric codes
 * through the helper classes.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.diffmeasconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.ITempMeasMode;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexTypesWrapperImpl;
import de.telranix.pasw.device.umg96rm.configuration.rme.diffmeasinputs.DiffMeasInputs;
import de.telranix.pasw.device.umg96rm.deviceinfo.DeviceInfoHolder;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class DiffMeasConfigSaver extends BaseDiffMeasConfigTransfer
{
	private final IDiffMeasConfig m_DiffMeasConfig;
	private final IModbusService m_ModbusService;
	/**
	 * Reused for every send. It needs a capacity of at least 114 bytes, because saveCompParams
	 * sets that limit and ByteBuffer.limit rejects a value above capacity.
	 */
	private final ByteBuffer m_OutBuffer;
	private final DeviceInfoHolder m_DeviceInfoHolder;

	public DiffMeasConfigSaver(IDiffMeasConfig diffMeasConfig, IModbusService modbusService, ByteBuffer outBuffer,
			DeviceInfoHolder deviceInfoHolder)
	{
		m_DiffMeasConfig	= diffMeasConfig;
		m_ModbusService		= modbusService;
		m_OutBuffer			= outBuffer;
		m_DeviceInfoHolder	= deviceInfoHolder;
	}

	public void saveConfig() throws IOException
	{
		// The absolute putShort calls below leave the position at 0, so with a limit of 4 the
		// remaining range is bytes 0 to 3: input 0 is written at offset 0 and input 1 at offset 2.
		m_OutBuffer.clear();
		m_OutBuffer.limit(4);
		List<InOutIndexTypesWrapperImpl> inputs = DiffMeasInputs.getInputs();

		for(int i = 0; i < inputs.size(); i++)
		{
			InOutIndexTypesWrapperImpl input = inputs.get(i);
			IDiffMeasConfigChannel channel = m_DiffMeasConfig.getConfigChannel(input);
			IMeasMode measmode = channel.getMeasMode().getValue();
			// A null or unmapped mode gives a null code, which getCheckedShortValue writes as 0.
			Integer code = MeasModeHelper.measmode2code(measmode);
			m_OutBuffer.putShort(i * 2, getCheckedShortValue(code));
		}
		m_ModbusService.sendData((short) 21245, m_OutBuffer, null);

		// Relative puts follow, so clear resets the position to 0 and the limit to capacity, and
		// flip then trims the limit to 4 bytes per float written.
		m_OutBuffer.clear();

		for(InOutIndexTypesWrapperImpl input : inputs)
		{
			IDiffMeasConfigChannel channel = m_DiffMeasConfig.getConfigChannel(input);
			ISingleValue offset = channel.getTempMeasOffset().getValue();
			// Both a missing offset and a null value inside it are sent as 0.0f.
			Double floatVal = offset == null ? null : offset.getValue();
			m_OutBuffer.putFloat(getCheckedFloatValue(floatVal));
		}
		m_OutBuffer.flip();
		m_ModbusService.sendData((short) 21258, m_OutBuffer, null);

		m_OutBuffer.clear();
		m_OutBuffer.limit(4);
		for(int i = 0; i < inputs.size(); i++)
		{
			InOutIndexTypesWrapperImpl input = inputs.get(i);
			IDiffMeasConfigChannel channel = m_DiffMeasConfig.getConfigChannel(input);
			ITempMeasMode tempmeasmode = channel.getTempMeasMode().getValue();
			Integer code = TempMeasModeHelper.tempmeasmode2code(tempmeasmode);
			m_OutBuffer.putShort(i * 2, getCheckedShortValue(code));
		}
		m_ModbusService.sendData((short) 21249, m_OutBuffer, null);

		saveCompParams(inputs);
		saveTransfConnCheck(inputs);
	}

	private void saveCompParams(List<InOutIndexTypesWrapperImpl> inputs ) throws IOException
	{
		for(int inputNr = 0; inputNr < inputs.size(); inputNr++)
		{
			InOutIndexTypesWrapperImpl input = inputs.get(inputNr);
			IDiffMeasConfigChannel channel = m_DiffMeasConfig.getConfigChannel(input);
			m_OutBuffer.clear();
			// The 114 bytes run from 0x0 to the end of the MinTime float at 0x6E + 4 = 0x72, which
			// is exactly 57 two-byte registers.
			m_OutBuffer.limit(116 - 2);
			Integer intVal = DiffMeasHelper.diffcompmode2code(channel.getDiffCompMode().getValue());
			m_OutBuffer.putShort(0x0, getCheckedShortValue(intVal));

			ValueType refVType = channel.getRefValueType().getValue();
			// A missing reference value type, or one without a Modbus address, is written as 0.
			Integer entryId = refVType == null ? null : findModbusAddress(refVType);
			m_OutBuffer.putShort(0x2, getCheckedShortValue(entryId));

			saveSingleValueEle(channel.getCurrPerDev(), 0x4);
			saveIntValueEleAsShort(channel.getDevCount(), 0x8);
			// This value is scaled down by 1000 before writing, so 5.0 is sent as 0.005f.
			saveSingleValueEle(channel.getCurrPerUnit(), 0xA, 0.001);
			saveSingleValueEle(channel.getCurrOffset(), 0xE);
			m_OutBuffer.putFloat(0x12,0);
			saveFloatValueEle(channel.getWarnLevel(), 0x16);

			// Thresholds and step values each have ten 4-byte slots, 0x1A up to 0x42 and 0x42 up
			// to 0x6A; step values are scaled by 1000, so 0.25 becomes 250.0f.
			for (int stepNr = 0; stepNr < channel.getCountSteps(); stepNr++)
			{
				saveSingleValueEle(channel.getStepThreshold(stepNr), 0x1A + stepNr* 4);
				saveFloatValueEle(channel.getStepValue(stepNr), 0x42 + stepNr * 4, 1000);
			}

			saveSingleValueEle(channel.getCurrThreshold(), 0x6a);
			saveFloatValueEle(channel.getMinTime(), 0x6E);
			// each input has its own block of 57 registers
			m_ModbusService.sendData((short)(20981 + (inputNr * 57)), m_OutBuffer, null);
		}
	}

	private void saveTransfConnCheck(List<InOutIndexTypesWrapperImpl> inputs) throws IOException
	{
		// The whole block is skipped unless the base class reports the check for this device.
		// Otherwise one short per input is written: 1 for TRUE, and 0 for FALSE or null.
		if (hasTransformerConnCheck(m_DeviceInfoHolder))
		{
			m_OutBuffer.clear();
			for(InOutIndexTypesWrapperImpl input : inputs)
			{
				IDiffMeasConfigChannel channel = m_DiffMeasConfig.getConfigChannel(input);
				Boolean enabledState = channel.getTransformerConnCheckEnabled().getValue();
				m_OutBuffer.putShort(Boolean.TRUE.equals(enabledState) ? (short)1 : (short)0);
			}
			m_OutBuffer.flip();
			m_ModbusService.sendData((short) 21264, m_OutBuffer, null);
		}
	}

	/**
	 * The lookup comes from the base class's value spec helper; a null result is written as 0 by
	 * getCheckedShortValue.
	 */
	private Integer findModbusAddress(ValueType value)
	{
		IValueSpecHelper valueSpecHelper = getValueSpecHelper();
		return valueSpecHelper.findModbusAddress(value);
	}

	private float getCheckedFloatValue(Double fltVal)
	{
		return fltVal == null ? 0 : fltVal.floatValue();
	}

	private float getCheckedSingleValue(ISingleValue singleVal)
	{
		return singleVal == null || singleVal.getValue() == null
				? 0 : singleVal.getValue().floatValue();
	}

	/**
	 * Narrowing keeps only the low 16 bits, so 70000 becomes 4464; null becomes 0.
	 */
	private short getCheckedShortValue(Integer intVal)
	{
		return intVal == null ? 0 : intVal.shortValue();
	}

	private void saveIntValueEleAsShort(Element<Integer> ele, int bufferIndex)
	{
		Integer intVal = ele.getValue();
		m_OutBuffer.putShort(bufferIndex, getCheckedShortValue(intVal));
	}

	private void saveFloatValueEle(Element<Double> ele, int bufferIndex)
	{
		saveFloatValueEle(ele, bufferIndex, 1.0);
	}

	/**
	 * The factor is applied after the null check, so a missing value stays 0 whatever the factor
	 * is.
	 */
	private void saveFloatValueEle(Element<Double> ele, int bufferIndex, double factor)
	{
		Double fltVal = ele.getValue();
		m_OutBuffer.putFloat(bufferIndex, (float)(getCheckedFloatValue(fltVal) * factor));
	}

	private void saveSingleValueEle(Element<ISingleValue> ele, int bufferIndex)
	{
		saveSingleValueEle(ele, bufferIndex, 1.0);
	}

	/**
	 * Works like the Double variant but unwraps ISingleValue, treating a null wrapper or a null
	 * inner value as 0.
	 */
	private void saveSingleValueEle(Element<ISingleValue> ele, int bufferIndex, double factor)
	{
		ISingleValue singleVal = ele.getValue();
		m_OutBuffer.putFloat(bufferIndex, (float)(getCheckedSingleValue(singleVal) * factor));
	}
}
