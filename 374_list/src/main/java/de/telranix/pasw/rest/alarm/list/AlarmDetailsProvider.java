/*
 * Turns stored alarm detail entities into a map from a short description key, sorted by key, to
 * one AlarmDetail row per device. The constructor copies the entities in list-version order and
 * looks up project services. provide() then unmarshals each entity's XML, re-sorts the entities by
 * start time and walks them, creating a row for a new device and key or moving an existing row to
 * a newer version. Whenever a higher list version is reached, rows of the previous version stay
 * active and rows one version older get a back-to-normal time. An optional alarm back-to-normal
 * time finally closes rows that are still active.
 */
package de.telranix.pasw.rest.alarm.list;

import de.telranix.pasw.alarm.api.alarmdetails.AbstractDeviceAlarmDetails;
import de.telranix.pasw.alarm.api.alarmdetails.DeviceErrorAlarmDetails;
import de.telranix.pasw.alarm.api.alarmdetails.IAlarmDetailObject;
import de.telranix.pasw.alarm.api.alarmdetails.UniversalAlarmDetails;
import de.telranix.pasw.alarm.api.alarmdetails.ValueDescriptionAlarmDetails;
import de.telranix.pasw.alarm.api.alarmdetails.ValueTypeAlarmDetails;
import de.telranix.pasw.alarm.entities.IAlarmDetailsEntity;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.value.api.tag.ISourceTagFactory;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTagFactory;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.rest.alarm.list.model.AlarmDetail;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import javax.ws.rs.WebApplicationException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.openide.util.Lookup;

/**
 * The AlarmDetailsProvider provides a Map with AlarmDetails from the
 * unmarshalled IAlarmDetailObjects of the given details entities. Note that it
 * also takes an optional back to normal timestamp to provide the BackToNormal
 * timestamp of still active details.
 */
public class AlarmDetailsProvider {

    /**
     * A TreeMap, so keys come out sorted. Each list holds at most one row per device id, found by
     * getDeviceDetails, and keys that come from universal details map to empty lists.
     */
    final Map<String, List<AlarmDetail>> m_DetailsMap;
    /**
     * In list-version order after construction, then re-sorted in place by start time inside
     * provide().
     */
    final List<IAlarmDetailsEntity> m_Details;
    final Unmarshaller m_Unmarshaller;
    final IDBDeviceManager m_DBDeviceManager;
    final IValueNameFormatterFactory m_ValueNameFormatterFac;
    final boolean m_IsHistBoundaryCheck;
    /**
     * Value of a row's back-to-normal field meaning the row has not gone back to normal yet.
     */
    static final int STILL_ACTIVE = 0;
    /**
     * Highest list version provide() has seen so far and the update time of the entity that
     * brought it. Both start at zero and drive the state changes in alarmDetailsListVersionUpdate.
     */
    private long m_LastAlarmDetailsListVersion = 0;
    private long m_LastUpdated = 0;
    private static final JAXBContext JAX_CONTEXT;
    /**
     * Empty while the alarm is active. When present, it overrides m_LastUpdated in
     * getLatestDetailActivity and closes still active rows at the end of provide().
     */
    private Optional<Long> m_OptBackToNormalTime;

    static {
        // One context, shared by all instances, covers the five detail classes the stored XML may
        // contain. If creating it fails, the error is logged and the context stays null.
        JAXBContext newInstance = null;
        try {
            newInstance = JAXBContext.newInstance(
                    AbstractDeviceAlarmDetails.class,
                    DeviceErrorAlarmDetails.class,
                    UniversalAlarmDetails.class,
                    ValueTypeAlarmDetails.class,
                    ValueDescriptionAlarmDetails.class
            );
        } catch (JAXBException ex) {
            Logger.getLogger(AlarmDetailsProvider.class.getName()).log(Level.SEVERE, "Could not instantiate JAX Content!", ex);
        }
        JAX_CONTEXT= newInstance;
    }

    /**
     * The keys of the detailsMap are short descriptions of the details: the
     * cause of device error and universal details, or the formatted value name
     * combined with the cause for value details. Details of the same device
     * under the same key are merged into one entry.
     *
     * @param project
     *
     * @param optAlarmBackToNormal if the alarm is in backToNormal state, set
     * the last timestamp, else is empty
     *
     * @param details from the alarmEmitterInstance
     *
     * @param isHistBoundaryCheck a flag indicating whether the alarm start
     * timestamp of value details is taken from the details' start (true) or
     * from the creation timestamp of the details entity (false)
     *
     * @throws WebApplicationException if the Unmarshaller could not be created
     */
    AlarmDetailsProvider(IProject project, Optional<Long> optAlarmBackToNormal, Collection<IAlarmDetailsEntity> details, boolean isHistBoundaryCheck) {
        try {
            // Each instance gets its own Unmarshaller from the shared context; a JAXBException
            // here becomes a WebApplicationException.
            this.m_Unmarshaller = JAX_CONTEXT.createUnmarshaller();
            this.m_IsHistBoundaryCheck = isHistBoundaryCheck;
            this.m_Details = getSortedDetails(details);
            this.m_DetailsMap = new TreeMap<>();
            this.m_DBDeviceManager = project.getLookup().lookup(IDBDeviceManager.class);
            this.m_ValueNameFormatterFac = project.getLookup().lookup(IValueNameFormatterFactory.class);
            this.m_OptBackToNormalTime = optAlarmBackToNormal;
        } catch (JAXBException ex) {
            throw new WebApplicationException("Marshaller could not be created", ex);
        }
    }

    /**
     * Copies into a new list, so the caller's collection is not reordered, and sorts it ascending
     * by list version.
     */
    private List<IAlarmDetailsEntity> getSortedDetails(Collection<IAlarmDetailsEntity> details) {
        List<IAlarmDetailsEntity> sorted = new ArrayList<>(details);
        sorted.sort(Comparator.comparing(IAlarmDetailsEntity::getAlarmDetailsListVersion));
        return sorted;
    }

    /**
     * Applies the state of a finished list version. A row whose version equals the given one is
     * marked active (0); a row exactly one version older is stamped with the given update time;
     * older rows keep their value. Example: rows at versions 2 and 1 with arguments (2, 200)
     * become 0 and 200.
     */
    private void alarmDetailsListVersionUpdate(long lastAlarmDetailsListVersion, final long lastUpdated) {
        this.m_DetailsMap.values().forEach(
                (var detailsList) -> detailsList.forEach((AlarmDetail detail) -> {
                    if (detail.getAlarmDetailsListVersion() == lastAlarmDetailsListVersion) {
                        //Still active
                        detail.setIsBackToNormal(0);
                    } else if (detail.getAlarmDetailsListVersion() == (lastAlarmDetailsListVersion - 1)) {
                        //Move to BackToNormal State
                        detail.setIsBackToNormal(lastUpdated);
                    }

                })
        );

    }

    public boolean isHistBoundaryCheck() {
        return m_IsHistBoundaryCheck;
    }

    /**
     * Stamps every row still marked STILL_ACTIVE with the given time and leaves rows that already
     * went back to normal untouched.
     */
    private void finalizeDetails(final long lastUpdated) {
        this.m_DetailsMap.values().forEach(
                (var aDetailsList) -> aDetailsList.forEach(
                        (var aDetails) -> {
                            if (aDetails.getIsBackToNormal() == STILL_ACTIVE) {
                                aDetails.setIsBackToNormal(lastUpdated);
                            }

                        }
                )
        );
    }

    /**
     * Returns the alarm's back-to-normal time if present. Otherwise it returns the update time of
     * the highest list version seen by provide(), which is 0 before provide() runs.
     */
    public long getLatestDetailActivity() {
        return this.m_OptBackToNormalTime.orElse(m_LastUpdated);
    }

    /**
     * Compares details by the start of their ValueTypeAlarmDetails, or by the
     * creation date of the details entity for a detail without one.
     */
    private static class StartComparator implements Comparator<IAlarmDetailsEntity> {

        /**
         * provide() fills this map before the sort uses it. An entity without an entry, such as
         * one whose XML failed to unmarshal, compares by its creation time.
         */
        private final Map<String, IAlarmDetailObject> m_Map;

        public StartComparator(Map<String, IAlarmDetailObject> map) {
            m_Map = map;
        }

        @Override
        public int compare(IAlarmDetailsEntity ade1, IAlarmDetailsEntity ade2) {
            var obj1 = m_Map.get(ade1.getUUID());
            var obj2 = m_Map.get(ade2.getUUID());
            return Long.compare(startOf(ade1, obj1), startOf(ade2, obj2));
        }

        private static long startOf(IAlarmDetailsEntity ade, IAlarmDetailObject obj) {
            return obj instanceof ValueTypeAlarmDetails ? ((ValueTypeAlarmDetails) obj).getStart() : ade.getCreated();
        }

    }

    /**
     * provides a Map with AlarmDetails from the unmarshalled
     * IAlarmDetailObjects. Note that it also uses the optional back to normal
     * timestamp to provide the BackToNormal timestamp of still active details
     *
     * @return a new created alarm details list
     * @throws javax.ws.rs.WebApplicationException if the entity could not be
     * unmarshalled or an obj is neither UniversalAlarmDetails nor
     * AbstractDeviceAlarmDetails
     */
    public Map<String, List<AlarmDetail>> provide() {
        // First pass: unmarshal each entity's XML and index the result by UUID. A failure is only
        // logged, so that entity has no entry and later reaches the exception branch of the main
        // loop.
        Map<String, IAlarmDetailObject> map = new HashMap<>();
        var startComp = new StartComparator(map);
        m_Details.forEach(
                (final IAlarmDetailsEntity ad1) -> {
                    try {
                        final IAlarmDetailObject obj1 = (IAlarmDetailObject) m_Unmarshaller.unmarshal(new StringReader(ad1.getJaxbDetails()));
                        map.put(ad1.getUUID(), obj1);
                    } catch (JAXBException ex) {
                        Logger.getLogger(AlarmDetailsProvider.class.getName()).log(Level.WARNING, String.format("Unmarshaling failed: JAXB:%s", ad1.getJaxbDetails()), ex);
                    }
                }
        );
        // Re-sorts by start time, so the first row made for a device and key carries the earliest
        // start. List.sort is stable, so entities with equal starts keep their list-version order.
        m_Details.sort(startComp);
        for (IAlarmDetailsEntity ad : m_Details) {
            // Only a version higher than any seen before closes the previous one: its rows are
            // settled first, then the new version and its update time are recorded. Example: after
            // rows of version 1 with update 100, an entity of version 2 triggers
            // alarmDetailsListVersionUpdate(1, 100), and the recorded values become 2 and this
            // entity's update time.
            if (ad.getAlarmDetailsListVersion() > this.m_LastAlarmDetailsListVersion) {
                alarmDetailsListVersionUpdate(this.m_LastAlarmDetailsListVersion, this.m_LastUpdated);
                m_LastUpdated = ad.getUpdated();
                m_LastAlarmDetailsListVersion = ad.getAlarmDetailsListVersion();
                assert m_LastUpdated != 0;
            }
            var obj = map.get(ad.getUUID());
            if (obj instanceof AbstractDeviceAlarmDetails) {

                var deviceAlarmDetails = (AbstractDeviceAlarmDetails) obj;
                var deviceId = deviceAlarmDetails.getDevice();
                // Rows are grouped by key and then by device, so the same cause on two devices
                // gives two rows under one key.
                final String key = createGroupByKey(deviceAlarmDetails);

                AlarmDetail details = getDeviceDetails(key, (int) deviceId);
                // First occurrence for this device and key: create a row with this entity's UUID,
                // start time and version, marked active.
                if (details == null) {
                    if (!this.m_DetailsMap.containsKey(key)) {
                        this.m_DetailsMap.put(key, new ArrayList<>());
                    }
                    var alarmDetail = new AlarmDetail();
                    alarmDetail.setId(ad.getUUID());
                    if (obj instanceof ValueTypeAlarmDetails) {
                        var valueTypeAlarmDetails = (ValueTypeAlarmDetails) obj;
                        // With the boundary check the start comes from the value detail itself;
                        // otherwise it comes from the entity's creation time.
                        alarmDetail.setStartTime(isHistBoundaryCheck() ?valueTypeAlarmDetails.getStart():ad.getCreated());
                    } else {
                        alarmDetail.setStartTime(ad.getCreated());
                    }
                    alarmDetail.setDeviceId((int) deviceId);
                    alarmDetail.setTrigger(getDeviceName((int) deviceId));
                    alarmDetail.setAlarmDetailsListVersion(ad.getAlarmDetailsListVersion());
                    alarmDetail.setIsBackToNormal(STILL_ACTIVE);
                    this.m_DetailsMap.get(key).add(alarmDetail);
                } else {
                    // Later occurrence: only the version moves forward, so the row stays active
                    // for the newest list. Its id and start time stay those of the first
                    // occurrence.
                    details.setAlarmDetailsListVersion(ad.getAlarmDetailsListVersion());
                }
            } else if (obj instanceof UniversalAlarmDetails) {
                // Universal details only register their cause as a key with an empty list; no row
                // is added for them.
                this.m_DetailsMap.putIfAbsent(this.createGroupByKey((UniversalAlarmDetails) obj), new ArrayList<>());
            } else {
                throw new WebApplicationException("Unkown Alarm details obj");
            }
        }
        // Settles the last version reached, since the loop only settles a version when a higher
        // one appears.
        alarmDetailsListVersionUpdate(this.m_LastAlarmDetailsListVersion, this.m_LastUpdated);
        // Runs only for an alarm that is back to normal, after all version changes, so rows still
        // active get the alarm's back-to-normal time.
        this.m_OptBackToNormalTime.ifPresent(this::finalizeDetails);
        return m_DetailsMap;
    }

    private String getDeviceName(int deviceId) {
        var deviceInformation = m_DBDeviceManager.getDevice(deviceId);
        // Falls back to the localized not-found message with the id, the same text
        // createGroupByKey uses as the key.
        return deviceInformation != null ? deviceInformation.getDisplayName() : Bundle.Device_Could_Not_Be_Found(deviceId);
    }

    /**
     * Creates the key for the details map: the cause, combined with the
     * formatted value name for value details. If the device is not found, the
     * "device could not be found" message is the key.
     *
     * @param jaxb the unmarshalled alarm details
     *
     * @return the key for the map
     */
    private String createGroupByKey(IAlarmDetailObject jaxb) {
        String ret;
        if (jaxb instanceof AbstractDeviceAlarmDetails) {

            var jaxbDev = (AbstractDeviceAlarmDetails) jaxb;
            final int deviceId = (int) jaxbDev.getDevice();
            final var deviceInformation = m_DBDeviceManager.getDevice(deviceId);
            if (deviceInformation == null) {
                return Bundle.Device_Could_Not_Be_Found(deviceId);
            }
            // ValueDescriptionAlarmDetails is tested before ValueTypeAlarmDetails, so it takes the
            // branch that also adds a time base tag. Swapping the two tests would drop that tag.
            if (jaxb instanceof DeviceErrorAlarmDetails) {
                ret = ((DeviceErrorAlarmDetails) jaxb).getCause();
            } else if (jaxb instanceof ValueDescriptionAlarmDetails) {
                var valueTypeAlarmDetails = (ValueDescriptionAlarmDetails) jaxb;
                final IValue val = deviceToIValue(valueTypeAlarmDetails, deviceInformation.getDevice());
                var tbFactory = Lookup.getDefault().lookup(ITimeBaseTagFactory.class);
                var sourceFactory = Lookup.getDefault().lookup(ISourceTagFactory.class);
                // Tags the value as online or historical and with the detail's time base before
                // formatting, so the formatted name reflects both.
                var iValWithTimebaseAndOptOnline = ValueBuilder.of(val)
                        .tagged(valueTypeAlarmDetails.isOnline() ? sourceFactory.createOnline() : sourceFactory.createHistorical())
                        .tagged(tbFactory.getInstance(valueTypeAlarmDetails.getTimeBase()))
                        .build();
                ret = formatAlarmDetailKey(iValWithTimebaseAndOptOnline, valueTypeAlarmDetails);
            } else if (jaxb instanceof ValueTypeAlarmDetails) {
                var valueTypeAlarmDetails = (ValueTypeAlarmDetails) jaxb;
                final IValue val = deviceToIValue(valueTypeAlarmDetails, deviceInformation.getDevice());
                var sourceFactory = Lookup.getDefault().lookup(ISourceTagFactory.class);
                var ivalWithOptOnline = ValueBuilder.of(val)
                        .tagged(valueTypeAlarmDetails.isOnline() ? sourceFactory.createOnline() : sourceFactory.createHistorical())
                        .build();
                ret = formatAlarmDetailKey(ivalWithOptOnline, valueTypeAlarmDetails);
            } else {
                throw new IllegalArgumentException("Unknown details class" + jaxb.getClass().getName());
            }

        } else if (jaxb instanceof UniversalAlarmDetails) {

            var uniDetail = (UniversalAlarmDetails) jaxb;
            ret = uniDetail.getCause();

        } else {
            throw new IllegalArgumentException("Unknown details class" + jaxb.getClass().getName());
        }
        return ret;
    }

    /**
     * Linear search of the key's list by device id. Returns null when the key is absent or no row
     * has this device.
     */
    private AlarmDetail getDeviceDetails(String key, int deviceId) {
        if (this.m_DetailsMap.containsKey(key)) {
            for (AlarmDetail detail : this.m_DetailsMap.get(key)) {
                if (detail.getDeviceId() == deviceId) {
                    return detail;
                }
            }
        }
        return null;
    }

    private String formatAlarmDetailKey(IValue val, ValueTypeAlarmDetails valueTypeAlarmDetails) {
        // The key is the default formatted value name, a space, then the cause.
        return String.format("%s %s", m_ValueNameFormatterFac.forValueTypeDefault().format(val), valueTypeAlarmDetails.getCause());
    }

    /**
     * Builds a legacy ValueType from the detail's value and type codes, attaches the device, and
     * converts it to an IValue through the bridge service.
     */
    private static IValue deviceToIValue(ValueTypeAlarmDetails detail, IDevice device) {

        var value = Values.valueOf(detail.getValue());
        var type = Types.valueOfFixed(detail.getType());
        var vt = ValueType.valueOfNonCaching(value, type);
        vt.replaceContent(IDevice.class, device);

        // For user-defined or global values, the name and unit come from any entry among the
        // device's global or user values that matches on both value and type. The service is
        // closed in finally even when the search throws.
        if (Values.isUserDefinedOrGlobalValue(value)) {
            final var service = device.getService(IDeviceValueService.class);
            try {//replace name and unit by that from the devices respective user value.
                Stream.of(service.getGlobalValues(), service.getUserValues())
                        .flatMap(Collection::stream)
                        .filter(uv -> {
                            var uvvt = uv.getValueType();
                            return uvvt.getValue().equals(value) && uvvt.getType().equals(type);
                        })
                        .findAny()
                        .ifPresent(uv -> {
                            vt.setName(uv.getUserName());
                            vt.setUnit(uv.getUnit());
                        });
            } finally {
                if (service != null) {
                    service.closeService();
                }
            }

        }

        final IBridgeValueTypeToIValue importer = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        return importer.importByValueType(vt);
    }
}
