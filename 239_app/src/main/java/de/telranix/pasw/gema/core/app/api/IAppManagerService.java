package de.telranix.pasw.gema.core.app.api;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.gema.core.app.api.model.IInstalledAppInfo;
import de.telranix.pasw.gema.core.app.api.model.IJasicRuntimeInfoList;
import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;

import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.util.List;

/**
 * Contract for managing apps on a device. An app is installed from a zip stream but removed by its
 * extraction path, not by its id. getUsedSlots and getUsedSlotsIncludingStandalone differ: the
 * second also counts slots taken by user programs. getSlotUsage gives the per-slot detail.
 * Listeners registered here get PropertyChangeEvents when apps are added or removed; the event's
 * property name equals getPropNameAppListChange(). getMaxNrProgramSlots is the only slot query
 * that declares no AppManagerException.
 */
public interface IAppManagerService extends IService {

    /**
     * Installiert eine Applikation.
     *
     * @param appZipFile Datenstrom der Applikation
     * @throws AppManagerException bei Fehlern der Installation
     */
    void install(InputStream appZipFile) throws AppManagerException;

    /**
     * Deinstalliert eine Applikation.
     *
     * @param extractionPathOfApp Pfad der Applikation
     * @throws AppManagerException bei Fehlern der Deinstallation
     */
    void uninstall(String extractionPathOfApp) throws AppManagerException;

    /**
     * Checks if app management on the current platform is active.
     *
     * @return if app management is available
     * @throws AppManagerException
     */
    boolean isAppManagementActive() throws AppManagerException;

    /**
     * Activates the app management on the current platform.
     *
     * @throws AppManagerException if the activation failed
     */
    void activateAppManagement() throws AppManagerException;

    /**
     * Liefert eine Liste von Applikations Namen.
     *
     * @return Liste von Applikations Namen
     * @throws AppManagerException
     */
    List<String> getAppNames() throws AppManagerException;

    /**
     * Liefert eine Liste von App Informationen.
     *
     * @return Liste von App Informationen
     * @throws AppManagerException
     */
    List<IInstalledAppInfo> getAppInfos() throws AppManagerException;

    /**
     * Liefert eine Liste aller verwendeten Slots.
     *
     * @return Liste von Slots
     * @throws AppManagerException
     */
    List<Integer> getUsedSlots() throws AppManagerException;

    /**
     * Liefert eine Liste aller verwendeten Slots inkl. solchen, die von Benutzerprogramm verwendet werden.
     *
     * @return Liste von Slots
     * @throws AppManagerException
     */
    List<Integer> getUsedSlotsIncludingStandalone() throws AppManagerException;

    /**
     * Liefert detaillierte Slot-Informationen
     *
     * @throws AppManagerException
     */
    IJasicRuntimeInfoList getSlotUsage() throws AppManagerException;

    /**
     * Liefert die maximale Anzahl an Programm-Slots.
     *
     * @return maximale Anzahl an Programm-Slots
     */
    int getMaxNrProgramSlots();

    /**
     * Liefert den Namen der Eigenschaft, die geändert wird, wenn Applikationen hinzugefügt oder entfernt werden.
     *
     * @return Name der Eigenschaft
     */
    String getPropNameAppListChange();

    /**
     * Registriert PropertyChangeListener für Applikationsänderungen.
     *
     * @param listener PropertyChangeListener
     */
    void registerAppListChangeListener(PropertyChangeListener listener);

    /**
     * Removes PropertyChangeListener.
     *
     * @param listener PropertyChangeListener
     */
    void unregisterAppListChangeListener(PropertyChangeListener listener);
}
