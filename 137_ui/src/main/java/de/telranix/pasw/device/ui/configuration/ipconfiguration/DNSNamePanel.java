/*
 * Builds a Swing form of DNS name server editors from an IIPConfiguration, with an optional hint
 * label on top and one row of caption and address editor per name server. setConfiguration swaps
 * the configuration on the event thread: it first empties the panel and unbinds the old editors
 * through closeIntern, then stores the new configuration and lays out either one unnumbered row or
 * numbered rows. Each row helper adds its components to the GridBagLayout and returns its own
 * size, and the fill methods add these sizes up into the panel's preferred size. Created editors
 * are kept in m_Editors so that closing can later detach them from their elements.
 */
package de.telranix.pasw.device.ui.configuration.ipconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.ui.configuration.editors.IPAddressElementEditor;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel for DNS name server configuration
 */
public class DNSNamePanel extends JPanel
{

    private static final long serialVersionUID = 1L;
    /**
     * Prefixes for the component names given with setName; the server index, if any, is appended
     * after an underscore.
     */
    private static final String NAME_ENTRY_EDIT = "iaeNameServer"; // NOI18N
    private static final String NAME_ENTRY_CAPTION = "lbNameServer"; // NOI18N
    /**
     * Configuration currently shown; it is replaced only inside the event-thread runner of
     * setConfiguration.
     */
    private IIPConfiguration m_IPConfig = null;

    /**
     * Editors created by addDnsEdit, kept so that closeIntern can set their elements to null.
     */
    private final List<IPAddressElementEditor> m_Editors = new ArrayList<>();

    /**
     * Creates a new instance
     */
    public DNSNamePanel()
    {
        initComponents();
    }

    /**
     * Sets the configuration
     */
    public void setConfiguration(final IIPConfiguration ipConfig)
    {
        // Setting the same instance again is ignored, so the rows are not rebuilt.
        if (ipConfig != m_IPConfig)
        {
            final Runnable runner = () ->
            {
                // This already runs on the event thread, so closeIntern's removeAll happens at
                // once, before the new rows are added.
                closeIntern();
                if (ipConfig != null)
                {
                    m_IPConfig = ipConfig;
                    initActionMap();
                }
            };
            runInEDT(runner);
        }
    }

    private void initActionMap()
    {
        // Any count other than 1 takes the numbered path; with 0 the loop there adds no rows, and
        // only the hint, if any, is shown.
        if (m_IPConfig.getNumberNameServer() == 1)
        {
            // Single entry without a numbered caption
            fillPanelForSingleEntry();
        }
        else
        {
            // Add captions to each DNS server name entry
            fillPanelForMultipleEntries();
        }
    }

    private void fillPanelForMultipleEntries()
    {
        double height = 0;
        double width = 0;
        int startRow;
        // The hint, when present, takes row 0, so the server rows start at row 1.
        final Optional<Dimension> hintSize = addDnsHint();
        if (hintSize.isPresent())
        {
            height += hintSize.get().getHeight();
            width = Math.max(width, hintSize.get().getWidth());
            startRow = 1;
        }
        else
        {
            startRow = 0;
        }
        for (int serverIndex = 0; serverIndex < m_IPConfig.getNumberNameServer(); ++serverIndex)
        {
            // Server i goes to row startRow + i, and its caption shows i + 1; e.g. with a hint,
            // server 0 is on row 1 with caption suffix " 1".
            final Dimension rowSize = addDnsServer(startRow + serverIndex, Optional.of(serverIndex));
            height += rowSize.getHeight();
            width = Math.max(width, rowSize.getWidth());
        }
        final Dimension panelSize = new Dimension();
        // The width is the widest row and the height is the sum of the rows plus a fixed 20.
        panelSize.setSize(width, height + 20);
        setPreferredSize(panelSize);
    }

    private void fillPanelForSingleEntry()
    {
        double height = 0;
        double width = 0;
        int rowIndex;
        final Optional<Dimension> hintSize = addDnsHint();
        if (hintSize.isPresent())
        {
            height += hintSize.get().getHeight();
            width = Math.max(width, hintSize.get().getWidth());
            rowIndex = 1;
        }
        else
        {
            rowIndex = 0;
        }
        // Optional.empty() gives an unnumbered caption, and addDnsEdit binds name server 0.
        final Dimension rowSize = addDnsServer(rowIndex, Optional.empty());
        width = Math.max(width, rowSize.getWidth());
        height += rowSize.getHeight();

        final Dimension panelSize = new Dimension();
        panelSize.setSize(width, height + 20);
        setPreferredSize(panelSize);
    }

    private Optional<Dimension> addDnsHint()
    {
        final Optional<Dimension> result;
        if (m_IPConfig.getHintForNameServers() != null)
        {
            final JLabel hintLabel = new JLabel();
            hintLabel.setText(m_IPConfig.getHintForNameServers());
            hintLabel.setName("lbDNSHint"); // NOI18N
            final GridBagConstraints gbcDnsHint = createGridBagConstraint(0, 1);
            gbcDnsHint.weightx = 1.0;
            add(hintLabel, gbcDnsHint);
            final Dimension labelSize = hintLabel.getPreferredSize();
            // Only the vertical insets (2 + 2) are added; the width is the label's preferred width
            // alone.
            final int insetHeightHint = gbcDnsHint.insets.bottom + gbcDnsHint.insets.top;
            result = Optional.of(new Dimension(labelSize.width, labelSize.height + insetHeightHint));
        }
        else
        {
            result = Optional.empty();
        }
        return result;
    }

    private Dimension addDnsServer(final int rowIndex, final Optional<Integer> serverIdxOpt)
    {
        final Dimension labelSize = addCaptionLabel(rowIndex, serverIdxOpt);
        final Dimension editSize = addDnsEdit(rowIndex, serverIdxOpt);
        final Dimension result = new Dimension();
        // Label and editor sit side by side, so widths add and the height is the taller one; e.g.
        // a 80x20 label and a 120x24 editor give 200x24.
        result.setSize(labelSize.getWidth() + editSize.getWidth(), Math.max(labelSize.getHeight(), editSize.getHeight()));
        return result;
    }

    private Dimension addCaptionLabel(final int rowIndex, final Optional<Integer> serverIndex)
    {
        final JLabel captionLabel = new JLabel();

        // For index 0 the caption text is the bundle text followed by " 1"; with no index the
        // suffix is empty.
        final String captionPostFix = serverIndex.map(idx -> String.format(" %d", (idx + 1))).orElse(""); // NOI18N
        captionLabel.setText(String.format("%s %s", Bundle.IPConfiguration_NameServer(), captionPostFix));
        final String namePostFix = serverIndex.map(idx -> String.format("_%d", idx)).orElse(""); // NOI18N
        // Gives "lbNameServer__0" for index 0 and "lbNameServer_" with no index.
        captionLabel.setName(String.format("%s_%s", NAME_ENTRY_CAPTION, namePostFix)); // NOI18N

        final GridBagConstraints gbcLabel = createGridBagConstraint(rowIndex, 0);
        add(captionLabel, gbcLabel);
        final Dimension sizeLabel = captionLabel.getPreferredSize();
        final int insetHeightLabel = gbcLabel.insets.bottom + gbcLabel.insets.top;
        return new Dimension(sizeLabel.width, sizeLabel.height + insetHeightLabel);
    }

    private Dimension addDnsEdit(final int rowIndex, final Optional<Integer> serverIndex)
    {
        final IPAddressElementEditor editor = new IPAddressElementEditor();

        // With no index, the single row edits name server 0.
        editor.setElement(m_IPConfig.getNameServer(serverIndex.orElse(0)));

        final String namePostFix = serverIndex.map(idx -> String.format("_%d", idx)).orElse(""); // NOI18N
        editor.setName(String.format("%s_%s", NAME_ENTRY_EDIT, namePostFix)); // NOI18N
        editor.setLabel(""); // NOI18N

        m_Editors.add(editor);

        final GridBagConstraints gbcEditor = createGridBagConstraint(rowIndex, 1);
        gbcEditor.weightx = 1.0;
        add(editor, gbcEditor);
        final Dimension sizeEdit = editor.getPreferredSize();
        final int insetHeightEdit = gbcEditor.insets.bottom + gbcEditor.insets.top;
        return new Dimension(sizeEdit.width, sizeEdit.height + insetHeightEdit);
    }

    /**
     * Each cell is anchored north-west, fills its cell and has insets of 2 above and below and 4
     * left and right; gridx ends up as colIndex.
     */
    private GridBagConstraints createGridBagConstraint(final int rowIndex, final int colIndex)
    {
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = rowIndex;
        gbc.gridx = colIndex;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new java.awt.Insets(2, 4, 2, 4);
        return gbc;
    }

    /**
     * Closes the panel
     */
    public void close()
    {
        closeIntern();
    }

    private void closeIntern()
    {
        runInEDT(this::removeAll);
        // The editors are copied before m_Editors is cleared, so they can still be unbound
        // afterwards.
        final Collection<IPAddressElementEditor> oldEdits = new HashSet<>(m_Editors);
        m_Editors.clear();
        // Setting the element to null detaches each old editor from its configuration element.
        oldEdits.stream().forEach(ieeEdit -> ieeEdit.setElement(null));
    }

    private void runInEDT(final Runnable runner)
    {
        // On the event thread the runner runs at once; from another thread it is queued, so the
        // caller returns before the panel changes.
        if (SwingUtilities.isEventDispatchThread())
        {
            runner.run();
        }
        else
        {
            SwingUtilities.invokeLater(runner);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {

        // Every row helper places its components with GridBagConstraints, so they rely on this
        // layout.
        setLayout(new GridBagLayout());
    }// </editor-fn>//GEN-END:initComponents
}
