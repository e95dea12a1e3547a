/*
 * Builds the settings for a single digital output from up to three parts. The S0 pulse output is
 * always present. The comparator logic output is added when its feature system property is true
 * and a comparator config is given. The RCM output is added when measurement groups exist. Each
 * part that is created adds its DigitalOutputType to the set of selectable types. Lifecycle calls
 * go to the base class first and then to each part that exists, skipping absent parts, which are
 * null.
 */
package de.telranix.pasw.device.umg801.configuration.output.digital;

import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorOutSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic.IDynamicGroupComparatorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IDigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IRcmOutSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettingsModular;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseDigitalOutputSettingsModular;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DigitalOutputSettings extends BaseDigitalOutputSettingsModular {

    /**
     * Fixed at construction and unmodifiable; it holds one entry for each part that was created.
     */
    private final Set<IDigitalOutputType> m_DigitalOutputTypes;

    private final IS0OutSettingsModular m_S0OutSettings;

    private final IComparatorOutSettings m_ComparatorSettings;

    private final IRcmOutSettings m_RcmOutSettings;

    DigitalOutputSettings(Types type, final IDynamicGroupComparatorConfig comparatorConfig,
            final Collection<IMeasurementGroup> measurementGroups) {
        super(type);
        var outTypes = new HashSet<IDigitalOutputType>();

        outTypes.add(DigitalOutputType.S0_OUT);
        m_S0OutSettings = new S0OutSettings(type);
        putElement(m_S0OutSettings.getS0OutModuleValueType());
        putElement(m_S0OutSettings.getS0OutPulseWidth());
        putElement(m_S0OutSettings.getS0OutValency());

        // Both conditions are needed. Otherwise getComparatorOutSettings returns null, and callers
        // must check for that.
        if (isComparatorConfigEnabled() && comparatorConfig != null) {
            outTypes.add(DigitalOutputType.LOGIC);
            m_ComparatorSettings = new ComparatorOutSettings(type, comparatorConfig);
            putElement(m_ComparatorSettings.getComparatorGroupId());
            // Passes each change of the comparator group choice to the listener that
            // createValidationListener builds for this output.
            m_ComparatorSettings.getComparatorGroupId().addPropertyChangeListener(
                    createValidationListener(this));
        } else {
            m_ComparatorSettings = null;
        }

        // A null or empty collection leaves out the RCM type, and getRcmOutSettings then returns
        // null.
        if (measurementGroups != null && !measurementGroups.isEmpty()) {
            outTypes.add(DigitalOutputType.RCM);
            m_RcmOutSettings = new RcmOutSetting(type, measurementGroups);
        } else {
            m_RcmOutSettings = null;
        }
        m_DigitalOutputTypes = Collections.unmodifiableSet(outTypes);
    }

    public Set<IDigitalOutputType> getSelectableOutputTypes() {
        return m_DigitalOutputTypes;
    }

    @Override
    public void setDefaults() {
        super.setDefaults();
        m_S0OutSettings.setDefaults();
        if (m_ComparatorSettings != null) {
            m_ComparatorSettings.setDefaults();
        }
        if (m_RcmOutSettings != null) {
            m_RcmOutSettings.setDefaults();
        }
    }

    @Override
    public boolean hasChanged() {
        boolean changed = super.hasChanged();
        if (m_RcmOutSettings != null) {
            // The |= operator ORs the results, so a change in either the base settings or the RCM
            // part marks the output as changed.
            changed |= m_RcmOutSettings.hasChanged();
        }
        return changed;
    }

    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        if (m_RcmOutSettings != null) {
            m_RcmOutSettings.resetToDefaults();
        }
    }

    @Override
    public IS0OutSettingsModular getS0OutSettings() {
        return m_S0OutSettings;
    }

    @Override
    public IComparatorOutSettings getComparatorOutSettings() {
        return m_ComparatorSettings;
    }

    @Override
    public IRcmOutSettings getRcmOutSettings() {
        return m_RcmOutSettings;
    }

    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        m_S0OutSettings.initWithDefaults();
        if (m_ComparatorSettings != null) {
            m_ComparatorSettings.initWithDefaults();
        }
        if (m_RcmOutSettings != null) {
            m_RcmOutSettings.initWithDefaults();
        }
    }

    public static boolean isToggleRcmModeEnabled() {
        // Reads the system property each time it is called; only a value of "true", ignoring case,
        // enables the feature.
        return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-digout-mode-rcm", "false"));
    }

    public static boolean isComparatorConfigEnabled() {
        // This is checked only in the constructor, so changing the property later does not affect
        // existing instances.
        return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-comparator-config", "false"));
    }

}
