package de.telranix.pasw.project.graph.ui;

import org.openide.loaders.DataFolder;

/**
 * Supplies a folder whose entries are hung into a popup menu as a submenu.
 */
public interface IMenuDirProvider {

    /**
     * Ermöglicht die einhängung eines untermenüs einem Popup Menü
     * @return der Data Folder
     */
    public DataFolder getMenuFolder();
    
}
