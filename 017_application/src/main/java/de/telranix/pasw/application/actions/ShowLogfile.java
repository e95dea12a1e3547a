/*
 * Opens the current log file for the user. It first hands the file to the desktop's associated
 * application. If that throws IOException, it falls back to the JavaBeans Activation Framework:
 * the log extension is mapped to text/plain, the "view" command bean for that type is created and
 * shown in a non-modal 800 by 600 dialog. Nothing happens when Desktop is unsupported.
 */
package de.telranix.pasw.application.actions;

import de.telranix.pasw.application.tools.LoggingConfig;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import javax.activation.CommandInfo;
import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.activation.MimetypesFileTypeMap;
import javax.swing.Action;

/**
 * Action for show active Logfile.
 * 
 */
public class ShowLogfile extends TelranixAction {

    /**
     * Instantiates a new show logfile.
     */
    public ShowLogfile() {
        updateLanguage();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateLanguage() {
        putValue(Action.NAME, ResourceTool.getResource("PASW.ShowLogfile"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        // Without Desktop support neither the desktop viewer nor the fallback is tried.
        if (Desktop.isDesktopSupported()) {
            String logfile = LoggingConfig.getActualLogfile();
            try {
                Desktop.getDesktop().open(new File(logfile));
            } catch (IOException ex) {
                // Fall back to a viewer bean when the desktop cannot open the logfile
                MimetypesFileTypeMap typeMap;
                typeMap = new MimetypesFileTypeMap();
                // The line format is a MIME type followed by extensions, so both "log" and "LOG"
                // files are treated as text/plain.
                typeMap.addMimeTypes("text/plain log LOG");

                FileDataSource fds = new FileDataSource(logfile);
                fds.setFileTypeMap(typeMap);

                DataHandler dataHandler = new DataHandler(fds);

                // Finds the viewer command registered for text/plain in the activation framework's
                // command map.
                CommandInfo cmd = dataHandler.getCommand("view");

                Object o = dataHandler.getBean(cmd);
                System.err.println(o);

                // The bean is placed in the dialog as a Swing component.
                TelranixDialog dialog = new TelranixDialog(null, false, (Component) o);
                dialog.setSize(800, 600);
                dialog.setVisible(true);
            }
        }
    }
}
