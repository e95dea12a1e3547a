/*
 * Flashes firmware onto the device over Modbus. upgrade() loads a map holding a stage-1 bootloader
 * image and an application image and checks preconditions. For each image it then writes the image
 * size, erases its flash region and streams its data, and finally reboots the device and checks
 * postconditions. Each Modbus step sends a buffer to an operation register, reads a 2-byte status
 * from the matching result register, and throws IOException when that status is nonzero. The two
 * image caches are static, so all instances share them.
 */
package de.telranix.pasw.device.umg96el.modbus.services;

import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoServiceUncached;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.umg96el.modbus.services.upgrade.FileTypesUMG96EL;
import de.telranix.pasw.device.umg96el.modbus.services.upgrade.UpgradeConditionChecker;
import de.telranix.pasw.device.umgupgrade.upgrade.BaseUpgradeService;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateDataException;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;
import de.telranix.pasw.device.umgupgrade.upgrade.imagecache.UpgradeFileInfoLoader;
import de.telranix.pasw.tasks.ETaskType;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UpgradeService extends BaseUpgradeService implements IUpgradeService
{
	/**
	 * Built once in the static initializer from FileTypesUMG96EL.getAll() and handed to the base
	 * class by every constructor call.
	 */
	static final private LoadingCache<String, ImageMapUMG> IMAGE_MAP_CACHE;
	static final private LoadingCache<String, UpgradeFileInfo> FIRMWARE_INFO_CACHE;

	private static final int ADDR_FLASH_START = 0;	// flash address for first packet
	/**
	 * Passed as the timeout to every readwriteData call in this class.
	 */
	private static final int TIMEOUT_IMAGE_PROC = 5000;

	/**
	 * Each image uses one operation register for both erase (payload 0) and block writes. It also
	 * has a separate size register and one result register that all three of its operations read
	 * their status from.
	 */
	private static final short MODBUS_REG_WRITE_AND_ERASE_STAGE_1_BOOTLOADER_OPER = (short) 0x520A;
	private static final short MODBUS_REG_STAGE_1_BOOTLOADER_OPER_RESULT = (short) 0x528A;
	private static final short MODBUS_REG_WRITE_STAGE_1_BOOTLOADER_SIZE_OPER = (short) 0x5208;
	
	private static final short MODBUS_REG_WRITE_AND_ERASE_APP_OPER = (short) 0x528D;
	private static final short MODBUS_REG_APP_OPER_RESULT = (short) 0x530D;
	private static final short MODBUS_REG_WRITE_APP_SIZE_OPER = (short) 0x528B;

	/**
	 * 224 is 14 × 16, so only a final, shorter block is ever padded. The 4 address bytes plus 224
	 * data bytes fit in writeBlock's 300-byte send buffer.
	 */
	private static final int MAX_SIZE_UPGRADE_BLOCK = 224;
	private static final int GRANULARITY_UPGRADE_BLOCK = 16;
	/**
	 * Time upgrade() waits after sending the reboot command, before it checks the postconditions.
	 */
	private static final int REBOOT_TIMEOUT_MILLISECONDS = 20 * 1000;
	
	static final Logger LOGGER = Logger.getLogger(UpgradeService.class.getName());

	static {
		Collection<IImagefileType> imgFileList = FileTypesUMG96EL.getAll();
		IMAGE_MAP_CACHE = createImageMapCache(imgFileList);
		UpgradeFileInfoLoader fwInfoCacheLoader = new UpgradeFileInfoLoader(imgFileList);
		FIRMWARE_INFO_CACHE = createFirmwareInfoCache(fwInfoCacheLoader);
	}

	public UpgradeService(IDevice device)
	{
		super(device, IMAGE_MAP_CACHE, FIRMWARE_INFO_CACHE);
	}

	@Override
	public boolean supportsHomepageUpgrade()
	{
		return false;
	}

	@Override
	public boolean containsHomepage()
	{
		return false;
	}

	@Override
	public void upgrade() throws IOException
	{
		String taskTitle = Bundle.Device_UMG96EL_Upgrade();
		Task task = new Task(String.format(taskTitle, ""), null, getDevice(), ETaskType.UPGRADE_FIRMWARE);
		// The workload is 11 and work done steps from 1 to 10. The finally block sets work done to
		// the workload, so the task ends complete whether the steps succeed or throw.
		task.setWorkload(11);
		this.submitTask(task);

		// Per image the order is size, erase, then data, with the bootloader fully handled before
		// the application.
		try {
			task.setName(Bundle.Device_UMG96EL_Upgrade_Step1());
			ImageMapUMG imageMap = createImageMap();
			IUpdateImage stage1BootloaderImage = imageMap.getImage(FileTypesUMG96EL.FILE_TYPE_STAGE_1_BOOTLOADER);
			IUpdateImage appImage = imageMap.getImage(FileTypesUMG96EL.FILE_TYPE_APP);
			task.setWorkDone(1);

			// The checks run before any Modbus write, so an image that fails them is never sent to
			// the device.
			checkPrecondition(imageMap);
			task.setWorkDone(2);
			task.setName(Bundle.Device_UMG96EL_Upgrade_Step2());
			writeStage1BootloaderSize(stage1BootloaderImage.getDataSize());
			task.setWorkDone(3);
			task.setName(Bundle.Device_UMG96EL_Upgrade_Step3());
			eraseStage1Bootloader();
			task.setWorkDone(4);
			task.setName(Bundle.Device_UMG96EL_Upgrade_Step4());
			writeStage1Bootloader(stage1BootloaderImage.getData());
			task.setWorkDone(5);
			task.setName(Bundle.Device_UMG96EL_Upgrade_Step5());
			writeAppSize(appImage.getDataSize());
			task.setWorkDone(6);
			task.setName(Bundle.Device_UMG96EL_Upgrade_Step6());
			eraseApp();
			task.setWorkDone(7);
			task.setName(Bundle.Device_UMG96EL_Upgrade_Step7());
			writeAppImage(appImage.getData());
			task.setWorkDone(8);
			task.setName(Bundle.Device_UMG96EL_Upgrade_Step8());
			// Blocks this thread for the full 20 seconds, because rebootDevice sleeps after
			// sending the command.
			rebootDevice(REBOOT_TIMEOUT_MILLISECONDS);
			task.setWorkDone(9);
			task.setName(Bundle.Device_UMG96EL_Upgrade_Step9());
			checkPostcondition(imageMap);
			// Refreshes the cached firmware information now that the device runs the new image.
			updateDeviceInfo();
			task.setName(Bundle.Device_UMG96EL_Upgrade_Step10());
			task.setWorkDone(10);
		} catch (UpdateDataException ex) {
			// Only UpdateDataException becomes an error message here. An IOException from Modbus
			// or the condition checks propagates to the caller after the finally block.
			String text = Bundle.Device_CouldNotUpgrage();
			Message message = new Message(MessageType.Error, text, ex);
			this.sendMessage(message);
		} finally {
			task.setWorkDone(task.getWorkload());
		}
	}

	/**
	 * Runs the greater-or-equal version checks against both images, plus the serial number and
	 * reset-state checks, before flashing. checkPostcondition uses the equality checks instead.
	 */
	public void checkPrecondition(ImageMapUMG imageMap)
	throws IOException
	{
		UpgradeConditionChecker checker = new UpgradeConditionChecker(getDevice());
		checker.checkStage1BootloaderBinVersionGreaterOrEqual(imageMap.getImage(FileTypesUMG96EL.FILE_TYPE_STAGE_1_BOOTLOADER));
		checker.checkAppBinVersionGreaterOrEqual(imageMap.getImage(FileTypesUMG96EL.FILE_TYPE_APP));
		checker.checkSerialNumber();
		checker.checkResetState();
	}

	public void checkPostcondition(ImageMapUMG imageMap)
	throws IOException
	{
		UpgradeConditionChecker checker = new UpgradeConditionChecker(getDevice());
		checker.checkStage1BootloaderBinVersionEqual(imageMap.getImage(FileTypesUMG96EL.FILE_TYPE_STAGE_1_BOOTLOADER));
		checker.checkAppBinVersionEqual(imageMap.getImage(FileTypesUMG96EL.FILE_TYPE_APP));
		checker.checkSerialNumber();
		checker.checkResetState();
	}

	public void eraseStage1Bootloader()
	throws IOException
	{
		// The Modbus service is fetched per operation and closed in finally, so it is released
		// even when checkErrorState throws.
		IModbusService modbusService = (IModbusService) getDevice().getService(IModbusService.class);
		try {
			ByteBuffer sendBuffer = ByteBuffer.allocate(4);
			ByteBuffer recvBuffer = ByteBuffer.allocate(2);

			sendBuffer.putInt(0);	//0 for flash erase operation
			sendBuffer.flip();
			modbusService.readwriteData(
				MODBUS_REG_WRITE_AND_ERASE_STAGE_1_BOOTLOADER_OPER, sendBuffer,
				MODBUS_REG_STAGE_1_BOOTLOADER_OPER_RESULT, recvBuffer, TIMEOUT_IMAGE_PROC, null);
			String errMsg = String.format("%s", Bundle.Device_UMG96EL_ErrorErasingStage1Bootloader());
			// recvBuffer holds the status read back from the stage-1 result register; zero means
			// success.
			checkErrorState(recvBuffer, "Error erasing stage 1 bootloader", errMsg);
		} finally {
			modbusService.closeService();
		}
	}

	public void writeStage1BootloaderSize(int size)
	throws IOException
	{
		IModbusService modbusService = (IModbusService) getDevice().getService(IModbusService.class);
		try {
			ByteBuffer sendBuffer = ByteBuffer.allocate(4);				
			// The size goes out as a 4-byte big-endian int, ByteBuffer's default order.
			sendBuffer.putInt(size);
			sendBuffer.flip();

			ByteBuffer recvBuffer = ByteBuffer.allocate(2);
			modbusService.readwriteData(MODBUS_REG_WRITE_STAGE_1_BOOTLOADER_SIZE_OPER, sendBuffer,
				MODBUS_REG_STAGE_1_BOOTLOADER_OPER_RESULT, recvBuffer, TIMEOUT_IMAGE_PROC, null);
			String errMsg = String.format("%s", Bundle.Device_UMG96EL_ErrorSettingStage1BootloaderSize());
			checkErrorState(recvBuffer, "Error setting stage 1 bootloader size", errMsg);
		} finally {
			modbusService.closeService();
		}
	}

	public void writeStage1Bootloader(ByteBuffer stage1BootloaderImageData)
	throws IOException
	{
		IModbusService modbusService = (IModbusService) getDevice().getService(IModbusService.class);
		try {
			// The same service instance is used for every block and is closed once, after the last
			// block or after the first failing one.
			transmitFirmware(MODBUS_REG_WRITE_AND_ERASE_STAGE_1_BOOTLOADER_OPER, MODBUS_REG_STAGE_1_BOOTLOADER_OPER_RESULT, stage1BootloaderImageData, modbusService);
		} finally {
			modbusService.closeService();
		}
	}

	public void eraseApp()
	throws IOException
	{
		IModbusService modbusService = (IModbusService) getDevice().getService(IModbusService.class);
		try {
			ByteBuffer sendBuffer = ByteBuffer.allocate(4);
			sendBuffer.putInt(0);	//0 for flash erase operation
			sendBuffer.flip();

			ByteBuffer recvBuffer = ByteBuffer.allocate(2);
			modbusService.readwriteData(MODBUS_REG_WRITE_AND_ERASE_APP_OPER, sendBuffer,
				MODBUS_REG_APP_OPER_RESULT, recvBuffer, TIMEOUT_IMAGE_PROC, null);				
			String errMsg = String.format("%s", Bundle.Device_UMG96EL_ErrorErasingApp());
			checkErrorState(recvBuffer, "Error erasing app", errMsg);
		} finally {
			modbusService.closeService();
		}
	}

	public void writeAppSize(int size)
	throws IOException
	{
		IModbusService modbusService = (IModbusService) getDevice().getService(IModbusService.class);
		try {
			ByteBuffer sendBuffer = ByteBuffer.allocate(4);				
			sendBuffer.putInt(size);
			sendBuffer.flip();

			ByteBuffer recvBuffer = ByteBuffer.allocate(2);				
			modbusService.readwriteData(MODBUS_REG_WRITE_APP_SIZE_OPER, sendBuffer,
				MODBUS_REG_APP_OPER_RESULT, recvBuffer, TIMEOUT_IMAGE_PROC, null);
			String errMsg = String.format("%s", Bundle.Device_UMG96EL_ErrorSettingAppSize());
			checkErrorState(recvBuffer, "Error setting app size", errMsg);
		} finally {
			modbusService.closeService();
		}
	}

	public void writeAppImage(ByteBuffer appImageData)
	throws IOException
	{
		IModbusService modbusService = (IModbusService) getDevice().getService(IModbusService.class);
		try {
			// Consumes appImageData from its current position to its limit, so the caller's buffer
			// is left with nothing remaining.
			transmitFirmware(MODBUS_REG_WRITE_AND_ERASE_APP_OPER, MODBUS_REG_APP_OPER_RESULT, appImageData, modbusService);
		} finally {
			modbusService.closeService();
		}
	}

	/**
	 * Reboot via modbus
	 * @param rebootTimeoutMS the reboot timeout in Milliseconds
	 */
	public void rebootDevice(int rebootTimeoutMS)
	throws IOException
	{
		IModbusService modbusService = (IModbusService) getDevice().getService(IModbusService.class);
		try {
			ByteBuffer bbuffer = ByteBuffer.allocate(2);
			bbuffer.putShort((short) 0xFFFE);	//reboot sequence
			bbuffer.flip();

			// sendData reads no status back, so success is not verified here; the sleep below
			// gives the device time to restart.
			modbusService.sendData((short) 0x02FE, bbuffer, null);

			try { Thread.sleep(rebootTimeoutMS); }
			catch (InterruptedException e) {
				// An interrupted wait is reported to the caller as an IOException.
				throw new IOException(e);
			}
		} finally {
			modbusService.closeService();
		}
	}

	/**
	 * Starting at flash address 0, this writes one block per loop until fwBuffer is empty. The
	 * address advances by the bytes consumed, rounded up to a multiple of 16, to match the padded
	 * block sent. For example, a 500-byte image goes out as 224 bytes at 0, 224 bytes at 224, and
	 * 52 bytes padded to 64 at 448.
	 */
	private void transmitFirmware(short regAddress, short regResult, ByteBuffer fwBuffer, IModbusService modbusService) throws IOException
	{
		int flashAddr = ADDR_FLASH_START;
		while (fwBuffer.hasRemaining()) {
			int oldPos = fwBuffer.position();
			writeBlock(regAddress, regResult, fwBuffer, modbusService, flashAddr);
			int datasize = fwBuffer.position() - oldPos;
			// Rounding matches fillTransmitBuffer's padding, so the next block's address follows
			// the padded end of the previous one.
			if (datasize % GRANULARITY_UPGRADE_BLOCK != 0) {
				datasize = ((datasize / GRANULARITY_UPGRADE_BLOCK) + 1 ) * GRANULARITY_UPGRADE_BLOCK;
			}
			flashAddr += datasize;
		}
	}

	/**
	 * Each block is written and its status checked before the next is built, so a failure stops
	 * the transfer at that block's flash address.
	 */
	private void writeBlock(short regAddress, short regResult, ByteBuffer fwBuffer, IModbusService modbusService, int flashAddr) throws IOException {
		ByteBuffer sendBuffer = ByteBuffer.allocate(300);
		fillTransmitBuffer(sendBuffer, flashAddr, fwBuffer);				
		ByteBuffer recvBuffer = ByteBuffer.allocate(2);
		modbusService.readwriteData(regAddress, sendBuffer, regResult, recvBuffer, TIMEOUT_IMAGE_PROC, null);
		String logErrMsg = String.format("Error writing flash. (FlashAddr=%d)", flashAddr);
		// The flash address is appended so the user-facing error shows where the write stopped.
		String errMsg = String.format("%s\n[%d]", Bundle.Device_UMG96EL_ErrorWritingFlash(), flashAddr);
		checkErrorState(recvBuffer, logErrMsg, errMsg);
	}

	private void fillTransmitBuffer(ByteBuffer sendBuffer, int flashAddr, ByteBuffer fwBuffer) {
		// Block layout is a 4-byte big-endian flash address followed by the data bytes.
		sendBuffer.putInt(flashAddr);
		// Takes at most 224 bytes and advances fwBuffer's position by exactly that count.
		int dataCount = Math.min(MAX_SIZE_UPGRADE_BLOCK, fwBuffer.remaining());

		for (int k = 0; k < dataCount; k++) {
			byte data = fwBuffer.get();
			sendBuffer.put(data);
		}

		// Pads the data with zeros up to the next multiple of 16. For example, 100 data bytes give
		// 100 % 16 = 4, so endData = (6 + 1) × 16 = 112, 12 zeros are added, and 116 bytes are
		// sent in total.
		if (dataCount % GRANULARITY_UPGRADE_BLOCK != 0) {
			int endData = (dataCount / GRANULARITY_UPGRADE_BLOCK + 1 ) * GRANULARITY_UPGRADE_BLOCK;
			for (int k = dataCount; k < endData; k++) {
				sendBuffer.put((byte) 0);
			}
		}

		// Flipping sets the limit to the bytes written, so only the address, data and padding are
		// sent, not the whole 300-byte capacity.
		sendBuffer.flip();
	}

	private void checkErrorState(ByteBuffer recvBuffer, String logErrMsg, String errMsg) throws IOException {
		// Reads one short from recvBuffer's current position; any nonzero value counts as failure.
		short result = recvBuffer.getShort();
		if (result != 0) {
			// The device name is joined directly to the English log text, while the localized
			// errMsg goes into the thrown exception.
			LOGGER.log(Level.SEVERE, String.format("%s%s", getDeviceName(), logErrMsg));
			throw new IOException(errMsg);
		}
	}

	private void updateDeviceInfo() throws IOException {
		ISystemInfoServiceUncached sysinfo = (ISystemInfoServiceUncached) getDevice().getService(ISystemInfoServiceUncached.class);
		try {
			// Resets only this service before reading the firmware release, so the value comes
			// from the device rather than from earlier state.
			sysinfo.resetOnlyThisService();
			sysinfo.getFirmwareRelease();
		} finally {
			sysinfo.closeService();
		}
	}
}
