/*
 * Holds and manages the settings of the comparators from Comparator01 to Comparator16. It creates
 * one ComparatorSettingsUMG507 object per comparator and stores it in two maps. The life-cycle
 * calls validate, commit, reset, resetToDefaults, initWithDefaults, assign and hasChanged run
 * first on the base class, where it has that method, and then on every comparator. Two static
 * methods move all sixteen comparators between a configuration and the device over Modbus. They
 * work in batches of at most six comparators, with 13 registers per comparator, starting at
 * register 3071. loadConfig and saveConfig pass a file reader or writer on to each comparator in
 * turn.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorConfiguration2;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ComparatorConfiguration extends AbstractConfigurationItem implements IComparatorConfiguration2 {

    /**
     * EnumSet.range takes every constant from Comparator01 to Comparator16 in ordinal order. The
     * load and save loops build their types from Comparator01.ordinal() plus an offset and
     * hard-code a count of 16, so they depend on these constants being contiguous and sixteen in
     * number.
     */
    private static final Set<Types> COMPARATORS = Collections.unmodifiableSet(EnumSet.range(Types.Comparator01, Types.Comparator16));
    /**
     * Both maps are filled with the same objects by the constructor. This map is used wherever
     * only the interface is needed, while the other one gives setDefaults access to the concrete
     * type.
     */
    private final Map<Types, IComparatorSettings> m_ComparatorSettings = new HashMap<Types, IComparatorSettings>(COMPARATORS.size());
    private final Map<Types, ComparatorSettingsUMG507> m_ComparatorSettingsUMG507 = new HashMap<Types, ComparatorSettingsUMG507>(COMPARATORS.size());

    public ComparatorConfiguration() {
        for (Types type : COMPARATORS) {
            ComparatorSettingsUMG507 compimpl = new ComparatorSettingsUMG507(type);
            m_ComparatorSettings.put(type, compimpl);
            m_ComparatorSettingsUMG507.put(type, compimpl);
        }
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Comparators();
    }

    /**
     * @see IConfigurationItem#validate(de.telranix.pasw.device.configuration.IConfigurationItem)
     */
    @Override
    public boolean validate(IConfigurationItem confItem) {
        // Using &= instead of && means every comparator is validated even after one fails, so each
        // can report its own problem. The confItem argument is not read; each settings object is
        // validated against itself.
        boolean result = true;

        for (Types type : getComparators()) {
            result &= getComparatorSettings(type).validate(getComparatorSettings(type));
        }

        return result;
    }

    /**
     * @see IConfigurationItem#commit()
     */
    @Override
    public void commit() {
        // The base state is committed first, and only then each comparator's settings.
        super.commit();
        for (Types type : getComparators()) {
            getComparatorSettings(type).commit();
        }
    }

    /**
     * @see IConfigurationItem#reset()
     */
    @Override
    public void reset() {
        super.reset();
        for (Types type : getComparators()) {
            getComparatorSettings(type).reset();
        }
    }

    /**
     * @see IConfigurationItem#resetToDefaults()
     */
    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        for (Types type : getComparators()) {
            getComparatorSettings(type).resetToDefaults();
        }
    }

    /**
     * @see IConfigurationItem#initWithDefaults()
     */
    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        for (Types type : getComparators()) {
            getComparatorSettings(type).initWithDefaults();
        }
    }

    /**
     * @see IConfigurationItem#assign(de.telranix.pasw.device.configuration.IConfigurationItem)
     */
    @Override
    public void assign(IConfigurationItem item) {
        // The comparators are copied only when the source is also an IComparatorConfiguration2.
        // For any other item, only the base-class state is taken over.
        super.assign(item);
        if (item instanceof IComparatorConfiguration2) {
            IComparatorConfiguration2 otherItem = (IComparatorConfiguration2) item;
            for (Types type : getComparators()) {
                getComparatorSettings(type).assign(otherItem.getComparatorSettings(type));
            }
        }
    }

    /**
     * @see IConfigurationItem#hasChanged()
     */
    @Override
    public boolean hasChanged() {
        // The comparators are checked only when the base class reports no change. The loop stops
        // at the first changed comparator.
        boolean result = super.hasChanged();
        if (!result) {
            for (Types type : COMPARATORS) {
                if (m_ComparatorSettings.get(type).hasChanged()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public Set<Types> getComparators() {
        return COMPARATORS;
    }

    void setDefaults() {
        for (Types type : COMPARATORS) {
            // This goes through the concrete map because setDefaults is a method of
            // ComparatorSettingsUMG507 and not of IComparatorSettings.
            ComparatorSettingsUMG507 settings = m_ComparatorSettingsUMG507.get(type);
            settings.setDefaults();
        }
    }

    /**
     * Liefert einen Hinweis für einen bestimmten Komparator.
     *
     * @param type Typ des @link Comparator
     * @return Hinweis für den angegebenen Komparator
     */
    @Override
    public String getSpecialHint(Types type) {
        // No comparator has a special hint, so callers always get null and must be ready for it.
        return null;
    }

    @Override
    public IComparatorSettings getComparatorSettings(Types comparator) {
        // Returns null for any type outside COMPARATORS.
        return m_ComparatorSettings.get(comparator);
    }

    /**
     * Lädt die Konfiguration für alle @see Comparators aus dem Gerät.
     *
     * @param config
     * @param modbusService
     * @param inbuffer
     * @throws IOException Wenn nicht gelesen werden kann
     */
    public static void loadComparatorConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer) throws IOException {
        if (config.hasConfigurationItem(IComparatorConfiguration2.class)) {
            IComparatorConfiguration2 comparatorConfig = config.getConfigurationItem(IComparatorConfiguration2.class);
            int comparators_readed = 0;
            do {
                // The batch sizes are 6, 6 and 4. Their start registers are 3071, 3071 + 6 × 13 =
                // 3149 and 3071 + 12 × 13 = 3227, and their byte limits are 156, 156 and 104. The
                // buffer therefore needs a capacity of at least 156 bytes.
                int comparators_toread = Math.min(6, 16 - comparators_readed);
                inbuffer.clear();
                inbuffer.limit(comparators_toread * 26);
                // comparator block starts at register 3071, 13 registers per comparator
                modbusService.readData((short) (3071 + comparators_readed * 13), inbuffer, null);
                for (int i = 0; i < comparators_toread; i++) {
                    // Counts from Comparator01 by the batch offset plus the position in the batch.
                    // For example, position 2 of the second batch gives Comparator01 + 8, which is
                    // Comparator09.
                    int compindex = Types.Comparator01.ordinal() + i + comparators_readed;
                    Types type = Types.values()[compindex];
                    IComparatorSettings settings = comparatorConfig.getComparatorSettings(type);
                    // Each comparator occupies 13 registers of 2 bytes, so comparator i of a batch
                    // begins at byte i × 26.
                    int index = (i * 13) * 2;
                    ComparatorSettingsUMG507.getSettingsFromBuffer(settings, index, inbuffer);
                }
                comparators_readed += comparators_toread;
            } while (comparators_readed < 16);
        }
    }

    /**
     * Speichert alle Werte für @see Comparators in das Gerät.
     *
     * @param config
     * @param modbusService
     * @param outbuffer
     * @throws IOException Wenn nicht speichern werden kann
     */
    public static void saveComparatorConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
        if (config.hasConfigurationItem(IComparatorConfiguration2.class)) {
            IComparatorConfiguration2 comparatorConfig = config.getConfigurationItem(IComparatorConfiguration2.class);
            int comparators_sended = 0;
            do {
                int comparators_tosend = Math.min(6, 16 - comparators_sended);
                outbuffer.clear();
                outbuffer.limit(comparators_tosend * 26);
                // Unlike loading, all comparators of a batch are written into the buffer before
                // the single sendData call at the batch's start register.
                for (int i = 0; i < comparators_tosend; i++) {
                    int compindex = Types.Comparator01.ordinal() + i + comparators_sended;
                    Types type = Types.values()[compindex];
                    IComparatorSettings settings = comparatorConfig.getComparatorSettings(type);
                    int index = (i * 13) * 2;
                    ComparatorSettingsUMG507.putSettingsToBuffer(settings, index, outbuffer);
                }
                modbusService.sendData((short) (3071 + comparators_sended * 13), outbuffer, null);
                comparators_sended += comparators_tosend;
            } while (comparators_sended < 16);
        }
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        for (Types type : getComparators()) {
            // cleared so that a value missing in the file falls back to ACTMEASVALUE below
            getComparatorSettings(type).getValueSubType().setValue(null);
            getComparatorSettings(type).loadConfig(reader, errList);
            Element<ValueSubType> ele = getComparatorSettings(type).getValueSubType();
            if (ele.getValue() == null) {
                ele.setValue(ValueSubType.ACTMEASVALUE);
            }
        }
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for (Types type : getComparators()) {
            // Each comparator writes its own settings in the order of COMPARATORS.
            getComparatorSettings(type).saveConfig(writer);
        }
    }

    @Override
    public Element<String> getRCMHint() {
        // No RCM hint exists for this item, so this always returns null.
        return null;
    }

}
