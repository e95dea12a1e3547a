package de.telranix.pasw.programming.cutandpaste;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * support-class for clipboard-accesses
 *
 *
 */
public final class ClipboardSupport {

    /**
     * the dataflavor for cut-and-paste actions
     */
    private static final DataFlavor DATAFLAVOR = ProgramPasteText.getDataFlavor();

    /**
     * not instanciable
     */
    private ClipboardSupport() {
    }

    /**
     *
     * @return the dataflavor for cut and paste
     */
    public static DataFlavor getCutAndPasteDataFlavor() {
        return DATAFLAVOR;
    }

    /**
     * @return true if cut-and-paste is supported
     */
    public static boolean supportsCopyAndPaste() {
        return getClipBoard().isPresent();
    }

    /**
     * @return true if the actual clipboard contains data for
     *         CutAndPasteSupport
     */
    public static boolean containsClipboardData() {
        return getClipBoard().map(clipBoard -> clipBoard.isDataFlavorAvailable(DATAFLAVOR)).orElse(false);
    }

    /**
     * @return the clipboard, empty if no clipboard is available
     */
    private static Optional<Clipboard> getClipBoard() {
        // A null clipboard becomes an empty Optional, so callers treat a missing clipboard as
        // "unsupported" or "no data".
        return Optional.ofNullable(Toolkit.getDefaultToolkit().getSystemClipboard());
    }

    /**
     * add the given object to the clipboard
     *
     * @param content the content to add
     */
    public static void addToClipboard(Transferable content) {
        getClipBoard().ifPresent(clipboard -> {
            // No ClipboardOwner is given, so nothing is told when other content later replaces
            // this.
            clipboard.setContents(content, null);
        });
    }

    /**
     * fetches the data from clipboard if supported
     *
     * @return the data from the clipboard, never null
     */
    public static Optional<String> getClipBoardData() {
        // A missing flavor or a failed read makes getClipBoardDataIntern return null, and map
        // turns that into an empty Optional. The result is never null.
        return getClipBoard().map(clipBoard -> getClipBoardDataIntern(clipBoard));
    }

    private static String getClipBoardDataIntern(Clipboard clipboard) {
        String result = null;
        if (clipboard.isDataFlavorAvailable(DATAFLAVOR)) {
            try {
                // The cast requires DATAFLAVOR to deliver its transfer data as a String.
                result = (String) clipboard.getData(DATAFLAVOR);
            } catch (UnsupportedFlavorException | IOException ex) {
                Logger.getLogger(CutAndPasteTool.class.getName())
                        .log(Level.SEVERE, "error fetching data from clipboard", ex);
            }
        }
        return result;
    }
}
