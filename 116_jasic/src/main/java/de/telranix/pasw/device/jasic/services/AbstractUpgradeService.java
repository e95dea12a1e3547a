/*
 * Runs an upgrade of a Jasic device from a zip upgrade file. setUpgradeFile (also reached through
 * acceptsUpgrade) loads the file's metadata through a shared static cache into m_UpgradeFileInfo
 * and builds an UploadFilesTool. The query methods for contained items, option control, general
 * terms, warn hints, changelog and version information all answer from that metadata, and
 * selectUpgradeItem records which items the user wants. upgrade reads the device's firmware
 * release, refuses a downgrade unless a system property is set, then runs firmware, system files,
 * homepage, display files and app management in that order under one progress task, and finally
 * rereads the device release. setUpgradeFile must run before upgrade, since upgrade uses the file,
 * its metadata and the upload tool that it sets.
 */
package de.telranix.pasw.device.jasic.services;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoServiceUncached;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.core.service.api.upgrade.IUpgradeOptionControl;
import de.telranix.pasw.device.core.service.api.upgrade.IUpgradeOptionControlProvider;
import de.telranix.pasw.device.core.service.api.upgrade.IUpgradeOptionWarnHints;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.service.services.impl.deviceupgrade.GeneralTermsUpgradeInfoMap;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.connection.RetrievableIOException;
import de.telranix.pasw.device.jasic.modbus.AbstractModbusFileServiceException;
import de.telranix.pasw.device.jasic.upgrade.AppManagementActivator;
import de.telranix.pasw.device.jasic.upgrade.DisplayFileUploader;
import de.telranix.pasw.device.jasic.upgrade.HomePageUploader;
import de.telranix.pasw.device.jasic.upgrade.JasicUpgradeOptionControl;
import de.telranix.pasw.device.jasic.upgrade.SystemFileUploader;
import de.telranix.pasw.device.jasic.upgrade.UploadFilesTool;
import de.telranix.pasw.device.jasic.upgrade.VersionInformation;
import de.telranix.pasw.device.jasic.upgrade.appmanagement.SupportCheck;
import de.telranix.pasw.device.jasic.upgrade.infocache.EChangeLogType;
import de.telranix.pasw.device.jasic.upgrade.infocache.ImageInfo;
import de.telranix.pasw.device.jasic.upgrade.infocache.InfoCacheKey;
import de.telranix.pasw.device.jasic.upgrade.infocache.UpgradeFileInfo;
import de.telranix.pasw.device.jasic.upgrade.infocache.UpgradeFileInfoLoader;
import de.telranix.pasw.device.jasic.upgrade.tools.UpgradeLog;
import de.telranix.pasw.device.jasic.upgrade.warnhint.WarnHintSupport;
import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.TaskUpdateStream;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class AbstractUpgradeService extends BaseService implements IUpgradeService, IUpgradeOptionControlProvider, IUpgradeOptionWarnHints
{
   
   /**
    * Shared by every instance. The key is file path, device type and update file name, so the same
    * file checked for two device types gets two entries. Holds at most 100 entries, and each one
    * is dropped five minutes after its last access; on a miss Guava builds the entry with
    * UpgradeFileInfoLoader.
    */
   private static final LoadingCache<InfoCacheKey, UpgradeFileInfo>  FIRMWAREINFOCACHE =  CacheBuilder.newBuilder()
         .maximumSize(100).expireAfterAccess(5, TimeUnit.MINUTES).build(new UpgradeFileInfoLoader());

   /**
    * Set by setUpgradeFile and null until then; it is opened as a zip for each firmware image and
    * handed to the file uploaders.
    */
   private File m_UpgradeFile = null;
   
   /**
    * Built in setUpgradeFile from the file and its metadata and passed to the system file, display
    * file and homepage uploaders.
    */
   private UploadFilesTool m_UploadFilesTool = null;

   /**
    * Absolute path of the upgrade file, or "" when the file is null; used in the cache key and in
    * log text.
    */
   private String m_UpgradeFilePath = null;

   /**
    * Items chosen by the user. upgrade only processes items that are both in this set and
    * supported by isSupporting. setUpgradeFile does not clear it, so selections carry over to a
    * new file.
    */
   private final Set<EUpgradeItem> m_UpdateItems = EnumSet.noneOf(EUpgradeItem.class);

   /**
    * Metadata of the current upgrade file, empty until setUpgradeFile succeeds; the query methods
    * then fall back to false, null, "" or an empty version.
    */
   private Optional<UpgradeFileInfo> m_UpgradeFileInfo = Optional.empty();
   
   /**
    * Image name used when no metadata is present, the target file name under /sys/ on the device,
    * and part of the cache key.
    */
   private final String m_UpdateFileName;
   
   /**
    * The device's unique name, used only as part of the cache key.
    */
   private final String m_DeviceType;
   
   /**
    * Per-device log named after the device; used by logInfo and logWarn and handed to
    * HomePageUploader.
    */
   private final UpgradeLog m_UpgradeLog;
   
   /**
    * Ctor
    * 
    * @param device
    *           device that created this service
    */
   public AbstractUpgradeService(IDevice device)
   {
      super(device);
      // The assert only runs when assertions are enabled; without them, a device information of
      // another type fails at the cast below with a ClassCastException.
      final IDeviceInformation deviceInformation = getDevice().getDeviceInformation();
      assert deviceInformation instanceof IJasicDeviceInformation : String.format("must be instance of '%s'", 
            IJasicDeviceInformation.class.getName());
      final IJasicDeviceInformation jasicDeviceInfo = (IJasicDeviceInformation) deviceInformation;
      m_UpdateFileName = jasicDeviceInfo.getUpdateFileName();
      m_DeviceType = deviceInformation.getUniqueName();
      m_UpgradeLog = new UpgradeLog(getDeviceName());
   }

   @Override
   public boolean acceptsUpgrade(File upgradeFile) throws IOException
   {
      // Loads the file as the current upgrade file as a side effect, and accepts it only if its
      // metadata lists FIRMWARE; a loading failure propagates as IOException.
      setUpgradeFile(upgradeFile);
      return contains(EUpgradeItem.FIRMWARE);
   }

   @Override
   public boolean isSupporting(EUpgradeItem upgradeItem)
   {
      final boolean result;
      // FIRMWARE, SYSTEMFILES and DISPLAYFILES are always supported, HOMEPAGE and
      // STATE_APPMANAGEMENT depend on the subclass, and any other item is unsupported.
      switch (upgradeItem)
      {
         case FIRMWARE:
         case SYSTEMFILES:
         case DISPLAYFILES:
            result = true;
            break;
         case HOMEPAGE:
            result = supportsHomepageUpgrade();
            break;
         case STATE_APPMANAGEMENT:
            result = supportsAppManagement();
            break;
         default:
            result = false;
      }
      return result;
   }

   protected abstract boolean supportsHomepageUpgrade();
   
   protected abstract boolean supportsAppManagement();

   @Override
   public boolean contains(EUpgradeItem upgradeItem)
   {
      // False whenever no metadata is loaded.
      return m_UpgradeFileInfo.map(upgrdFileInfo -> upgrdFileInfo.isContained(upgradeItem)).orElse(false);
   }

   @Override
   public void selectUpgradeItem(EUpgradeItem upgradeItem, boolean state)
   {
      // Backed by an EnumSet, so adding an item already selected or removing one not selected
      // changes nothing.
      if (state)
      {
         m_UpdateItems.add(upgradeItem);
      }
      else
      {
         m_UpdateItems.remove(upgradeItem);
      }
   }

   @Override
   public boolean isUpdate(EUpgradeItem upgradeItem)
   {
      return m_UpdateItems.contains(upgradeItem);
   }
   
   @Override
   public IUpgradeOptionControl getOptionControl()
   {
      // A new control is built on each call from the file's firmware version, which is empty when
      // unknown, and the homepage support flag.
      return new JasicUpgradeOptionControl(m_UpgradeFileInfo.flatMap(UpgradeFileInfo::getFirmwareVersion),
                                           supportsHomepageUpgrade());
   }

   @Override
   public boolean hasGeneralTermsText(EUpgradeItem upgradeItem)
   {
      final Optional<GeneralTermsUpgradeInfoMap> gtcInfo = getGTCInfo();
      // False when no metadata is loaded or the map has no text for the item.
      return gtcInfo.map(infoMap -> infoMap.hasGeneralTermsText(upgradeItem)).orElse(false);
   }
   
   private Optional<GeneralTermsUpgradeInfoMap> getGTCInfo()
   {
      return m_UpgradeFileInfo.map(UpgradeFileInfo::getUpgradeGTCInfo);
   }

   @Override
   public String getGeneralTermsText(EUpgradeItem upgradeItem, Locale locale)
   {
      final Optional<GeneralTermsUpgradeInfoMap> gtcInfo = getGTCInfo();
      // Returns null when no metadata is loaded.
      return gtcInfo.map(infoMap -> infoMap.getGTCText(upgradeItem, locale)).orElse(null);
   }
   
   
   
   @Override
   public boolean hasWarnHintText(EUpgradeItem upgradeItem, boolean state)
   {
      // The four warn-hint methods pass the firmware version of the upgrade file, not the
      // device's, together with the item and its selection state, to WarnHintSupport.
      final Optional<Float> fwVersion = m_UpgradeFileInfo.flatMap(UpgradeFileInfo::getFirmwareVersion); 
      return WarnHintSupport.hasWarnHintText(upgradeItem, fwVersion, state);
   }
   
   @Override
   public String getWarnHintText(EUpgradeItem upgradeItem, boolean state)
   {
      final Optional<Float> fwVersion = m_UpgradeFileInfo.flatMap(UpgradeFileInfo::getFirmwareVersion);
      return WarnHintSupport.getWarnHintText(upgradeItem, fwVersion, state);
   }   

   @Override
   public boolean hasConfirmableWarnHintText(EUpgradeItem upgradeItem, boolean state)
   {
      final Optional<Float> fwVersion = m_UpgradeFileInfo.flatMap(UpgradeFileInfo::getFirmwareVersion); 
      return WarnHintSupport.hasConfirmableWarnHintText(upgradeItem, fwVersion, state);
   }

   @Override
   public String getConfirmableWarnHintText(EUpgradeItem upgradeItem, boolean state)
   {
      final Optional<Float> fwVersion = m_UpgradeFileInfo.flatMap(UpgradeFileInfo::getFirmwareVersion);
      return WarnHintSupport.getConfirmableWarnHintText(upgradeItem, fwVersion, state);
   }
   
   /**
    * Return the changelog for the upgrade.
    * 
    * @param locale
    *           locale the changelog shall be given in
    * @return Returns the changelog for the upgrading of the device in the given locale.
    */
   @Override
   public String getChangelog(Locale locale)
   {
      final StringBuilder result = new StringBuilder();
      // Only Locale.GERMANY and Locale.GERMAN pick the German changelog; every other locale,
      // including null, picks English. Example: Locale.GERMAN gives ChangelogDe and Locale.US
      // gives ChangelogEn.
      result.append(!Locale.GERMANY.equals(locale) && !Locale.GERMAN.equals(locale) ?
            getChangeLogInt(EChangeLogType.ChangelogEn) :
            getChangeLogInt(EChangeLogType.ChangelogDe));
      return result.toString();
   }

   @Override
   public String getVersionInformation()
   {
      return VersionInformation.getVersionInformation(m_UpgradeFileInfo);
   }

   @Override
   public void setUpgradeFile(File upgradeFile) throws IOException
   {
      // The file and path are assigned before the lookup, so if the lookup throws, they refer to
      // the new file while the metadata and upload tool keep the values from the previous call.
      m_UpgradeFile = upgradeFile;
      m_UpgradeFilePath = Optional.ofNullable(upgradeFile).map(File::getAbsolutePath).orElse("");
      try
      {
         // A null file yields the path "", which is still looked up in the cache.
         final UpgradeFileInfo upgradeFileInfo = FIRMWAREINFOCACHE.get(new InfoCacheKey(m_UpgradeFilePath, m_DeviceType, getUpdateFileName()));
         m_UpgradeFileInfo =  Optional.ofNullable(upgradeFileInfo);
      }
      catch (ExecutionException ex)
      {
         getLogger().log(Level.FINE, "Failure building upgrade file information", ex);
         // Guava wraps checked exceptions from the loader in ExecutionException; the loader's own
         // exception becomes the cause of the IOException.
         throw new IOException(ex.getCause());
      }

      // Built after the metadata is set, so the tool gets the metadata of this file.
      m_UploadFilesTool = new UploadFilesTool(upgradeFile, m_UpgradeFileInfo);
   }

   private static Logger getLogger()
   {
      return Logger.getLogger(AbstractUpgradeService.class.getName());
   }

   private String getUpdateFileName()
   {
      return m_UpdateFileName;
   }

   @Override
   public void upgrade() throws IOException
   {
      try
      {
         // The device release is read once and used both for the downgrade check and to choose
         // which firmware images apply.
         final Float fwVersionDevice = fetchFWReleaseFromDevice();
         checkForDownGrade(fwVersionDevice);
         upgradeIntern(fwVersionDevice);
      }
      catch (WrongSerialNumberException exc)
      {
         // A WrongSerialNumberException becomes an error message, so upgrade returns normally;
         // other IOExceptions propagate to the caller.
         final String text = Bundle.Device_CouldNotUpgrage();
         final Message message = new Message(MessageType.Error, text, exc);
         sendMessage(message);
      }
   }

   private void checkForDownGrade(Float fwVersionDevice) throws IOException
   {
      // Any value of PASW.AllowDownGrade, even an empty string, skips the check; only an unset
      // property enforces it.
      final String allowFlag =  System.getProperty("PASW.AllowDownGrade");
      if (allowFlag == null)
      {
         checkFirmwareVersion(fwVersionDevice);
      }
   }

   private void checkFirmwareVersion(Float fwVersionDevice) throws IOException
   {
      final Float fwVersionFile = m_UpgradeFileInfo.flatMap(UpgradeFileInfo::getFirmwareVersion).orElse(null);

      // Checked only when both versions are known, and equal versions pass. Example: device 2.105
      // and file 2.1 throw an exception whose text ends with "(2.105 -> 2.100)".
      if (fwVersionDevice != null && fwVersionFile != null && fwVersionFile < fwVersionDevice)
      {
         throw new IOException(String.format(Locale.ENGLISH, "%s (%.3f -> %.3f)", Bundle.DevicesNoDownGrade(), fwVersionDevice, fwVersionFile));
      }
   }

   private void updateCacheFromDevice() throws IOException
   {
      // The result is discarded; the call only makes the uncached service read the device again
      // after all steps.
      fetchFWReleaseFromDevice();
   }

   private Float fetchFWReleaseFromDevice() throws IOException
   {
      Float fwVersionDevice = null;
      // Without an uncached system info service the result is null, which lets the downgrade check
      // pass and is handed on to getUpgradeImages.
      final ISystemInfoServiceUncached sysInfoService = (ISystemInfoServiceUncached) getDevice().getService(ISystemInfoServiceUncached.class);
      if (sysInfoService != null)
      {
         try
         {
            try
            {
               // The service is reset and the serial number read before the release. A wrong
               // firmware here is only logged, so the release can still be read, but a
               // WrongSerialNumberException propagates to upgrade.
               sysInfoService.resetOnlyThisService();
               sysInfoService.getSerialNumber();
            }
            catch (WrongFirmwareException wfe)
            {
               // ignore wrong firmware that could be found during this upgrade, only
               // log this event at level fine
               getLogger().log(Level.FINE, "Could not read serial number during upgrade", wfe);
            }
            fwVersionDevice = fetchFWRelease(sysInfoService);
         }
         finally
         {
            // Closed whether the reads succeed or throw.
            sysInfoService.closeService();
         }
      }
      return fwVersionDevice;
   }

   private Float fetchFWRelease(ISystemInfoService sysinfoService) throws IOException
   {
      Float fwRelease = null;
      if (sysinfoService != null)
      {
         String fwString;
         try
         {
            fwString = sysinfoService.getFirmwareRelease();
         }
         catch (WrongFirmwareException exc)
         {
            getLogger().log(Level.FINE, "Wrong firmware version", exc);
            // When the device reports a wrong firmware, the version string carried by the
            // exception is parsed instead.
            fwString = exc.getFirmwareVersion();
         }
         try
         {
            // Only the text before the first space is parsed: "2.105 build 7" gives 2.105, while
            // "V2.1" throws NumberFormatException and the result stays null.
            final String[] fwStringArray = fwString.split(" ");
            fwRelease = Float.parseFloat(fwStringArray[0]);
         }
         catch (NumberFormatException e)
         {
            // not parseable, return null
         }
      }
      return fwRelease;
   }

   private void upgradeIntern(Float fwVersionDevice) throws IOException
   {
      // One unit per selected and supported non-firmware item plus one per firmware image; a
      // workload of zero means no task is created and no file service is fetched.
      final int workload = calcWorkLoadForMainTask(fwVersionDevice);
      if (workload > 0)
      {
         final String taskTitle = Bundle.Device_Upgrade();
         // The bundle text is used as a format string with an empty argument.
         final Task task = new Task(String.format(taskTitle, ""), null);
         try
         {
            task.setWorkload(workload);
            submitTask(task);
            
            final IFileService fileService = (IFileService) getDevice().getService(IFileService.class);
            try
            {
               // Firmware runs first, then the file uploads, app management and a final device
               // read. Any IOException stops the later steps; display files and homepage turn
               // Modbus file service errors into messages and let the run continue.
               upgradeFirmwareChecked(task, fwVersionDevice, fileService);
               uploadSystemFilesChecked(task);
               uploadHomepageChecked(task);
               uploadDisplayfilesChecked(task);
               updateAppMgrActivationChecked();
               updateCacheFromDevice();
            }
            finally
            {
               // The file service is only used by the firmware step but is closed after every run.
               fileService.closeService();
            }
         }
         finally
         {
            // The task is marked complete even when a step throws.
            task.setWorkDone(task.getWorkload());
         }
      }
   }

   private int calcWorkLoadForMainTask(Float fwVersionDevice)
   {
      int workload = 0;
      // Each of these four items adds one unit when selected and supported.
      for (EUpgradeItem upgradeItem : EnumSet.of(EUpgradeItem.SYSTEMFILES, EUpgradeItem.HOMEPAGE, EUpgradeItem.DISPLAYFILES, EUpgradeItem.STATE_APPMANAGEMENT))
      {
         if (hasToBeUpgraded(upgradeItem))
         {
            workload++;
         }
      }
      if (hasToBeUpgraded(EUpgradeItem.FIRMWARE))
      {
         // Example: SYSTEMFILES and HOMEPAGE plus FIRMWARE with two images give 2 + 2 = 4. With no
         // metadata, or a null image list, firmware counts 1, matching the single fallback image
         // below.
         workload += m_UpgradeFileInfo.map(upgrdFileInfo -> upgrdFileInfo.getUpgradeImages(fwVersionDevice)).
               map(List::size).orElse(1);
      }
      return workload;
   }

   private void upgradeFirmwareChecked(Task task, Float fwVersionDevice, IFileService fileService) throws IOException
   {
      if (hasToBeUpgraded(EUpgradeItem.FIRMWARE))
      {
         final List<String> upgradeImages = new ArrayList<>(1);
         if (m_UpgradeFileInfo.isPresent())
         {
            upgradeImages.addAll(m_UpgradeFileInfo.get().getUpgradeImages(fwVersionDevice));
         }
         else
         {
            // Without metadata the one image named by the update file name is tried.
            upgradeImages.add(getUpdateFileName());
         }
         // Images are sent in list order; each one is followed by a restart wait and a version
         // check, and a failed check throws and skips the remaining images.
         for (String upgradeImage : upgradeImages)
         {
            final String taskAction = Bundle.Device_TransferUpgrade();
            task.setAction(taskAction);
            upgradeFirmware(upgradeImage, fileService);
            // One unit per image, as counted in calcWorkLoadForMainTask.
            task.setWorkDone(task.getWorkDone() + 1);
         }
      }
   }

   private boolean hasToBeUpgraded(EUpgradeItem upgradeItem)
   {
      return isUpdate(upgradeItem)&&isSupporting(upgradeItem);
   }

   private void upgradeFirmware(String updateImage, IFileService fileService) throws IOException
   {
      // The zip is reopened for each image and closed afterwards. A missing entry only logs a
      // warning and is not treated as a failure; the caller still counts the image as done.
      try (ZipFile zipFile = new ZipFile(m_UpgradeFile))
      {
         final ZipEntry entry = zipFile.getEntry(updateImage);
         if (entry != null)
         {
            upgradeWithBinary(updateImage, entry, zipFile, fileService);
         }
         else
         {
            logWarn(String.format("demanded image %s not found in upgrade file %s", updateImage, m_UpgradeFilePath));
         }
      }
   }
   
   private void upgradeWithBinary(String updateImage, ZipEntry entry, ZipFile zipFile, IFileService fileService)
         throws IOException
   {
      logInfo(String.format("start upload of binary file %s from upgrade file %s", updateImage, m_UpgradeFile.getPath()));
      final String taskAction = Bundle.Device_TransferUpgrade();
      final Task task = new Task(taskAction, null);
      // This sub-task tracks the transfer of one image, sized by the entry's uncompressed size in
      // bytes.
      task.setWorkload((int)entry.getSize());
      submitTask(task);
      RetrievableIOException caughtException = null;
      try
      {
         final TaskUpdateStream tStream = new TaskUpdateStream(zipFile.getInputStream(entry), task);
         // Every image is written to /sys/ under the same update file name, whatever its entry
         // name in the zip.
         fileService.putFileStream("/sys/", getUpdateFileName(), tStream);
      }
      catch(RetrievableIOException ioExc)
      {
         // A RetrievableIOException does not abort. It is kept, and the version check after the
         // wait decides: a passing check drops it, and a failing one attaches it as the cause.
         // Other IOExceptions propagate once the finally block has run.
         caughtException = ioExc;
      }
      finally
      {
         task.setWorkDone(task.getWorkload());
      }
      // after firmware upgrade, device will restart
      logInfo("wait 50 seconds for device to restart");
      // Fixed wait of 50 seconds before the device is asked for its new release.
      waitForXSeconds(50);
      if (!checkNewFWReleaseAtDevice(updateImage, caughtException))
      {
         // The error message has already been sent by the check; the exception stops the firmware
         // step and all later steps.
         final IOException ioExc = new IOException(Bundle.Device_CouldNotUpgrage());
         if (caughtException != null)
         {
            ioExc.initCause(caughtException);
         }
         throw ioExc;
      }
   }
   
   private boolean checkNewFWReleaseAtDevice(String imageName, RetrievableIOException caughtException) throws IOException
   {
      final ImageInfo imageInfo = m_UpgradeFileInfo.map(upgrdFileInfo -> upgrdFileInfo.getImageInfo(imageName)).orElse(null);
      final Float newFWRelease = fetchFWReleaseFromDevice();
      final boolean result;
      // With no expected version for the image, the upgrade counts as successful whatever the
      // device reports.
      if (imageInfo == null || imageInfo.getFirmwareVersion() == null)
      {
         logInfo(String.format("finished upload of binary file from upgrade file %s; "
               + "new firmware version not retrievable from upgrade file, "
               + "can't perform check for successful upgrade, version at device is %f",
               m_UpgradeFilePath, newFWRelease));
         result = true;
      }
      else
      {
         // max 3 digit after point should be equal -> allow delta of 0.0005
         if (newFWRelease == null || Math.abs(imageInfo.getFirmwareVersion() - newFWRelease) > 0.0005)
         {
            logInfo(String.format("finished upload of binary file %s from upgrade file %s; "
                  +"upgrade failed : expected firmware version is %s, device has version %f", 
                  imageInfo.getImageName(), m_UpgradeFilePath, imageInfo.getFirmwareVersionString(), newFWRelease));
            final String text = Bundle.Device_CouldNotUpgrage();
            // The message carries the exception kept from the transfer when there is one.
            final Message message = Optional.ofNullable(caughtException)
                  .map(exc -> new Message(MessageType.Error, text, exc))
                  .orElseGet(() -> new Message(MessageType.Error, text));
            sendMessage(message);
            result = false;
         }
         else
         {
            logInfo(String.format("finished upload of binary file %s from upgrade file %s; "
                  + "expected firmware %s, device checked successful", 
                  imageInfo.getImageName(), m_UpgradeFilePath, imageInfo.getFirmwareVersionString()));
            result = true;
         }
      }
      return result;
   }
   

   private void waitForXSeconds(int waitSeconds)
   {
      final String taskTitle2 = Bundle.Device_WaitForXSec();
      final Task wait40SecTask = new Task(String.format(taskTitle2, waitSeconds), null);
      // Progress is kept in percent, so the workload is 100.
      wait40SecTask.setWorkload(100);
      submitTask(wait40SecTask);
      try
      {
         final long startWaitTime = System.currentTimeMillis();
         final int waitMilliSecs = waitSeconds * 1000;
         boolean waitReady = false;
         long lastElapsed = 0;
         while (!waitReady)
         {
            try
            {
               // Polls every 500 ms, and the loop ends once the elapsed time exceeds the wait, so
               // the real wait runs slightly over.
               Thread.sleep(500L);
            }
            catch (InterruptedException e)
            {
            }
            final long timeElapsed = System.currentTimeMillis() - startWaitTime;
            waitReady = timeElapsed > waitMilliSecs;
            // Adds the percentage elapsed since the last poll. Example: 500 ms of 50000 ms gives
            // 1; integer division truncates, and the finally block fills the task up.
            wait40SecTask.progress((int) ((timeElapsed - lastElapsed) * 100 / waitMilliSecs));
            lastElapsed = timeElapsed;
         }
      }
      finally
      {
         wait40SecTask.setWorkDone(wait40SecTask.getWorkload());
      }
   }

   private void uploadSystemFilesChecked(Task task) throws IOException
   {
      if (hasToBeUpgraded(EUpgradeItem.SYSTEMFILES))
      {
         logInfo("start upload of system files");
         final String taskAction = SystemFileUploader.getTaskName();
         task.setAction(taskAction);
         // Any exception from the uploader propagates and stops the later steps; the unit is added
         // only after a successful upload.
         new SystemFileUploader(getDevice(), m_UpgradeFile, m_UploadFilesTool).uploadFiles();
         task.setWorkDone(task.getWorkDone() + 1);
         logInfo("finished upload of system files");
      }
   }

   private void uploadDisplayfilesChecked(Task task) throws IOException
   {
      if (hasToBeUpgraded(EUpgradeItem.DISPLAYFILES))
      {
         logInfo("start upload of display files");
         final String taskAction = DisplayFileUploader.getTaskName();
         task.setAction(taskAction);
         try
         {
            new DisplayFileUploader(getDevice(), m_UpgradeFile, m_UploadFilesTool).uploadDisplayFiles();
         }
         catch (AbstractModbusFileServiceException exc)
         {
            // A Modbus file service error is reported as an error message instead of thrown, and
            // the upgrade continues; the unit is counted in the finally block.
            handleModbusFileServiceException(exc);
         }
         finally
         {
            task.setWorkDone(task.getWorkDone() + 1);
         }
         logInfo("finished upload of display files");
      }
   }
   
   private void handleModbusFileServiceException(AbstractModbusFileServiceException exc)
   {
      final String text = exc.getDescription();
      sendMessage(new Message(MessageType.Error, text, exc));
   }  

   private void uploadHomepageChecked(Task task) throws IOException
   {
      if (hasToBeUpgraded(EUpgradeItem.HOMEPAGE))
      {
         logInfo("start upload of homepage");
         try
         {
            // The uploader gets the main task itself and is told whether app management is also
            // being upgraded.
            new HomePageUploader(getDevice(), m_UpgradeFile, m_UploadFilesTool, m_UpgradeLog,
                  hasToBeUpgraded(EUpgradeItem.STATE_APPMANAGEMENT)).uploadHomepage(task);
         }
         catch (AbstractModbusFileServiceException exc)
         {
            handleModbusFileServiceException(exc);
         }
         catch (IOException exc)
         {
            // A Modbus file service error wrapped as the cause of an IOException is handled like a
            // direct one; any other IOException is rethrown.
            Throwable cause = exc.getCause();
            if(cause instanceof AbstractModbusFileServiceException)
            {
                handleModbusFileServiceException((AbstractModbusFileServiceException) cause);
            }
            else
            {
               throw exc;
            }
         }
         finally
         {
            task.setWorkDone(task.getWorkDone() + 1);
         }
         logInfo("finished upload of homepage");
      }
   }

   private String getChangeLogInt(EChangeLogType changeLogType)
   {
      // Returns "" when no metadata is loaded.
      return m_UpgradeFileInfo.map(upgrdFileInfo -> upgrdFileInfo.getChangeLog(changeLogType)).orElse("");
   }
   
   private void updateAppMgrActivationChecked() throws IOException
   {
      if (hasToBeUpgraded(EUpgradeItem.STATE_APPMANAGEMENT))
      {
         // Both support checks below use the upgrade file's firmware version, not the device's
         // current release.
         final Optional<Float> fwVersionFile = m_UpgradeFileInfo.flatMap(UpgradeFileInfo::getFirmwareVersion);
         // Try-with-resources closes the activator on both early returns as well.
         try(AppManagementActivator appManagementActivator = new AppManagementActivator(getDevice(), fwVersionFile))
         {
            if (!appManagementActivator.isAppManagementSupported())
            {
               logInfo("activation of app management not supported by device");
               // An unsupported device or firmware is not an error; the step logs and returns, and
               // the upgrade continues.
               return;
            }
            if (!SupportCheck.isAppMngmntSupportedByFWVersion(fwVersionFile))
            {
               logInfo("activation of app management not possible due to firmware requirements");
               return;
            }  
            logInfo("Start activation of app management");
            appManagementActivator.activateAppManagementIfNotAlreadyActive();
            logInfo("finished activation of app management");
         }
         catch(AppManagerException appMgrExc)
         {
            // Turned into an IOException that keeps the message and cause; it skips the final
            // device read in upgradeIntern.
            throw new IOException(appMgrExc.getMessage(), appMgrExc);
         }
      }
   }

   private void logInfo(String debugMessage)
   {
      // Both log helpers pass the class logger to the per-device upgrade log.
      m_UpgradeLog.logInfo(getLogger(), debugMessage);
   }
   
   private void logWarn(String warnMessage)
   {
      m_UpgradeLog.logWarning(getLogger(), warnMessage);
   }
}
