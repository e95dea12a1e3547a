/*
 * Stores and queries a device's events in an "events" subdirectory of the device path, using
 * year-keyed EventFiles managed by the base directory class. A write goes to the file picked by
 * the event's start time. Counting and fetching turn the time window into a start and end year and
 * let a DirProcessor visit the files in that span. Each visited file is fed to an EventCounter or
 * an EventsFetcher, which keeps its state across files.
 */
package de.telranix.pasw.database.jandb.events;

import com.google.common.collect.Range;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.jandb.base.AbstractDataDirectory;
import de.telranix.pasw.database.jandb.tools.FileTools;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.IEvent;

import java.nio.file.Path;
import java.util.Collection;

public class EventDir extends AbstractDataDirectory<EventFile> {

    @org.netbeans.api.annotations.common.SuppressWarnings("RV_RETURN_VALUE_IGNORED_BAD_PRACTICE")
    public EventDir(Path devicePath) {
        super(devicePath.resolve("events"));
    }

    /**
     * The file is chosen by start time alone, so an event that runs into a later year lives only
     * in the file of the year it began.
     */
    public void addEvent(IEvent event) {
        getFileForDate(event.getStartTime()).addEvent(event);
    }

    @Override
    protected EventFile createFile(Path path) {
        return new EventFile(path);
    }

    /**
     * Example: a window from some time in 2021 to some time in 2023 passes years 2021 and 2023 to
     * the DirProcessor, and the result is the counter's sum over every file it visits.
     */
    public int countEvents(EventType eType, Input input, long start, long end) {
        int startYear = FileTools.calcYear(start);
        int endYear = FileTools.calcYear(end);
        EventCounter counter = new EventCounter(eType, input, start, end);
        DirProcessor processor = new DirProcessor(startYear, endYear, counter);
        processor.processDirectory();
        return counter.getResult();
    }

    /**
     * Matches are appended to evts. A single EventsFetcher spans all visited files, so range
     * selects by running position among all matches rather than per file.
     */
    public void getEvents(DeviceInformation devInfo, IValueFetcher fetcher, EventType eType, Input input, long start, long end, Collection<Event> evts, Task task, Range<Integer> range) {
        int startYear = FileTools.calcYear(start);
        int endYear = FileTools.calcYear(end);
        EventsFetcher eventsFetcher = new EventsFetcher(devInfo, fetcher, eType, input, start, end, evts, task, range);
        DirProcessor processor = new DirProcessor(startYear, endYear, eventsFetcher);
        processor.processDirectory();
    }

}
