/*
 * Validates each archive entry before an app is installed. Every entry name must be encodable in
 * the device charset. Names that are not Jasic programs also have their full install path built
 * from the app directory and the name, and that path must fit a total length of 128 characters and
 * 31 per segment. Any violation throws an AppManagerException with a localized message.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin.filecheck;

import com.google.common.base.Strings;

import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.core.app.fileprocessing.IFileEntry;
import de.telranix.pasw.gema.core.app.fileprocessing.IPreInstallExecutable;
import de.telranix.pasw.gema.impl.app.impl.blackfin.filepath.FilePathHelper;
import de.telranix.pasw.gema.impl.app.impl.blackfin.files.FilePathFactory;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jasicfiles.JasicFileSetter;
import de.telranix.pasw.gema.impl.app.impl.blackfin.tools.BlackFinTools;

import java.util.Optional;
import java.util.function.Predicate;

public class FileCheck implements IPreInstallExecutable
{
   private static final String FILEPATH_SEPARATOR = FilePathHelper.getPathSeparator();
   private static final int MAXLENGTH_PATH = 128;
   private static final int MAXLENGTH_PATH_SEGMENT = 31;

   /**
    * Accepts exactly the names that JasicFileSetter.isJasicFile rejects, so "jasic/main.jas" fails
    * this test and "img/logo.png" passes it.
    */
   private static final Predicate<String> IS_NOT_A_JASIC_FILE = ((Predicate<String>) JasicFileSetter::isJasicFile)
         .negate();

   /**
    * The app directory name is fixed at construction and places every checked path under
    * /html/app.
    */
   private final String m_AppInstallDir;

   public FileCheck(String appInstallDirName)
   {
      m_AppInstallDir = appInstallDirName;
   }

   @Override
   public void processFile(IFileEntry fileEntry) throws AppManagerException
   {
      checkFiles(fileEntry);
   }

   private void checkFiles(IFileEntry fileEntry) throws AppManagerException
   {
      checkFileName(fileEntry.getFileName());

      // Jasic programs get only the charset check, while every other name goes on to the path
      // length checks.
      if (Optional.of(fileEntry.getFileName()).filter(IS_NOT_A_JASIC_FILE).isPresent())
      {
         checkFilePath(fileEntry.getFileName());
      }
   }

   void checkFileName(String fileName) throws AppManagerException
   {
      // Null or empty names pass. A new encoder is made on each call because CharsetEncoder
      // instances hold internal state.
      if ((!Strings.isNullOrEmpty(fileName))
            && (!BlackFinTools.getDeviceCharset().newEncoder().canEncode(fileName)))
      {
         throw new AppManagerException(Bundle.filename_illegalchars(fileName));
      }
   }

   private void checkFilePath(String fileName) throws AppManagerException
   {
      if (!Strings.isNullOrEmpty(fileName))
      {
         // For example, app dir "demo" and entry "img/logo.png" give
         // "/html/app/demo/img/logo.png", which is 27 characters.
         final String fullFilePath = FilePathHelper.buildFilePathName(
               FilePathFactory.getDirForApp(m_AppInstallDir), fileName);
         checkFullFilePath(fullFilePath);
         checkFilePathSegments(fullFilePath);
      }
   }

   private void checkFullFilePath(String fullFilePath) throws AppManagerException
   {
      // This counts UTF-16 chars of the whole path, not encoded bytes, and a path of exactly 128
      // still passes.
      if (fullFilePath.length() > MAXLENGTH_PATH)
      {
         throw createExceptionFilePathTooLong(fullFilePath);
      }
   }

   private void checkFilePathSegments(String fullFilePath) throws AppManagerException
   {
      // The leading separator is stripped first so the split yields no empty first element, and
      // the example path gives html, app, demo, img and logo.png.
      String[] filePathSegments = FilePathHelper.removeLeadingPathSeparator(fullFilePath).split(
            FILEPATH_SEPARATOR);

      for (String filePathSegment : filePathSegments)
      {
         if (filePathSegment.length() > MAXLENGTH_PATH_SEGMENT)
         {
            throw createExceptionFilePathSegment(fullFilePath, filePathSegment);
         }
      }
   }

   /**
    * The message starts with the localized headline, followed by a line "(label : path)", and %n
    * inserts the platform line separator.
    */
   protected static AppManagerException createExceptionFileSize(String fileName)
   {
      return new AppManagerException(String.format(
            "%s%n(%s : %s)",
            Bundle.AppManager_Jasic_FileTooLong(),
            Bundle.AppManager_Jasic_FilePath(),
            fileName));
   }

   protected static AppManagerException createExceptionFilePathSegment(
         String fullFilePath,
         String filePathSegment)
   {
      return new AppManagerException(String.format(
            "%s%n(%s : %s)%n(%s : %s)%n(%s : %s)",
            (Bundle.AppManager_Jasic_FilePathSegmentTooLong()),
            (Bundle.AppManager_Jasic_FilePath()),
            fullFilePath,
            (Bundle.AppManager_Jasic_FilePathSegment()),
            filePathSegment,
            (Bundle.AppManager_Jasic_Allowed_length()),
            MAXLENGTH_PATH_SEGMENT));
   }

   protected static AppManagerException createExceptionFilePathTooLong(String fullFilePath)
   {
      return new AppManagerException(String.format(
            "%s%n(%s : %s)",
            (Bundle.AppManager_Jasic_FilePathTooLong()),
            (Bundle.AppManager_Jasic_FilePath()),
            fullFilePath));
   }

}
