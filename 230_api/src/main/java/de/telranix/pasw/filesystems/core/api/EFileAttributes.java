package de.telranix.pasw.filesystems.core.api;

/**
 * Attributes a project file system keeps for its files, stored under the constant's name.
 */
public enum EFileAttributes {
    GV_CREATED,
    GV_MIME_TYPE,
    GV_SIZE,
    GV_UUID
}
