package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Describes indexed Modbus transfers. Each transfer index from 0 to
 * getAvailableModbusTransferCount()-1 has one value per PROPERTY_MODBUSMASTER_* key, with the
 * index written after the dot of the key. A transfer is complete only when its source address,
 * destination address, data types, byte or bit count and scale factor are all present under the
 * same index. A count of 0 means no transfers, and index-based getters are then not meant to be
 * called with any valid index.
 */
public interface IModbusMasterConfiguration extends IConfigurationItem
{

    /**
     * Source device ids in a dynamic property. The second part of the key after
     * the dot denotes the index of the device id. The index can be obtained
     * from {@link #getSourceDeviceAddr(int)}.
     */
    String PROPERTY_MODBUSMASTER_SRCDEVICEADDR = "MODBUSMASTER_SRCDEVICEADDR";

    /**
     * Source Modbus address in a dynamic property. The second part of the key
     * after the dot denotes the index of the Modbus address. The index can be
     * obtained from {@link #getSourceModbusAddr(int)}.
     */
    String PROPERTY_MODBUSMASTER_SRCMODBUSADDR = "MODBUSMASTER_SRCMODBUSADDR";

    /**
     * Source data type format in a dynamic property. The second part of the key
     * after the dot denotes the index of the source data type. The index can
     * be obtained from {@link #getSourceDataType(int)}.
     */
    String PROPERTY_MODBUSMASTER_SRCDATATYPE = "MODBUSMASTER_SRCDATATYPE";

    /**
     * Destination device ids in a dynamic property. The second part of the key
     * after the dot denotes the index of the device id. The index can be
     * obtained from {@link #getDestDeviceAddr(int)}.
     */
    String PROPERTY_MODBUSMASTER_DESTDEVICEADDR = "MODBUSMASTER_DESTDEVICEADDR";

    /**
     * Destination Modbus address in a dynamic property. The second part of the
     * key after the dot denotes the index of the Modbus address. The index can
     * be obtained from {@link #getDestModbusAddr(int)}.
     */
    String PROPERTY_MODBUSMASTER_DESTMODBUSADDR = "MODBUSMASTER_DESTMODBUSADDR";

    /**
     * Destination data type format in a dynamic property. The second part of
     * the key after the dot denotes the index of the destination data type. The
     * index can be obtained from {@link #getDestDataType(int)}.
     */
    String PROPERTY_MODBUSMASTER_DESTDATATYPE = "MODBUSMASTER_DESTDATATYPE";

    /**
     * Count of bytes to be transferred, in a dynamic property. The second part
     * of the key after the dot denotes the index of the byte count. The index
     * can be obtained from {@link #getByteCount(int)}.
     */
    String PROPERTY_MODBUSMASTER_BYTECOUNT = "MODBUSMASTER_BYTECOUNT";

    /**
     * Count of bits to be transferred, in a dynamic property. The second part
     * of the key after the dot denotes the index of the bit count. The index
     * can be obtained from {@link #getBitCount(int)}.
     */
    String PROPERTY_MODBUSMASTER_BITCOUNT = "MODBUSMASTER_BITCOUNT";

    /**
     * Value scale factor, in a dynamic property. The second part of the key
     * after the dot denotes the index of the scale factor. The index can be
     * obtained from {@link #getScaleFactor(int)}.
     */
    String PROPERTY_MODBUSMASTER_SCALEFACTOR = "MODBUSMASTER_SCALEFACTOR";

    /**
     * Instances of this class provide types of Modbus value formats. Modbus
     * Master configurations use to provide source and destination details for
     * the read / write operations.
     */
    enum ModbusValueFormat
    {
        /**
         * Seven value types, each in a big-endian and a little-endian variant. Every constant
         * needs a bundle entry "ModbusMasterConfig.ModbusValueFormat.<name>", or its label falls
         * back to the raw key.
         */
        FLOAT_BIGENDIAN, SHORT_BIGENDIAN, SHORTUNSIGNED_BIGENDIAN, INTEGER_BIGENDIAN, INTEGERUNSIGNED_BIGENDIAN, CHAR_BIGENDIAN, BIT_BIGENDIAN,
        FLOAT_LITTLEENDIAN, SHORT_LITTLEENDIAN, SHORTUNSIGNED_LITTLEENDIAN, INTEGER_LITTLEENDIAN, INTEGERUNSIGNED_LITTLEENDIAN, CHAR_LITTLEENDIAN, BIT_LITTLEENDIAN;

        /**
         * toString returns translated display text, so it differs by locale. Stored or compared
         * values should use name(), not this text.
         */
        @Override
        public String toString()
        {
            // For FLOAT_BIGENDIAN the key is
            // "ModbusMasterConfig.ModbusValueFormat.FLOAT_BIGENDIAN".
            String keyI18N = "ModbusMasterConfig.ModbusValueFormat" + "." + this.name();    //NOI18N
            String retI18N;
            try
            {
                retI18N = NbBundle.getMessage( IModbusMasterConfiguration.class, keyI18N );
            }
            catch( MissingResourceException e )
            {
                // no I18N info available
                retI18N = keyI18N;
                // A missing entry does not fail. It is logged at WARNING each time toString runs,
                // and the key is shown instead.
                Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found", e );       //NOI18N
            }
            // Falls back to the key if the lookup returned null.
            return retI18N != null ? retI18N : keyI18N;
        }
    }

    /**
     * Gets the amount of Modbus transfers that are available for this device.
     * The transfers are capable of
     * copying data between devices via Modbus. The returned value on a Modbus
     * Slave is <code>0</code>. If a Modbus interface config does not support
     * Master mode it returns <code>1</code>.
     * <p>
     * The implementation loads the number of available transfers from the
     * {@link Property#getKey() property key} with
     * the String {@value #PROPERTY_MODBUSMASTER_SRCDEVICEADDR}; the numeric part of the second
     * part of the key after the dot should be increased by one for each
     * additional available transfer.</p>
     *
     * @return The amount of available Modbus transfers. May be 0 for Modbus
     *         Slave modes.
     *
     */
    int getAvailableModbusTransferCount();

    /**
     * Gets the source device address for the specified index. Device addresses
     * can originally be between {@code 0} and {@code 256} (as Integers),
     * although newer devices may support different values.
     *
     * @param index Array index of the Modbus transfer (between {@code 0} and
     *              {@link #getAvailableModbusTransferCount()-1}) to be
     *              configured.
     *
     * @return An Element containing an Integer with the source device address or
     *         {@code -1} if the {@code index} exceeds
     *         {@link #getAvailableModbusTransferCount()}.
     *
     * @see #PROPERTY_MODBUSMASTER_SRCDEVICEADDR
     */
    Element<Integer> getSourceDeviceAddr( int index );

    /**
     * Gets the source Modbus address for the specified index. Modbus addresses
     * can originally be between {@code 0} and {@code 65536} (as Integers),
     * although newer devices may support different values.
     *
     * @param index Array index of the Modbus transfer (between {@code 0} and
     *              {@link #getAvailableModbusTransferCount()-1}) to be
     *              configured.
     *
     * @return An Element containing an Integer with the source Modbus address or
     *         {@code -1} if the {@code index} exceeds
     *         {@link #getAvailableModbusTransferCount()}.
     *
     * @see #PROPERTY_MODBUSMASTER_SRCMODBUSADDR
     */
    Element<Integer> getSourceModbusAddr( int index );

    /**
     * Gets a Set containing all allowed data types for Modbus source
     * addresses.
     * <p>
     * The objects in the Set are not Stings, but some other object that can be
     * converted to and from a String meaningfully. They may therefore be
     * translated strings of short description to be displayed in a GUI.</p>
     *
     * @return A newly allocated Set containing all data types. It is intended
     *         to be modified by the caller to set the Strings of a
     *         {@link Element}.
     *
     * @see #getSourceDataType(int)
     * @see #PROPERTY_MODBUSMASTER_SRCDATATYPE
     */
    Set<ModbusValueFormat> getSourceDataTypes();

    /**
     * Gets the source transfer value data type for the supplied index in a
     * {@link Element}. The type is expressed in the returned
     * object, which must be one of the objects returned by
     * {@link #getSourceDataTypes()}.
     *
     * @return An Element containing a reference to the data type of the
     *         requested index. Must never return {@code null}; the String must
     *         return {@code null} when {@code index} exceeds the index values.
     *
     * @see #PROPERTY_MODBUSMASTER_SRCDATATYPE
     */
    Element<ModbusValueFormat> getSourceDataType( int index );

    /**
     * Gets the destination device address for the specified index. Device
     * addresses can originally be between {@code 0} and {@code 256} (as
     * Integer), although newer devices may support different values.
     *
     * @param index Array index of the Modbus transfer (between {@code 0} and
     *              {@link #getAvailableModbusTransferCount()-1}) to be
     *              configured.
     *
     * @return An Element containing the destination device address or
     *         {@code null} if the {@code index} exceeds
     *         {@link #getAvailableModbusTransferCount()}.
     *
     * @see #PROPERTY_MODBUSMASTER_DESTDEVICEADDR
     */
    Element<Integer> getDestDeviceAddr( int index );

    /**
     * Gets the destination Modbus address for the specified index. Modbus
     * addresses can originally be between {@code 0} and {@code 65536}, although
     * newer devices may support different values.
     *
     * @param index Array index of the Modbus transfer (between {@code 0} and
     *              {@link #getAvailableModbusTransferCount()-1}) to be
     *              configured.
     *
     * @return An Element containing an integer with the destination Modbus
     *         address or {@code -1} if the {@code index} exceeds
     *         {@link #getAvailableModbusTransferCount()}.
     *
     * @see #PROPERTY_MODBUSMASTER_DESTMODBUSADDR
     */
    Element<Integer> getDestModbusAddr( int index );

    /**
     * Gets a Set containing all allowed data types for Modbus destination
     * addresses.
     * <p>
     * The objects in the Set are not Stings, but some other object that can be
     * converted to and from a String meaningfully. They may therefore be
     * translated strings of short description to be displayed in a GUI.</p>
     *
     * @return A newly allocated Set containing all data types. It is intended
     *         to be modified by the caller to set the Strings of a
     *         {@link Element}.
     *
     * @see #getDestDataType(int)
     * @see #PROPERTY_MODBUSMASTER_DESTDATATYPE
     */
    Set<ModbusValueFormat> getDestDataTypes();

    /**
     * Gets the destination transfer value data type for the supplied index in a
     * {@link Element}. The type is expressed as the returned
     * object, which must be one of the objects returned by
     * {@link #getDestDataTypes()}.
     *
     * @return An {@literal Element} containing a reference to the data type
     *         object of the requested index. Must never return {@code null}.
     *
     * @see #PROPERTY_MODBUSMASTER_DESTDATATYPE
     */
    Element<ModbusValueFormat> getDestDataType( int index );

    /**
     * Gets the count of Bytes that are transferred for the supplied index in
     * an {@link Element}.
     *
     * @return An {@literal Element} containing the (maximum) count of bytes that
     *         is transferred for the specified {@code index}. The element's
     *         value must be zero or a positive integer number or
     *         {@code null}.
     *
     * @see #PROPERTY_MODBUSMASTER_BYTECOUNT
     */
    Element<Integer> getByteCount( int index );

    /**
     * Gets the count of Bits that are transferred for the supplied index in an
     * {@link Element}.
     *
     * @return An {@literal Element} containing the (maximum) count of bits that
     *         is transferred for the specified {@code index}. The element's
     *         value must be zero or a positive integer number or
     *         {@code null}.
     *
     * @see #PROPERTY_MODBUSMASTER_BITCOUNT
     */
    Element<Integer> getBitCount( int index );

    /**
     * Gets the scale factor that is applied when converting a actual value. The
     * value received from the source is multiplied by a factor and converted to
     * a value, which is set at the destination.
     *
     * @return An {@literal Element} containing the scale factor for the
     *         transferred value.
     *
     * @see #PROPERTY_MODBUSMASTER_SCALEFACTOR
     */
    Element<Double> getScaleFactor( int index );
}
