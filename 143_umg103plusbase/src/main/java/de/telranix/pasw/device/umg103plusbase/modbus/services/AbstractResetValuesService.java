/*
 * Resets device values over Modbus. resetValuesOnDevice checks each requested reset item and, for
 * each one it handles, writes a fixed command or zero payload to a device register. It reuses one
 * 50-byte buffer, which every helper clears, fills and flips before sending. Subclasses decide
 * through supportsRCM whether the L5/L6 alarm items apply, and may handle extra items through
 * clearAdditionalItems and clearAdditionalPartitions, which do nothing here. Steps run in a fixed
 * order: min/max, drag indicators, energy, compensation timers, historical data, subclass items,
 * then the L5/L6 alarms. An IOException stops the remaining steps, and the Modbus service is still
 * closed in finally.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.modbus.devicefeature.DeviceFeatureMap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractResetValuesService extends BaseService
        implements IResetValuesService {

    /**
     * These L5 registers and their L6 counterparts below are grouped into the two lists that
     * clearAlarm walks through.
     */
    private static final int MODBUSREG_CURRENT_RANGE_EXCEEDANCE_L5 = 0x4FAA;
    private static final int MODBUS_REG_CURRENT_RANGE_WARNING_L5 = 0x4FBF;
    private static final int MODBUS_REG_CURRENT_RANGE_ALARM_L5 = 0x4FC1;
    private static final int MODBUSREG_BROKEN_CONN_ALARM_L5 = 0x4FC3;

    private static final int MODBUSREG_CURRENT_RANGE_EXCEEDANCE_L6 = 0x5072;
    private static final int MODBUS_REG_CURRENT_RANGE_WARNING_L6 = 0x5087;
    private static final int MODBUS_REG_CURRENT_RANGE_ALARM_L6 = 0x5089;
    private static final int MODBUSREG_BROKEN_CONN_ALARM_L6 = 0x508b;

    /**
     * Delete and status share one address, so clearHistoricalData writes the command and reads the
     * status back from the same register.
     */
    private static final int MODBUSREG_DELETE_HISTDATA = 0x76;
    private static final int MODBUSREG_STATUS_HISTDATA = 0x76;

    /**
     * This is a four-byte command word; as a Java int it is negative, but putInt writes its bit
     * pattern unchanged, big-endian by default.
     */
    private static final int CMD_DELETE_HISTDATA = 0xA5A55A5A;

    public AbstractResetValuesService(IDevice device) {
        super(device);
    }

    /**
     * Called on every resetValuesOnDevice, after the other resets, even when no L5/L6 item is
     * requested; its IOException propagates to the caller.
     */
    protected abstract boolean supportsRCM() throws IOException;

    @Override
    public void resetValuesOnDevice(Set<IResetItem> resetitems) throws IOException {
        final IModbusService modbusService = getDevice().getService(IModbusService.class);

        try {
            // Fifty bytes covers the largest payload used here, the 48 bytes of six doubles in
            // clearCompTimers.
            final ByteBuffer buffer = ByteBuffer.allocate(50);

            if (resetitems.contains(ResetItems.RESET_MINIMA_MAXIMA)) {
                resetMinMax(buffer, modbusService);
            }

            // The feature check comes first, so device features are queried on every call whether
            // or not drag indicators were requested.
            if (allowsSeparateResetDragIndicator()
                    && resetitems.contains(ResetItems.RESET_DRAG_INDICATORS)) {
                resetDragIndicators(buffer, modbusService);
            }

            if (resetitems.contains(ResetItems.RESET_ENERGY)) {
                resetEnergy(buffer, modbusService);
            }

            if (resetitems.contains(ResetItems.RESET_RUNTIMESCOMP)) {
                clearCompTimers(buffer, modbusService);
            }

            if (resetitems.contains(ResetItems.RESET_HISTORICALDATA)) {
                clearHistoricalData(buffer, modbusService);
            }

            clearAdditionalItems(resetitems, buffer, modbusService);

            // Read once and reused by both alarm checks below.
            boolean supportsRCM = supportsRCM();
            if (supportsRCM
                    && resetitems.contains(ResetItems.RESET_ALARMOVERCURRENTL5L6)) {
                clearAlarmOverCurrentL5L6(buffer, modbusService);
            }

            if (supportsRCM
                    && resetitems.contains(ResetItems.RESET_ALARM_BROKENCONN_L5L6)) {
                clearAlarmBrokenConnectionL5L6(buffer, modbusService);
            }

        } finally {
            modbusService.closeService();
        }

    }

    @SuppressWarnings("NoopMethodInAbstractClass")
    protected void clearAdditionalItems(Set<IResetItem> resetitems, ByteBuffer buffer, final IModbusService modbusService)
            throws IOException {
        //override in derived class
    }

    private void resetMinMax(ByteBuffer buffer, final IModbusService modbusService) throws IOException {
        // Each command goes out as the two-byte value 1 built by fillCmdBuffer; only the register
        // and the sendData overload differ between reset kinds.
        fillCmdBuffer(buffer);
        modbusService.sendData((short) 0x0008, buffer, 2000, 1);
    }

    private void resetDragIndicators(ByteBuffer buffer, final IModbusService modbusService) throws IOException {
        fillCmdBuffer(buffer);
        modbusService.sendData((short) 0x000A, buffer, 2000, 1);
    }

    /**
     * Returns false when the device reports no feature set or the lookup fails; the failure is
     * logged at INFO, so the reset goes on without drag indicators.
     */
    protected boolean allowsSeparateResetDragIndicator() {
        try {
            return DeviceFeatureMap.getDeviceFeatures(getDevice()).map(deviceFeatures
                    -> deviceFeatures.supportsFeature(FeatureDescriptions.SEPARATE_RESET_DRAG_INDICATORS)).orElse(false);
        } catch (IOException ioExc) {
            Logger.getLogger(AbstractResetValuesService.class.getName()).log(Level.INFO, "error retriieving resettable values", ioExc);
        }
        return false;
    }

    private void resetEnergy(ByteBuffer buffer, final IModbusService modbusService) throws IOException {
        fillCmdBuffer(buffer);
        modbusService.sendData((short) 0x0009, buffer, null);
    }

    protected void clearCompTimers(ByteBuffer buffer, final IModbusService modbusService) throws IOException {
        buffer.clear();

        // Six zero doubles give 48 bytes, which is 24 sixteen-bit Modbus registers starting at the
        // target address.
        for (int i = 0; i < 6; i++) {
            buffer.putDouble(0);
        }
        buffer.flip();

        modbusService.sendData((short) 0x2B88, buffer, null); //write to register 11144
    }

    /**
     * This builds the bytes 0x00 0x01, one big-endian 16-bit word holding 1; flip sets the limit
     * to 2, so only these two bytes are sent.
     */
    private void fillCmdBuffer(ByteBuffer buffer) {
        buffer.clear();
        buffer.put((byte) 0);
        buffer.put((byte) 0x01);

        buffer.flip();
    }

    private void clearHistoricalData(final ByteBuffer outbuffer, final IModbusService modbusService) throws IOException {
        outbuffer.clear();
        outbuffer.putInt(CMD_DELETE_HISTDATA);
        outbuffer.flip();

        // The limit of 4 lets the read-back take only a four-byte status word, and this method
        // does not inspect the result.
        final ByteBuffer resultBuffer = ByteBuffer.allocate(20);
        resultBuffer.limit(4);

        modbusService.readwriteData((short) MODBUSREG_DELETE_HISTDATA, outbuffer, (short) MODBUSREG_STATUS_HISTDATA, resultBuffer, null);
        // Runs only when historical data is being deleted, after the delete command has been sent.
        clearAdditionalPartitions(outbuffer, modbusService);
    }

    @SuppressWarnings("NoopMethodInAbstractClass")
    protected void clearAdditionalPartitions(final ByteBuffer outbuffer, final IModbusService modbusService) throws IOException {
        // override in derived class
    }

    private void clearAlarmOverCurrentL5L6(final ByteBuffer outbuffer, final IModbusService modbusService) throws IOException {
        clearAlarm(outbuffer, modbusService, MODBUSREG_TO_CLEAR_FOR_RCM);
    }

    /**
     * These static lists sit below the methods that use them, but class initialisation sets them
     * before any instance method runs.
     */
    private static final List<Integer> MODBUSREG_TO_CLEAR_FOR_RCM
            = Arrays.asList(
                    MODBUSREG_CURRENT_RANGE_EXCEEDANCE_L5, MODBUSREG_CURRENT_RANGE_EXCEEDANCE_L6,
                    MODBUS_REG_CURRENT_RANGE_WARNING_L5, MODBUS_REG_CURRENT_RANGE_WARNING_L6,
                    MODBUS_REG_CURRENT_RANGE_ALARM_L5, MODBUS_REG_CURRENT_RANGE_ALARM_L6
            );

    private void clearAlarmBrokenConnectionL5L6(final ByteBuffer outbuffer, final IModbusService modbusService) throws IOException {
        clearAlarm(outbuffer, modbusService, MODBUSREG_TO_CLEAR_FOR_CONNCHECK);
    }

    private static final List<Integer> MODBUSREG_TO_CLEAR_FOR_CONNCHECK
            = Arrays.asList(MODBUSREG_BROKEN_CONN_ALARM_L5, MODBUSREG_BROKEN_CONN_ALARM_L6);

    /**
     * Each address gets a single zero word, rebuilt on every pass so each write carries exactly
     * two bytes; the value read back into recvBuffer is only logged at FINE.
     */
    private void clearAlarm(final ByteBuffer outbuffer, final IModbusService modbusService, final List<Integer> modbusregToClearForConncheck) throws IOException {
        final ByteBuffer recvBuffer = ByteBuffer.allocate(2);
        for (Integer addressToClear : modbusregToClearForConncheck) {
            outbuffer.clear();
            outbuffer.putShort((short) 0);
            outbuffer.flip();

            recvBuffer.clear();
            //write 0 to the alarm register and read back its value
            modbusService.readwriteData(addressToClear.shortValue(), outbuffer, addressToClear.shortValue(), recvBuffer, null);
            Logger.getLogger(AbstractResetValuesService.class.getName()).log(Level.FINE, "returned from register {0} : {1}", new Object[]{addressToClear.shortValue(), recvBuffer.getShort()});
        }

    }

}
