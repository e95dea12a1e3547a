package de.telranix.pasw.energy.wars.rest.asset;

/**
 * Thrown when an uploaded file is no image of a type the asset store serves.
 */
public class UnsupportedAssetMimetypeException extends Exception {

    private final String m_Filename;
    private final String m_MimeType;

    public UnsupportedAssetMimetypeException(String filename, String mimeType) {
        super("Unsupported mime type " + mimeType + " of " + filename);
        m_Filename = filename;
        m_MimeType = mimeType;
    }

    public String getFilename() {
        return m_Filename;
    }

    public String getMimeType() {
        return m_MimeType;
    }
}
