/*
 * Chooses which storage readers a download uses, based on whether the device supports the v2
 * recording format. With v2, values and events are supported, and each reader is added only when
 * its storage type is requested and the matching item is selected in the read setup service.
 * Without v2, the base types apply and only the UMG96PA value reader is used. After every
 * download, whether it succeeds or fails, the read setup selection is reset to all items.
 */
package de.telranix.pasw.device.umg96pql.modbus.services;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.storage.api.services.IStorageReadSetupService;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg103plusbase.modbus.services.BaseStorageService;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.RecordingReaderUMG96PA;
import de.telranix.pasw.device.umg96pql.devicefeatures.DeviceFeatures;
import de.telranix.pasw.device.umg96pql.modbus.storage.RecordingReaderUMG96PQLPartA;
import de.telranix.pasw.device.umg96pql.modbus.storage.RecordingReaderUMG96PQLPartB;
import de.telranix.pasw.device.umg96pql.modbus.storage.events.EventReader;
import de.telranix.pasw.device.umg96pql.modbus.storage.events.SequenceReader;
import de.telranix.pasw.device.umg96pql.modbus.storage.flicker.RecordingReaderFlicker;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * storage service, supports full read and event read
 */
public class StorageService extends BaseStorageService {

    public StorageService(IDevice device) {
        super(device);
    }
    
    //##########################################################################
    //########## start implementation of BaseStorageService ####################
    //##########################################################################

    @Override
    public Set<StorageTypes> getSupportedStorageTypes() {
        //if supported change supported types
        final Float fwRelease = FirmwareReleaseTools.fetchFWRelease(getDevice()).orElse(null);
        // The release may be null here when it cannot be fetched; it is passed on as is.
        if(FeatureFWRelCheckUtils.isConditionMetForFeature(getDevice(), DeviceFeatures.RECORDING_V2, fwRelease)) {
            // Only values and events are offered for v2 recordings.
            return Collections.unmodifiableSet(EnumSet.of(StorageTypes.Values, StorageTypes.Events));
        } else {
            // Falls back to the types of the base storage service.
            return super.getSupportedStorageTypes();
        }
    }

    protected List<IStorageReaderFactory> getReaderFactories(Set<StorageTypes> storageTypes) {
        // Also null when the release is unknown, and it is handed on to the flicker accessibility
        // check.
        final Float fwRelease = FirmwareReleaseTools.fetchFWRelease(getDevice()).orElse(null);
        // The selection is read before the branch, so the setup service is fetched and closed even
        // for v1, which ignores it.
        final Set<IStorageReadSetupService.IReadableStorageItem> partsToRead = evaluatePartitionsToRead();
        
        if(FeatureFWRelCheckUtils.isConditionMetForFeature(getDevice(), DeviceFeatures.RECORDING_V2, fwRelease)) {
            return buildReaderListForRecordsV2(storageTypes, partsToRead, fwRelease);
        } else{
            return buildReaderListForRecordsV1(storageTypes);
        }
    }

    /**
     * construct list to make readers from when recording v1 is active
     */
    private List<IStorageReaderFactory> buildReaderListForRecordsV1(Set<StorageTypes> storageTypes) {
        // v1 has a single reader for values, and events have no reader. So types containing only
        // Events give an empty list.
        if(storageTypes.contains(StorageTypes.Values)) {
            return Collections.singletonList(RecordingReaderUMG96PA.getFactory());
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * construct list to make readers from when recording v2 is active
     */
    private List<IStorageReaderFactory> buildReaderListForRecordsV2(Set<StorageTypes> storageTypes,
                                                                    Set<IStorageReadSetupService.IReadableStorageItem> partsToRead,
                                                                    Float fwRelease) {
        // The fixed order of the checks below gives the reader order: part A, part B, events,
        // sequences, flicker.
        final ImmutableList.Builder<IStorageReaderFactory> readerFactoryListBuilder = ImmutableList.builder();
        
        // Each reader needs both its storage type and its selected item. For example, types
        // {Events} with every item selected yield EventReader and SequenceReader only.
        if(storageTypes.contains(StorageTypes.Values) && partsToRead.contains(StorageReadSetupService.SelectableReadItems.PARTITION_A)) {
            readerFactoryListBuilder.add(RecordingReaderUMG96PQLPartA.getFactory());
        }
        if(storageTypes.contains(StorageTypes.Values) && partsToRead.contains(StorageReadSetupService.SelectableReadItems.PARTITION_B)) {
            readerFactoryListBuilder.add(RecordingReaderUMG96PQLPartB.getFactory());
        }
        if(storageTypes.contains(StorageTypes.Events) && partsToRead.contains(StorageReadSetupService.SelectableReadItems.EVENTS)) {
            readerFactoryListBuilder.add(EventReader.getFactory());
        }
        if(storageTypes.contains(StorageTypes.Events) && partsToRead.contains(StorageReadSetupService.SelectableReadItems.SEQUENCES)) {
            readerFactoryListBuilder.add(SequenceReader.getFactory());
        }
        // Flicker also needs the device check for that firmware release, so it can be skipped even
        // when selected.
        if(storageTypes.contains(StorageTypes.Values) 
                && RecordingReaderFlicker.isAccessible(getDevice(), fwRelease) 
                && partsToRead.contains(StorageReadSetupService.SelectableReadItems.FLICKER)) {
            readerFactoryListBuilder.add(RecordingReaderFlicker.getFactory());
        }
        
        return readerFactoryListBuilder.build();
    }

    /**
     * evaluate set service to read 
     */
    private Set<IStorageReadSetupService.IReadableStorageItem> evaluatePartitionsToRead() {
        //dark magic to get selected items time cyclic
        final IStorageReadSetupService readSetupService = getDevice().getService(IStorageReadSetupService.class);
        // With no setup service every item counts as selected, so all v2 readers that apply are
        // built.
        if(readSetupService == null) {
            return new HashSet<>(EnumSet.allOf(StorageReadSetupService.SelectableReadItems.class));
        }
        try {
            // The returned set is whatever the setup service hands out. closeService runs in the
            // finally block even if reading the selection throws.
            return readSetupService.getSelectedReadItems();
        } finally {
            readSetupService.closeService();
        }
    }

    @Override
    public void downloadStorage(Set<StorageTypes> types) throws IOException {
        // The finally block resets the selection even when the download throws. A later download
        // then reads all items unless a new selection is made.
        try {
            super.downloadStorage(types);
        } finally {
            resetPartitionSelection();
        }
    }

    private void resetPartitionSelection() {
        //dark magic to get selected items time cyclic
        final IStorageReadSetupService readSetupService = getDevice().getService(IStorageReadSetupService.class);
        // With no setup service there is no selection to reset.
        if(readSetupService != null) {
            try {
                readSetupService.resetSelection();
            } finally {
                readSetupService.closeService();
            }
        }
    }
    //##########################################################################
    //########## end implementation of BaseStorageService ######################
    //##########################################################################
}
