/*
 * Wraps another input stream and reports the bytes passing through it as work done on a task. Each
 * read and skip hands its byte count to raiseCounter, which totals it and pushes it to the task
 * only in steps larger than MIN_DELTA. Close marks the task complete before closing the wrapped
 * stream.
 */
package de.telranix.pasw.tasks.util;

import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wrapper for an other InputStream that indicates the progress of reading within
 * the given task.
 * <p>To be used similar to the {@link java.io.FilterInputStream} Class.</p>
 */
public class TaskUpdateStream extends InputStream
{
    private final static int MIN_DELTA = 1024 * 4;  

    
	private final InputStream m_Stream;
	private final Task m_Task;
	private int m_Counter = 0;
	
	
	public TaskUpdateStream(InputStream stream, Task task)
	{
		m_Task = task;
		m_Stream = stream;		
	}
	
	
	public void raiseCounter(long totalRead)
	{
		m_Counter += totalRead;
		// Example: with work done at 0, 4096 bytes leave the task untouched; one more byte makes
		// the gap 4097, so the task shows 4097. A null task is only counted.
		if (m_Task != null && m_Counter-m_Task.getWorkDone() > MIN_DELTA)
		{
			m_Task.setWorkDone(m_Counter);	
		}
	}

	
	
	//=== OVERWRITTEN METHODS
	@Override
	public int read() throws IOException
	{
		int retval;
		// End of stream (-1) is returned unchanged and counts nothing.
		if ( (retval = m_Stream.read()) >= 0)
		{
			raiseCounter(1);		
		}
		return retval;
	}
	
	
	@Override
	public int read(byte[] target) throws IOException
	{
		int totalRead;
		if ((totalRead = m_Stream.read(target)) >= 0)
		{
			raiseCounter(totalRead);
		}		 				
		return totalRead;			
	}
	
	
	@Override
	public int read(byte[] target, int offset, int len) throws IOException
	{
		int totalRead;
		if ((totalRead = m_Stream.read(target, offset, len)) >= 0)
		{ 
			raiseCounter(totalRead);			
		}
		return totalRead;
	}	
	
	
	@Override
	public void reset() throws IOException
	{
		m_Stream.reset();
	}
	
	
	@Override
	public boolean markSupported()
	{
		return m_Stream.markSupported();
	}
	
	
	@Override
	public void close() throws IOException
	{
		if (m_Task != null )
		{
			// Reports the whole workload as done, however many bytes were read.
			m_Task.setWorkDone(m_Task.getWorkload());
		}
		m_Stream.close();
	}
	
	
	@Override
	public int available() throws IOException
	{
		return m_Stream.available();
	}
	
	
	@Override
	public void mark(int readlimit)
	{
		m_Stream.mark(readlimit);
	}
	
	
	@Override
	public long skip(long totalSkipped) throws IOException
	{
		long retval;
		if ((retval = m_Stream.skip(totalSkipped)) >= 0)
		{
			raiseCounter(retval);
		}
		return retval;
	};
}
