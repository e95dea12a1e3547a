/*
 * Orders files by the creation timestamp that getDate reads from the first line of each file,
 * earlier first. If a file cannot be read, the error is logged and the pair compares as equal.
 * Each comparison reads the files again, with no caching.
 */
package de.telranix.pasw.extdevice.excelinputdevice.mscons;

import de.telranix.pasw.device.core.storage.api.validation.ValidationException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Comparator;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class MsconsFileSort implements Comparator<File> {

    @Override
    public int compare(File f1, File f2) {
        try {
            // getDate is called again for each check, so a pair can cost up to four file reads.
            if (getDate(f1) > getDate(f2)) {
                return 1;
            }

            if (getDate(f1) < getDate(f2)) {
                return -1;
            }
            return 0;

        } catch (FileNotFoundException ex) {
            Logger.getLogger(MsconsFileSort.class.getName()).log(Level.SEVERE, "impossible error", ex);
        } catch (IOException ex) {
            Logger.getLogger(MsconsFileSort.class.getName()).log(Level.SEVERE, "cannot read mscons file for sorting", ex);
        }
        return 0;
    }

    /**
     * Reads only the first line. "DTM+137:" must be followed by 12 digits that begin with "20",
     * and "NAD" must appear later on that same line. The digits are returned as a number, so
     * numeric order matches chronological order.
     */
    public static long getDate(File f) throws FileNotFoundException, IOException {

        try (BufferedReader br = new BufferedReader(new FileReader(f))) {
            String mscons = br.readLine();
            String regex = "^.*(DTM\\+137:)(20\\d{10}).*NAD";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(mscons);
            if (matcher.find() == true) {
                return Long.parseLong(matcher.group(2));
            } else {
                throw new ValidationException("Creation date not found in mscons file!");
            }
        }
    }

}
