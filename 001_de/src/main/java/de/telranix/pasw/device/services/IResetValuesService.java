package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;
import de.telranix.pasw.device.Types;

import java.io.IOException;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Reset of values.
 *
 */
public interface IResetValuesService extends IService {

    /**
     * List of groups which group ResetItems together
     */
    public enum EResetItemGroup {
        /**
         * Each reset item belongs to exactly one of these groups.
         */
        GROUP_HISTORICAL,
        GROUP_MINMAX,
        GROUP_ENERGY,
        GROUP_EVENTS,
        GROUP_RUNTIME
    } // enum EResetItemGroup

    // Concrete base translation class is only used at the RESET_ENERGY items
    interface IBaseResetItemTranslator {
        /**
         * Retrieve the translation used by the concrete item
         *
         * @return The GUI representation of a certain ResetItem.
         */
        String getDisplayString();
    } // interface IBaseResetItemTranslator

    /**
     * Definition of all possible items which can be resetted.
     */
    public enum ResetItems {
        /**
         * Declaration order fixes each constant's ordinal and its iteration order in an EnumSet.
         * Reordering or inserting constants changes both.
         */
        RESET_MINIMA(EResetItemGroup.GROUP_MINMAX),
        RESET_MAXIMA(EResetItemGroup.GROUP_MINMAX),
        RESET_MAXIMA_EMAX(EResetItemGroup.GROUP_MINMAX),
        RESET_MINIMA_MAXIMA(EResetItemGroup.GROUP_MINMAX),
        RESET_ENERGY(EResetItemGroup.GROUP_ENERGY),
        RESET_WH(EResetItemGroup.GROUP_ENERGY),
        RESET_WH_VAH_COUNTDIGINPUT(EResetItemGroup.GROUP_ENERGY),
        RESET_WH_VAH(EResetItemGroup.GROUP_ENERGY),
        RESET_QH(EResetItemGroup.GROUP_ENERGY),
        RESET_ENERGY_COUNTDIGINPUT(EResetItemGroup.GROUP_ENERGY),
        RESET_RUNTIMESCOMP(EResetItemGroup.GROUP_RUNTIME),
        RESET_TRIGGERCOUNTCOMP(EResetItemGroup.GROUP_EVENTS),
        RESET_RECORDS(EResetItemGroup.GROUP_HISTORICAL),
        RESET_EVENTS(EResetItemGroup.GROUP_EVENTS),
        RESET_HISTORICALDATA(EResetItemGroup.GROUP_HISTORICAL),
        RESET_ALARMOVERCURRENTL5L6(EResetItemGroup.GROUP_EVENTS),
        RESET_EVENTRECORDINGS(EResetItemGroup.GROUP_EVENTS),
        RESET_BININPUTCOUNTERS(EResetItemGroup.GROUP_ENERGY),
        RESET_MINMAX_CURRENT(EResetItemGroup.GROUP_MINMAX),
        RESET_MINMAX_ACTIVEPOWER(EResetItemGroup.GROUP_MINMAX),
        /**
         * The twenty input items carry a translator. Their display text is built from
         * RESET_ENERGY's text plus the input's short translation, not from a bundle entry of their
         * own.
         */
        RESET_ENERGY_INPUT01(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input01)),
        RESET_ENERGY_INPUT02(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input02)),
        RESET_ENERGY_INPUT03(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input03)),
        RESET_ENERGY_INPUT04(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input04)),
        RESET_ENERGY_INPUT05(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input05)),
        RESET_ENERGY_INPUT06(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input06)),
        RESET_ENERGY_INPUT07(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input07)),
        RESET_ENERGY_INPUT08(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input08)),
        RESET_ENERGY_INPUT09(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input09)),
        RESET_ENERGY_INPUT10(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input10)),
        RESET_ENERGY_INPUT11(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input11)),
        RESET_ENERGY_INPUT12(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input12)),
        RESET_ENERGY_INPUT13(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input13)),
        RESET_ENERGY_INPUT14(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input14)),
        RESET_ENERGY_INPUT15(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input15)),
        RESET_ENERGY_INPUT16(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input16)),
        RESET_ENERGY_INPUT17(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input17)),
        RESET_ENERGY_INPUT18(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input18)),
        RESET_ENERGY_INPUT19(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input19)),
        RESET_ENERGY_INPUT20(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input20)),
        RESET_ALARM_OVERCURR_BROKENCONN_L5L6(EResetItemGroup.GROUP_EVENTS),
        ;

        private ResetItems(EResetItemGroup listGroup) {
            // A null translator means toString shows the bundle text for this constant's own key.
            this(listGroup, null/*translator*/);
        } // ctor ResetItems(EResetItemGroup listGroup)

        private ResetItems(EResetItemGroup listGroup, IBaseResetItemTranslator i18Ntranslator) {
            m_ItemGroup = listGroup;
            m_Translator = i18Ntranslator;
        } // ctor ResetItems(EResetItemGroup listGroup, IBaseResetItemTranslator i18Ntranslator)

        /**
         * Retrieve the translated description of the item.
         */
        @Override
        public String toString() {
            // The key is derived from name(). For example, RESET_QH looks up
            // "IResetValuesService.ResetItem.RESET_QH".
            final String keyI18N = "IResetValuesService.ResetItem." + name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(IResetValuesService.class, keyI18N);
            } catch(MissingResourceException ex) {
                // A missing key falls back to the key text itself and logs a warning, so toString
                // does not throw for an absent entry. The lookup, and its warning, still happen
                // for items that have a translator.
                retI18N = keyI18N; //If no resource associated with the key found, return only key for debugging purpose
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", ex);
            }
            // When a translator is set it wins, and the bundle result above is discarded.
            return m_Translator == null ? (retI18N != null ? retI18N : keyI18N) : m_Translator.getDisplayString();
        } // toString()

        /**
         * Returns the group of this item.
         * @return The group the item belongs to.
         */
        public EResetItemGroup getItemGroup() {
            return m_ItemGroup;
        } // getItemGroup()

        private final IBaseResetItemTranslator m_Translator;
        private final EResetItemGroup m_ItemGroup;

    } // enum ResetItems

    /**
     * Retrieves all resetable value types that are supported by the device
     * @return A collection of all supported value types.
     */
    public Set<ResetItems> getResetItems();

    /**
     * Resets all values for the specified collection of reset items on the device.
     * @param resetItems Collection of reset items for which the reset has to be performed
     * @throws IOException an I/O error occurred during the whole communication
     */
    public void resetValuesOnDevice(Set<ResetItems> resetItems)  throws IOException;

    /**
     * Translator class for translating each EnergyType into its corresponding reset item entry.
     */
    static class ResetEnergyTranslator implements IBaseResetItemTranslator
    {
        private final Types m_Type;

        /**
         * This constructor is private but still reachable from the enum constants, because both
         * are nested in the same top-level interface.
         */
        private ResetEnergyTranslator(Types type) {
            m_Type = type;
        } // ctor ResetEnergyTranslator(Types type)

        @Override
        public String getDisplayString() {
            // Each call formats the text fresh from RESET_ENERGY.toString(), so it follows the
            // current bundle. With "Energy" as the bundle text, the result is "Energy " followed
            // by the input's short translation.
            return String.format("%s %s",
                    ResetItems.RESET_ENERGY.toString(),
                    m_Type.getTranslationShort());
        }
    } // class ResetEnergyTranslator

} // interface IResetValuesService
