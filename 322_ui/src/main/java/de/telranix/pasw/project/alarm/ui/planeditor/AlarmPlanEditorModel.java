/*
 * Holds the escalator and action lists shared by the plan editor and its tab editors. The setters
 * clear and refill the same list instances, so references handed out by the getters, and listeners
 * on them, stay valid.
 */
package de.telranix.pasw.project.alarm.ui.planeditor;

import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.alarm.api.model.IEscalatorInstance;
import de.telranix.pasw.tools.collection.ListenableArrayList;

import java.util.Collection;
import java.util.List;

/**
 * Common repository for configuration called from alarm plan
 * analysis/control panels
 */
public class AlarmPlanEditorModel
{
   private final ListenableArrayList<IEscalatorInstance> m_Escalators = new ListenableArrayList<IEscalatorInstance>();
   private final ListenableArrayList<IActionInstance> m_Actions = new ListenableArrayList<IActionInstance>();
   /**
    * Exposed only through gegCopiedActions; nothing in this class fills it.
    */
   private final ListenableArrayList<IActionInstance> m_CopyActions = new ListenableArrayList<>();

   public ListenableArrayList<IEscalatorInstance> getEscalators()
   {
      return m_Escalators;
   }

   public void setEscalators(Collection<IEscalatorInstance> escalators)
   {
      m_Escalators.clear();
      m_Escalators.addAll(escalators);
   }

   public ListenableArrayList<IActionInstance> getActions()
   {
      return m_Actions;
   }

   public ListenableArrayList<IActionInstance> gegCopiedActions()
   {
      return m_CopyActions;
   }

   public void setActions(List<IActionInstance> actions)
   {
      m_Actions.clear();
      m_Actions.addAll(actions);
   }
}
