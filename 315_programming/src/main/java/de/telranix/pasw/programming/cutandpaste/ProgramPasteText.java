package de.telranix.pasw.programming.cutandpaste;

import de.telranix.pasw.programming.ProgramType;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Clipboard content of copied program parts: the name of the program type on the first line, the
 * part and connection declarations after it.
 */
public class ProgramPasteText implements Transferable {

    private static final DataFlavor DATAFLAVOR = createDataFlavor();

    private final String m_Text;

    public ProgramPasteText(ProgramType type, String progtext) {
        m_Text = type.name() + "\n" + progtext;
    }

    /**
     * @return the flavor of copied program parts; its transfer data is a String
     */
    public static DataFlavor getDataFlavor() {
        return DATAFLAVOR;
    }

    private static DataFlavor createDataFlavor() {
        try {
            return new DataFlavor("application/x-pasw-program-parts;class=java.lang.String", "Program parts");
        } catch (IllegalArgumentException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{DATAFLAVOR};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DATAFLAVOR.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return m_Text;
    }
}
