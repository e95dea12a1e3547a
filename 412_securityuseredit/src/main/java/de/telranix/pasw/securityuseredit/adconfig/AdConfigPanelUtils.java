/*
 * Stateless helpers for the Active Directory configuration panel: committing table edits, keeping
 * the port field and host caption in step with the SSL check box, building HTML labels with an
 * icon, and reading the application title.
 */
package de.telranix.pasw.securityuseredit.adconfig;

import de.telranix.pasw.securitycommon.ad.ActiveDirectoryProperties;
import de.telranix.pasw.tools.IApplicationNameService;

import java.net.URL;

import javax.swing.JCheckBox;
import javax.swing.JTable;

import org.openide.util.Lookup;

public class AdConfigPanelUtils {

    public static void stopCellEditingAndAcceptContent(JTable table) {

        int editingRow = table.getEditingRow();
        int editingColumn = table.getEditingColumn();

        // JTable reports -1 for both values when no cell is being edited. stopCellEditing may
        // still refuse the value and leave the edit open.
        boolean isSomeCellBeingEdited = editingRow != -1 && editingColumn != -1;
        if (isSomeCellBeingEdited) {
            table.getCellEditor().stopCellEditing();
        }
    }

    public static String syncNonCustomPortToSslState(boolean isSslEnabled, String port) {
        String newText;
        // Only an empty or default port is switched, so a custom port survives SSL toggling. With
        // SSL on, an empty port or the plain default becomes the SSL default; with SSL off, empty
        // or the SSL default becomes the plain default. port must not be null.
        if (isSslEnabled && (port.isEmpty() || ActiveDirectoryProperties.getDEFAULT_PORT().equals(port))) {
            newText = ActiveDirectoryProperties.getDEFAULT_SSL_PORT();
        } else if (!isSslEnabled && (port.isEmpty() || ActiveDirectoryProperties.getDEFAULT_SSL_PORT().equals(port))) {
            newText = ActiveDirectoryProperties.getDEFAULT_PORT();
        } else {
            newText = port;
        }
        return newText;
    }

    public static String syncHostNameCaptionPostfixToSslState(boolean isSslEnabled, String lastHostNameCaption) {
        String protocolPostFix = ActiveDirectoryProperties.getProtocol(isSslEnabled);

        String text = lastHostNameCaption;

        int postFixStartIdx = text.indexOf("(");
        // The prefix is everything before the first '(', trailing space included. With no '(' (or
        // one at index 0), the whole caption plus a space is used. With protocol P, both "Host
        // (x)" and "Host" become "Host ( P )".
        String hostCaptionPrefix = postFixStartIdx > 0 ? text.substring(0, postFixStartIdx) : text + " ";

        return String.format("%s( %s )", hostCaptionPrefix, protocolPostFix);
    }

    public static void addIconToCheckboxText(JCheckBox cb, String text, URL iconUrl) {
        cb.setText("");
        String label = getLabelTextWithIcon(text, iconUrl);
        cb.setText(label);
    }

    public static String getLabelTextWithIcon(String text, URL iconUrl) {
        // Swing renders the html text as a one-row table: an icon cell, a 3-pixel spacer cell,
        // then the text, inserted as given.
        return "<html><table cellpadding=0><tr><td><img src='" + iconUrl + "'></td><td width=3><td>" + text + "</td></tr></table></html>";
    }

    public static String getAppName() {
        // This requires an IApplicationNameService to be registered in the default lookup.
        IApplicationNameService appNameService = Lookup.getDefault().lookup(IApplicationNameService.class);
        return appNameService.getApplicationTitle();
    }
}
