package de.telranix.pasw.project.jasic.cookies;

import java.io.File;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;

/**
 * Write-side counterpart of ILoadFromFileCookie. The save dialog starts with
 * getInitialSaveFileName, which is given without an extension.
 */
public interface JasicSaveToFileCookie extends Node.Cookie {

    /**
     * used to write programm to selected file.
     *
     * @param selectedFile selected by user
     */
    public void saveToFile(File selectedFile);

    /**
     * return the project where the file must be found.
     *
     * @return Project in which the File has to be located or <code>null</code>
     * if any Project is a candidate.
     */
    public Project getProject();

    /**
     * return the initial filename displayed in the save dialog.
     *
     * @return (the not extended Filename)
     */
    public String getInitialSaveFileName();
}
