package de.telranix.pasw.webconf.loading.core;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.webconf.loading.marshal.IExtraColumns;
import de.telranix.pasw.webconf.task.ITaskInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.immutables.value.Value;

/**
 * Transmits (parts of) the opened configuration of the base device or of one of its modules to
 * other devices and modules of the same type.
 */
public interface ITransmitToMany extends ICore {

    /**
     * Transmits the selected configuration items to the selected devices and modules.
     */
    void transmit();

    /**
     * Clears the selections and the progress.
     */
    void reset();

    Element<ITaskInfo> getTransmitProgress();

    /**
     * @return the devices and modules that can take the selected source's configuration
     */
    List<IDeviceAndModule> getDevicesAndModules();

    /**
     * @return the base device and the modules of the opened configuration
     */
    List<IModuleId> getSourceModules();

    @ElementSelectionSource(method = "getSourceModules")
    Element<IModuleId> getSelectedSourceModule();

    @ElementSelectionSource(method = "getDevicesAndModules")
    Element<Set<IDeviceAndModule>> getSelectedDevicesAndModules();

    /**
     * @return the configuration item groups of the selected source
     */
    List<IConfigName> getConfigItems();

    Element<Set<IConfigName>> getSelectedConfigItems();

    Element<Set<String>> getSelectedConfigItemsElements();

    /**
     * @return the names ("saveID.element") of the elements that can be transmitted one by one
     */
    List<String> getConfigItemsElements();

    boolean getUserHasPermission();

    /**
     * @return true while the target devices are being loaded
     */
    Element<Boolean> getLoadTargetFirmwareProgress();

    /**
     * A source of the transmission: the base device or a module of the opened configuration.
     */
    @Value.Immutable
    @TelranixStyle
    interface IModuleId extends IElementContentDisplayer, IExtraColumns {

        String iDString();

        String displayString();

        Map<String, Object> extraColumns();

        @Override
        default String getIDString() {
            return iDString();
        }

        @Override
        default String getDisplayString() {
            return displayString();
        }

        @Override
        default Map<String, Object> getExtraColumns() {
            return extraColumns();
        }
    }

    /**
     * A target of the transmission: a device or one of its modules.
     */
    @Value.Immutable
    @TelranixStyle
    interface IDeviceAndModule extends IElementContentDisplayer, IExtraColumns {

        String iDString();

        String displayString();

        Map<String, Object> extraColumns();

        @Override
        default String getIDString() {
            return iDString();
        }

        @Override
        default String getDisplayString() {
            return displayString();
        }

        @Override
        default Map<String, Object> getExtraColumns() {
            return extraColumns();
        }
    }

    /**
     * A configuration item group that can be transmitted as a whole.
     */
    @Value.Immutable
    @TelranixStyle
    interface IConfigName extends IElementContentDisplayer, IExtraColumns {

        String iDString();

        String displayString();

        Map<String, Object> extraColumns();

        @Override
        default String getIDString() {
            return iDString();
        }

        @Override
        default String getDisplayString() {
            return displayString();
        }

        @Override
        default Map<String, Object> getExtraColumns() {
            return extraColumns();
        }
    }
}
