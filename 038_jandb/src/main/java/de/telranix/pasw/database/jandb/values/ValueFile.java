/*
 * Stores Value records in a file made of fixed 4096-byte frames, and reads, filters and rewrites
 * them. Writes go through m_Buffers: addValue loads the file's last frame on first use and appends
 * into it or into new frames after it. flush then writes each pending frame back at its own offset
 * and clears the list. Reads and deletes stream the file frame by frame through
 * StorageFrameProcessor, which hands each complete frame to an IStorageFrameHandler and calls
 * doFinally after the channel is closed. Deletion copies the kept values into a sibling temp file
 * and then moves that file over the data file.
 */
package de.telranix.pasw.database.jandb.values;

import com.google.common.collect.Range;

import de.telranix.pasw.database.jandb.base.AbstractBlockFile;
import de.telranix.pasw.database.jandb.helper.RangeHelper;
import de.telranix.pasw.database.values.Value;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ValueFile
{
	public static final int FRAME_SIZE = 4096;

	private final Path m_DataFile;
	/**
	 * Frames not yet written to disk, in file order. The last one is the frame being filled, and
	 * the list is empty right after a flush.
	 */
	private final List<StorageFrame> m_Buffers;
	private static final long JITTER = 200000000;
	private final long m_Timebase;

	public interface IStorageFrameHandler
	{
		void process(StorageFrame storageFrame) throws IOException;
		void doFinally() throws IOException;
	}

	/**
	 * Opens its own read channel when constructed, so one instance serves one pass over the file.
	 */
	final class StorageFrameProcessor implements Closeable
	{
		private boolean m_ReachedEndOfFile = false;
		private long m_Position = 0L;
		private final ByteBuffer m_FrameBuffer = ByteBuffer.allocateDirect(FRAME_SIZE);
		private final IStorageFrameHandler m_Handler;
		private final SeekableByteChannel m_Channel;

		public StorageFrameProcessor(IStorageFrameHandler handler) throws IOException
		{
			m_Handler = handler;
			m_Channel = ValueFile.this.openReadChannel();
		}

		/**
		 * A frame reaches the handler only when all 4096 bytes were read. The channel is closed
		 * even on failure, but doFinally runs only if the whole pass succeeded.
		 */
		public void process() throws IOException
		{
			try
			{
				while (!hasReachedEndOfFile())
				{
					readNextStorageFrame();
					final StorageFrame storageFrame = getStorageFrame();
					if (storageFrame != null)
					{
						m_Handler.process(storageFrame);
					}
				}
			}
			finally
			{
				m_Channel.close();
			}
			m_Handler.doFinally();
		}

		private void readNextStorageFrame() throws IOException
		{
			m_FrameBuffer.clear();
			readStorageFrame();
		}

		private void readStorageFrame() throws IOException
		{
			int read = 0;
			// Recorded before reading so that the frame knows its own file offset.
			m_Position = m_Channel.position();
			// Reads until the buffer is full or the channel reports end of stream; a short read
			// alone does not end the loop.
			while (m_FrameBuffer.hasRemaining() && read >= 0)
			{
				read = m_Channel.read(m_FrameBuffer);
			}
			m_ReachedEndOfFile = (read < 0);
		}

		private boolean hasReachedEndOfFile()
		{
			return m_ReachedEndOfFile;
		}

		private StorageFrame getStorageFrame() throws IOException
		{
			final StorageFrame result;
			// There are three outcomes. A full buffer gives a frame. Some but not all bytes means
			// the file length is not a multiple of 4096, and the file is rejected. Zero bytes is
			// the clean end of the file and yields null.
			if (!m_FrameBuffer.hasRemaining())
			{
				m_FrameBuffer.flip();
				result = new StorageFrame(m_Position, m_FrameBuffer, getTimebase());
			}
			else if (m_FrameBuffer.position() > 0)
			{
				throw new IOException(String.format("Partial file [%s].", m_DataFile));
			}
			else
			{
				result = null;
			}
			return result;
		}

		@Override
		public void close() throws IOException
		{
			m_Channel.close();
		}

	}

	public ValueFile(Path dataFile, long timebase)
	{
		m_DataFile = dataFile;
		m_Buffers = new ArrayList<>(10);
		m_Timebase = timebase;
	}

	private void extractValues(StorageFrame frame, long start, long end, List<Value> result)
	{
		extractValues(frame, start, end, result, Range.closedOpen(0, Integer.MAX_VALUE), new AtomicInteger(0));
	}

	private void extractValues(StorageFrame frame, long start, long end, List<Value> result,
			Range<Integer> range, AtomicInteger curOffset)
	{
		// Skips any frame whose time span does not overlap [start, end].
		if (frame.getEndtime() >= start && frame.getStarttime() <= end)
		{
			for (Value value : frame.getValues())
			{
				if (value.getEndDate() >= start && value.getStartDate() <= end)
				{
					// The counter counts every overlapping value, whether added or not, and it
					// belongs to the caller. A range of [10, 20) therefore skips the first ten
					// matches and keeps the next ten, even across several files.
					final int incOffset = curOffset.getAndIncrement();
					if (range.contains(incOffset))
					{
						result.add(value);
					}
				}
			}
		}
	}

	private void extractValuesNotBetweenStartAndEnd(StorageFrame frame, long start, long end, List<Value> result)
	{
		// A frame that starts after start and ends by end is dropped without looking at its
		// values.
		if (!(frame.getStarttime() > start && frame.getEndtime() <= end))
		{
			for (Value value : frame.getValues())
			{
				// A value is dropped only if it starts after start, starts before end minus
				// JITTER, and ends by end. With end at 1,000,000,000, a value starting at
				// 900,000,000 is kept, because that start is not below 800,000,000.
				if (!((value.getStartDate() > start) && (value.getStartDate() < (end - JITTER)))
						|| !(value.getEndDate() <= end))
				{
					result.add(value);
				}
			}
		}
	}

	private void fetchLastFrame() throws IOException
	{
		if (Files.isReadable(m_DataFile))
		{
			try (SeekableByteChannel channel = openReadChannel())
			{
				final ByteBuffer lastFrame = ByteBuffer.allocateDirect(FRAME_SIZE);
				// Offset of the last whole frame; for example, a 12,288-byte file gives 8192.
				// Appends then continue inside that frame, and flush overwrites it in place.
				final long lstFrameStart = Files.size(m_DataFile) - FRAME_SIZE;
				if (lstFrameStart >= 0)
				{
					int read = 0;
					while (lastFrame.hasRemaining() && read >= 0)
					{
						// Repositions on each pass so that a partial read resumes at the right
						// byte.
						channel.position(lstFrameStart + lastFrame.position());
						read = channel.read(lastFrame);
					}
					lastFrame.flip();
					this.m_Buffers.add(new StorageFrame(lstFrameStart, lastFrame, getTimebase()));
				}
				else
				{
					// A file shorter than one frame starts over with an empty frame at offset 0.
					m_Buffers.add(new StorageFrame(0, lastFrame, getTimebase()));
				}
			}
		}
		else
		{
			// With no readable file yet, writing starts from an empty frame at offset 0;
			// openWriteChannel creates the file on flush.
			final ByteBuffer lastFrame = ByteBuffer.allocateDirect(FRAME_SIZE);
			m_Buffers.add(new StorageFrame(0, lastFrame, getTimebase()));
		}
	}

	public void flush() throws IOException
	{
		if (!m_Buffers.isEmpty())
		{
			writeBuffers();
		}
	}

	private void writeBuffers() throws IOException
	{
		try (SeekableByteChannel channel = openWriteChannel())
		{
			for (StorageFrame frame : m_Buffers)
			{
				frame.flush();
				// Each frame goes back to its own start offset, so a frame loaded by
				// fetchLastFrame overwrites its old bytes instead of being appended.
				channel.position(frame.getStartPos());
				int writeResult = 0;
				while (frame.getBuffer().hasRemaining() && writeResult >= 0)
				{
					writeResult = channel.write(frame.getBuffer());
				}
			}
			// Cleared so that the next addValue reloads the last frame from disk instead of
			// reusing written buffers.
			m_Buffers.clear();
		}
	}

	public long getTimebase()
	{
		return m_Timebase;
	}

	public void addValue(Value value) throws IOException
	{
		if (m_Buffers.isEmpty())
		{
			fetchLastFrame();
		}
		final StorageFrame lastFrame = m_Buffers.isEmpty() ? null : m_Buffers.get(m_Buffers.size() - 1);
		// Values whose end date is not later than the last frame's end time are ignored, so
		// appends must come in ascending end-date order.
		if (lastFrame != null && (lastFrame.getEndtime() >= value.getEndDate()))
		{
			return;
		}
		StorageFrame buffer = getFreeFrame();
		buffer.putValue(value);
	}

	public List<Value> getValues(long start, long end) throws IOException
	{
		return getValues(start, end, RangeHelper.createZeroToMaxIntRange(), new AtomicInteger(0));
	}

	public List<Value> getValues(final long start, final long end, Range<Integer> range, final AtomicInteger curOffset) throws IOException
	{
		List<Value> result;
		if (Files.isReadable(m_DataFile))
		{
			result = new ArrayList<>(10_000);
			StorageFrameProcessor processor = new StorageFrameProcessor(new ValueOffsetLimitCollector(start, end, result, range, curOffset));
			processor.process();
		}
		else
		{
			// When the file cannot be read, the returned list is empty; only its capacity depends
			// on the pending frames.
			result = new ArrayList<>(m_Buffers.size() * (339 /* approx. values per frame */));
		}
		return result;
	}

	private StorageFrame getFreeFrame()
	{
		// Needs m_Buffers to be non-empty, which addValue ensures by calling fetchLastFrame first.
		final StorageFrame lastFrame = m_Buffers.get(m_Buffers.size() - 1);
		StorageFrame result;
		if (lastFrame.isFull())
		{
			// A new frame directly follows the full one; for example, a full frame at 8192 gives a
			// new one at 12288.
			result = new StorageFrame(lastFrame.getStartPos() + FRAME_SIZE,
					ByteBuffer.allocateDirect(FRAME_SIZE), getTimebase());
			m_Buffers.add(result);
		}
		else
		{
			result = lastFrame;
		}
		return result;
	}

	/**
	 * Writes every value kept by extractValuesNotBetweenStartAndEnd into a temp file beside the
	 * data file, then swaps that file in.
	 */
	private final class ValueDelete implements IStorageFrameHandler
	{
		private static final String TMP_FILE_NAME = "copy.tmp";
		private final List<Value> m_Result;
		private final long m_Start;
		private final long m_End;
		private final ValueFile m_TempValueFile;
		private boolean m_FileDeleted = false;

		public ValueDelete(long start, long end)
		{
			m_Result = new ArrayList<>(10_000);
			m_Start = start;
			m_End = end;
			m_TempValueFile = new ValueFile(m_DataFile.resolveSibling(TMP_FILE_NAME), m_Timebase);
		}

		@Override
		public void process(StorageFrame storageFrame) throws IOException
		{
			extractValuesNotBetweenStartAndEnd(storageFrame, m_Start, m_End, m_Result);
			for (Value value : m_Result)
			{
				// Values go through the temp file's addValue, so they are packed into frames the
				// same way as normal appends.
				m_TempValueFile.addValue(value);
			}
			// The list is reused for each frame and must be emptied, or values would be copied
			// twice.
			m_Result.clear();
		}

		@Override
		public void doFinally() throws IOException
		{
			m_TempValueFile.flush();
			// The move result is passed on to deleteFileIfEmpty, whose return value deleteValues
			// later reports.
			final boolean moved = AbstractBlockFile.moveTempFile(m_TempValueFile.m_DataFile, m_DataFile);
			m_FileDeleted = AbstractBlockFile.deleteFileIfEmpty(m_DataFile, moved);
		}

		public boolean wasFileDeleted()
		{
			return m_FileDeleted;
		}
	}

	/**
	 * Feeds each frame to the paging form of extractValues, sharing the caller's range and
	 * counter.
	 */
	private final class ValueOffsetLimitCollector implements IStorageFrameHandler
	{
		private final List<Value> m_Result;
		private final long m_Start;
		private final long m_End;
		private final Range<Integer> m_Range;
		private final AtomicInteger m_CurOffset;

		public ValueOffsetLimitCollector(long start, long end, List<Value> values,
				Range<Integer> range, final AtomicInteger curOffset)
		{
			m_Start = start;
			m_End = end;
			m_Result = values;
			m_Range = range;
			m_CurOffset = curOffset;
		}

		@Override
		public void process(StorageFrame storageFrame) throws IOException
		{
			extractValues(storageFrame, m_Start, m_End, m_Result, m_Range, m_CurOffset);
		}

		@Override
		public void doFinally() throws IOException
		{
		}
	}

	private final class ValueCollector implements IStorageFrameHandler
	{
		private final List<Value> m_Result;
		private final long m_Start;
		private final long m_End;

		public ValueCollector(long start, long end, List<Value> values)
		{
			m_Start = start;
			m_End = end;
			m_Result = values;
		}

		@Override
		public void process(StorageFrame storageFrame) throws IOException
		{
			extractValues(storageFrame, m_Start, m_End, m_Result);
		}

		@Override
		public void doFinally() throws IOException
		{
		}
	}

	public boolean deleteValues(long start, long end) throws IOException
	{
		boolean wasDeleted;
		if (Files.isReadable(m_DataFile))
		{

			// Pending frames are written first so that the scan sees every stored value.
			flush();
			final ValueDelete valueDelete = new ValueDelete(start, end);
			try (StorageFrameProcessor processor = new StorageFrameProcessor(valueDelete))
			{
				processor.process();
			}
			wasDeleted = valueDelete.wasFileDeleted();
		}
		else
		{
			wasDeleted = false;
		}
		return wasDeleted;
	}

	private SeekableByteChannel openReadChannel() throws IOException
	{
		return Files.newByteChannel(m_DataFile);
	}

	private SeekableByteChannel openWriteChannel() throws IOException
	{
		// CREATE lets the first flush make the file. Without TRUNCATE_EXISTING, bytes beyond the
		// written frames stay as they were.
		return Files.newByteChannel(m_DataFile, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
	}

}
