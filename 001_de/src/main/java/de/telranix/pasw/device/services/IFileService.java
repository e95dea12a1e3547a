package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;

import java.io.IOException;
import java.io.InputStream;

/**
 * Provide access to the flash of the device.
 * 
 * @see IService
 */
public interface IFileService extends IService {

  /**
   * Get complete file list of the device from root.
   * 
   * @return Files and directories from the devices flash
   */
  public FileInformation[] getFileList() throws IOException;

  /**
   * Get files and directories from given directory.
   * 
   * @param directory Directory to list
   * @return A list of files and directories from the given directory
   */
  public FileInformation[] getFileList(final FileInformation directory) throws IOException;

  /**
   * Get file information for one directory entry. Can be used for test if
   * a file or directory exists !
   *
   * @param pathName Path of the file or directory
   * @return The file information about the given path
   */
  public FileInformation getFileInformation(String pathName) throws IOException;

  /**
   * Read a file via the returned stream.
   * 
   * @param file The file according to getFileList() / getFileList(FileInformation) of which the content
   * has to be received
   * @return The file content as raw stream
   */
  public InputStream getFileStream(final FileInformation file) throws IOException;

  /**
   * Read a file via the returned stream.
   * 
   * @param path Path of the file of which the content has to be received
   * @return The file content as raw stream
   */
  public InputStream getFileStream(final String path) throws IOException;

  /**
   * Write a file from the given stream.
   * 
   * @param directory The directory where to write the file
   * @param name The relative filename of the file to write in the directory e. g. "text.txt"
   * @param stream The file content as raw stream
   */
  public void putFileStream(final FileInformation directory, final String name, final InputStream stream) throws IOException;

  /**
   * Write a file from the given stream.
   * 
   * @param directory Path name of the directory where to write the file e. g. "media/image"
   * @param name The relative filename of the file to write in the directory e. g. "text.txt"
   * @param stream The file content as raw stream
   */
  public void putFileStream(final String directory, final String name, final InputStream stream) throws IOException;

  /**
   * Create a new directory.
   *
   * @param parent Parent directory
   * @param name Name of the new directory
   */
  public void createDirectory(final FileInformation parent, final String name) throws IOException;

  /**
   * Create a new directory.
   *
   * @param parent Path of the parent directory
   * @param name Name of the new directory
   */
  public void createDirectory(final String parent, final String name) throws IOException;

  /**
   * Delete a file on the device.
   *
   * @param pathName The path of the file to delete
   */
  public void deleteFile(final String pathName) throws IOException;

}
