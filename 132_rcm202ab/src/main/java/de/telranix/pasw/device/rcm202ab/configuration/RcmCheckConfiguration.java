/*
 * Holds the settings for the recurring residual-current check: a selectable interval and two
 * timestamp elements, all three registered with the base item in the constructor. Only the
 * interval takes part in validation, defaults and persistence, under the save ID
 * Device_RcmCheckConfig. The timestamps are exposed through getters but are neither written nor
 * read by saveConfig and loadConfig. The class also serves as its own factory item.
 */
package de.telranix.pasw.device.rcm202ab.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmCheckConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmCheckTimeIntervalValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.RcmCheckTimeIntervalValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class RcmCheckConfiguration extends AbstractConfigurationItem implements IRcmCheckConfiguration, IConfigItemDefaultSetter, IConfigItemFactory<IRcmCheckConfiguration> {

    /**
     * Every RcmCheckTimeIntervalValues constant is selectable. All instances share this one
     * unmodifiable set, and it is used both for validation and when loading.
     */
    private static final Set<IRcmCheckTimeIntervalValues> AVAILABLE_TEST_INTERVAL =
        Collections.unmodifiableSet(EnumSet.allOf(RcmCheckTimeIntervalValues.class));

    private static final String PROPNAME_RCM_CHECK_TIME_INTERVAL = "RCM_CHECK_TIME_INTERVALS";
    private static final String PROPNAME_LAST_RCM_CHECK_TIMES_STAMP = "LAST_RCM_CHECK_TIME_STAMP";
    private static final String PROPNAME_NEXT_RCM_CHECK_TIMES_STAMP = "NEXT_RCM_CHECK_TIME_STAMP";

    private final Element<IRcmCheckTimeIntervalValues> m_RcmCheckTimeIntervalElement =
        new Element<>(PROPNAME_RCM_CHECK_TIME_INTERVAL);


    /**
     * These are protected and not final, so subclasses can read or replace them after the
     * constructor creates them.
     */
    protected Element<String> m_TimestampOfTheLastTest;
    protected Element<String> m_TimestampOfTheNextTest;

    public RcmCheckConfiguration() {
        putElement(this.m_RcmCheckTimeIntervalElement);

        this.m_TimestampOfTheLastTest = new Element<>(PROPNAME_LAST_RCM_CHECK_TIMES_STAMP);
        putElement(m_TimestampOfTheLastTest);

        this.m_TimestampOfTheNextTest = new Element<>(PROPNAME_NEXT_RCM_CHECK_TIMES_STAMP);
        putElement(m_TimestampOfTheNextTest);
    }

    @Override
    public Element<IRcmCheckTimeIntervalValues> getRcmCheckTimeInterval() {
        return this.m_RcmCheckTimeIntervalElement;
    }

    @Override
    public Set<IRcmCheckTimeIntervalValues> getRcmCheckTimeIntervalValues() {
        return AVAILABLE_TEST_INTERVAL;
    }

    @Override
    public Element<String> getTimestampOfLastRcmCheck() {
        return this.m_TimestampOfTheLastTest;
    }

    @Override
    public Element<String> getTimestampOfNextRcmCheck() {
        return this.m_TimestampOfTheNextTest;
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Configuration_Rcm_Check_Time_Interval();
    }


    @Override
    public boolean validate() {
        boolean result = true;
        // Only the interval element is checked, against AVAILABLE_TEST_INTERVAL; no other element
        // affects the result.
        result &= CheckTools.validateOneFromSet(m_RcmCheckTimeIntervalElement, AVAILABLE_TEST_INTERVAL);
        return result;
    }


    @Override
    public void saveConfig(final IConfigWriter writer) {
        writer.saveValuesFromInterfaceElement(getSaveID(), m_RcmCheckTimeIntervalElement);
    }

    @Override
    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        loadTestInterval(reader);
    }


    private void loadTestInterval(final IConfigReader reader) {
        // This reads under the same save ID that saveConfig writes to, and passes the
        // allowed-value set along with the element.
        reader.loadValuesFromInterfaceElement(getSaveID(),
                                              getRcmCheckTimeInterval(), getRcmCheckTimeIntervalValues());
    }

    @Override
    public void setDefaults() {
        // Only the interval gets a default, NO_TIME_INTERVAL. This method leaves the defaults of
        // the two timestamp elements unchanged.
        this.m_RcmCheckTimeIntervalElement.setDefaultValue(RcmCheckTimeIntervalValues.NO_TIME_INTERVAL);
    }

    @Override
    public Class<IRcmCheckConfiguration> getConfigClass() {
        return IRcmCheckConfiguration.class;
    }

    @Override
    public IRcmCheckConfiguration getItem() {
        // The configuration object is its own item, so the factory hands out this instance.
        return this;
    }

    @Override
    public String getSaveID()
    {
        return "Device_RcmCheckConfig";
    }
}
