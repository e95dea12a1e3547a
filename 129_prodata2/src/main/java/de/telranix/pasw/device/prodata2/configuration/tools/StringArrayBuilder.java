/*
 * Joins strings into a caller-supplied StringBuilder, putting the separator only between items.
 * For example, appending "a", "b", "c" with "," gives "a,b,c".
 */
package de.telranix.pasw.device.prodata2.configuration.tools;

public class StringArrayBuilder {

    private boolean m_First = true;
    private final StringBuilder m_SBuild;
    private final String m_Separator;
    
    public StringArrayBuilder(StringBuilder sBuild, String separator) {
        m_SBuild = sBuild;
        m_Separator = separator;
    }
      
    public void appendString(String string) {
        if (!m_First) {
            m_SBuild.append(m_Separator);
        }
        m_First = false;
        m_SBuild.append(string);
    }    
}
