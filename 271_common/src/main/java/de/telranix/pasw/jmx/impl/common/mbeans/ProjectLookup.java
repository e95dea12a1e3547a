/*
 * Lets a JMX client find, in one project's lookup, all instances of a class given by name, and
 * stores one text line per instance for a later read through getResults. findClass must be called
 * first; until then getResults returns null, and each call replaces the previous result.
 */
package de.telranix.pasw.jmx.impl.common.mbeans;

import de.telranix.pasw.jmx.core.api.IProjectLookupMBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class ProjectLookup implements IProjectLookupMBean {

    /**
     * container for the last result
     */
    private String[] m_Result = null;
    /**
     * the corresponding project
     */
    private final Project m_Proj;

    public ProjectLookup(Project proj) {
        m_Proj = proj;
    }

    @Override
    public void findClass(String clazz) {
        try {
            // The name is resolved with the ClassLoader found in the default Lookup rather than
            // with this class's own loader.
            ClassLoader cl = Lookup.getDefault().lookup(ClassLoader.class);
            Class<?> loadClass = cl.loadClass(clazz);
            Collection<?> lookupAll = m_Proj.getLookup().lookupAll(loadClass);
            List<String> list = new ArrayList<>(lookupAll.size());
            for (Object o : lookupAll) {
                String toString = "";
                try {
                    // The object's own toString may throw; catching it keeps one bad instance from
                    // losing the whole result.
                    toString = String.valueOf(o);
                } catch (Exception e) {
                    toString = "**Exception:" + e;
                }
                list.add(o.getClass().getName() + " " + toString);
            }
            m_Result = list.toArray(new String[list.size()]);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ProjectLookup.class.getName()).log(Level.WARNING, "Lookup failed", ex);
            // For an unknown class name the result becomes three entries: the word Exception, the
            // message and the cause.
            m_Result = new String[]{"Exception", ex.getMessage(), String.valueOf(ex.getCause())};
        }
    }

    @Override
    public String[] getResults() {
        return m_Result;
    }
}
