/*
 * Sets up the shared recording-settings loader for this device by choosing which property items it
 * reads, passing the caller's reader and record lookup straight to the base class.
 */
package de.telranix.pasw.device.prodata2.configuration.recording;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recording.BaseRecordSettingsPropertyLoader;

import java.util.function.Function;

@SuppressWarnings("ClassWithoutLogger")
public class RecordSettingsPropertyLoader extends BaseRecordSettingsPropertyLoader {

    public RecordSettingsPropertyLoader(final IConfigReader configReader,
            final Function<Integer, IRecording> recordGetter) {
        // These five items, in this order, choose what the base loader handles. The saver in this
        // package passes the same five in the same order, so change both lists together.
        super(configReader, ImmutableList.of(
                PropertyItem.TIMEBASE,
                PropertyItem.RECORD_TYPE,
                PropertyItem.RECORDED_VALUES,
                PropertyItem.EXTERNAL_SYNC,
                PropertyItem.RECORDED_VTYPES),
                recordGetter
        );
    }
}
