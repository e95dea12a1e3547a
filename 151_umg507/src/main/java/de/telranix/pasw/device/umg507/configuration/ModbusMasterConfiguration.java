/*
 * Holds 32 Modbus master transfer slots as named elements of this configuration item. Each slot
 * has a source device and register address, a destination device and register address, source and
 * destination value formats, a byte count, a bit count and a scale factor. The static load and
 * save methods move these slots between a device, through an IModbusService, and whichever
 * IModbusMasterConfiguration the given IConfiguration holds. loadConfig and saveConfig move them
 * through a config reader and writer instead. On the device, each slot is packed into a 16-byte
 * record and the scale factors sit in a separate block of 4-byte floats; value formats travel as
 * numeric codes mapped by int2datatype and datatype2int.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IModbusMasterConfiguration;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.services.IModbusService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ModbusMasterConfiguration extends AbstractConfigurationItem implements IModbusMasterConfiguration, PropertyChangeListener {

    /**
     * There is one list per slot field, and every list is indexed 0..31 by slot. The constructor
     * fills each list to exactly 32 entries, so index i in every list describes the same transfer.
     */
    private final List<Element<Integer>> m_ListSrcDeviceAddr = new ArrayList<Element<Integer>>(32);
    private final List<Element<Integer>> m_ListSrcModbusAddr = new ArrayList<Element<Integer>>(32);
    private final List<Element<ModbusValueFormat>> m_ListSrcDataType = new ArrayList<Element<ModbusValueFormat>>(32);

    private final List<Element<Integer>> m_ListDestDeviceAddr = new ArrayList<Element<Integer>>(32);
    private final List<Element<Integer>> m_ListDestModbusAddr = new ArrayList<Element<Integer>>(32);
    private final List<Element<ModbusValueFormat>> m_ListDestDataType = new ArrayList<Element<ModbusValueFormat>>(32);

    private final List<Element<Integer>> m_ListByteCount = new ArrayList<Element<Integer>>(32);
    private final List<Element<Integer>> m_ListBitCount = new ArrayList<Element<Integer>>(32);
    private final List<Element<Double>> m_ListScaleFactor = new ArrayList<Element<Double>>(32);

    /**
     * These are the formats the device code handles. getSourceDataTypes and getDestDataTypes both
     * return this same unmodifiable set, and the LinkedHashSet keeps insertion order for callers
     * that list it.
     */
    private static final Set<ModbusValueFormat> VALUEFORMATS = Collections.unmodifiableSet(new LinkedHashSet<ModbusValueFormat>(14) {{
        add(ModbusValueFormat.FLOAT_BIGENDIAN);
        add(ModbusValueFormat.SHORT_BIGENDIAN);
        add(ModbusValueFormat.SHORTUNSIGNED_BIGENDIAN);
        add(ModbusValueFormat.INTEGER_BIGENDIAN);
        add(ModbusValueFormat.INTEGERUNSIGNED_BIGENDIAN);
        add(ModbusValueFormat.CHAR_BIGENDIAN);
        add(ModbusValueFormat.BIT_BIGENDIAN);
        add(ModbusValueFormat.FLOAT_LITTLEENDIAN);
        add(ModbusValueFormat.SHORT_LITTLEENDIAN);
        add(ModbusValueFormat.SHORTUNSIGNED_LITTLEENDIAN);
        add(ModbusValueFormat.INTEGER_LITTLEENDIAN);
        add(ModbusValueFormat.INTEGERUNSIGNED_LITTLEENDIAN);
        add(ModbusValueFormat.CHAR_LITTLEENDIAN);
        add(ModbusValueFormat.BIT_LITTLEENDIAN);
    }});

    /**
     * Builds 9 elements per slot, 288 in all. Each is registered by name through putElement and
     * shares this item's property change support. Names carry a 1-based suffix, so list entry 0 is
     * MODBUSMASTER_SRCDEVICEADDR1 and entry 31 is MODBUSMASTER_SRCDEVICEADDR32. Integer fields
     * start at 0, both data types start at FLOAT_LITTLEENDIAN and the scale factor starts at 1.0.
     */
    public ModbusMasterConfiguration(){
        for (int i = 0; i < 32; i++) {
            Element<Integer> integerele = new Element<Integer>("MODBUSMASTER_SRCDEVICEADDR" + (i+1), getPropertyChangeSupport());
            m_ListSrcDeviceAddr.add(i,integerele);
            putElement(integerele.getName(), integerele);
            integerele.setDefaultValue(0);
            integerele.setInitialValue(0);
            integerele = new Element<Integer>("MODBUSMASTER_SRCMODBUSADDR" + (i+1), getPropertyChangeSupport());
            m_ListSrcModbusAddr.add(i,integerele);
            putElement(integerele.getName(), integerele);
            integerele.setDefaultValue(0);
            integerele.setInitialValue(0);
            Element<ModbusValueFormat> valueformatele = new Element<ModbusValueFormat>("MODBUSMASTER_SRCDATATYPE" + (i+1), getPropertyChangeSupport());
            m_ListSrcDataType.add(i,valueformatele);
            putElement(valueformatele.getName(), valueformatele);
            valueformatele.setDefaultValue(ModbusValueFormat.FLOAT_LITTLEENDIAN);
            valueformatele.setInitialValue(ModbusValueFormat.FLOAT_LITTLEENDIAN);
            integerele = new Element<Integer>("MODBUSMASTER_DESTDEVICEADDR" + (i+1), getPropertyChangeSupport());
            m_ListDestDeviceAddr.add(i,integerele);
            putElement(integerele.getName(), integerele);
            integerele.setDefaultValue(0);
            integerele.setInitialValue(0);
            integerele = new Element<Integer>("MODBUSMASTER_DESTMODBUSADDR" + (i+1), getPropertyChangeSupport());
            m_ListDestModbusAddr.add(i,integerele);
            putElement(integerele.getName(), integerele);
            integerele.setDefaultValue(0);
            integerele.setInitialValue(0);
            valueformatele = new Element<ModbusValueFormat>("MODBUSMASTER_DESTDATATYPE" + (i+1), getPropertyChangeSupport());
            m_ListDestDataType.add(i,valueformatele);
            putElement(valueformatele.getName(), valueformatele);
            valueformatele.setDefaultValue(ModbusValueFormat.FLOAT_LITTLEENDIAN);
            valueformatele.setInitialValue(ModbusValueFormat.FLOAT_LITTLEENDIAN);
            integerele = new Element<Integer>("MODBUSMASTER_BYTECOUNT" + (i+1), getPropertyChangeSupport());
            m_ListByteCount.add(i,integerele);
            putElement(integerele.getName(), integerele);
            integerele.setDefaultValue(0);
            integerele.setInitialValue(0);
            integerele = new Element<Integer>("MODBUSMASTER_BITCOUNT" + (i+1), getPropertyChangeSupport());
            m_ListBitCount.add(i,integerele);
            putElement(integerele.getName(), integerele);
            integerele.setDefaultValue(0);
            integerele.setInitialValue(0);
            Element<Double> doubleele = new Element<Double>("MODBUSMASTER_SCALEFACTOR" + (i+1), getPropertyChangeSupport());
            m_ListScaleFactor.add(i,doubleele);
            putElement(doubleele.getName(), doubleele);
            doubleele.setDefaultValue(1d);
            doubleele.setInitialValue(1d);
        }
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_ModbusMaster();
    }

    /**
     * Checks the item passed in rather than this instance, and throws IllegalArgumentException for
     * any other type. Only the 32 source device addresses are examined. A value from 0 through 255
     * inclusive clears the element's failure; any other value marks it. The loop does not stop at
     * the first failure, so every bad slot is flagged and the result is false if any slot failed.
     * A null value would throw on unboxing.
     */
    @Override
    public boolean validate(IConfigurationItem confItem) {
        boolean result = true;
        if (!(confItem instanceof IModbusMasterConfiguration)) {
            throw new IllegalArgumentException("Must be of Type 'IModbusMasterConfiguration'");
        }
        IModbusMasterConfiguration modbusmasterconfig = (IModbusMasterConfiguration) confItem;
        for (int i = 0; i < 32; i++) {
            if (modbusmasterconfig.getSourceDeviceAddr(i).getValue() >= 0  && modbusmasterconfig.getSourceDeviceAddr(i).getValue()<= 0xFF) {
                modbusmasterconfig.getSourceDeviceAddr(i).resetFailure();
            }else{
                modbusmasterconfig.getSourceDeviceAddr(i).setFailure(true, "must be 1..255");
                result = false;
            }
        }
        return result;
    }

    /**
     * Matches the 32 entries each slot list holds. Valid indexes for the getters below are 0 to
     * 31; List.get throws IndexOutOfBoundsException outside that range.
     */
    @Override
    public int getAvailableModbusTransferCount() {
        return 32;
    }

    /** {@inheritDoc} */
    @Override
    public Element<Integer> getSourceDeviceAddr(int index) {
        return m_ListSrcDeviceAddr.get(index);
    }

    /** {@inheritDoc} */
    @Override
    public Element<Integer> getSourceModbusAddr(int index) {
        return m_ListSrcModbusAddr.get(index);
    }

    @Override
    public Set<ModbusValueFormat> getSourceDataTypes() {
        return VALUEFORMATS;
    }

    /** {@inheritDoc} */
    @Override
    public Element<ModbusValueFormat> getSourceDataType(int index) {
        return m_ListSrcDataType.get(index);
    }

    /** {@inheritDoc} */
    @Override
    public Element<Integer> getDestDeviceAddr(int index) {
        return m_ListDestDeviceAddr.get(index);
    }

    /** {@inheritDoc} */
    @Override
    public Element<Integer> getDestModbusAddr(int index) {
        return m_ListDestModbusAddr.get(index);
    }

    @Override
    public Set<ModbusValueFormat> getDestDataTypes() {
        return VALUEFORMATS;
    }

    /** {@inheritDoc} */
    @Override
    public Element<ModbusValueFormat> getDestDataType(int index) {
        return m_ListDestDataType.get(index);
    }

    /** {@inheritDoc} */
    @Override
    public Element<Integer> getByteCount(int index) {
        return m_ListByteCount.get(index);
    }

    @Override
    public Element<Integer> getBitCount(int index) {
        return m_ListBitCount.get(index);
    }

    @Override
    public Element<Double> getScaleFactor(int index) {
        return m_ListScaleFactor.get(index);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }

    void setDefaults(){
    }

    /**
     * Returns without doing anything if the configuration has no Modbus master item. Otherwise it
     * reads the 32 slot records and then the scale factors from the device, and sets them as
     * initial values on the item found in config. Both reads reuse inbuffer, which needs at least
     * 192 bytes of capacity for a 12-record block, or limit throws. An IOException from readData
     * ends the load with the earlier blocks already applied.
     */
    public static void loadModbusMasterConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer) throws IOException{
        if (!config.hasConfigurationItem(IModbusMasterConfiguration.class)) {
          return;
        }
        IModbusMasterConfiguration modbusmasterconfig = config.
                    getConfigurationItem(IModbusMasterConfiguration.class);
        // 32 records of 16 bytes each, read in blocks of at most 12 records
        int recordstoread = 0;
        // Block sizes come out as 12, 12 and 8. The register address advances by 8 per record
        // because a 16-byte record spans eight 16-bit registers, so the blocks start at 6008, 6104
        // and 6200.
        for (int recordsreaded = 0; recordsreaded < 32; recordsreaded+=recordstoread) {
            recordstoread = Math.min(12, 32 - recordsreaded);
            // clear resets the position to 0, so the absolute reads below start at the block's
            // first byte. The limit bounds the buffer to exactly 16 bytes per record in this
            // block.
            inbuffer.clear();
            inbuffer.limit(recordstoread*16);
            // use modbus base address
            modbusService.readData((short) (6008 + recordsreaded * 8), inbuffer, null);
            for (int i = 0; i < recordstoread; i++) {
                // Record layout, in 2-byte fields from offset 0: source device, source register,
                // byte count, bit count, source format code, destination device, destination
                // register, destination format code. Masking with 0xffff reads each field as
                // unsigned, so 0xFFFF becomes 65535 rather than -1.
                int intvalue = ((int) inbuffer.getShort(i * 16 + 0)) & 0xffff;
                modbusmasterconfig.getSourceDeviceAddr(recordsreaded + i).setInitialValue(intvalue);
                intvalue = ((int) inbuffer.getShort(i * 16 + 2)) & 0xffff;
                modbusmasterconfig.getSourceModbusAddr(recordsreaded + i).setInitialValue(intvalue);
                intvalue = ((int) inbuffer.getShort(i * 16 + 4)) & 0xffff;
                modbusmasterconfig.getByteCount(recordsreaded + i).setInitialValue(intvalue);
                intvalue = ((int) inbuffer.getShort(i * 16 + 6)) & 0xffff;
                modbusmasterconfig.getBitCount(recordsreaded + i).setInitialValue(intvalue);
                intvalue = ((int) inbuffer.getShort(i * 16 + 8)) & 0xffff;
                // A code that int2datatype does not list, including 0, becomes FLOAT_BIGENDIAN.
                ModbusValueFormat datatype = int2datatype(intvalue);
                modbusmasterconfig.getSourceDataType(recordsreaded + i).setInitialValue(datatype);
                intvalue = ((int) inbuffer.getShort(i * 16 + 10)) & 0xffff;
                modbusmasterconfig.getDestDeviceAddr(recordsreaded + i).setInitialValue(intvalue);
                intvalue = ((int) inbuffer.getShort(i * 16 + 12)) & 0xffff;
                modbusmasterconfig.getDestModbusAddr(recordsreaded + i).setInitialValue(intvalue);
                intvalue = ((int) inbuffer.getShort(i * 16 + 14)) & 0xffff;
                datatype = int2datatype(intvalue);
                modbusmasterconfig.getDestDataType(recordsreaded + i).setInitialValue(datatype);
            }
        }
        // loading scale factors
        // start address 5000
        // each factor has 4byte
        inbuffer.clear();
        // 32 floats take 128 bytes, covering 64 registers from address 5000. Each float is read at
        // absolute offset i*4 and widened to double.
        inbuffer.limit(32*4);
        modbusService.readData((short)5000, inbuffer, null);
        for (int i = 0; i < 32; i++) {
            float scaling = inbuffer.getFloat(i*4);
            modbusmasterconfig.getScaleFactor(i).setInitialValue(scaling*1d);
        }
    }

    /**
     * Maps a device format code to a ModbusValueFormat. Little-endian codes are the big-endian
     * codes plus 128: for example, 2 becomes 130 and 15 becomes 143, and 128 itself is
     * FLOAT_LITTLEENDIAN. FLOAT_BIGENDIAN therefore sits at the default, so any unlisted code, 0
     * included, gives FLOAT_BIGENDIAN, and the result is never null.
     */
    private static ModbusValueFormat int2datatype(int intvalue) {
        ModbusValueFormat result = null;
        switch( intvalue ) {
        case 2:
            result = ModbusValueFormat.SHORT_BIGENDIAN;
            break;
        case 3:
            result = ModbusValueFormat.SHORTUNSIGNED_BIGENDIAN;
            break;
        case 4:
            result = ModbusValueFormat.INTEGER_BIGENDIAN;
            break;
        case 5:
            result = ModbusValueFormat.INTEGERUNSIGNED_BIGENDIAN;
            break;
        case 13:
            result = ModbusValueFormat.CHAR_BIGENDIAN;
            break;
        case 15:
            result = ModbusValueFormat.BIT_BIGENDIAN;
            break;
        case 128:
            result = ModbusValueFormat.FLOAT_LITTLEENDIAN;
            break;
        case 130:
            result = ModbusValueFormat.SHORT_LITTLEENDIAN;
            break;
        case 131:
            result = ModbusValueFormat.SHORTUNSIGNED_LITTLEENDIAN;
            break;
        case 132:
            result = ModbusValueFormat.INTEGER_LITTLEENDIAN;
            break;
        case 133:
            result = ModbusValueFormat.INTEGERUNSIGNED_LITTLEENDIAN;
            break;
        case 141:
            result = ModbusValueFormat.CHAR_LITTLEENDIAN;
            break;
        case 143:
            result = ModbusValueFormat.BIT_LITTLEENDIAN;
            break;
        default:
            result = ModbusValueFormat.FLOAT_BIGENDIAN;
            break;
        }
        return result;
    }

    /**
     * Mirrors the load. It packs the same 16-byte record layout from the current values and sends
     * each block of up to 12 records to the same register addresses, then writes the 32 scale
     * factors to 5000. outbuffer needs at least 192 bytes of capacity. Values keep only their low
     * 16 bits, so 65536 is sent as 0 and -1 as 0xFFFF. An IOException from sendData stops the save
     * after the blocks already sent.
     */
    public static void saveModbusMasterConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer) throws IOException{
        if (!config.hasConfigurationItem(IModbusMasterConfiguration.class)) {
          return;
        }
        IModbusMasterConfiguration modbusmasterconfig = config.
                    getConfigurationItem(IModbusMasterConfiguration.class);
        // 32 records of 16 bytes each, sent in blocks of at most 12 records
        int recordstosend = 0;
        for (int recordssended = 0; recordssended < 32; recordssended+=recordstosend) {
            recordstosend = Math.min(12, 32 - recordssended);
            outbuffer.clear();
            outbuffer.limit(recordstosend*16);
            // The writes use absolute indexes, so the position stays at 0 and the buffer covers
            // exactly recordstosend*16 bytes when it is handed to sendData.
            for (int i = 0; i < recordstosend; i++) {
                int intValue = (int) (modbusmasterconfig.getSourceDeviceAddr(recordssended + i).getValue());
                outbuffer.putShort(i * 16 + 0, (short) ((intValue) & 0xffff));
                intValue = (int) (modbusmasterconfig.getSourceModbusAddr(recordssended + i).getValue());
                outbuffer.putShort(i * 16 + 2, (short) ((intValue) & 0xffff));
                intValue = (int) (modbusmasterconfig.getByteCount(recordssended + i).getValue());
                outbuffer.putShort(i * 16 + 4, (short) ((intValue) & 0xffff));
                intValue = (int) (modbusmasterconfig.getBitCount(recordssended + i).getValue());
                outbuffer.putShort(i * 16 + 6, (short) ((intValue) & 0xffff));
                // A null format would throw NullPointerException in the switch inside
                // datatype2int.
                ModbusValueFormat datatype = modbusmasterconfig.getSourceDataType(recordssended + i).getValue();
                intValue = datatype2int(datatype);
                outbuffer.putShort(i * 16 + 8, (short) ((intValue) & 0xffff));
                intValue = (int) (modbusmasterconfig.getDestDeviceAddr(recordssended + i).getValue());
                outbuffer.putShort(i * 16 + 10, (short) ((intValue) & 0xffff));
                intValue = (int) (modbusmasterconfig.getDestModbusAddr(recordssended + i).getValue());
                outbuffer.putShort(i * 16 + 12, (short) ((intValue) & 0xffff));
                datatype = modbusmasterconfig.getDestDataType(recordssended + i).getValue();
                intValue = datatype2int(datatype);
                outbuffer.putShort(i * 16 + 14, (short) ((intValue) & 0xffff));
            }
            // use modbus base address
            modbusService.sendData((short) (6008 + recordssended * 8), outbuffer, null);
        }
        // saving scale factors
        // start address 5000
        // each factor has 4byte
        outbuffer.clear();
        outbuffer.limit(32*4);
        for (int i = 0; i < 32; i++) {
            Double scaling = modbusmasterconfig.getScaleFactor(i).getValue();
            // floatValue narrows the double, so precision beyond float is lost on a save and load
            // round trip. A null scale factor would throw NullPointerException.
            outbuffer.putFloat(i*4, scaling.floatValue());
        }
        modbusService.sendData((short)5000, outbuffer, null);
    }

    /**
     * The inverse of int2datatype for every listed format. FLOAT_BIGENDIAN falls to the default
     * and is sent as 0, which int2datatype reads back as FLOAT_BIGENDIAN, so every format in
     * VALUEFORMATS survives a save followed by a load.
     */
    private static int datatype2int(ModbusValueFormat datatype) {
        int result = 0;
        switch (datatype) {
        case SHORT_BIGENDIAN:
            result = 2;
            break;
        case SHORTUNSIGNED_BIGENDIAN:
            result = 3;
            break;
        case INTEGER_BIGENDIAN:
            result = 4;
            break;
        case INTEGERUNSIGNED_BIGENDIAN:
            result = 5;
            break;
        case CHAR_BIGENDIAN:
            result = 13;
            break;
        case BIT_BIGENDIAN:
            result = 15;
            break;
        case FLOAT_LITTLEENDIAN:
            result = 128;
            break;
        case SHORT_LITTLEENDIAN:
            result = 130;
            break;
        case SHORTUNSIGNED_LITTLEENDIAN:
            result = 131;
            break;
        case INTEGER_LITTLEENDIAN:
            result = 132;
            break;
        case INTEGERUNSIGNED_LITTLEENDIAN:
            result = 133;
            break;
        case CHAR_LITTLEENDIAN:
            result = 141;
            break;
        case BIT_LITTLEENDIAN:
            result = 143;
            break;
        default:
            result = 0;
        }
        return result;
    }

    /**
     * One save ID groups all 288 elements; their element names tell them apart.
     */
    private String getSaveID() {
        return "Device_ModbusMaster";
    }

    /**
     * Loads each slot's nine elements in the same order that saveConfig writes them. The enum
     * elements need ModbusValueFormat.class to rebuild their values.
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        for (int i = 0; i < 32; i++) {
            reader.loadIntegerElement(getSaveID(), m_ListSrcDeviceAddr .get(i));
            reader.loadIntegerElement(getSaveID(), m_ListSrcModbusAddr.get(i));
            reader.loadEnumElement(getSaveID(),    m_ListSrcDataType   .get(i), ModbusValueFormat.class);
            reader.loadIntegerElement(getSaveID(), m_ListDestDeviceAddr.get(i));
            reader.loadIntegerElement(getSaveID(), m_ListDestModbusAddr.get(i));
            reader.loadEnumElement(getSaveID(),    m_ListDestDataType  .get(i), ModbusValueFormat.class);
            reader.loadIntegerElement(getSaveID(), m_ListByteCount     .get(i));
            reader.loadIntegerElement(getSaveID(), m_ListBitCount      .get(i));
            reader.loadDoubleElement(getSaveID(),  m_ListScaleFactor   .get(i));
        }
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for (int i = 0; i < 32; i++) {
            writer.saveIntegerElement(getSaveID(), m_ListSrcDeviceAddr .get(i));
            writer.saveIntegerElement(getSaveID(), m_ListSrcModbusAddr.get(i));
            writer.saveEnumElement(getSaveID(),    m_ListSrcDataType   .get(i));
            writer.saveIntegerElement(getSaveID(), m_ListDestDeviceAddr.get(i));
            writer.saveIntegerElement(getSaveID(), m_ListDestModbusAddr.get(i));
            writer.saveEnumElement(getSaveID(),    m_ListDestDataType  .get(i));
            writer.saveIntegerElement(getSaveID(), m_ListByteCount     .get(i));
            writer.saveIntegerElement(getSaveID(), m_ListBitCount      .get(i));
            writer.saveDoubleElement(getSaveID(),  m_ListScaleFactor   .get(i));
        }
    }
}
