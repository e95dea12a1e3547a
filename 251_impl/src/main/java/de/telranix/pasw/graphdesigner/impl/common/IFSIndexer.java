/*
 * Immutable value type whose project, namespace and storage type together form the key for cached
 * file systems.
 */
package de.telranix.pasw.graphdesigner.impl.common;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.project.api.IProject;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
interface IFSIndexer {
    IProject getProject();
    String getNameSpace();
    IStorageType.Types getStorageType();
}
