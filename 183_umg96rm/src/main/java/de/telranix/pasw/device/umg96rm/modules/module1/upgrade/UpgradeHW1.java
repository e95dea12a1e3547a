/*
 * Upgrades a device over Modbus with an optional module image and an optional base image inside
 * one progress task. performUpgrade obtains the Modbus service, delegates to performUpgradeIntern
 * and closes the service afterwards, also on failure. The module image is written before the base
 * image, each through its own firmware writer and fresh buffers.
 */
package de.telranix.pasw.device.umg96rm.modules.module1.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.modbus.services.upgrade.AbstractModuleFWWriter;
import de.telranix.pasw.device.umg96rm.modbus.services.upgrade.BaseUpgrade;
import de.telranix.pasw.device.umg96rm.modbus.services.upgrade.FirmwareWriterBase;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public class UpgradeHW1 extends BaseUpgrade {

    public UpgradeHW1(IDevice aDevice, String aDeviceName) {
        super(aDevice, aDeviceName);
    }

    /**
     * Either image may be null to skip that stage; with both null only the task is submitted and
     * no data is written.
     */
    public void performUpgrade(IUpdateImage aBaseImage, IUpdateImage aModuleImage) throws IOException {
        final IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            performUpgradeIntern(aBaseImage, aModuleImage, modbusService);
        } finally {
            // Runs even when writing throws, so the service is always closed.
            modbusService.closeService();
        }
    }

    private void performUpgradeIntern(IUpdateImage aBaseImage, IUpdateImage aModuleImage, IModbusService modbusService)
            throws IOException {
        String title = Bundle.Device_Upgrade();
        // Formatting with an empty argument fills any placeholder in the title with nothing.
        Task task = new Task(String.format(title, ""), null);
        submitTask(task);

        try {
            task.setAction(Bundle.Device_CheckConnection());
            int workLoad = 0;
            if (aBaseImage != null) {
                // Each image adds its data size plus a fixed 300; a 1000-byte base and a 5000-byte
                // module give a workload of 6600.
                workLoad += aBaseImage.getDataSize() + 300;
            }
            if (aModuleImage != null) {
                workLoad += aModuleImage.getDataSize() + 300;
            }
            task.setWorkload(workLoad);

            // The module is written first, then the base.
            if (aModuleImage != null) {
                // Both writers get their own new 300-byte send and receive buffers, so no state
                // carries over between stages.
                ByteBuffer sendBuffer = ByteBuffer.allocate(300);
                ByteBuffer recvBuffer = ByteBuffer.allocate(300);
                AbstractModuleFWWriter fwWriter = new FirmwareWriterUMG96RMP(getMaxRetries(), getDeviceName());
                fwWriter.doUpdate(task, modbusService, sendBuffer, recvBuffer, aModuleImage);
            }

            if (aBaseImage != null) {
                ByteBuffer sendBuffer = ByteBuffer.allocate(300);
                ByteBuffer recvBuffer = ByteBuffer.allocate(300);
                AbstractModuleFWWriter fwWriter = new FirmwareWriterBase(getMaxRetries(), getDeviceName());
                fwWriter.doUpdate(task, modbusService, sendBuffer, recvBuffer, aBaseImage);
            }
        } finally {
            // Marks the whole workload done even after an exception, so the progress display ends
            // at full.
            task.setWorkDone(task.getWorkload());
        }
    }

}
