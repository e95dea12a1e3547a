package de.telranix.pasw.project.ui.device.gsd.configelements;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;

/**
 * This class contains the logic to toggle the scaling state.
 *
 */
public class ScalingState
{
    /** Display text for each scaling exponent */
    private static final Map<Integer, String> SCALINGTEXT;
    
    static {
        // Labels cover exponents -7 to 3, all padded to nine characters. E.g. 2 shows as "
        // *100", a factor of 10^2.
        Map<Integer, String> tmp = new HashMap<>(11);
        tmp.put(-7, "/10000000");
        tmp.put(-6, " /1000000");
        tmp.put(-5, "  /100000");
        tmp.put(-4, "   /10000");
        tmp.put(-3, "    /1000");
        tmp.put(-2, "     /100");
        tmp.put(-1, "      /10");
        tmp.put(0, "       *1");
        tmp.put(1, "      *10");
        tmp.put(2, "     *100");
        tmp.put(3, "    *1000");
        SCALINGTEXT = Collections.unmodifiableMap(tmp);
    }
    
    /**
     * Power-of-ten exponent; 0 means factor 1.
     */
    private int m_Scaling = 0;

    /** Minimum scaling value */
    private final int m_Minimum;

    /** Maximum scaling value */
    private final int m_Maximum;

    private final ChangeSupport m_ChgSupport;


    /**
     * Creates a new instance of this class.
     * @param minimum minimum scaling value
     * @param maximum maximum scaling value
     */
    public ScalingState(int minimum, int maximum)
    {
        m_Minimum = minimum;
        m_Maximum = maximum;
        m_ChgSupport = new ChangeSupport(this);
    }

    public void addChangeLister(ChangeListener chgLstnr)
    {
        m_ChgSupport.addChangeListener(chgLstnr);
    }

    public void removeChangeLister(ChangeListener chgLstnr)
    {
        m_ChgSupport.removeChangeListener(chgLstnr);
    }

    /**
     * @return the m_Maximum
     */
    public int getMaximum() {
        return m_Maximum;
    }

    /**
     * @return the m_Minimum
     */
    public int getMinimum() {
        return m_Minimum;
    }

    /**
     * @return the m_Scaling
     */
    public int getScaling() {
        return m_Scaling;
    }

    /**
     * @param scaling the m_Scaling to set
     */
    public void setScaling(int scaling) {
        // Not checked against m_Minimum/m_Maximum. A change event fires only when the value
        // differs.
        if (m_Scaling != scaling)
        {
            m_Scaling = scaling;
            m_ChgSupport.fireChange();
        }
    }

    public String getText()
    {
        // Exponents outside -7..3 have no label and yield null.
        return SCALINGTEXT.get(m_Scaling);
    }
}
