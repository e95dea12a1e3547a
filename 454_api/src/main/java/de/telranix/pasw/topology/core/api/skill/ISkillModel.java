package de.telranix.pasw.topology.core.api.skill;

import java.beans.PropertyChangeListener;

/**
 * importOther copies another model's state into this one. getSkillClass returns the associated
 * class as a String name, not as a Class object.
 */
public interface ISkillModel {
    
    /**
     * @param listener the listener to be added
     */
    void addPropertyChangeListener(PropertyChangeListener listener);
    
    /**
     * @param listener the listener to be removed
     */
    void removePropertyChangeListener(PropertyChangeListener listener);
    
    /**
     * Imports the state of the given skill model to this skill model
     * @param model the skill model to import from
     */
    void importOther(ISkillModel model);
    
    /**
     * @return the skill model's associated class 
     */
    String getSkillClass();
}
