package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;
import java.io.InputStream;

/**
 * The Interface IFileService. This service will access device file list for
 * further operation with files or directories. This service does not check if any
 * nodes exist or if these can be used as specified. This service acts as an
 * encapsulation to access device files system methods.
 *
 */
public interface IFileService extends IService {

    /**
     * Gets the file list.
     * 
     * This will return the complete deveice's file tree information only (no
     * content). The information might be used to operate with different files or
     * directories.
     *
     * @return an array of file infos (file tree)
     * @throws IOException
     *             if there was an error in the communication with the device
     */
    public FileInformation[] getFileList() throws IOException;


    /**
     * Gets the file list.
     * 
     * This will return the the directory nodes information only (no content). The
     * information forwarded in this method contains the directory file info to
     * access, and will perform an device file system access for updating. This
     * should not be used to traverse through the file system.The information might
     * be used to operate with different files or directories.
     *
     * @param info
     *            the info directory node to access
     * @return an array of file infos (file tree)
     * @throws IOException
     *             if there was an error in the communication with the device
     */
    public FileInformation[] getFileList(FileInformation info) throws IOException;


    /**
     * Gets the file information (file info node).
     * 
     * If the given file is a directory (or does not exist),
     * <code>null</code> will be returned.
     *
     * @param filePath
     *            holds the path file information to retrieve (full absolute path
     *            from root)
     * @return the file information or <code>null</code>
     * @throws IOException
     *             if there was an error in the communication with the device
     */
    public FileInformation getFileInformation(String filePath) throws IOException;


    /**
     * Gets the file stream.
     * 
     * @param info
     *            the information which contains the file node of interest
     * @return the input stream representing the file content
     * @throws IOException
     *             if there was an error in the communication with the device
     */
    public InputStream getFileStream(FileInformation info) throws IOException;


    /**
     * Gets the file stream based on file path.
     *
     * @param filePath
     *            holds the path file information to retrieve (full absolute path
     *            from root)
     * @return the file stream
     * @throws IOException
     */
    public InputStream getFileStream(String filePath) throws IOException;


    /**
     * Put file into configuration.
     *
     * @param parent
     *            the parent which contains the file node of interest (files or
     *            directories)
     * @param filename
     *            the filename to set
     * @param data
     *            the data to write into the file (including file size and long
     *            version)
     * @throws IOException
     *             if there was an error in the communication with the device
     */
    public void putFileStream(FileInformation parent, String filename, InputStream data) throws IOException;


    /**
     * Path-based counterpart of putFileStream(FileInformation, ...). Here parent names the target
     * directory as a path string, so no FileInformation node is needed. Like the rest of this
     * service, it does not check that the directory exists.
     */
    public void putFileStream(String parent, String filename, InputStream data) throws IOException;


    /**
     * Creates the directory.
     *
     * @param parent
     *            the parent which contains the file node of interest
     * @param dirName
     *            the name of the directory
     * @throws IOException
     *             if there was an error in the communication with the device
     */
    public void createDirectory(FileInformation parent, String dirName) throws IOException;


    /**
     * Path-based counterpart of createDirectory(FileInformation, String). The parent directory is
     * given as a path string and is not checked for existence.
     */
    public void createDirectory(String parent, String dirName) throws IOException;


    /**
     * Delete file based on file path.
     *
     * @param filePath
     *            holds the path file information to retrieve (full absolute path
     *            from root)
     * @throws IOException
     */
    public void deleteFile(String filePath) throws IOException;

}
