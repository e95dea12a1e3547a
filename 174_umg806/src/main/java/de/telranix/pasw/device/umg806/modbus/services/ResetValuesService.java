/*
 * Lists and performs device resets: minima and maxima, energy, the RESET_ALARMOVERCURRENTL5 item,
 * and records when the module service reports that record reset is active. The minima and maxima
 * reset is delegated to IMinMaxService. Each of the other resets writes the value 1 to its own
 * register through a freshly obtained Modbus service.
 */
package de.telranix.pasw.device.umg806.modbus.services;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg806.services.IModuleService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ResetValuesService
        extends BaseService
        implements IResetValuesService {

    /**
     * RESET_RECORDS is not part of this base set; getResetItems adds it only when the firmware
     * allows it.
     */
    private static final Set<IResetItem> SELECTABLE_RESET_ITEMS
            = ImmutableSet.of(ResetItems.RESET_MINIMA_MAXIMA, ResetItems.RESET_ENERGY, ResetItems.RESET_ALARMOVERCURRENTL5);

    private static final short MODBUS_REG_WRITE_RESET_RECORDS = 30268;

    public ResetValuesService(final IDevice device) {
        super(device);
    }

    @Override
    public Set<IResetItem> getResetItems() {
        // When record reset is active, this returns an unmodifiable copy that includes
        // RESET_RECORDS. Otherwise it returns the shared immutable base set. The module service is
        // closed on both paths.
        final IModuleService moduleService = this.getDevice().getService(IModuleService.class);
        try {
            if (moduleService.isResetRecordActive()) {
                final Set<IResetItem> resetItems = new HashSet<>(ResetValuesService.SELECTABLE_RESET_ITEMS);
                resetItems.add(ResetItems.RESET_RECORDS);
                return Collections.unmodifiableSet(resetItems);
            }
        } finally {
            moduleService.closeService();
        }
        return ResetValuesService.SELECTABLE_RESET_ITEMS;
    }

    @Override
    public void resetValuesOnDevice(final Set<IResetItem> itemsSelectedForReset) throws IOException {
        // Every item must be a ResetItems constant, or the cast throws a ClassCastException. Items
        // run in the set's iteration order, and the first IOException stops the remaining resets.
        // The min/max service is fetched and closed for every item, even when that item does not
        // use it.
        for (final IResetItem iresetItem : itemsSelectedForReset) {
            final ResetItems resetItem = (ResetItems) iresetItem;
            final IMinMaxService minMaxService = this.getDevice().getService(IMinMaxService.class);

            try {
                switch (resetItem) {
                  case RESET_MINIMA_MAXIMA:
                      minMaxService.resetMinMaxOnDevice();
                      break;
                  case RESET_ENERGY:
                      this.resetEnergy();
                      break;
                  case RESET_ALARMOVERCURRENTL5:
                      this.resetRCMStatus();
                      break;
                  case RESET_RECORDS:
                      this.resetRecords();
                      break;
                  default:
                      break;
                }
            } finally {
                minMaxService.closeService();
            }
        }
    }

    private void resetRCMStatus() throws IOException {
        this.sendResetRequest((short) 30269);
    }

    private void resetEnergy() throws IOException {
        this.sendResetRequest((short) 30263);
    }

    private void resetRecords() throws IOException {
        this.sendResetRequest(ResetValuesService.MODBUS_REG_WRITE_RESET_RECORDS);
    }

    /**
     * Shared by the energy, alarm and record resets. The value 1 is written as a 16-bit word, and
     * the Modbus service is opened and closed for each request.
     */
    private void sendResetRequest(final short register) throws IOException {
        final IModbusService modbusService = this.getDevice().getService(IModbusService.class);
        try {
            final ByteBuffer buffer = ByteBuffer.allocate((short) 2);
            buffer.order(ByteOrder.BIG_ENDIAN);
            buffer.putShort((short) 1);
            modbusService.sendData(register, buffer, null);

        } finally {
            modbusService.closeService();
        }
    }
}
