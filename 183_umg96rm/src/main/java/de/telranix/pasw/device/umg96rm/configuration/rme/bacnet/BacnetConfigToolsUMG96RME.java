/*
 * Static helpers that move the RME module's BACnet settings between the device's Modbus registers
 * and an IBacnetExtConfig. loadConfig reads the instance and I-Am time, the location, the port
 * (only on firmware release 300 or later), the foreign-device IP and port, and then the value list
 * in little-endian order. saveConfig writes each group only when its element hasChanged, and it
 * rewrites every value slot when the list changed. Both reuse the caller's buffer, clearing and
 * limiting it for each register, and restore its byte order after the little-endian value-list
 * step.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.bacnet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBacnetExtConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.modbustools.BufferGetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.tools.NumberConversions;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.rme.commons.ValuesTools;
import de.telranix.pasw.device.umg96rm.modbus.services.DeviceVersionInfo;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rmbase.configuration.IPAddressTools;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.ReaderTools;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Set;

public final class BacnetConfigToolsUMG96RME {
    /**
     * Register addresses all lie below 0x8000, so the (short) casts used on each call keep them
     * positive.
     */
    private static final int MODBUSREG_BNINST = 0x6506;
    private static final int MODBUSREG_BNSENTIAMTIME = 0x6508;
    private static final int MODBUSREG_BNLOCATION = 0x6F40;
    private static final int MODBUSREG_FOREIGNDEV = 0x6F37;
    private static final int MODBUSREG_BNPORT = 0x6FD5;

    private static final int MAX_BACNETVALUES = BacnetDefinitions.getMaxBacnetValues();
    /**
     * Equals 0x3FFFFF, the low 22 bits; the loaded instance is masked to this range.
     */
    private static final int MAXVALUE_INSTANCE = 4194303;
    private static final int MAXLENGTH_LOCATION = 64;
    /**
     * Compared with getFWRelease(); below this release the port is neither read nor written.
     */
    private static final int MINIMUM_FIRMWARE_VERSION_FOR_BACNET_CONFIGURATION = 300;

    private BacnetConfigToolsUMG96RME() {
    }

    public static Set<ValueType> getForbiddenVTypes() {
        return ValuesTools.getForbiddenVTypes();
    }

    public static int getMaxBacnetValues() {
        return BacnetDefinitions.getMaxBacnetValues();
    }

    public static int getMaxLengthBacnetValuename() {
        return BacnetDefinitions.getMaxLengthBacnetValuename();
    }

    public static void loadConfig(final IBacnetExtConfig bacnetConfig, final IDevice device, final IModbusService modbusService, final ByteBuffer inbuffer) throws IOException {
        final BacnetInstance bacnetInstance = readBacnetInstance(modbusService, inbuffer);
        bacnetConfig.getBacnetInstance().setInitialValue(bacnetInstance.m_Instance);
        bacnetConfig.getBacnetSentIAmTime().setInitialValue(bacnetInstance.m_SentIAmTime);
        bacnetConfig.getBacnetLocation().setInitialValue(readBacnetLocation(modbusService));
        // The firmware check queries the device again on each call, so load and save each cost one
        // extra device-info read.
        if (firmwareAllowsBacnetPortConfiguration(device)) {
            final int bacnetPort = readBacnetPort(modbusService, inbuffer);
            bacnetConfig.getBacnetPort().setInitialValue(bacnetPort);
        } else {
            // On older firmware, the port shows 0 and is disabled so it cannot be edited.
            bacnetConfig.getBacnetPort().setInitialValue(0);
            bacnetConfig.getBacnetPort().setEnabled(false);
        }

        final ForeignDeviceConfiguration foreignDeviceConfiguration = readForeignDeviceConfiguration(modbusService, inbuffer);
        bacnetConfig.getBacnetForeignDevRegIP().setInitialValue(foreignDeviceConfiguration.m_IpAddress);
        bacnetConfig.getBacnetForeignDevRegPort().setInitialValue(foreignDeviceConfiguration.m_Port);

        // The value list is decoded little-endian; the finally block restores the caller's order
        // even if loading throws.
        final ByteOrder oldOrder = inbuffer.order();
        try {
            inbuffer.order(ByteOrder.LITTLE_ENDIAN);
            bacnetConfig.getBacnetValues().setInitialValue(new BacnetValueListLoader(getValueSpecHelper()).loadValueList(inbuffer, modbusService));
        } finally {
            inbuffer.order(oldOrder);
        }
    }

    private static BacnetInstance readBacnetInstance(final IModbusService modbusService, final ByteBuffer inbuffer) throws IOException {
        inbuffer.clear();
        // Eight bytes are two 32-bit words: the instance, then the I-Am time, consumed in that
        // order by relative getInt calls.
        inbuffer.limit(8);
        modbusService.readData((short) MODBUSREG_BNINST, inbuffer, null);
        // The word is read as unsigned and then masked to 22 bits; for example, 0x00400005 gives
        // instance 5.
        final long bnInstance = NumberConversions.toUnsignedInt32(inbuffer.getInt());

        return new BacnetInstance((int) (bnInstance & MAXVALUE_INSTANCE), inbuffer.getInt());
    }

    private static ForeignDeviceConfiguration readForeignDeviceConfiguration(final IModbusService modbusService, final ByteBuffer inbuffer) throws IOException {
        inbuffer.clear();
        // Six bytes hold the IP address read by fetchIPAddress, followed by an unsigned 16-bit
        // port.
        inbuffer.limit(6);
        modbusService.readData((short) MODBUSREG_FOREIGNDEV, inbuffer, null);
        final IPAddress foreignDeviceIp = IPAddressTools.fetchIPAddress(inbuffer);
        // A port such as 0xBAC0, which getShort reads as -17728, becomes 47808.
        final int foreignDevicePort = NumberConversions.toUnsignedShort(inbuffer.getShort());

        return new ForeignDeviceConfiguration(foreignDeviceIp, foreignDevicePort);
    }

    private static String readBacnetLocation(final IModbusService modbusService) throws IOException {
        return ReaderTools.readStringFromDevice(modbusService, MODBUSREG_BNLOCATION, MAXLENGTH_LOCATION);
    }

    private static int readBacnetPort(final IModbusService modbusService, final ByteBuffer inbuffer) throws IOException {
        inbuffer.clear();
        // Three registers are read, but only the first 16-bit value is used.
        inbuffer.limit(6);
        modbusService.readData((short) MODBUSREG_BNPORT, inbuffer, null);
        return NumberConversions.toUnsignedShort(inbuffer.getShort());
    }

    private static boolean firmwareAllowsBacnetPortConfiguration(IDevice device) throws IOException {
        final DeviceVersionInfo deviceVersionInfo = new DeviceVersionInfo(device);
        deviceVersionInfo.readDeviceInfo();
        return deviceVersionInfo.getFWRelease() >= MINIMUM_FIRMWARE_VERSION_FOR_BACNET_CONFIGURATION;
    }

    public static void saveConfig(final IBacnetExtConfig bacnetConfig, final IDevice device, final IModbusService modbusService, final ByteBuffer outbuffer) throws IOException {
        // Each group follows the same steps: clear, write, flip, so sendData gets exactly the
        // bytes just written.
        if (bacnetConfig.getBacnetInstance().hasChanged()) {
            outbuffer.clear();
            BufferGetter.putUnsignedInt32(outbuffer, bacnetConfig.getBacnetInstance().getValue());
            outbuffer.flip();
            modbusService.sendData((short) MODBUSREG_BNINST, outbuffer, null);
        }

        if (bacnetConfig.getBacnetSentIAmTime().hasChanged()) {
            outbuffer.clear();
            // Goes to the register two after the instance, matching the second word that
            // readBacnetInstance reads from the same block.
            outbuffer.putInt(bacnetConfig.getBacnetSentIAmTime().getValue());
            outbuffer.flip();
            modbusService.sendData((short) MODBUSREG_BNSENTIAMTIME, outbuffer, null);
        }

        if (bacnetConfig.getBacnetLocation().hasChanged()) {
            final String bnLocation = bacnetConfig.getBacnetLocation().getValue();
            ReaderTools.saveStringToDevice(modbusService, MODBUSREG_BNLOCATION, MAXLENGTH_LOCATION, bnLocation);
        }

        // IP and port share one register block, so a change to either rewrites both.
        if (bacnetConfig.getBacnetForeignDevRegIP().hasChanged() || bacnetConfig.getBacnetForeignDevRegPort().hasChanged()) {
            outbuffer.clear();
            final IPAddress ipAddr = bacnetConfig.getBacnetForeignDevRegIP().getValue();
            IPAddressTools.ipaddrtobuffer(outbuffer, ipAddr);
            final Integer ipPort = bacnetConfig.getBacnetForeignDevRegPort().getValue();
            BufferGetter.putUnsignedShort(outbuffer, ipPort);
            outbuffer.flip();
            modbusService.sendData((short) MODBUSREG_FOREIGNDEV, outbuffer, null);
        }

        // On firmware older than release 300, a changed port is not sent.
        if (firmwareAllowsBacnetPortConfiguration(device)) {
            if (bacnetConfig.getBacnetPort().hasChanged()) {
                outbuffer.clear();
                final Integer bnPort = bacnetConfig.getBacnetPort().getValue();
                BufferGetter.putUnsignedShort(outbuffer, bnPort);
                outbuffer.flip();
                modbusService.sendData((short) MODBUSREG_BNPORT, outbuffer, null);
            }
        }

        // Written little-endian to match how loadConfig reads the list; the finally block restores
        // the caller's order.
        if (bacnetConfig.getBacnetValues().hasChanged()) {
            final ByteOrder oldOrder = outbuffer.order();
            try {
                outbuffer.order(ByteOrder.LITTLE_ENDIAN);
                saveValueList(bacnetConfig, outbuffer, modbusService);
            } finally {
                outbuffer.order(oldOrder);
            }
        }
    }

    private static void saveValueList(final IBacnetExtConfig bacnetConfig, final ByteBuffer outbuffer, final IModbusService modbusService) throws IOException {
        final Element<List<Element<IBacnetItem>>> valueListEle = bacnetConfig.getBacnetValues();
        final List<Element<IBacnetItem>> valueList = valueListEle.getValue();
        // Every one of the slots is written on each save; a slot with no item gets the unused
        // value ID, a null name and a COV value of 0.0.
        for (int i = 0; i < MAX_BACNETVALUES; i++) {
            final IBacnetItem bnValue = getBacnetValueFromList(valueList, i);
            outbuffer.clear();
            // The limit fixes the record length. Each record holds, in order, a 16-bit value ID, a
            // fixed-length name field and a float COV value.
            outbuffer.limit(LoadSaveTools.getLengthRecordStructBacnetValue());
            setSendBufferModbusAddress(bnValue, outbuffer);
            setSendBufferValueName(bnValue, outbuffer);
            setSendBufferCovIncrement(bnValue, outbuffer);
            outbuffer.flip();
            modbusService.sendData((short) LoadSaveTools.getModbusRegBacnetValues(i), outbuffer, null);
        }
    }

    private static IBacnetItem getBacnetValueFromList(final List<Element<IBacnetItem>> valueList, final int index) {
        // A null list, an index past the end or a null element all give null, which marks an empty
        // slot.
        final Element<IBacnetItem> bnValueEle = valueList != null && index < valueList.size() ? valueList.get(index) : null;
        return bnValueEle == null ? null : bnValueEle.getValue();
    }

    private static void setSendBufferModbusAddress(final IBacnetItem bnValue, final ByteBuffer sendBuffer) {
        final Integer valueId = bnValue == null ? null : getModbusRegister(bnValue);
        // A null register, from a missing item or an unsupported value class, is written as the
        // unused marker.
        BufferGetter.putUnsignedShort(sendBuffer, valueId == null ? LoadSaveTools.getValueIDUnUsedValue() : valueId);
    }

    private static Integer getModbusRegister(final IBacnetItem bnValue) {
        final Class<?> itemClass = bnValue.getValueClass();
        final Object itemValue = bnValue.getValue();
        final Integer result;
        // ValueType items are turned into a Modbus address through the value-spec helper, with a
        // null value giving the unused marker; Integer items are used as the register directly;
        // any other class gives null.
        if (ValueType.class.isAssignableFrom(itemClass)) {
            result = itemValue == null ? LoadSaveTools.getValueIDUnUsedValue() : getValueSpecHelper().findModbusAddress((ValueType) itemValue);

        } else if (Integer.class.isAssignableFrom(itemClass)) {
            result = (Integer) itemValue;
        } else {
            result = null;
        }
        return result;
    }

    private static void setSendBufferValueName(final IBacnetItem bnValue, final ByteBuffer sendBuffer) {
        final String valueName = bnValue == null ? null : bnValue.getBacnetName();
        // Sized to the 64-byte name limit, so every record's name field has the same length.
        final ByteBuffer valNameBuffer = ByteBuffer.allocate(BacnetDefinitions.getMaxLengthBacnetValuename());
        ReaderTools.string2buffer(valueName, valNameBuffer);
        // rewind, not flip: an empty name leaves the position at 0, and the zero-filled field must
        // still take its full length so the COV value lands at its place in the record.
        valNameBuffer.rewind();
        BufferGetter.insertSubBuffer(sendBuffer, valNameBuffer);
    }

    private static void setSendBufferCovIncrement(final IBacnetItem bnValue, final ByteBuffer sendBuffer) {
        final float covValue;
        if (bnValue == null) {
            covValue = 0.0f;
        } else {
            // The sign encodes the COV switch: an increment of 2.5 is sent as 2.5 when enabled and
            // as -2.5 when disabled.
            covValue = bnValue.isCovEnabled() ? Math.abs(bnValue.getCovValue()) : -Math.abs(bnValue.getCovValue());
        }

        sendBuffer.putFloat(covValue);
    }

    private static IValueSpecHelper getValueSpecHelper() {
        return getModuleHelper().getValueSpecHelper();
    }

    private static IModuleHelper getModuleHelper() {
        return Modules.MODULE_RME.getModuleHelper();
    }

    /**
     * Holds the masked instance and the I-Am time from one read of the two-word block.
     */
    private static class BacnetInstance {
        private final int m_Instance;
        private final int m_SentIAmTime;

        BacnetInstance(int instance, int sentIAmTime) {
            m_Instance = instance;
            m_SentIAmTime = sentIAmTime;
        }
    }

    /**
     * Holds the foreign-device IP and its unsigned port from one six-byte read.
     */
    private static class ForeignDeviceConfiguration {
        private final IPAddress m_IpAddress;
        private final int m_Port;

        ForeignDeviceConfiguration(IPAddress ipAddress, int port) {
            m_IpAddress = ipAddress;
            m_Port = port;
        }
    }
}
