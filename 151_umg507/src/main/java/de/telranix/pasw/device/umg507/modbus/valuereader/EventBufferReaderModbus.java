/*
 * Reads a device buffer of 12-byte records over Modbus with a small state machine: a write to
 * address 20000 starts the read, the first block comes from 20007, and further blocks follow while
 * the device position counts down. Each record is passed to the inherited getData decoder,
 * warnings go to the storage service, and progress is reported to the task. The position fields
 * are shared between the steps, and state 3 writes the expected position back to 20000 when the
 * device reports a different one. Reading ends on position -1, on a -2 result from getData, when
 * the positions run out, or on cancellation.
 */
package de.telranix.pasw.device.umg507.modbus.valuereader;

import de.telranix.pasw.device.IDeviceValueService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.umg507.modbus.values.BufferDataModbus;
import de.telranix.pasw.device.umg507.storage.EventBufferReader;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public class EventBufferReaderModbus extends EventBufferReader
{
	private final IStorageService m_StorageService;
	/**
	 * Next position expected from the device; -1 means none is known yet.
	 */
	private int m_ActPosition;
	/**
	 * Position from the first read; with overflow, reaching it again ends the read.
	 */
	private int m_StartPos;
	/**
	 * 0 start, 1 first read, 2 block read, 3 position rewrite, 4 finished; readData loops until 4.
	 */
	private int m_State;
	/**
	 * Counts decoded records across all blocks for progress.
	 */
	private int m_Readedstructcount;
	
	public EventBufferReaderModbus(final BufferDataModbus bufferdata, final long lastsync, final IStorageService storageservice, IStorageValues storagevalues, IDeviceValueService usrValService)
	{
		super(bufferdata, lastsync, storagevalues,usrValService);
		m_StorageService = storageservice;
	}	
	public void readData(IModbusService modbusService , Task maintask, Task task) throws IOException
	{
		// The largest request, 10 records of 12 bytes plus the 2-byte position, is 122 bytes.
		final ByteBuffer bbuffer = ByteBuffer.allocateDirect(250);
		// Resets all shared fields so a new readData call starts from scratch.
		m_ActPosition = -1;
		m_StartPos = -1;
		m_State = 0;
		m_Readedstructcount = 0;
		do
		{
			switch (m_State)
			{
				case 1:
					// Read first structure
					readFirstBufferStructure(bbuffer, modbusService, task);
					// readFirstBufferStructure may already have set 4, which must not be
					// overwritten.
					if (m_State == 1)
					{
						m_State = 2;
					}
					break;
				case 2:
					// read structure begin startpos and decode the structures
					readBufferStructures(bbuffer, modbusService, task);
					break;
				case 3:
					// Puts the expected position big-endian into bytes 2 and 3, so 300 becomes
					// 0x01 0x2C; then the block read is retried.
					bbuffer.clear();
					bbuffer.put((byte)0x00);
					bbuffer.put((byte)0x00);
					bbuffer.put((byte)(m_ActPosition >> 8));
					bbuffer.put((byte)(m_ActPosition & 0x00ff));
					bbuffer.put((byte)0x00);
					bbuffer.put((byte)0x00);
					bbuffer.flip();
					modbusService.sendData((short)20000, bbuffer, 0, null);
					m_State = 2;
					break;
				case 4:
					break;
				default:
					//Start reading by writing 0x01 00 00 00 to 20000 to +3
					bbuffer.clear();
					bbuffer.put((byte)0x01);
					bbuffer.put((byte)0x00);
					bbuffer.put((byte)0x00);
					bbuffer.put((byte)0x00);
					bbuffer.flip();
					modbusService.sendData((short)20000, bbuffer, 2000, null);
					m_State = 1;
					break;
			}
                        
		} while (!maintask.isCanceled() && m_State != 4);
	}
	
	private void readFirstBufferStructure(final ByteBuffer bbuffer, IModbusService modbusService, Task task) throws IOException
	{
		final int structuresleft = 1;
		bbuffer.clear();
		// One record plus the position word: 14 bytes.
		bbuffer.limit((structuresleft * 12) + 2);
		modbusService.readData((short)20007, bbuffer, null);
		// getShort is signed, so a raw 0xFFFF reads as -1 and is caught before masking.
		int readedPos = bbuffer.getShort();
		if (readedPos == -1)
		{
			m_State = 4; // Sync mit Altem Speicher_> Fertig
			return;
		}
		// The high bit flags wrap-around: raw 0x8005 gives overflow true and position 5.
		final boolean overflow = (readedPos & 0x8000) != 0;
		readedPos &= 0x7FFF;
		m_StartPos = readedPos;
		// With overflow 5000 positions are expected; otherwise positions readedPos down to 0, so
		// position 5 gives 6 and a workload of 7.
		final int maxpos = overflow ? 5000 : (readedPos + 1);
		task.setWorkload(maxpos + 1);

                
		decodeBufferData(bbuffer, readedPos, overflow, task);
	}
 
	private void readBufferStructures(final ByteBuffer bbuffer, IModbusService modbusService, Task task) throws IOException
	{
		final int structuresleft;
		// Requests at most 10 records and no more than remain: start 5 and current 25 give 10,
		// while current 3 at or below the start gives 4.
		if (m_ActPosition == -1)
		{
			structuresleft = 1;
		}
		else if (m_ActPosition > m_StartPos)
		{
			structuresleft = Math.min((m_ActPosition - m_StartPos),10);
		}
		else
		{
			structuresleft = Math.min((m_ActPosition - -1),10);
		}
		bbuffer.clear();
		bbuffer.limit((structuresleft * 12) + 2);
		modbusService.readData((short)20007, bbuffer, null);
		int readedPos = bbuffer.getShort();
		if (readedPos == -1)
		{
			m_State = 4; // Sync mit Altem Speicher_> Fertig
			return;
		}
		final boolean overflow = (readedPos & 0x8000) != 0;
		readedPos &= 0x7FFF;
		// Adopts the device position when none is known, so the comparison below passes.
		if (m_ActPosition == -1)
		{
			m_ActPosition = readedPos;
		}
		// A different device position sends the loop to state 3, which writes the expected one
		// back.
		if (m_ActPosition != readedPos)
		{
			// aktuelle Position korrigieren
			m_State = 3;
		}
		else
		{
			if (isReady(readedPos, overflow))
			{
				m_State = 4; // Sync mit Altem Speicher_> Fertig
				return;
			}
			decodeBufferData(bbuffer, readedPos, overflow, task);
		}
		
	}
	
	private void decodeBufferData(final ByteBuffer bbuffer, final int readedPosIn, final boolean overflow, Task task) throws StorageException
	{
		int readedPos = readedPosIn;
		boolean breakCond1 = false;
		boolean breakCond2 = false;
		// Starts at index 2 to skip the position word.
		int myIndexInBuffer = 2;
		setBufferPosition(myIndexInBuffer);
		// Stops when fewer than 12 bytes remain, when getData returns -2, or when isReady reports
		// the last position.
		while (myIndexInBuffer <= (bbuffer.limit() - 12) & !breakCond1 & !breakCond2)
		{
			try
			{
				final int lastSynchroTime = getData(bbuffer);
				if (lastSynchroTime == -2)
				{
					//Nul im letzten Zeitstempel -> Ende erreicht
					breakCond2 = true;
				}
				if (getError() != null)
				{
					Message message = new Message(MessageType.Warning, getError());
					m_StorageService.sendMessage(message);
				} 
				myIndexInBuffer = getBufferPosition();
				m_Readedstructcount++;
			}
			finally
			{
				// Runs even if getData throws; the exception then leaves without updating
				// m_ActPosition.
				readedPos--;
				if (isReady(readedPos, overflow))
				{
					breakCond1 = true;
				}
			}
		}
		task.setWorkDone(m_Readedstructcount);
		// Stores one below the last decoded position as the next one expected.
		m_ActPosition = readedPos;
		final boolean ready = breakCond2 | isReady(readedPos, overflow);
		if (ready)
		{
			m_State = 4; // Sync mit Altem Speicher_> Fertig
		}
		
	}
	
	private boolean isReady(final int readedPos, final boolean overflow)
	{
		// Without overflow the read ends after position 0; with overflow it ends when it returns
		// to the start position.
		return overflow ? readedPos == m_StartPos : readedPos == -1;
	}
}
