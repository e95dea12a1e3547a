package de.telranix.pasw.project.ui;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.MultiFileSystem;
import org.openide.modules.Places;

/**
 * Hides actions (Action_*) of the layer unless a toggle or a marker file
 * enables them. Subclasses provide the mappings to the action ids.
 */
public abstract class ToggleActionInLayer extends MultiFileSystem {

    public ToggleActionInLayer() {
        // Lets the *_hidden files created in the delegate mask entries beyond this file system as
        // well; without it the hidden actions would still show in the merged layer.
        setPropagateMasks(true);
    }

    /**
     * If the toggle (key, a system property) is not set to true and the action
     * is marked as hidden, the delegate MemoryFileSystem will contain a special
     * file called Action_*.shadow_hidden to prevent Action_* from being found.
     * @return a Map with toggle<->ActionId
     */
    protected Multimap<String, String> getToggleToActionIds() {
        return ImmutableMultimap.of();
    }

    /**
     * An alternative to toggles.
     * If the userdir contains the file named as key, Action_* will be visible.
     * @return a Map with markerFileName(just the filename, not the whole path)<->ActionId
     */
    protected Multimap<String, String> getMarkerFileInUserDirToActionIds() {
        return ImmutableMultimap.of();
    }

    /**
     * If the key is true the Action_* is hidden unless it is enabled.
     * @return a Map with key<->ActionId
     */
    protected Multimap<Boolean, String> getHiddenActionIds() {
        return ImmutableMultimap.of();
    }

    /**
     * gather all available ids from subclass
     * @return the set of all registered action ids
     */
    private Set<String> getActionIdsSet() {
        return Stream.of(getToggleToActionIds().values(), getMarkerFileInUserDirToActionIds().values(), getHiddenActionIds().values())
                .flatMap(Collection::stream)
                .collect(Collectors.toSet());
    }

    @Override
    public void addNotify() {
        // Toggles and marker files are read here, on every addNotify, so later changes take effect
        // only on the next one.
        manageToggles();
        super.addNotify();
    }

    private void manageToggles() {
        FileSystem fs = FileUtil.createMemoryFileSystem();
        FileObject root = fs.getRoot();
        try {
            for (String actionId : getActionIdsSet()) {
                // Only the first toggle mapped to this id counts. Without a toggle the property
                // name falls back to one assumed never set, so only a marker file can then enable
                // the action.
                String toggle = getToggleToActionIds().entries().stream()
                        .filter((e) -> actionId.equals(e.getValue()))
                        .map((e) -> e.getKey())
                        .findFirst()
                        .orElse("i-am-a-non-existing-toggle");
                Optional<String> optMarkerFileName = getMarkerFileInUserDirToActionIds().entries().stream()
                        .filter((e) -> actionId.equals(e.getValue()))
                        .map((e) -> e.getKey()).findFirst();
                Optional<Boolean> optHide = getHiddenActionIds().entries().stream()
                        .filter((e) -> actionId.equals(e.getValue()))
                        .map((e) -> e.getKey()).findFirst();
                // Example: an id mapped to toggle "t" and to hidden=true, with "t" unset and no
                // marker file, gets a hide file. With -Dt=true or the marker present, it stays
                // visible.
                boolean shouldDisable = !isFeatureEnabled(toggle, optMarkerFileName);
                // hide only actions that are marked as hidden and not enabled
                if (shouldDisable && optHide.orElse(false)) {
                    disableAction(root, actionId);
                }
            }
            // Replaces the delegates even when nothing is hidden, which leaves an empty memory
            // file system. On IOException this is skipped and no new delegates are set.
            setDelegates(fs);
        } catch (IOException ex) {
            Logger.getLogger(ToggleActionInLayer.class.getName()).log(Level.WARNING, "Toggle Action", ex);
        }
    }

    /**
     * The property counts only if it equals "true", ignoring case. The marker file name is
     * resolved against the user directory, so a name holding separators reaches into subfolders.
     */
    private Boolean isFeatureEnabled(String propKey, Optional<String> markerFileName) {
        Boolean isFeatureEnabled = Boolean.valueOf(System.getProperty(propKey, "false"));
        Boolean markerFileExists = markerFileName.map(name -> new File(Places.getUserDirectory(), name).exists()).orElse(false);
        //either of them can be true, then enable feature
        return isFeatureEnabled || markerFileExists;
    }

    /**
     * disable the given action by creating a hidden file in the filesystem.
     *
     * @param root root of the memory file system
     * @param value the action id
     * @throws IOException if the folder or file cannot be created
     */
    private static void disableAction(FileObject root, String value) throws IOException {
        // The id must contain a '/'. Example: "Menu/Tools/a.b" gives folder "Menu/Tools" and file
        // "a-b.shadow_hidden", because every '.' in the name becomes '-'.
        int lastIndexOf = value.lastIndexOf("/");
        String path = value.substring(0, lastIndexOf);
        String name = value.substring(lastIndexOf + 1);
        FileObject createFolder = FileUtil.createFolder(root, path);
        createFolder.createData(name.replace(".", "-") + ".shadow_hidden");
    }
}
