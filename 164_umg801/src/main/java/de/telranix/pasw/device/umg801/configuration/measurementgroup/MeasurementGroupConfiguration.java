package de.telranix.pasw.device.umg801.configuration.measurementgroup;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupDescription;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupConstants;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Konfigurationsklasse für alle Messgruppen.
 */
public class MeasurementGroupConfiguration
        extends AbstractConfigurationItem
        implements IMeasurementGroupConfiguration, IConfigItemDefaultSetter {

    /**
     * Keys are group descriptions, values the groups. The caller's map is stored as is, and all
     * methods read through it.
     */
    private final Map<IMeasurementGroupDescription, IMeasurementGroup> m_contentDisplayerToMeasurementGroups;

    /**
     * Erzeugt eine neue Messgruppen
     *
     * @param positionsToMeasurementGroups Mapping zwischen Messgruppen
     *                                     toplogischer Position und einzelnen
     *                                     Messgruppen
     */
    public MeasurementGroupConfiguration(Map<IMeasurementGroupDescription, IMeasurementGroup> positionsToMeasurementGroups) {
        // Same as the two-argument constructor with the virtual meter state off.
        this(positionsToMeasurementGroups, false);
    }

    public MeasurementGroupConfiguration(Map<IMeasurementGroupDescription, IMeasurementGroup> positionsToMeasurementGroups, boolean isDeviceInVirtualMeterState) {
        super();
        // Each group's mode element is registered with the item before any other setup.
        m_contentDisplayerToMeasurementGroups = positionsToMeasurementGroups;

        // Modustabelle muss existieren
        positionsToMeasurementGroups.values().forEach(group -> putElement(group.measurementGroupMode()));

        //Eingeschränkter Modus, wir setzen die Messgruppen auf einzelmessung
        if (isDeviceInVirtualMeterState) {
            // In virtual meter state the mode cannot be edited and defaults to single
            // measurements. Only the default changes here; the current value is not set.
            positionsToMeasurementGroups.values().forEach(group -> group.measurementGroupMode().setEnabled(false));
            positionsToMeasurementGroups.values().forEach(group -> group.measurementGroupMode().setDefaultValue(MeasurementGroupConstants.singleMeasurementsMode()));
        }
    }

    /**
     * Gibt alle Messgruppen des Eingabedisplays in aufsteigender Reihenfolge
     *
     * @return alle Messgruppen des Eingabedisplays in zulässiger Reihfolge
     */
    @Override
    public List<IMeasurementGroupDescription> getMeasurementGroupsInOrder() {
        // Returns a fresh list sorted by position on every call. Ties keep the map's iteration
        // order.
        List<IMeasurementGroupDescription> intg = new ArrayList<>(m_contentDisplayerToMeasurementGroups.keySet());
        Collections.sort(intg, Comparator.comparingInt(IMeasurementGroupDescription::position));
        return intg;
    }

    /**
     * Gibt alle Eingänge einer Messgruppe in Reihenfolge
     *
     * @param group Eine Messgruppe des Gerätes
     *
     * @return Alle Eingänge der Messgruppe in Reihenfolge.
     */
    @Override
    public List<IType> getInputsForGroup(IMeasurementGroupDescription group) {
        // group must be a key of the map; otherwise get returns null and the call fails with
        // NullPointerException.
        return m_contentDisplayerToMeasurementGroups.get(group).inputsInOrder();
    }

    /**
     * Gibt alle zulässigen Messgruppenmodi für dieses Gerät
     *
     * @return alle zulässigen Messgruppenmodi für dieses Gerät
     */
    public Set<IMeasurementGroupMode> getMeasurementGroupModes() {
        return MeasurementGroupConstants.measurementGroupModes();
    }

    /**
     * Gibt den aktuellen Messgruppenmodus einer Messgruppe
     *
     * @param mg Messgruppe für welche unser Messgruppenmodus gefordert wird
     *
     * @return der aktuellen Messgruppenmodus dieser Messgruppe
     */
    public Element<IMeasurementGroupMode> getModeForGroup(IMeasurementGroupDescription mg) {
        // Same precondition as getInputsForGroup: mg must be a key of the map.
        return m_contentDisplayerToMeasurementGroups.get(mg).measurementGroupMode();
    }

    /**
     * Gibt den Messgruppennamen einer Messgruppe
     *
     * @param group welcher der Messgruppennamen erfragt wird
     *
     * @return der Messgruppennamen der Messgruppe
     */
    @Override
    public Element<String> getMeasurementGroupName(IMeasurementGroupDescription group) {
        return m_contentDisplayerToMeasurementGroups.get(group).name();
    }

    public String getDisplayName() {
        return "Measurement Group Configuration";
    }

    @Override
    public boolean validate() {
        // Always valid; groups are not checked here.
        return true;
    }

    public void saveConfig(IConfigWriter writer) {
        // Groups are saved in map iteration order, not in position order.
        for (IMeasurementGroup grp : m_contentDisplayerToMeasurementGroups.values()) {
            grp.save(writer);
        }
    }

    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Each group appends its own load problems to errList instead of throwing.
        for (IMeasurementGroup grp : m_contentDisplayerToMeasurementGroups.values()) {
            grp.load(reader, errList);
        }
    }

    public String getSaveID() {
        return "Device_MeasGroupConfig";
    }

    @Override
    public void setDefaults() {
        m_contentDisplayerToMeasurementGroups.forEach((desc, group) -> {
            // Default name is the localized base text plus the position, for example "<text> 2"
            // for position 2.
            group.name().setDefaultValue(String.format("%s %s", Bundle.Configuration_Default_Measurement_Group_Name(), desc.position()));
        });
    }

    @Override
    public void resetToDefaults() {
        // Names are reset after the inherited reset, to the defaults assigned in setDefaults.
        super.resetToDefaults();
        getMeasurementGroupsInOrder().forEach(mg -> getMeasurementGroupName(mg).setToDefault());
    }
}
