/*
 * Lists the devices directory through DIR_WITH_DECIMAL_FILTER and reads each device's
 * device.config to find the first line starting with dev_type. For devices whose type value equals
 * DEV_TYPE_UMG20CM, it collects every subdirectory of the recordings directory. Renaming starts
 * only after the whole device listing is done. swapEnergyValues then renames each collected
 * directory whose name has two parts, whose value type is ActiveEnergy and which is not online, to
 * the name for ActiveEnergyConsumed_Intvl. IOExceptions are passed to throwStorageExceptionIO.
 */
package de.telranix.pasw.database.jandb.upgrade;

import de.telranix.pasw.database.jandb.helper.FileOperationHelper;
import de.telranix.pasw.database.jandb.values.ValueDir;
import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

/**
 * Renames offline ActiveEnergy recording dirs of TelranixUMG20CM devices to the
 * ActiveEnergyConsumed_Intvl value type; other devices and values stay unchanged.
 */
public class Upgrade12To13 extends AbstractUpgrade {

    private static final String DEVICE_CONFIG = "device.config";
    private static final String DEVICE_CONFIG_KEY_VALUE_SEP = "=";
    private static final String DEV_TYPE_CFG_KEY = "dev_type";
    private static final String DEV_TYPE_UMG20CM = "JanitzaUMG20CM";
    private static final Values UMG20CM_ENERGY = Values.ActiveEnergy;
    private static final Values UMG20CM_ENERGY_INTVL = Values.ActiveEnergyConsumed_Intvl;
    /**
     * Kept because the base class only receives the globals.entry path, and the devices directory
     * is resolved from this root.
     */
    private final Path m_DbPath;

    public Upgrade12To13(Path dbPath) {
        super(13, dbPath.resolve("globals.entry"));
        m_DbPath = dbPath;
    }

    @Override
    protected void upgrade() throws StorageException {

        try {
            Path devicesPath = m_DbPath.resolve("devices");
            List<Path> energyValuesPaths = new ArrayList<>();
            try (DirectoryStream<Path> streamDevs = Files.newDirectoryStream(devicesPath,
                    FileOperationHelper.DIR_WITH_DECIMAL_FILTER)) {
                for (Path devPath : streamDevs) {
                    Path devCfg = devPath.resolve(DEVICE_CONFIG);
                    // A device directory without device.config makes Files.lines throw an
                    // IOException, which aborts the whole upgrade rather than skipping that
                    // device.
                    if (isUMG20CM(devCfg)) {
                        energyValuesPaths.addAll(getEnergyValuesPaths(devPath));
                    }
                }
            }

            // Runs after the device stream is closed, so no directory is renamed while its parent
            // is still being listed.
            swapEnergyValues(energyValuesPaths);
        } catch (IOException ex) {
            throwStorageExceptionIO(ex);
        }
    }

    private List<Path> getEnergyValuesPaths(Path devPath) throws IOException {

        List<Path> iValPaths = new ArrayList<>();
        // Every subdirectory is collected here, not only energy ones; swapEnergyValue does the
        // filtering.
        Path recDirPath = ValueDir.getRecordingsDir(devPath);
        try (DirectoryStream<Path> streamValues = Files.newDirectoryStream(recDirPath,
                FileOperationHelper.DIRFILTER)) {
            for (Path iValPath : streamValues) {
                iValPaths.add(iValPath);
            }
        }
        return iValPaths;
    }

    /**
     * Directories whose names do not split into exactly two parts are skipped without a log entry.
     */
    protected static void swapEnergyValues(List<Path> iValPaths) throws IOException {

        for (Path iValPath : iValPaths) {
            String[] parts = ValueDir.getValueDirNameParts(iValPath);
            if (parts.length == 2) {
                swapEnergyValue(new ValueDirNameParts(parts[0], parts[1]), iValPath);
            }
        }
    }

    private static void swapEnergyValue(ValueDirNameParts fnp, Path iValPath)
            throws IOException {

        ValueType oldVt = fnp.getValueType();
        // Both conditions must hold; online ActiveEnergy directories and all other value types are
        // only logged as skipped.
        if (UMG20CM_ENERGY.equals(oldVt.getValue()) && !fnp.isOnline()) {
            // Rename the value dir to the interval energy value type
            String newValueDirName = fnp.getValueDirNameFor(UMG20CM_ENERGY_INTVL);
            // Files.move without options throws if the target name already exists; the exception
            // ends the loop, and renames already done stay in place.
            Files.move(iValPath, iValPath.resolveSibling(newValueDirName));
            Logger.getLogger(Upgrade12To13.class.getName())
                    .log(Level.FINE, "*** Swapped ValueType {0} with Dir {1} to Dir {2}", new Object[]{oldVt, iValPath.getFileName().toString(), newValueDirName});
        } else {
            Logger.getLogger(Upgrade12To13.class.getName())
                    .log(Level.FINE, "*** Skipped ValueType {0}", oldVt);
        }
    }

    private boolean isUMG20CM(Path devCfg) throws IOException {

        boolean result = false;
        // An empty Optional, when no line starts with dev_type, leaves the result false.
        Optional<String> deviceTypeLine = getDeviceTypeLine(devCfg);
        if (deviceTypeLine.isPresent()) {
            // "dev_type=TelranixUMG20CM" splits into exactly two parts and matches. A value that
            // itself contains "=" yields more parts and does not match.
            String[] parts = deviceTypeLine.get().split(DEVICE_CONFIG_KEY_VALUE_SEP);
            // Only the value part is compared; the key part before the separator is not checked.
            if (parts.length == 2 && DEV_TYPE_UMG20CM.equals(parts[1])) {
                result = true;
            }
        }
        return result;
    }

    private Optional<String> getDeviceTypeLine(Path devCfg) throws IOException {

        Optional<String> devType;
        try (Stream<String> stream = Files.lines(devCfg)) {
            // startsWith also accepts a longer key that begins with dev_type, and only the first
            // such line in the file is used.
            devType = stream
                    .filter(l -> l.startsWith(DEV_TYPE_CFG_KEY))
                    .findFirst();
        }
        return devType;
    }

    public Duration getDuration() {
        return Duration.FewSeconds;
    }

    public String getDescription() {
        return Bundle.Update12To13_Description();
    }

}
