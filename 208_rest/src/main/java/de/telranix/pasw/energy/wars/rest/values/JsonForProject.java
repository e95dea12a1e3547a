/*
 * Acts as a Consumer of projects and appends one JSON object for each non-deleted device to a
 * shared array builder. accept sets the project name and the name formatter, and forDevice and
 * forValueDescription read both, so those two must only run from within accept. displayNames lives
 * as long as the instance, so a display name already used, in this project or an earlier one, gets
 * the project name appended. Each device object holds its project, id, display name, serial and a
 * measurement array built from its sorted value descriptions.
 */
package de.telranix.pasw.energy.wars.rest.values;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.core.value.api.bridge.IBridgeValueDescriptionToIValue;
import de.telranix.pasw.energy.wars.rest.helper.ValueDescriptionConverter;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.server.wars.entities.wrapper.ValueDescriptionWrapper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;

public class JsonForProject implements Consumer<IProject> {

    private final IBridgeValueDescriptionToIValue m_Bridge;
    private final JsonArrayBuilder m_arBuilder;
    /**
     * Overwritten on each accept call; these two fields hold the state of the project being
     * processed.
     */
    private String m_ProjectName;
    private IValueNameFormatter m_NameFormatter;
    /**
     * The first device with a given name keeps it unchanged; later devices with the same name are
     * suffixed.
     */
    private final HashSet<String> displayNames = new HashSet<>();

    public JsonForProject(IBridgeValueDescriptionToIValue bridge, JsonArrayBuilder arBuilder) {
        m_Bridge = bridge;
        m_arBuilder = arBuilder;
    }

    @Override
    public void accept(IProject p) {

        // The project name used in every serial and id is the name of the project directory.
        m_ProjectName = p.getProjectDirectory().getName();

        IValueNameFormatterFactory  valueNameFormatterFactory = (IValueNameFormatterFactory)p.getLookup().lookup(IValueNameFormatterFactory.class);
        m_NameFormatter = valueNameFormatterFactory.forValueTypeDefault();

        List<DeviceInformation> devices = p.getLookup()
                .lookup(IDBDeviceManager.class)
                .getDevices();
        // Devices flagged deleted are skipped; the others are appended in the order getDevices
        // returns them.
        devices.stream()
                .filter(deviceInformation -> !deviceInformation.isDeleted())
                .forEach(this::forDevice);
    }

    private void forDevice(final DeviceInformation devInfo) {

        JsonObjectBuilder devJson = Json.createObjectBuilder();
        JsonArrayBuilder measArJson = Json.createArrayBuilder();

        // A missing cache yields an empty list and so an empty measurement array. The copy into an
        // ArrayList gives Collections.sort a list it can reorder.
        final ArrayList<ValueDescription> arrayList = new ArrayList<>(
                Optional.ofNullable(devInfo.getValueDescCache()).map(IValueDescCache::getValueDescriptions)
                        .orElse(Collections.<ValueDescription>emptyList()));

        Collections.sort(arrayList, new ValueDescription.RegisterNumberBasedFullComparator());

        List<ValueDescriptionWrapper> wrappers = Lists.newArrayList(Collections2.transform(arrayList, new ValueDescriptionConverter.ToWrapper()));

        // For project "plantA" and device 7 the serial is "plantA|||7"; the device and each of its
        // measurements carry it.
        String serial = String.format("%s|||%d", m_ProjectName, devInfo.getDeviceId());
        forValueDescription(wrappers, devInfo, serial, measArJson);

        devJson.add("project", m_ProjectName);
        devJson.add("id", devInfo.getDeviceId());
        String name;
        // A device counts as offline when it is not enabled; its name then gets the bundle's
        // offline text in square brackets.
        if (isDeviceOffline(devInfo)) {
            name = String.format("%s [%s]", devInfo.getDisplayName(), Bundle.Device_InOfflineMode());
        } else {
            name = devInfo.getDisplayName();
        }
        // Display names occurring in more than one project get the project name appended
        if (!displayNames.add(name)) {
            name = String.format("%s (%s)", name, m_ProjectName);
        }
        devJson.add("nodeAndDesc", name);
        devJson.add("messurement", measArJson);
        devJson.add("serial", serial);
        m_arBuilder.add(devJson);
    }

    private boolean isDeviceOffline(DeviceInformation devInfo) {
        return !devInfo.isEnabled();
    }

    private void forValueDescription(List<ValueDescriptionWrapper> wrappers, DeviceInformation devInfo, String serial, JsonArrayBuilder measArJson) {
        for (ValueDescriptionWrapper wrapper : wrappers) {
            JsonObjectBuilder measJson = Json.createObjectBuilder();
            ValueDescription vd = wrapper.getValueDescription();

            // The device may be null, and it is passed on as an empty Optional.
            IValue convert = m_Bridge.convert(vd, Optional.ofNullable(devInfo.getDevice()));

            ValueType valueType = vd.getValueType();
            String name = vd.isOnline() ? "true" : "false";
            // For online device 7 in project plantA the id reads
            // "7;<value>;<type>|||plantA|||<timeBase>|||true".
            String id = String.format("%d;%s;%s|||%s|||%d|||%s", devInfo.getDeviceId(), valueType.getValue(), valueType.getType(), m_ProjectName,  vd.getTimeBase(), name);
            measJson.add("id", id);
            measJson.add("ownDescription", m_NameFormatter.format(convert));
            measJson.add("serial", serial);
            // Values without a symbol get an empty unit string, not null.
            measJson.add("unit", convert.getSymbol().orElse(""));
            measJson.add("cumulative", calculateCumulative(convert));
            measArJson.add(measJson);

        }
    }

    /**
     * Returns 1 when the value has the category tag "consumption" or "devicedefined", otherwise 0.
     * The raw cast lets the ITag-typed predicate test an IValue.
     */
    private int calculateCumulative(IValue convert) {
        final Predicate<ITag> filterPredicate = RelationService.hasTags(
                TagBuilder.category("consumption"))
                .or(RelationService.hasTags(TagBuilder.category("devicedefined")));
        return ((Predicate) filterPredicate).test(convert) ? 1 : 0;
    }
}
