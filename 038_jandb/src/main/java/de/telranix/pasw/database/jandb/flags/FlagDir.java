/*
 * Keeps the flags of one device under the "flags" subdirectory of its path, one FlagFile per
 * bucket picked by the base directory class from a date. Adding a flag routes it to the file for
 * its start time. Counting and fetching turn start and end into years and let a DirProcessor hand
 * each file of that year span to a single processor object. That object's state then holds the
 * combined result.
 */
package de.telranix.pasw.database.jandb.flags;

import com.google.common.collect.Range;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.jandb.base.AbstractDataDirectory;
import de.telranix.pasw.database.jandb.tools.FileTools;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.measure.api.IFlag;

import java.nio.file.Path;
import java.util.Collection;

/** 
 * @category data
 */
public class FlagDir extends AbstractDataDirectory<FlagFile> {
    
    @org.netbeans.api.annotations.common.SuppressWarnings("RV_RETURN_VALUE_IGNORED_BAD_PRACTICE")
    public FlagDir(Path devicePath)  {
        super(devicePath.resolve("flags"));       
    }
    
    public void addFlag(IFlag value) {
        FlagFile file = getFileForDate(value.getStartTime());
        file.addFlag(value);
    }

    public int countFlags(long start, long end)  {
        int startYear = FileTools.calcYear(start);
        int endYear = FileTools.calcYear(end);

        FlagCounter flagCounter = new FlagCounter(start, end);
        AbstractDataDirectory<FlagFile>.DirProcessor processor = new DirProcessor(startYear, endYear, flagCounter);
        processor.processDirectory();
        return flagCounter.getResult();
    }
    
    /**
     * One FlagFetcher serves every file, so the paging range counts overlapping flags across the
     * whole year span rather than per file; matches are appended to the caller's collection.
     */
    public void getFlags(DeviceInformation devInfo, long start, long end, Collection<Flag> flags, Task task,Range<Integer> range){
 int startYear = FileTools.calcYear(start);
        int endYear = FileTools.calcYear(end);

        FlagFetcher flagCounter = new FlagFetcher(devInfo,start, end, flags, task,range);
        AbstractDataDirectory<FlagFile>.DirProcessor processor = new DirProcessor(startYear, endYear, flagCounter);
        processor.processDirectory();

    }
        
        @Override
    protected FlagFile createFile(Path file) {
        return new FlagFile(file);
    }
        


    

    
}
