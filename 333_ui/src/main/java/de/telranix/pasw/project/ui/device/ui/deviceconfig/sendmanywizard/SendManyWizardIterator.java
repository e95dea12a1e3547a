/*
 * Drives the two steps of the "send to many" wizard: first item selection, then device selection.
 * The panels are created once, on first use, and tagged with the client properties the NetBeans
 * wizard reads to draw a numbered step list. The index only moves between 0 and the last panel.
 */
package de.telranix.pasw.project.ui.device.ui.deviceconfig.sendmanywizard;

import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;

/**
 * Iterates over the two panels of the "send to many" wizard.
 */
public final class SendManyWizardIterator implements WizardDescriptor.Iterator<WizardDescriptor>
{
   private int m_Index;
   private List<WizardDescriptor.Panel<WizardDescriptor>> m_Panels;

   /**
    * Built once on first use. Every panel gets the same steps array, which holds each panel
    * component's getName(), and also its own position in that array.
    */
   private List<WizardDescriptor.Panel<WizardDescriptor>> getPanels()
   {
      if (m_Panels == null)
      {
         m_Panels = new ArrayList<>(2);
         m_Panels.add(new SendManyWizardPanel1());
         m_Panels.add(new SendManyWizardPanel2());
         String[] steps = new String[m_Panels.size()];
         for (int i = 0; i < m_Panels.size(); i++)
         {
            final Component c = m_Panels.get(i).getComponent();
            steps[i] = c.getName();
            if (c instanceof JComponent)
            {
               final JComponent jc = (JComponent)c;
               jc.putClientProperty(WizardDescriptor.PROP_CONTENT_SELECTED_INDEX, i);
               jc.putClientProperty(WizardDescriptor.PROP_CONTENT_DATA, steps);
               jc.putClientProperty(WizardDescriptor.PROP_AUTO_WIZARD_STYLE, Boolean.TRUE);
               jc.putClientProperty(WizardDescriptor.PROP_CONTENT_DISPLAYED, Boolean.TRUE);
               jc.putClientProperty(WizardDescriptor.PROP_CONTENT_NUMBERED, Boolean.TRUE);
            }
         }
      }
      return m_Panels;
   }

   @Override
   public WizardDescriptor.Panel<WizardDescriptor> current()
   {
      return getPanels().get(m_Index);
   }

   @Override
   public String name()
   {
      // With two panels and index 0, this yields "1. <resource text> 2".
      return String.format("%d. %s %d", m_Index + 1, ResourceTool.getResource("SendManyPanel.from"),
         getPanels().size());
   }

   @Override
   public boolean hasNext()
   {
      // With two panels, this is true only at index 0.
      return m_Index < getPanels().size() - 1;
   }

   @Override
   public boolean hasPrevious()
   {
      return m_Index > 0;
   }

   @Override
   public void nextPanel()
   {
      // Stepping past either end throws, so the index never leaves the valid range.
      if (!hasNext())
      {
         throw new NoSuchElementException();
      }
      m_Index++;
   }

   @Override
   public void previousPanel()
   {
      if (!hasPrevious())
      {
         throw new NoSuchElementException();
      }
      m_Index--;
   }

   /**
    * The panel list never changes, so there is nothing to report to listeners.
    */
   @Override
   public void addChangeListener(final ChangeListener l)
   {
   }

   @Override
   public void removeChangeListener(final ChangeListener l)
   {
   }
}
