package de.telranix.pasw.server.wars.tools;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.wicket.Component;
import org.apache.wicket.resource.loader.IStringResourceLoader;
import org.openide.util.NbBundle;

/**
 * Reads Wicket's string resources from the NetBeans bundles (Bundle.properties of a class's
 * package): first along the component and its parents with their class hierarchies, then from
 * the bundle of the base class given at construction.
 */
public class NbBundleBridge implements IStringResourceLoader {

    private final Class<?> m_BaseClass;

    /**
     * @param baseClass the class whose package bundle holds the application wide texts
     */
    public NbBundleBridge(Class<?> baseClass) {
        m_BaseClass = baseClass;
    }

    @Override
    public String loadStringResource(Class<?> clazz, String key, Locale locale, String style, String variation) {
        String ret = fromHierarchy(clazz, key, locale);
        return ret != null ? ret : fromBundle(m_BaseClass, key, locale);
    }

    @Override
    public String loadStringResource(Component component, String key, Locale locale, String style, String variation) {
        String ret = null;
        for (Component comp = component; ret == null && comp != null; comp = comp.getParent()) {
            ret = fromHierarchy(comp.getClass(), key, locale);
        }
        return ret != null ? ret : fromBundle(m_BaseClass, key, locale);
    }

    private static String fromHierarchy(Class<?> clazz, String key, Locale locale) {
        String ret = null;
        // Wicket's and the JDK's own classes have no NetBeans bundles
        for (Class<?> cls = clazz; ret == null && cls != null && !cls.getName().startsWith("org.apache.wicket.") && !cls.getName().startsWith("java."); cls = cls.getSuperclass()) {
            ret = fromBundle(cls, key, locale);
        }
        return ret;
    }

    private static String fromBundle(Class<?> clazz, String key, Locale locale) {
        String name = clazz.getName();
        int dot = name.lastIndexOf('.');
        String bundleName = (dot < 0 ? "" : name.substring(0, dot + 1)) + "Bundle";
        try {
            ResourceBundle bundle = NbBundle.getBundle(bundleName, locale == null ? Locale.getDefault() : locale, clazz.getClassLoader());
            return bundle.containsKey(key) ? bundle.getString(key) : null;
        } catch (MissingResourceException ex) {
            return null;
        }
    }
}
