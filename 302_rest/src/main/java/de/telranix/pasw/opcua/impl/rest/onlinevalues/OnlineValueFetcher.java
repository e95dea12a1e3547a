/*
 * Builds meta data for one OPC UA server of a project: each item of each group that resolves to a
 * device is mapped to an IValue, whose current online reading is formatted to text and paired with
 * its last update timestamp. The results are collected into a map keyed by item UUID, plus a
 * second map from persisted value id to display name. Collaborators are resolved once in the
 * constructor from the project lookup and the global default lookup, then reused by every call.
 * Items without an IValue get a default meta item carrying a localized text and timestamp -1.
 */
package de.telranix.pasw.opcua.impl.rest.onlinevalues;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.format.core.format.api.IFloatFormat;
import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.factory.IFloatFormatFactory;
import de.telranix.pasw.onlinevalues.core.api.AutoOnlineValueException;
import de.telranix.pasw.onlinevalues.core.api.IAutoOnlineValue;
import de.telranix.pasw.onlinevalues.core.api.IOnlineValueProvider;
import de.telranix.pasw.opcua.core.api.IOpcUaManager;
import de.telranix.pasw.opcua.core.api.exception.OpcUaBackendException;
import de.telranix.pasw.opcua.core.api.jaxb.IJaxbMetaInfo;
import de.telranix.pasw.opcua.core.api.jaxb.IJaxbMetaItem;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbMetaInfo;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbMetaItem;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcItem;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcServer;
import de.telranix.pasw.opcua.impl.base.helper.OpcConfigHelper;
import de.telranix.pasw.opcua.impl.rest.util.LookupHelper;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.format.IValueFormatContextProvider;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.persistence.IValuePersistence;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Fetches online values for a particular server
 *
 */
public class OnlineValueFetcher {

    private final String m_ServerId;
    private final IOpcUaManager m_OpcUaManager;
    private final IProject m_Project;
    private final IValueNameFormatter m_ValueNameFormatter;
    private final IOnlineValueProvider m_OnlineValueProvider;
    private final IFloatFormatFactory m_FloatFormatFactory;
    private final IDeviceTagFactory m_DeviceTagFactory;

    /**
     * Fetches Onlinevalues for specifc server in a specific project.
     * Additionaly Finds static properties like group and display names of values
     *
     * @param projectName
     * @param serverId
     * @throws IllegalArgumentException in case the given project does not exist
     */
    public OnlineValueFetcher(String projectName, String serverId) {

        // The id is stored unchecked; whether the server exists only shows when
        // getMetaDataForServer asks the manager for it.
        m_ServerId = serverId;
        // Throws IllegalArgumentException for an unknown project name, so construction fails
        // before any other lookup runs.
        m_Project = LookupHelper.getProject(projectName);
        m_OnlineValueProvider = m_Project.getLookup().lookup(IOnlineValueProvider.class);
        // Resolves the project by name a second time, then takes its OPC UA manager from the
        // project lookup.
        m_OpcUaManager = LookupHelper.opcUaManager(projectName);
        m_DeviceTagFactory = Lookup.getDefault().lookup(IDeviceTagFactory.class);
        m_FloatFormatFactory = Lookup.getDefault().lookup(IFloatFormatFactory.class);
        IValueNameFormatterFactory valueNameFormatterFactory = m_Project.getLookup().lookup(IValueNameFormatterFactory.class);
        // The formatter built with Style.Long and Style.Short is reused for every display name
        // produced by this fetcher.
        m_ValueNameFormatter = valueNameFormatterFactory.forValueType(Style.Long, Style.Short);

    }

    /**
     * returns a wraper for meta attributes of all items in the server of this
     * fetcher
     *
     * @return An instance of {@link IJaxbMetaInfo} containing meta data of the
     * server
     * @throws OpcUaBackendException
     */
    public IJaxbMetaInfo getMetaDataForServer() throws OpcUaBackendException {

        // A backend failure here propagates to the caller as OpcUaBackendException; no partial
        // result is returned.
        JaxbOpcServer jaxbOpcServer = m_OpcUaManager.get(m_ServerId);
        // Keyed by item UUID; if two items share a UUID, the one visited later overwrites the
        // earlier entry.
        Map<String, IJaxbMetaItem> metaItems = new HashMap<>();
        // Keyed by the persisted value id, so an IValue used by several items yields a single
        // entry, the last one written.
        Map<String, String> iValue2displayNames = new HashMap<>();
        for (JaxbGroup group : jaxbOpcServer.getGroups()) {
            // Groups with no device information are skipped entirely: their items get no entry at
            // all, not even a default meta item.
            Optional<DeviceInformation> deviceInfoOpt = m_OpcUaManager.getGroupDeviceForId(m_ServerId, group.getId());
            deviceInfoOpt.ifPresent(devInfo -> {
                IDevice groupIDevice = devInfo.getDevice();

                for (JaxbOpcItem jaxbOpcItem : group.getItemsIncludingSubGroupItems()) {

                    // The helper is bound to the group's device; an empty result routes the item
                    // to the default meta item below.
                    Optional<IValue> iValueFromItem = new OpcConfigHelper(groupIDevice).getIValue(jaxbOpcItem, groupIDevice);
                    JaxbMetaItem metaItem = iValueFromItem
                            .map(iValue -> getJaxbMetaItem(iValue, groupIDevice, jaxbOpcServer.isOnline()))
                            .orElseGet(this::createDefaultJaxbMetaItem);
                    metaItems.put(jaxbOpcItem.getUuid(), metaItem);
                    // The persistence service is looked up from the default lookup once per item
                    // and only used when a value is present.
                    IValuePersistence persistence = Lookup.getDefault().lookup(IValuePersistence.class);
                    iValueFromItem.ifPresent(iValue -> iValue2displayNames.put(persistence.getValueId(iValue), m_ValueNameFormatter.format(iValue)));

                }
            });
        }
        return JaxbMetaInfo.builder()
                .putAllMetaItems(metaItems)
                .putAllIValue2DisplayName(iValue2displayNames)
                .build();
    }

    /**
     * Ensures the value carries a device tag before reading it: a value that is already tagged is
     * kept as is, otherwise it is rebuilt tagged with the group's device.
     */
    private JaxbMetaItem getJaxbMetaItem(IValue iValue, IDevice device, boolean online) {
        Optional<IDeviceTag> optDev = iValue.lookup(IDeviceTag.class);
        IValue taggedIValue;
        if (optDev.isPresent()) {
            taggedIValue = iValue;
        } else {
            IDeviceTag deviceTag = m_DeviceTagFactory.getInstance(device);
            taggedIValue = ValueBuilder.of(iValue).tagged(deviceTag).build();
        }
        Optional<IAutoOnlineValue> optOnlineValue;
        try {
            // A failed read is logged at FINE and becomes an empty result, so one bad value does
            // not abort the whole server.
            optOnlineValue = Optional.of(m_OnlineValueProvider.getValue(taggedIValue));
        } catch (AutoOnlineValueException e) {
            Logger.getLogger(OnlineValueFetcher.class.getName()).log(Level.FINE, "unable to get value for iValue" + taggedIValue.getName(), e);
            optOnlineValue = Optional.empty();
        }
        // When the server is offline, NaN is formatted even if a reading exists; for example,
        // offline with a reading of 3.2 at time t gives the formatted NaN but timestamp t.
        double valueToFormat = online ? optOnlineValue.map(IAutoOnlineValue::getValue).orElse(Double.NaN) : Double.NaN;
        String formattedValue = formatFloatValue(taggedIValue, valueToFormat);
        // The timestamp falls back to -1 only when no online value could be read.
        return JaxbMetaItem.builder().onlineValue(formattedValue).timestamp(optOnlineValue.map(IAutoOnlineValue::getLastUpdatedTimestamp).orElse(-1L)).build();
    }

    private String formatFloatValue(IValue iValue, double value) {
        // The format context comes from the value itself, so each value may be formatted
        // differently.
        IFormatContext formatContext = m_Project.getLookup().lookup(IValueFormatContextProvider.class).forValue(iValue);
        IFloatFormat floatFormat = m_FloatFormatFactory.forContext(formatContext);
        return floatFormat.format(value);
    }

    private JaxbMetaItem createDefaultJaxbMetaItem() {
        return JaxbMetaItem.builder().timestamp(-1L).onlineValue(Bundle.MetaInfo_DefaultValue()).build();
    }
}
