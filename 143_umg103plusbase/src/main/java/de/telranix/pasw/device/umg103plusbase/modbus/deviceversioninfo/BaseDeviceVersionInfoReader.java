package de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.base.IDeviceVersionInfo;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.umg103plusbase.deviceinfo.DeviceInfoShort;
import de.telranix.pasw.device.umg103plusbase.deviceinfo.IDeviceInfoShort;
import de.telranix.pasw.device.umg103plusbase.devicemodule.IExtensionModuleSupplier;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.IDeviceTypeCheckSpecification;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads serial number, boot loader, firmware and hardware releases, run state, and optional
 * software variant, extension module, MAC address and beta release texts over Modbus into one
 * immutable info object. It rejects a device whose type code or serial number prefix does not
 * match the type check specification.
 */
public class BaseDeviceVersionInfoReader implements IDeviceVersionInfo {

    // Radix values for extracting the serial number prefix
    private final static int SERENUMRADIX = 10000;
    /**
     * The prefix is the serial number divided by SERENUMRADIX and then by this value, i.e. by
     * 1,000,000: 12345678 / 10000 = 1234, then 1234 / 100 = 12.
     */
    private final static int SERENUM_RADIX_FIRSTPART = 100;

    // Modbus registers
    private final static int MODBUS_REG_MODULE_ID = 193;
    private final static int MODBUS_REG_MODULE_SERIALNUMBER = 194;
    private final static int MODBUS_REG_MODULE_COMERROR = 199;
    private final static int MODBUS_REG_SERENUM = 911;
    private final static int MODBUS_REG_RELEASE_BL = 20003;
    private final static int MODBUS_REG_RELEASE_FW = 20004;
    private final static int MODBUS_REG_RELEASE_FW_EXT = 20009;
    private final static int MODBUS_REG_VERSION_HW = 20037;
    private final static int MODBUS_REG_DEVICE_TYPE_CODE = 20047;
    private final static int MODBUS_REG_MODULE_MAC_ADDRESS = 20361;

    // Informations
    private final IDevice m_Device;
    private final IDeviceTypeCheckSpecification m_DeviceTypeCheckCriteria;
    private final int m_FwMinVersionModuleSupport;
    private final IExtensionModuleSupplier m_ModuleSupplier;

    /* package */ final static int MAX_RETRIES = 4;
    private final static int RETRY_INTERVAL_IN_SECONDS = 5;

    private final static int MODBUS_REG_SW_VARIANT = 19994;
    private final static int BYTE_PATTERN_SW_VARIANT = 1020;
    private final static int FIRMWARE_FIRST_DEVICETYPE_SUPPORT = 210;

    public BaseDeviceVersionInfoReader(IDevice device, IDeviceTypeCheckSpecification deviceTypeCheckCriteria, int fwMinVersionModuleSupport, IExtensionModuleSupplier moduleSupplier) {
        m_Device = device;
        m_DeviceTypeCheckCriteria = deviceTypeCheckCriteria;
        m_FwMinVersionModuleSupport = fwMinVersionModuleSupport;
        m_ModuleSupplier = moduleSupplier;
    }

    @Override
    public void readDeviceInfo() throws IOException {
        readDeviceVersionInfo();
    }

    public IDeviceFWAndHWInfo readDeviceVersionInfo() throws IOException {
        IModbusService modbusService = m_Device.getService(IModbusService.class);
        try {
            return readInfoWithRetries();
        } finally {
            modbusService.closeService();
        }
    }

    /**
     * Returns reference to first stable device version information read from device. In special cases, a call to this method leaves
     * waiting time of some seconds between subsequent calls to
     * readDeviceVersionInfoIntern().<br/>
     * This may block thread some time.
     *
     * @return reference to first stable device version information read from device, reference to last found information otherwise
     * @throws IOException if reading version informations from device failed
     * @see #readDeviceVersionInfoIntern()
     * @see #waitSomeSeconds(long)
     */
    private IDeviceFWAndHWInfo readInfoWithRetries() throws IOException {

        int retryCount = 0;
        IDeviceFWAndHWInfo deviceInfo;
        boolean readIsUnstable;
        do {
            deviceInfo = readDeviceVersionInfoIntern();
            // a MAC address of 0 indicates unstable information read from device, retry some times before giving up
            readIsUnstable = deviceInfo.getMacAddress().map(macAddr -> macAddr.longValue() == 0L)
                    .orElse(false);
            // A missing MAC address (no Ethernet module, not in APP state, or firmware below the
            // module minimum) counts as stable, so only a MAC read as 0 causes a retry.
            if (readIsUnstable) {
                // Attempts 1 to 3 wait before reading again; attempt 4 returns its unstable result
                // instead of throwing.
                if (++retryCount >= MAX_RETRIES) {
                    return deviceInfo;
                }
                waitSomeSeconds(RETRY_INTERVAL_IN_SECONDS);
            }
        } while (readIsUnstable);
        return deviceInfo;
    }

    /**
     * Waits requested amount of seconds before returning. This method will block current thread!<br/>
     * When interrupted, interrupt signal is set on current thread before returning.
     *
     * @param nrSeconds Amount of seconds method shall wait before returning.
     */
    private void waitSomeSeconds(long nrSeconds) {
        // If the thread is already interrupted, sleep throws at once and the flag is set again, so
        // the remaining retries then run without any pause.
        try {
            TimeUnit.SECONDS.sleep(nrSeconds);
        } catch (InterruptedException ex) {
            Logger.getLogger(BaseDeviceVersionInfoReader.class.getName()).log(Level.INFO, "Exception during wait", ex);
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Each attempt obtains and closes its own service, so that service is closed before the retry
     * wait starts.
     */
    private IDeviceFWAndHWInfo readDeviceVersionInfoIntern() throws IOException {
        IModbusService modbusService = m_Device.getService(IModbusService.class);
        try {
            return readDeviceInfo(modbusService);
        } finally {
            modbusService.closeService();
        }
    }

    // Fetch Deviceinfos
    private IDeviceFWAndHWInfo readDeviceInfo(IModbusService modbusService) throws IOException {

        // One buffer is shared by every read in this pass. Each read first sets clear() and a
        // limit of 2 bytes per register, and the ByteBuffer default big-endian order yields the
        // register values.
        ByteBuffer bbuffer = ByteBuffer.allocate(200);

        // Read Serialnumber
        bbuffer.limit(4);
        // Four bytes cover two registers. The absolute getInt(0) reads from the start whatever
        // position readData leaves.
        modbusService.readData((short) MODBUS_REG_SERENUM, bbuffer, null);
        // Fetch Serialnumber value
        int sereNum = bbuffer.getInt(0);

        // Read BL-Version from Modbus
        bbuffer.clear();
        bbuffer.limit(4);
        // Four bytes starting at the boot loader register also fetch the next register, so
        // MODBUS_REG_RELEASE_FW must stay directly after MODBUS_REG_RELEASE_BL.
        modbusService.readData((short) MODBUS_REG_RELEASE_BL, bbuffer, null);
        // Fetch Software versions
        int blRelease = fetchShortFromBuffer(bbuffer);
        int fwRelease = fetchShortFromBuffer(bbuffer);

        // Read new Device Type Code (since FW Version 210)
        Optional<Integer> deviceTypeCodeOpt = fetchDeviceTypeCodeIfAvailable(modbusService, bbuffer, fwRelease);
        // This stays empty unless a type code was read, the specification has a map, and that map
        // holds an entry for the code. A null entry or a null supplier result also ends up empty.
        Optional<String> optionalHWInfo = deviceTypeCodeOpt.flatMap(typeCode -> m_DeviceTypeCheckCriteria.additionalTypeInfos().map(map -> map.get(typeCode)))
                .map(sup -> sup.get());

        // The type check runs before any further reads, so a wrong device throws before its
        // hardware version or module data are requested.
        checkDeviceType(sereNum, deviceTypeCodeOpt);

        // Read HW-Version from Modbus
        bbuffer.clear();
        bbuffer.limit(2);
        modbusService.readData((short) MODBUS_REG_VERSION_HW, bbuffer, null);
        int hwRelease = fetchShortFromBuffer(bbuffer);

        // All mandatory information
        ImmutableIDeviceFWAndHWInfo.Builder deviceInfoBuilder = ImmutableIDeviceFWAndHWInfo.builder()
                .serialNumber(sereNum)
                .bLRelease(blRelease)
                .fWRelease(fwRelease)
                .hWRelease(hwRelease)
                .additionalHWInfo(optionalHWInfo);

        // Check if core-only mode is active now
        DeviceState deviceState = DeviceStateFetcher.retrieveRunState(modbusService, bbuffer);
        // An unknown run state code gives null here, which records coreOnly as false.
        deviceInfoBuilder.coreOnly(deviceState == DeviceState.CORE_ONLY);

        // Check SW-variant, available from firmware 321 on in core-only or app mode
        if (fwRelease >= 321 && deviceState != null && deviceState.hasLevelAtLeast(DeviceState.CORE_ONLY)) {
            SoftwareVariant softwareVariant = fetchSoftwareVariant(modbusService, bbuffer);
            deviceInfoBuilder.softwareVariant(softwareVariant);
        }

        // The default returns false, so only subclasses that recognise SWT firmware read the
        // extended release register.
        if (isSWTFirmware(fwRelease)) {
            // read extended firmware release information if available
            bbuffer.clear();
            bbuffer.limit(2);
            modbusService.readData((short) MODBUS_REG_RELEASE_FW_EXT, bbuffer, null);
            int fwReleaseExt = fetchShortFromBuffer(bbuffer);
            deviceInfoBuilder = deviceInfoBuilder.fWReleaseExt(fwReleaseExt);
        }

        Optional<IDeviceExtensionFWAndHWInfo> extensionModuleInfo = Optional.empty();
        // Module data exists only in full APP state. Core-only and boot loader states skip it, and
        // firmware older than the configured minimum skips it too.
        if (fwRelease >= m_FwMinVersionModuleSupport && deviceState != null && deviceState.hasLevelAtLeast(DeviceState.APP)) {
            // extension built in?
            bbuffer.clear();
            bbuffer.limit(2);
            modbusService.readData((short) MODBUS_REG_MODULE_COMERROR, bbuffer, null);
            boolean moduleComError = bbuffer.getShort() == 1;
            deviceInfoBuilder = deviceInfoBuilder.extensionComError(moduleComError);

            bbuffer.clear();
            bbuffer.limit(2);
            modbusService.readData((short) MODBUS_REG_MODULE_ID, bbuffer, null);
            // This is read as a signed short, so a code of 0x8000 or above reaches the supplier as
            // a negative number, unlike the unsigned release values.
            int moduleCode = bbuffer.getShort();
            Optional<IDeviceModule> deviceModuleTypeOpt = m_ModuleSupplier.getByInteger(moduleCode);
            deviceInfoBuilder = deviceInfoBuilder.deviceModule(deviceModuleTypeOpt);

            extensionModuleInfo = fetchExtensionModuleInfo(bbuffer, modbusService, deviceModuleTypeOpt);
            deviceInfoBuilder.extensionInfo(extensionModuleInfo);

            // An unknown module code or a module without the Ethernet feature leaves the MAC
            // address absent.
            boolean hasEthernet = deviceModuleTypeOpt.map(module -> module.supportsFeature(ExtensionModuleFeature.ETHERNET)).orElse(false);
            if (hasEthernet) {
                bbuffer.clear();
                // Eight bytes are four registers, consumed whole by getLong.
                bbuffer.limit(8);
                modbusService.readData((short) MODBUS_REG_MODULE_MAC_ADDRESS, bbuffer, null);
                long macAddress = bbuffer.getLong();
                deviceInfoBuilder = deviceInfoBuilder.macAddress(macAddress);
            }
        }

        // The beta texts are read last because the module part depends on the extension info
        // gathered above. An empty info skips the module beta text, an unknown run state all beta texts.
        Map<String, String> fwBetaReleaseInfos = deviceState == null ? Collections.emptyMap() : BetaReleaseInfoReader.readBetaReleaseInfos(modbusService, bbuffer, fwRelease, isSWTFirmware(fwRelease), deviceState,
                extensionModuleInfo);
        deviceInfoBuilder = deviceInfoBuilder.fWBetaReleaseInfos(fwBetaReleaseInfos);

        return deviceInfoBuilder.build();
    }

    private SoftwareVariant fetchSoftwareVariant(IModbusService modbusService, ByteBuffer bbuffer) throws IOException {
        // bitmask selects bits 2 to 9 of the raw value, the shift drops the two lowest bits
        // read len = 8, because we read double of number of registers to be read (register is composed of 2 bytes)
        bbuffer.clear();
        bbuffer.limit(8);
        modbusService.readData((short) MODBUS_REG_SW_VARIANT, bbuffer, null);
        long codeRaw = bbuffer.getLong();

        // Example: low bits 0x0014 masked with 1020 (0x3FC) give 0x14, and shifting right by 2
        // gives variant code 5.
        int code = (int) ((codeRaw & BYTE_PATTERN_SW_VARIANT) >> 2);

        return SoftwareVariant.findByCode(code);
    }

    private void checkDeviceType(int sereNum, Optional<Integer> deviceTypeCodeOpt) throws IOException {
        // The check falls back to the serial number prefix when no usable type code was read or
        // the specification lists no expected codes.
        boolean checkByDeviceTypeCode = deviceTypeCodeOpt.isPresent() && m_DeviceTypeCheckCriteria.expectedDeviceTypeCodes().isPresent();
        if (checkByDeviceTypeCode) {
            int actualDeviceTypeCode = deviceTypeCodeOpt.orElseThrow(() -> new IllegalStateException("this will never occur")).intValue();
            Set<Integer> expectedDeviceTypeCodes = m_DeviceTypeCheckCriteria.expectedDeviceTypeCodes().orElseThrow(() -> new IllegalStateException("this will never occur"));
            if (!expectedDeviceTypeCodes.contains(actualDeviceTypeCode)) {
                throw new WrongDeviceTypeException(expectedDeviceTypeCodes, actualDeviceTypeCode);
            }
        } else {
            checkDeviceTypeBySerialNumber(sereNum);
        }
    }

    private void checkDeviceTypeBySerialNumber(int sereNum) throws WrongSerialNumberException {
        // A missing prefix set counts as empty, so then only the boot loader serial number passes.
        // That number itself has prefix 170 and is accepted regardless.
        if (!m_DeviceTypeCheckCriteria.validSerenumPrefixes().orElseGet(Collections::emptySet).contains(sereNum / SERENUMRADIX / SERENUM_RADIX_FIRSTPART)
                && !isDeviceInBootload(sereNum)) {
            throw new WrongSerialNumberException(SerialNumberFormatter.getSerialNumberString(sereNum));
        }
    }

    private Optional<Integer> fetchDeviceTypeCodeIfAvailable(IModbusService modbusService, ByteBuffer bbuffer, int fwRelease) throws IOException {
        // The type code register is queried only when the specification allows the code check and
        // the firmware is at least 210.
        if (m_DeviceTypeCheckCriteria.deviceTypeCheckCriteria().isAllowedCheckByDeviceTypeCode() && fwRelease >= FIRMWARE_FIRST_DEVICETYPE_SUPPORT) {
            bbuffer.clear();
            bbuffer.limit(2);
            modbusService.readData((short) MODBUS_REG_DEVICE_TYPE_CODE, bbuffer, null);
            int deviceTypeCode = fetchShortFromBuffer(bbuffer);
            // A code of 0 is treated as "not provided" and yields empty, which routes the check to
            // the serial number.
            if (deviceTypeCode > 0) {
                return Optional.of(deviceTypeCode);
            }
        }
        return Optional.empty();
    }

    /**
     * Checks if firmware version denotes firmware of SWT-device type.
     * Default implementation returns false, subclasses and parametrization should
     * take care of correct behavior for their devices.
     *
     * @param fwVersion Version to check.
     * @return true if <code>fwVersion</code> refers to a firmware of SWT-Type, false otherwise.
     */
    protected boolean isSWTFirmware(int fwVersion) {
        return false;
    }

    /**
     * Fetches informations of extension module, if installed.
     *
     * @param bbuffer byte buffer used for reading data from device
     * @param modbusService modbus service used for reading data from device
     * @param deviceModuleTypeOpt module type of extension if detected as built in
     * @return informations about extension module
     * @throws IOException if call to method <code>IModbusService.readData()</code> of passed <code>modbusService</code>
     * failed
     */
    private Optional<IDeviceExtensionFWAndHWInfo> fetchExtensionModuleInfo(ByteBuffer bbuffer, IModbusService modbusService, Optional<IDeviceModule> deviceModuleTypeOpt) throws IOException {
        // An empty module type, or one without an extension, skips the read and returns empty.
        if (deviceModuleTypeOpt.filter(IDeviceModule::hasExtension).isPresent()) {
            bbuffer.clear();
            // Six bytes from register 194 hold three registers: two for the signed serial number
            // and one for the firmware release.
            bbuffer.limit(6);
            modbusService.readData((short) MODBUS_REG_MODULE_SERIALNUMBER, bbuffer, null);
            int moduleSerialNumber = bbuffer.getInt();
            int moduleFWRelease = bbuffer.getShort() & 0xFFFF; // use extension locally as unsigned int!
            IDeviceExtensionFWAndHWInfo extensionInfo = ImmutableIDeviceExtensionFWAndHWInfo.builder()
                    .extensionFWRelease(moduleFWRelease)
                    .extensionSerialNumber(moduleSerialNumber)
                    .build();
            return Optional.of(extensionInfo);
        }
        return Optional.empty();
    }

    /**
     * Masking keeps releases non-negative, e.g. raw 0xFFFF gives 65535 rather than -1.
     */
    private int fetchShortFromBuffer(ByteBuffer bBuffer) {
        return (bBuffer.getShort() & 0xFFFF) // use FW version locally as unsigned int!
                ;
    }

    private static boolean isDeviceInBootload(int serenum) {
        return (serenum == 170000000);
    }

//++++++++++++++++++++++++++ some deviceinfo short methods
    // --> Start
    public IDeviceInfoShort readDeviceInfoShort() throws IOException {
        // The short variant reads only the firmware release and, in APP state, the module. It does
        // no device type check and no retries.
        IModbusService modbusService = m_Device.getService(IModbusService.class);
        try {
            return readDeviceInfoShort(modbusService);
        } finally {
            modbusService.closeService();
        }
    }

    private IDeviceInfoShort readDeviceInfoShort(IModbusService modbusService) throws IOException {
        ByteBuffer bbuffer = ByteBuffer.allocate(200);
        bbuffer.clear();
        bbuffer.limit(2);
        // Here the firmware register is read alone, as a single register.
        modbusService.readData((short) MODBUS_REG_RELEASE_FW, bbuffer, null);
        int fwRelease = fetchShortFromBuffer(bbuffer);
        DeviceInfoShort.Builder deviceInfoBuilder = DeviceInfoShort.builder()
                .firmwareRelease(fwRelease);

        DeviceState deviceState = DeviceStateFetcher.retrieveRunState(modbusService, bbuffer);

        // Same gate as the full read, so both variants agree on when a module is reported.
        if (fwRelease >= m_FwMinVersionModuleSupport && deviceState != null && deviceState.hasLevelAtLeast(DeviceState.APP)) {
            // extension built in?
            bbuffer.clear();
            bbuffer.limit(2);
            modbusService.readData((short) MODBUS_REG_MODULE_ID, bbuffer, null);
            int moduleCode = bbuffer.getShort();
            Optional<IDeviceModule> deviceModuleTypeOpt = m_ModuleSupplier.getByInteger(moduleCode);
            deviceInfoBuilder = deviceInfoBuilder.module(deviceModuleTypeOpt);
        }
        return deviceInfoBuilder.build();

    }
    // <-- End

}
