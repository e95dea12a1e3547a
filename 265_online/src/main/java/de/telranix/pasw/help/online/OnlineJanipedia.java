/*
 * Help menu action that opens a fixed wiki address through the shared URL opener. A failure to
 * build or open the address is logged as a warning, and nothing is shown to the user.
 */
package de.telranix.pasw.help.online;

import de.telranix.pasw.tools.URLOpener;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

@ActionID(category = "Help", id = "de.telranix.pasw.help.online.OnlineJanipedia")
@ActionRegistration(displayName = "#CTL_OnlineJanipedia")
@ActionReference(path = "Menu/Help", position = 170)
public class OnlineJanipedia implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {

        // MalformedURLException from the URL constructor is an IOException, so a bad address lands
        // in the same catch as a failed open.
        try {
            String urlStr = "https://wiki.company.example/";
            URLOpener.open(new URL(urlStr));
        } catch (IOException ex) {
            Logger.getLogger(OnlineTutorials.class.getName()).log(Level.WARNING,
                                                                  "Unable to open janipedia url.", ex);
        }

    }
}
