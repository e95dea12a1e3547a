package de.telranix.pasw.webconf.loading.core;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.webconf.loading.marshal.IExtraColumns;
import de.telranix.pasw.webconf.task.ITaskInfo;

import java.util.List;
import java.util.Map;

import org.immutables.value.Value;

/**
 * Replaces a module of the device by another one: the configuration of the module to be replaced
 * is taken over by the new module.
 */
public interface IModuleSwap extends ICore {

    /**
     * Swaps the two selected modules and waits for the device's answer.
     */
    void swap();

    Element<ITaskInfo> getSwapProgress();

    /**
     * @return the modules that can be replaced (the inactive ones)
     */
    List<IModuleName> getModulesFrom();

    @ElementSelectionSource(method = "getModulesFrom")
    Element<IModuleName> getModuleFrom();

    /**
     * @return the modules that can take over (the active ones)
     */
    List<IModuleName> getModulesTo();

    @ElementSelectionSource(method = "getModulesTo")
    Element<IModuleName> getModuleTo();

    boolean getUserHasPermission();

    /**
     * A module as offered in the swap lists; the extra columns hold its device information and
     * module data.
     */
    @Value.Immutable
    @TelranixStyle
    interface IModuleName extends IElementContentDisplayer, IExtraColumns {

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
