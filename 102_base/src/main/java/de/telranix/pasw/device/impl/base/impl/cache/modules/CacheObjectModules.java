/*
 * Holds a device's active and inactive module lists as IModuleInformationJson values, which
 * Jackson writes and reads through the public fields. The accessors are marked JsonIgnore and
 * convert to and from IModuleInformation by copying each element through the builders.
 */
package de.telranix.pasw.device.impl.base.impl.cache.modules;

import com.fasterxml.jackson.annotation.JsonIgnore;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.ModuleInformation;
import de.telranix.pasw.device.impl.base.impl.cache.base.CacheObjectBase;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * This class has calls of {@link IModuleService} stored to provides access to it without any target device
 */
public class CacheObjectModules extends CacheObjectBase{

    /**
     * Starts empty so a getter called before any setter returns an empty list instead of failing.
     */
    public List<IModuleInformationJson> m_Modules = Collections.emptyList();
    public List<IModuleInformationJson> m_InactiveModules = Collections.emptyList();

    @JsonIgnore
    public void setModules(List<IModuleInformation> modules) {
        m_Modules = getModuleInformationJsonFromModuleInformation(modules);
    }

    @JsonIgnore
    public void setInactiveModules(List<IModuleInformation> inactiveModules) {
        m_InactiveModules = getModuleInformationJsonFromModuleInformation(inactiveModules);
    }

    @JsonIgnore
    public List<IModuleInformation> getModules() {
        return getModuleInformationFromModuleInformationJson(m_Modules);
    }

    @JsonIgnore
    public List<IModuleInformation> getInactiveModules() {
        return getModuleInformationFromModuleInformationJson(m_InactiveModules);
    }

    private List<IModuleInformationJson> getModuleInformationJsonFromModuleInformation(List<IModuleInformation> moduleInformation) {
        // A null list throws NullPointerException. Each element is copied, so later changes to the
        // caller's list do not reach the cache.
        return moduleInformation.stream().map(module -> ModuleInformationJson.builder().from(module).build()).collect(Collectors.toList());
    }

    private List<IModuleInformation> getModuleInformationFromModuleInformationJson(List<IModuleInformationJson> moduleInformation) {
        // Each call builds new objects in a new list, so changes made by callers never touch the
        // stored values.
        return moduleInformation.stream().map(info -> ModuleInformation.builder().from(info).build()).collect(Collectors.toList());
    }
}
