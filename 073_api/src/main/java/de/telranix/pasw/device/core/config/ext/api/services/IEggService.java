package de.telranix.pasw.device.core.config.ext.api.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Service for installing and removing software extensions to the MRI.
 *
 */
public interface IEggService extends IService {

  /**
   * Test if the MRI accepts the chosen .egg file.
   * 
   * @param eggFile The software extension *.egg file to look at
   * @return True if the *.egg file is accepted else false
   * @throws IOException Thrown if an IO-error occured while accessing the *.egg
   */
  public boolean acceptEgg(File eggFile) throws IOException;

  /**
   * Get the number of jasic scripts in the .egg file.
   * 
   * @return The number of jasic scripts in the .egg file
   * @throws IllegalStateException Thrown if acceptEgg has not been called
   *        before.
   */
  public int getJasicsCount() throws IllegalStateException;

  /**
   * Set the amount of numbers to run the jasic scripts with
   * the indication which script to pick.
   *
   * The set collections acts as a filter, which jasic
   * script to run, when more than one is given.
   *
   * @param tasklist
   */
  public void setJasicTasks(List<Integer> tasklist);

  /**
   * Get the internal name of the .egg
   * @return The internal name of the .egg
   * @throws IllegalStateException Thrown if acceptEgg has not been called
   *        before.
   */
  public String getInternalName() throws IllegalStateException;

  /**
   * Get the name of the .egg
   * @param locale The locale of the desired language to get the name in
   * @return The name of the .egg
   * @throws IllegalStateException Thrown if acceptEgg has not been called
   *        before.
   */
  public String getName(Locale locale) throws IllegalStateException;

  /**
   * Get the description of the .egg
   * @param locale The locale of the desired language to get the description in
   * @return The description of the .egg
   * @throws IllegalStateException Thrown if acceptEgg has not been called
   *        before.
   */
  public String getDescription(Locale locale) throws IllegalStateException;

  /**
   * Install the currently accepted .egg-file.
   * Make sure acceptEgg has been called before with the .egg you want
   * to install.
   *
   * @throws IOException Thrown if something goes wrong while trying to
   *        install.
   * @throws IllegalStateException Thrown if acceptEgg has not been called
   *        before.
   */
  public void install() throws IOException, IllegalStateException;

  /**
   * Get a list of the installed .eggs.
   * @throws IOException Thrown if an I/O error occured while reading from or
   *         writing to any of the EggService's caches.
   */
  public List<EggDocument.Egg> getInstalledEggs() throws IOException;

  /**
   * Reverse the work done by .egg, i.e. remove all traces of its existance
   * from the installation.
   *
   * @throws IOException Thrown if an I/O error occured while reading from or
   *         writing to any of the EggService's caches.
   */
  public void removeEgg(EggDocument.Egg egg) throws IOException;

}
