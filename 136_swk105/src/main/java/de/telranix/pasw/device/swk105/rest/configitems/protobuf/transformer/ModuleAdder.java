/*
 * Gives access to the module builder for a zero-based module number inside a ConfigMeas builder,
 * and adds a new module when the number is past the end.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf.transformer;

import de.telranix.pasw.embedded.swk105.data.protobuf.Config.ConfigMeas;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config.ConfigMeas.Module;

public class ModuleAdder {
    private final ConfigMeas.Builder m_MeasBuilder;

    public ModuleAdder(final ConfigMeas.Builder measBuilder) {
        super();

        m_MeasBuilder = measBuilder;
    }

    /**
     * A new module gets device number moduleNr + 1. For example, with 5 modules, getChild(5)
     * appends one module numbered 6.
     */
    public Module.Builder getChild(final int moduleNr) {
        return moduleNr < m_MeasBuilder.getModulesCount() ? m_MeasBuilder.getModulesBuilder(moduleNr)
                : m_MeasBuilder.addModulesBuilder().setDeviceNo(moduleNr + 1);
    }
}
