package de.telranix.pasw.application.ui.appconfiguration;

import java.util.Locale;

import org.apache.commons.configuration.BaseConfiguration;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The language tab of the application settings.
 */
public class LanguageConfigPanelTest {

    private final Locale m_OldLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(m_OldLocale);
    }

    @Test
    public void okWithoutChosenLanguageKeepsTheCurrentLocale() {
        // a default locale that is not among the available ones leaves the language box empty
        final Locale unlisted = new Locale("xx", "XX");
        Locale.setDefault(unlisted);
        final LanguageConfigPanel panel = new LanguageConfigPanel();

        assertTrue(panel.writeConfiguration(new BaseConfiguration()));
        assertEquals(unlisted, Locale.getDefault());
    }
}
