/*
 * Sets up the shared recording-settings saver for this device with the caller's writer and record
 * lookup. It passes the same five property items the loader uses, so whatever is written can be
 * read back.
 */
package de.telranix.pasw.device.prodata2.configuration.recording;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recording.BaseRecordSettingsPropertyLoader;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recording.BaseRecordSettingsPropertySaver;

import java.util.function.Function;

@SuppressWarnings("ClassWithoutLogger")
public class RecordSettingsPropertySaver extends BaseRecordSettingsPropertySaver {
    
    public RecordSettingsPropertySaver(final IConfigWriter configWriter,
            final Function<Integer, IRecording> recordGetter) {
        // The item constants come from the loader's enum. Keeping this list identical to the
        // loader's keeps saved and loaded recording properties in step.
        super(configWriter, ImmutableList.of(
                BaseRecordSettingsPropertyLoader.PropertyItem.TIMEBASE,
                BaseRecordSettingsPropertyLoader.PropertyItem.RECORD_TYPE,
                BaseRecordSettingsPropertyLoader.PropertyItem.RECORDED_VALUES,
                BaseRecordSettingsPropertyLoader.PropertyItem.EXTERNAL_SYNC,
                BaseRecordSettingsPropertyLoader.PropertyItem.RECORDED_VTYPES),
                recordGetter
        );
    }
}
