package de.telranix.pasw.project.graph.ui.actions;

import de.telranix.pasw.project.graph.ui.GraphDesktopTopComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * Arranges the opened windows inside the GraphDesktopTopComponent in a cascaded
 * layout.
 */
public final class ArrangeWindowsCascadedAction implements ActionListener
{

    private final GraphDesktopTopComponent m_Context;

    /**
     * Initialize this action.
     *
     * @param context the desktop component context
     */
    public ArrangeWindowsCascadedAction(GraphDesktopTopComponent context)
    {
        m_Context = context;
    }

    /**
     * Called when performing this action.
     *
     * @param e is ignored
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        m_Context.arrangeWindows(new WindowArrange());
    }

    /**
     * Arranges the windows in a cascaded layout.
     */
    private static final class WindowArrange implements IWindowArrange
    {

        @Override
        public void arrangeWindows(JDesktopPane desktopPane)
        {
            JInternalFrame[] frames = desktopPane.getAllFrames();

            // Window position.
            int xPos = 0;
            int yPos = 0;

            // Window size.
            int width = desktopPane.getWidth() / 2;
            // Each frame gets half the desktop's width and height, e.g. a 1000x600 desktop gives
            // 500x300 frames.
            int height = desktopPane.getHeight() / 2;

            // Get the heigth of the frame header. Need this for the distance between
            // the windows. But if we have no frames to arrange, we just set the height
            // of the title bar to 20 pixels.
            int frameDistance = 20;
            if (frames.length > 0)
            {
                // The cascade step is the first frame's height minus its content pane's height, so
                // each shifted frame leaves the previous title bar showing.
                frameDistance = frames[0].getHeight() - frames[0].getContentPane().
                        getHeight();
            }

            for (int i = 0; i < frames.length; i++)
            {
                // Iconified frames are left alone and do not advance the cascade position.
                if (!frames[i].isIcon())
                {
                    try
                    {
                        // If leaving the maximized state is vetoed, reshape is skipped, the veto
                        // is logged and the offset does not advance for this frame.
                        frames[i].setMaximum(false);
                        frames[i].reshape(xPos, yPos, width, height);

                        // next frame
                        xPos += frameDistance;
                        yPos += frameDistance;

                        // check size
                        if (xPos + width > desktopPane.getWidth())
                        {
                            xPos = 0;
                        }
                        if (yPos + height > desktopPane.getHeight())
                        {
                            yPos = 0;
                        }
                    } catch (PropertyVetoException exc)
                    {
                        Logger.getLogger(ArrangeWindowsCascadedAction.class.getName()).
                                log(Level.SEVERE, exc.getLocalizedMessage(), exc);
                    }
                }
            }
        }

    }
}
