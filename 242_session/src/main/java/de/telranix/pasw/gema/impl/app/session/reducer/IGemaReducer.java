/*
 * Narrows IReducer to IGemaState and ActionType, giving the session reducers one shared type.
 */
package de.telranix.pasw.gema.impl.app.session.reducer;

import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.redux.java.api.IReducer;

public interface IGemaReducer extends IReducer<IGemaState, ActionType>
{
  
}
