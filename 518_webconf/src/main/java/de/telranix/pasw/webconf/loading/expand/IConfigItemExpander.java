package de.telranix.pasw.webconf.loading.expand;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Interface to provide expanders which could create new instances of elements or enrich existing.
 * <p>
 */
public interface IConfigItemExpander {

    /**
     * Decides whether this expander handles the given class and method.
     */
    public boolean accepts(Class clazz, Method m);

    /**
     * Returns element descriptions built from cfgItem and method m under saveId.
     */
    List<IElementDescription> expand(Object cfgItem, Method m, String saveId);

}
