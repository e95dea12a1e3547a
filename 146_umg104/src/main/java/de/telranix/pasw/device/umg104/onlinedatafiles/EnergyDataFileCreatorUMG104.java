/*
 * Describes the energy online data file of a UMG 104 as a stateless singleton. It reports the file
 * path, accepts every device and firmware version, and exposes no non-public values. It leaves the
 * layout of the file's values to the shared EnergyDataFileCreator.
 */
package de.telranix.pasw.device.umg104.onlinedatafiles;

import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.onlinedatafiles.EnergyDataFileCreator;
import de.telranix.pasw.device.jasic.onlinedatafiles.IDataFileCreator;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFile;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.List;

/**
 * Description of {@link IDataFileCreator} for the online-data-file
 * '/data/online/energiewerte.dat' of a UMG 104.
 *
 */
public class EnergyDataFileCreatorUMG104 implements IDataFileCreator {

    private static final EnergyDataFileCreatorUMG104 INSTANCE = new EnergyDataFileCreatorUMG104();

    private static final String FILE_VALUES_ENERGY = "/data/online/energiewerte.dat";

    private EnergyDataFileCreatorUMG104() {
    }

    public static IDataFileCreator getInstance() {
        return INSTANCE;
    }

    @Override
    public String getFileName() {
        return FILE_VALUES_ENERGY;
    }

    @Override
    public boolean isSupportedByDevice(final IJasicDeviceInformation devInfo, final Float fwVersion) {
        // Device information and firmware version are ignored, so this file is offered for any UMG
        // 104, even when fwVersion is null.
        return true;
    }

    @Override
    public IOnlineDataFile setUpValuesInFile(IOnlineDataFile onlinedatafile, IJasicDeviceInformation jasicInfo) {
        // The returned file is whatever the shared creator returns for the same arguments.
        return EnergyDataFileCreator.getInstance().setUpValuesInFile(onlinedatafile, jasicInfo);
    }

    @Override
    public List<ValueType> getNonPublicValues() {
        return Collections.emptyList();
    }

}
