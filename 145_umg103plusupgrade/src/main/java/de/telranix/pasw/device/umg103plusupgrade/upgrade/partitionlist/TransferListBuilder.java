package de.telranix.pasw.device.umg103plusupgrade.upgrade.partitionlist;

import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.IStageDefinitions;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.StageDefinitions;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.State;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the fixed transfer lists of the base device: for each device state and declaration the
 * stages in the order they are written.
 */
public final class TransferListBuilder {

    private TransferListBuilder() {
        // NOTHING
    }

    /**
     * Builds the transfer lists. A state without an entry (e.g. STARTING) has nothing to transfer.
     *
     * @return read-only map of the transfer lists
     */
    public static Map<IProcessListKey, List<IStageDefinitions>> buildTransferLists() {
        final Map<IProcessListKey, List<IStageDefinitions>> transferLists = new HashMap<>();

        // legacy firmware: the partition the device does not run is written first, so in
        // application mode the bootloader comes first and in bootloader mode the application
        final List<IStageDefinitions> legacyApp = Arrays.asList(StageDefinitions.STAGE_LEGACY_BOOTLOADER,
                StageDefinitions.STAGE_LEGACY_APPLICATION);
        final List<IStageDefinitions> legacyBootloader = Arrays.asList(StageDefinitions.STAGE_LEGACY_APPLICATION,
                StageDefinitions.STAGE_LEGACY_BOOTLOADER);
        for (boolean isMID : new boolean[]{false, true}) {
            transferLists.put(buildKey(State.APP, false, isMID), legacyApp);
            transferLists.put(buildKey(State.BOOTLOADER, false, isMID), legacyBootloader);
        }

        // binary SWT firmware: core, extension and bootloader
        final List<IStageDefinitions> swtApp = Arrays.asList(StageDefinitions.STAGE_SWT_BOOTLOADER_WITH_RESTART,
                StageDefinitions.STAGE_SWT_CORE, StageDefinitions.STAGE_SWT_EXTENSION);
        transferLists.put(buildKey(State.APP, true, false), swtApp);
        transferLists.put(buildKey(State.CORE_ONLY, true, false), swtApp);
        transferLists.put(buildKey(State.BOOTLOADER, true, false), Arrays.asList(StageDefinitions.STAGE_SWT_CORE,
                StageDefinitions.STAGE_SWT_BOOTLOADER_WITHOUT_RESTART, StageDefinitions.STAGE_SWT_EXTENSION));

        // binary SWT firmware of MID devices: the core stays, bootloader and extension are written
        final List<IStageDefinitions> swtMid = Arrays.asList(StageDefinitions.STAGE_SWT_MID_BOOTLOADER,
                StageDefinitions.STAGE_SWT_MID_EXTENSION);
        transferLists.put(buildKey(State.APP, true, true), swtMid);
        transferLists.put(buildKey(State.CORE_ONLY, true, true), swtMid);

        return Collections.unmodifiableMap(transferLists);
    }

    private static IProcessListKey buildKey(State state, boolean isSWT, boolean isMID) {
        return ImmutableIProcessListKey.builder().state(state).isSWT(isSWT).isMID(isMID).build();
    }
}
