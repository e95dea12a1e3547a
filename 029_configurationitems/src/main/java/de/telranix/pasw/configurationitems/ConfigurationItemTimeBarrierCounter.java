/*
 * Extends the time barrier configuration item with an integer counter that must not be negative,
 * plus two text description elements. The constructor builds all three elements with defaults.
 * Only the counter is registered through putElementAndAddPCListener, checked in validate, and read
 * and written in load and save, each time after the parent's own handling. The interface getters
 * return the element fields themselves, so callers work on the live values.
 */
package de.telranix.pasw.configurationitems;

import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemBarrierCounter;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

public class ConfigurationItemTimeBarrierCounter extends ConfigurationItemTimeBarrier
    implements IConfigurationItemBarrierCounter<DateScaleEnum> {

    private final static String UNIQUE_NAME = "ConfigurationItemTimeBarrierCounter";

    private final Element<Integer> m_CounterElement;
    private final Element<String> m_CounterDescriptionElement;
    private final Element<String> m_ConfigDescriptionElement;

    public ConfigurationItemTimeBarrierCounter() {
        m_CounterElement = new Element<>("Counter");
        m_CounterElement.setDefaultValue(0);
        // Registered before initWithDefault, so the element is already attached when its default
        // value is applied.
        putElementAndAddPCListener(m_CounterElement);
        m_CounterElement.initWithDefault();

        m_CounterDescriptionElement = new Element<>("Counter Desc");
        m_CounterDescriptionElement.setDefaultValue("");
        m_CounterDescriptionElement.initWithDefault();

        m_ConfigDescriptionElement = new Element<>("Config Desc");
        m_ConfigDescriptionElement.setDefaultValue("");
        m_ConfigDescriptionElement.initWithDefault();

        getDisplayNameElement().setValue(Bundle.ConfigurationItemTimeBarrierCounter_DisplayName());
    }

    @Override
    public boolean validate() {
        // The parent check runs first so that its failures are marked even when the counter check
        // below returns early.
        final boolean validate = super.validate();

        // Existing failures in non-default namespaces make the item invalid at once and leave the
        // counter's failure flag as it is.
        if (m_CounterElement == null || hasAnyElementFailuresInNoneDefaultNamespaces(m_CounterElement)) {
            return false;
        }

        final Integer value = m_CounterElement.getValue();
        // Zero is the smallest accepted value: 0 passes and clears the failure, while -1 or null
        // sets it with the invalid-counter message.
        final boolean validFactor = value != null && value >= 0;
        if (!validFactor) {
            m_CounterElement.setFailure(true, Bundle.ConfigurationItemTimeBarrierCounter_InvalidCounter());
        } else {
            m_CounterElement.resetFailure();
        }

        return validate && validFactor;
    }

    @Override
    public void load(IConfigLoader loader) {
        // Parent values are read before the counter, in the same order that save writes them.
        super.load(loader);
        ConfigLoadHelper configLoadHelper = new ConfigLoadHelper(loader);

        configLoadHelper.loadValueOfInteger(m_CounterElement);
    }

    @Override
    public void save(IConfigSaver saver) {
        super.save(saver);
        ConfigSaveHelper configSaveHelper = new ConfigSaveHelper(saver);

        configSaveHelper.saveValueOfInteger(m_CounterElement);
    }

    @Override
    public String getName() {
        // Fixed identifier, separate from the localized display name set in the constructor.
        return UNIQUE_NAME;
    }

    @Override
    public Element<Integer> getCounterElement() {
        return m_CounterElement;
    }

    @Override
    public Element<String> getCounterDescription() {
        return m_CounterDescriptionElement;
    }

    @Override
    public Element<String> getConfigItemBarrierCounterDescription() {
        return m_ConfigDescriptionElement;
    }

}
