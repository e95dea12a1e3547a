/*
 * Holds the GSD settings for each measured value type (per-phase and sum selections, scaling,
 * harmonic orders) and derives three lengths from them: input, output and user parameter. It also
 * checks those lengths against limits and saves and loads the settings through a
 * PropertiesConfiguration. The constructor fills two enum maps once and registers one shared inner
 * listener on the extended-protocol state, every non-null selection state and every harmonic
 * state. When any of these reports a change, the listener reruns updateStatistics and fires
 * PROP_STATISTIC only if a length actually moved; setPhaseCount follows the same pattern. The
 * lengths start at 0 and stay there until the first such change or an explicit updateStatistics
 * call.
 */
package de.telranix.pasw.project.ui.device.gsd.configuration;

import de.telranix.pasw.project.ui.device.gsd.configelements.GSDValueTypes;
import de.telranix.pasw.project.ui.device.gsd.configelements.HarmonicConfig;
import de.telranix.pasw.project.ui.device.gsd.configelements.HarmonicState;
import de.telranix.pasw.project.ui.device.gsd.configelements.ProjectParams;
import de.telranix.pasw.project.ui.device.gsd.configelements.ScalingState;
import de.telranix.pasw.project.ui.device.gsd.configelements.SelectState;
import de.telranix.pasw.project.ui.device.gsd.configelements.ValueConfig;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.EnumMap;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * Configuration of the GSD
 * 
 */
public class GSDConfiguration {
    /** Property Statistic changed */
    public static final String PROP_STATISTIC = "Prop_Statistic";
    /** Property Extended Protocol State changed */
    public static final String PROP_EXTPROT = "Prop_ExtProt";
    /** Property Phase count changed */
    public static final String PROP_PHASECOUNT = "Prop_PhaseCount";

    /**
     * Used as the startup value, by clear, and as the fallback when loadFromProperties finds no
     * phase-count key.
     */
    private static final int DEFAULTPHASECOUNT = 3;

    /**
     * Multiplier for every per-phase entry and every active harmonic in the input length; change
     * it only through setPhaseCount so listeners are notified.
     */
    private int m_PhaseCount = DEFAULTPHASECOUNT;
    /**
     * Filled once in the constructor and never replaced, so the listeners attached there stay
     * valid; the calculate methods read fixed keys from it and rely on each of them being present.
     */
    private final Map<GSDValueTypes, ValueConfig> m_ValueConfigMap = new EnumMap<GSDValueTypes, ValueConfig>(GSDValueTypes.class);
    /**
     * Holds exactly the eight harmonic types TSU1 to TSU4 and TSI1 to TSI4; value types are kept
     * in the other map.
     */
    private final Map<GSDValueTypes, HarmonicConfig> m_HarmonicConfigMap = new EnumMap<GSDValueTypes, HarmonicConfig>(GSDValueTypes.class);
    /**
     * Events are fired with this configuration as their source, to the listeners added through
     * addPropertyChangeListener.
     */
    private final PropertyChangeSupport m_ChgSupport = new PropertyChangeSupport(this);

    /**
     * Cached results of updateStatistics; snapshots of these three are compared before and after a
     * recompute to decide whether PROP_STATISTIC fires.
     */
    private int m_InputLength = 0;
    private int m_OutputLength = 0;
    private int m_UsrprmLength = 0;

    /**
     * When selected, the lengths become the fixed values 28, 32 and 0, and all three error checks
     * return false.
     */
    private final SelectState m_ExtProtocol;

    /**
     * Saved and loaded before the other settings and reset first in clear.
     */
    private final ProjectParams m_ProjectParams = new ProjectParams();

    public GSDConfiguration() {
        m_ExtProtocol = new SelectState();

        // This one ScalingState instance is shared by CURRENTL and the four TSI harmonic configs,
        // so changing the current scaling also changes the harmonic scaling.
        ScalingState scaleCurrL = new ScalingState(-7, 3);
        // ValueConfig takes the per-phase selection, the sum selection and the scaling; null marks
        // a variant the value type does not have, and each loop below skips nulls.
        m_ValueConfigMap.put(GSDValueTypes.CURRENTL, new ValueConfig( //
                new SelectState(), // Visibility L
                null, // Visibility Sum
                scaleCurrL)); // Scaling
        m_ValueConfigMap.put(GSDValueTypes.CURRENTN, new ValueConfig( //
                null, // Visibility L
                new SelectState(), // Visibility Sum
                new ScalingState(-7, 3))); // Scaling

        // Shared with the four TSU harmonic configs in the same way that scaleCurrL is shared with
        // TSI.
        ScalingState scaleVoltLN = new ScalingState(-7, 3);
        m_ValueConfigMap.put(GSDValueTypes.VOLTAGELN, new ValueConfig( //
                new SelectState(), // Visibility L
                null, // Visibility Sum
                scaleVoltLN)); // Scaling
        m_ValueConfigMap.put(GSDValueTypes.VOLTAGELL, new ValueConfig( //
                new SelectState(), // Visibility L
                null, // Visibility Sum
                new ScalingState(-7, 3))); // Scaling

        m_ValueConfigMap.put(GSDValueTypes.POWERACTIVE, new ValueConfig( //
                new SelectState(), // Visibility L
                new SelectState(), // Visibility Sum
                new ScalingState(-7, 3))); // Scaling
        m_ValueConfigMap.put(GSDValueTypes.POWERREACTIVE, new ValueConfig( //
                new SelectState(), // Visibility L
                new SelectState(), // Visibility Sum
                new ScalingState(-7, 3))); // Scaling
        m_ValueConfigMap.put(GSDValueTypes.POWERAPPARENT, new ValueConfig( //
                new SelectState(), // Visibility L
                new SelectState(), // Visibility Sum
                new ScalingState(-7, 3))); // Scaling
        m_ValueConfigMap.put(GSDValueTypes.COSPHI, new ValueConfig( //
                new SelectState(), // Visibility L
                new SelectState(), // Visibility Sum
                new ScalingState(-7, 3))); // Scaling
        m_ValueConfigMap.put(GSDValueTypes.FREQUENCY, new ValueConfig( //
                new SelectState(), // Visibility L
                null, // Visibility Sum
                new ScalingState(-7, 3))); // Scaling
        // THDI and THDU get ScalingState(0, 3), unlike the (-7, 3) used for the scaled types above
        // and below.
        m_ValueConfigMap.put(GSDValueTypes.THDI, new ValueConfig( //
                new SelectState(), // Visibility L
                null, // Visibility Sum
                new ScalingState(0, 3))); // Scaling
        m_ValueConfigMap.put(GSDValueTypes.THDU, new ValueConfig( //
                new SelectState(), // Visibility L
                null, // Visibility Sum
                new ScalingState(0, 3))); // Scaling

        m_ValueConfigMap.put(GSDValueTypes.ACTIVEENERGY, new ValueConfig( //
                null, // Visibility L
                new SelectState(), // Visibility Sum
                new ScalingState(-7, 3))); // Scaling
        m_ValueConfigMap.put(GSDValueTypes.ACTIVEENERGYCONSUMED, new ValueConfig( //
                null, // Visibility L
                new SelectState(), // Visibility Sum
                new ScalingState(-7, 3))); // Scaling
        m_ValueConfigMap.put(GSDValueTypes.ACTIVEENERGYSUPPLIED, new ValueConfig( //
                null, // Visibility L
                new SelectState(), // Visibility Sum
                new ScalingState(-7, 3))); // Scaling
        m_ValueConfigMap.put(GSDValueTypes.REACTIVEENERGY, new ValueConfig( //
                null, // Visibility L
                new SelectState(), // Visibility Sum
                new ScalingState(-7, 3))); // Scaling
        m_ValueConfigMap.put(GSDValueTypes.REACTIVEENERGYIND, new ValueConfig( //
                null, // Visibility L
                new SelectState(), // Visibility Sum
                new ScalingState(-7, 3))); // Scaling
        m_ValueConfigMap.put(GSDValueTypes.REACTIVEENERGYCAP, new ValueConfig( //
                null, // Visibility L
                new SelectState(), // Visibility Sum
                new ScalingState(-7, 3))); // Scaling
        // STATUSWORD, DIGITALIO and ANALOGIO have no scaling, so no _Scale key is written for them
        // and clear leaves them alone.
        m_ValueConfigMap.put(GSDValueTypes.STATUSWORD, new ValueConfig( //
                null, // Visibility L
                new SelectState(), // Visibility Sum
                null)); // Scaling
        m_ValueConfigMap.put(GSDValueTypes.DIGITALIO, new ValueConfig( //
                null, // Visibility L
                new SelectState(), // Visibility Sum
                null)); // Scaling
        m_ValueConfigMap.put(GSDValueTypes.ANALOGIO, new ValueConfig( //
                null, // Visibility L
                new SelectState(), // Visibility Sum
                null)); // Scaling

        // Each harmonic gets its own HarmonicState but reuses the voltage or current scaling
        // instance created above.
        m_HarmonicConfigMap.put(GSDValueTypes.TSU1, new HarmonicConfig(new HarmonicState(), scaleVoltLN));
        m_HarmonicConfigMap.put(GSDValueTypes.TSU2, new HarmonicConfig(new HarmonicState(), scaleVoltLN));
        m_HarmonicConfigMap.put(GSDValueTypes.TSU3, new HarmonicConfig(new HarmonicState(), scaleVoltLN));
        m_HarmonicConfigMap.put(GSDValueTypes.TSU4, new HarmonicConfig(new HarmonicState(), scaleVoltLN));
        m_HarmonicConfigMap.put(GSDValueTypes.TSI1, new HarmonicConfig(new HarmonicState(), scaleCurrL));
        m_HarmonicConfigMap.put(GSDValueTypes.TSI2, new HarmonicConfig(new HarmonicState(), scaleCurrL));
        m_HarmonicConfigMap.put(GSDValueTypes.TSI3, new HarmonicConfig(new HarmonicState(), scaleCurrL));
        m_HarmonicConfigMap.put(GSDValueTypes.TSI4, new HarmonicConfig(new HarmonicState(), scaleCurrL));

        // One listener instance serves all sources; ScalingState objects are not registered, so
        // scaling changes never trigger a recompute, and none of the lengths depend on scaling.
        final MyChangeListener changeLstnr = new MyChangeListener();
        m_ExtProtocol.addPropertyChangeLister(changeLstnr);
        for (ValueConfig valConf : m_ValueConfigMap.values()) {
            if (valConf.getSelectL() != null) {
                valConf.getSelectL().addPropertyChangeLister(changeLstnr);
            }
            if (valConf.getSelectSum() != null) {
                valConf.getSelectSum().addPropertyChangeLister(changeLstnr);
            }
        }
        for (HarmonicConfig harmConfig : m_HarmonicConfigMap.values()) {
            harmConfig.getHarmValue().addPropertyChangeLister(changeLstnr);
        }
    }

    /**
     * Add property change listener
     * 
     * @param lstnr
     */
    public void addPropertyChangeListener(PropertyChangeListener lstnr) {
        // Listeners added here receive PROP_PHASECOUNT, PROP_STATISTIC and PROP_EXTPROT events.
        m_ChgSupport.addPropertyChangeListener(lstnr);
    }

    /**
     * Remove property change listener
     * 
     * @param lstnr
     */
    public void removePropertyChangeListener(PropertyChangeListener lstnr) {
        m_ChgSupport.removePropertyChangeListener(lstnr);
    }

    /**
     * @return the phase count
     */
    public int getPhaseCount() {
        return m_PhaseCount;
    }

    /**
     * Set the phase count
     * 
     * @param phaseCount
     */
    public void setPhaseCount(int phaseCount) {
        // Setting the current value does nothing and fires no event. PROP_PHASECOUNT is fired
        // before the lengths are recomputed, so its listeners still see the old lengths.
        if (m_PhaseCount != phaseCount) {
            final int oldPhaseCount = m_PhaseCount;
            m_PhaseCount = phaseCount;
            m_ChgSupport.firePropertyChange(PROP_PHASECOUNT, oldPhaseCount, phaseCount);
            // Snapshot taken so the recompute can be checked for a real change.
            final int oldInLength = m_InputLength;
            final int oldOutLength = m_OutputLength;
            final int oldUsrprmLength = m_UsrprmLength;
            // Phase count has impact on the statistic
            updateStatistics();
            // Example: going from 3 to 1 phases with only VOLTAGELN per-phase selected takes input
            // from 3 to 1, so PROP_STATISTIC fires. The fixed 0/1 values always differ, so
            // PropertyChangeSupport never suppresses the event.
            if (oldInLength != m_InputLength //
                    || oldOutLength != m_OutputLength //
                    || oldUsrprmLength != m_UsrprmLength) {
                // Only if any changed throw the change event.
                m_ChgSupport.firePropertyChange(PROP_STATISTIC, 0, 1);
            }
        }
    }

    /**
     * @return the m_ProjectParams
     */
    public ProjectParams getProjectParams() {
        // Returns the live object, not a copy; it is the same object that save, load and clear
        // work on.
        return m_ProjectParams;
    }

    /**
     * @return the extended protocol
     */
    public SelectState getExtProtocolState() {
        // Returns the live state; selection changes made through it reach the shared listener and
        // recompute the lengths.
        return m_ExtProtocol;
    }

    /**
     * @param valuetype
     * @return the value configuration
     */
    public ValueConfig getConfigValue(GSDValueTypes valuetype) {
        // Returns null for any type without a ValueConfig, for example the harmonic types TSU1 to
        // TSI4.
        return m_ValueConfigMap.get(valuetype);
    }

    /**
     * @param valuetype
     * @return the harmonic configuration.
     */
    public HarmonicConfig getHarmonicValue(GSDValueTypes valuetype) {
        // Returns null for every type except TSU1 to TSU4 and TSI1 to TSI4.
        return m_HarmonicConfigMap.get(valuetype);
    }

    /**
     * Update the statistics
     */
    public void updateStatistics() {
        // Recomputes all three cached lengths without firing events; callers compare snapshots
        // themselves to decide on PROP_STATISTIC.
        calculateInputLength();
        calculateOutputLength();
        calculateUserPrmLength();
    }

    /**
     * Contributes offset when the state is selected and 0 otherwise; selState must not be null.
     */
    private int addValue(SelectState selState, int offset) {
        return selState.isSelected() ? offset : 0;
    }

    /**
     * A harmonic counts as active only when its value is above 0, so 0 means off for the length
     * calculations.
     */
    private int addHarmonicValue(HarmonicState harmValue, int offset) {
        return harmValue.getValue() > 0 ? offset : 0;
    }

    /**
     * Per-phase entries add the phase count, sum entries add 1, energy totals add 2, and active
     * harmonics add the phase count. Example with 3 phases, VOLTAGELN per-phase, POWERACTIVE sum,
     * ACTIVEENERGY sum and TSU1 at value 5: 3 + 1 + 2 + 3 = 9, which is within the limit of 21
     * checked by isErrorInputLength.
     */
    private void calculateInputLength() {
        if (!m_ExtProtocol.isSelected()) {
            int i = 0;
            // FREQUENCY, THDI and THDU are multiplied by the phase count here too, like the other
            // per-phase entries.
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.VOLTAGELN).getSelectL(), m_PhaseCount);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.VOLTAGELL).getSelectL(), m_PhaseCount);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.CURRENTL).getSelectL(), m_PhaseCount);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.POWERACTIVE).getSelectL(), m_PhaseCount);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.POWERREACTIVE).getSelectL(), m_PhaseCount);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.POWERAPPARENT).getSelectL(), m_PhaseCount);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.FREQUENCY).getSelectL(), m_PhaseCount);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.COSPHI).getSelectL(), m_PhaseCount);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.THDI).getSelectL(), m_PhaseCount);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.THDU).getSelectL(), m_PhaseCount);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.CURRENTN).getSelectSum(), 1);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.POWERACTIVE).getSelectSum(), 1);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.POWERREACTIVE).getSelectSum(), 1);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.POWERAPPARENT).getSelectSum(), 1);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.COSPHI).getSelectSum(), 1);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.STATUSWORD).getSelectSum(), 1);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.ACTIVEENERGY).getSelectSum(), 2);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.ACTIVEENERGYCONSUMED).getSelectSum(), 2);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.ACTIVEENERGYSUPPLIED).getSelectSum(), 2);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.REACTIVEENERGY).getSelectSum(), 2);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.REACTIVEENERGYCAP).getSelectSum(), 2);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.REACTIVEENERGYIND).getSelectSum(), 2);
            i += addHarmonicValue(m_HarmonicConfigMap.get(GSDValueTypes.TSU1).getHarmValue(), m_PhaseCount);
            i += addHarmonicValue(m_HarmonicConfigMap.get(GSDValueTypes.TSU2).getHarmValue(), m_PhaseCount);
            i += addHarmonicValue(m_HarmonicConfigMap.get(GSDValueTypes.TSU3).getHarmValue(), m_PhaseCount);
            i += addHarmonicValue(m_HarmonicConfigMap.get(GSDValueTypes.TSU4).getHarmValue(), m_PhaseCount);
            i += addHarmonicValue(m_HarmonicConfigMap.get(GSDValueTypes.TSI1).getHarmValue(), m_PhaseCount);
            i += addHarmonicValue(m_HarmonicConfigMap.get(GSDValueTypes.TSI2).getHarmValue(), m_PhaseCount);
            i += addHarmonicValue(m_HarmonicConfigMap.get(GSDValueTypes.TSI3).getHarmValue(), m_PhaseCount);
            i += addHarmonicValue(m_HarmonicConfigMap.get(GSDValueTypes.TSI4).getHarmValue(), m_PhaseCount);
            m_InputLength = i;
        } else {
            // Extended protocol active. Input is then constant length of 28
            m_InputLength = 28;
        }
    }

    /**
     * Only the DIGITALIO and ANALOGIO sum selections contribute here, 1 each, so in normal mode
     * the result is 0, 1 or 2.
     */
    private void calculateOutputLength() {
        if (!m_ExtProtocol.isSelected()) {
            int i = 0;
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.DIGITALIO).getSelectSum(), 1);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.ANALOGIO).getSelectSum(), 1);
            m_OutputLength = i;
        } else {
            // Extended protocol active. This is then a constant output length
            m_OutputLength = 32;
        }
    }

    /**
     * Each selected entry or active harmonic adds 3 regardless of phase count, on top of a base of
     * 1. Example: VOLTAGELN per-phase plus TSI2 at value 1 gives 1 + 3 + 3 = 7, against the limit
     * of 23 in isErrorUsrprmLength.
     */
    private void calculateUserPrmLength() {
        if (!m_ExtProtocol.isSelected()) {
            int i = 1; // Add one for dummy
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.VOLTAGELN).getSelectL(), 3);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.VOLTAGELL).getSelectL(), 3);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.CURRENTL).getSelectL(), 3);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.POWERACTIVE).getSelectL(), 3);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.POWERREACTIVE).getSelectL(), 3);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.POWERAPPARENT).getSelectL(), 3);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.FREQUENCY).getSelectL(), 3);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.COSPHI).getSelectL(), 3);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.THDI).getSelectL(), 3);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.THDU).getSelectL(), 3);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.ACTIVEENERGY).getSelectSum(), 3);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.ACTIVEENERGYCONSUMED).getSelectSum(), 3);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.ACTIVEENERGYSUPPLIED).getSelectSum(), 3);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.REACTIVEENERGY).getSelectSum(), 3);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.REACTIVEENERGYCAP).getSelectSum(), 3);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.REACTIVEENERGYIND).getSelectSum(), 3);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.CURRENTN).getSelectSum(), 3);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.POWERACTIVE).getSelectSum(), 3);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.POWERREACTIVE).getSelectSum(), 3);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.POWERAPPARENT).getSelectSum(), 3);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.COSPHI).getSelectSum(), 3);
            i += addValue(m_ValueConfigMap.get(GSDValueTypes.STATUSWORD).getSelectSum(), 3);
            i += addHarmonicValue(m_HarmonicConfigMap.get(GSDValueTypes.TSU1).getHarmValue(), 3);
            i += addHarmonicValue(m_HarmonicConfigMap.get(GSDValueTypes.TSU2).getHarmValue(), 3);
            i += addHarmonicValue(m_HarmonicConfigMap.get(GSDValueTypes.TSU3).getHarmValue(), 3);
            i += addHarmonicValue(m_HarmonicConfigMap.get(GSDValueTypes.TSU4).getHarmValue(), 3);
            i += addHarmonicValue(m_HarmonicConfigMap.get(GSDValueTypes.TSI1).getHarmValue(), 3);
            i += addHarmonicValue(m_HarmonicConfigMap.get(GSDValueTypes.TSI2).getHarmValue(), 3);
            i += addHarmonicValue(m_HarmonicConfigMap.get(GSDValueTypes.TSI3).getHarmValue(), 3);
            i += addHarmonicValue(m_HarmonicConfigMap.get(GSDValueTypes.TSI4).getHarmValue(), 3);
            // A result of exactly 1 means no entry contributed, so the base byte is dropped and
            // the length becomes 0.
            if (i == 1) {
                i = 0; // No user prm options are active
            }
            m_UsrprmLength = i;
        } else {
            // Extended protocol active. No user prm length
            m_UsrprmLength = 0;
        }
    }

    /**
     * @return the m_InputLength
     */
    public int getInputLength() {
        // Reflects the last updateStatistics call, not the current selections, if no recompute has
        // happened since they changed.
        return m_InputLength;
    }

    /**
     * @return true if InputLength not ok
     */
    public boolean isErrorInputLength() {
        // Only meaningful in normal mode; in extended mode the fixed 28 is never reported as an
        // error.
        return !m_ExtProtocol.isSelected() && m_InputLength > 21;
    }

    /**
     * @return the m_OutputLength
     */
    public int getOutputLength() {
        // Like the other length getters, returns the cached value from the last recompute.
        return m_OutputLength;
    }

    /**
     * @return true if OutputLength not ok
     */
    public boolean isErrorOutputLength() {
        // Returns false whenever the extended protocol is selected.
        return !m_ExtProtocol.isSelected() && m_OutputLength > 2;
    }

    /**
     * @return the m_UsrprmLength
     */
    public int getUsrprmLength() {
        // Returns 0 in extended mode and also when nothing contributes in normal mode.
        return m_UsrprmLength;
    }

    /**
     * @return true if UsrprmLength not ok
     */
    public boolean isErrorUsrprmLength() {
        // Returns false in extended mode, where the length is 0 anyway.
        return !m_ExtProtocol.isSelected() && m_UsrprmLength > 23;
    }

    /**
     * Reset the configuration to its defaults
     */
    public void clear() {
        // setPhaseCount fires events only if the phase count was not already the default. Scalings
        // are reset to 0, not to their constructor values, and resetting the shared instances
        // through CURRENTL and VOLTAGELN also resets the harmonic scalings.
        m_ProjectParams.clear();
        m_ExtProtocol.setSelected(false);
        setPhaseCount(DEFAULTPHASECOUNT);
        for (ValueConfig valConf : m_ValueConfigMap.values()) {
            if (valConf.getSelectL() != null) {
                valConf.getSelectL().setSelected(false);
            }
            if (valConf.getSelectSum() != null) {
                valConf.getSelectSum().setSelected(false);
            }
            if (valConf.getScalingState() != null) {
                valConf.getScalingState().setScaling(0);
            }
        }
        for (HarmonicConfig harmConf : m_HarmonicConfigMap.values()) {
            if (harmConf.getHarmValue() != null) {
                harmConf.getHarmValue().setValue(0);
            }
        }
    }

    /**
     * Save configuration to properties
     * 
     * @param props
     */
    public void saveToProperties(PropertiesConfiguration props) {
        // Keys are the PROP_ constants and the enum name plus _L, _Sum, _Scale or _HarmValue.
        // addProperty adds to any existing value of a key, so each key holds a single value only
        // when props starts without these keys.
        m_ProjectParams.saveToProperties(props);

        // Save selected extended protocol mode
        props.addProperty(PROP_EXTPROT, m_ExtProtocol.isSelected());

        // Phases of measurement
        props.addProperty(PROP_PHASECOUNT, getPhaseCount());

        // The shared scaling instances are written once under CURRENTL_Scale and VOLTAGELN_Scale;
        // the harmonic loop writes no scaling, so harmonic scaling is restored through those keys.
        for (Entry<GSDValueTypes, ValueConfig> entry : m_ValueConfigMap.entrySet()) {
            GSDValueTypes valType = entry.getKey();
            ValueConfig valConf = entry.getValue();

            SelectState selectL = valConf.getSelectL();
            if (selectL != null) {
                props.addProperty(valType.name() + "_L", selectL.isSelected());
            }

            SelectState selectSum = valConf.getSelectSum();
            if (selectSum != null) {
                props.addProperty(valType.name() + "_Sum", selectSum.isSelected());
            }

            ScalingState scalingState = valConf.getScalingState();
            if (scalingState != null) {
                props.addProperty(valType.name() + "_Scale", scalingState.getScaling());
            }
        }
        for (Entry<GSDValueTypes, HarmonicConfig> entry : m_HarmonicConfigMap.entrySet()) {
            GSDValueTypes valType = entry.getKey();
            HarmonicConfig harmConf = entry.getValue();

            HarmonicState harmValue = harmConf.getHarmValue();
            if (harmValue != null) {
                props.addProperty(valType.name() + "_HarmValue", harmValue.getValue());
            }
        }
    }

    /**
     * Load configuration from properties
     * 
     * @param props
     */
    public void loadFromProperties(PropertiesConfiguration props) {
        // Missing keys fall back to false, the default phase count of 3, and 0. The extended
        // protocol is set before the phase count, so the recompute inside setPhaseCount already
        // sees the loaded mode.
        m_ProjectParams.loadFromProperties(props);

        // Load selected extended protocol mode
        m_ExtProtocol.setSelected(props.getBoolean(PROP_EXTPROT, false));

        // Phases of measurement
        setPhaseCount(props.getInt(PROP_PHASECOUNT, DEFAULTPHASECOUNT));

        for (Entry<GSDValueTypes, ValueConfig> entry : m_ValueConfigMap.entrySet()) {
            GSDValueTypes valType = entry.getKey();
            ValueConfig valConf = entry.getValue();

            SelectState selectL = valConf.getSelectL();
            if (selectL != null) {
                selectL.setSelected(props.getBoolean(valType.name() + "_L", false));
            }

            SelectState selectSum = valConf.getSelectSum();
            if (selectSum != null) {
                selectSum.setSelected(props.getBoolean(valType.name() + "_Sum", false));
            }

            ScalingState scalingState = valConf.getScalingState();
            if (scalingState != null) {
                // A missing key gives scaling 0; a present value that cannot be converted to an
                // int makes getInt throw a ConversionException, leaving the remaining entries
                // unloaded.
                scalingState.setScaling(props.getInt(valType.name() + "_Scale", 0));
            }
        }
        for (Entry<GSDValueTypes, HarmonicConfig> entry : m_HarmonicConfigMap.entrySet()) {
            GSDValueTypes valType = entry.getKey();
            HarmonicConfig harmConf = entry.getValue();
            HarmonicState harmValue = harmConf.getHarmValue();
            if (harmValue != null) {
                // Loading a harmonic value above 0 makes that harmonic count toward the input and
                // user parameter lengths at the next recompute.
                harmValue.setValue(props.getInt(valType.name() + "_HarmValue", 0));
            }
        }
    }

    /**
     * Inner class that works directly on the outer fields; the constructor registers one instance
     * on every selection state, every harmonic state and the extended-protocol state.
     */
    private class MyChangeListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Save old property to decide if someone changed.
            final int oldInLength = m_InputLength;
            // The snapshots must be taken before updateStatistics, otherwise the change check
            // would always compare equal values.
            final int oldOutLength = m_OutputLength;
            final int oldUsrprmLength = m_UsrprmLength;

            // This runs for every event from every registered source, including those for state
            // changes that do not affect any length.
            updateStatistics();
            if (oldInLength != m_InputLength //
                    || oldOutLength != m_OutputLength //
                    || oldUsrprmLength != m_UsrprmLength) {
                // Only if any changed throw the change event.
                m_ChgSupport.firePropertyChange(PROP_STATISTIC, 0, 1);
            }
            // Sources are compared by identity. The old value is passed as the negation of the
            // current one, so a boolean PROP_EXTPROT event always carries differing values and is
            // never suppressed.
            if (evt.getSource() == m_ExtProtocol) {
                // Ext protocol is changed
                m_ChgSupport.firePropertyChange(PROP_EXTPROT, !m_ExtProtocol.isSelected(), m_ExtProtocol.isSelected());
            }
        }
    }
}
