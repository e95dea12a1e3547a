package de.telranix.pasw.gema.impl.app.impl.blackfin.filetools;

import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.gema.impl.app.impl.blackfin.filepath.FilePathHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Utility class for filesystem operations on the Blackfin.
 */
public final class FileTools
{

   /**
    * Separator used within the filepaths on the device.
    */
   private static final String SEPARATOR_FILEPATH = FilePathHelper.getPathSeparator();

   private FileTools()
   {
   }

   /**
    * Reads a file from the device.
    * 
    * @param fileService
    *           Device api providing file operations
    * @param dirName
    *           Directory of the file
    * @param fileName
    *           Name of the file to fetch
    * @return InputStream to the file, or null if no such file exists on the device
    * @throws IOException
    *            On file operation failure. 
    */
   public static InputStream fetchFile(IFileService fileService,
         String dirName,
         String fileName)
         throws IOException
   {
      final String absFilePath = FilePathHelper.buildFilePathName(dirName, fileName);

      // Existence is queried first, so a missing file returns null without getFileStream being
      // called.
      return (fileService.getFileInformation(absFilePath) == null) ? null
            : fileService.getFileStream(absFilePath);
   }

   /**
    * Uploads a file to the device.
    * 
    * @param fileService Device api providing file operations
    * @param parentDir Directory to upload to
    * @param fileName Name of the file to create
    * @param iStream Stream to read the filecontent from
    * @throws IOException On file operation failure.
    */
   public static void putFileStream(IFileService fileService,
         String parentDir,
         String fileName,
         InputStream iStream)
         throws IOException
   {
      fileService.putFileStream(parentDir, fileName, iStream);
   }

   /**
    * Creates an empty directory on the device. String is parsed by the separator
    * {@link #SEPARATOR_FILEPATH}; parent directories are created automatically.
    * <p>
    * Example1: /root/home/test/important<br/>
    * <ul>
    * <li>root</li>
    * <li>root/home</li>
    * <li>root/home/test</li>
    * <li>root/home/test/important</li>
    * </ul>
    * <p>
    * Example2: C:/root/home/test<br/>
    * <ul>
    * <li>C:</li>
    * <li>C:/root</li>
    * <li>C:/root/home</li>
    * <li>C:/root/home/test</li>
    * </ul>
    * 
    * @param fileService Device api providing file operations
    * @param parentDir The dir of which the new directory becomes part of
    * @param dirName The name of the new directory
    * @throws IOException On file operation failure.
    */
   public static void createDirectory(IFileService fileService, String parentDir, String dirName)
         throws IOException
   {
      // Each level is created parent first, and parentDir is prepended as given. Example:
      // "/html/app" with "a/b" creates "/html/app/a", then "/html/app/a/b". A trailing "/" on
      // parentDir would produce "//".
      String[] filePathSegments = FilePathHelper.removeLeadingPathSeparator(dirName).split(SEPARATOR_FILEPATH);
      StringBuilder pathBuild = new StringBuilder(parentDir);

      for (String filePathSegment : filePathSegments)
      {
         pathBuild.append(SEPARATOR_FILEPATH);
         pathBuild.append(filePathSegment);
         // The whole accumulated path goes in as the name, with an empty parent directory.
         fileService.createDirectory("", pathBuild.toString());
      }
   }
}
