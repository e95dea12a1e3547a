/*
 * Builds a snapshot of how each program slot on the device is used. It reads a JASIC info file and
 * re-reads it until the queue has been empty on two reads in a row or the timeout passes. One
 * builder per slot is then filled from the file's program entries. Slots listed by an installed
 * app are then overridden to USED_BY_APP, and the file's global record limits are added. Slots are
 * built in index order after the file service is closed.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.gema.core.app.api.model.IInstalledAppInfo;
import de.telranix.pasw.gema.core.app.api.model.IJasicRuntimeInfoList;
import de.telranix.pasw.gema.core.app.api.model.SlotMode;
import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jasicstate.JasicInfoParser;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jasicstate.JasicInfoProperties;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jasicstate.JasicProgProperties;
import de.telranix.pasw.gema.impl.app.model.ImmutableSlot;
import de.telranix.pasw.gema.impl.app.model.ImmutableSlotsInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Class to know all statistics data about  currently used slots with their corresponding app data.
 *
 */
public class JasicSlotInfoRetriever {

    private static final String FILEPATH_JASIC_INFO = "/data/online/jasic_info.dat";
    /**
     * A program entry with this status marks its slot USED_BY_USERPROG. Any other status, or no
     * entry, leaves the slot UNUSED.
     */
    private static final int    PROG_STATUS_RUNNING = 2;
    /**
     * Polling gives up 10000 ms after the first read, waiting 1000 ms before each re-read.
     */
    private static final int    TIMEOUT_MS          = 10000;
    private static final int    SLEEP_DELAY_MS      = 1000;
    private static final int    ZERO                = 0;

    private final IDevice       m_Device;
    /**
     * Slot numbers range from 0 to m_MaxNrProgSlots - 1.
     */
    private final int           m_MaxNrProgSlots;

    public JasicSlotInfoRetriever(final IDevice Device, final int maxNrProgSlots) {

        m_Device = Device;
        m_MaxNrProgSlots = maxNrProgSlots;
    }

    private IDevice getDevice() {
        return m_Device;
    }

    /**
     *
     * Returns information about all currently used Jasic slots and all remaining data of the JasicDat-statistics file.
     *
     * @param appInfos
     * List of all apps that are currently installed. This is necessary to find those app that are currently used in one
     * of the running slots.
     * @return The final info object showing slots, the way the slot is used and by which app
     * @throws AppManagerException
     *
     * Thrown if any error occurred.
     */

    public IJasicRuntimeInfoList retrieveSlotInfo(final List<IInstalledAppInfo> appInfos) throws AppManagerException {

        // The list index equals the slot number, so builderList.get(slotNr) addresses that slot
        // directly.
        final List<ImmutableSlot.Builder> builderList = new ArrayList<>(m_MaxNrProgSlots);

        for (int slotNr = 0; slotNr < m_MaxNrProgSlots; slotNr++) {

            builderList.add(ImmutableSlot.builder().slotNr(slotNr));
        }

        final ImmutableSlotsInfo.Builder listBuilderSlotInfo = ImmutableSlotsInfo.builder();
        JasicInfoProperties props;
        IFileService fileService = getDevice().getService(IFileService.class);

        try {

            // Fails before parsing when the file is not on the device.
            if (fileService.getFileInformation(FILEPATH_JASIC_INFO) == null) {
                throw new AppManagerException(String.format(
                                                  "The firmware needed for app management should support this file [%s]",
                                                  FILEPATH_JASIC_INFO));
            }
            props = parseJasicInfo(fileService, FILEPATH_JASIC_INFO);

            // Re-read until the queue is empty in two consecutive reads, but give up after the timeout
            int    successfullRuns = props.queueLength() > 0 ? ZERO : 1;
            long   endTime         = System.currentTimeMillis() + TIMEOUT_MS;

            while (successfullRuns < 2 && System.currentTimeMillis() < endTime) {
                try {
                    // An interrupt only cuts the current sleep short, and polling continues until
                    // its end condition.
                    Thread.sleep(SLEEP_DELAY_MS);
                } catch (InterruptedException interruptExc) {
                    // Do nothing!
                }
                props = parseJasicInfo(fileService, FILEPATH_JASIC_INFO);
                if (props.queueLength() > ZERO) {
                    successfullRuns = 0;
                } else {
                    successfullRuns++;
                }
            }

            // File-based usage is set first, so the app-based USED_BY_APP marking applied next
            // overrides it.
            fetchJasicStat(props, builderList);

            //as soon as the slot mode is known, lets check what apps are used
            appInfos.stream().forEach(appInfo -> initSlotsWithAppInfo(appInfo, builderList));

            listBuilderSlotInfo
                .maxGraphRecords(props.maxGraphRecords())
                .maxHistoricalRecords(props.maxRecords())
                .maxRecords(props.maxRecCount())
                ;

        } catch (IOException ex) {
            throw new AppManagerException(ex);
        } finally {

            fileService.closeService();

        }

        // Done after the file service is closed, adding slots in index order.
        builderList.stream().forEachOrdered(builder -> listBuilderSlotInfo.addSlots(builder.build()));

        return listBuilderSlotInfo.build();

    }

    /**
     * An app's slot numbers are used directly as list indexes, so a number outside 0 to
     * m_MaxNrProgSlots - 1 throws IndexOutOfBoundsException.
     */
    private void initSlotsWithAppInfo(final IInstalledAppInfo appInfo, final List<ImmutableSlot.Builder> builderList) {

        appInfo
        .listOfUsedSlots().stream().forEach(appSlot ->
                    builderList.get(appSlot).slotUsage(SlotMode.USED_BY_APP).usedByAppWithId(appInfo.id()).
                                usedByAppWithInstallationFolder(appInfo.installationFolder()));
    }

    /**
     * Slot n is matched to the program named "/jasic/prg{n+1}.jas", for example slot 0 to
     * prg1.jas, and the first match wins. With no match the slot is UNUSED and every count and the
     * status are 0.
     */
    private void fetchJasicStat(final JasicInfoProperties props, final List<ImmutableSlot.Builder> builderList) throws
        IOException,
        AppManagerException {

        for (int slotNr = 0; slotNr < builderList.size(); slotNr++) {

            final int slotNrIntern = slotNr;

            final Optional<JasicProgProperties> progPropOpt = props.jasicProgs().stream().filter(prop ->
                                                                                                String.format("/jasic/prg%d.jas",
                                                                                                              slotNrIntern +
                                                                                                              1).
                                                                                                equals(prop.fileName())).
                                                              findFirst();

            var builder = builderList.get(slotNr);
            final SlotMode slotMode = progPropOpt.map(JasicProgProperties::status).map(progStatus -> progStatus ==
                                                                                          PROG_STATUS_RUNNING ?
                                                                                      SlotMode.USED_BY_USERPROG : SlotMode.
                                                                                      UNUSED).orElse(SlotMode.UNUSED);
            builder.slotUsage(slotMode)
                     .graphRecords(progPropOpt.map(JasicProgProperties::graphRecords).orElse(0))
                     .historicalRecords(progPropOpt.map(JasicProgProperties::records).orElse(0))
                     .records(progPropOpt.map(JasicProgProperties::recCnt).orElse(0))
                     .status(progPropOpt.map(JasicProgProperties::status).orElse(0))
                     ;
        }

    }

    private JasicInfoProperties parseJasicInfo(final IFileService fileService, final String fileNameJasicStat) throws
        IOException,
        AppManagerException {
        // The file stream is closed after each parse, so every poll opens the file anew.
        try (InputStream fileStream = fileService.getFileStream(fileNameJasicStat);) {

            return JasicInfoParser.parseJasicProgProperties(fileStream);

        }
    }

}
