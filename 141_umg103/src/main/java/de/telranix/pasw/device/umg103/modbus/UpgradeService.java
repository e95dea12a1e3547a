/*
 * Reads a zip upgrade archive and records whether it holds the firmware image, release notes, a
 * version text and terms-of-use entries, then writes that image to the device through Modbus
 * registers. setUpgradeFile, also reached through acceptsUpgrade, must run before upgrade, because
 * the upgrade steps reopen the stored file. upgrade takes the retry count from the device's
 * connection type and reads device info. upgradeInt then moves the device into its boot loader,
 * eraseFlash clears it, and flashFirmware with putFileStream sends the image in position-tagged
 * chunks and confirms the checksum. One 204-byte buffer is shared by all these steps, and progress
 * goes through submitted Task objects.
 */
package de.telranix.pasw.device.umg103.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.IUpgradeService;
import de.telranix.pasw.device.services.WrongSerialNumberException;
import de.telranix.pasw.device.services.impl.deviceupgrade.GeneralTermsUpgradeInfoMap;
import de.telranix.pasw.device.services.impl.deviceupgrade.GeneralTermsUpgradeParser;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.upgrade.EUpgradeItem;
import de.telranix.pasw.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

public class UpgradeService extends BaseService implements IUpgradeService
{
	/**
	 * Compared with each lowercased entry name, so only a root-level entry with exactly this name,
	 * in any case, counts as the image.
	 */
	private final static String UPGRADEIMAGE_UMG103 = "umg103.bin";
	/**
	 * Default retry count; upgrade replaces it with the connection type's maximum before any
	 * transfer.
	 */
	private int m_Retries = 10;
	private File m_UpgradeFile = null;
	private boolean m_ContainsFirmware = false;
	private String m_ChangeLogDE = "";
	private String m_ChangeLogEN = "";
	private String m_FirmwareVersion = "";
	/**
	 * Reset to false by every setUpgradeFile call; only the FIRMWARE item can change it through
	 * isUpdate(item, state).
	 */
	private boolean m_UpdateFirmware = true;

	/**
	 * Filled by GeneralTermsUpgradeParser while the archive is scanned, and cleared for each new
	 * file.
	 */
	private final GeneralTermsUpgradeInfoMap m_GTCMap = new GeneralTermsUpgradeInfoMap();

	public UpgradeService(IDevice device) {
		super(device);
	}

	/**
	 * Loads the file as a side effect, replacing all state from any earlier archive, then reports
	 * whether the image entry was found.
	 */
	@Override
	public boolean acceptsUpgrade(File upgradeFile)
					throws IOException {
		setUpgradeFile(upgradeFile);
		return this.m_ContainsFirmware;
	}

	@Override
	public boolean isSupporting(EUpgradeItem upgradeItem) {
		return EUpgradeItem.FIRMWARE.equals(upgradeItem);
	}

	@Override
	public boolean contains(EUpgradeItem upgradeItem) {
		return this.m_ContainsFirmware;
	}

	@Override
	public void isUpdate(EUpgradeItem upgradeItem, boolean state) {
		if (EUpgradeItem.FIRMWARE.equals(upgradeItem)) {
			this.m_UpdateFirmware = state;
		}
	}

	@Override
	public boolean isUpdate(EUpgradeItem upgradeItem) {
		return (EUpgradeItem.FIRMWARE.equals(upgradeItem) && this.m_UpdateFirmware);
	}

	@Override
	public boolean hasGeneralTermsText(EUpgradeItem upgradeItem) {
		return this.m_GTCMap.hasGeneralTermsText(upgradeItem);
	}

	@Override
	public String getGeneralTermsText(EUpgradeItem upgradeItem, Locale locale) {
		return this.m_GTCMap.getGTCText(upgradeItem, locale);
	}

	@Override
	public void setUpgradeFile(File upgradeFile)
					throws IOException {
		this.m_UpgradeFile = upgradeFile;
		// Clearing every result first means an archive that lacks an entry yields empty text or
		// false, not a value left from the previous file.
		this.m_UpdateFirmware = false;
		this.m_GTCMap.clear();
		this.m_ContainsFirmware = false;
		this.m_ChangeLogDE = "";
		this.m_ChangeLogEN = "";
		this.m_FirmwareVersion = "";

		try (ZipFile zipFile = new ZipFile(this.m_UpgradeFile))
		{
			Enumeration<? extends ZipEntry> enumt = zipFile.entries();
			while (enumt.hasMoreElements())
			{
				final ZipEntry entry = enumt.nextElement();
				if (UPGRADEIMAGE_UMG103.equals(entry.getName().toLowerCase())) {
					this.m_ContainsFirmware = true;
				} else if (!isGTCFile(zipFile, entry)) {
					// Names are matched as whole-name regular expressions on the lowercased name;
					// if several entries match, the last one read wins.
					if (entry.getName().toLowerCase().matches("relnotes.de")) {
						this.m_ChangeLogDE = readTextString(zipFile, entry);
					}
					if (entry.getName().toLowerCase().matches("relnotes.en")) {
						this.m_ChangeLogEN = readTextString(zipFile, entry);
					}
					if (entry.getName().toLowerCase().matches("version.txt")) {
						this.m_FirmwareVersion = readTextString(zipFile, entry);
					}
				}
			}
		}
	}

	private static String readTextString(ZipFile zipFile, ZipEntry entry)
					throws IOException {
		return IOUtils.toString(zipFile.getInputStream(entry), "UTF-8");
	}

	private boolean isGTCFile(ZipFile zipFile, ZipEntry zipEntry)
					throws IOException {
		return GeneralTermsUpgradeParser.parseGTCInfo(zipFile, zipEntry, this.m_GTCMap);
	}

	@Override
	public String getVersionInformation() {
		return this.m_FirmwareVersion;
	}

	@Override
	public String getChangelog(Locale locale) {
		// Locale.GERMANY (de_DE) and Locale.GERMAN get the German notes; de_AT gets the English
		// text.
		return (Locale.GERMANY.equals(locale) || Locale.GERMAN.equals(locale) ? this.m_ChangeLogDE : this.m_ChangeLogEN);
	}

	@Override
	public void upgrade()
					throws IOException {
		try {
			// The cast throws ClassCastException when the device's connection type is not a Modbus
			// one, before anything is sent.
			IConnectionTypeBaseModbus modBusCT = (IConnectionTypeBaseModbus) this.getDevice().getConnectionType();
			this.m_Retries = modBusCT.getMaxRetryCount();
			// readDeviceInfo runs before any register write; a WrongSerialNumberException from
			// this block becomes an error message below, while IOExceptions reach the caller.
			DeviceVersionInfo devversinfo = new DeviceVersionInfo(this.getDevice());
			devversinfo.readDeviceInfo();

			upgradeInt();
		} catch (WrongSerialNumberException exc) {
			final String text = ResourceTool.getResource("Device.CouldNotUpgrage");
			Message message = new Message(MessageType.Error, text, exc);
			sendMessage(message);
		}
	}

	private void upgradeInt()
					throws IOException {
		IModbusService modbusService = this.getDevice().getService(IModbusService.class);

		final Task task;
		final String title = ResourceTool.getResource("Device.Upgrade");
		// The progress task runs from 0 to 100; the setWorkDone calls at 12, 24, 33, 50, 75 and
		// 100 mark each stage.
		task = new Task(String.format(title, ""), null);
		task.setWorkload(100);
		submitTask(task);
		try {
			task.setAction(ResourceTool.getResource("Device.CheckConnection"));
			// 204 bytes hold one firmware chunk in putFileStream: a 4-byte position followed by up
			// to 200 bytes of image data.
			ByteBuffer buffer = ByteBuffer.allocate(204);
			// Read Numbers of Registers (short)
			buffer.limit(2);
			modbusService.readData((short) 30000, buffer, this.m_Retries);

			task.setWorkDone(12);
			task.setAction(ResourceTool.getResource("Device.DisableFirmware"));
			buffer.clear();
			// clear, two puts and flip leave position 0 and limit 2, so exactly these two bytes
			// are offered to sendData.
			buffer.put((byte) 0x1C).put((byte) 0xC4);
			buffer.flip();
			modbusService.sendData((short) 0x035C, buffer,Integer.valueOf(this.m_Retries));

			task.setWorkDone(24);
			task.setAction(ResourceTool.getResource("Device.ResetDevice"));
			// flip sets the limit to the current position and the position to 0 before the same
			// buffer goes to the next register.
			buffer.flip();
			// Read as an unsigned 16-bit register number, (short) -29536 is 36000.
			modbusService.sendData((short) -29536, buffer,Integer.valueOf(this.m_Retries));
			try {
				// The one-second pause separates the reset write from the state read; an interrupt
				// only ends the wait early.
				Thread.sleep(1000L);
			} catch (InterruptedException ex) {
				// For purpose
			}
			buffer.clear().limit(4);
			task.setWorkDone(33);
			task.setAction(ResourceTool.getResource("Device.CheckDeviceState"));
			// Read Bootloader Version
			modbusService.readData((short) 0x038F, buffer, 15);
			// The four bytes read are taken as one int; the read uses a fixed 15 retries. When the
			// check is false, no erase or flash happens and the method returns without error once
			// the finally block runs.
			if (DeviceVersionInfo.isDeviceInBootload(buffer.getInt())) {
				task.setWorkDone(50);
				task.setAction(ResourceTool.getResource("Device.DeleteFirmware"));
				// A false result from either step becomes an IOException, while the finally block
				// still completes the task and closes the Modbus service.
				if (!eraseFlash(modbusService, buffer)) {
					throw new IOException("Erasing flash failed");
				}
				task.setWorkDone(75);
				task.setAction(ResourceTool.getResource("Device.SubmitFirmware"));
				if (!flashFirmware(modbusService, buffer)) {
					throw new IOException("Flashing firmware failed");
				}
				task.setWorkDone(100);
			}
		} finally {
			// Runs on success and failure alike, so the bar is filled and the service closed even
			// when an exception leaves this method.
			task.setWorkDone(task.getWorkload());
			modbusService.closeService();
		}

	}

	/**
	 * Writes the erase value to register 30000 and reads a status back, where 0 means success. A
	 * nonzero status triggers one more attempt at register 31000, and only a 0 from that one
	 * counts: statuses 5 then 0 give true, 5 then 5 give false.
	 */
	private boolean eraseFlash(IModbusService modbusService, ByteBuffer buffer)
					throws IOException {

		buffer.clear().putShort((short) 0x04D2); // Erase_set
		buffer.flip();
		modbusService.sendData((short) 30000, buffer,Integer.valueOf(this.m_Retries));

		buffer.clear().limit(2);
		modbusService.readData((short) 30000, buffer, this.m_Retries);
		short result = buffer.getShort();
		if (result != 0) {
			// Retry
			buffer.clear().putShort((short) 0x04D2); // Erase_set
			buffer.flip();
			modbusService.sendData((short) 31000, buffer,Integer.valueOf(this.m_Retries));

			buffer.clear().limit(2);
			modbusService.readData((short) 31000, buffer, this.m_Retries);
			result = buffer.getShort();
		}
		return result == 0;
	}

	private boolean flashFirmware(IModbusService modbusService, ByteBuffer buffer)
					throws IOException {
		boolean result = false;

		// Reopens the stored archive; every matching image entry is streamed, and false is
		// returned when none is found.
		try (ZipFile zipFile = new ZipFile(this.m_UpgradeFile))
		{
			Enumeration<? extends ZipEntry> enumt = zipFile.entries();
			while (enumt.hasMoreElements())
			{
				ZipEntry entry = enumt.nextElement();
				if (UPGRADEIMAGE_UMG103.equals(entry.getName().toLowerCase()))
				{
					try (InputStream inputStream = zipFile.getInputStream(entry))
					{
						// The entry's uncompressed size, cast to int, becomes the chunk task's
						// workload.
						putFileStream(modbusService, buffer, inputStream, (int) entry.getSize());
					}
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Sends the image to register 33000 chunk by chunk, checking a status after each, then asks
	 * register 34000 for a checksum result and finally writes to 35000 without reading a status.
	 */
	private void putFileStream(IModbusService modbusService, ByteBuffer buffer, InputStream inputStream, int size)
					throws IOException {
		buffer.clear();
		ReadableByteChannel channel = Channels.newChannel(inputStream);

		String title = ResourceTool.getResource("Device.SubmitFirmware");
		Task task = new Task(title, null);
		task.setWorkload(size);
		submitTask(task);
		try {
			int pos = 0;
			int readBytes;

			boolean moreBytes = true;
			while (moreBytes)
			{
				// Each chunk starts with its 4-byte offset, and read fills the remaining 200 bytes
				// at most: a 450-byte image goes as offsets 0, 200 and 400 carrying 200, 200 and
				// 50 data bytes.
				buffer.putInt(pos);
				readBytes = channel.read(buffer);

				// A read of 0 bytes sends nothing but keeps looping; only -1 at end of stream ends
				// the loop at the moreBytes check.
				if (readBytes > 0) {
					pos += readBytes;
					buffer.flip();
					modbusService.sendData((short) 33000, buffer,Integer.valueOf(this.m_Retries));

					buffer.clear().limit(2);
					task.setWorkDone(pos);
					modbusService.readData((short) 33000, buffer, this.m_Retries);
					// A nonzero status for any chunk aborts the transfer with an IOException, so
					// later chunks are not sent.
					if (buffer.getShort() != 0) {
						throw new IOException("Writing page failed");
					}
				}
				buffer.clear();
				moreBytes = readBytes >= 0;
			}
			// After the last chunk the value goes to 34000, and a nonzero status there is reported
			// as a checksum failure before 35000 is ever written.
			buffer.putShort((short) 0x04D2);
			buffer.flip();
			modbusService.sendData((short) 34000, buffer,Integer.valueOf(this.m_Retries));

			buffer.clear().limit(2);
			modbusService.readData((short) 34000, buffer, this.m_Retries);
			if (buffer.getShort() != 0) {
				throw new IOException("Checksum wrong");
			}

			buffer.clear().putShort((short) 0x04D2);
			buffer.flip();
			modbusService.sendData((short) 35000, buffer,Integer.valueOf(this.m_Retries));
		} finally {
			task.setWorkDone(task.getWorkload());
		}
	}
}
