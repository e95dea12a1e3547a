package de.telranix.pasw.configuration.io;

import de.telranix.pasw.configuration.spi.IConfigSaver;

/**
 * A IConfigSaver implementation which wraps another IConfigSaver and introduces a static key-prefix.
 *
 * This is sort of a namespace for keys.
 *
 * This is useful if you want to limit the access to a config for a component.
 *
 */
public class PrefixedSaver implements IConfigSaver {

    private String m_Prefix = "";
    private final IConfigSaver m_Target;

    public PrefixedSaver(IConfigSaver target) {
        m_Target = target;
    }

    public String getPrefix() {
        return m_Prefix;
    }

    public void setPrefix(String prefix) {
        // setPrefix("a") makes putValue("b", v) write the target key "a.b". Without setPrefix,
        // keys pass through unchanged.
        m_Prefix = prefix + ".";
    }

    @Override
    public void putValue(String key, String value) {
        m_Target.putValue(m_Prefix + key, value);
    }

    @Override
    public void clearValue(String key) {
        m_Target.clearValue(m_Prefix + key);
    }

}
