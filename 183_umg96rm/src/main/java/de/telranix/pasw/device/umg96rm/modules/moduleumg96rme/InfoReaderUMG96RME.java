package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.deviceoptions.DeviceOptions;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IDeviceOption;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IInfoReader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

/**
 * This class reads the module information of the device, including the Option bits of the FEATURE-register
 * which tell the available device options (currently BACNET).
 */
public class InfoReaderUMG96RME implements IInfoReader {

    /** Register adress of Device Options */
    private static final int OPTION_REGISTER = 28628;
    /** Specification for detection of DeviceOption BACnet */
    private static final int OPTION_PATTERN_BACNET = 0x0001;

    /** The Device object */
    private IDevice m_Device = null;
    /** Version-Number of Firmware */
    private Integer m_ModuleFWRelease = null;
    /** MAC Address of the Ethernet-Module (if available) */
    private Long m_MACAddress = null;
    /** Set of Options, if it was read from the Device; empty if no known option is set */
    private Optional<Set<IDeviceOption>> m_DeviceOption = Optional.empty();

    /**
     * The Method will be called by the Framework 
     *
     * @param device Device in communication
     */
    @Override
    public void setDevice(IDevice device) {
        // Must be called before readModuleInfo, which dereferences m_Device.
        this.m_Device = device;
    }

    /**
     * Read Support-Information-Block of the device: Firmware-Version, MAC-Address and Device-Options
     * (the values can be fetched via the getters of IInfoReader afterwards)
     * @throws IOException if reading any of the module information fails
     */
    @Override
    public void readModuleInfo() throws IOException {
        IModbusService modbusService = this.m_Device.getService(IModbusService.class);

        // Without a Modbus service nothing is read, and the getters keep returning null and an
        // empty Optional.
        if (modbusService != null) {
            try {
                ByteBuffer bbuffer = ByteBuffer.allocate(20);
                try {
                    bbuffer.clear();
                    bbuffer.limit(2);
                    modbusService.readData((short) 21205, bbuffer, null);
                    // The mask treats the register as unsigned: 0xFFFF gives 65535, not -1.
                    this.m_ModuleFWRelease = bbuffer.getShort(0) & 0x0000_ffff;

                    bbuffer.clear();
                    // Eight bytes from four registers. ByteBuffer's default big-endian order puts
                    // the first register in the highest bytes of the long.
                    bbuffer.limit(8);
                    modbusService.readData((short) 28474, bbuffer, null);
                    this.m_MACAddress = bbuffer.getLong(0);
                    // read what Options are available from the FEATURE-registers
                    this.m_DeviceOption = readDeviceOptions(bbuffer, modbusService);
                } catch (IOException ioexc) {
                    // use the message of the root cause
                    Throwable ex = ioexc;
                    // Walks to the innermost cause, so the message shows the underlying error
                    // text.
                    while (ex.getCause() != null) {
                        ex = ex.getCause();
                    }
                    String errMsg = Bundle.DeviceInfo_UMG96RM_ErrorReadingModuleInfo();
                    if (ex.getMessage() != null) {
                        // The result is the bundle text plus the root message in parentheses on a
                        // new line; the thrown IOException carries only this text.
                        errMsg = String.format("%s\n(%s)", errMsg, ex.getMessage());
                    }
                    throw new IOException(errMsg);
                }
            } finally {
                // Closed even when the IOException is rethrown.
                modbusService.closeService();
            }
        }
    }

    /**
     * Read device options declared as a set of bits in the FEATURE-register (one register, 16 bits).
     *
     * @param bbuffer ByteBuffer for reading data of the IModbusService
     * @param modbusService Modbus access
     * @return the set of known Options, or empty if the device supports none of them
     */
    private Optional<Set<IDeviceOption>> readDeviceOptions(ByteBuffer bbuffer, IModbusService modbusService) throws IOException {
        // clear and a limit of 2 drop the MAC bytes, so only the one option register is read.
        bbuffer.clear();
        bbuffer.limit(2);
        modbusService.readData((short) OPTION_REGISTER, bbuffer, null);
        // The relative getShort sign-extends; for the pattern 0x0001 only bit 0 matters.
        int optionBits = bbuffer.getShort();
        Set<IDeviceOption> optionSet = new LinkedHashSet<>();
        addOption(optionSet, optionBits, DeviceOptions.BACNET, OPTION_PATTERN_BACNET);

        // Empty means no known option bit is set; an empty set is never returned inside the
        // Optional.
        return optionSet.isEmpty() ? Optional.empty() : Optional.of(optionSet);
    }
    
    /**
     * Adds the Option to the set if all bits of the pattern are set
     *
     * @param optionSet Set on which the option is added, when set
     * @param optionBits Set of set Option bits
     * @param option IDeviceOption to add
     * @param optionPattern bits which all have to be set for the option
     */
    private void addOption(Set<IDeviceOption> optionSet, int optionBits, IDeviceOption option, int optionPattern) {
        // Every pattern bit must be set; for example, optionBits 0x0003 matches pattern 0x0001.
        if ((optionBits & optionPattern) == optionPattern) {
            optionSet.add(option);
        }
    }
    
    //======IInfoReader interface ===
    
    @Override
    public Integer getModuleFWRelease() {
        return this.m_ModuleFWRelease;
    }

    @Override
    public Long getMACAddress() {
        return this.m_MACAddress;
    }

    @Override
    public Optional<Set<IDeviceOption>> getDeviceOptions() {
        return this.m_DeviceOption;
    }
}
