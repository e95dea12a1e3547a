/*
 * Keeps time ranges in a ValueTimeCache and stores them in one file as 16-byte start/end pairs.
 * loadFromFile adds the stored ranges to the cache, addTimeRange adds new ones, and flush rewrites
 * the file from the ranges the cache holds at that moment.
 */
package de.telranix.pasw.database.jandb.values;

import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;

public class ValueCache {
    
    private final Path m_File;
    private final ValueTimeCache m_TimeCache;
    
    public ValueCache(Path loadFrom) {
        m_TimeCache = new ValueTimeCache();
        m_File = loadFrom;
    }
    
    public ValueCache(Path loadFrom, ValueTimeCache timeCache) {
        // Uses the given cache, so ranges already in it are kept and are saved along with the
        // loaded ones.
        m_TimeCache = timeCache;
        m_File = loadFrom;
    }
    
    public void loadFromFile() throws IOException {
        // A missing or unreadable file leaves the cache as it is.
        if (!Files.isReadable(m_File)) {
            return;
        }
        
        try (SeekableByteChannel channel = Files.newByteChannel(m_File)) {
            int fileSize = (int) Files.size(m_File);
            ByteBuffer buffer = ByteBuffer.allocate(fileSize);
            
            int readState = 0;
            while (buffer.hasRemaining() && (readState >= 0)) {
                readState = channel.read(buffer);
            }
            buffer.flip();
            
            // each entry is a start and an end time, two longs
            while (buffer.remaining() >= 16) {
                // The loop condition drops any trailing part shorter than 16 bytes.
                long start = buffer.getLong();
                long end = buffer.getLong();
                
                TimeRange timeRange = new TimeRange(start, end);
                m_TimeCache.addTimeRange(timeRange);
            }
        }

    }
    
    private void saveToFile() throws IOException {
        // Truncates the file and rewrites it whole from the cache's current ranges.
        try (SeekableByteChannel channel = Files.newByteChannel(m_File, StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
            List<TimeRange> timeRanges = m_TimeCache.getTimeRanges();
            int bufferSize = timeRanges.size() * 16;
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            for (TimeRange timeRange : timeRanges) {
                buffer.putLong(timeRange.getStartTime());
                buffer.putLong(timeRange.getEndTime());
            }
            buffer.flip();
            
            int writeResult = 0;
            while (writeResult >= 0 && buffer.hasRemaining()) {
                writeResult = channel.write(buffer);
            }
        }
        // With no ranges, the file is deleted rather than left empty; loadFromFile then finds no
        // file and adds nothing.
        if (Files.size(m_File) == 0) {
            Files.delete(m_File);
        }
    }
    
    public void flush() throws IOException {
        saveToFile();
    }
    
    public void addTimeRange(TimeRange timeRange) {
        m_TimeCache.addTimeRange(timeRange);
    }
    
    ValueTimeCache getValueTimeCache() {
        return m_TimeCache;
    }
}
