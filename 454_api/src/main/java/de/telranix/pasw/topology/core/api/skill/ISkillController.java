/*
 * Defines a skill controller that receives state enter and exit callbacks, exposes a lookup, and
 * supports property change listeners.
 */
package de.telranix.pasw.topology.core.api.skill;

import de.telranix.pasw.topology.core.api.IStateAware;

import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;

public interface ISkillController extends IStateAware {

    Lookup getLookup();

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
}
