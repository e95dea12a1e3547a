package de.telranix.pasw.device.core.service.api.services;

import java.io.IOException;
import java.io.Serializable;
import java.util.Comparator;

/**
 * The Class FileInformation.
 *
 * This is a data class for storing and exchanging file information. This class
 * is used by the file service to retrieve file lists. This class is used by the
 * ui to access file information. The ui traverses the file tree, but if a
 * directory does not contain a reference to its parent, we cannot reference any
 * upper file node. For this the parent node will be saved in the file node
 * information.
 *
 */
public class FileInformation {

    /** The file service. */
    private final IFileService m_FileService;

    /** The parent. */
    private FileInformation m_Parent;

    /** The name. */
    private final String m_Name;

    /** The size. */
    private final long m_Size;

    /** The date. */
    private final long m_Date;

    /** The directory flag. */
    private final boolean m_IsDir;


    /**
     * Instantiates a new file node infos.
     * 
     * This is the only way to create an instance of this class. There is no list
     * of fileinfos given to avoid break the structure.
     *
     * @param fileService  hold a reference to the file service. Neccessary to
     *                     retrieve file listings, if it is a directory
     * @param parent       the parent of this file node is added to traverse the
     *                     file tree
     * @param name         file name
     * @param isDir        indicates whether this node is a directory
     * @param size         the file size in bytes.
     * @param date         the file date as posix time
     */
    public FileInformation(IFileService fileService, FileInformation parent, String name, boolean isDir, long size, long date) {
        // parent may be null, which marks a top-level node. fileService is used only by list, and
        // only on directory nodes.
        super();
        m_FileService = fileService;
        // Not final, because setParent may re-link this node after construction.
        m_Parent = parent;
        m_Name = name;
        m_IsDir = isDir;
        m_Date = date;
        m_Size = size;
    }


    /**
     * Gets the parent.
     *
     * @return the parent
     */
    public FileInformation getParent() {
        return m_Parent;
    }


    /**
     * Gets the name.
     *
     * @return the name
     */
    public String getName() {
        return m_Name;
    }


    /**
     * Lists the file path, if it is a directory.
     *
     * @return the directory node information list
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public FileInformation[] list() throws IOException {
        // A file node returns an empty array without touching the file service. A directory asks
        // the service on every call, so each call means a device file system access.
        FileInformation[] result;
        if (isDirectory()) {
            result = m_FileService.getFileList(this);
        } else {
            result = new FileInformation[0];
        }
        return result;
    }


    /**
     * Returns the full path.
     * 
     * Traverse through the file node.
     *
     * @return the full path
     */
    public String getFullPath() {
        // The path is built recursively from the top-level node down. For example, a directory
        // data with no parent gives /data/, and a file log.txt below it gives /data/log.txt. A
        // parent chain that loops back on itself never terminates.
        StringBuilder path = new StringBuilder(30);
        path.append(getName());
        // The trailing slash lets a child's name be appended directly, with no separator added.
        if (isDirectory() && !m_Name.endsWith("/")) {
            path.append('/');
        }
        FileInformation parent = getParent();
        // A node without a parent is anchored by a leading slash.
        if (parent == null) {
            path.insert(0, "/");
        } else {
            path.insert(0, parent.getFullPath());
        }
        return path.toString();
    }


    /**
     * Gets the size.
     *
     * @return the size in bytes
     */
    public long getSize() {
        return m_Size;
    }


    /**
     * Gets the date.
     *
     * @return the date in posix date
     */
    public long getDate() {
        return m_Date;
    }


    /**
     * Checks if is directory.
     *
     * @return returns true, if is directory
     */
    public boolean isDirectory() {
        return m_IsDir;
    }


    /**
     * Sets the parent.
     *
     * @param fileInfo the new parent
     */
    public void setParent(FileInformation fileInfo) {
        m_Parent = fileInfo;

    }


    /**
     * Gets the string representation.
     *
     * @return the string representation
     */
    @Override
    public String toString() {
        // Recomputes the full path on every call.
        return getFullPath() + " " + getSize();
    }


    /**
     * The comparator class used to compare the device's file list.
     */
    public static class FileDateComparator implements Comparator<FileInformation>, Serializable {

        /** The Constant serialVersionUID. */
        private static final long serialVersionUID = 1L;


        /**
         * {@inheritDoc}
         * 
         * Compares the posix file dates.
         */
        @Override
        public int compare(FileInformation fi1, FileInformation fi2) {
            // The dates are compared rather than subtracted, so large long differences cannot
            // overflow or be truncated to int. Equal dates give 0.
            int result = 0;
            if (fi1.getDate() < fi2.getDate()) {
                result = -1;
            }
            if (fi1.getDate() > fi2.getDate()) {
                result = 1;
            }
            return result;
        }
    }


    /**
     * The Class FileNameComparator used to compare the device's file list.
     */
    public static class FileNameComparator implements Comparator<FileInformation>, Serializable {

        /** The Constant serialVersionUID. */
        private static final long serialVersionUID = 1L;


        /**
         * {@inheritDoc}
         * 
         * compares full path of file.
         */
        @Override
        public int compare(FileInformation fi1, FileInformation fi2) {
            // Full paths are rebuilt on every comparison and compared case-sensitively with
            // String.compareTo.
            String name1 = fi1.getFullPath();
            String name2 = fi2.getFullPath();
            return name1.compareTo(name2);
        }
    }


    /**
     * The Class FileSizeComparator used to compare the device's file list.
     */
    public static class FileSizeComparator implements Comparator<FileInformation>, Serializable {

        /** The Constant serialVersionUID. */
        private static final long serialVersionUID = 1L;


        /**
         * {@inheritDoc}
         * 
         * compares file sizes.
         */
        @Override
        public int compare(FileInformation fi1, FileInformation fi2) {
            // Same compare-not-subtract pattern as the date comparator. Equal sizes give 0.
            int result = 0;
            if (fi1.getSize() < fi2.getSize()) {
                result = -1;
            }
            if (fi1.getSize() > fi2.getSize()) {
                result = 1;
            }
            return result;
        }
    }

}
