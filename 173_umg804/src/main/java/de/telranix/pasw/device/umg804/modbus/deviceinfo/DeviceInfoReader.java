/*
 * Reads identity data of the device, and of the module on the selected smart port, over Modbus
 * into an immutable DeviceInfoUMG804. The one-argument entry fetches the Modbus service from the
 * device and closes it afterwards; the other uses a service the caller supplies. Three register
 * blocks are read in order into one reused buffer: the device serial and versions, the four-port
 * module table, then the MAC address. Only the selected port's column is kept, and the read fails
 * if that port holds no module.
 */
package de.telranix.pasw.device.umg804.modbus.deviceinfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg804.moduleport.DeviceModulePortList;
import de.telranix.pasw.device.umg804.moduleport.DeviceModulePortTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;

public class DeviceInfoReader {

    /**
     * Length of the per-port tables; a selected port whose index in the selectable list is this or
     * more is rejected.
     */
    private static final int NUMBER_SMARTPORTS = 4;

    public static IDeviceInfoUMG804 readDeviceInfo(IDevice device) throws IOException {

        IModbusService modbusService = device.getService(IModbusService.class);

        try {
            return readDeviceInfo(device, modbusService);
        } finally {
            // Runs whether the read returns or throws, so the service fetched above is closed in
            // both cases.
            modbusService.closeService();
        }
    }

    public static IDeviceInfoUMG804 readDeviceInfo(IDevice device, final IModbusService modbusService) throws IOException {

        // the smart port
        Optional<IDeviceModule> modulePortSelectedOpt = findSelectedModulePort(device);
        final IDeviceModule modulePortSelected = modulePortSelectedOpt
                .orElseThrow(() -> new IllegalStateException("no smart port selected"));

        // The selected port's position in the selectable list picks the table column; for example,
        // the third port gives index 2. A port not found (-1), or an index of 4 or more, throws
        // IllegalStateException.
        final int indexInArray = modulePortSelectedOpt.
                map((smartPort) -> DeviceModulePortList.getModuleSelectables().indexOf(smartPort)).
                filter((idx) -> (idx >= 0 && idx < NUMBER_SMARTPORTS)).
                orElseThrow(() -> new IllegalStateException("Invalid smart port selected"));

        ByteBuffer bbuffer = ByteBuffer.allocate(50);

        bbuffer.clear();
        // Eight bytes match what is decoded next: a 4-byte serial and two 2-byte versions, in
        // ByteBuffer's default big-endian order.
        bbuffer.limit(8);
        modbusService.readData((short) 0, bbuffer, null);

        int serenum = bbuffer.getInt();
        short blversion = bbuffer.getShort();
        short fwversion = bbuffer.getShort();

        DeviceInfoUMG804.Builder infoBuilder = DeviceInfoUMG804.builder()
                .serialNumber(serenum)
                .bootloaderVersion(blversion)
                .firmwareVersion(fwversion);

        bbuffer.clear();
        // Thirty-two bytes hold three tables back to back: four 2-byte type ids, four 4-byte
        // serials and four 2-byte versions (8 + 16 + 8). The decode calls below must keep this
        // order, since each continues at the position the previous one left.
        bbuffer.limit(32);
        modbusService.readData((short) 9, bbuffer, null);

        SmartPortModuleType[] moduleType = decodeSmartPortModuleType(bbuffer);
        int[] serialNumberSmartPort = decodeSerialNumbersSmartPorts(bbuffer);
        int[] firmwareVersionSmartPort = decodeFirmwareVersionsSmartPorts(bbuffer);

        // check for connected module
        checkForConnectedModule(moduleType, indexInArray, modulePortSelected);

        infoBuilder = infoBuilder
                .smartPortModuleType(moduleType[indexInArray])
                .serialNumberSmartPort(serialNumberSmartPort[indexInArray])
                .firmwareVersionSmartPort(firmwareVersionSmartPort[indexInArray]);

        bbuffer.clear();
        bbuffer.limit(6);
        modbusService.readData((short) 25, bbuffer, null);

        // Masking keeps each word in 0..65535 so the sign bits of a negative short do not spread.
        // The words are then placed high to low, e.g. 0x0012, 0x3456, 0x789A give 0x00123456789A.
        long mac_part1 = 0xFFFF & (bbuffer.getShort());
        long mac_part2 = 0xFFFF & (bbuffer.getShort());
        long mac_part3 = 0xFFFF & (bbuffer.getShort());
        long macAddress = (mac_part1 << 32) | (mac_part2 << 16) | mac_part3;

        return infoBuilder.macAddress(macAddress)
                .build();
    }

    private static void checkForConnectedModule(SmartPortModuleType[] smartPortModuleType,
            int index,
            final IDeviceModule modulePortSelected) throws IOException {
        if (smartPortModuleType[index] == SmartPortModuleType.NOTHING) {

            throw new IOException(Bundle.Device_UMG804_NoModuleAtSelectedPort(modulePortSelected.getDisplayString()));

        }
    }

    private static Optional<IDeviceModule> findSelectedModulePort(IDevice device) {
        return DeviceModulePortTools.getModulePortSelection(device.getConnectionType());
    }

    private static int[] decodeFirmwareVersionsSmartPorts(ByteBuffer bbuffer) {
        int[] firmwareVersionSmartPort = new int[NUMBER_SMARTPORTS];
        for (int i = 0; i < NUMBER_SMARTPORTS; i++) {
            // getShort sign-extends, so a version word of 0x8000 or more becomes negative in the
            // int array.
            firmwareVersionSmartPort[i] = bbuffer.getShort();
        }
        return firmwareVersionSmartPort;
    }

    private static int[] decodeSerialNumbersSmartPorts(ByteBuffer bbuffer) {
        int[] serialNumberSmartPort = new int[NUMBER_SMARTPORTS];
        for (int i = 0; i < NUMBER_SMARTPORTS; i++) {
            serialNumberSmartPort[i] = bbuffer.getInt();
        }
        return serialNumberSmartPort;
    }

    private static SmartPortModuleType[] decodeSmartPortModuleType(ByteBuffer bbuffer) {

        SmartPortModuleType[] moduleType = new SmartPortModuleType[NUMBER_SMARTPORTS];
        for (int i = 0; i < NUMBER_SMARTPORTS; i++) {
            moduleType[i] = ModuleTypeDecoder.decodeSmartPortModuleType(bbuffer.getShort());
        }
        return moduleType;
    }

}
