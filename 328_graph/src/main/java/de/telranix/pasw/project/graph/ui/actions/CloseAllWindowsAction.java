/*
 * Closes every internal frame of a graph desktop by passing the desktop a closer strategy through
 * arrangeWindows, so the desktop supplies its pane and the closer walks its frames. A frame whose
 * closing is vetoed stays open, its stack trace is printed and the loop moves on to the next
 * frame.
 */
package de.telranix.pasw.project.graph.ui.actions;

import de.telranix.pasw.project.graph.ui.GraphDesktopTopComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import org.openide.util.Exceptions;

public class CloseAllWindowsAction implements ActionListener
{
   private final GraphDesktopTopComponent m_Context;

   public CloseAllWindowsAction(GraphDesktopTopComponent context)
   {
      m_Context = context;

   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      m_Context.arrangeWindows(new WindowCloser());
   }

   private static final class WindowCloser implements IWindowArrange
   {

      @Override
      public void arrangeWindows(JDesktopPane desktopPane)
      {
         JInternalFrame[] frames = desktopPane.getAllFrames();
      
         for (JInternalFrame iFrame : frames)
         {
            try
            {
               // setClosed(true) fires a vetoable close, so a listener can refuse it and raise the
               // exception caught below.
               iFrame.setClosed(true);
            } catch (PropertyVetoException ex)
            {
               Exceptions.printStackTrace(ex);
            }
         }
      }
   }
}
