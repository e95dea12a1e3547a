/*
 * Applies a set of requested reset items to one device through its Modbus service. Each known item
 * is checked in a fixed order and handed to a protected step method. Energy and minima/maxima
 * resets are written to the device here, and the component timer step is left to subclasses. The
 * remaining steps by default write nothing and only add an informational message to the caller's
 * list. One Modbus service and one send buffer are shared by all steps of a call, and the service
 * is closed when the call ends.
 */
package de.telranix.pasw.device.umg96rm.modules.resetvalues;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IDeviceReset;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Set;

/**
 * Implementation of the IDeviceReset Interface for one Device
 */
public abstract class BaseDeviceValuesReset implements IDeviceReset {

    @Override
    public void resetValues(IDevice device, Set<IResetItem> resetItems, List<Message> messages) throws IOException {
        IModbusService modbusService = device.getService(IModbusService.class);
        try {
            // One 300-byte buffer is reused by every step; the steps in this class clear it before
            // filling and flip it before sending, so bytes from an earlier step are not resent.
            ByteBuffer sendBuffer = ByteBuffer.allocate(300);

            // Both items route to one method so that, when both are requested, they can be
            // combined into a single write.
            if (resetItems.contains(ResetItems.RESET_ENERGY)
                    || resetItems.contains(ResetItems.RESET_MINIMA_MAXIMA)) {
                clear_Energy_MinMax(modbusService, sendBuffer, resetItems);
            }

            if (resetItems.contains(ResetItems.RESET_BININPUTCOUNTERS)) {
                clearDigitalInputCountValues(modbusService, sendBuffer, resetItems, messages);
            }

            if (resetItems.contains(ResetItems.RESET_RUNTIMESCOMP)) {
                clearCompTimers(modbusService, sendBuffer);
            }

            if (resetItems.contains(ResetItems.RESET_HISTORICALDATA)) {
                clearHistoricalData(modbusService, sendBuffer, resetItems, messages);
            }

            if (resetItems.contains(ResetItems.RESET_ALARM_OVERCURR_BROKENCONN_L5L6)) {
                clearAlarmOverCurrBrokenConnL5L6(modbusService, sendBuffer, resetItems, messages);
            }
            if (resetItems.contains(ResetItems.RESET_EVENTRECORDINGS)) {
                clearEventRecordings(modbusService, sendBuffer, resetItems, messages);
            }
        } finally {
            // Runs even when a step throws, so the service is closed on every exit; any step after
            // the failing one is skipped.
            modbusService.closeService();
        }
    }

    protected void clear_Energy_MinMax(IModbusService modbusService, ByteBuffer sendBuffer, Set<IResetItem> resetItems) throws IOException {
        // Exactly one of three writes is made: with both items, the bytes 0,1,0,1 go to address
        // 506 in one call; with only minima/maxima, 0,1 go to 506; with only energy, 0,1 go to
        // 507.
        if (resetItems.contains(ResetItems.RESET_ENERGY)
                && resetItems.contains(ResetItems.RESET_MINIMA_MAXIMA)) {
            sendBuffer.clear();
            sendBuffer.put((byte) 0);
            sendBuffer.put((byte) 1);
            sendBuffer.put((byte) 0);
            sendBuffer.put((byte) 1);
            // flip sets the limit to the four bytes just written and rewinds, so sendData receives
            // exactly those bytes.
            sendBuffer.flip();

            modbusService.sendData((short) 506, sendBuffer, null);
        } else if (resetItems.contains(ResetItems.RESET_MINIMA_MAXIMA)) {
            sendBuffer.clear();
            sendBuffer.put((byte) 0);
            sendBuffer.put((byte) 1);
            sendBuffer.flip();

            modbusService.sendData((short) 506, sendBuffer, null);
        } else if (resetItems.contains(ResetItems.RESET_ENERGY)) {
            sendBuffer.clear();
            sendBuffer.put((byte) 0);
            sendBuffer.put((byte) 1);
            sendBuffer.flip();

            modbusService.sendData((short) 507, sendBuffer, null);
        }
    }

    protected abstract void clearCompTimers(IModbusService modbusService, ByteBuffer sendBuffer) throws IOException;

    protected void clearHistoricalData(IModbusService modbusService, ByteBuffer sendBuffer, Set<IResetItem> resetItems, List<Message> messages) throws IOException {
        // Makes no device write; the message text differs when this was the only item requested
        // (set size 1) versus one of several.
        String msg = (resetItems.size() == 1) ? Bundle.UMG96RM_NoDeleteHistoricalData() : Bundle.UMG96RM_NoHistoricalData();
        messages.add(new Message(MessageType.Informational, msg));
    }

    protected void clearEventRecordings(IModbusService modbusService, ByteBuffer sendBuffer, Set<IResetItem> resetItems, List<Message> messages) throws IOException {
        String msg = (resetItems.size() == 1) ? Bundle.UMG96RM_NoDeleteEvents() : Bundle.UMG96RM_NoEvents();
        messages.add(new Message(MessageType.Informational, msg));
    }

    protected void clearDigitalInputCountValues(IModbusService modbusService, ByteBuffer sendBuffer, Set<IResetItem> resetItems, List<Message> messages) throws IOException {
        String msg = (resetItems.size() == 1) ? Bundle.UMG96RM_NoDeleteDigitalInputs() : Bundle.UMG96RM_NoDigitalInputs();
        messages.add(new Message(MessageType.Informational, msg));
    }

    protected void clearAlarmOverCurrBrokenConnL5L6(IModbusService modbusService, ByteBuffer sendBuffer, Set<IResetItem> resetItems, List<Message> messages) throws IOException {
        // With a single requested item the text is the nothing-to-delete message followed by the
        // alarm text in parentheses; otherwise only the alarm text is used.
        String msg = (resetItems.size() == 1)
                ? String.format("%s (%s)", Bundle.UMG96RM_NothingToDelete(), Bundle.UMG96RM_NoResetAlarmOverCurrentBrokenTransformerL5L6())
                : Bundle.UMG96RM_NoResetAlarmOverCurrentBrokenTransformerL5L6();
        messages.add(new Message(MessageType.Informational, msg));
    }

}
