/*
 * Stores one schedule string for a project under the SCHEDULE key and persists only that value
 * through load and save. validate accepts any state, and buildSummary reports either the chosen
 * schedule or a hint that none is set.
 */
package de.telranix.pasw.configurationitems;

import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemSchedule;

import java.util.Optional;

import org.netbeans.api.project.Project;

/**
 * Configuration item holding the selected schedule of a project.
 */
public class ConfigurationItemSchedule extends AbstractConfigurationItem implements IConfigurationItemSchedule {

    private static final String UNIQUE_NAME = "ConfigurationItemSchedule"; //NOI18N

    private final Element<String> m_Schedule;
    /**
     * Set once at construction and only handed out through getProject; it is neither loaded nor
     * saved.
     */
    private final Project m_Project;

    public ConfigurationItemSchedule(Project p) {
        m_Project = p;
        m_Schedule = new Element<>("SCHEDULE");   //NOI18N
        putElementAndAddPCListener(m_Schedule);
    }

    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItemSchedule_DisplayName();
    }

    @Override
    public boolean validate() {
        // Accepts any value, including no schedule at all.
        return true;
    }

    @Override
    public void load(final IConfigLoader loader) {

        ConfigLoadHelper configLoadHelper = new ConfigLoadHelper(loader);

        configLoadHelper.loadValueOfString(m_Schedule);
    }

    @Override
    public void save(final IConfigSaver saver) {

        ConfigSaveHelper configSaveHelper = new ConfigSaveHelper(saver);

        configSaveHelper.saveValueOfString(m_Schedule);
    }

    @Override
    public String getName() { return UNIQUE_NAME; }

    @Override
    public Element<String> getSchedule() { return m_Schedule; }

    @Override
    public Project getProject() { return m_Project; }

    @Override
    protected void buildSummary() {
        // A null schedule gives the no-schedule hint as the title with no detail lines. Otherwise
        // the title names the schedule, and one detail line repeats it.
        Optional<String> sched = Optional.ofNullable(getSchedule().getValue());

        sched.ifPresent((String schedule) -> {
            setTitle(Bundle.Topic_SelectedSchedule(schedule));

            appendLineToDetails(schedule);
        });

        if (!sched.isPresent()) {
            setTitle(Bundle.Hint_NoSchedule());
        }
    }
}
