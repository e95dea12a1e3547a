/*
 * Embeds the FXML value editor in a Swing container. The constructor schedules all JavaFX work on
 * the FX application thread, so the scene appears only after the constructor has returned. The
 * controller gets the owning window and a ProxyLookup made of the caller's lookup plus a private
 * InstanceContent, and the finished Scene is later added to that InstanceContent.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui;

import de.telranix.pasw.extdevice.excelinputdevice.ui.controller.FXMLDocumentControllerV2;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;

/**
 * Panel for FXMLDocument
 *
 */
public class ExternValuesJFXPanel extends JFXPanel {

    public ExternValuesJFXPanel(final Lookup lookup, EditValuesTopComponentV2 tc) {
        // Keeps the JavaFX runtime alive after its last window closes, so panels created later can
        // still run.
        Platform.setImplicitExit(false);
        Platform.runLater(() -> {
            try {
                InstanceContent instanceContent = new InstanceContent();
                final URL resource = getClass().getResource("FXMLDocument.fxml");
                FXMLLoader loader = new FXMLLoader(resource, NbBundle.getBundle(FXMLDocumentControllerV2.class));
                ProxyLookup proxyLookup = new ProxyLookup(lookup, new AbstractLookup(instanceContent));
                FXMLDocumentControllerV2 fxmlDocumentController = new FXMLDocumentControllerV2(proxyLookup, tc);
                loader.setController(fxmlDocumentController);
                Parent root = loader.load();
                Scene scene = new Scene(root);
                scene.getStylesheets().add(getClass().getResource("controller/base.css").toExternalForm());
                setScene(scene);
                // Added last, so the Scene becomes visible in the controller's lookup only after
                // it has been loaded and set.
                instanceContent.add(scene);
            } catch (IOException ex) {
                // If loading fails, the panel is left without a scene.
                Logger.getLogger(ExternValuesJFXPanel.class.getName()).log(Level.SEVERE, ex, () -> "Error loading edit values");
            }

        });
    }
}
