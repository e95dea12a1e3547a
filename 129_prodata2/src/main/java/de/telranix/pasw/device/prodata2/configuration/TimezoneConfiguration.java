/*
 * Reads and writes the PRODATA II daylight-saving timetable as one 28-byte block over Modbus. It
 * maps that block onto the start and end rule elements and the offset elements inherited from the
 * base timezone class. loadConfig decodes the block in a fixed field order into initial values,
 * and saveConfig encodes the current values in the same order and sends them back; each private
 * fetch or put helper handles one 16-bit field. The device keeps a bias and a base offset, while
 * the elements hold the base offset and the summed DST offset, so both directions convert between
 * the two forms.
 */
package de.telranix.pasw.device.prodata2.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.tools.Month;
import de.telranix.pasw.device.core.api.tools.WeekDay;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTimezone;
import de.telranix.pasw.device.prodata2.configuration.declarations.IConfigProData2;
import de.telranix.pasw.device.prodata2.modbus.configuration.IConfigModbus;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Dst From MODBUS-Interface of PRODATA II
 */
public class TimezoneConfiguration extends BaseTimezone
        implements IConfigProData2, IConfigModbus
{

    @Override
    public void setDefaults()
    {
        // The parent's defaults are applied first; the assignments below then set every timetable
        // field and both offsets to zero, January or Sunday.
        super.setDefaults();

        getDSTOffset().setDefaultValue(0);
        getTimezoneOffset().setDefaultValue(0);
        
        getStartMonth().setDefaultValue(Month.January);
        getStartDay().setDefaultValue(0);
        getWeekStartDay().setDefaultValue(WeekDay.Sunday);
        getStartHour().setDefaultValue(0);
        getStartMinute().setDefaultValue(0);

        getEndMonth().setDefaultValue(Month.January);
        getEndDay().setDefaultValue(0);
        getWeekEndDay().setDefaultValue(WeekDay.Sunday);
        getEndHour().setDefaultValue(0);
        getEndMinute().setDefaultValue(0);
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar)
            throws IOException
    {
        // The 28 bytes are ten 16-bit fields (day, hour, month, minute and weekday, for start and
        // then for end) followed by two 32-bit ints.
        final short ADDRESS_DST_TIMETABLE_CONFIG = 1925; // 28Bytes

        inbuffer.clear();
        // The limit bounds the read to exactly one timetable block, so the buffer's capacity must
        // be at least 28.
        inbuffer.limit(28);

        modbusService.readData(ADDRESS_DST_TIMETABLE_CONFIG, inbuffer, null);

        // Fields are consumed strictly in device order; swapping any two calls would shift every
        // later field.
        fetchShortValue(getStartDay(), inbuffer);
        fetchShortValue(getStartHour(), inbuffer);
        fetchMonth(getStartMonth(), inbuffer);
        fetchShortValue(getStartMinute(), inbuffer);
        fetchWeekDay(getWeekStartDay(), inbuffer);

        fetchShortValue(getEndDay(), inbuffer);
        fetchShortValue(getEndHour(), inbuffer);
        fetchMonth(getEndMonth(), inbuffer);
        fetchShortValue(getEndMinute(), inbuffer);
        fetchWeekDay(getWeekEndDay(), inbuffer);

        // The device stores the DST bias separately; the DST element holds offset plus bias, so a
        // bias of 60 and an offset of 60 load as a DST offset of 120.
        int timebias = inbuffer.getInt();
        int timeoffset = inbuffer.getInt();

        getDSTOffset().setInitialValue(timeoffset + timebias);
        getTimezoneOffset().setInitialValue(timeoffset);
    }

    private void fetchShortValue(Element<Integer> intEle, final ByteBuffer inbuffer)
    {
        // Masking reads the field as unsigned, so 0xFFFF becomes 65535 rather than -1.
        intEle.setInitialValue(inbuffer.getShort() & 0xFFFF);
    }

    private void fetchMonth(Element<Month> monthEle, final ByteBuffer inbuffer)
    {
        // The raw value is used directly as an index into the enum constants, so 0 selects the
        // first declared month.
        monthEle.setInitialValue(Month.values()[inbuffer.getShort()]);
    }

    private void fetchWeekDay(Element<WeekDay> weekdayEle, final ByteBuffer inbuffer)
    {
        // As with months, the raw value indexes the enum constants in declaration order.
        weekdayEle.setInitialValue(WeekDay.values()[inbuffer.getShort()]);
    }

    @Override
    public void saveConfig(IModbusService modbusService, ByteBuffer outbuffer, Task taskBar)
            throws IOException
    {
        final short ADDRESS_DST_TIMETABLE_CONFIG = 1925; // 28Bytes
        
        // Clearing resets the position to zero so the block is written from its start.
        outbuffer.clear();
        
        putShortValue(getStartDay(), outbuffer);
        putShortValue(getStartHour(), outbuffer);
        putMonth(getStartMonth(), outbuffer);
        putShortValue(getStartMinute(), outbuffer);
        putWeekDay(getWeekStartDay(), outbuffer);
        
        putShortValue(getEndDay(), outbuffer);
        putShortValue(getEndHour(), outbuffer);
        putMonth(getEndMonth(), outbuffer);
        putShortValue(getEndMinute(), outbuffer);
        putWeekDay(getWeekEndDay(), outbuffer);
        
        int timeoffset = getTimezoneOffset().getValue();
        // This is the inverse of loading: with a DST offset of 120 and an offset of 60, the bias
        // sent is 60.
        int timebias = getDSTOffset().getValue() - timeoffset;
        outbuffer.putInt(timebias);
        outbuffer.putInt(timeoffset);
        
        // Flipping sets the limit to the 28 bytes just written and rewinds, so sendData sees
        // exactly the block.
        outbuffer.flip();
        
        modbusService.sendData(ADDRESS_DST_TIMETABLE_CONFIG, outbuffer, null);
    }

    private void putShortValue(Element<Integer> intEle, ByteBuffer outbuffer)
    {
        Integer intValue = intEle.getValue();
        // shortValue keeps only the low 16 bits, so 65535 read by fetchShortValue is written back
        // as the same bit pattern.
        short shortValue = (intValue == null ? 0 : intValue.shortValue());// default 0
        outbuffer.putShort(shortValue);
    }

    private void putMonth(Element<Month> monthEle, ByteBuffer outbuffer)
    {
        Month month = monthEle.getValue();
        // The month code is the month's calendar equivalent; a missing month is written as 0.
        short shortValue = (month == null ? 0 : (short)month.getCalendarEquivalent());//default January -> 0
        outbuffer.putShort(shortValue);
    }

    private void putWeekDay(Element<WeekDay> weekdayEle, ByteBuffer outbuffer)
    {
        WeekDay weekday = weekdayEle.getValue();
        // Subtracting one shifts the weekday's calendar equivalent so the codes start at zero; a
        // missing weekday is written as 0.
        short shortValue = (weekday == null ? 0 : (short)(weekday.getCalendarEquivalent() - 1));//default Sunday -> 0
        outbuffer.putShort(shortValue);
    }
}
