package de.telranix.pasw.configuration.io;

import de.telranix.pasw.configuration.spi.IConfigLoader;

import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * A IConfigLoader implementation which wraps another IConfigLoader and introduces a static key-prefix.
 *
 * This is sort of a namespace for keys.
 *
 * This is useful if you want to limit the access to a config for a component.
 *
 */
public class PrefixedLoader implements IConfigLoader {

    private String m_Prefix = "";
    private final IConfigLoader m_Target;

    public PrefixedLoader(IConfigLoader target) {
        m_Target = target;
    }

    public String getPrefix() {
        return m_Prefix;
    }

    public void setPrefix(String prefix) {
        // The separator is appended here, so setPrefix("a") stores "a." and getPrefix returns
        // "a.". Passing that back to setPrefix gives "a..".
        m_Prefix = prefix + ".";
    }

    @Override
    public Set<String> getKeys() {
        // Pattern.quote keeps the dot from acting as a regex wildcard. With prefix "a.", the
        // target key "a.b" is returned as "b".
        return m_Target.getKeys().stream()
                .filter((s) -> s.startsWith(m_Prefix))
                .map((s) -> s.replaceFirst(Pattern.quote(m_Prefix), ""))
                .collect(Collectors.toSet());
    }

    @Override
    public String getValue(String key, String defaultValue) {
        return m_Target.getValue(m_Prefix + key, defaultValue);
    }

    @Override
    public String getValue(String key) {
        return m_Target.getValue(m_Prefix + key);
    }

}
