package de.telranix.pasw.configurationitems.ui.valuetype.boundary;

import de.telranix.pasw.configurationitems.ui.common.AbstractOutlinePropertiesColumnPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

import org.openide.nodes.Node;

/**
 * {@link AbstractOutlinePropertiesColumnPanel} for boundary configuration items.<br/>
 * Provides common functionality for boundary property sheets. setRootContext must
 * always be called from the EDT.
 *
 */
public abstract class AbstractBoundaryItemPanel extends AbstractOutlinePropertiesColumnPanel
{
  
  public AbstractBoundaryItemPanel(final String[] props)
  {
    super(props);
  }

  /**
   * show provided properties in panel. must always be called from EDT.
   *
   * @param root Node to display as root context.
   */
  protected void displayProperties(final Node root)
  {
    assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";
    setRootContextDirect(root);
  }
  
  /**
   * Events may arrive off the EDT. Each reaction is posted with invokeLater because panel updates
   * must run on the EDT.
   */
  public class PropChgListener implements PropertyChangeListener
  {
    @Override
    public void propertyChange(final PropertyChangeEvent evt)
    {
      final String propName = evt.getPropertyName();
      // Property names other than the two cases below are ignored.
      switch (propName)
      {
        // A change of the exception only refreshes the error state, with false. A new values list
        // also rebuilds the tree.
        case "Exception":
        {
          SwingUtilities.invokeLater(new Runnable()
          {
            @Override
            public void run()
            {
              updateErrorState(false);
            }
          });
          break;
        }
        case "values list":
        {
          SwingUtilities.invokeLater(new Runnable()
          {
            @Override
            public void run()
            {
              updateErrorState(true);
              refreshPanel();
            }
          });
          break;
        }
      }
    }
  }
}
