/*
 * Builds a tagged summary string: getSummary resets the title to "N/A" and empties the details,
 * lets the subclass's buildSummary fill them through setTitle and appendLineToDetails, then wraps
 * both in item, title and details tags.
 */
package de.telranix.pasw.configurationitems;

import de.telranix.pasw.configuration.spi.IConfigurationItemSummaryProvider;

/**
 * Represents a summary for the current configuration item.
 */
public abstract class AbstractConfigurationItemSummaryProvider implements IConfigurationItemSummaryProvider {
    private String m_Title;
    private StringBuilder m_Details;

    protected void setTitle(String title) {
        m_Title = title;
    }

    protected void appendLineToDetails(String line) {
        // Puts "<br>" only between lines, so appending "a" then "b" gives "a<br>b"; m_Details is
        // null until getSummary first runs.
        m_Details.append(String.format("%s%s", m_Details.length() == 0 ? "" : "<br>", line));
    }

    protected abstract void buildSummary();

    @Override
    public final String getSummary() {
        m_Title = "N/A";
        m_Details = new StringBuilder();

        buildSummary();

        return String.format("<item><title>%s</title><details>%s</details></item>", m_Title, m_Details.toString());
    }
}
