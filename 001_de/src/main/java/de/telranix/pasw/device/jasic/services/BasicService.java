/*
 * Reads and writes up to seven BASIC programs and their log and debug files on the device through
 * the file service taken from the device in the constructor. Program numbers passed in are
 * zero-based, while the file names use one-based numbers. Two concurrent maps hold state per
 * program across calls. One holds the last log time, which getLogEntries reads. The other holds
 * the debug ring position, which getDebugText advances and setProgramm resets.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.BasicLogEntry;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.services.FileInformation;
import de.telranix.pasw.device.services.IBasicService;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.programming.IVariableCreator;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BasicService extends BaseService implements IBasicService
{
	/**
	 * Maximale Anzahl der Programme auf dem Gerät
	 */
	private static final int MAX_PROGRAMM_COUNT = 7;
	
	/**
	 * Größe des Debug-Ringpuffers
	 */
	private static final int DEBUG_SIZE = 1010;
	
	/**
	 * DebugSize * 100: Ab der Position wird über null gelaufen
	 */
	private static final int WARP_SIZE = DEBUG_SIZE * 100;
	
	/**
	 * Bytes die für den Namen vorgesehen sind
	 */
	private static final int PROGRAMS_NAME_MAX_POS = 1024;
	
	/**
	 * Ort der Programmabspeicherung auf dem Gerät
	 */
	private static final String BASE_FILE_NAME = "/jasic/prg%d.jas";
	
	/**
	 * Ort der Direktausführdatei auf dem Gerät
	 */
	private static final String RUN_ONCE_FILE = "/ram/direct.jas";
	
	/**
	 * Ort der Debugdefinitonen auf dem Gerät
	 */
	private static final String DEBUG_BASE_FILE_NAME = "/data/online/jasic_%d_dbg.txt";
	
	/**
	 * Basisname der LOG-Dateien
	 */
	private static final String LOG_BASE_FILE_NAME = "prg%d.";
	
	/**
	 * Fixed directory entry handed to getFileList so that getLogEntries can list the log files.
	 */
	private static final FileInformation DIR_FI = new FileInformation(null, null, "sys/log", true, 0L, 0L);
	
	private final Map<Integer, Long> m_LastLogTime = new ConcurrentHashMap<>(MAX_PROGRAMM_COUNT);
	/**
	 * Per program, the write position last read from the debug file header; a missing key counts
	 * as 0.
	 */
	private final Map<Integer, Integer> m_LastDebugPos = new ConcurrentHashMap<>(MAX_PROGRAMM_COUNT);

	private final IVariableCreator m_VariableCreator = new VariableCreator();

	private final IFileService m_FileService;
	private final IValueNameResolverService m_Resover;
	
	public BasicService(IDevice device) 
	{
		super(device);
		m_FileService = device.getService(IFileService.class);
		m_Resover = device.getService(IValueNameResolverService.class);
	}
	
	@Override
	public void closeService() 
	{
		super.closeService();
		
		// The two sub-services are closed only when this service reports itself invalid after the
		// base close.
		if (!isValid())
		{
			m_FileService.closeService();
			m_Resover.closeService();
		}
	}
	
	@Override
	public int getMaxProgrammsCount() 
	{
		return MAX_PROGRAMM_COUNT;
	}

	@Override
	public List<String> getProgramms() throws IOException 
	{
		// The list ends up with exactly MAX_PROGRAMM_COUNT entries, where index i is program i:
		// null for a missing or empty file, "" when no name line is found.
		List<String> result = new ArrayList<String>(12);
		
		for (int i = 0; i < MAX_PROGRAMM_COUNT; i++) 
		{
			String programmName = null;
			String path = String.format(BASE_FILE_NAME, i + 1);

			FileInformation fi = m_FileService.getFileInformation(path);
			if (fi != null && (int)fi.getSize() > 0)
			{
				programmName = "";

				// Only the first 1024 bytes are read, so a name line further into the file is not
				// seen.
				ByteBuffer buffer = ByteBuffer.allocateDirect(PROGRAMS_NAME_MAX_POS);
				ReadableByteChannel channel = Channels.newChannel( m_FileService.getFileStream(path) );
				try
				{
					int read = 0;
					while (read >= 0 && buffer.hasRemaining())
					{
						read = channel.read(buffer);
					}
				} 
				finally 
				{
					try 
					{
						channel.close();
					}
					catch (IOException e) 
					{
						// ignore
					}
				}
				buffer.flip();
				
				String data = getProgrammCharset().decode(buffer).toString();
				// Since . stops at a line end, each match captures the rest of its line, and the
				// last non-empty match wins: "rem N Pump\nrem N Valve" gives "Valve".
				Matcher matcher = Pattern.compile("rem N (.*)").matcher(data);
				while (matcher.find())
				{
					if (matcher.groupCount() >= 1)
					{
						if (matcher.group(1) != null && !matcher.group(1).isEmpty())
						{
							programmName = matcher.group(1);
						}
					}
				}
			}
			result.add(programmName);
		}
		return result;
	}

	@Override
	public ByteBuffer getProgramm(int progNumber) throws IOException 
	{
		// Without a file this empty buffer is returned; otherwise the filled buffer is returned
		// unflipped, with its position after the data read.
		ByteBuffer buffer = ByteBuffer.allocate(0);
		String path = String.format(BASE_FILE_NAME, progNumber + 1);
		FileInformation fi = m_FileService.getFileInformation(path);
		if (fi != null && (int)fi.getSize() > 0) 
		{
			buffer = ByteBuffer.allocateDirect((int)fi.getSize());
			ReadableByteChannel channel = Channels.newChannel( m_FileService.getFileStream(path) );
			try
			{
				int read = 0;
				while (read >= 0 && buffer.hasRemaining())
				{
					read = channel.read(buffer);
				}
			} 
			finally 
			{
				channel.close();
			}
		}
		return buffer;
	}

	@Override
	public void setProgramm(int progNumber, ByteBuffer buffer) throws IOException 
	{
		String path = String.format(BASE_FILE_NAME, progNumber + 1);
		// The array is sized by limit, so the buffer's position must be 0, for example after flip,
		// or get underflows.
		byte[] data = new byte[buffer.limit()];
		buffer.get(data);
		InputStream inputStream = new ByteArrayInputStream(data);
		m_FileService.putFileStream("", path, inputStream);
		inputStream.close();
		// A new program restarts its debug ring reading at position 0.
		m_LastDebugPos.put(progNumber, 0);
	}

	@Override
	public List<BasicLogEntry> getLogEntries(int progNumber) throws IOException 
	{
		List<BasicLogEntry> logEntries = new ArrayList<BasicLogEntry>(20);
		FileInformation[] files = m_FileService.getFileList(DIR_FI);
		
		List<FileInformation> usableFiles = new ArrayList<>(3);
		// Program 0 gives the prefix "prg1.", so every file whose name starts with it counts as a
		// log of that program.
		String filePrefix = String.format(LOG_BASE_FILE_NAME, progNumber + 1);
		long newestDate = 0;
		
		for (FileInformation fileInformation : files) 
		{
			if (fileInformation.getName().startsWith(filePrefix)) 
			{
				usableFiles.add(fileInformation);
				newestDate = Math.max(newestDate, fileInformation.getDate());
			}
		}
		Collections.sort(usableFiles, new FileInformation.FileDateComparator());
		
		Long tmp = m_LastLogTime.get(progNumber);
		long lastLogTime = tmp == null ? 0 : tmp;
		
		// Only files dated after the stored time are parsed; with no stored time (0) every file
		// with a positive date is read.
		if (lastLogTime < newestDate) 
		{
			for (FileInformation file : usableFiles) 
			{
				if (file.getDate() > lastLogTime) 
				{
					logEntries.addAll(readLog(file));
				}
			}
		}
		
		return logEntries;
	}

	@Override
	public IVariableCreator getVariableCreator() 
	{
		return m_VariableCreator;
	}
	
	@Override
	public String getSystemValueName(ValueType valueType) 
	{
		return m_Resover.getValueName(valueType);
	}

	@Override
	public Charset getProgrammCharset() 
	{
		return IJasicDeviceInformation.DEVICE_CHARSET;
	}

	private List<BasicLogEntry> readLog(FileInformation information) throws IOException 
	{
		List<BasicLogEntry> logEntries = new ArrayList<BasicLogEntry>(20);
		
		if (information.getSize() > 0) // Sicher ist sicher
		{
			ByteBuffer buffer = ByteBuffer.allocateDirect((int)information.getSize());
			ReadableByteChannel channel = Channels.newChannel(m_FileService.getFileStream(information));
			try
			{
				int read = 0;
				while (read >= 0 && buffer.hasRemaining())
				{
					read = channel.read(buffer);
				}
			} 
			finally 
			{
				channel.close();
			}	
			
			buffer.flip();
			String data = getProgrammCharset().decode(buffer).toString();
	
			// Each line must be a type letter e, u or s in any case, a space, digits, a colon,
			// then printable text up to the line end.
			Pattern pattern = Pattern.compile("^([eus]) ([\\d]*)\\:([\\p{Print}]*)$", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
	        Matcher matcher = pattern.matcher(data);
			
			while (matcher.find()) 
			{
				// The digit field is multiplied by 1,000,000, so "5" becomes 5000000; an empty
				// digit field makes parseLong throw.
				long time = Long.parseLong(matcher.group(2)) * 1000 * 1000;
	
				BasicLogEntry logEntry;
				BasicLogEntry.Type logType;
				switch (matcher.group(1).toLowerCase().charAt(0)) 
				{
					case 'e':
						logType = BasicLogEntry.Type.Error;
						break;
					case 's':
						logType = BasicLogEntry.Type.Status;
						break;
					case 'u':
						logType = BasicLogEntry.Type.User;
						break;
					// The regex and the lower-casing allow only e, s and u, so this branch is not
					// reached.
					default:
						logType = BasicLogEntry.Type.Error;
				}
				logEntry = new BasicLogEntry(time, matcher.group(3), logType);
				logEntries.add(logEntry);
			}
		}
		
		return logEntries;
	}

	@Override
	public String getDebugText(int progNumber) throws IOException 
	{
		Integer tmp = m_LastDebugPos.get(progNumber);
		int startPos = tmp == null ? 0 : tmp;
		String path = String.format(DEBUG_BASE_FILE_NAME, progNumber + 1);
		InputStream inputStream = m_FileService.getFileStream(path);

		// The 1024 bytes read hold the whole debug file: 6 bytes of decimal write position, a
		// newline at index 13, then the 1010-byte ring from index 14 to 1023.
		ByteBuffer buffer = ByteBuffer.allocateDirect(PROGRAMS_NAME_MAX_POS);
		ReadableByteChannel channel = Channels.newChannel(inputStream);
		try
		{
			int read = 0;
			while (read >= 0 && buffer.hasRemaining())
			{
				read = channel.read(buffer);
			}
		} 
		finally 
		{
			channel.close();
		}
		buffer.flip();

		StringBuilder result = new StringBuilder();
		// The absolute get leaves the position at 0, so readBuffer reads the header from the
		// start; a file shorter than 14 bytes makes this get throw.
		if (buffer.get(13) == (byte) '\n') 
		{
			readBuffer(buffer, startPos, result, progNumber);
		}
		return result.toString();
	}

	/**
	 * Liest die neuen Daten aus dem Debug-Ringpuffer in den Text ein
	 * 
	 * @param buffer
	 * @param startPos
	 * @param result
	 * @param progNumber
	 */
	private void readBuffer(ByteBuffer buffer, int startPos, StringBuilder result,
							int progNumber) throws NumberFormatException
	{
		byte[] tmp = new byte[6];
		buffer.get(tmp);
		String sLength = new String(tmp);
		// Surrounding spaces are trimmed, so "  1200" gives 1200; text that is not a number throws
		// NumberFormatException.
		int nextPos = Integer.parseInt(sLength.trim());
		if (nextPos != startPos) // Wenn es eine Änderung gibt
		{
			int pos = startPos;
			// From start 100 to next 150, 50 bytes are read starting at ring index 100.
			int length = nextPos - startPos;
			// From start 100 to next 2000 the 1900 bytes exceed the ring, so only the last 1010,
			// beginning at position 990, are read.
			if (length > DEBUG_SIZE) 
			{	// Zuviele Daten
				pos = nextPos - DEBUG_SIZE;
				length = DEBUG_SIZE;
				result.append("Some bytes lost...\n");
			}
			else if (length < 0) 
			{ 	
				// Positions wrap to 0 at 101000. From start 100900 to next 50, the length becomes
				// -100850 + 101000 = 150, which fits, so 150 bytes are read from ring index 910
				// round to index 49.
				if (length + WARP_SIZE > DEBUG_SIZE) 
				{	// Hat mehr als eine Runde gedreht, Zwischen den Positionen liegen mehr Bytes
					result.append("Some bytes lost...\n");
					pos = nextPos + 1;
					length = DEBUG_SIZE;
				}
				else
				{
					length = length + WARP_SIZE;
				}
			}

			// Daten byteweise einladen
			byte[] bytes = new byte[length];
			for (int j = 0; j < bytes.length; j++) 
			{
				// The modulo wraps the position inside the ring, and the offset 14 skips the
				// header bytes.
				bytes[j] = buffer.get((pos % DEBUG_SIZE) + 14);
				pos++;
			}
			result.append(new String(bytes));
		}
		// The new position is stored even when nothing changed, so the next call reads only later
		// output.
		m_LastDebugPos.put(progNumber, nextPos);
	}

	@Override
	public void putRunOnceProgramm(ByteBuffer buffer) throws IOException 
	{
		// The same position-0 precondition as in setProgramm applies here; the debug position is
		// left unchanged.
		byte[] data = new byte[buffer.limit()];
		buffer.get(data);
		InputStream inputStream = new ByteArrayInputStream(data);
		m_FileService.putFileStream("", RUN_ONCE_FILE, inputStream);
		inputStream.close();
	}
}
