/*
 * Builds a confirmation dialog for a deletion with a localized title and header, a warning icon,
 * and Delete and Cancel buttons. Its body is loaded from an FXML layout beside the class, with
 * texts resolved from the class's NbBundle.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.dialog;

import java.io.IOException;
import java.net.URL;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.image.ImageView;

import org.openide.util.NbBundle;

public class ConfirmDeletionDialog extends Dialog {

    public ConfirmDeletionDialog() {
        super();
        setTitle(Bundle.ConfirmDeletionDialog_Title());
        setHeaderText(Bundle.ConfirmDeletionDialog_Header());
        String imgStr = getClass().getResource("sign_warning64.png").toString();
        setGraphic(new ImageView(imgStr));
        // OK_DONE gives Delete the default-button role. With no result converter, the dialog's
        // result is the clicked ButtonType: delButtonType to confirm, CANCEL otherwise.
        ButtonType delButtonType = new ButtonType("Delete", ButtonBar.ButtonData.OK_DONE);
        getDialogPane().getButtonTypes().addAll(delButtonType , ButtonType.CANCEL);

        // Lade das FXML-Layout und setze es als Inhalt des Dialogs
        try {
            URL resource = getClass().getResource("ConfirmDeletionDialog.fxml");
            FXMLLoader fxmlLoader = new FXMLLoader(resource, NbBundle.getBundle(getClass()));
            getDialogPane().setContent((Node) fxmlLoader.load());
        } catch (IOException ex) {
            // A load failure is rethrown unchecked, so callers of the constructor need not handle
            // IOException.
            throw new IllegalStateException("Error loading properties", ex);
        }

    }
}
