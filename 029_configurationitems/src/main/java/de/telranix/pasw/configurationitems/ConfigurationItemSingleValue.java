/*
 * Wraps a single ISingleValue in one configuration element named "Text", which the inherited
 * putElementAndAddPCListener registers with the item. The display name defaults to an empty
 * string. Validation always passes and no summary is built. Loading and saving throw
 * UnsupportedOperationException, so this item cannot be persisted through a loader or saver.
 */
package de.telranix.pasw.configurationitems;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemSingleValue;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

public class ConfigurationItemSingleValue extends AbstractConfigurationItem implements IConfigurationItemSingleValue {

    private  static final String UNIQUE_NAME = "ConfigurationItemSingleValue";

    private final String m_DisplayName ;

    /**
     * The only element of this item, handed out directly by getSingleValue, so callers read and
     * change the value through it.
     */
    private final Element<ISingleValue> m_SingleValue  = new Element<>("Text");

    public ConfigurationItemSingleValue(ISingleValue singlevalue) {
        this(singlevalue, "");
    }

    /**
     * The default is set before initWithDefault runs, so the element starts from the passed value.
     */
    public ConfigurationItemSingleValue(ISingleValue singlevalue, String displayname) {
        m_SingleValue.setDefaultValue(singlevalue);
        putElementAndAddPCListener(m_SingleValue);
        m_SingleValue.initWithDefault();
        m_DisplayName = displayname;
    }

    @Override
    public String getDisplayName() {
        return m_DisplayName;
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public void load(IConfigLoader loader) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void save(IConfigSaver saver) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    protected void buildSummary() {
    }

    @Override
    public boolean hasSummary() {
        return false;
    }

    @Override
    public Element<ISingleValue> getSingleValue() {
        return m_SingleValue;
    }

}
