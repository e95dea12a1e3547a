/*
 * Reads the minimum, maximum and average values of a UMG96S over Modbus and keeps them by
 * statistic kind and value type for later lookup. load first reads the transformer ratios and the
 * firmware release. It then walks each register range of MinMaxValueMap word by word, turning each
 * mapped word into a scaled MinMaxValue. The two maps are filled by load and read by getValue and
 * getValueTypes; later loads overwrite entries but never remove them. resetMinMaxOnDevice writes
 * two reset commands and leaves the stored values untouched.
 */
package de.telranix.pasw.device.umg96s.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96s.modbus.valuemaps.AddressRange;
import de.telranix.pasw.device.umg96s.modbus.valuemaps.MinMaxValueMap;
import de.telranix.pasw.device.umg96s.modbus.valuemaps.ValueSpecification;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MinMaxService
        extends BaseService
        implements IMinMaxService
{
    /**
     * Four kinds in a fixed iteration order: Avg, Min, MaxAvg, Max. The set is unmodifiable, so
     * getSupportedMinMaxTypes hands it out directly.
     */
    private static final Set<IMinMaxType> MIN_MAX_TYPES;
    static {
        Set<IMinMaxType> types = new LinkedHashSet<> (4);
        types.add (MinMaxEnum.Avg);
        types.add (MinMaxEnum.Min);
        types.add (MinMaxEnum.MaxAvg);
        types.add (MinMaxEnum.Max);

        MIN_MAX_TYPES = Collections.unmodifiableSet (types);
    } // end static

    /**
     * Value types seen in any load, ordered by register number through the comparator rather than
     * by insertion.
     */
    private final Set<ValueType>                                    m_ValueTypes;
    /**
     * The constructor prefills an empty inner map for each of the four supported kinds, so
     * addValue and getValue can call get(minMax) for those kinds without a null check.
     */
    private final Map<IMinMaxType, Map<ValueType, MinMaxValue>>     m_Values;

    public MinMaxService (final IDevice device)
    {
        super (device);
        m_ValueTypes = new TreeSet<> (new ValueType.RegisterNumberComparator ());
        m_Values = new HashMap<> (2);
        MIN_MAX_TYPES.stream ()
                     .forEach ((mm) -> { m_Values.put (mm, new HashMap<ValueType, MinMaxValue> ()); });
    } // end constructor


    @Override
    public void load ()
            throws IOException
    {
        // get the modbus service
        final IModbusService modbusService = getDevice ().getService (IModbusService.class);
        // An IOException while reading is logged at SEVERE and swallowed. load then returns
        // normally, keeping earlier values plus whatever this partial read stored.
        try
        {
            // create the buffer at this point, perhaps it could be reused
            final ByteBuffer buffer = ByteBuffer.allocate (300);
            readMaxima (modbusService, buffer);
        } // end try
        catch (final IOException exc)
        {
            Logger.getLogger (MinMaxService.class.getName ())
                  .log (Level.SEVERE, "error loading min-/max-values", exc);
        } // end catch
        finally
        {
            modbusService.closeService ();
        } // end finally
    }

    @Override
    public void resetMinMaxOnDevice ()
            throws IOException
    {
        // get the modbus service
        final IModbusService modbusService = getDevice ().getService (IModbusService.class);
        // An IOException from either write is not caught and reaches the caller, but the service
        // is still closed. A failure on the first write skips the second.
        try
        {
            // Each command is one word: two bytes put relatively, then flip sets limit 2 and
            // position 0 so exactly those bytes are sent. clear prepares the buffer for the second
            // command.
            final ByteBuffer buffer = ByteBuffer.allocate (20);
            // write the reset minmax online (@0x0008)
            buffer.put ((byte) 0).put ((byte) 0x01);
            buffer.flip ();
            modbusService.sendData ((short) 0x0008, buffer, 2000, Integer.valueOf (1));
            // write the reset minmax 2 (recording 2) (@0x0320)
            buffer.clear ();
            buffer.put ((byte) 0).put ((byte) 0x08);
            buffer.flip ();
            modbusService.sendData ((short) 0x0320, buffer, 2000, Integer.valueOf (1));
        } // end try
        finally
        {
            modbusService.closeService ();
        } // end finally
    } // end resetMinMaxOnDevice

    @Override
    public Set<IMinMaxType> getSupportedMinMaxTypes ()
    {
        return MIN_MAX_TYPES;
    } // end getSupportedMinMaxTypes

    @Override
    public Set<ValueType> getValueTypes ()
    {
        // A read-only view, so values added by later loads show through it.
        return Collections.unmodifiableSet (m_ValueTypes);
    } // end getValueTypes

    @Override
    public MinMaxValue getValue (final ValueType valueType, final IMinMaxType minMax)
    {
        // Returns null when that value type was never read for the kind; a kind outside the four
        // supported ones has no inner map at all.
        return m_Values.get (minMax).get (valueType);
    }


    private void readMaxima (final IModbusService modService, final ByteBuffer buffer)
            throws IOException
    {
        // read the primary and secondary values of the current and voltage transformers

        buffer.clear ();
        // Four unsigned words in turn: current primary and secondary, then voltage primary and
        // secondary.
        buffer.limit (8);
        modService.readData ((short) 0x0258, buffer, 3);
        int prim_i = buffer.getShort () & 0xFFFF;
        int sec_i = buffer.getShort () & 0xFFFF;
        // A zero secondary is replaced by 1 so the division below never divides by zero; the ratio
        // then equals the primary value.
        if (sec_i == 0)
        {
            sec_i = 1;
        } // end if
        int prim_u = buffer.getShort () & 0xFFFF;
        int sec_u = buffer.getShort () & 0xFFFF;
        if (sec_u == 0)
        {
            sec_u = 1;
        } // end if
        // Example: a voltage primary of 400 over a secondary of 100 gives scale_u 4.0, and a
        // current primary of 150 over 5 gives scale_i 30.0.
        final float scale_u = (float) prim_u / (float) sec_u;
        final float scale_i = (float) prim_i / (float) sec_i;
        // read the firmware revision

        buffer.clear ();
        buffer.limit (4);
        modService.readData ((short) 0x0391, buffer, 3);
        // Only the first word of the four bytes read is kept as the firmware release, which
        // getCheckedValueSpec compares with 109.
        final int firmwarerel = buffer.getShort () & 0xFFFF;
        // loop into all value ranges available
        int wordcount, bytecount, address;
        for (final AddressRange range : MinMaxValueMap.getAddressRanges ())
        {
            // get the count of registers to wait for
            wordcount = range.getLastAddress () - range.getStartAddress () + 1;
            bytecount = wordcount * 2; // we need 2 bytes per value
            // set the limit for reading the bytes (wordcount * 2)
            buffer.clear ();
            buffer.limit (bytecount);
            // get the data
            address = range.getStartAddress ();
            modService.readData ((short) address, buffer, 3);
            // work over all data blocks inside the range
            while (buffer.remaining () >= 2)
            {
                // Each addValue call consumes exactly one word, either as a value or as a skipped
                // dummy, so address stays in step with the buffer position.
                addValue (buffer, address, scale_u, scale_i, firmwarerel);
                address++;
            } // end while
        } // end for
    } // end readMaxima

    /**
     * Turns the word for one register address into a stored value, or skips the word when the
     * address has no specification or is filtered out by firmware release.
     */
    private void addValue (final ByteBuffer buffer, final int address, final float scale_u, final float scale_i,
                           final int firmwarerel)
    {

        final ValueSpecification valspecTemp = MinMaxValueMap.getValueSpecification (address);
        final ValueSpecification valspec = getCheckedValueSpec (valspecTemp, firmwarerel);

        if (valspec != null)
        {
            // read the integer (signed or unsigned)
            final int intvalue = valspec.valueIsSigned () ? (int) buffer.getShort () : buffer.getShort () & 0xFFFF;
            // convert it to float and scale it
            float floatvalue;
            // Signed words are sign-extended, so raw 0xFFFF becomes -1, while unsigned ones are
            // masked to 65535. The result times the scale factor is then multiplied by the ratios
            // chosen by scaling type. Example: raw 100 with factor 0.1 gives 10.0, and SCALE_P
            // with scale_u 4 and scale_i 30 turns that into 1200.
            float floatvalueTemp = intvalue * valspec.getScaleFactor ();
            switch (valspec.getScalingType ())
            {
                case SCALE_P:
                    floatvalue = floatvalueTemp * scale_u * scale_i;
                    break;
                case SCALE_I:
                    floatvalue = floatvalueTemp * scale_i;
                    break;
                case SCALE_U:
                    floatvalue = floatvalueTemp * scale_u;
                    break;
                default:
                    floatvalue = floatvalueTemp;
                    break;
            } // end switch

            final MinMaxEnum minMax = valspec.getMinMax ();
            final ValueType vType = valspec.getValueType ();
            final MinMaxValue mmValue = new MinMaxValue (minMax, vType, floatvalue, null);

            // A newer reading replaces any earlier one for the same kind and value type.
            m_Values.get (minMax).put (vType, mmValue);
            if (!m_ValueTypes.contains (vType))
            {
                m_ValueTypes.add (vType);
            }

        }
        else
        {
            // read the "dummy" value
            buffer.getShort ();
        } // end if/else
    } // end addValue

    /**
     * Returns null for unmapped addresses and, below firmware release 109, for average voltage
     * values. Release 108 drops Avg U_Effective words, while release 109 keeps them.
     */
    private ValueSpecification getCheckedValueSpec (final ValueSpecification valspec, final int firmwarerel)
    {
        final ValueSpecification result;
        if (valspec != null)
        {
            // firmware releases lower than 109 don't provide the average voltage values
            result = firmwarerel < 109 && isAvgVoltage (valspec) ? null : valspec;
        } // end if
        else
        { result = null; }
        return result;
    } // end getCheckedValueSpec

    /**
     * True only for the Avg kind combined with the effective-voltage value.
     */
    private static boolean isAvgVoltage (final ValueSpecification valspec)
    {
        final MinMaxEnum minMax = valspec.getMinMax ();
        final ValueType vType = valspec.getValueType ();
        return MinMaxEnum.Avg.equals (minMax) && Values.U_Effective.equals (vType.getValue ());
    } // end isAvgVoltage

} // end class MinMaxService
