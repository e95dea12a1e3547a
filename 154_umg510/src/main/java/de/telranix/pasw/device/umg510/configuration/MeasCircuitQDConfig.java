package de.telranix.pasw.device.umg510.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IMeasCircuitQDConfig;
import de.telranix.pasw.device.configuration.impl.BaseMeasCircuitQDConfig;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.ICommandExecutor;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Measuring-circuit configuration for the umg510. It translates main and aux circuit modes to and
 * from the strings used by the device's gmod and smod commands.
 */
public class MeasCircuitQDConfig extends BaseMeasCircuitQDConfig{
    /**
     * Allowed Main circuit modes for umg510, used by {@link BaseMeasCircuitQDConfig#getMainCircuitModes()}
     */
    private final static Set<MainCircuitMode> MAIN_MODES = Collections.unmodifiableSet(
            EnumSet.range(MainCircuitMode.Mode_4w3m, MainCircuitMode.Mode_2w2m));
    /**
     * Allowed Aux circuit modes for umg510, used by {@link BaseMeasCircuitQDConfig#getAuxCircuitModes()}
     */
    private final static Set<AuxCircuitMode> AUX_MODES = Collections.unmodifiableSet(
            EnumSet.range(AuxCircuitMode.Mode_4w1m, AuxCircuitMode.Mode_SumI));

    /**
     * Mapping in both directions between main circuit mode and gmod value
     */
    private final static Map<Object, Object> MAIN_MODES_STRINGS;

    /**
     * Mapping in both directions between aux circuit mode and gmod value
     */
    private final static Map<Object, Object> AUX_MODES_STRINGS;

    static {
        // One map serves both directions. An enum constant never equals a String, so a mode key
        // and a string key cannot collide. A String lookup yields the mode and a mode lookup
        // yields the string.
        Map<Object, Object> modes = new HashMap<Object, Object>();

        putMap(MainCircuitMode.Mode_3w2i, "3w2i", modes);
        putMap(MainCircuitMode.Mode_3w2m, "3w2m", modes);
        putMap(MainCircuitMode.Mode_3w2u, "3w2u", modes);
        putMap(MainCircuitMode.Mode_3w3m, "3w3m", modes);
        putMap(MainCircuitMode.Mode_4w2i, "4w2i", modes);
        putMap(MainCircuitMode.Mode_4w2m, "4w2m", modes);
        putMap(MainCircuitMode.Mode_4w2u, "4w2u", modes);
        putMap(MainCircuitMode.Mode_4w3m, "4w3m", modes);
        // The device strings for these two modes do not follow the enum names, so strings must not
        // be derived from the names.
        putMap(MainCircuitMode.Mode_2w1m, "1p2w", modes);
        putMap(MainCircuitMode.Mode_2w2m, "2p3w", modes);

        MAIN_MODES_STRINGS = Collections.unmodifiableMap(modes);

        modes = new HashMap<Object, Object>();

        // These strings must match the trimmed "gmod aux" answer exactly, because loading looks
        // them up verbatim.
        putMap(AuxCircuitMode.Mode_2w1n, "2w1m", modes);
        putMap(AuxCircuitMode.Mode_3w1m, "3w1m", modes);
        putMap(AuxCircuitMode.Mode_4w1m, "4w1m", modes);
        putMap(AuxCircuitMode.Mode_Sum,  "sum", modes);
        putMap(AuxCircuitMode.Mode_SumU,  "sumu", modes);
        putMap(AuxCircuitMode.Mode_SumI,  "sumi", modes);

        AUX_MODES_STRINGS = Collections.unmodifiableMap(modes);
    }

    /**
     * The base class holds no relevant voltage; this device reads and writes it with gmod and smod.
     */
    private final Element<RelevantVoltage> m_RelevantVoltage = new Element<>(PROPERTY_RELEVANTVOLTAGE, getPropertyChangeSupport());

    public MeasCircuitQDConfig() {
        putElement(m_RelevantVoltage);
    }

    @Override
    public Element<RelevantVoltage> getRelevantVoltage() {
        return m_RelevantVoltage;
    }

    /**{@inheritDoc}*/
    @SuppressWarnings("unchecked")
    public void setDefaults(){
        getMainCircuitMode().setDefaultValue(MainCircuitMode.Mode_4w3m);
        getAuxCircuitMode().setDefaultValue(AuxCircuitMode.Mode_4w1m);
        getRelevantVoltage().setDefaultValue(RelevantVoltage.LN);
    }

    /**
     * Returns mode string according to gmod.
     * 
     * @param voltage
     *        parameter needed for making all modes unique.
     *        Ln is default, Ll for ll needs extra handling.
     * @return mode string according to possible GMOD commands on umg510.
     */
    private static String getMode(final RelevantVoltage voltage) {
        // Any value other than LL, including null, maps to "lnu".
        String ret = "lnu";
        if (RelevantVoltage.LL.equals(voltage)) {
            ret = "llu";
        }
        return ret;
    }

    /**
     * 
     * Simple method for making a uniform mapping Object to String and back.
     * 
     * @param mode
     * @param modeString
     * @param modes
     */
    private static void putMap(final Object mode, final Object modeString, final Map<Object, Object> modes) {
        // A repeated mode or string silently overwrites the earlier entry in both directions.
        modes.put(mode, modeString);
        modes.put(modeString, mode);
    }

    /**{@inheritDoc}*/
    @Override
    public boolean validate(final IConfigurationItem ci) {
        // No cross-field checks are done, so this always accepts.
        return true;
    }

    /**{@inheritDoc}*/
    @Override
    public Set<MainCircuitMode> getMainCircuitModes(){
        // The range takes every constant declared from Mode_4w3m through Mode_2w2m, so reordering
        // the enum changes this set. The same holds for the aux range.
        return MAIN_MODES;
    }

    /**{@inheritDoc}*/
    @Override
    public Set<AuxCircuitMode> getAuxCircuitModes(){
        return AUX_MODES;
    }

    /**
     * 
     * @param config IConfiguration, which contains the static element.
     * @param executor ICommandExecutor.
     * @throws IOException 
     */
    public static void loadMeasCircuit(final IConfiguration config, final ICommandExecutor executor) throws IOException {
        // Without the item, no device command is sent. The "gmod aux" query below runs even when
        // the main answer has fewer than two tokens.
        if (config.hasConfigurationItem(IMeasCircuitQDConfig.class)) {
            /**
             * Get the measCircuitConfig item.
             * getMainCircuit, getAuxCircuit and getRelevantVoltage
             * for storing Gmod modes...
             */
            final IMeasCircuitQDConfig mdc = config.getConfigurationItem(IMeasCircuitQDConfig.class);
            /**
             *  String return from gmod command for main circuit mode and the relevant voltage
             */
            String[] answer;
            /**
             * Entry in mapping MODES_STRINGS in order to set the right entry.
             */ 
            Object refString;
            /**
             * Request gmod for main circuit mode and relevant voltage.
             */
            answer = executor.execString("gmod").split(" ");
            // For example, "4w3m llu" splits into ["4w3m", "llu"]. With fewer tokens, the main
            // mode and relevant voltage keep their earlier initial values. An unknown first token
            // maps to null, and that null becomes the initial value.
            if(answer.length >= 2) {
                /**
                 * Main circuit mode
                 */
                refString = MAIN_MODES_STRINGS.get(answer[0].trim());
                /**
                 * Set values in measCircuitConfig element. 
                 */
                mdc.getMainCircuitMode().setInitialValue((MainCircuitMode) refString);
                
                // Only an exact "llu" selects LL. Every other token falls back to LN.
                if (answer[1].trim().equals("llu")) {
                    mdc.getRelevantVoltage().setInitialValue(IMeasCircuitQDConfig.RelevantVoltage.LL);
                }
                else {
                    mdc.getRelevantVoltage().setInitialValue(IMeasCircuitQDConfig.RelevantVoltage.LN);
                }
            }   
            /**
             * Request gmod aux for aux circuit mode.
             */
            final String s = executor.execString("gmod aux").trim();
            /**
             * Aux circuit mode
             */
            refString = AUX_MODES_STRINGS.get(s);
            /**
             * Set value in measCircuitConfig element.
             */
            mdc.getAuxCircuitMode().setInitialValue((AuxCircuitMode) refString);
        }
    }

    /**
     * Method for saving measCircuitConfigs to Device
     * @param config
     *         IConfiguration
     * @param executor
     *           ICommandExecutor 
     * @throws IOException
     * @throws CommandException
     *           thrown, when response of executable command is NOK.
     */
    @SuppressWarnings("unchecked")
    public static void saveMeasCircuit(final IConfiguration config, final ICommandExecutor executor) throws IOException,
            CommandException{
        // Without the item, nothing is sent and nothing is committed.
        if (config.hasConfigurationItem(IMeasCircuitQDConfig.class)) {
            final IMeasCircuitQDConfig mdc = config.getConfigurationItem(IMeasCircuitQDConfig.class);
            /**
             * Element relevant voltage. 
             */
            final Element<RelevantVoltage> la = mdc.getRelevantVoltage();
            /**
             * Main circuit mode element.
             */
            final Element<MainCircuitMode> mcm = mdc.getMainCircuitMode();
            /**
             * Aux circuit mode element. 
             */
            final Element<AuxCircuitMode> acm = mdc.getAuxCircuitMode();
            /** Main circuit mode and voltage measurement schema share the same command, they need to change at one time. */
            if (la.hasChanged() || mcm.hasChanged()) {
                // Both values always go out together, so an unchanged one is still resent.
                final String la1 = MeasCircuitQDConfig.getMode(la.getValue());
                // A null mode, or one with no device string, throws NullPointerException here
                // before any command is sent.
                final String mcm1 = MAIN_MODES_STRINGS.get(mcm.getValue()).toString();
                // For example, Mode_4w3m with LL sends "smod 4w3m llu".
                executor.exec(String.format("smod %s %s", new Object[] {mcm1, la1}));
                // Commits happen only after exec returns. If exec throws, both elements stay
                // changed and the next save resends them.
                la.commit();
                mcm.commit();
            }
            /** Aux circuit mode changed. */
            if(acm.hasChanged()){
                // For example, Mode_SumU sends "smod aux sumu". A null value fails here with
                // NullPointerException.
                final String acmString = AUX_MODES_STRINGS.get(acm.getValue()).toString();
                executor.exec(String.format("smod aux %s", new Object[]{acmString}));
                acm.commit();
            }     
        }
    }
}
