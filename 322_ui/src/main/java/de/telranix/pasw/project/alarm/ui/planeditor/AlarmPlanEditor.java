/*
 * Builds the Swing panel that edits one alarm plan. It has a tabbed pane with four fixed tabs, one
 * per change reason, plus one tab per distinct escalation level, placed between the second and
 * third fixed tab. SubComponentFactory creates the panel and then calls setConfiguration, which
 * copies the plan's escalators and actions into an AlarmPlanEditorModel and listens to its two
 * lists. Each list change is handled later on the EDT: escalator changes rebuild the level tabs,
 * and both kinds write the lists back into the configuration item. Adding a level runs a wizard
 * behind a CREATE permission check, and removing one needs DELETE and renumbers the higher levels
 * and their actions.
 */
package de.telranix.pasw.project.alarm.ui.planeditor;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimaps;

import de.telranix.pasw.alarm.api.EAlarmChangeReason;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IEscalatorInstanceManager;
import de.telranix.pasw.alarm.api.configuration.IAlarmConfiguration;
import de.telranix.pasw.alarm.api.configuration.IConfigurationItemAlarmPlan;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.alarm.api.model.IEscalatorInstance;
import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.configurationui.wizard.IExecuteOnFinish;
import de.telranix.pasw.project.alarm.security.AlarmSystemPermission;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.tools.collection.ListenableArrayList;

import java.awt.Dialog;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.Callable;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.ServiceProvider;

/**
 * This panel is used as part of the configuration dialog for editing
 * alarms.
 */
public class AlarmPlanEditor extends JPanel
{
   /** count of actions without escalation steps */
   private static final int FIXED_ACTION_COUNT = 4;

   /**
    * With four fixed tabs both values are 2. Old level tabs are removed from index 2, and new ones
    * are inserted two places from the right, so they land before the acknowledged and
    * back-to-normal tabs.
    */
   private static final int FIRST_DYNAMIC_ACTION_INDEX = FIXED_ACTION_COUNT - 2;
   private static final int LAST_DYNAMIC_ACTION_INDEX_FROM_RIGHT = FIXED_ACTION_COUNT - 2;

   /**
    * This is the model's own escalator list, not a copy. It stays null until setConfiguration
    * runs, so updateEscalators, getStepCount and the remove handler need setConfiguration to have
    * been called first.
    */
   private ListenableArrayList<IEscalatorInstance> m_Escalators;
   /**
    * The model's action list; level tabs renumber entries in it when a level is removed.
    */
   private ListenableArrayList<IActionInstance> m_Actions;
   /**
    * Created anew by each setConfiguration call and handed to every action item editor as its
    * holder.
    */
   private AlarmPlanEditorModel m_Model;

   // --------------------- state of system
   private final IAlarmSystem m_AlarmSystem;
   /**
    * Receives the edited escalator and action lists back each time one of the list listeners runs.
    */
   private final IConfigurationItemAlarmPlan m_ConfigItemAlarmPlan;

   /**
    * Both listeners are held in fields because the lists reach them only through weak listeners;
    * these strong references keep them alive as long as the panel.
    */
   private final EscalatorListChangeListener m_EscalatorListChangeListener = new EscalatorListChangeListener();
   private final ActionListChangeListener m_ActionListChangeListener = new ActionListChangeListener();

   /**
    * Creates an alarm plan editor, but does not set content (see
    * {@link #setConfiguration(IConfigurationItemAlarmPlan) }, which sets
    * content)
    */
   public AlarmPlanEditor(IAlarmSystem alarmSystem, IConfigurationItemAlarmPlan config)
   {
      m_AlarmSystem = alarmSystem;
      m_ConfigItemAlarmPlan = config;

      initComponents();

      // Only the four generated tabs exist at this point. Their placeholder titles tab1 to tab4
      // are replaced by the display text of the change reason each editor was given in
      // initComponents.
      for (int i = 0; i < tabActions.getTabCount(); i++) {
         String changeReason = ((ActionItemEditor) tabActions.getComponentAt(i)).getReasonDisplayText();
         tabActions.setTitleAt(i, changeReason);
      }
   }

   /**
    * Execute when escalator list changed. This is triggered by changeListener of
    * the escalator list, and once when the configuration is set.
    */
   private void updateEscalators(PropertyChangeEvent evt)
   {
      // The only caller is EscalatorListChangeListener, which posts the call with invokeLater, so
      // the assertion holds even when a list change comes from another thread.
      assert SwingUtilities.isEventDispatchThread() : "EDT needed";

      // remove existing steps

      while (tabActions.getTabCount() > FIXED_ACTION_COUNT) {
         // Removing always at index 2 strips level tabs from the front. For example, six tabs
         // (create, update details, level 1, level 2, acknowledged, back to normal) need two
         // removals to leave the four fixed tabs.
         tabActions.removeTabAt(FIRST_DYNAMIC_ACTION_INDEX);
      }

      // Groups escalators by level. Several escalators may share one level; they then get a single
      // tab, kept in list order within it.
      ImmutableListMultimap<Integer, IEscalatorInstance> uniqueEscalators = getUniqueEscalators(m_Escalators);

      // the set of escalation levels configured is not necessarily ordered
      // as is the list  "m_Escalators"
      ArrayList<Integer> sortedEscalatorSteps = new ArrayList<Integer>(uniqueEscalators.keySet());
      Collections.sort(sortedEscalatorSteps);

      for (final int step : sortedEscalatorSteps) {
         ImmutableList<IEscalatorInstance> escalatorsPerThisStep = uniqueEscalators.get(step);

         // Each tab receives the escalators of its own level, so that its remove action deletes
         // exactly these.
         ActionItemEditor actionItemEditor
            = new ActionItemEditorImpl(m_AlarmSystem, EAlarmChangeReason.ESCALATE, step, escalatorsPerThisStep);
         actionItemEditor.setHolder(m_AlarmSystem, m_Model);
         actionItemEditor.setName("actionItemEditorEscalation" + step);

         // Inserting at count minus 2 places each tab after the previous level tab. Four tabs put
         // level 1 at index 2, then five tabs put level 2 at index 3, so the tabs stay in
         // ascending level order.
         tabActions.insertTab(actionItemEditor.getReasonDisplayText(), null, actionItemEditor, "",
            tabActions.getTabCount() - LAST_DYNAMIC_ACTION_INDEX_FROM_RIGHT);
      }

      // keySet().size() counts distinct levels, so two escalators on one level report as
      // one.
      if (uniqueEscalators.keySet().size() == 0) {
         lbEscalationSummary.setText(Bundle.EscalationConfigSummary_None());
      } else if (uniqueEscalators.keySet().size() == 1) {
         lbEscalationSummary.setText(Bundle.EscalationConfigSummary_One());
      } else {
         lbEscalationSummary.setText(Bundle.EscalationConfigSummary_Some(uniqueEscalators.keySet().size()));
      }

      // Tabs were added and removed after layout, so the pane is marked for layout again.
      tabActions.revalidate();

      // Skipped for the initial null event from setConfiguration. For a "string" event from the
      // escalator list, the last level tab is selected; it sits at count minus 3, just before the
      // two trailing fixed tabs.
      if (evt != null && "string".equals(evt.getPropertyName()) && evt.getSource().equals(m_Escalators)) {
         // tab added, make visible
         tabActions.setSelectedIndex(tabActions.getTabCount() - LAST_DYNAMIC_ACTION_INDEX_FROM_RIGHT - 1);
      }
   }

   /** This method is called from within the constructor to
    * initialize the form.
    * WARNING: Do NOT modify this code. The content of this method is
    * always regenerated by the Form Editor.
    */
   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents()
   {
      javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
      pnlActionHolder = new javax.swing.JPanel();
      pnlEscalationAdd = new javax.swing.JPanel();
      pnlNewEscalationStep = new javax.swing.JButton();
      lbEscalationSummary = new javax.swing.JLabel();
      tabActions = new javax.swing.JTabbedPane();
      actionItemEditorCreate = new de.telranix.pasw.project.alarm.ui.planeditor.ActionItemEditor();
      actionItemEditorUpdateDetails = new de.telranix.pasw.project.alarm.ui.planeditor.ActionItemEditor();
      actionItemEditorAck = new de.telranix.pasw.project.alarm.ui.planeditor.ActionItemEditor();
      actionItemEditorBackToNormal = new de.telranix.pasw.project.alarm.ui.planeditor.ActionItemEditor();

      setMaximumSize(new java.awt.Dimension(1200, 670));
      setMinimumSize(new java.awt.Dimension(800, 500));
      setName("Form"); // NOI18N
      setPreferredSize(new java.awt.Dimension(800, 500));
      setLayout(new java.awt.BorderLayout());

      jScrollPane1.setName("jScrollPane1"); // NOI18N

      pnlActionHolder.setName("pnlActionHolder"); // NOI18N
      pnlActionHolder.setLayout(new java.awt.BorderLayout());

      pnlEscalationAdd.setName("pnlEscalationAdd"); // NOI18N
      pnlEscalationAdd.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

      org.openide.awt.Mnemonics.setLocalizedText(pnlNewEscalationStep, org.openide.util.NbBundle.getMessage(AlarmPlanEditor.class, "AlarmPlanEditor.pnlNewEscalationStep.text")); // NOI18N
      pnlNewEscalationStep.setName("pnlNewEscalationStep"); // NOI18N
      // The add-level button passes through the permission check in
      // pnlNewEscalationStepActionPerformed before any wizard opens.
      pnlNewEscalationStep.addActionListener(new java.awt.event.ActionListener()
      {
         @Override
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            pnlNewEscalationStepActionPerformed(evt);
         }
      });
      pnlEscalationAdd.add(pnlNewEscalationStep);

      // Placeholder text; updateEscalators overwrites it with the level summary once the initial
      // run queued by setConfiguration executes.
      org.openide.awt.Mnemonics.setLocalizedText(lbEscalationSummary, "Nr of Escalation levels NO I18N"); // NOI18N
      lbEscalationSummary.setName("lbEscalationSummary"); // NOI18N
      pnlEscalationAdd.add(lbEscalationSummary);

      pnlActionHolder.add(pnlEscalationAdd, java.awt.BorderLayout.NORTH);

      tabActions.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
      tabActions.setName("tabActions"); // NOI18N

      // The generated tab order is create, update details, acknowledged, back to normal. The index
      // constants rely on exactly these four tabs in this order.
      actionItemEditorCreate.setChangeReason(EAlarmChangeReason.CREATE);
      tabActions.addTab("tab1", actionItemEditorCreate);

      actionItemEditorUpdateDetails.setChangeReason(EAlarmChangeReason.UPDATE_DETAILS);
      tabActions.addTab("tab2", actionItemEditorUpdateDetails);

      actionItemEditorAck.setChangeReason(EAlarmChangeReason.ACKNOWLEDGED);
      tabActions.addTab("tab3", actionItemEditorAck);

      actionItemEditorBackToNormal.setChangeReason(EAlarmChangeReason.BACK_TO_NORMAL);
      tabActions.addTab("tab4", actionItemEditorBackToNormal);

      pnlActionHolder.add(tabActions, java.awt.BorderLayout.CENTER);

      jScrollPane1.setViewportView(pnlActionHolder);

      add(jScrollPane1, java.awt.BorderLayout.CENTER);
   }// </editor-fold>//GEN-END:initComponents

   private void pnlNewEscalationStepActionPerformedSecured()
   {
      // The new instance comes from the alarm system's manager. It joins m_Escalators only in the
      // wizard's finish callback.
      final IEscalatorInstanceManager escalatorManager = m_AlarmSystem.getLookup().lookup(IEscalatorInstanceManager.class);
      final IEscalatorInstance escalatorInstance = escalatorManager.createNew();
      // The new level is one above the count of distinct levels; for example, levels 1 and 2 in
      // use give level 3.
      escalatorInstance.setEscalationLevel(getStepCount() + 1);

      // create the wizard
      WizardDescriptor wizardDesc = ConfigurationWizard.createWithCallable(new Callable<IAlarmConfiguration>() {
         @Override
         public IAlarmConfiguration call() throws Exception
         {
            return escalatorInstance.getConfiguration(m_AlarmSystem);
         }
      }, new IExecuteOnFinish<IAlarmConfiguration>() {
         @Override
         public void execute(IAlarmConfiguration config) throws AlarmException
         {
            escalatorInstance.setConfiguration(config);
            m_Escalators.add(escalatorInstance); // triggers update of escalators in alarm plan
         }
      });

      // prepare the dialog
      wizardDesc.setTitleFormat(new MessageFormat("{0}"));
      // The title format only inserts the title, so the bundle text appears as it stands.
      wizardDesc.setTitle(Bundle.NewEscalationWizardTitle());

      // show the dialog
      Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
      dialog.setVisible(true);
      dialog.toFront();
   }

   private void pnlNewEscalationStepActionPerformed(java.awt.event.ActionEvent evt)
   {
      try {
         // The project comes from the alarm system's lookup. Without CREATE permission the
         // AuthorizationException is only logged and no wizard appears.
         final ProjectSecurity projectSecurity = ProjectSecurity.of(m_AlarmSystem.getLookup().lookup(Project.class));
         projectSecurity.checkPermission(AlarmSystemPermission.CREATE);

         pnlNewEscalationStepActionPerformedSecured();

      } catch (AuthorizationException ex) {
         SecurityUtils.getFailsafeLog().log(ex);
      }
   }

   // <editor-fold defaultstate="collapsed" desc="non generated method for multimap creation">
   private static ImmutableListMultimap<Integer, IEscalatorInstance> getUniqueEscalators(ListenableArrayList<IEscalatorInstance> m_Escalators)
   {
      // Multimaps.index keeps list order within each level and yields an immutable result, so
      // later changes to m_Escalators do not alter the groups a tab already holds.
      return Multimaps.index(m_Escalators, new Function<IEscalatorInstance, Integer>()
      {
         @Override
         public Integer apply(IEscalatorInstance input)
         {
            return input.getEscalationLevel();
         }
      });
   }
   // </editor-fold>

   private int getStepCount()
   {
      // Counts distinct levels, not every escalator, e.g. two escalators on level 1 give 1, and
      // the next new escalator gets level 2.
      return getUniqueEscalators(m_Escalators).keySet().size();
   }
   // Variables declaration - do not modify//GEN-BEGIN:variables
   private de.telranix.pasw.project.alarm.ui.planeditor.ActionItemEditor actionItemEditorAck;
   private de.telranix.pasw.project.alarm.ui.planeditor.ActionItemEditor actionItemEditorBackToNormal;
   private de.telranix.pasw.project.alarm.ui.planeditor.ActionItemEditor actionItemEditorCreate;
   private de.telranix.pasw.project.alarm.ui.planeditor.ActionItemEditor actionItemEditorUpdateDetails;
   private javax.swing.JLabel lbEscalationSummary;
   private javax.swing.JPanel pnlActionHolder;
   private javax.swing.JPanel pnlEscalationAdd;
   private javax.swing.JButton pnlNewEscalationStep;
   private javax.swing.JTabbedPane tabActions;
   // End of variables declaration//GEN-END:variables

   private class EscalatorListChangeListener implements PropertyChangeListener
   {
      @Override
      public void propertyChange(final PropertyChangeEvent evt)
      {
         // Deferring to the EDT lets list changes from any thread update Swing. The direct call
         // with a null event in setConfiguration takes the same path.
         SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run()
            {
               updateEscalators(evt);
                     // Runs after the tabs are rebuilt and writes the edited escalator list back
                     // to the configuration item.
                     m_ConfigItemAlarmPlan.getEscalators().setValue(m_Escalators);
            }
         });
      }
   }

   private class ActionListChangeListener implements PropertyChangeListener
   {
      @Override
      public void propertyChange(PropertyChangeEvent evt)
      {
         // Action changes leave the tabs alone; they are only written back to the configuration
         // item, again on the EDT.
         SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run()
            {
               m_ConfigItemAlarmPlan.getActions().setValue(m_Actions);
            }
         });
      }
   }

   // called from factory
   private void setConfiguration(IConfigurationItemAlarmPlan configItem)
   {
      // A new model per call, so edits work on writeable copies rather than on the instances held
      // by the configuration item.
      m_Model = new AlarmPlanEditorModel();

      // Lists.newArrayList materializes the lazy transform once, so each escalator is copied
      // exactly once rather than on every iteration.
      m_Model.setEscalators(Lists.newArrayList(Iterables.transform(configItem.getEscalators().getValue(), new Function<IEscalatorInstance, IEscalatorInstance>() {
         @Override
         public IEscalatorInstance apply(IEscalatorInstance input)
         {
            return input.getWriteableCopy();
         }
      })));

      // Actions are copied the same way, once each, through getWriteableCopy.
      m_Model.setActions(Lists.newArrayList(Iterables.transform(configItem.getActions().getValue(), new Function<IActionInstance, IActionInstance>()
      {
         @Override
         public IActionInstance apply(IActionInstance input)
         {
            return input.getWriteableCopy();
         }
      })));

      // The model must exist before the fixed editors receive it as their holder; level tabs get
      // it later in updateEscalators.
      actionItemEditorCreate.setHolder(m_AlarmSystem, m_Model);
      actionItemEditorUpdateDetails.setHolder(m_AlarmSystem, m_Model);
      actionItemEditorAck.setHolder(m_AlarmSystem, m_Model);
      actionItemEditorBackToNormal.setHolder(m_AlarmSystem, m_Model);

      // The lists are filled before the listeners are attached, so the setEscalators and
      // setActions calls above fire nothing to this panel.
      m_Escalators = m_Model.getEscalators();
      m_Actions = m_Model.getActions();

      // WeakListeners, given the list as source, removes the listener from the list once it is
      // collected, so the model's lists do not keep the panel alive.
      m_Escalators.addPropertyChangeListener(WeakListeners.propertyChange(m_EscalatorListChangeListener, m_Escalators));

      m_Actions.addPropertyChangeListener(WeakListeners.propertyChange(m_ActionListChangeListener, m_Actions));

      // The null events force one initial run that builds the level tabs and summary and writes
      // both lists back, all queued on the EDT. m_Escalators must already be set, since
      // updateEscalators reads it.
      m_EscalatorListChangeListener.propertyChange(null);
      m_ActionListChangeListener.propertyChange(null);

      // The panel's component name follows the plan's display name.
      setName(configItem.getDisplayName());
   }

   /**
    * SPI factory for plan editor
    */
   @ServiceProvider(service = IConfigSubComponentFactory.class)
   public static class SubComponentFactory implements IConfigSubComponentFactory
   {
      @Override
      public JComponent createNew(IConfigurationItem configItem)
      {
         assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";

         // The cast throws ClassCastException for any other item type; getTargetClass names alarm
         // plans as this factory's target type.
         IConfigurationItemAlarmPlan configItemAlarmPlan = (IConfigurationItemAlarmPlan) configItem;
         AlarmPlanEditor panel = new AlarmPlanEditor(configItemAlarmPlan.getAlarmSystem(), configItemAlarmPlan);

         // This call must follow the constructor; without it the model and lists stay null and no
         // level tabs exist.
         panel.setConfiguration(configItemAlarmPlan);

         return panel;
      }

      @Override
      public Class<? extends IConfigurationItem> getTargetClass()
      {
         return IConfigurationItemAlarmPlan.class;
      }
   }

   /**
    * Tab editor for one escalation level. On top of the base editor, it can delete its level and
    * renumber the levels above it.
    */
   private class ActionItemEditorImpl extends ActionItemEditor
   {
      // objects of this kind should be short lived, as reference to instantiating outer class exists

      private final ImmutableList<IEscalatorInstance> escalatorsPerThisStep;
      private final Integer step;

      public ActionItemEditorImpl(IAlarmSystem alarmSystem, EAlarmChangeReason changeReason, int step, ImmutableList<IEscalatorInstance> escalatorsPerThisStep)
      {
         super(alarmSystem, changeReason, step);

         this.escalatorsPerThisStep = escalatorsPerThisStep;
         this.step = step;
      }

      @Override
      public void onRemoveEscalator()
      {
         // Without DELETE permission the failure is only logged and nothing is removed.
         try {
        final ProjectSecurity projectSecurity = ProjectSecurity.of(m_AlarmSystem.getLookup().lookup(Project.class));
        projectSecurity.checkPermission(AlarmSystemPermission.DELETE);

        onRemoveEscalatorSecured();
         } catch (AuthorizationException ex) {
        SecurityUtils.getFailsafeLog().log(ex);
         }
      }

      /**
       * Removes every escalator and action of this level, then lowers each higher escalator and
       * its actions by one so the levels stay gapless. For example, removing level 2 from levels
       * 1, 2, 3 leaves levels 1 and 2, with the former level 3 actions now on level 2.
       */
      private void onRemoveEscalatorSecured()
      {
         // remove the escalators from this step
         m_Escalators.removeAll(escalatorsPerThisStep);

         // reorder the other escalators such that escalation levels are continuous
         // decrease levels for affected escalation steps

         Iterable<IEscalatorInstance> allToUpdate
            = Iterables.filter(m_Escalators, new Predicate<IEscalatorInstance>()
               {
            @Override
            public boolean apply(IEscalatorInstance input)
            {
               return input.getEscalationLevel() > step;
            }
               });

         // remove all actions with "this step"
         m_Actions.removeAll(Lists.newArrayList(Iterables.filter(m_Actions, new Predicate<IActionInstance>() {

            @Override
            public boolean apply(IActionInstance input)
            {
               // Matching actions are collected into a new list before removeAll, since the filter
               // is a live view of m_Actions itself.
               return input.getEscalationLevel() == step;
            }
         })));

         // allToUpdate is a lazy view, copied here after the removal and sorted by ascending
         // level, so actions already moved down are not moved again.
         ArrayList<IEscalatorInstance> sortedToUpdate = Lists.newArrayList(allToUpdate);
         // For example, with level 1 removed and levels 2 and 3 above it, level 2 becomes 1 and
         // its actions move first. Level 3 then becomes 2, and only the former level 3 actions
         // match oldLevel 3. In descending order, level 3 actions would move to 2 and then again
         // to 1.
         sortedToUpdate.sort(Comparator.comparingInt(IEscalatorInstance::getEscalationLevel));
         for (IEscalatorInstance iEscalatorInstance : sortedToUpdate) {
            final int oldLevel = iEscalatorInstance.getEscalationLevel();
            final int newLevel = oldLevel - 1;

            iEscalatorInstance.setEscalationLevel(newLevel);

            // Levels are changed while this live view is iterated, which changes no membership in
            // m_Actions; an action already set to newLevel no longer matches.
            Iterable<IActionInstance> toMove = Iterables.filter(m_Actions, new Predicate<IActionInstance>()
            {
               @Override
               public boolean apply(IActionInstance input)
               {
                  return input.getEscalationLevel() == oldLevel;
               }
            });

            for (IActionInstance iActionInstance : toMove) {
               iActionInstance.setEscalationLevel(newLevel);
            }
         }
      }
   }
}
