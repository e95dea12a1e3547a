/*
 * Reads one block of Modbus data for a configured value packet and turns the raw bytes into values
 * of OnlineValue objects. The constructor captures the start address, data point count, byte count
 * and function from a register value list. getValues then sizes a reused byte buffer, has the
 * nested handler run the Modbus read for that function into it, and decodes the buffer. Coil and
 * input status reads are decoded bit by bit, and register reads through a decoder picked from the
 * packet's value format. Values are matched to OnlineValue objects through a map keyed by value
 * index, and bytes without an entry are skipped.
 */
package de.telranix.pasw.device.impl.genericmodbus.base.modbus.services;

import de.telranix.pasw.device.core.modbus.api.ModbusFunction;
import de.telranix.pasw.device.core.modbus.api.ModbusValueFormat;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.modbusprofile.profile.RegisterValueList;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.online.ValueIndexTools;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.valuedecoders.DecoderFactory;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.valuedecoders.IValueDecoder;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OnlineDataPacket
{
    private static final Logger LOGGER = Logger.getLogger(OnlineDataPacket.class.getName());

    /**
     * Threshold above which a decoded value is logged at INFO. It is read once when the class
     * loads, from the system property named below, with Long.MAX_VALUE used both as the default
     * and when the property text is not a valid long.
     */
    private static long LOG_GENERIC_MODBUS_VALUES_GREATER_THAN;

    /**
     * Reused across getValues calls; it starts empty, so the first call with a positive byte count
     * allocates a buffer of the right size.
     */
    private ByteBuffer m_BbData   = ByteBuffer.allocate(0);

    private final Set<ValueType> m_Values;

    private final int m_StartAddress;
    private final int m_NrDataPoints;
    private final int m_NrBytes;
    private final ModbusFunction m_ModbusFunction;

    private final Xmlmodbusvaluepacket m_XMLModbusValuePacket;

    static
    {
        try
        {
            LOG_GENERIC_MODBUS_VALUES_GREATER_THAN = Long.parseLong(
                System.getProperty(
                    "pasw-feature-log-genericmodbus-values-greater-than",
                    "" + Long.MAX_VALUE));
        }
        catch (NumberFormatException e)
        {
            LOG_GENERIC_MODBUS_VALUES_GREATER_THAN = Long.MAX_VALUE;
        }
    }

    public OnlineDataPacket(
        Xmlmodbusvaluepacket xmlvaluepacket,
        RegisterValueList valuelist,
        Set<ValueType> valueTypes)
    {
        m_XMLModbusValuePacket = xmlvaluepacket;
        m_StartAddress = valuelist.getStartAddress();
        m_NrDataPoints = valuelist.getValueListNrDataPoints();
        m_NrBytes = valuelist.getValueListNrBytes();
        m_ModbusFunction = valuelist.getModbusFunction();
        // A copy, so later changes to the caller's set do not change what containsValue reports.
        m_Values = new HashSet<>(valueTypes);
    }

    public int getStartRegister()
    {
        return m_StartAddress;
    }

    public String getDisplayString()
    {
        return String.format("modbus-function=%s, start-register=%d, Nr datapoints=%d",
            m_ModbusFunction, m_StartAddress, m_NrDataPoints);
    }

    public boolean containsValue(ValueType valuetype)
    {
        return m_Values.contains(valuetype);
    }

    /**
     * Fills the OnlineValue entries of address2ValueMap from one Modbus read. Map keys are value
     * indexes, so only values whose index is a key receive a new value. An IOException from the
     * read propagates before any value is decoded.
     */
    public void getValues(Map<Integer, OnlineValue> address2ValueMap, IModbusService modbus) throws IOException
    {
        if(m_BbData != null)
        {
            // clear resets position and limit but keeps the old bytes; the limit is set again
            // below.
            m_BbData.clear();
        }
        // A new buffer is allocated only when the old one is too small, so capacity never shrinks
        // across calls. Only freshly allocated buffers get little-endian order, which numeric
        // decoding overrides with the decoder's own order.
        if((m_BbData == null) || (m_BbData.capacity() < m_NrBytes))
        {
            m_BbData = ByteBuffer.allocate(m_NrBytes);
            m_BbData.order(ByteOrder.LITTLE_ENDIAN);
        }
        // Limiting to m_NrBytes makes the read and the decode loops stop at this packet's size
        // even when the reused buffer is larger.
        m_BbData.limit(m_NrBytes);
        m_BbData.position(0);

        ModbusHandler handler = new ModbusHandler(m_ModbusFunction);
        handler.executeModbus(m_StartAddress, modbus, m_BbData, m_NrDataPoints);

        // Decoding walks from the buffer's current position to its limit.
        decodeValues(m_BbData, address2ValueMap);
    }

    private void decodeValues(ByteBuffer bbuffer, Map<Integer, OnlineValue> address2ValueMap)
    {
        // The start index is (start register + the function's segment offset) shifted left by 8,
        // which leaves the low 8 bits for a bit index. For example, register 10 with offset 0
        // gives 2560.
        int startIndex = ValueIndexTools.buildStartValueIndex(m_StartAddress, m_ModbusFunction);
        // Status functions return packed bits, and all others return register words.
        switch(m_ModbusFunction)
        {
            case ReadCoilStatus:
            case ReadInputStatus:
                decodeBitValues(bbuffer, startIndex, address2ValueMap);
                break;

            default:
                decodeNumericValues(bbuffer, startIndex, address2ValueMap);
                break;
        }
    }

    /**
     * Each byte carries eight bits, least significant first. Bit n sets the value at its index to
     * 1.0 when set and 0.0 when clear. Two bytes make one register: with start index 2560, the
     * first byte covers indexes 2560 to 2567 and the second covers 2568 to 2575, which are bit
     * positions 0 to 15 of that register.
     */
    private void decodeBitValues(ByteBuffer bbuffer, int startValueIndex, Map<Integer, OnlineValue> index2ValueMap)
    {
        int byteindex = 0;
        int addressIndex = startValueIndex;
        int valueIndex = addressIndex;
        while(bbuffer.hasRemaining())
        {
            Byte bytevalue = bbuffer.get();
            for(int bitindex = 0; bitindex < 8; bitindex++)
            {
                OnlineValue onlinevalue = index2ValueMap.get(valueIndex);
                // Bits without a mapped value are still counted, so later bits keep their index.
                if(onlinevalue != null)
                {
                    float value = (bytevalue & (1 << bitindex)) == 0
                            ? 0.0f
                            : 1.0F;
                    onlinevalue.setValue(value);
                }
                valueIndex++;
            }
            byteindex++;
            // every two bytes (16 bits) advance to the next register
            if(byteindex % 2 == 0)
            {
                // After every second byte, the address part moves on by one SHORT step and the low
                // bit part restarts at zero.
                addressIndex = ValueIndexTools.incValueIndex(addressIndex, ModbusValueFormat.SHORT);
                valueIndex = addressIndex;
            }
        }
    }

    /**
     * Values are read in sequence. A mapped index consumes the bytes its decoder reads for its
     * value format and advances the index by that format's register count. An unmapped index skips
     * two bytes and one SHORT step. If fewer bytes remain than a read needs, the ByteBuffer throws
     * BufferUnderflowException.
     */
    private void decodeNumericValues(ByteBuffer bbuffer, int startValueIndex, Map<Integer, OnlineValue> address2ValueMap)
    {
        int valueIndex = startValueIndex;

        // An absent or unknown value format falls back to the default decoder.
        IValueDecoder valuedecoder = DecoderFactory
            .getValueDecoder(m_XMLModbusValuePacket.getValueformat())
            .orElseGet(DecoderFactory::getDefaultDecoder);

        // The decoder's byte order is set for its plain ByteBuffer reads and the previous order is
        // restored at the end, so the reused buffer keeps its order for the next call.
        ByteOrder oldorder = bbuffer.order();
        bbuffer.order(valuedecoder.getBufferByteOrder());

        while(bbuffer.hasRemaining())
        {
            OnlineValue onlinevalue = address2ValueMap.get(valueIndex);
            if(onlinevalue != null)
            {
                // The position is taken before decoding, so the log names where the value starts.
                final int position = bbuffer.position();

                valuedecoder.decodevalue(bbuffer, onlinevalue);

                if (onlinevalue.getValue() > LOG_GENERIC_MODBUS_VALUES_GREATER_THAN)
                {
                    // The supplier form builds the message only if INFO is loggable.
                    LOGGER.log(Level.INFO, () -> String.format(">>> %s <<< %n%s %n%s %n%s %n%s",
                        "Big generic modbus value detected",
                        String.format("ValueType: %s", onlinevalue.getValueType()),
                        String.format("Value: %.2f", onlinevalue.getValue()),
                        String.format("ValueFormat: %s", onlinevalue.getValueFormat().getDisplayString()),
                        String.format("ByteBuffer Position: %d", position)));
                }

                valueIndex = ValueIndexTools.incValueIndex(valueIndex, onlinevalue.getValueFormat());
            }
            else
            {
                // skip one unused register
                bbuffer.getShort();
                valueIndex = ValueIndexTools.incValueIndex(valueIndex, ModbusValueFormat.SHORT);
            }
        }
        bbuffer.order(oldorder);
    }

    /**
     * Dispatches the read to the IModbusService call that matches the function, passing the buffer
     * as the destination.
     */
    private static class ModbusHandler
    {
        private final ModbusFunction m_ModbusFunction;

        private ModbusHandler(ModbusFunction modbusFunction)
        {
            m_ModbusFunction = modbusFunction;
        }

        private void executeModbus(
            int startAddress,
            IModbusService modbus,
            ByteBuffer bbData,
            int nrDataPoints) throws IOException
        {
            switch(m_ModbusFunction)
            {
                case ReadCoilStatus:
                    readCoilStatus(modbus, startAddress, nrDataPoints, bbData);
                    break;

                case ReadInputStatus:
                    readInputStatus(modbus, startAddress, nrDataPoints, bbData);
                    break;

                // Register reads pass no count; the buffer, limited to the packet's byte count, is
                // the only size in the call.
                case ReadHoldingRegisters:
                    modbus.readData((short)startAddress, bbData, null);
                    break;

                case ReadInputRegisters:
                    modbus.readInputRegisters((short)startAddress, bbData, null);
                    break;

                // Any other function throws here, so getValues decodes nothing for it.
                default: throw new IllegalStateException(String.format("Not supported modbus function %s", m_ModbusFunction.name()));
            }
        }

        private void readCoilStatus(IModbusService modbus, int startAddress, int nrDataPoints, ByteBuffer bbData) throws IOException
        {
            // The short casts keep the low 16 bits, so address 40000 is sent as the short -25536,
            // which has the same bit pattern.
            modbus.readCoilStatus((short)startAddress, (short)nrDataPoints, bbData, null);
        }

        private void readInputStatus(IModbusService modbus, int startAddress, int nrDataPoints, ByteBuffer bbData) throws IOException
        {
            modbus.readInputStatus((short)startAddress, (short)nrDataPoints, bbData, null);
        }
    }
}
