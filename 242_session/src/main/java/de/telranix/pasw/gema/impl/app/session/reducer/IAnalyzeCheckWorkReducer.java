package de.telranix.pasw.gema.impl.app.session.reducer;

import de.telranix.pasw.gema.impl.app.model.ImmutableGemaState;
import de.telranix.redux.java.api.IAction;

import java.util.Optional;

/**
 * Two-step contract: testForWork decides whether work of type T arises, and doWork writes that
 * work into the builder of the next state.
 */
public interface IAnalyzeCheckWorkReducer<T,S,A>
{
  /**
   * executed to find out if there is work to do
   * 
   * @param old the last state 
   * @param action the current action
   * @return a optional WorkObject
   */
  Optional<T> testForWork(S old, IAction<A> action);
  
  /**
   * prepare a new state that has the work assigned. this state does not have to deliver
   * the work to the backend, but can create lower level work that is necessary 
   * to complete the work.
   * 
   * @param workId to do for the reducer
   * @param old state
   * @param stateBuilder builder of the new state
   */
  void doWork(T workId, S old, ImmutableGemaState.Builder stateBuilder);

}
