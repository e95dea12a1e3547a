/*
 * Joins the config saver and config deleter contracts into one dashboard storage type that
 * declares no methods of its own.
 */
package de.telranix.pasw.graphdesigner.spi.dashboard;

import de.telranix.pasw.graphdesigner.spi.IConfigFromDbDeleter;
import de.telranix.pasw.graphdesigner.spi.IConfigToDbSaver;

public interface IDashboardToDbStorage extends IConfigToDbSaver, IConfigFromDbDeleter {}
