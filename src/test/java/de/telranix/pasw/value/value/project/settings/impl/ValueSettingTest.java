package de.telranix.pasw.value.value.project.settings.impl;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.format.core.format.api.specs.SiPrefix;

import java.util.EnumSet;
import java.util.Optional;

import org.junit.Test;

/**
 * A value setting is stored as JSON and read back when the project settings load.
 */
public class ValueSettingTest {

    @Test
    public void emptyScalingSurvivesSaveAndLoad() {
        ValueSetting saved = new ValueSetting();
        saved.setScaling(Optional.of(EnumSet.noneOf(SiPrefix.class)));
        ValueSetting loaded = new ValueSetting();
        loaded.loadValues(saved.saveValues());
        assertEquals(Optional.of(EnumSet.noneOf(SiPrefix.class)), loaded.getScaling());
    }
}
