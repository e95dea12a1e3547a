/*
 * Keeps the role and S0 weight of the device's eight digital inputs and transfers them between the
 * device, the configuration model and the saved configuration. Static tables fix, per input, which
 * roles may be chosen and which non-counting role is the default. Loading reads all weights with
 * one gscl query and derives each role from its weight, since only a weight is read per input.
 * Saving writes one sscl command per input and then one smod command for the tariff mode. A weight
 * of 1.0E-12 marks an input as not counting, so a save followed by a load brings back that input's
 * default role.
 */
package de.telranix.pasw.device.umg510.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.types.subtypes.DigitalInTypes;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.ICommandExecutor;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("deprecation")
public class DigitalInputsConfiguration extends AbstractConfigurationItem implements IDigitalInputsConfiguration {

    /**
     * English symbols force a dot as the decimal point whatever the default locale is. The pattern
     * gives one to three fraction digits, e.g. 2 becomes "2.0" and 0.12345 becomes "0.123".
     */
    private static final DecimalFormat DECIMAL_FORMAT;
    /**
     * Holds the same types as INPUTSARRAY, but as an EnumSet it iterates in the declaration order
     * of Types, not in array order.
     */
    private static final Set<Types> INPUTS;
    /**
     * Position i holds the type of device input i, the index used in the sscl command and the
     * position of that input's gscl answer.
     */
    private static final Types[] INPUTSARRAY;
    /**
     * One role element and one weight element per input, created in the constructor and registered
     * with putElement.
     */
    private final Map<Types, Element<InputType>> m_InputTypes = new HashMap<Types, Element<InputType>>(8);
    private final Map<Types, Element<Double>> m_S0Wertigkeiten = new HashMap<Types, Element<Double>>(8);

    /**
     * Roles offered per input, in insertion order: inputs 0 and 1 may switch tariff, 2 may
     * synchronize recording, 3 may activate recording, 4 to 6 may stay unused and 7 may
     * synchronize time; every input can also count.
     */
    private static final Map<Types, Set<InputType>> INPUTTYPES;
    /**
     * Default role of each input, always its non-counting choice; load also falls back to it when
     * an input's weight is near zero.
     */
    private static final Map<Types, InputType> INPUTTYPEDEFS;

    static {
        final DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        DECIMAL_FORMAT = new DecimalFormat("0.0##", symbols);

        final Set<Types> hInputs = EnumSet.noneOf(Types.class);
        INPUTSARRAY = new Types[8];
        for (int i = 0; i < 8; i++) {
            final Types current = DigitalInTypes.convertDigitalInputIndex2Type(i);
            hInputs.add(current);
            INPUTSARRAY[i] = current;
        }
        INPUTS = Collections.unmodifiableSet(hInputs);

        final Map<Types, Set<InputType>> hInputTypes = new HashMap<Types, Set<InputType>>();
        final Set<InputType> s0Twotariff = new LinkedHashSet<InputType>();
        s0Twotariff.add(InputType.ACTIVATETARIFF);
        s0Twotariff.add(InputType.COUNTERINPUT);
        hInputTypes.put(INPUTSARRAY[0], s0Twotariff);
        hInputTypes.put(INPUTSARRAY[1], s0Twotariff);
        final Set<InputType> s0Sync = new LinkedHashSet<InputType>();
        s0Sync.add(InputType.COUNTERINPUT);
        s0Sync.add(InputType.SYNCHRONIZERECORDING);
        hInputTypes.put(INPUTSARRAY[2], s0Sync);
        final Set<InputType> s0Fourtariff = new LinkedHashSet<InputType>();
        s0Fourtariff.add(InputType.ACTIVATERECORDING);
        s0Fourtariff.add(InputType.COUNTERINPUT);
        hInputTypes.put(INPUTSARRAY[3], s0Fourtariff);
        final Set<InputType> s0Free = new LinkedHashSet<InputType>();
        s0Free.add(InputType.NOTUSED);
        s0Free.add(InputType.COUNTERINPUT);
        hInputTypes.put(INPUTSARRAY[4], s0Free);
        hInputTypes.put(INPUTSARRAY[5], s0Free);
        hInputTypes.put(INPUTSARRAY[6], s0Free);
        final Set<InputType> synctime = new LinkedHashSet<InputType>();
        synctime.add(InputType.COUNTERINPUT);
        synctime.add(InputType.SYNCHRONIZETIME);
        hInputTypes.put(INPUTSARRAY[7], synctime);
        INPUTTYPES = Collections.unmodifiableMap(hInputTypes);

        final Map<Types, InputType> hInputTypeDefs = new HashMap<Types, InputType>(8);
        hInputTypeDefs.put(INPUTSARRAY[0], InputType.ACTIVATETARIFF);
        hInputTypeDefs.put(INPUTSARRAY[1], InputType.ACTIVATETARIFF);
        hInputTypeDefs.put(INPUTSARRAY[2], InputType.SYNCHRONIZERECORDING);
        hInputTypeDefs.put(INPUTSARRAY[3], InputType.ACTIVATERECORDING);
        hInputTypeDefs.put(INPUTSARRAY[4], InputType.NOTUSED);
        hInputTypeDefs.put(INPUTSARRAY[5], InputType.NOTUSED);
        hInputTypeDefs.put(INPUTSARRAY[6], InputType.NOTUSED);
        hInputTypeDefs.put(INPUTSARRAY[7], InputType.SYNCHRONIZETIME);
        INPUTTYPEDEFS = Collections.unmodifiableMap(hInputTypeDefs);
    }

    public DigitalInputsConfiguration() {
        super();
        for (Types type : INPUTSARRAY) {
            // Element names end with the type name, so each input gets distinct DIGINPUT_INPUTTYPE
            // and S0_WERTIGKEIT names.
            final Element<InputType> elementType = new Element<InputType>("DIGINPUT_INPUTTYPE" + type.name(), this.getPropertyChangeSupport());
            this.m_InputTypes.put(type, elementType);
            this.putElement(elementType.getName(), elementType);

            final Element<Double> elementWeight = new Element<Double>("S0_WERTIGKEIT" + type.name(), this.getPropertyChangeSupport());
            this.m_S0Wertigkeiten.put(type, elementWeight);
            this.putElement(elementWeight.getName(), elementWeight);
        }
    }

    public String getDisplayName() {
        return ResourceTool.getResource("Device.DigitalInputs");
    }

    public void setDefaults() {
        for (Types currentKey : this.getInputs()) {
            this.getInputType(currentKey).setDefaultValue(INPUTTYPEDEFS.get(currentKey));
            this.getS0Wertigkeit(currentKey).setDefaultValue(Double.valueOf(1.0));
        }
    }

    @Override
    public Element<InputType> getInputType(Types type) {
        return this.m_InputTypes.get(type);
    }

    public Set<InputType> getInputTypes(Types type) {
        return INPUTTYPES.get(type);
    }

    public Element<Double> getS0Wertigkeit(Types type) {
        return this.m_S0Wertigkeiten.get(type);
    }

    /**
     * The S0 weight of an input is kept in getS0Wertigkeit; there are no S0 input settings.
     */
    @Override
    public IS0InSettings getS0InSettings(Types type) {
        return null;
    }

    @Override
    public String getS0InSettingsHint(Types type) {
        return null;
    }

    /**
     * The tariff inputs switch the tariff of all energies, so no energies are selectable.
     */
    @Override
    public Set<Values> getSelectableTariffEnergyTypes(Types type) {
        return Collections.emptySet();
    }

    @Override
    public Element<Set<Values>> getTariffEnergyTypes(Types type) {
        // No tariff energy element exists, which matches the empty selectable set above.
        return null;
    }

    public String getS0EquivString(Types type) {
        return "";
    }

    /**
     * Only checks the argument's type: anything that is not an IDigitalInputsConfiguration raises
     * IllegalArgumentException, and everything else is valid.
     */
    public boolean validate(IConfigurationItem configurationItem) {
        boolean valid = Boolean.valueOf(true).booleanValue();
        if (!(configurationItem instanceof IDigitalInputsConfiguration)) {
            throw new IllegalArgumentException("Must be of Type 'IDigitalInputsConfiguration'");
        }
        return valid;
    }

    public Set<Types> getInputs() {
        return INPUTS;
    }

    @SuppressWarnings("boxing")
    public static void loadDigitalInputsConfiguration(IConfiguration systemConfig, final ICommandExecutor executor) throws IOException {
        if (systemConfig.hasConfigurationItem(IDigitalInputsConfiguration.class)) {
            DigitalInputsConfiguration dic = (DigitalInputsConfiguration) systemConfig.getConfigurationItem(IDigitalInputsConfiguration.class);
            // Expects eight answers in input order; the answer at position i belongs to
            // INPUTSARRAY[i].
            String[] resultList = executor.execStrings("gscl bin all", 8);
            int i = 0;
            for (String dbgscl : resultList) {
                Types type = INPUTSARRAY[i];
                // The weight sits between a three-character prefix and one trailing character; it
                // is parsed as a float and widened to double.
                double weight = Float.parseFloat(dbgscl.substring(3, dbgscl.length() - 1));
                dic.getS0Wertigkeit(type).setInitialValue(weight);
                InputType inputType = InputType.COUNTERINPUT;
                // A weight below 1E-11 is taken as the not-counting marker that save writes
                // (1.0E-12) and gives the input its default role; any larger weight means
                // COUNTERINPUT. The tariff mode is not queried, so inputs 0 and 1 come back as
                // ACTIVATETARIFF whenever their weight is below the threshold.
                if (weight < 1E-11d) {
                    inputType = INPUTTYPEDEFS.get(type);
                }
                dic.getInputType(type).setInitialValue(inputType);
                i++;
            }
        }
    }

    public static void saveDigitalInputsConfiguration(IConfiguration systemConfig, final ICommandExecutor executor) throws IOException, CommandException {
        if (systemConfig.hasConfigurationItem(IDigitalInputsConfiguration.class)) {
            DigitalInputsConfiguration dic = (DigitalInputsConfiguration) systemConfig.getConfigurationItem(IDigitalInputsConfiguration.class);

            // The tariff mode is sent last. It stays 1 unless input 0 or 1 is a tariff input:
            // input 0 sets 2 and input 1 sets 4, and input 1 is handled later, so 4 wins when both
            // are. Example: input 0 as ACTIVATETARIFF and input 1 as COUNTERINPUT gives "smod tar
            // 2".
            int tariffmodus = 1;
            IOException failure = null;
            for (int i = 0; i < 8; i++) {
                Types type = INPUTSARRAY[i];
                InputType inputtype = dic.getInputType(type).getValue();
                // Any input that is not counting gets the marker weight 1.0E-12, which load reads
                // back as below its 1E-11 threshold.
                double modus = 1.0E-12d;
                StringBuilder gsclBuilder = new StringBuilder();
                // The command has the form "sscl bin <index>, <weight>", e.g. "sscl bin 5, 0.25"
                // for a counting input with weight 0.25.
                gsclBuilder.append("sscl bin " + i + ", ");

                if (InputType.COUNTERINPUT.equals(inputtype)) {
                    modus = dic.getS0Wertigkeit(type).getValue().doubleValue();
                    gsclBuilder.append(DECIMAL_FORMAT.format(modus)); // different format with forced . as Decimal point due to
                                                                      // different Locale
                } else if (InputType.ACTIVATETARIFF.equals(inputtype)) {
                    if (i == 0) {
                        tariffmodus = 2;
                    }
                    if (i == 1) {
                        tariffmodus = 4;
                    }
                    // Tariff mode will be set after setting everything up
                    gsclBuilder.append("1.0E-12");
                } else {
                    gsclBuilder.append("1.0E-12");
                }
                String command = gsclBuilder.toString();
                // A failed input is reported by printing the trace. The remaining inputs and the
                // tariff mode are still sent, and the first failure is thrown afterwards.
                try {
                    executor.exec(command);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (failure == null) {
                        failure = e;
                    }
                }
            }

            try {
                // The format gives, e.g., "smod tar 4"; a failure here is kept for rethrowing only
                // if no input command failed before.
                executor.exec(String.format("smod tar %d", Integer.valueOf(tariffmodus)));
            } catch (IOException e) {
                e.printStackTrace();
                if (failure == null) {
                    failure = e;
                }
            }
            if (failure != null) {
                throw failure;
            }
        }

    }

    /**
     * Reads the role and weight of every input under the section name from getInternalName, in the
     * same input order saveConfig writes them.
     */
    public void loadConfig(IConfigReader reader, List<Message> list) {
        for (final Types type : this.getInputs()) {
            reader.loadEnumElement(this.getInternalName(), this.getInputType(type), InputType.class);
            reader.loadDoubleElement(this.getInternalName(), this.getS0Wertigkeit(type));
        }
    }

    /**
     * Writes one enum element and one double element per input, in the order loadConfig reads them
     * back.
     */
    public void saveConfig(IConfigWriter writer) {
        for (final Types type : this.getInputs()) {
            writer.saveEnumElement(this.getInternalName(), this.getInputType(type));
            writer.saveDoubleElement(this.getInternalName(), this.getS0Wertigkeit(type));
        }
    }

    private String getInternalName() {
        return "Device_DigitalInputs";
    }

}
