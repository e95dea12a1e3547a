/*
 * Hook that receives an AbstractFileSystem to process; it returns nothing.
 */
package de.telranix.pasw.energy.api;

import org.openide.filesystems.AbstractFileSystem;

public interface ITemplateFilesystemHook {

    void process(AbstractFileSystem fileSystem);
}
