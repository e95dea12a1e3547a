/*
 * Builds the remote project row at the REMOTE_PROJECT position: a caption label and a
 * TextElementEditor passed straight to StringElementRow, with both other slots null. No field is
 * kept because updateLanguage reaches the caption through getCaptionLabel, so the public
 * constructor can call super directly.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.TextElementEditor;

import javax.swing.JLabel;

/**
 * Row which displays the name of the remote project and a text editor for it
 */
public class RemoteProjectRow extends StringElementRow {
    private static final int POSITION = RowEnumeration.REMOTE_PROJECT.getRowPosition();

    public RemoteProjectRow() {
        super(POSITION, createLabelHost(), null, createEditor(), null);
    }

    private static JLabel createLabelHost() {
        JLabel labelHost = new JLabel();
        labelHost.setName("lbProjectName");
        return labelHost;
    }

    private static TextElementEditor createEditor() {
        TextElementEditor teeHost = new TextElementEditor();
        teeHost.setName("teeProjectName");
        return teeHost;
    }

    @Override
    public void updateLanguage() {
        getCaptionLabel().setText(Bundle.RestClientConnection_RemoteProject());
    }
}
