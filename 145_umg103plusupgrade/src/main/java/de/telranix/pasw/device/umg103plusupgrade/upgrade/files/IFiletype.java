package de.telranix.pasw.device.umg103plusupgrade.upgrade.files;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;

import java.util.Collection;

/**
 * Common interface for the UMGs currently available Filetypes.
 * 
 * 
 */
public interface IFiletype {

    /**
     * Gets a Collection of all the UMG103PlusUpgrades filetype definitions.
     * 
     * @return The filetypes.
     */
    public Collection<IImagefileType> getAll();

}
