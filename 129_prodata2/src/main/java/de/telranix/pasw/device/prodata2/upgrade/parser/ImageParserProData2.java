package de.telranix.pasw.device.prodata2.upgrade.parser;

import de.telranix.pasw.device.umg96rmbase.upgrade.parser.ImageParserUMG96RM;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateDataException;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Parser of the ProData2 firmware image. The image has the layout of the UMG96RM images (three
 * header lines, the firmware, the MD5 checksum as text), so the UMG96RM parser reads it; a file
 * that fails is reported with the ProData2 message.
 */
public final class ImageParserProData2 extends ImageParserUMG96RM
{
    private static final ImageParserProData2 INSTANCE = new ImageParserProData2();

    private ImageParserProData2()
    {
    }

    public static ImageParserProData2 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public IUpdateImage parseImage(final ZipFile zipFile, final ZipEntry zipEntry, final IImagefileType imagetype)
            throws UpdateDataException
    {
        try
        {
            return super.parseImage(zipFile, zipEntry, imagetype);
        }
        catch (UpdateDataException exc)
        {
            String msg = String.format(Bundle.ErrorUpgradeFileProData2(), imagetype.getNameInZip(), zipFile.getName());
            throw new UpdateDataException(msg, exc);
        }
    }
}
