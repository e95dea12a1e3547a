/*
 * Builds the per-device table buckets for the online recorder view, then filters and sorts them.
 * Both factory methods first add the devices loaded by a GroupManager to the caller's device set.
 * They then map each device to a TableBucket through an ExceptionCatcher, keep only present
 * results, and finally let the catcher throw a StorageException. produceAllDataUpdateContainer
 * merges the online values from the OnlineValueConfig with the active ones stored in the database
 * and sums their errors into DeviceData. produceAllTableContainer builds DeviceRow heads from a
 * list of active values passed in by the caller. filterTableBucketsByStr narrows and orders a
 * bucket list by a phrase.
 */
package de.telranix.pasw.energy.wars.rest.onlinerecorder;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.group.GroupManager;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.group.TransportUI;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.ValueHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.wrapper.OnlineValueWrapper;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValueConfig;
import de.telranix.pasw.tm.impl.base.util.exception.CheckedExceptionFunction;
import de.telranix.pasw.tm.impl.base.util.exception.ExceptionCatcher;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Helper class for {@link TableBucket}. Provides some factory methods
 * for {@link TableBucket}s
 *
 */
public class TableBucketHelper {

    /**
     * Throwing here keeps the class from being instantiated, even through reflection, since it is
     * used only through static methods.
     */
    private TableBucketHelper() {
        throw new IllegalAccessError("Utility class");
    }

    /**
     * Adds the devices loaded by a GroupManager for the project to the given set and returns that
     * same set, so the caller's set is changed as a side effect; devices already present stay in
     * it once.
     */
    private static Set<DeviceInformation> addDeviceInformationsFromGroupRows(final IProject p, final Set<DeviceInformation> di) throws StorageException {
        GroupManager gm = new GroupManager(p);
        Set<DeviceInformation> loadedInfos = gm.loadInfo();
        di.addAll(loadedInfos);
        return di;
    }

    /**
     * Groups all active online values of the project by device id, so each device later finds its
     * values with one map lookup; a device with no stored values has no key.
     */
    private static Map<Integer, List<ActiveOnlineValue>> loadActiveOvalMapByDevice(final IProject p) throws StorageException {
        List<ActiveOnlineValue> ovalsFromDb = ValueHelper.loadActiveOnlineValues(p);
        return ovalsFromDb.stream().collect(Collectors.groupingBy(ActiveOnlineValue::getDeviceId));
    }

    /**
     * Wraps the database values stored for the device and adds them to toExtend, which is changed
     * and returned; a device without an entry in the map leaves the set unchanged.
     */
    private static Set<OnlineValueWrapper> addIfDevice(final IProject p, final DeviceInformation devInfo,
            final Map<Integer, List<ActiveOnlineValue>> toAddMap, final Set<OnlineValueWrapper> toExtend) {
        Optional<List<ActiveOnlineValue>> optList = Optional.ofNullable(toAddMap.get(devInfo.getDeviceId()));
        if (optList.isPresent()) {
            List<ActiveOnlineValue> activeOvalsFromDb = optList.get();
            Set<OnlineValueWrapper> dbOvalsWrapped = activeOvalsFromDb
                    .stream()
                    .map(ov -> new OnlineValueWrapper(p, devInfo, ov))
                    .collect(Collectors.toSet());
            toExtend.addAll(dbOvalsWrapped);
        }
        return toExtend;
    }

    /**
     * Sums the error counts of all wrappers into the bucket head and collects their value data as
     * rows, in the set's iteration order; for example, wrappers with 2 and 3 errors give a
     * DeviceData with 5, and an empty set gives 0 and no rows.
     */
    private static TableBucket createTableBucket(final DeviceInformation devInf, final OnlineRecSorter orSorter, final Set<OnlineValueWrapper> ovalsWrapped) {
        List<ValueTableItem> vrList = new LinkedList<>();
        int errSum = 0;
        for (OnlineValueWrapper ovalWrapper : ovalsWrapped) {
            errSum += ovalWrapper.getErrors();
            vrList.add(ovalWrapper.getValueData());
        }
        DeviceData dd = new DeviceData(errSum, devInf.getDisplayName(), devInf.getDeviceId());
        return new TableBucket(dd, vrList, orSorter);
    }

    /**
     * Values from the config and from the database are merged per device into one set, so wrappers
     * that compare equal end up only once in the bucket.
     */
    public static List<TableBucket> produceAllDataUpdateContainer(final IProject p, final Set<DeviceInformation> di,
            final OnlineValueConfig ovC, final OnlineRecSorter orSorter) throws StorageException {
        ExceptionCatcher catcher = new ExceptionCatcher();
        Set<DeviceInformation> allDevInfos = addDeviceInformationsFromGroupRows(p, di);
        Map<Integer, List<ActiveOnlineValue>> filteredOvalsMapFromDb = loadActiveOvalMapByDevice(p);
        List<TableBucket> buckets = allDevInfos.stream()
                .map(catcher.saveExceptions((CheckedExceptionFunction<DeviceInformation, TableBucket>) (DeviceInformation devInf) -> {
                    //retrieve current onlinevalues for the device from the online value config
                    Set<OnlineValueWrapper> allFromManager = ovC.getOnlineValues(devInf)
                            .stream()
                            .map(ov -> new OnlineValueWrapper(p, devInf, ov))
                            .collect(Collectors.toSet());
                    //adds the active onlinevalues of this device stored in the database
                    Set<OnlineValueWrapper> allOvals = addIfDevice(p, devInf, filteredOvalsMapFromDb, allFromManager);
                    //create a table bucket
                    return createTableBucket(devInf, orSorter, allOvals);
                }))
                .filter(Optional::isPresent)
                .map(Optional::get)
                .collect(Collectors.toList());
        // Runs only after the stream has been fully collected, so every device has been tried
        // before the catcher may throw a StorageException built from this message.
        catcher.throwExceptionIfNeeded("Could create table buckets!", StorageException::new);
        return buckets;
    }

    /**
     * Returns the table buckets sorted by the first level comparator of
     * the sorter. If a phrase is set, it is used to filter the value rows
     * of each bucket. Only the buckets whose head item contains the phrase
     * or which still contain value rows after filtering are returned
     */
    public static List<TableBucket> filterTableBucketsByStr(final String phrase, final List<TableBucket> buckets, final OnlineRecSorter sorter) {
        return buckets.stream()
                .map((TableBucket c) -> {
                    // The filter is applied to every bucket, even for an empty phrase, and changes
                    // the bucket objects in place, so the caller's list sees the filtered buckets
                    // too.
                    c.setValuePositionAndFilter(phrase);
                    return c;
                })
                .filter(c -> phrase.isEmpty() || (c.headItemContainsStr(phrase) || !c.isEmpty()))
                .sorted(sorter.getFirstLevelComparator())
                .collect(Collectors.toList());
    }

    /**
     * Unlike produceAllDataUpdateContainer, this method takes the active values from the caller
     * instead of loading them, and heads each bucket with a DeviceRow made by a TransportUI; group
     * devices are added straight into the caller's set.
     */
    public static List<TableBucket> produceAllTableContainer(final IProject p, final Set<DeviceInformation> di,
            final OnlineRecSorter orSorter, final List<ActiveOnlineValue> allValues) throws StorageException {

        GroupManager gm = new GroupManager(p);
        TransportUI tui = new TransportUI(gm, p);
        Set<DeviceInformation> loadedInfos = gm.loadInfo();
        ExceptionCatcher catcher = new ExceptionCatcher();
        di.addAll(loadedInfos);
        List<TableBucket> buckets = di.stream()
                .map(catcher.saveExceptions((CheckedExceptionFunction<DeviceInformation, TableBucket>) (DeviceInformation devInf) -> {
                    //filter active values by device
                    List<ActiveOnlineValue> ovals = ValueHelper.filterByDevId(allValues, devInf.getDeviceId());
                    // The row is given the number of active values found for the device; a device
                    // without values gets 0 and an empty row list.
                    DeviceRow dr = tui.createDeviceRow(devInf.getDeviceId(), devInf.getDisplayName(), ovals.size());
                    List<ValueTableItem> vrList = ValueModelHelper.getValueRowListFromOnlineVals(p, devInf, ovals);
                    return new TableBucket(dr, vrList, orSorter);
                }))
                .filter(Optional::isPresent)
                .map(Optional::get)
                .collect(Collectors.toList());
        catcher.throwExceptionIfNeeded("Could create table buckets!", StorageException::new);
        return buckets;
    }

}
