/*
 * Offers two configuration item groups to the device. Each enum constant holds three suppliers,
 * for its display name, description and parent group label. It also holds the list of
 * configuration interfaces that the group covers. Texts come from Bundle each time an accessor is
 * called, and both groups share the same parent group key.
 */
package de.telranix.pasw.device.umg801_800ct8lp.services;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBaseNominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.IVoltageReferenceConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupConfiguration;
import de.telranix.pasw.device.core.service.api.services.IConfigItemGroup;
import de.telranix.pasw.device.core.service.api.services.IConfigItemGroupService;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

public class ConfigItemGroupService extends BaseService implements IConfigItemGroupService {

    public ConfigItemGroupService(IDevice device) {
        super(device);
    }

    @Override
    public Set<IConfigItemGroup> getConfigItemGroups() {
        // Each call builds a new, modifiable set holding the two constants.
        return new HashSet<>(Arrays.asList(ConfigItemGroup.values()));
    }

    /**
     * getIDString returns the constant's name, such as "MEASURMENT_MAIN" spelled as it stands.
     * Renaming a constant therefore changes its id.
     */
    public enum ConfigItemGroup implements IConfigItemGroup {
        MEASURMENT_MAIN(Bundle::Deco_801ct8lp_configitem_name_MeasurementMain,
                Bundle::Deco_801ct8lp_configitem_description_MeasurementMain,
                Bundle::Deco_801ct8lp_configitem_group_MeasurementMain,
                ImmutableList.of(IMeasurementGroupConfiguration.class,
                        IDiffMeasConfig.class,
                        ITransformer.class,
                        IVoltageReferenceConfiguration.class)
        ),
        /**
         * NOMINAL takes its parent from the MeasurementMain group key, so both groups sit under
         * the same parent label.
         */
        NOMINAL(Bundle::Deco_801ct8lp_configitem_name_Nominal,
                Bundle::Deco_801ct8lp_configitem_description_Nominal,
                Bundle::Deco_801ct8lp_configitem_group_MeasurementMain,
                ImmutableList.of(IBaseNominalCurrent.class)
        ),;

        /**
         * These are suppliers, not strings, so the bundle is read at call time rather than when
         * the enum is initialized.
         */
        private final Supplier<String> m_DisplayName;
        private final Supplier<String> m_Description;
        private final Supplier<String> m_ParentGroup;
        /**
         * The lists come from ImmutableList.of and cannot be modified.
         */
        private final List<Class> m_ConfigItems;

        private ConfigItemGroup(Supplier<String> displayName, Supplier<String> description, Supplier<String> parentGroup, List<Class> configItems) {
            m_DisplayName = displayName;
            m_Description = description;
            m_ParentGroup = parentGroup;
            m_ConfigItems = configItems;
        }

        /**
         * This method returns the configuration interface classes of the group, for example the
         * single IBaseNominalCurrent for NOMINAL.
         */
        public List<Class> configItems() {
            return m_ConfigItems;
        }

        @Override
        public String parentGroup() {
            return m_ParentGroup.get();
        }

        @Override
        public String description() {
            return m_Description.get();
        }

        @Override
        public String getIDString() {
            return name();
        }

        @Override
        public String getDisplayString() {
            return m_DisplayName.get();
        }
    }

}
