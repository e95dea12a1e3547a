/*
 * Recognises drag-indicator values through DragIndicatorValueList and decodes them from a raw
 * packet buffer. Each requested type that the packet contains is stored as a value with its
 * timestamp.
 */
package de.telranix.pasw.device.umg96rmbase.modbus.tools;

import de.telranix.pasw.device.core.service.api.services.TimestampedValue;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractDragIndicatorOnline;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.nio.ByteBuffer;

public class DragIndicatorOnline extends AbstractDragIndicatorOnline {

    @Override
    protected boolean isDragIndicator(Values value) {
        return DragIndicatorValueList.isDragIndicatorVType(value);
    }

    public void specialDecode(OnlineDataPacket dataPacket, ByteBuffer dataBuffer) {

        for (ValueType vType : super.m_TimestampedValuetypes) {
            if (dataPacket.containsValue(vType)) {
                int modbusRegValue = DragIndicatorValueList.getModbusRegForValue(vType);
                int modbusRegTimestamp = DragIndicatorValueList.getModbusRegForTimestamp(vType);
                // Registers are two bytes wide, so a byte offset is the distance from the packet's
                // start register times two. With start 5974, DragIndicator_I_1 on L2 is register
                // 5976 at byte 4, and its timestamp is register 5982 at byte 16.
                float value = dataBuffer.getFloat((modbusRegValue - dataPacket.getStartRegister()) * 2);
                int timestamp = dataBuffer.getInt((modbusRegTimestamp - dataPacket.getStartRegister()) * 2);
                // The device timestamp is taken as whole seconds and scaled to nanoseconds in long
                // arithmetic, so the product cannot overflow int.
                m_TimestampedValues.put(vType, TimestampedValue.builder()
                        .value(value)
                        .timestampNano(timestamp * 1_000_000_000L)
                        .build());
            }
        }
    }
}
