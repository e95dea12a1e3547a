package de.telranix.pasw.device.jasic;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

/** online harmonics files from online dir
 */
public class OnlineHarmonicInfo {
    
    private final String m_FileName;
    private final Values m_StartValue;
    private final Values m_EndValue;
    /**
     * The set is kept as passed and is not copied. Changes made through the caller's reference or
     * through getTypes() show up in this instance.
     */
    private final Set<Types> m_Types;

    /**
     * Construct an instance of class OnlineHarmonicInfo holding all relevant information about a type of harmonic curves.
     * @param fileName name of curve file
     * @param startValue start curve word
     * @param endValue end curve word
     * @param types list of curve types
     */
    public OnlineHarmonicInfo(String fileName, Values startValue, Values endValue, Set<Types> types) {
        // There are no null checks here; any argument may be null, and the matching getter then
        // returns null.
        m_FileName = fileName;
        m_StartValue = startValue;
        m_EndValue = endValue;
        m_Types = types;
    }

    /**
     * @return end curve word
     */
    public Values getEndValue() {
        return m_EndValue;
    }

    /**
     * @return name of curve file
     */
    public String getFileName() {
        return m_FileName;
    }

    /**
     * @return start curve word
     */
    public Values getStartValue() {
        return m_StartValue;
    }

    /**
     * @return list of curve types
     */
    public Set<Types> getTypes() {
        return m_Types;
    }
}
