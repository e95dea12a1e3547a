/*
 * Each instance holds the transformer settings for one input/output channel as named elements.
 * There is one selected transformer type, five integer values, and five "analysed" counterparts,
 * all named with the channel's ID string so that several channels can coexist. A single listener
 * reruns validate whenever any integer element changes. The offered transformer types depend on a
 * firmware release string, compared part by part against feature thresholds. saveConfig and
 * loadConfig persist the selected type and the five non-analysed integers under one save ID, and
 * setDefaults fills every element's default value.
 */
package de.telranix.pasw.device.rcm202ab.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformerConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.predefinedtransformers.ISelectableTransformerType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TransformerConfiguration extends AbstractConfigurationItem implements ITransformerConfiguration, IConfigItemDefaultSetter
{
    /**
     * Unlike the integer elements, this one is built with the item's property change support and
     * gets no ValidationListener.
     */
    private final Element<ISelectableTransformerType>   m_SelectedTransformer;
    private final Element<Integer>                      m_TransformerMagnetizationTicks;
    private final Element<Integer>                      m_TransformerDemagnetizationTicks;
    private final Element<Integer>                      m_TransformerSecondaryCurrentSetupTicks;
    private final Element<Integer>                      m_TransformerStabilisationTicks;
    private final Element<Integer>                      m_TransformerCurrentRatio;

    /**
     * These analysed counterparts are not range-checked in validate and are not written by
     * saveConfig or read by loadConfig.
     */
    private final Element<Integer>                      m_AnalysedTransformerMagnetizationTicks;
    private final Element<Integer>                      m_AnalysedTransformerDemagnetizationTicks;
    private final Element<Integer>                      m_AnalysedTransformerSecondaryCurrentSetupTicks;
    private final Element<Integer>                      m_AnalysedTransformerStabilisationTicks;
    private final Element<Integer>                      m_AnalysedTransformerCurrentRatio;

    /**
     * A null or empty release makes every transformer type selectable. Otherwise the value must be
     * dot-separated integers, because isFWReleaseHighEnoughForFeature parses each part.
     */
    private final String                                m_FWRelease;
    private final String                                m_ConnectionId;

    public TransformerConfiguration(final IInOutChannelIndex inOutChannelIndex, final String fwRelease)
    {
        // This ID is appended to every element name and to the save ID, keeping channels apart.
        m_ConnectionId = inOutChannelIndex.getIDString();
        m_FWRelease = fwRelease;

        m_SelectedTransformer = new Element<>("SELECTED_TRANSFORMER" + m_ConnectionId, getPropertyChangeSupport());
        putElement(m_SelectedTransformer);

        // One listener instance is shared by all ten integer elements.
        final ValidationListener listener = new ValidationListener(this);

        m_TransformerMagnetizationTicks = createElement("TRANSFORMER_MAGNETIZATION_TICKS", listener);
        m_TransformerDemagnetizationTicks = createElement("TRANSFORMER_DEMAGNETIZATION_TICKS", listener);
        m_TransformerSecondaryCurrentSetupTicks = createElement("TRANSFORMER_SECONDARY_CURRENT_SETUP_TICKS", listener);
        m_TransformerStabilisationTicks = createElement("TRANSFORMER_STABILISATION_TICKS", listener);
        m_TransformerCurrentRatio = createElement("TRANSFORMER_CURRENT_RATIO", listener);

        m_AnalysedTransformerMagnetizationTicks = createElement("ANALYSED_TRANSFORMER_MAGNETIZATION_TICKS", listener);
        m_AnalysedTransformerDemagnetizationTicks = createElement("ANALYSED_TRANSFORMER_DEMAGNETIZATION_TICKS", listener);
        m_AnalysedTransformerSecondaryCurrentSetupTicks = createElement("ANALYSED_TRANSFORMER_SECONDARY_CURRENT_SETUP_TICKS", listener);
        m_AnalysedTransformerStabilisationTicks = createElement("ANALYSED_TRANSFORMER_STABILISATION_TICKS", listener);
        m_AnalysedTransformerCurrentRatio = createElement("ANALYSED_TRANSFORMER_CURRENT_RATIO", listener);
    }

    public String getDisplayName()
    {
        return Bundle.Device_TransformerConfiguration();
    }

    public boolean validate()
    {
        if (m_SelectedTransformer == null)
        {
            return false;
        }
        final Set<ISelectableTransformerType> validTransformers = getSelectableTransformers();
        // The selection is checked against the set offered for the current firmware, so a type
        // stored for a newer release fails on an older one.
        boolean result = validTransformers.contains(m_SelectedTransformer.getValue());

        // The non-short-circuit &= runs every range check even after an earlier one fails; the
        // result is the AND of all of them.
        result &= CheckTools.validateIntegerRange(m_TransformerMagnetizationTicks, 1, 833, "");
        result &= CheckTools.validateIntegerRange(m_TransformerDemagnetizationTicks, 1, 416, "");
        result &= CheckTools.validateIntegerRange(m_TransformerSecondaryCurrentSetupTicks, 1, 41, "");
        result &= CheckTools.validateIntegerRange(m_TransformerStabilisationTicks, 1, 208, "");
        result &= CheckTools.validateIntegerRange(m_TransformerCurrentRatio, 600, 1000, "", 10);

        return result;
    }

    @Override
    public String getSaveID()
    {
        // For a channel whose ID string is "A1", this yields "Device_TransformerConfigurationA1",
        // shared by every value written or read for the channel.
        return "Device_TransformerConfiguration" + m_ConnectionId;
    }

    @Override
    public void saveConfig(final IConfigWriter writer)
    {
        // loadConfig reads the values in this same order: selected type first, then the five
        // integers.
        writer.saveValuesFromInterfaceElement(getSaveID(), getSelectedTransformer());

        writer.saveIntegerElement(getSaveID(), getTransformerMagnetizationTicks());
        writer.saveIntegerElement(getSaveID(), getTransformerDemagnetizationTicks());
        writer.saveIntegerElement(getSaveID(), getTransformerSecondaryCurrentSetupTicks());
        writer.saveIntegerElement(getSaveID(), getTransformerStabilisationTicks());
        writer.saveIntegerElement(getSaveID(), getTransformerCurrentRatio());
    }

    @Override
    public void loadConfig(final IConfigReader reader, final List<Message> errList)
    {
        // The reader receives the currently offered type set, which depends on the firmware
        // release.
        reader.loadValuesFromInterfaceElement(getSaveID(), getSelectedTransformer(), getSelectableTransformers());

        reader.loadIntegerElement(getSaveID(), getTransformerMagnetizationTicks());
        reader.loadIntegerElement(getSaveID(), getTransformerDemagnetizationTicks());
        reader.loadIntegerElement(getSaveID(), getTransformerSecondaryCurrentSetupTicks());
        reader.loadIntegerElement(getSaveID(), getTransformerStabilisationTicks());
        reader.loadIntegerElement(getSaveID(), getTransformerCurrentRatio());
    }

    @Override
    public Element<ISelectableTransformerType> getSelectedTransformer()
    {
        return m_SelectedTransformer;
    }

    /**
     * A new set is built on every call, so callers may change it without affecting later calls.
     */
    @Override
    public Set<ISelectableTransformerType> getSelectableTransformers()
    {
        return getSelectableTransformersIntern();
    }

    @Override
    public Element<Integer> getTransformerMagnetizationTicks()
    {
        return m_TransformerMagnetizationTicks;
    }

    @Override
    public Element<Integer> getTransformerDemagnetizationTicks()
    {
        return m_TransformerDemagnetizationTicks;
    }

    @Override
    public Element<Integer> getTransformerSecondaryCurrentSetupTicks()
    {
        return m_TransformerSecondaryCurrentSetupTicks;
    }

    @Override
    public Element<Integer> getTransformerStabilisationTicks()
    {
        return m_TransformerStabilisationTicks;
    }

    @Override
    public Element<Integer> getTransformerCurrentRatio()
    {
        return m_TransformerCurrentRatio;
    }

    @Override
    public Element<Integer> getAnalysedTransformerMagnetizationTicks()
    {
        return m_AnalysedTransformerMagnetizationTicks;
    }

    @Override
    public Element<Integer> getAnalysedTransformerDemagnetizationTicks()
    {
        return m_AnalysedTransformerDemagnetizationTicks;
    }

    @Override
    public Element<Integer> getAnalysedTransformerSecondaryCurrentSetupTicks()
    {
        return m_AnalysedTransformerSecondaryCurrentSetupTicks;
    }

    @Override
    public Element<Integer> getAnalysedTransformerStabilisationTicks()
    {
        return m_AnalysedTransformerStabilisationTicks;
    }

    @Override
    public Element<Integer> getAnalysedTransformerCurrentRatio()
    {
        return m_AnalysedTransformerCurrentRatio;
    }

    @Override
    public void setDefaults()
    {
        m_SelectedTransformer.setDefaultValue(getDefaultTransformerType());

        m_TransformerMagnetizationTicks.setDefaultValue(1);
        m_TransformerDemagnetizationTicks.setDefaultValue(1);
        m_TransformerStabilisationTicks.setDefaultValue(1);
        m_TransformerSecondaryCurrentSetupTicks.setDefaultValue(1);
        m_TransformerCurrentRatio.setDefaultValue(600);

        m_AnalysedTransformerMagnetizationTicks.setDefaultValue(1);
        m_AnalysedTransformerDemagnetizationTicks.setDefaultValue(1);
        m_AnalysedTransformerStabilisationTicks.setDefaultValue(1);
        m_AnalysedTransformerSecondaryCurrentSetupTicks.setDefaultValue(1);
        m_AnalysedTransformerCurrentRatio.setDefaultValue(600);
    }

    /**
     * T is inferred from the field being assigned. The element is registered with the item under
     * its name plus the channel ID, and the shared listener is attached.
     */
    private <T> Element<T> createElement(final String propName, final ValidationListener listener)
    {
        final Element<T> ele = new Element<>(propName + m_ConnectionId);
        putElement(ele);
        ele.addPropertyChangeListener(listener);
        return ele;
    }

    /**
     * Static nested class holding an explicit back-reference, so each configuration gets its own
     * listener bound to it.
     */
    private static class ValidationListener extends AbstractValueChangeListener
    {
        private final TransformerConfiguration m_Config;

        private ValidationListener(final TransformerConfiguration config)
        {
            m_Config = config;
        }

        protected void doValueChangeEvent(final PropertyChangeEvent evt)
        {
            // The boolean returned by validate is discarded here.
            m_Config.validate();
        }
    }

    /**
     * Protected and static, so it needs no instance state and can be used without the firmware
     * release.
     */
    protected static ISelectableTransformerType getDefaultTransformerType()
    {
        return Rcm202abCurrentTransformerType.DW18;
    }

    private Set<ISelectableTransformerType> getSelectableTransformersIntern()
    {
        //Only added if FW >= given feature.
        final String featureV1_4_0_0 = "1.4.0.0";
        final String featureV1_3_1_0 = "1.3.1.0";
        final String featureV1_0_3_0 = "1.0.3.0";

        // Filled only in the branch without a firmware release.
        final Set<ISelectableTransformerType> result = new LinkedHashSet<>();

        final Set<ISelectableTransformerType> usedValues = new LinkedHashSet<>();

        // These thirteen types are offered for every non-empty release, before any threshold is
        // checked.
        usedValues.add(Rcm202abCurrentTransformerType.DW18);
        usedValues.add(Rcm202abCurrentTransformerType.CT_AC_RCM_35N);
        usedValues.add(Rcm202abCurrentTransformerType.CT_AC_RCM_80N);
        usedValues.add(Rcm202abCurrentTransformerType.CT_AC_RCM_110N);
        usedValues.add(Rcm202abCurrentTransformerType.CT_AC_RCM_140N);
        usedValues.add(Rcm202abCurrentTransformerType.CT_AC_RCM_210N);
        usedValues.add(Rcm202abCurrentTransformerType.MBS_KBU23D);
        usedValues.add(Rcm202abCurrentTransformerType.MBS_KBU58D);
        usedValues.add(Rcm202abCurrentTransformerType.MBS_KBU812D);
        usedValues.add(Rcm202abCurrentTransformerType.DACT20);

        usedValues.add(Rcm202abCurrentTransformerType.CT_AC_RCM_A110N);
        usedValues.add(Rcm202abCurrentTransformerType.CT_AC_RCM_A150N);
        usedValues.add(Rcm202abCurrentTransformerType.CT_AC_RCM_A310N);

        // isFWReleaseHighEnoughForFeature must not be reached for a null or empty release; this
        // check guarantees it.
        if (m_FWRelease == null || "".equals(m_FWRelease))
        {
            // without fw-release, all values can be selected
            Collections.addAll(result, Rcm202abCurrentTransformerType.values());
            return result;
        }
        else
        {
            if (isFWReleaseHighEnoughForFeature(featureV1_0_3_0))
            {
                usedValues.add(Rcm202abCurrentTransformerType.W1_S35);
            }

            if (isFWReleaseHighEnoughForFeature(featureV1_3_1_0))
            {
                usedValues.add(Rcm202abCurrentTransformerType.W3_S105);
                usedValues.add(Rcm202abCurrentTransformerType.W4_S140);
            }

            if (isFWReleaseHighEnoughForFeature(featureV1_4_0_0))
            {
                usedValues.add(Rcm202abCurrentTransformerType.SOCOMEC_DELTA_IC_200);
                usedValues.add(Rcm202abCurrentTransformerType.TRAFO_PARAM_ANALYSED);
                usedValues.add(Rcm202abCurrentTransformerType.TRAFO_PARAM_VIA_VISU);
            }
            return usedValues;
        }
    }

    private boolean isFWReleaseHighEnoughForFeature(final String fwReleaseFeature)
    {
        final String[] fwParts = m_FWRelease.split("\\.");
        final String[] fwPartsFeatureVersion = fwReleaseFeature.split("\\.");

        int comparisonResult = 0;
        // Looping to the longer length lets versions with different part counts be compared.
        final int maxLengthOfVersionSplits = Math.max(fwParts.length, fwPartsFeatureVersion.length);
        for (int i = 0; i < maxLengthOfVersionSplits; ++i)
        {
            final Integer v1 = (i < fwParts.length) ? Integer.parseInt(fwParts[i]) : 0;
            final Integer v2 = (i < fwPartsFeatureVersion.length) ? Integer.parseInt(fwPartsFeatureVersion[i]) : 0;

            final int compare = v1.compareTo(v2);
            if (compare != 0)
            {
                // The first differing part decides the order; later parts are ignored.
                comparisonResult = compare;
                break;
            }
        }
        // Equal versions count as high enough, so a release exactly at a threshold gets that
        // threshold's types.
        return comparisonResult >= 0;
    }
}
