/*
 * Decodes drag-indicator readings from a Modbus online packet. For each inherited timestamped
 * value type that the packet contains, it gets the value and timestamp registers from
 * DragIndicatorValueList, reads a float and an int from the buffer, and stores them as a
 * TimestampedValue.
 */
package de.telranix.pasw.device.umg103plusbase.dragindicator;

import de.telranix.pasw.device.core.service.api.services.TimestampedValue;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractDragIndicatorOnline;
import de.telranix.pasw.device.modbusonline.online.OnlineDataPacket;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.nio.ByteBuffer;

public class DragIndicatorOnline extends AbstractDragIndicatorOnline {

    @Override
    protected boolean isDragIndicator(Values value) {
        return DragIndicatorValueList.isDragIndicatorVType(value);
    }

    public void specialDecode(OnlineDataPacket dataPacket, ByteBuffer dataBuffer) {
        for (ValueType vType : m_TimestampedValuetypes) {
            if (dataPacket.containsValue(vType)) {
                int modbusRegValue = DragIndicatorValueList.getModbusRegForValue(vType);
                int modbusRegTimestamp = DragIndicatorValueList.getModbusRegForTimestamp(vType);
                // Register offsets from the packet's start register are doubled because each
                // register holds two bytes; e.g. I_1 on L2 sits at register 7002, so with start
                // 7000 it is read at byte 4.
                float value = dataBuffer.getFloat((modbusRegValue - dataPacket.getStartRegister()) * 2);
                // The int timestamp is in seconds and becomes nanoseconds through a long
                // multiplication, so the product does not overflow int.
                int timestamp = dataBuffer.getInt((modbusRegTimestamp - dataPacket.getStartRegister()) * 2);
                m_TimestampedValues.put(vType,
                        TimestampedValue.builder().value(value).timestampNano(timestamp * 1000_000_000L).build());
            }
        }
    }
}
