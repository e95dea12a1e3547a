package de.telranix.pasw.time.configuration.api;

import de.telranix.pasw.time.core.api.IPeriod;

import java.util.function.Supplier;

/**
 * User selectable time periods.
 */
public enum SelectablePeriod implements IPeriod {
    /**
     * User defined start/end date.
     */
    UserDefined(Bundle::SelectablePeriod_UserDefined);

    private final String m_DisplayName;

    private SelectablePeriod(final Supplier<String> displayName) {
        // The supplier runs once per constant, when the enum class is initialised, so the display
        // name stays fixed afterwards.
        this.m_DisplayName = displayName.get();
    }

    @Override
    public String getDisplayName() {
        return this.m_DisplayName;
    }

    @Override
    public String getElementId() {
        // UserDefined gives "de.telranix.pasw.time.configuration.api.SelectablePeriod.UserDefined",
        // so renaming the constant changes its id.
        return String.format("%s.%s", SelectablePeriod.class.getCanonicalName(), this.name());
    }
}
