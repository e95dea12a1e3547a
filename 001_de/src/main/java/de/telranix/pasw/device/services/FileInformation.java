package de.telranix.pasw.device.services;

import java.io.IOException;
import java.io.Serializable;
import java.util.Comparator;

/**
 * Infos about a file.
 *
 * Provides some informations about a file on the device.
 * IFileService is the only service who is allowed to create and
 * adjust it and he needs to do it!!!
 */
public class FileInformation {

  private final IFileService m_FileService;
  /**
   * This field is not final because setParent may re-home an entry after construction. getFullPath
   * and FileNameComparator reflect the new parent.
   */
  private FileInformation m_Parent;       //Parent folders
  private final String m_Name;            //File or folder name
  private final long m_Size;              //File size
  private final long m_Date;              //Date
  private final boolean m_IsDir;          //Directory ?
  
  /**
   * Create a new file information
   */
  public FileInformation(final IFileService fileService, FileInformation parent, String name, boolean isDir, long size, long date) {
    m_FileService = fileService;
    m_Parent = parent;
    m_Name = name;
    m_IsDir = isDir;
    m_Date = date;
    m_Size = size;
  }
  
  /**
   * Get parent folder. If null this is the root folder of the device
   * 
   * @return Parent of this file
   */
  public FileInformation getParent() {
    return m_Parent;
  }
  
  /**
   * Get name of file / folder
   * 
   * @return Name of file / folder without any path information
   */
  public String getName() {
    return m_Name;
  }
  
  /**
   * This is a convenience method! The same can be done use IFileService::getFileList(FileInformation).
   * 
   * @return A list of file information if this is a directory. Else a empty list!
   */
  public FileInformation[] list() throws IOException {
    FileInformation[] result;
    // A plain file returns an empty array without contacting the file service, so no IOException
    // can come from that branch.
    if( isDirectory() ) {
      result = m_FileService.getFileList(this);
    }
    else {
      result = new FileInformation[0];
    }
    return result;
  }
  /**
   * 
   * @return The full path relative to the root directory on the device
   */
  public String getFullPath() {
    // The capacity of 30 is only an initial size hint. Longer paths grow the builder.
    StringBuilder path = new StringBuilder(30);
    path.append(getName());
    // A directory name that already ends in '/' is kept as is. For example, "media/" and "media"
    // both give "/media/" at the root, never "/media//".
    if(isDirectory() && m_Name.endsWith("/") == false) {
      // All directories end of a '/'
      path.append('/');
    }
    // The path is built recursively up the parent chain, so the chain must end in a null parent. A
    // cycle made through setParent would recurse without end. With parent "media" (a directory
    // whose parent is null) and file "a.txt", the result is "/media/a.txt".
    FileInformation parent = getParent();
    if(parent == null) {
      path.insert(0, "/");
    }
    else {
      path.insert(0, parent.getFullPath());
    }
    return  path.toString();
  }
  /**
   * Get file size.
   * 
   * @return File size
   */
  public long getSize() {
    return m_Size;
  }
  /**
   * Get date of file / folder.
   * 
   * @return Date of file / folder
   */
  public long getDate() {
    return m_Date;
  }
  
  /**
   *
   * @return True if this is a folder !
   */
  public boolean isDirectory() {
    return m_IsDir;
  }
  
  /**
   * Set a new parent folder
   */
  public void setParent(FileInformation fileInfo) {
    this.m_Parent = fileInfo;
  }
  
  @Override
  public String toString() {
    return (getFullPath()) + " " + getSize();
  }
  
  /**
   * Comparator for the file size.
   */
  public static class FileSizeComparator implements Comparator<FileInformation>, Serializable {
    private static final long serialVersionUID = (long)1;
    @Override
    public int compare(FileInformation fi1, FileInformation fi2) {
      int result = 0;
      // The sizes are compared explicitly rather than subtracted, because the difference of two
      // longs can overflow and would not fit an int result.
      if( fi1.getSize() < fi2.getSize()) {
        result = -1;
      }
      if( fi1.getSize() > fi2.getSize()) {
        result = 1;
      }
      return result;
    }
  }
  /**
   * Comparator for the file name (full path).
   */
  public static class FileNameComparator implements Comparator<FileInformation>, Serializable {
    private static final long serialVersionUID = (long)1;
    @Override
    public int compare(FileInformation fi1, FileInformation fi2) {
      // Full paths are rebuilt on every comparison. The order is String.compareTo: case-sensitive
      // and by UTF-16 code unit.
      String name1 = fi1.getFullPath();
      String name2 = fi2.getFullPath();
      return name1.compareTo(name2);
    }
  }

  /**
   * Comparator for the file date.
   */
  public static class FileDateComparator implements Comparator<FileInformation>, Serializable {
    private static final long serialVersionUID = (long)1;
    @Override
    public int compare(FileInformation fi1, FileInformation fi2) {
      int result = 0;
      // This uses the same explicit comparison as the size comparator, so that large or negative
      // dates cannot overflow.
      if( fi1.getDate() < fi2.getDate()) {
        result = -1;
      }
      if( fi1.getDate() > fi2.getDate()) {
        result = 1;
      }
      return result;
    }
  }

}
