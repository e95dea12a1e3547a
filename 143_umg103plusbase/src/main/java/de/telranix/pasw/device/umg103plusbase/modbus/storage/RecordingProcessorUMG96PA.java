package de.telranix.pasw.device.umg103plusbase.modbus.storage;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.umg103plusbase.modbus.storagedeclarations.IRecordingProcessor;
import de.telranix.pasw.device.umg103plusbase.recordings.IValueFormatConverter;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

/**
 * RecordingProcessor UMG 96 project-specific implementation
 */
public class RecordingProcessorUMG96PA extends RecordingProcessor implements IRecordingProcessor {

    /**
     * Set after the first flush and never reset.
     */
    private boolean m_HasPersistedData=false;
    /**
     * Set after every successful store and cleared by a flush.
     */
    private boolean m_HasUnpersistedData=false;


    public RecordingProcessorUMG96PA(final IDevice device, final StorageParameters storageParameters,
            final IDeviceValueService usrValService, final IValueSpecHelper valueSpecHelper,
            final Optional<IValueFormatConverter> valueFormatConverter, final TimeStampHolder timeStampHolder) {
        super(device, storageParameters, usrValService, valueSpecHelper, valueFormatConverter, timeStampHolder, EnumSet.of(DatapointDecodeOptions.RECORD_CONTAINS_VALUE_IDENTIFIER));
    }

    public RecordingProcessorUMG96PA(final IDevice device, final StorageParameters storageParameters,
            final IDeviceValueService usrValService, final IValueSpecHelper valueSpecHelper,
            final Optional<IValueFormatConverter> valueFormatConverter, final TimeStampHolder timeStampHolder,
            final Set<DatapointDecodeOptions> decodeOptions) {
        super(device, storageParameters, usrValService, valueSpecHelper, valueFormatConverter, timeStampHolder, decodeOptions);
    }

    @Override
    public boolean hasPersistedData() {
        return m_HasPersistedData;
    }

    @Override
    public boolean hasUnpersistedData() {
        return m_HasUnpersistedData;
    }


    @Override
    protected void doBeforeStoreValues(final int endTime) throws StorageException {
        // Earlier records are flushed before the current one is stored. The current record stays
        // unpersisted until a later flush.
        if(isIntervalCompleteToPersist(endTime)) {
            persistCollectedData();
        }
    }
    /**
     * Starts at 0, so the first positive end time counts as a finished interval.
     */
    private int m_LastCheckedTimestamp=0;

    /**
     * Checks whether the new timestamp finishes an interval, i.e. it is later than
     * the last checked one, and enough data has been collected for a flush.
     * The new timestamp is remembered in m_LastCheckedTimestamp.
     * @param newTimestamp
     * @return true if the collected data should be persisted now
     * @throws StorageException
     */
    private boolean isIntervalCompleteToPersist(final int newTimestamp) throws StorageException {

        final boolean hasTimestampFinishedInterval = newTimestamp > m_LastCheckedTimestamp;
        // Updated even when no flush follows. Equal or earlier end times never trigger a flush.
        m_LastCheckedTimestamp = newTimestamp;
        return hasTimestampFinishedInterval
                && FlushLogic.isEnoughDataForFlush(getTimeStampHolder());
    }

    /**
     * Persists all collected values, if there are unpersisted ones.
     * populates the Lastsync-time that the progress-bar view is based on
     *
     * @throws StorageException
     */
    @Override
    public void persistCollectedData() throws StorageException {
        // Without unpersisted data this does nothing, and the last sync is not stored.
        if(hasUnpersistedData()) {
            // The last sync is stored before the flush.
            getTimeStampHolder().storeLastSync();
            getStorageValues().flush();
            m_HasPersistedData = true;
            m_HasUnpersistedData = false;
        }
    }


    @Override
    protected void doAfterStoreValues() {
        m_HasUnpersistedData=true;
    }

}
