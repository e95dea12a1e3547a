/*
 * Shows the details of one migration as a two-column form. Bold captions for description, duration
 * and warnings sit on the left, with the values on the right. The warnings appear as a bullet list
 * in their own row across both columns. The constructor lays out the labels, then clears the
 * placeholder texts set during layout, so an empty panel shows only captions until setData fills
 * it. Each setData call overwrites all three values, so one panel can be reused for different
 * migrations.
 */
package de.telranix.pasw.project.database.migration;

import com.google.common.base.Joiner;

import de.telranix.pasw.database.migration.IMigration;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.openide.util.NbBundle;

public class MigrationInfoPanel extends JPanel {

    /**
     * The captions lbDescription, lbTime and lbWarnings each pair with a matching ...Txt label
     * that holds the value.
     */
    private JLabel lbDescription;
    private JLabel lbDescriptionTxt;
    private JLabel lbTime;
    private JLabel lbTimeTxt;
    private JLabel lbWarnings;
    private JLabel lbWarningsTxt;

    public MigrationInfoPanel() {
        initComponents();
        lbDescriptionTxt.setText("");
        lbTimeTxt.setText("");
        lbWarningsTxt.setText("");
    }

    /**
     * mig must not be null. The assert checks this only when assertions are enabled; otherwise a
     * null mig fails at getDescription with a NullPointerException.
     */
    public void setData(IMigration mig) {
        assert (mig != null);
        lbDescriptionTxt.setText(mig.getDescription());
        lbTimeTxt.setText(mig.getDuration().getTranslation());
        String[] warnings = mig.getWarnings();
        // A null array and an empty array both clear the caption and the text, so the warnings row
        // shows nothing. Any other array is rendered as HTML.
        if (warnings != null && warnings.length >= 1) {
            // Example: warnings {"A", "B"} are joined to "A<br>* B", then wrapped to "<html>*
            // A<br>* B</html>", which the label shows as two bullet lines.
            String join = Joiner.on("<br>* ").join(warnings);
            StringBuffer sb = new StringBuffer("<html>* ");
            sb.append(join);
            sb.append("</html>");

            // The caption is set again here because an earlier call without warnings may have
            // cleared it.
            lbWarnings.setText(NbBundle.getMessage(getClass(), "MigrationInfoPanel.lbWarnings.text"));
            lbWarningsTxt.setText(sb.toString());
        }
        else {
            lbWarnings.setText("");
            lbWarningsTxt.setText("");
        }
    }

    /**
     * Creates the six labels and places them on a GridBagLayout; the placeholder texts set here
     * are replaced by the constructor and by setData.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        lbWarnings = new JLabel();
        lbDescription = new JLabel();
        lbTime = new JLabel();
        lbWarningsTxt = new JLabel();
        lbTimeTxt = new JLabel();
        lbDescriptionTxt = new JLabel();

        setMinimumSize(new Dimension(284, 135));
        setName("Form");
        setPreferredSize(new Dimension(284, 135));
        setLayout(new GridBagLayout());

        // Deriving from the current style ORed with BOLD keeps any existing italic while making
        // the caption bold.
        lbWarnings.setFont(lbWarnings.getFont().deriveFont(lbWarnings.getFont().getStyle() | java.awt.Font.BOLD));
        lbWarnings.setText(NbBundle.getMessage(MigrationInfoPanel.class, "MigrationInfoPanel.lbWarnings.text")); // NOI18N
        lbWarnings.setName("lbWarnings"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // ipadx adds internal width to a label's minimum size, which sizes the columns. The value
        // labels get 251 extra pixels and the warnings text 339.
        gridBagConstraints.ipadx = 16;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 20, 0, 5);
        add(lbWarnings, gridBagConstraints);

        lbDescription.setFont(lbDescription.getFont().deriveFont(lbDescription.getFont().getStyle() | java.awt.Font.BOLD));
        lbDescription.setText(NbBundle.getMessage(MigrationInfoPanel.class, "MigrationInfoPanel.lbDescription.text")); // NOI18N
        lbDescription.setName(""); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 20, 0, 5);
        add(lbDescription, gridBagConstraints);

        lbTime.setFont(lbTime.getFont().deriveFont(lbTime.getFont().getStyle() | java.awt.Font.BOLD));
        lbTime.setText(NbBundle.getMessage(MigrationInfoPanel.class, "MigrationInfoPanel.lbTime.text")); // NOI18N
        lbTime.setName("lbTime"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 46;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 20, 0, 5);
        add(lbTime, gridBagConstraints);

        lbWarningsTxt.setFont(lbWarningsTxt.getFont());
        lbWarningsTxt.setText("warnings");
        // TOP alignment keeps a multi-line warning list at the top of its cell when the cell is
        // taller than the text.
        lbWarningsTxt.setVerticalAlignment(SwingConstants.TOP);
        lbWarningsTxt.setName("lbWarningsTxt"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // The warnings text spans both columns and has weight 1 in both directions, so it takes
        // all extra space when the panel grows. Its left inset of 30 indents the list past the
        // captions' 20.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 339;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 30, 0, 5);
        add(lbWarningsTxt, gridBagConstraints);

        lbTimeTxt.setFont(lbTimeTxt.getFont());
        lbTimeTxt.setText("time");
        lbTimeTxt.setName("lbTimeTxt"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 251;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        add(lbTimeTxt, gridBagConstraints);

        lbDescriptionTxt.setFont(lbDescriptionTxt.getFont());
        lbDescriptionTxt.setText("desc");
        lbDescriptionTxt.setName("lbDescriptionTxt"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 251;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        add(lbDescriptionTxt, gridBagConstraints);
    }
}
