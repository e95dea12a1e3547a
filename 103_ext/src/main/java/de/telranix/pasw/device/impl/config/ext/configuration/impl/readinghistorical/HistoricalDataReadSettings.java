/*
 * Holds one configuration element, the read restriction for historical data, and persists it under
 * a fixed save ID. The constructor creates the element and hands it to the base class. setDefaults
 * gives it "no restriction" as its default. Saving always writes the new property name. Loading
 * first checks whether that property exists; if it is absent, it reads an older boolean property
 * and maps it to one of two restriction values.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.readinghistorical;

import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IHistoricalDataReadSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.historicalreadrestrictions.HistoricalDataReadRestrictions;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Konfigurationselement für die Einstellungen zum Auslesen historischer Daten.
 *
 */
public class HistoricalDataReadSettings extends AbstractConfigurationItem implements IHistoricalDataReadSettings, IConfigItemDefaultSetter,
        IConfigItemFactory<IHistoricalDataReadSettings> {

    private final IDevice m_Device;

    /**
     * Elementdarstellung
     */
    private final Element<IHistoricalDataReadRestrictions> m_Restrictions;

    /**
     * Alter ID String als Kompatibilität zu den alten Konfigurationsfiles
     */
    private static final String PROPNAME_OLD = "RESTRICT_READOUT_TO_LAST_THREE_MONTHS";
    /**
     * Neuer ID String für die Speicherung in der Konfigurationsdatei.
     */
    private static final String PROPNAME = "RESTRICT_READOUT_SETTINGS";

    /**
     * Ctor
     *
     * @param device Device
     */
    public HistoricalDataReadSettings(final IDevice device) {
        m_Device = device;
        // The element is keyed by PROPNAME, the same name loadConfig checks for to tell new files
        // from old ones.
        m_Restrictions = new Element<>(PROPNAME);
        putElement(m_Restrictions);
    }

    /**
     * Defaulteinstellungen
     */
    @Override
    public void setDefaults() {
        // Only the default value is set, on the element that getReadRestrictions returns, which is
        // m_Restrictions.
        getReadRestrictions().setDefaultValue(HistoricalDataReadRestrictions.RESTRICTION_NONE);
    }

    public Class<IHistoricalDataReadSettings> getConfigClass() {
        return IHistoricalDataReadSettings.class;
    }

    @Override
    public IHistoricalDataReadSettings getItem() {
        // The settings object serves as its own item for the factory interface.
        return this;
    }

    /**
     * Menge der möglichen Restrictions
     *
     * @return
     */
    public Set<IHistoricalDataReadRestrictions> getSelectableReadRestrictions() {
        // Builds a fresh insertion-ordered set on every call, holding every
        // HistoricalDataReadRestrictions constant in declaration order. loadConfig passes it as
        // the set of allowed values.
        return Sets.newLinkedHashSet(EnumSet.allOf(HistoricalDataReadRestrictions.class));
    }

    /**
     * Menge akt. historische Restrictions
     *
     * @return
     */
    @Override
    public Element<IHistoricalDataReadRestrictions> getReadRestrictions() {
        return m_Restrictions;
    }

    public String getDisplayName() {
        return "";
    }

    /**
     * immer true, da es keine Abhängigkeiten gibt
     *
     * @return true
     */
    @Override
    public boolean validate() {
        return true;
    }

    public String getSaveID() {
        // Shared section name for saveConfig and loadConfig; both PROPNAME and PROPNAME_OLD are
        // read under it.
        return "Device.HistoricalDataReadOptions";
    }

    @Override
    public void saveConfig(final IConfigWriter writer) {
        // Only the new format is written, so a file saved here is read back through the PROPNAME
        // branch of loadConfig.
        writer.saveValuesFromInterfaceElement(getSaveID(), m_Restrictions);
    }

    /**
     * frueher wurde statt des Enums ein bool geladen
     *
     * @param reader
     * @param errList
     */
    @Override
    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        // The loaded string serves only as a presence test for the new property; its content is
        // not used here.
        final String restr = reader.loadString(getSaveID(), PROPNAME);
        if (restr != null) {
            // New format: the element is filled from the file, limited to the selectable
            // restriction set.
            reader.loadValuesFromInterfaceElement(getSaveID(), m_Restrictions, getSelectableReadRestrictions());
        } else {
            // Kompatibilität zu alten Konfigurationsdateien mit booleschem Wert
            final boolean boolSettings = reader.loadBoolean(getSaveID(), PROPNAME_OLD, false);
            // Old format: true maps to the three-month restriction, while false or an absent value
            // (defaulting to false) maps to no restriction. For example, an old file whose boolean
            // is true loads as RESTRICTION_TO_LAST_THREE_MONTH.
            m_Restrictions.setValue(boolSettings ? HistoricalDataReadRestrictions.RESTRICTION_TO_LAST_THREE_MONTH : HistoricalDataReadRestrictions.RESTRICTION_NONE);
        }
    }

}
