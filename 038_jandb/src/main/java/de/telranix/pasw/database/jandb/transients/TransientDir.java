package de.telranix.pasw.database.jandb.transients;

import com.google.common.collect.Range;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.jandb.base.AbstractDataDirectory;
import de.telranix.pasw.database.jandb.tools.FileTools;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ITransient;

import java.nio.file.Path;
import java.util.Collection;

/**
 * Handles the transient files of a device.
 *
 */
public class TransientDir extends AbstractDataDirectory<TransientFile> {

    /**
     * Constructor.
     */
    public TransientDir(Path devicePath) {
        // Transient files live in the "transients" subdirectory of the device path.
        super(devicePath.resolve("transients"));
    }

    /**
     * Add a transient to persistent storage.
     *
     * @param trans the transient value
     */
    public void addTransient(ITransient trans) {
        // The file is chosen by start time only. A transient whose end falls in a later period is
        // still stored with its start.
        this.getFileForDate(trans.getStartTime()).addTransient(trans);
    }

    @Override
    protected TransientFile createFile(Path file) {
        return new TransientFile(file);
    }

    /**
     * Get the number of transients within the time range.
     *
     * @param vType interesting value type
     * @param start The nanoEpoche start time
     * @param end   The nanoEpoche end time.
     * @return number of transients within time range
     */
    public int countTransients(ValueType vType, long start, long end) {
        // Start and end are nanosecond epoch times, and their years are taken in UTC. These years
        // bound the files handed to the counter, which still checks each record for overlap with
        // start and end.
        int startYear = FileTools.calcYear(start);
        int endYear = FileTools.calcYear(end);

        TransientCounter counter = new TransientCounter(start, end, vType);

        DirProcessor processor = new DirProcessor(startYear, endYear, counter);
        processor.processDirectory();

        return counter.getResult();
    }

    /**
     * Read transients from database.
     *
     * @param vType  interesting value type
     * @param start  filter start date
     * @param end    filter end date
     * @param trns   collection to add the values to
     * @param task   the calling task
     * @param range  needed to restrict the number of results
     */
    public void getTransients(DeviceInformation devInfo, IValueFetcher fetcher, ValueType vType, long start, long end, Collection<Transient> trns, Task task, Range<Integer> range) {
        int startYear = FileTools.calcYear(start);
        int endYear = FileTools.calcYear(end);
        // The fetcher keeps one running offset for the whole query. The range therefore selects by
        // position among all matches in all files, not per file.
        TransientFetcher tFetcher = new TransientFetcher(devInfo, fetcher, vType, start, end, trns, task, range);
        DirProcessor processor = new DirProcessor(startYear, endYear, tFetcher);
        processor.processDirectory();
    }

}
