/*
 * Holds one Boolean inversion element per current input of the given measurement groups. Each
 * element's enabled state follows the device firmware and, for multifunctional groups, the input's
 * measurement mode and residual current type. The constructor builds the elements and attaches the
 * listeners. Those listeners and setFwVersion both turn an element off when the firmware is too
 * old or the input's settings rule inversion out. m_DisabledByFw records elements held off only by
 * the firmware, so a later supported version can turn them back on without overriding a
 * setting-based disable.
 */
package de.telranix.pasw.device.umg801.configuration.phasemapping;

import com.vdurmont.semver4j.Semver;
import com.vdurmont.semver4j.SemverException;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupConstants;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IResidualCurrentType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.ResidualCurrentType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg801.configuration.measurementgroup.MultifunctionalMeasurementGroup;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;
import org.openide.util.Lookup;

/**
 * Loads all measurement groups. The phase mapping only allows the inversion of
 * currents
 */
public class PhaseMappingConfiguration extends AbstractConfigurationItem
        implements IPhaseMappingConfiguration, IConfigItemDefaultSetter {

    /**
     * Lowest firmware that supports current inversion: with "1.0.7" invertionSupported returns
     * false, and with "1.0.8" or later it returns true.
     */
    private static final Semver MIN_FW_FOR_INVERTION = new Semver("1.0.8");

    /**
     * Inversion element per current input, keyed by the input type; getInvertI, saving, loading
     * and setDefaults all read from here, and an input not in the map yields null.
     */
    private final Map<IType, Element<Boolean>> m_CurrentsInverted;

    /**
     * Union of the inputs of all groups; saveConfig, loadConfig and the serializer's hasChanged
     * iterate over it.
     */
    private final Set<IType> m_CurrentInputs;

    /**
     * Raw firmware string set by setFwVersion; while it is null or blank, inversion counts as
     * supported.
     */
    private String m_FwVersion = null;

    /**
     * Compared by identity, because the hash code of an Element follows its value and enabled
     * state.
     */
    private final Set<Element<Boolean>> m_DisabledByFw = Collections.newSetFromMap(new IdentityHashMap<>());

    private final List<String> m_CurrentsInvertedNames = new ArrayList<>();

    public PhaseMappingConfiguration(Collection<IMeasurementGroup> measurementGroups) {
        Map<IType, IMeasurementGroup> groupsForInput = measurementGroupsForInput(measurementGroups);

        m_CurrentInputs = new HashSet<>();
        for (IMeasurementGroup group : groupsForInput.values()) {
            m_CurrentInputs.addAll(group.inputsInOrder());
        }

        m_CurrentsInverted = new HashMap<>();
        IBridgeIValueToLegacyValues bridge
                = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

        for (IMeasurementGroup group : groupsForInput.values()) {
            final boolean isMultifunctionalInput = group instanceof MultifunctionalMeasurementGroup;
            for (IType currentInput : group.inputsInOrder()) {
                // The name is the prefix plus the name of the input's legacy Types constant; an
                // input the bridge cannot convert aborts construction with IllegalStateException.
                String eleName = "PhaseMappingI_INV."
                        + (bridge
                                .getTypes(currentInput)
                                .orElseThrow(
                                        () -> new IllegalStateException(
                                                "Developer is trying to convert IType to Types, when IType can not be converted"
                                        )
                                ))
                                .name()
                ;
                m_CurrentsInvertedNames.add(eleName);

                Element<Boolean> eleInv = new Element<>(eleName);
                m_CurrentsInverted.put(currentInput, eleInv);
                putElement(eleInv);

                // Only multifunctional groups get listeners, so elements of other groups change
                // their enabled state only through setFwVersion.
                if (isMultifunctionalInput) {
                    Element<IMeasMode> inputMeasMode = group.measurementMode(currentInput);
                    inputMeasMode.addPropertyChangeListener(measModeChangeListener(eleInv));

                    Element<IResidualCurrentType> inputRcmType = group.residualCurrentType(currentInput);
                    inputRcmType.addPropertyChangeListener(rcmTypeChangeListener(eleInv));
                }
            }
        }
    }

    private PropertyChangeListener rcmTypeChangeListener(Element<Boolean> currentInputInverted) {
        // Inversion is allowed for every residual current type except ResidualCurrentType.Bplus.
        return evt -> setEnabledUnlessFwTooOld(currentInputInverted,
                !ResidualCurrentType.Bplus.equals(evt.getNewValue()));
    }

    private PropertyChangeListener measModeChangeListener(Element<Boolean> currentInputInverted) {
        // Inversion is allowed unless the new measurement mode equals the temperature measurement
        // mode.
        return evt -> setEnabledUnlessFwTooOld(currentInputInverted,
                !MeasurementGroupConstants.temperatureMeasMode().equals(evt.getNewValue()));
    }

    /**
     * An element that only the firmware keeps disabled is remembered, so setFwVersion enables it
     * again once a supported version is set.
     */
    private void setEnabledUnlessFwTooOld(Element<Boolean> currentInputInverted, boolean allowedBySetting) {
        // Example: with firmware 1.0.7, a mode change away from temperature gives allowed true and
        // supported false, so the element is recorded and disabled. A change to temperature gives
        // allowed false, so it is removed from the set and disabled, and a later supported
        // firmware leaves it off.
        final boolean supported = invertionSupported();
        if (allowedBySetting && !supported) {
            m_DisabledByFw.add(currentInputInverted);
        } else {
            m_DisabledByFw.remove(currentInputInverted);
        }
        currentInputInverted.setEnabled(supported && allowedBySetting);
    }

    private Map<IType, IMeasurementGroup> measurementGroupsForInput(Collection<IMeasurementGroup> measurementGroups) {
        Map<IType, IMeasurementGroup> groupsForInput = new HashMap<>();
        for (IMeasurementGroup group : measurementGroups) {
            for (IType input : group.inputsInOrder()) {
                // An input listed by several groups maps to the last group iterated that lists it.
                groupsForInput.put(input, group);
            }
        }

        return groupsForInput;
    }

    @Override
    public Set<IType> getVoltageInputs() {
        return Collections.emptySet();
    }

    @Override
    public Set<IType> getCurrentInputs() {
        return m_CurrentInputs;
    }

    @Override
    public Element<IType> getMappingU(IType pos) {
        return null;
    }

    @Override
    public Element<IType> getMappingI(IType pos) {
        return null;
    }

    @Override
    public Element<Boolean> getInvertI(IType pos) {
        return m_CurrentsInverted.get(pos);
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_PhaseMapping();
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        // Every input's element is written with the same save ID; loadConfig walks the same set
        // with the same ID.
        for (IType pos : getCurrentInputs()) {
            writer.saveBooleanElement(getSaveID(), m_CurrentsInverted.get(pos));
        }
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        for (IType pos : getCurrentInputs()) {
            reader.loadBooleanElement(getSaveID(), m_CurrentsInverted.get(pos));
        }
    }

    @Override
    public String getSaveID() {
        return "Device_PhaseMapping";
    }

    @Override
    public void setDefaults() {
        // Every inversion element defaults to not inverted.
        for (Element<Boolean> inverted : m_CurrentsInverted.values()) {
            inverted.setDefaultValue(false);
        }
    }

    private boolean invertionSupported() {
        // No usable firmware version counts as supported, so a blank or unparseable string makes
        // this return true.
        return getFwVersion()
                .map(fw -> fw.isGreaterThanOrEqualTo(MIN_FW_FOR_INVERTION))
                .orElse(true);
    }

    private Optional<Semver> getFwVersion() {
        if (StringUtils.isBlank(m_FwVersion)) {
            return Optional.empty();
        }

        try {
            final Semver parsedFwVersion = new Semver(m_FwVersion);
            // A pre-release such as 1.0.8-Dev ranks below 1.0.8 under semantic versioning, so
            // without dropping the suffix and build it would count as unsupported.
            return Optional.of(parsedFwVersion.withClearedSuffixAndBuild()); // Versions with -Dev-version should be stripped down
        } catch (SemverException e) {
            // A parse failure is logged and treated like an absent version, so it never blocks
            // inversion.
            Logger.getLogger(PhaseMappingConfiguration.class.getName()).log(Level.WARNING, "Unparseable firmware version: " + m_FwVersion, e);
            return Optional.empty();
        }
    }

    // called from serialisation providers
    public void setFwVersion(String fwVersion) {
        m_FwVersion = fwVersion;
        // Elements disabled by a mode or residual current type listener stay disabled. Elements
        // disabled here by an old version are enabled again once a supported version is set.
        if (invertionSupported()) {
            // Supported: each element the firmware alone held off is switched on again and
            // forgotten.
            m_DisabledByFw.forEach(inv -> inv.setEnabled(true));
            m_DisabledByFw.clear();
        } else {
            // Unsupported: each element still enabled is disabled and recorded. Elements already
            // off because of a listener are not recorded. Calling again with the same old version
            // finds nothing enabled and leaves the set unchanged.
            m_CurrentsInverted.values()
                    .stream()
                    .filter(Element::isEnabled)
                    .forEach(inv -> {
                        inv.setEnabled(false);
                        m_DisabledByFw.add(inv);
                    });
        }
    }
}
