/*
 * Talks to the device's time log through Modbus read/write exchanges on two fixed registers.
 * readTimeLog requests 32 pages by index, each 128 bytes long. It parses each page into 8-byte
 * entries of two big-endian ints and appends them to m_TimeLogs. Parsing of a page stops at the
 * first entry whose two halves are both -1. Entries accumulate across repeated readTimeLog calls,
 * and getEntriesCount reports the total. readSuggestedSyncTime is separate: it writes a favored
 * time and returns the device's answer.
 */
package de.telranix.pasw.device.umg96pamid.modbus.storage;

import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

class TimeLogReader
{
  private static final int PAGE_COUNT = 32;
  private static final int PAGE_SIZE = 128;
  private static final int ENTRY_SIZE = 8;
  private static final int TIME_SIZE = Integer.BYTES;

  private static final short TIMELOG_ADDRESS = 6700;
  private static final short TIMELOG_SUGGESTED_SYNC_TIME_ADDRESS = 6770;

  /**
   * The Modbus service used for all exchanges.
   */
  private IModbusService m_Modbus;
  /**
   * Filled by readTimeLog and never cleared, so repeated reads append duplicates.
   */
  private List<TimeLogEntry> m_TimeLogs = new ArrayList<>();

  TimeLogReader(IModbusService modbusService)
  {
    m_Modbus = modbusService;
  }

  void readTimeLog() throws IOException
  {
    for(int pageIndex = 0; pageIndex < PAGE_COUNT; pageIndex++)
    {
      byte[] page = readPage(pageIndex);
      parseTimeEntries(page);
    }
  }

  private void parseTimeEntries(byte[] page)
  {
    for(int i = 0; i < PAGE_SIZE; i += ENTRY_SIZE)
    {
      // ByteBuffer.wrap with an offset places the position at i, and the default big-endian order
      // applies.
      int beforeTime = (ByteBuffer.wrap(page, i, TIME_SIZE)).getInt();
      int afterTime = (ByteBuffer.wrap(page, i + TIME_SIZE, TIME_SIZE)).getInt();
      // An entry with both halves -1 marks the end of a page's used entries; any entries after it
      // on that page are skipped.
      if(beforeTime != -1 || afterTime != -1)
      {
        m_TimeLogs.add(new TimeLogEntry(beforeTime, afterTime));
      }
      else
      {
        break;
      }
    }
  }

  private byte[] readPage(int pageIndex) throws IOException
  {
    byte[] content = new byte[PAGE_SIZE];
    ByteBuffer pageNumberBuffer = ByteBuffer.allocate(PAGE_COUNT);
    pageNumberBuffer.putInt(pageIndex);
    pageNumberBuffer.flip();
    ByteBuffer pageContentBuffer = ByteBuffer.wrap(content);
    // Sends the page index and receives the page bytes directly into content through the wrapped
    // buffer.
    m_Modbus.readwriteData(TIMELOG_ADDRESS, pageNumberBuffer, TIMELOG_ADDRESS, pageContentBuffer, null);

    return content;
  }

  int getEntriesCount()
  {
    return m_TimeLogs.size();
  }

  /**
   * Sends the favored time as a big-endian int and returns the 4-byte big-endian int that the
   * device writes back.
   */
  int readSuggestedSyncTime(int favoredSyncTimeInSeconds) throws IOException
  {
    ByteBuffer favoredTimeBuffer = ByteBuffer.allocate(TIME_SIZE);
    favoredTimeBuffer.putInt(favoredSyncTimeInSeconds);
    favoredTimeBuffer.flip();
    ByteBuffer suggestedTimeBuffer = ByteBuffer.allocate(TIME_SIZE);
    m_Modbus.readwriteData(TIMELOG_SUGGESTED_SYNC_TIME_ADDRESS, favoredTimeBuffer, TIMELOG_SUGGESTED_SYNC_TIME_ADDRESS, suggestedTimeBuffer, null);

    return suggestedTimeBuffer.getInt();
  }

  /**
   * Holds the two raw ints of one time-log entry.
   */
  public static class TimeLogEntry
  {
    final int timeBefore;
    final int timeAfter;

    TimeLogEntry(int before, int after)
    {
      timeBefore = before;
      timeAfter = after;
    }
  }
}
