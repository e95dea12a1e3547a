/*
 * Reads identification and option data from the device over Modbus and turns option bitmasks into
 * readable lists. readDeviceInfo must be called first: it fills the two serial number parts, two
 * option words, the RAM size and the firmware release, and rejects devices whose serial fails the
 * prefix check. Static maps translate single option bits to DeviceOption values and multi-bit
 * fields to channel texts such as "1-2,4". The getters only return stored fields, so before
 * readDeviceInfo they give zeros and empty option lists.
 */
package de.telranix.pasw.device.umg505.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.WrongSerialNumberException;
import de.telranix.pasw.device.tools.ResourceTool;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceVersionInfo {

    /**
     * Masks over the options word, kept in insertion order; this order fixes the order of
     * getDeviceOptionStrings output.
     */
    private static final Map<Integer, DeviceOption> OPTIONMAP;
    private static final Map<Integer, String> ANALOGUEOUTMAP;
    private static final Map<Integer, String> DIGITALINMAP;
    private static final Map<Integer, String> DIGITALOUTMAP;

    private final IDevice m_Device;
    private int m_SereNum1;
    private int m_SereNum2;
    private int m_DeviceOptions;
    private int m_DeviceOptionsPassword;
    private long m_RamSize;
    private int m_FWRelease;

    static {
        {
            final Map<Integer, DeviceOption> map = new LinkedHashMap<Integer, DeviceOption>();
            map.put(0x80000000, DeviceOption.LON);
            map.put(0x40000000, DeviceOption.RS232);
            map.put(0x20000000, DeviceOption.RS485);
            // Multi-bit fields: analogue outputs and digital inputs take four bits each, and
            // digital outputs take five. For these fields the masked value is looked up in the
            // matching channel map.
            map.put(0x0f000000, DeviceOption.ANALOGUEOUT);
            map.put(0x00f00000, DeviceOption.DIGITALIN);
            map.put(0x000f8000, DeviceOption.DIGITALOUT);
            map.put(0x00000800, DeviceOption.EMAX);
            map.put(0x00000400, DeviceOption.EMAX_ANALOGUE);
            map.put(0x00000200, DeviceOption.DREILEITER);

            OPTIONMAP = Collections.unmodifiableMap(map);
        }
        // Channel combinations per option bit mask
        {
            final Map<Integer, String> map = new HashMap<Integer, String>();
            // Keyed by the masked value in place, so the field's top bit is channel 1: 0x8000000
            // gives "1" and 0x1000000 gives "4". All fifteen nonzero four-bit values have an
            // entry.
            map.put(0x1000000, "4");
            map.put(0x2000000, "3");
            map.put(0x3000000, "3-4");
            map.put(0x4000000, "2");
            map.put(0x5000000, "2,4");
            map.put(0x6000000, "2-3");
            map.put(0x7000000, "2-4");
            map.put(0x8000000, "1");
            map.put(0x9000000, "1,4");
            map.put(0xa000000, "1,3");
            map.put(0xb000000, "1,3-4");
            map.put(0xc000000, "1-2");
            map.put(0xd000000, "1-2,4");
            map.put(0xe000000, "1-3");
            map.put(0xf000000, "1-4");
            ANALOGUEOUTMAP = Collections.unmodifiableMap(map);
        }
        {
            final Map<Integer, String> map = new HashMap<Integer, String>();
            map.put(0x100000, "4");
            map.put(0x200000, "3");
            map.put(0x300000, "3-4");
            map.put(0x400000, "2");
            map.put(0x500000, "2,4");
            map.put(0x600000, "2-3");
            map.put(0x700000, "2-4");
            map.put(0x800000, "1");
            map.put(0x900000, "1,4");
            map.put(0xa00000, "1,3");
            map.put(0xb00000, "1,3-4");
            map.put(0xc00000, "1-2");
            map.put(0xd00000, "1-2,4");
            map.put(0xe00000, "1-3");
            map.put(0xf00000, "1-4");
            DIGITALINMAP = Collections.unmodifiableMap(map);
        }
        {
            final Map<Integer, String> map = new HashMap<Integer, String>();
            // A five-bit field whose lowest bit is 0x8000, so keys step by 0x8000. For example,
            // 0xa8000 has the bits for channels 1, 3 and 5, giving "1,3,5". All 31 nonzero values
            // are present.
            map.put(0x8000, "5");
            map.put(0x10000, "4");
            map.put(0x18000, "4-5");
            map.put(0x20000, "3");
            map.put(0x28000, "3,5");
            map.put(0x30000, "3-4");
            map.put(0x38000, "3-5");
            map.put(0x40000, "2");
            map.put(0x48000, "2,5");
            map.put(0x50000, "2,4");
            map.put(0x58000, "2,4-5");
            map.put(0x60000, "2-3");
            map.put(0x68000, "2-3,5");
            map.put(0x70000, "2-4");
            map.put(0x78000, "2-5");
            map.put(0x80000, "1");
            map.put(0x88000, "1,5");
            map.put(0x90000, "1,4");
            map.put(0x98000, "1,4-5");
            map.put(0xa0000, "1,3");
            map.put(0xa8000, "1,3,5");
            map.put(0xb0000, "1,3-4");
            map.put(0xb8000, "1,3-5");
            map.put(0xc0000, "1-2");
            map.put(0xc8000, "1-2,5");
            map.put(0xd0000, "1-2,4");
            map.put(0xd8000, "1-2,4-5");
            map.put(0xe0000, "1-3");
            map.put(0xe8000, "1-3,5");
            map.put(0xf0000, "1-4");
            map.put(0xf8000, "1-5");
            DIGITALOUTMAP = Collections.unmodifiableMap(map);
        }
    }

    public DeviceVersionInfo(final IDevice device) {
        super();
        m_Device = device;
    }

    /**
     * Reads four register blocks into one reused buffer and closes the Modbus service it obtained,
     * even when a read or the serial check throws.
     */
    public void readDeviceInfo() throws IOException, WrongSerialNumberException {
        final IModbusService modbusService = m_Device.getService(IModbusService.class);
        try {
            final ByteBuffer buffer = ByteBuffer.allocate(200);
            buffer.limit(70);
            modbusService.readData((short) 18064, buffer, null);
            // Masking with 0xffff makes each serial part unsigned, from 0 to 65535.
            m_SereNum1 = buffer.getShort(2) & 0xffff;
            m_SereNum2 = buffer.getShort(4) & 0xffff;
            // The first serial part divided by 100 must equal 54. For example, 5412 gives 54 and
            // passes, while 5512 gives 55 and throws, before either option word is read.
            if (((m_SereNum1) / 100) != 54) {
                throw new WrongSerialNumberException(String.format("%04d-%04d", m_SereNum1, m_SereNum2));
            }

            m_DeviceOptions = buffer.getInt(54) & 0xffffffff;

            // Each later read reuses the buffer with limit 4 and takes its value from offset 0.
            buffer.limit(4);
            modbusService.readData((short) 18080, buffer, null);
            m_DeviceOptionsPassword = buffer.getInt(0) & 0xffffffff;

            buffer.limit(4);
            modbusService.readData((short) 18096, buffer, null);

            // Ramspeicher
            m_RamSize = buffer.getInt(0) & 0xffffffff;
            // For example, a raw value of 0x40000 minus 0x1ffff leaves 0x20001.
            m_RamSize -= 0x1ffff;

            // Firmware Release
            buffer.limit(4);
            modbusService.readData((short) 18112, buffer, null);
            // Stored as a signed short taken from the first two bytes.
            m_FWRelease = buffer.getShort(0);
        } finally {
            modbusService.closeService();
        }
    }

    public int getSereNum1() {
        return m_SereNum1;
    }

    public int getSereNum2() {
        return m_SereNum2;
    }

    public long getRamSize() {
        return m_RamSize;
    }

    public int getFWRelease() {
        return m_FWRelease;
    }

    public List<String> getDeviceOptionList() {
        return getDeviceOptionStrings(m_DeviceOptions);
    }

    public List<String> getDeviceOptionByPasswordList() {
        return getDeviceOptionStrings(m_DeviceOptionsPassword);
    }

    /**
     * Walks OPTIONMAP in insertion order and adds one entry for each mask that overlaps options.
     * Multi-bit fields add the option text plus the channel text. For example, options 0x0C000800
     * mask to 0x0C000000 for analogue outputs, giving the ANALOGUEOUT text plus " 1-2", and the
     * 0x800 bit then adds EMAX. Zero options give an empty list.
     */
    private List<String> getDeviceOptionStrings(int options) {
        final List<String> list = new ArrayList<String>();
        for (final Integer key : OPTIONMAP.keySet()) {
            if ((options & key) != 0) {
                if (DeviceOption.ANALOGUEOUT.equals(OPTIONMAP.get(key))) {
                    final String chan = ANALOGUEOUTMAP.get(options & key);
                    list.add(String.format("%s %s", DeviceOption.ANALOGUEOUT.toString(), chan));
                } else if (DeviceOption.DIGITALIN.equals(OPTIONMAP.get(key))) {
                    final String chan = DIGITALINMAP.get(options & key);
                    list.add(String.format("%s %s", DeviceOption.DIGITALIN.toString(), chan));
                } else if (DeviceOption.DIGITALOUT.equals(OPTIONMAP.get(key))) {
                    final String chan = DIGITALOUTMAP.get(options & key);
                    list.add(String.format("%s %s", DeviceOption.DIGITALOUT.toString(), chan));
                } else {
                    list.add(OPTIONMAP.get(key).toString());
                }
            }
        }
        return list;
    }

    /**
     * Unlike the string lists, this ORs both option words first, so an option set in either word
     * appears once. A multi-bit field counts as present if any of its bits is set.
     */
    public Set<DeviceOption> getDeviceOptions() {
        final Set<DeviceOption> set = new HashSet<DeviceOption>();
        final int options = m_DeviceOptions | m_DeviceOptionsPassword;
        for (final Integer key : OPTIONMAP.keySet()) {
            if ((options & key) != 0) {
                set.add(OPTIONMAP.get(key));
            }
        }
        return set;
    }

    public static enum DeviceOption {
        DREILEITER, EMAX_ANALOGUE, EMAX, DIGITALOUT, DIGITALIN, ANALOGUEOUT, RS232, RS485, LON;

        @Override
        public String toString() {
            // The display text comes from a resource key built from a fixed prefix plus the
            // constant name.
            return ResourceTool.getResource("UMG505.DeviceOptions." + name());
        }
    }

}
