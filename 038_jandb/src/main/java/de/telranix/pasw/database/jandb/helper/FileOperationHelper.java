package de.telranix.pasw.database.jandb.helper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class FileOperationHelper
{
    /**
     * Symbolic links are not followed, so a link to a directory is rejected.
     */
    public final static DirectoryStream.Filter<Path> DIRFILTER = new DirectoryStream.Filter<Path>()
    {
        @Override
        public boolean accept(Path entry) throws IOException
        {
            return Files.isDirectory(entry, LinkOption.NOFOLLOW_LINKS);
        }
    };

    public final static DirectoryStream.Filter<Path> DIR_WITH_DECIMAL_FILTER = new DirectoryStream.Filter<Path>()
    {
        @Override
        public boolean accept(Path entry) throws IOException
        {
            // Accepts only directories whose names are all digits, for example "42".
            return Files.isDirectory(entry, LinkOption.NOFOLLOW_LINKS) && entry.getFileName().toString().matches("\\d+"); //NOI18N
        }
    };

    public final static DirectoryStream.Filter<Path> FILEFILTER = new DirectoryStream.Filter<Path>()
    {
        @Override
        public boolean accept(Path entry) throws IOException
        {
            return Files.isRegularFile(entry) && Files.isReadable(entry);
        }
    };

    public final static DirectoryStream.Filter<Path> FILEFILTER_WITHOUT_DIR_LOCK = new DirectoryStream.Filter<Path>()
    {
        @Override
        public boolean accept(Path entry) throws IOException
        {
            // Same as FILEFILTER, but skips the directory lock file "dir.lock".
            return Files.isRegularFile(entry) && Files.isReadable(entry) && !entry.getFileName().toString().equals("dir.lock");
        }
    };

    private FileOperationHelper()
    {

    }

    /**
     * Liest eine Datei in einen String ein.
     *
     * @param file der Pfad zur Datei
     * @return Datei als String, im Fehlerfall null
     */
    public static String readFile(Path file)
    {
        return readFile(file, StandardCharsets.UTF_8);
    }

    /**
     * Liest eine Datei in einen String ein.
     *
     * @param file der Pfad zur Datei
     * @param charset Zeichensatz in dem die Datei gelesen wird
     * @return Datei als String, im Fehlerfall null
     */
    public static String readFile(Path file, Charset charset)
    {
        // Stays null when reading fails. The failure is logged, not thrown.
        String result = null;
        try
        {
            byte[] content = Files.readAllBytes(file);
            result = new String(content, charset);
        }
        catch (IOException ex)
        {
            Logger.getLogger(FileOperationHelper.class.getName()).log(Level.WARNING, ">>> failure readAllBytes from " + file, ex);
        }

        return result;
    }

    /**
     * Schreibt einen String in eine Datei. Gibt es den String nicht, so wird
     * die Datei gelöscht.
     *
     * @param file der Pfad zur Datei
     * @param text der zu schreibende String
     * @throws IOException wenn String nicht geschrieben werden konnte
     */
    public static void writeFile(Path file, String text) throws IOException
    {
        writeFile(file, text, StandardCharsets.UTF_8);
    }

    /**
     * Schreibt einen String in eine Datei. Gibt es den String nicht, so wird
     * die Datei gelöscht.
     *
     * @param file der Pfad zur Datei
     * @param text der zu schreibende String
     * @param charset Zeichensatz in dem die Datei geschrieben wird
     * @throws IOException wenn String nicht geschrieben werden konnte
     */
    public static void writeFile(Path file, String text, Charset charset) throws IOException
    {
        // A null text deletes the file instead of writing.
        if (text != null)
        {
            Files.write(file, text.getBytes(charset), StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING);
        }
        else
        {
            deleteFile(file);
        }
    }

    /**
     * Löscht eine Datei.
     *
     * @param file der Pfad zur Datei
     * @throws IOException wenn Datei nicht gelöscht werden konnte
     */
    public static void deleteFile(Path file) throws IOException
    {
        Files.deleteIfExists(file);
    }

    /**
     * Führt lockAndReadFile mit UTF-8 Charset aus.
     * Sorgt für eine Synchronisation der zu lesenden Datei mit dem parallelen Schreiben.
     *
     * @param file der Pfad zur Datei
     * @return Datei als String, null wenn die Datei nicht existiert
     * @throws IOException wenn Datei nicht gelesen werden konnte
     */
    public static String lockAndReadFile(Path file) throws IOException
    {
        return lockAndReadFile(file, StandardCharsets.UTF_8, null);
    }

    /**
     * Führt lockAndReadFile mit übergebenem Charset aus.
     * Sorgt für eine Synchronisation der zu lesenden Datei mit dem parallelen Schreiben.
     *
     * @param file der Pfad zur Datei
     * @param charset Zeichensatz in dem die Datei gelesen wird
     * @return Datei als String, null wenn die Datei nicht existiert
     * @throws IOException wenn Datei nicht gelesen werden konnte
     */
    public static String lockAndReadFile(Path file, Charset charset) throws IOException
    {
        return lockAndReadFile(file, charset, null);
    }

    /**
     * Sorgt für eine Synchronisation der zu lesenden Datei mit dem parallelen Schreiben.
     *
     * @param file der Pfad zur Datei
     * @param lockFile
     * @return Datei als String, null wenn die Datei nicht existiert
     * @throws IOException wenn Datei nicht gelesen werden konnte
     */
    public static String lockAndReadFile(Path file, Path lockFile) throws IOException
    {
        return lockAndReadFile(file, StandardCharsets.UTF_8, lockFile);
    }

    /**
     * Sorgt für eine Synchronisation der zu lesenden Datei mit dem parallelen Schreiben.
     *
     * @param file der Pfad zur Datei
     * @param charset Zeichensatz in dem die Datei gelesen wird
     * @param lockFile
     * @return Datei als String, null wenn die Datei nicht existiert
     * @throws IOException wenn Datei nicht gelesen werden konnte
     */
    public static String lockAndReadFile(Path file, Charset charset, Path lockFile) throws IOException
    {
        // Checked before any lock is taken, so a file deleted in the meantime can still reach the
        // read below.
        if (Files.notExists(file))
        {
            return null;
        }

        String ret;
        if (lockFile != null)
        {
            // shared lock
            FileLockHelper lock = FileLockHelper.getSharedInstance(lockFile, FileLockHelper.OPTIONS.createFileIfNotExists);
            lock.lock();
            try
            {
                // Read directly so that a read failure is thrown; null only means the file is gone.
                try
                {
                    ret = new String(Files.readAllBytes(file), charset);
                }
                catch (NoSuchFileException e)
                {
                    ret = null;
                }
            }
            finally
            {
                try
                {
                    lock.unlock();
                }
                catch (IOException e)
                {
                    FileLockHelper.logExceptionUnlock(e);
                }
            }
        }
        else
        {
            // shared lock
            FileLockHelper lock = FileLockHelper.getSharedInstance(file);
            // Each call creates a new helper, so concurrent callers in this JVM wait through the
            // retry loop of lockIntern.
            ret = lock.lockAndRead(charset);
        }

        return ret;
    }

    /**
     * Führt lockAndWriteFile mit UTF-8 Charset ohne Lock-File aus.
     * Schreibt den übergebenen Text in die Datei.
     * Sorgt für eine Synchronisation mit dem parallelen Lesen der Datei.
     * Kann mit lockAndReadFile kombiniert werden.
     *
     * @param file der Pfad zur Datei
     * @param text der zu schreibende String
     * @throws IOException wenn String nicht geschrieben werden konnte
     */
    public static void lockAndWriteFile(Path file, String text) throws IOException
    {
        lockAndWriteFile(file, text, StandardCharsets.UTF_8, null);
    }

    /**
     * Führt lockAndWriteFile mit UTF-8 Charset und übergebenem Lock-File aus.
     * Schreibt den übergebenen Text in die Datei.
     * Sorgt für eine Synchronisation mit dem parallelen Lesen der Datei.
     * Kann mit lockAndReadFile kombiniert werden.
     *
     * @param file der Pfad zur Datei
     * @param text der zu schreibende String
     * @param lockFile
     * @throws IOException wenn String nicht geschrieben werden konnte
     */
    public static void lockAndWriteFile(Path file, String text, Path lockFile) throws IOException
    {
        lockAndWriteFile(file, text, StandardCharsets.UTF_8, lockFile);
    }

    /**
     * Führt lockAndWriteFile mit übergebenem Charset ohne Lock-File aus.
     * Schreibt den übergebenen Text in die Datei.
     * Sorgt für eine Synchronisation mit dem parallelen Lesen der Datei.
     * Kann mit lockAndReadFile kombiniert werden.
     *
     * @param file der Pfad zur Datei
     * @param text der zu schreibende String
     * @param charset Zeichensatz in dem die Datei geschrieben wird
     * @throws IOException wenn String nicht geschrieben werden konnte
     */
    public static void lockAndWriteFile(Path file, String text, Charset charset) throws IOException
    {
        lockAndWriteFile(file, text, charset, null);
    }

    /**
     * Sorgt für eine Synchronisation der zu schreibenden Datei mit dem parallelen Lesen.
     *
     * @param file der Pfad zur Datei
     * @param text der zu schreibende String
     * @param charset Zeichensatz in dem die Datei geschrieben wird
     * @param lockFile
     * @throws IOException wenn String nicht geschrieben werden konnte
     */
    public static void lockAndWriteFile(Path file, String text, Charset charset, Path lockFile) throws IOException
    {
        if (lockFile != null)
        {
            // exclusive lock
            FileLockHelper lock = FileLockHelper.getExclusiveInstance(lockFile, FileLockHelper.OPTIONS.createFileIfNotExists);
            lock.lock();
            try
            {
                // On this path a null text deletes the file under the lock.
                writeFile(file, text, charset);
            }
            finally
            {
                try
                {
                    lock.unlock();
                }
                catch (IOException e)
                {
                    FileLockHelper.logExceptionUnlock(e);
                }
            }
        }
        else
        {
            // exclusive lock
            FileLockHelper lock = FileLockHelper.getExclusiveInstance(file, FileLockHelper.OPTIONS.createFileIfNotExists);
            lock.lockAndWrite(text, charset);
        }
    }

    /**
     * Löscht die Datei unter einem exklusiven Lock auf dem ersten übergebenen Lock-File.
     *
     * @param file der Pfad zur Datei
     * @throws IOException wenn Datei nicht gelöscht werden konnte oder kein Lock-File übergeben wurde
     */
    public static void lockAndDeleteFile(Path file, Path... lockFile) throws IOException
    {
        // Only the first lock file is used. The rest are ignored.
        if (lockFile.length > 0)
        {
            // exclusive lock
            FileLockHelper lock = FileLockHelper.getExclusiveInstance(lockFile[0], FileLockHelper.OPTIONS.createFileIfNotExists);
            lock.lock();
            try
            {
                deleteFile(file);
            }
            finally
            {
                try
                {
                    lock.unlock();
                }
                catch (IOException e)
                {
                    FileLockHelper.logExceptionUnlock(e);
                }
            }
        }
        else
        {
            // Without a separate lock file, the file to delete would have to be its own lock.
            throw new IOException("You cannot delete the file holding the lock!");
        }
    }
}
