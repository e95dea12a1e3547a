/*
 * Enumerates three configuration upload modes with no further data or behaviour.
 */
package de.telranix.pasw.exports.project.impl.db.save;

public enum ConfigUploadMode {
    Migration,
    UpdateNoExececution,
    UpdateByExecute;
}
