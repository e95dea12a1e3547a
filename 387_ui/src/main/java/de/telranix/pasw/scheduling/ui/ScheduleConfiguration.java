/*
 * Wraps a single time-management details item used to choose one schedule. The item is built from
 * the project's ITimeManagement and a factory found in the global lookup. Callers construct it,
 * call init() so the item is injected into the configuration, and then take the panel from
 * createPanel(). The chosen schedule is read and written through the item's schedule value.
 */
package de.telranix.pasw.scheduling.ui;

import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configuration.spi.IConfigurationSchedulable;
import de.telranix.pasw.configurationui.wizard.ConfigItemPanelFactory;
import de.telranix.pasw.tm.configuration.api.ITMDetailsListConfigSubItemSingle;
import de.telranix.pasw.tm.configuration.api.TMDetailsKind;
import de.telranix.pasw.tm.core.api.ITimeManagement;

import javax.swing.JComponent;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class ScheduleConfiguration extends AbstractConfiguration implements IConfiguration, IConfigurationSchedulable {

    //The ConfigurationItem
    private final ITMDetailsListConfigSubItemSingle m_CfgItemTMDetails;

    /**
     * Constructor which creates the ConfigurationItems to show
     *
     * @param project Project to get the TimePlans from
     * @param tag Tag passed to the created ConfigurationItem
     *
     */
    @SuppressWarnings("OverridableMethodCallInConstructor")
    public  ScheduleConfiguration( Project project, String tag ) {
        // Neither lookup is checked for null, so the project must provide ITimeManagement and a
        // factory must be registered.
        ITimeManagement tm = project.getLookup().lookup( ITimeManagement.class  );
        ITMDetailsListConfigSubItemSingle.Factory factory = Lookup.getDefault().lookup( ITMDetailsListConfigSubItemSingle.Factory.class );
        m_CfgItemTMDetails = factory.create( tm, TMDetailsKind.Instant, tag );
    }

    public ITMDetailsListConfigSubItemSingle getConfigItem() {
        return m_CfgItemTMDetails;
    }

    public JComponent createPanel() {
        return ConfigItemPanelFactory.createFor(m_CfgItemTMDetails);
    }

    /**
     * The base initialisation runs before the item is injected; ShowConfigDialog calls this before
     * createPanel() and load().
     */
    @Override
    public void init() {
        super.init();

        injectConfigItems();
    }


    private void injectConfigItems(  ) {
        injectConfigurationItem(ITMDetailsListConfigSubItemSingle.class, m_CfgItemTMDetails);
    }

    /**
     * No check is made that the name is one of the existing time plans.
     */
    public void setTimePlan( String timePlan ) {
        m_CfgItemTMDetails.getSchedule().setValue(timePlan);
    }

    public String getTimeplanName() {
        return m_CfgItemTMDetails.getSchedule().getValue();
    }

}
