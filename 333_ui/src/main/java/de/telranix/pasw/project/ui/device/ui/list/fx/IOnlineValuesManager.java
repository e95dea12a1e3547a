package de.telranix.pasw.project.ui.device.ui.list.fx;

import java.util.List;
import java.util.Set;

import javafx.scene.control.TableColumn;

/**
 * Service state is kept per record and per online column. Starting covers only the columns visible
 * at that moment, stopping covers every online column, and toggling covers one column. Records
 * outside the passed list keep their state.
 */
public interface IOnlineValuesManager {

    /**
     * Gets all columns that show online values. The set is immutable.
     *
     * @return The columns.
     */
    public Set<TableColumn> getOnlineValueColumns();

    /**
     * Starts the online service of the visible online columns for the records.
     *
     * @param add The records to enable the service for.
     */
    public void startServiceFor(List<? extends DeviceListModel> add);

    /**
     * Stops the online service for the records. Records not in the list won't be affected.
     *
     * @param remove The records to stop the service for.
     */
    public void stopServiceFor(List<? extends DeviceListModel> remove);

    /**
     * Sets the online service state of the given column for the records.
     * Records not in the list and other online columns won't be affected.
     *
     * @param toggleData The records to change the service for.
     * @param column The column to change the service for.
     * @param newState Whether the service is enabled.
     */
    public void toggleServiceFor(
            List<? extends DeviceListModel> toggleData,
            TableColumn column,
            boolean newState);
}
