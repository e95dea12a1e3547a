package de.telranix.pasw.module;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.modules.ModuleInstall;

/**
 * The parts are built into one NetBeans module, which can name one ModuleInstall in its manifest:
 * this one hands each call on to the parts' own ModuleInstall classes, listed in installers.txt
 * beside this class (or beside the subclass a flavour module names), in that order.
 */
public class Installers extends ModuleInstall {

    private final List<ModuleInstall> installs = new ArrayList<>();

    public Installers() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("installers.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null;) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    installs.add((ModuleInstall) Class.forName(line, true, getClass().getClassLoader()).getDeclaredConstructor().newInstance());
                }
            }
        } catch (IOException | ReflectiveOperationException ex) {
            throw new IllegalStateException("Could not create the parts' installers", ex);
        }
    }

    @Override
    public void validate() throws IllegalStateException {
        for (ModuleInstall install : installs) {
            install.validate();
        }
    }

    @Override
    public void restored() {
        for (ModuleInstall install : installs) {
            try {
                install.restored();
            } catch (RuntimeException ex) {
                Logger.getLogger(Installers.class.getName()).log(Level.SEVERE, install.getClass().getName(), ex);
            }
        }
    }

    @Override
    public boolean closing() {
        boolean ret = true;
        for (ModuleInstall install : installs) {
            ret &= install.closing();
        }
        return ret;
    }

    @Override
    public void close() {
        for (ModuleInstall install : installs) {
            install.close();
        }
    }

    @Override
    public void uninstalled() {
        for (ModuleInstall install : installs) {
            install.uninstalled();
        }
    }
}
