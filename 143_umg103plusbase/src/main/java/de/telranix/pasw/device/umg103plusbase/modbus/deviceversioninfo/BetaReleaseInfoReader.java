/*
 * Collects firmware beta release texts read from device registers into an unmodifiable map, whose
 * keys and values are chosen by the FWBetaInfoUtilities setters. The base texts are read first,
 * selected by the base firmware release, the SWT flag and the run state. The module text is added
 * only in APP state, when extension info exists and its firmware release qualifies. A failed
 * module read is logged and dropped when its cause chain holds a read timeout or a Modbus
 * exception with code 2 or 4; every other failure propagates.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusExceptionTools;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.ReaderTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

public final class BetaReleaseInfoReader {

    private BetaReleaseInfoReader() {
    }

    private final static int MODBUS_REG_RELEASE_FW_CORE_BETA_INFO = 26000;
    private final static int MODBUS_REG_RELEASE_FW_EXT_BETA_INFO = 26032;
    private final static int MODBUS_REG_RELEASE_FW_MODULE_BETA_INFO = 26064;

    /**
     * 64 bytes are 32 two-byte registers, which matches the 32-register distance between the three
     * start registers.
     */
    private final static int MAX_BYTES_FW_ADD_INFO = 64;

    /**
     * deviceState must not be null, because hasLevelAtLeast is called on it here and in the base
     * reader.
     */
    public static Map<String, String> readBetaReleaseInfos(IModbusService modbusService,
            ByteBuffer bbuffer,
            int fwReleaseBase,
            boolean hasSWTFirmware,
            DeviceState deviceState,
            Optional<IDeviceExtensionFWAndHWInfo> extensionModuleInfo) throws IOException {
        // A mutable copy is needed because the base map is unmodifiable and the module entry may
        // still be added.
        Map<String, String> fwBetaInfos = new HashMap<>();
        fwBetaInfos.putAll(readBetaReleaseInfosForBase(fwReleaseBase, deviceState, hasSWTFirmware, modbusService, bbuffer));

        // An absent extension info yields false, so no module register is read.
        if (deviceState.hasLevelAtLeast(DeviceState.APP) && extensionModuleInfo.map(info -> FWBetaInfoUtilities.canModuleContainFWBetaInfos(info.getExtensionFWRelease())).orElse(false)) {
            try {
                includeFWBetaInfo(fwBetaInfos, FWBetaInfoUtilities::addInfoForModule, modbusService, bbuffer, MODBUS_REG_RELEASE_FW_MODULE_BETA_INFO);
            } catch (IOException ioExc) {
                // Anything not filtered is rethrown, so the warning below is logged only for
                // timeouts and the listed exception codes.
                checkForRetrievableModbusExceptionOrRethrow(ioExc);
                // ignore but log: module beta info is left out in this case
                Logger.getLogger(BetaReleaseInfoReader.class.getName()).log(Level.WARNING, "could not load beta release informations from device extension module due to connection error (may be caused by device with extension module but connected via RS485)", ioExc);
            }
        }
        return Collections.unmodifiableMap(fwBetaInfos);
    }

    private static Map<String, String> readBetaReleaseInfosForBase(int fwReleaseBase,
            DeviceState deviceState,
            boolean hasSWTFirmware,
            IModbusService modbusService,
            ByteBuffer bbuffer)
            throws IOException {
        Map<String, String> fwBetaInfos = new HashMap<>();
        // With SWT firmware the core text is read in CORE_ONLY or APP state and the extension text
        // only in APP. For example, an SWT device in CORE_ONLY state gets just the core entry.
        // Other firmware reads the same core register only in APP state and files it as app info.
        if (FWBetaInfoUtilities.canBaseContainFWBetaInfos(fwReleaseBase) && hasSWTFirmware) {
            // SWT-FW feature: show fw beta info from core and ext
            if (deviceState.hasLevelAtLeast(DeviceState.CORE_ONLY)) {
                includeFWBetaInfo(fwBetaInfos, FWBetaInfoUtilities::addInfoForCore, modbusService, bbuffer, MODBUS_REG_RELEASE_FW_CORE_BETA_INFO);
            }
            if (deviceState.hasLevelAtLeast(DeviceState.APP)) {
                includeFWBetaInfo(fwBetaInfos, FWBetaInfoUtilities::addInfoForExtension, modbusService, bbuffer, MODBUS_REG_RELEASE_FW_EXT_BETA_INFO);
            }
        } else if (FWBetaInfoUtilities.canBaseContainFWBetaInfos(fwReleaseBase) && deviceState.hasLevelAtLeast(DeviceState.APP)) {
            // other firmware: only show information of app part
            includeFWBetaInfo(fwBetaInfos, FWBetaInfoUtilities::addInfoForApp, modbusService, bbuffer, MODBUS_REG_RELEASE_FW_CORE_BETA_INFO);
        }
        return Collections.unmodifiableMap(fwBetaInfos);
    }

    private static void checkForRetrievableModbusExceptionOrRethrow(IOException ioExc) throws IOException {
        // filter some cases which shall not be mentioned in an exception
        // case 1: modbus read timeout
        IOException modbusReadExc = findMessageInCallStack(ioExc, "Read timeout");
        // The timeout is searched for through the whole cause chain, not only in the top
        // exception.
        if (modbusReadExc != null) {
            return;
        }
        // case 2: retrievable modbus exceptions
        ModbusException modbusExc = ModbusExceptionTools.findModbusExceptionInCallStack(ioExc);
        // A missing exception, or one for which isModbusException is false, leaves the Optional
        // empty, so the original exception is rethrown.
        Optional<ModbusException> realModbusException = Optional.ofNullable(modbusExc).filter(ModbusException::isModbusException);
        if (!realModbusException.filter(exc -> MODBUS_EXCEPTIONS_RETRIEVABLE
                .contains(exc.getExceptionCode())).isPresent()) {
            // case not filtered, pass exception as before
            throw ioExc;
        }
    }

    // Modbus exception codes which are ignored when reading module data
    private final static Set<Integer> MODBUS_EXCEPTIONS_RETRIEVABLE = ImmutableSet.of(
            Integer.valueOf(2),
            Integer.valueOf(4));

    /**
     * Checks if given IOException or any of its chained causes has a message which equals given required message.
     *
     * @param ioExc exception or an exception holding causing exception to check
     * @param reqMessage required message of expected exception
     * @return exception with required message, null if not found
     */
    private static IOException findMessageInCallStack(IOException ioExc, String reqMessage) {
        Throwable ex = ioExc;
        boolean breakCond = false;
        IOException modbusReadExc = null;
        // Stops at the first IOException whose message equals reqMessage exactly, or when getCause
        // returns null; causes that are not IOExceptions are passed over, but their own causes are
        // still checked.
        while (!breakCond) {
            if (ex instanceof IOException && reqMessage.equals(ex.getMessage())) {
                modbusReadExc = (IOException) ex;
                breakCond = true;
            }
            ex = ex != null ? ex.getCause() : ex;
            breakCond |= ex == null;
        }
        return modbusReadExc;
    }

    private static void includeFWBetaInfo(Map<String, String> infoMap, BiConsumer<Map<String, String>, String> infoSetter,
            IModbusService modbusService, ByteBuffer bbuffer, int modbusReg) throws IOException {
        // Reads at most MAX_BYTES_FW_ADD_INFO bytes starting at modbusReg; null, empty or
        // whitespace-only texts add no entry.
        String fwBetaInfo = ReaderTools.readStringFromDevice(modbusService, bbuffer, modbusReg, MAX_BYTES_FW_ADD_INFO);
        if (StringUtils.isNotBlank(fwBetaInfo)) {
            infoSetter.accept(infoMap, fwBetaInfo);
        }
    }
}
