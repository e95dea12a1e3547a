/*
 * Declares an Immutables value pairing a project with a file object; the generated class compares
 * and hashes both attributes together.
 */
package de.telranix.pasw.exports.project.impl.db.save.helpers;

import de.telranix.pasw.project.api.IProject;

import org.immutables.value.Value;
import org.openide.filesystems.FileObject;

@SuppressWarnings("PMD.ImmutableField")
@Value.Immutable
public interface CacheKeyDataExport {

    /**
     * Required, like the file object: the generated builder rejects null and build() throws if
     * either is unset.
     */
    IProject getProject();
    
    FileObject getFileObject();
}
