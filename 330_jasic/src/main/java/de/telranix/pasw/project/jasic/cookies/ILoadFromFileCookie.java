package de.telranix.pasw.project.jasic.cookies;

import java.io.File;

import org.netbeans.api.project.Project;

/**
 * This does not extend Node.Cookie. Implementors pair loading a chosen file with the project that
 * file must belong to.
 */
public interface ILoadFromFileCookie {

    /**
     * used to load programm from selected file.
     *
     * @param selectedFile
     */
    public void loadFromFile(File selectedFile);

    /**
     * return the project where the file must be found.
     *
     * @return Project in which the File has to be located or <code>null</code>
     * if any Project is a candidate.
     */
    public Project getProject();

}
