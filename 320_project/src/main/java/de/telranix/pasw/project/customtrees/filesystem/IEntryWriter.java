/*
 * Supplies one child entry for a tree folder: its file name and the bytes written into it.
 */
package de.telranix.pasw.project.customtrees.filesystem;

import java.io.IOException;
import java.io.OutputStream;

public interface IEntryWriter {
    public abstract void writeChildContent(OutputStream outstream) throws IOException;
    public abstract String getChildFOName();
}
