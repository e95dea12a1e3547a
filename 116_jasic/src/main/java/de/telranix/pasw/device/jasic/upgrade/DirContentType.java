/*
 * Keys for the file and directory counts used when uploading archive contents.
 */
package de.telranix.pasw.device.jasic.upgrade;

public enum DirContentType {
   FILE, DIRECTORY;
}
