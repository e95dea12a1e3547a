/*
 * Base for a NetBeans multi-view element that serves as its own visual component and is repainted
 * on a quarter-second timer only while it is shown. Its lookup holds one interaction mode that
 * switches between zoom and measuring each time it is invoked. Subclasses fill the toolbar, which
 * is unregistered when the element closes. Undo and element actions are not offered, and closing
 * is never vetoed.
 */
package de.telranix.pasw.project.graph.ui.sequences;

import de.telranix.pasw.graph.mode.IMeasuringMode;
import de.telranix.pasw.graph.mode.IZoomMode;
import de.telranix.pasw.ui.actions.ActionFolderToolbar;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.Timer;

import org.netbeans.core.spi.multiview.CloseOperationState;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.netbeans.core.spi.multiview.MultiViewElementCallback;
import org.openide.awt.UndoRedo;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public abstract class AbstractMultiViewJComponentRepainter extends JComponent implements MultiViewElement {

  private static final int REPAINT_TIME = 250;
  private final javax.swing.Timer m_RepaintTimer;

  private final InstanceContent m_InstanceContent = new InstanceContent();
  private final Lookup m_Lookup = new AbstractLookup(m_InstanceContent);

  private IMeasuringMode m_MeasureMode;
  private IZoomMode m_ZoomMode;

  protected final ActionFolderToolbar m_Toolbar = new ActionFolderToolbar();

  private transient MultiViewElementCallback m_Callback;

  public AbstractMultiViewJComponentRepainter() {
    // The timer fires every 250 ms. It is started in componentShowing and stopped in
    // componentHidden, so a hidden view does not repaint.
    m_RepaintTimer = new javax.swing.Timer(REPAINT_TIME, e -> repaint());

    // When invoked, each mode removes itself from the lookup and adds the other. The fields are
    // read at call time, so m_ZoomMode still being unset here does no harm.
    m_MeasureMode = () -> {
      m_InstanceContent.remove(m_MeasureMode);
      m_InstanceContent.add(m_ZoomMode);
    };

    m_ZoomMode = () -> {
      m_InstanceContent.remove(m_ZoomMode);
      m_InstanceContent.add(m_MeasureMode);
    };

    // The lookup starts in zoom mode.
    m_InstanceContent.add(m_ZoomMode);

  }

  @Override
  public void componentHidden() {
    m_RepaintTimer.stop();
  }

  @Override
  public void componentShowing() {
    m_RepaintTimer.start();
  }

  @Override
  public JComponent getVisualRepresentation() {
    return this;
  }

  @Override
  public JComponent getToolbarRepresentation() {
    return m_Toolbar;
  }

  @Override
  public Action[] getActions() {
    return new Action[0];
  }

  @Override
  public Lookup getLookup() {
    return m_Lookup;
  }

  @Override
  public UndoRedo getUndoRedo() {
    return UndoRedo.NONE;
  }

  @Override
  public void setMultiViewCallback(MultiViewElementCallback callback) {
    m_Callback = callback;
  }

  @Override
  public CloseOperationState canCloseElement() {
    return CloseOperationState.STATE_OK;
  }

  @Override
  public void componentOpened() {
  }

  @Override
  public void componentClosed() {
    m_Toolbar.unregister();
  }

  @Override
  public void componentActivated() {
  }

  @Override
  public void componentDeactivated() {
  }
}
