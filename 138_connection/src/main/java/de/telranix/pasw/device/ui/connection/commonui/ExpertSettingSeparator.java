package de.telranix.pasw.device.ui.connection.commonui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Optional;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * Renders the 'Expert Settings' separator in the common connection dialog.
 * There is a header label, a separator line and a label which renders a
 * little arrow icon. Clicking the arrow label toggles the expert settings
 * visibility, that means the arrow's icon changes (open/close panel).
 *
 * A {@link PropertyChangeListener} can be registered, which is notified
 * with the new visibility state on each arrow click.
 *
 */
public class ExpertSettingSeparator extends JPanel {

    /*===========================================================================
    Variablen
    ===========================================================================*/
    private static final String IMG_PATH_OPENPANEL  = "/de/telranix/pasw/device/ui/connection/expertsettings_open.png";
    private static final String IMG_PATH_CLOSEPANEL = "/de/telranix/pasw/device/ui/connection/expertsettings_close.png";

    /**
     * Only one listener is kept, and a new call replaces it; the Optional lets the click handler
     * skip notification when none is set.
     */
    private Optional<PropertyChangeListener> m_ActionLstnr  = Optional.empty();
    /**
     * Starts collapsed, which matches the open icon set in initComponents().
     */
    private boolean                          m_ExpertIsVisible = false;



    /*===========================================================================
    Konstruktor
    ===========================================================================*/
    /**
     * Instanciate a new expert setting separator with its given layout
     * and the sub components.
     */
    public ExpertSettingSeparator() {
        initComponents();
    }


    /*===========================================================================
    Methoden
    ===========================================================================*/
    /**
     * Sets whether the expert settings are currently visible or not.
     *
     * @param state
     *            {@code true} expert settings are visible,
     *            {@code false} otherwise
     */
    public void setShowingState(final boolean state) {
        // The state is stored at once on the calling thread while the icon may update later, so
        // isShowingState() reports the new value before the icon changes.
        m_ExpertIsVisible = state;

        final Runnable guiRunner = () -> {
            // Reads the field when it runs, not the argument, so several queued updates all show
            // the latest state.
            final String imagePath = m_ExpertIsVisible
                               ? IMG_PATH_CLOSEPANEL
                               : IMG_PATH_OPENPANEL;
            // Paths are absolute classpath resources; if the image is missing, getResource returns
            // null and no icon can be built.
            lbDropDown.setIcon(new ImageIcon(getClass().getResource(imagePath)));
        };
        // Swing components must only be changed on the event dispatch thread; when already there,
        // the icon is updated right away instead of being queued.
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        }
        else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    /**
     * Sets the action listener for clicking the symbol.
     *
     * @param actionLstnr
     *            the listener to set
     */
    public void setActionListener(final PropertyChangeListener actionLstnr) {
        // Passing null clears the listener.
        m_ActionLstnr = Optional.ofNullable(actionLstnr);
    }

    /**
     * Returns whether the expert setting are visiblie or not.
     *
     * @return {@code true} expert setting are visible,
     *         {@code false} else
     */
    public boolean isShowingState() {
        return m_ExpertIsVisible;
    }



    /*===========================================================================
    Auto generated UI stuff
    ===========================================================================*/
    private JLabel       lbDropDown;
    private JLabel       lbHeaderExpertSetting;
    private JSeparator   sepHeaderExpertSetting;

    @SuppressWarnings("unchecked")
     private void initComponents() {//GEN-BEGIN:initComponents
        lbHeaderExpertSetting = new JLabel();
        sepHeaderExpertSetting = new JSeparator();
        lbDropDown = new JLabel();

        this.setName("Form"); // NOI18N
        this.setPreferredSize(new Dimension(227, 57));
        this.setLayout(new GridBagLayout());

        lbHeaderExpertSetting.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Mnemonics.setLocalizedText(lbHeaderExpertSetting, NbBundle.getMessage(ExpertSettingSeparator.class, "ConnectionSettings.HeaderExpertSettings")); // NOI18N
        lbHeaderExpertSetting.setName("lbHeaderExpertSetting"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        this.add(lbHeaderExpertSetting, gridBagConstraints);

        sepHeaderExpertSetting.setForeground(new Color(0, 0, 0));
        sepHeaderExpertSetting.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        sepHeaderExpertSetting.setName("sepHeaderExpertSetting"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 0, 2, 0);
        this.add(sepHeaderExpertSetting, gridBagConstraints);

        // Same image as IMG_PATH_OPENPANEL, so it stays in step with the initial collapsed state.
        lbDropDown.setIcon(new ImageIcon(getClass().getResource("/de/telranix/pasw/device/ui/connection/expertsettings_open.png"))); // NOI18N
        lbDropDown.setName("lbDropDown"); // NOI18N
        lbDropDown.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lbDropDownMouseClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        // The header is in row 0 and the separator in row 1 across all columns, so the arrow sits
        // below them at the right.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        this.add(lbDropDown, gridBagConstraints);
    }//GEN-END:initComponents



    /*===========================================================================
    Events
    ===========================================================================*/

    private void lbDropDownMouseClicked(final MouseEvent evt) {//GEN-FIRST:event_lbDropDownMouseClicked
        // The state is toggled first, so the listener receives the new visibility and not the old
        // one.
        setShowingState(!m_ExpertIsVisible);
        // The property name is empty and the old value null; only the new value, a Boolean,
        // carries meaning. Mouse events arrive on the event dispatch thread, so the listener runs
        // there.
        m_ActionLstnr.ifPresent(lstnr -> lstnr.propertyChange(new PropertyChangeEvent(this, "", null, m_ExpertIsVisible)));
    }//GEN-LAST:event_lbDropDownMouseClicked

}
