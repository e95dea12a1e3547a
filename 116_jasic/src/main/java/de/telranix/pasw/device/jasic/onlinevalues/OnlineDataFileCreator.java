package de.telranix.pasw.device.jasic.onlinevalues;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.OnlineHarmonicInfo;
import de.telranix.pasw.device.jasic.onlinedatafiles.EnergyDataFile4qCreator;
import de.telranix.pasw.device.jasic.onlinedatafiles.EnergyDataFileCreator;
import de.telranix.pasw.device.jasic.onlinedatafiles.HarmonicsDataFileCreator;
import de.telranix.pasw.device.jasic.onlinedatafiles.IDataFileCreator;
import de.telranix.pasw.device.jasic.onlinedatafiles.MeasValDataFileCreator;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFile;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFileService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Creates the online data files of a device.
 */
public class OnlineDataFileCreator {

    /**
     * Creators used for every device; each call copies them before adding harmonics creators.
     */
    private static final List<IDataFileCreator> FILE_CREATORS;

    static {
        List<IDataFileCreator> fileCreators = new ArrayList<>(3);

        fileCreators.add(MeasValDataFileCreator.getInstance());
        fileCreators.add(EnergyDataFileCreator.getInstance());
        fileCreators.add(EnergyDataFile4qCreator.getInstance());

        FILE_CREATORS = Collections.unmodifiableList(fileCreators);
    }

    private final Optional<IOnlineDataFileService> m_OnlineDataFileService;
    private final Collection<OnlineHarmonicInfo> m_Harmonics;
    private final IJasicDeviceInformation m_JasicInfo;
    private final Float m_FWVersion;

    /**
     * Constructor
     *
     * @param device device whose information is used
     * @param onlineDataFileService service for creating online data files
     * @param fwVersion firmware version
     */
    public OnlineDataFileCreator(IDevice device, IOnlineDataFileService onlineDataFileService, Float fwVersion) {
        // A null service is allowed; createOnlineDataFiles then returns an empty list.
        m_OnlineDataFileService = Optional.ofNullable(onlineDataFileService);

        final IDeviceInformation devInfo = device.getDeviceInformation();

        // The device information must be an IJasicDeviceInformation, otherwise this cast throws
        // ClassCastException.
        m_JasicInfo = (IJasicDeviceInformation) devInfo;
        m_Harmonics = m_JasicInfo.getOnlineHarmonics();
        m_FWVersion = fwVersion;
    }

    /**
     * Setup online data files. Depending on the device the list of returned
     * files may contain no, one or more files.
     *
     * @return online data files
     */
    public List<IOnlineDataFile> createOnlineDataFiles() {
        // Additional file creators for this device, e.g. harmonics:
        List<IDataFileCreator> fileCreators = new ArrayList<>(FILE_CREATORS);

        // One harmonics creator is added per harmonic info entry, after the fixed creators, so
        // result order follows this list.
        for (OnlineHarmonicInfo ohi : m_Harmonics) {
            fileCreators.add(new HarmonicsDataFileCreator(
                    ohi.getFileName(), ohi.getStartValue(), ohi.getEndValue(),
                    ohi.getTypes()));
        }

        // Creators the device does not support, or without a service, are dropped; the rest keep
        // their order.
        return fileCreators.stream().map(this::setupValuesDat)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .collect(Collectors.toList());
    }

    /**
     * Setup an online data file
     *
     * @return online data file or empty if the file isn't supported by the device or no service is available
     */
    private Optional<IOnlineDataFile> setupValuesDat(IDataFileCreator fileCreator) {
        if (fileCreator.isSupportedByDevice(m_JasicInfo, m_FWVersion)) {
            // If createOnlineDataFile returns null, the result is empty and the file is left out.
            return m_OnlineDataFileService
                    .map(srvc -> srvc.createOnlineDataFile(fileCreator.getFileName()))
                    .map(file -> fileCreator.setUpValuesInFile(file, m_JasicInfo));
        } else {
            return Optional.empty();
        }
    }
}
