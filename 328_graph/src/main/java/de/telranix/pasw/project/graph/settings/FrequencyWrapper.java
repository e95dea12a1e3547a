package de.telranix.pasw.project.graph.settings;

import de.telranix.pasw.graph.settings.FrequencyEnum;

import java.util.Objects;

/**
 * A class to display a frequency in a combo box. 
 */
class FrequencyWrapper {
    
    /**
     * Compared by identity in equals and hashed in hashCode; built from each enum constant when
     * the combo box is filled.
     */
    private final FrequencyEnum m_Frequency;
    
    /**
     * Creates a frequency cbx-item with the frequency wrapped into.
     * 
     * @param freq the freq who is wrapped into this cbx-item
     */
    public FrequencyWrapper(FrequencyEnum freq) {
        m_Frequency = freq;
    }
    
    /**
     * Get the wrapped frequency.
     * 
     * @return the related frequency
     */
    public FrequencyEnum getFrequency() {
        return m_Frequency;
    }
    
    /**
     * Get the approbriate string for this frequency in the actual locale.
     * 
     * 
     * @return the related and localized string
     */
    @Override
    public String toString() {
        // The combo box shows this text. A wrapper built with null throws here.
        return m_Frequency.getTranslation();
    }
    
    /**
     * Compares two frequency cbx items for equality.
     * 
     * @return true when both a frequency wrapper and equal frequencies. 
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof FrequencyWrapper)) {
            return false;
        }
        FrequencyWrapper fw = (FrequencyWrapper) obj;
        // Enum constants are singletons, so identity is enough. GraphPanel.load() selects a
        // freshly built wrapper and relies on this match.
        return m_Frequency == fw.getFrequency();
    }
    
    /**
     * To ensure equality in order for each method.
     * 
     * @return a hashcode appropriate to the wrapped frequency.
     */
    @Override
    public int hashCode() {
        return Objects.hash(m_Frequency);
    }
}
