package de.telranix.pasw.securityuseredit.adconfig;

import com.google.common.collect.Multimap;

import de.telranix.pasw.securitycommon.ad.LicenseValidator;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.MultiFileSystem;

/**
 * A class to disable actions from a given list of actions inside the layer.xml. It's basically the default
 * "MultiFileSystem" with additional functionality to hide actions whose feature toggle, read from the system
 * properties, is not enabled.
 *
 */
public abstract class ToggleActionInLayer extends MultiFileSystem {

  /**
   * Without propagation, the "_hidden" masks created below would not hide entries coming from
   * other layers.
   */
  public ToggleActionInLayer() {
    // activate property masks 
    setPropagateMasks(true);
  }

  /**
   * return a map with pairs of toggle name and the actions path to toggle. The toggle name is read as system property.
   *
   * Example:
   * <br>
   * <br> public Multimap{@literal<}String, String> getToggleToActionIds() {
   * <br>
   * <br> Multimap{@literal<}String, String> actionId = ArrayListMultimap.create();
   * <br>
   * <br> actionId.put("SharedOverride.GridVis.ENABLE_LDAP_ACTIVEDIRETORY","Actions/Gridvis/de-telranix-pasw-securityuseredit
   * -adconfig-ActiveDirectoryConfigAction.instance");
   * <br>
   * <br> return actionId;
   * <br>
   * <br> }<br>
   *
   * @return a map with pairs of toggle name and the actions path to toggle.
   */
  abstract Multimap<String, String> getToggleToActionIds();

  @Override
  public void addNotify() {
    // The delegates are set before the file system is attached.
    manageToggles();
    super.addNotify();
  }

  private void manageToggles() {
    // The masks live only in memory and are rebuilt on every addNotify.
    final FileSystem fs = FileUtil.createMemoryFileSystem();
    final FileObject root = fs.getRoot();
    try {

      final Multimap<String, String> actionId = getToggleToActionIds();

      for (Map.Entry<String, String> entry : actionId.entries()) {
        String propKey = entry.getKey();
        // An action is hidden only when its toggle is off and the AD license is valid. With an
        // invalid license nothing is hidden.
        final boolean shouldDisable = !isFeatureEnabled(propKey) && LicenseValidator.isLicenseValidForAD();
        if (shouldDisable) {
          String actionPath = entry.getValue();
          disableAction(root, actionPath);
        }
      }
      // On IOException this line is skipped and the previous delegates remain.
      setDelegates(new FileSystem[]{fs});
    } catch (IOException ex) {
      Logger.getLogger(ToggleActionInLayer.class.getName()).log(Level.WARNING, "Toggle Action", ex);
    }
  }

  private Boolean isFeatureEnabled(final String propKey) {
    // Only "true", in any letter case, enables a feature. A missing property counts as disabled.
    final Boolean isFeatureEnabled = Boolean.valueOf(System.getProperty(propKey, "false"));
    return isFeatureEnabled;
  }

  private static void disableAction(final FileObject root, String value) throws IOException {
    // The path must contain "/". Without one, substring(0, -1) throws
    // StringIndexOutOfBoundsException.
    final int lastIndexOf = value.lastIndexOf("/");
    final String path = value.substring(0, lastIndexOf);
    final String name = value.substring(lastIndexOf + 1);
    // Example: "Actions/Gridvis/a-b-Action.instance" gives the folder "Actions/Gridvis" and the
    // file "a-b-Action-instance.shadow_hidden".
    final FileObject createFolder = FileUtil.createFolder(root, path);
    // a "_hidden" mask entry hides the action in the merged layer
    createFolder.createData(name.replace(".", "-") + ".shadow_hidden");
  }
}
