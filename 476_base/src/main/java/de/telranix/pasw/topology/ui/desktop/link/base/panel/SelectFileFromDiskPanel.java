/*
 * Swing panel for choosing a file on disk as a link target, either to open it or to execute it
 * with parameters, depending on which of two link providers the Lookup holds. The constructor
 * fixes the provider class, shows the parameter row only for execution, sets the captions, and
 * fills the display from an existing configuration. The file's absolute path is kept as the
 * tooltip of lbFile, while the label text shows only a short name. The "..." button opens a
 * chooser whose selection writes both, and getConfig reads the tooltip back, plus the parameters
 * for executables.
 */
package de.telranix.pasw.topology.ui.desktop.link.base.panel;

import de.telranix.pasw.topology.core.link.spi.config.ILinkConfigExecuteFile;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfigOpenFile;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;
import de.telranix.pasw.topology.impl.link.config.LinkConfigExecuteFile;
import de.telranix.pasw.topology.impl.link.config.LinkConfigOpenFile;
import de.telranix.pasw.topology.ui.desktop.api.link.ITargetConfigurationPanel;
import de.telranix.pasw.topology.ui.desktop.api.link.ITargetConfigurationPanelFactory;
import de.telranix.pasw.topology.ui.desktop.link.base.provider.LinkProviderExecuteExternalFile;
import de.telranix.pasw.topology.ui.desktop.link.base.provider.LinkProviderOpenExternalFile;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;

public class SelectFileFromDiskPanel extends javax.swing.JPanel
        implements ITargetConfigurationPanel {

    /**
     * Class tokens searched for in the Lookup; m_LinkProviderClass holds one of them, and later
     * checks compare it by identity.
     */
    private static final Class LINK_PROVIDER_OPEN_EXTERNAL_FILE = LinkProviderOpenExternalFile.class;
    private static final Class LINK_PROVIDER_EXECUTE_EXTERNAL_FILE = LinkProviderExecuteExternalFile.class;

    private final Class m_LinkProviderClass;

    public SelectFileFromDiskPanel(Lookup l) {
        this.initComponents();

        // Open-file is checked first, so it wins when both providers are present.
        if (l.lookup(LINK_PROVIDER_OPEN_EXTERNAL_FILE) != null) {
            m_LinkProviderClass = LINK_PROVIDER_OPEN_EXTERNAL_FILE;
        } else if (l.lookup(LINK_PROVIDER_EXECUTE_EXTERNAL_FILE) != null) {
            m_LinkProviderClass = LINK_PROVIDER_EXECUTE_EXTERNAL_FILE;
        } else {
            throw new IllegalStateException("No known LinkProvider was found!");
        }

        ILinkConfiguration config = l.lookup(ILinkConfiguration.class);

        //Parameter UI nur beim LinkProviderExecuteExternalFile sichtbar machen
        boolean isExecutable = m_LinkProviderClass == LINK_PROVIDER_EXECUTE_EXTERNAL_FILE;
        tfParams.setVisible(isExecutable);
        lbParams.setVisible(isExecutable);
        // These Bundle texts replace the design-time captions set in initComponents.
        lbParams.setText(Bundle.SelectFileFromDiskPanel_CaptionParametersForExecutable());

        lbSelectFile.setText(isExecutable
                ? Bundle.SelectFileFromDiskPanel_CaptionFileToExecute()
                : Bundle.SelectFileFromDiskPanel_CaptionFileToOpen());

        if (config != null) {
            // The configuration type is matched independently of the provider class. For a stored
            // /data/scripts/run.sh, the tooltip gets the absolute path and the label only run.sh,
            // whereas a chooser selection would show scripts/run.sh. A relative stored path is
            // made absolute against the working directory by getAbsolutePath.
            if (config instanceof ILinkConfigOpenFile) {
                ILinkConfigOpenFile cfg = (ILinkConfigOpenFile) config;

                File selFile = new File(cfg.getFile());

                this.lbFile.setToolTipText(selFile.getAbsolutePath());
                this.lbFile.setText(selFile.getName());
            } else if (config instanceof ILinkConfigExecuteFile) {
                ILinkConfigExecuteFile cfg = (ILinkConfigExecuteFile) config;

                File selFile = new File(cfg.getFile());

                this.lbFile.setToolTipText(selFile.getAbsolutePath());
                this.lbFile.setText(selFile.getName());
                // Only the execute configuration carries parameters; in the other branches the
                // field keeps its initial empty text.
                this.tfParams.setText(cfg.getParameters());
            } else {
                // An unknown or missing configuration starts with no file, so getConfig then
                // stores an empty path.
                this.initDefault();
            }
        } else {
            this.initDefault();
        }
    }

    /**
     * Clears the tooltip as well, because the tooltip, not the label text, is the value getConfig
     * reads.
     */
    private void initDefault() {
        this.lbFile.setText("");
        this.lbFile.setToolTipText("");
        this.tfParams.setText("");
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public ILinkConfiguration getConfig() {
        // The tooltip holds the absolute path set by the constructor or by processSelection; the
        // label text is for display only.
        String toolTipText = this.lbFile.getToolTipText();
        ILinkConfiguration config;

        if (m_LinkProviderClass == LINK_PROVIDER_EXECUTE_EXTERNAL_FILE) {
            LinkConfigExecuteFile cfg = new LinkConfigExecuteFile();
            cfg.setFile(toolTipText);
            // Parameters are taken as typed, and are empty if the user entered none.
            cfg.setParameters(this.tfParams.getText());
            config = cfg;
        } else if (m_LinkProviderClass == LINK_PROVIDER_OPEN_EXTERNAL_FILE) {
            LinkConfigOpenFile cfg = new LinkConfigOpenFile();
            cfg.setFile(toolTipText);
            config = cfg;
        } else {
            throw new IllegalStateException("No known LinkProvider found!");
        }

        return config;
    }

    public static class Factory implements ITargetConfigurationPanelFactory {

        @Override
        public ITargetConfigurationPanel createPanel(Lookup l) {
            return new SelectFileFromDiskPanel(l);
        }
    }

    /**
     * An inner, non-static class, so that processSelection can write to this panel's lbFile.
     */
    private class FileFromDiskChooser extends DefaultFileChooser {

        public FileFromDiskChooser(DialogModeEnum dme, File file) {
            super(dme, file, false);
        }

        @Override
        public String getPropertyKey() {
            // Key handed to DefaultFileChooser; BatchFileChooser overrides it, so open and execute
            // selections use separate keys.
            return "Topology.LinkWidget.ExternalFile.LastDir";
        }

        @Override
        public void processSelection(File selFile) {
            // Stores the absolute path first, since getConfig reads it from the tooltip, then
            // shows the short parent-folder form built by buildFileLabelText.
            lbFile.setToolTipText(selFile.getAbsolutePath());
            lbFile.setText(buildFileLabelText(FileUtil.toFileObject(selFile)));
        }

    }

    /**
     * Differs from its parent only in the property key, and is used for the execute provider.
     */
    private class BatchFileChooser extends FileFromDiskChooser {

        public BatchFileChooser(DialogModeEnum dme, File file) {
            super(dme, file);
        }

        @Override
        public String getPropertyKey() {
            return "Topology.LinkWidget.BatchFile.LastDir";
        }

    }

    private void initComponents() {
        lbFile = new javax.swing.JLabel();
        btSelectFile = new javax.swing.JButton();
        tfParams = new javax.swing.JTextField();
        pnlFill = new javax.swing.JPanel();
        lbSelectFile = new javax.swing.JLabel();
        lbParams = new javax.swing.JLabel();

        GridBagLayout customLayout = new GridBagLayout();
        // Columns and rows 1 and 3 are 5-pixel spacers, so components sit at indices 0, 2 and 4:
        // captions in column 0, the file label and parameter field in column 2, and the button in
        // column 4.
        customLayout.columnWidths = new int[] {0, 5, 0, 5, 0};
        customLayout.rowHeights = new int[] {0, 5, 0, 5, 0};
        setLayout(customLayout);

        lbFile.setHorizontalAlignment(SwingConstants.LEFT);
        lbFile.setBorder(BorderFactory.createEtchedBorder());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        // A weightx of 1.0 lets the file label take the spare width while the button keeps its
        // preferred size.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        add(lbFile, gridBagConstraints);

        btSelectFile.setText("...");
        btSelectFile.setHorizontalAlignment(SwingConstants.RIGHT);
        btSelectFile.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btSelectFileActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        add(btSelectFile, gridBagConstraints);

        tfParams.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                tfParamsActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 10, 0, 0);
        add(tfParams, gridBagConstraints);

        // pnlFill is an empty panel in row 4 spanning columns 2 to 4 with weighty 2.0; it takes
        // the spare height so the rows above stay at the top.
        pnlFill.setPreferredSize(new Dimension(100, 100));

        GroupLayout pnlFillLayout = new GroupLayout(pnlFill);
        pnlFill.setLayout(pnlFillLayout);
        pnlFillLayout.setHorizontalGroup(
            pnlFillLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        pnlFillLayout.setVerticalGroup(
            pnlFillLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 2.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        add(pnlFill, gridBagConstraints);

        // Design-time caption; the constructor replaces it with a Bundle text for opening or
        // executing.
        lbSelectFile.setText("File to execute");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        add(lbSelectFile, gridBagConstraints);

        lbParams.setText("Parameters");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        add(lbParams, gridBagConstraints);
    }

    private void tfParamsActionPerformed(ActionEvent evt) {
    }

    private void btSelectFileActionPerformed(ActionEvent evt) {
        FileFromDiskChooser fc;

        // Execute links use BatchFileChooser and open links use FileFromDiskChooser, so each kind
        // gets its own property key; no start file is passed.
        if (m_LinkProviderClass == LINK_PROVIDER_EXECUTE_EXTERNAL_FILE) {
            //Mit der anpassung BatchFileChooser
            fc = new BatchFileChooser(DefaultFileChooser.DialogModeEnum.CUSTOM, null);
        } else {
            fc = new FileFromDiskChooser(DefaultFileChooser.DialogModeEnum.CUSTOM, null);
        }

        // The dialog title comes from Bundle, and the panel itself is passed along with it.
        fc.startFileSelection(Bundle.SelectFile(), SelectFileFromDiskPanel.this);
    }

    /**
     * Shows the parent folder name and the file name with its extension, joined by the platform
     * separator; for example, /data/scripts/run.sh gives scripts/run.sh.
     */
    private String buildFileLabelText(FileObject fo) {
        return String.format("%s%s%s", fo.getParent().getName(), File.separator, fo.getNameExt());
    }

    private JButton btSelectFile;
    private JLabel lbFile;
    private JLabel lbParams;
    private JLabel lbSelectFile;
    private JPanel pnlFill;
    private JTextField tfParams;
}
