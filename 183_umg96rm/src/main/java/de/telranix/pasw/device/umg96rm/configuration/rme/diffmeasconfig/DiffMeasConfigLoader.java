/*
 * Reads the differential measurement settings of each input from the device over Modbus and stores
 * them as initial values of the channel elements. loadConfig reads, in order, the measurement
 * modes, the temperature measurement modes, the temperature offsets, one parameter block per input
 * and the transformer connection check. A single buffer from the caller is cleared and limited
 * before every read, so each decode uses only the data of the read just before it.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.diffmeasconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexTypesWrapperImpl;
import de.telranix.pasw.device.umg96rm.configuration.rme.diffmeasinputs.DiffMeasInputs;
import de.telranix.pasw.device.umg96rm.deviceinfo.DeviceInfoHolder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class DiffMeasConfigLoader
    extends
    BaseDiffMeasConfigTransfer
{
    private final IDiffMeasConfig m_DiffMeasConfig;
    private final IModbusService m_ModbusService;
    private final ByteBuffer m_InBuffer;
    private final DeviceInfoHolder m_DeviceInfoHolder;

    public DiffMeasConfigLoader(IDiffMeasConfig diffMeasConfig,
                                IModbusService modbusService,
                                ByteBuffer inBuffer,
                                DeviceInfoHolder deviceInfoHolder)
    {
        m_DiffMeasConfig = diffMeasConfig;
        m_ModbusService = modbusService;
        m_InBuffer = inBuffer;
        m_DeviceInfoHolder = deviceInfoHolder;
    }

    public void loadConfig()
        throws
        IOException
    {
        m_InBuffer.clear();
        // Four bytes hold one short per input, and an absolute getShort past the limit throws
        // IndexOutOfBoundsException, so this read serves at most two inputs. For example, input 1
        // reads byte 2, which is register 21246.
        m_InBuffer.limit(4);
        m_ModbusService.readData((short) 21245, m_InBuffer, null);

        List<InOutIndexTypesWrapperImpl> inputs = DiffMeasInputs.getInputs();

        for ( int i = 0; i < inputs.size(); i++ ) {
            InOutIndexTypesWrapperImpl input = inputs.get(i);
            IDiffMeasConfigChannel channel = m_DiffMeasConfig.getConfigChannel(input);
            short diffmode = m_InBuffer.getShort(2 * i);
            channel.getMeasMode().setInitialValue(MeasModeHelper.code2measmode(diffmode));
        }

        m_InBuffer.clear();
        m_InBuffer.limit(4);
        m_ModbusService.readData((short) 21249, m_InBuffer, null);

        for ( int i = 0; i < inputs.size(); i++ ) {
            InOutIndexTypesWrapperImpl input = inputs.get(i);
            IDiffMeasConfigChannel channel = m_DiffMeasConfig.getConfigChannel(input);
            short tempmeasmode = m_InBuffer.getShort(2 * i);
            channel.getTempMeasMode().setInitialValue(TempMeasModeHelper.code2tempmeasmode(tempmeasmode));
        }

        m_InBuffer.clear();
        // Eight bytes hold two floats, read in input order with relative getFloat; these offsets
        // are not rounded, unlike the parameter block values.
        m_InBuffer.limit(8);
        m_ModbusService.readData((short) 21258, m_InBuffer, null);

        for ( InOutIndexTypesWrapperImpl input : inputs ) {
            IDiffMeasConfigChannel channel = m_DiffMeasConfig.getConfigChannel(input);
            double tempmeasOffset = m_InBuffer.getFloat();
            channel.getTempMeasOffset()
                   .setInitialValue(SingleValueFactory.createTemperatureSV(tempmeasOffset,
                                                                           input.getType()));
        }

        loadCompParams(inputs);
        loadTransfConnCheck(inputs);

    }

    private void loadCompParams(List<InOutIndexTypesWrapperImpl> inputs)
        throws
        IOException
    {
        for ( int inputNr = 0; inputNr < inputs.size(); inputNr++ ) {
            InOutIndexTypesWrapperImpl input = inputs.get(inputNr);
            IDiffMeasConfigChannel channel = m_DiffMeasConfig.getConfigChannel(input);

            m_InBuffer.clear();
            // 114 bytes cover the whole block, so input 0 starts at register 20981 and input 1 at
            // 21038.
            m_InBuffer.limit(114);
            // each channel's parameter block spans 57 registers
            m_ModbusService.readData((short) (20981 + inputNr
                                              * 57),
                                     m_InBuffer,
                                     null);

            short type = m_InBuffer.getShort(0);
            channel.getDiffCompMode().setInitialValue(DiffMeasHelper.code2diffcompmode(type));

            // The code at byte 2 is resolved to a value type through the value spec helper and
            // stored as found.
            short refvaladdr = m_InBuffer.getShort(2);
            ValueType refVType = getValueSpecHelper().findValueType(refvaladdr);
            channel.getRefValueType().setInitialValue(refVType);

            readSingleValueEle(channel.getCurrPerDev(), input.getType(), 4);

            readIntValueEleAsShort(channel.getDevCount(), 8);

            // Scaled by 1000, so a raw 0.5 loads as 500.0.
            readSingleValueEle(channel.getCurrPerUnit(), input.getType(), 10, 1000.0);

            readSingleValueEle(channel.getCurrOffset(), input.getType(), 14);

            // Bytes 18 to 21 of the block are not read.
            readFloatValueEle(channel.getWarnLevel(), 22);

            // With ten steps, thresholds fill bytes 26 to 65 and values fill bytes 66 to 105. Step
            // 9 reads its threshold at 62 and its value at 102, and the value is scaled by 0.001.
            for ( int stepNr = 0; stepNr < channel.getCountSteps(); stepNr++ ) {
                readSingleValueEle(channel.getStepThreshold(stepNr), input.getType(), 26 + stepNr
                                                                                             * 4);
                readFloatValueEle(channel.getStepValue(stepNr), 66 + stepNr * 4, 0.001);
            }

            readSingleValueEle(channel.getCurrThreshold(), input.getType(), 106);

            // This last float ends at byte 114, the block's limit.
            readFloatValueEle(channel.getMinTime(), 110);
        }
    }

    /**
     * Every single value from the block is built as a current for the input's type, thresholds and
     * offsets included.
     */
    private ISingleValue createSingleValueCurr(double value,
                                               Types input)
    {
        return SingleValueFactory.createCurrentSV(Double.valueOf(value), input);
    }

    private void loadTransfConnCheck(List<InOutIndexTypesWrapperImpl> inputs)
        throws
        IOException
    {
        // Without this capability no register is read, and every input gets its element's default
        // as the initial value.
        if ( hasTransformerConnCheck(m_DeviceInfoHolder) ) {
            m_InBuffer.clear();
            m_InBuffer.limit(4);
            m_ModbusService.readData((short) 21264, m_InBuffer, null);

            for ( InOutIndexTypesWrapperImpl input : inputs ) {
                IDiffMeasConfigChannel channel = m_DiffMeasConfig.getConfigChannel(input);
                // One short per input in input order, where any non-zero value means enabled.
                boolean enabledState = m_InBuffer.getShort() != 0;
                channel.getTransformerConnCheckEnabled().setInitialValue(Boolean.valueOf(enabledState));
            }
        } else {
            for ( InOutIndexTypesWrapperImpl input : inputs ) {
                IDiffMeasConfigChannel channel = m_DiffMeasConfig.getConfigChannel(input);
                Element<Boolean> ele = channel.getTransformerConnCheckEnabled();
                ele.setInitialValue(ele.getDefaultValue());
            }
        }
    }

    private void readIntValueEleAsShort(Element<Integer> ele,
                                        int bufferIndex)
    {
        // Sign-extends the short, so a raw 0xFFFF loads as -1; the read happens even when the
        // element is null.
        int value = m_InBuffer.getShort(bufferIndex);
        if ( ele != null ) {
            ele.setInitialValue(Integer.valueOf(value));
        }
    }

    private void readFloatValueEle(Element<Double> ele,
                                   int bufferIndex)
    {
        readFloatValueEle(ele, bufferIndex, 1.0);
    }

    private void readFloatValueEle(Element<Double> ele,
                                   int bufferIndex,
                                   double factor)
    {
        // Rounding comes before scaling, so a raw step value of 1234.5678 rounds to 1234.6 and,
        // with factor 0.001, loads as 1.2346.
        double value = roundFloatValue(m_InBuffer.getFloat(bufferIndex)) * factor;
        if ( ele != null ) {
            ele.setInitialValue(Double.valueOf(value));
        }
    }

    private void readSingleValueEle(Element<ISingleValue> ele,
                                    Types input,
                                    int bufferIndex)
    {
        readSingleValueEle(ele, input, bufferIndex, 1.0);
    }

    private void readSingleValueEle(Element<ISingleValue> ele,
                                    Types input,
                                    int bufferIndex,
                                    double factor)
    {
        double value = roundFloatValue(m_InBuffer.getFloat(bufferIndex)) * factor;
        // Requires a non-null element, since setInitialValue is called on it directly.
        ele.setInitialValue(createSingleValueCurr(value, input));
    }

    private double roundFloatValue(float floatValue)
    {
        double result;
        // Zero is handled on its own because log10(0) is negative infinity.
        if ( floatValue != 0.0f ) {
            // keep about five significant digits
            double exp = Math.round(Math.log10(Math.abs(floatValue)));
            double cutOff = Math.pow(10.0, exp - 4.0);
            // For 123.456789 the exponent rounds to 2 and cutOff is 0.01, giving 123.46. For 9.6
            // the exponent rounds to 1, so only three decimals are kept.
            result = Math.round(floatValue / cutOff) * cutOff;
        } else {
            result = 0.0;
        }
        return result;
    }
}
