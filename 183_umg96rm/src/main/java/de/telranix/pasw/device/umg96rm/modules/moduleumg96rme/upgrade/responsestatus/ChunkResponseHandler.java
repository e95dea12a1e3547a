/*
 * Turns the integer status the device returns after each image chunk into either silent success, a
 * warning or an exception. checkChunkError is the single entry point: it maps the value through
 * SendChunkResponse and sends each error case to its own handler. OK does nothing. A bad offset is
 * tolerated only on the last chunk. MD5 and NAND flash errors raise UpdateDataException, and any
 * unmatched value raises UpdateDeviceStateException. Every exception carries the same localized
 * message from Bundle, so the specific cause is recorded only through the shared UpgradeLog.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.upgrade.responsestatus;

import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.upgrade.exceptions.UpdateDeviceStateException;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateDataException;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;

import java.util.logging.Logger;

public class ChunkResponseHandler {

  /**
   * The upgrade log is supplied by the caller, so chunk errors are written into the same
   * per-device log as the rest of the upgrade.
   */
  final UpgradeLog m_UpgradeLog;

  public ChunkResponseHandler(UpgradeLog upgradeLog) {
    this.m_UpgradeLog = upgradeLog;
  }

  private static Logger getLogger() {
    return Logger.getLogger(ChunkResponseHandler.class.getName());
  }

  public void checkChunkError(
          int responseVal, String imageFileName, int chunkNum, int maxChunks
  ) throws UpdateDataException, UpdateDeviceStateException {

    // byValue falls back to UNKNOWN_ERROR_CODE instead of null, so the switch never receives null;
    // for example, -5 maps to UNKNOWN_ERROR_CODE and ends in the default branch.
    SendChunkResponse response = SendChunkResponse.byValue(responseVal);
    switch (response) {
      case OK:
        // everything is ok - nothing to be done.
        break;
      case BAD_OFFSET:
        handleBadOffsetError(chunkNum, maxChunks, imageFileName);
        break;
      case MD5_CHECKSUM:
        handleMD5CheckSumError(imageFileName);
        break;
      case NANDFLASH_ERROR:
        handleNANDFlashError(imageFileName);
        break;
      // Reached by UNKNOWN_ERROR_CODE, which means the raw value matched none of 0, -1, -2 or -3.
      default:
        handleOtherErrorCode(responseVal, chunkNum, maxChunks);
        break;
    }
  }

  private void handleOtherErrorCode(int responseVal, int chunkNum, int maxChunks)
          throws UpdateDeviceStateException {
    logError(String.format("Device returned unknown reponse value %d on sending chunk %d/%d!",
            responseVal, chunkNum, maxChunks));
    // The thrown message is generic, so the response value and chunk position survive only in the
    // log line above.
    String resMsg = Bundle.Upgrade_UMG96RME_UpgradeFailed();
    throw new UpdateDeviceStateException(resMsg);
  }

  private void handleBadOffsetError(int chunkNum, int maxChunks, String imageFileName)
          throws UpdateDataException {
    // if device alerted bad position in byte stream, allow this only while sending the last chunk.
    boolean isLastChunk = chunkNum == maxChunks;
    // The chunk counts as last only when chunkNum equals maxChunks, so with maxChunks 10, chunk 10
    // only logs a warning while chunk 9 throws.
    if (!isLastChunk) {
      logError(String.format(
              "UMG96RME alerted bad offset position for update image \"%s\" on sending chunk %d/%d!",
              imageFileName, chunkNum, maxChunks));
      String resMsg = Bundle.Upgrade_UMG96RME_UpgradeFailed();
      throw new UpdateDataException(resMsg);
    }
    logWarning(String.format(
            "UMG96RME alerted bad offset position for update image \"%s\" in last chunk!",
            imageFileName));
  }

  private void handleMD5CheckSumError(String imageFileName)
          throws UpdateDataException {
    logError(String.format("UMG96RME alerted MD5 checksum error of update image \"%s\"!",
            imageFileName));
    String resMsg = Bundle.Upgrade_UMG96RME_UpgradeFailed();
    throw new UpdateDataException(resMsg);
  }

  private void handleNANDFlashError(String imageFileName)
          throws UpdateDataException {
    logError(String.format("UMG96RME alerted NAND flash error while sending image \"%s\"!",
            imageFileName));
    String resMsg = Bundle.Upgrade_UMG96RME_UpgradeFailed();
    throw new UpdateDataException(resMsg);
  }

  private void logError(String message) {
    m_UpgradeLog.logError(getLogger(), message);
  }

  private void logWarning(String message) {
    m_UpgradeLog.logWarning(getLogger(), message);
  }

}
