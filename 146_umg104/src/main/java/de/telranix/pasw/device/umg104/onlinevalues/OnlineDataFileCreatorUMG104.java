/*
 * Builds the list of online data files for a UMG 104 from an optional IOnlineDataFileService and
 * the device's IJasicDeviceInformation. The service creates each file under its path, and then the
 * file is filled. The measurement and energy files are filled by their singleton creators. Each
 * harmonics file is filled by crossing a range of Values with a set of Types. The harmonics
 * entries are fetched once in the constructor and iterated on every call. When the service is
 * absent, every setup method yields an empty Optional and the result is an empty list.
 */
package de.telranix.pasw.device.umg104.onlinevalues;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.OnlineHarmonicInfo;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFile;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFileService;
import de.telranix.pasw.device.umg104.onlinedatafiles.EnergyDataFileCreatorUMG104;
import de.telranix.pasw.device.umg104.onlinedatafiles.MeasValFileCreatorUMG104;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Creates the online data files of a UMG 104: "/data/online/messwerte.dat",
 * "/data/online/energiewerte.dat" and one file per online harmonics entry of
 * the device information. Nothing is created without an
 * IOnlineDataFileService.
 *
 */
public class OnlineDataFileCreatorUMG104 {

    /**
     * These paths match the names that MeasValFileCreatorUMG104 and EnergyDataFileCreatorUMG104
     * report from getFileName.
     */
    private static final String FILE_VALUES_MEAS = "/data/online/messwerte.dat";
    private static final String FILE_VALUES_ENERGY = "/data/online/energiewerte.dat";

    private final Optional<IOnlineDataFileService> m_OnlineDataFileService;
    private final Collection<OnlineHarmonicInfo> m_Harmonics;
    private final IJasicDeviceInformation m_JasicInfo;

    /**
     * @param device
     * @param onlineDataFileService may be null
     */
    public OnlineDataFileCreatorUMG104(final IDevice device, final IOnlineDataFileService onlineDataFileService) {
        m_OnlineDataFileService = Optional.ofNullable(onlineDataFileService);
        IDeviceInformation devInfo = device.getDeviceInformation();
        // Throws ClassCastException when the device information is not an IJasicDeviceInformation.
        m_JasicInfo = (IJasicDeviceInformation) devInfo;
        m_Harmonics = m_JasicInfo.getOnlineHarmonics();
    }

    /**
     * @implSpec This returns messwerte and energiewerte files and all harmonics
     * files.
     * @return The created IOnlineDataFile(s).
     */
    public List<IOnlineDataFile> createOnlineDataFiles() {
        // The capacity is only a size hint. The list holds up to two fixed files plus one per
        // harmonics entry: measurement file first, then energy file, then the harmonics files in
        // collection order.
        List<IOnlineDataFile> onlineDataFiles = new ArrayList<>(3 + m_Harmonics.size());
        setupMesswerteDat().ifPresent(onlineDataFiles::add);
        setupEnergiewerteDat().ifPresent(onlineDataFiles::add);

        for (OnlineHarmonicInfo ohi : m_Harmonics) {
            Optional<IOnlineDataFile> fileOpt = setupHarmonicsDat(
                    ohi.getFileName(),
                    ohi.getStartValue(),
                    ohi.getEndValue(),
                    ohi.getTypes()
            );
            // A harmonics file is skipped when the service is absent or when createOnlineDataFile
            // returns null, because Optional.map then yields empty.
            fileOpt.ifPresent(onlineDataFiles::add);
        }
        return onlineDataFiles;
    }

    private Optional<IOnlineDataFile> setupEnergiewerteDat() {
        return m_OnlineDataFileService
                .map(srvc -> srvc.createOnlineDataFile(FILE_VALUES_ENERGY))
                .map(file -> {
                    EnergyDataFileCreatorUMG104.getInstance().setUpValuesInFile(file, m_JasicInfo);
                    return file;
                });
    }

    /**
     * Sets up the measurement value file with the UMG-specific creator.
     *
     * @return the preset modified file
     */
    private Optional<IOnlineDataFile> setupMesswerteDat() {
        return m_OnlineDataFileService
                .map(srvc -> srvc.createOnlineDataFile(FILE_VALUES_MEAS))
                .map(file -> {
                    MeasValFileCreatorUMG104.getInstance().setUpValuesInFile(file, m_JasicInfo);
                    return file;
                });
    }

    private Optional<IOnlineDataFile> setupHarmonicsDat(
            String fileName,
            Values startValue,
            Values endValue,
            Set<Types> types
    ) {
        return m_OnlineDataFileService
                .map(srvc -> srvc.createOnlineDataFile(fileName))
                .map(file -> {
                    // EnumSet.range includes both ends and needs startValue declared no later than
                    // endValue, or it throws IllegalArgumentException. For example, a range of
                    // three Values and two Types adds six value types, all values for one type
                    // before the next.
                    Set<Values> harmonic = EnumSet.range(startValue, endValue);
                    // every type is combined with every harmonic value
                    for (Types type : types) {
                        for (Values value : harmonic) {
                            file.addValueType(ValueType.valueOf(value, type));
                        }
                    }
                    return file;
                });
    }

}
