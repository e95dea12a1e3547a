/*
 * Checks that TransferListSupplierBaseDevice orders the upgrade stages by the state its state
 * reader returns and by the SWT and MID flags. It also checks that each stage's base parameters
 * name the expected Modbus registers and restart expectations. Transfer lists are built through a
 * helper with a fixed state, while the register checks read stage parameters straight from
 * UpgradeParamsTools without any device.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device;

import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IBasePartitionUpgradeParams;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.finalactions.PartitionUpgradeFinalReset;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.IStageDefinitions;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.StageDefinitions;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.UpgradeParamsTools;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.State;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.Target;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetDeviceStateException;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.junit.Test;

import static de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.StageDefinitions.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/**
 * Transfer lists of the base device (which partitions are written in which order, by the state the
 * device reports) and the Modbus registers of the stages.
 */
public class TransferListSupplierBaseDeviceTest {

    /**
     * The lambda ignores its log prefix and always returns the given state, so each call builds a
     * new supplier whose list depends only on the three arguments.
     */
    private static Optional<List<IStageDefinitions>> list(State state, boolean isSWT, boolean isMID) throws IOException {
        return new TransferListSupplierBaseDevice(logPrefix -> state, isSWT, isMID, new UpgradeLog("test"), "test").buildTransferList();
    }

    @Test
    public void transferListFollowsTheDeviceState() throws IOException {
        // The list starts with the stage for the partition other than the reported one: APP gives
        // bootloader then application, and BOOTLOADER gives the reverse.
        assertEquals(Arrays.asList(STAGE_LEGACY_BOOTLOADER, STAGE_LEGACY_APPLICATION), list(State.APP, false, false).get());
        assertEquals(Arrays.asList(STAGE_LEGACY_APPLICATION, STAGE_LEGACY_BOOTLOADER), list(State.BOOTLOADER, false, false).get());
        // Comparing the Optionals themselves shows that the MID flag alone, without SWT, changes
        // neither presence nor order.
        assertEquals(list(State.APP, false, false), list(State.APP, false, true));
        // With SWT, starting from APP uses the bootloader stage with restart, and starting from
        // BOOTLOADER uses the one without restart after the core; in both the extension comes
        // last.
        assertEquals(Arrays.asList(STAGE_SWT_BOOTLOADER_WITH_RESTART, STAGE_SWT_CORE, STAGE_SWT_EXTENSION), list(State.APP, true, false).get());
        assertEquals(Arrays.asList(STAGE_SWT_CORE, STAGE_SWT_BOOTLOADER_WITHOUT_RESTART, STAGE_SWT_EXTENSION), list(State.BOOTLOADER, true, false).get());
        // From CORE_ONLY with both flags set, only the two MID stages remain.
        assertEquals(Arrays.asList(STAGE_SWT_MID_BOOTLOADER, STAGE_SWT_MID_EXTENSION), list(State.CORE_ONLY, true, true).get());
        // A state with no list, here STARTING, yields an empty Optional rather than an exception.
        assertFalse(list(State.STARTING, false, false).isPresent());

        // This constructor takes no SWT or MID flags. A state read that throws
        // ResetDeviceStateException must come out as an IOException carrying the generic upgrade
        // message, not the reader's own text.
        try {
            new TransferListSupplierBaseDevice(logPrefix -> {
                throw new ResetDeviceStateException("no answer");
            }, new UpgradeLog("test"), "test").buildTransferList();
            fail("unreadable state not reported");
        } catch (IOException ex) {
            assertEquals("The firmware upgrade failed.", ex.getMessage());
        }
    }

    @Test
    public void stagesWriteToTheirUpgradeRegisters() {
        // Legacy application registers: image 29000, size 29001, erase 29000 (the same register as
        // the image) and result 29004.
        IBasePartitionUpgradeParams app = UpgradeParamsTools.getBaseParams(STAGE_LEGACY_APPLICATION);
        assertEquals(Arrays.asList(29000, 29001, 29000, 29004), Arrays.asList(app.getUpgradeImageAddr(), app.getUpgradeSizeAddr(),
                app.getPartitionEraseAddr().get(), app.getUpgradeResultAddr()));
        // The cast throws ClassCastException if the finalization is not a reset, so it is itself
        // part of the check.
        PartitionUpgradeFinalReset appReset = (PartitionUpgradeFinalReset) app.getFinalizationParameters().get();
        assertEquals(Target.APP, appReset.getRestartParameter().getTarget());
        assertEquals(State.APP, appReset.getRestartParameter().getExpectedState());

        // The bootloader also erases through its own image register, 29002; its result register is
        // not checked here.
        IBasePartitionUpgradeParams bootloader = UpgradeParamsTools.getBaseParams(STAGE_LEGACY_BOOTLOADER);
        assertEquals(Arrays.asList(29002, 29003, 29002), Arrays.asList(bootloader.getUpgradeImageAddr(), bootloader.getUpgradeSizeAddr(),
                bootloader.getPartitionEraseAddr().get()));
        assertEquals(State.BOOTLOADER, ((PartitionUpgradeFinalReset) bootloader.getFinalizationParameters().get())
                .getRestartParameter().getExpectedState());

        // After the SWT core stage the device is expected to restart into CORE_ONLY.
        assertEquals(State.CORE_ONLY, ((PartitionUpgradeFinalReset) UpgradeParamsTools.getBaseParams(StageDefinitions.STAGE_SWT_CORE)
                .getFinalizationParameters().get()).getRestartParameter().getExpectedState());
        // The plain SWT extension has no erase register, while the MID extension erases through
        // 28000.
        assertFalse(UpgradeParamsTools.getBaseParams(STAGE_SWT_EXTENSION).getPartitionEraseAddr().isPresent());
        assertEquals(Optional.of(28000), UpgradeParamsTools.getBaseParams(STAGE_SWT_MID_EXTENSION).getPartitionEraseAddr());
    }
}
