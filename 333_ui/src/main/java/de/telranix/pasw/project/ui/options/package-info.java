/**
 * Options category "CommonOptions" that holds the GridVis name, data export and value validation
 * panels.
 */
@OptionsPanelController.ContainerRegistration(
        id = "CommonOptions",
        categoryName = "#OptionsCategory_Name_CommonOptions",
        iconBase = "de/telranix/pasw/project/ui/images/gear_grey.png",
        keywords = "#OptionsCategory_Keywords_CommonOptions",
        keywordsCategory = "CommonOptions")
package de.telranix.pasw.project.ui.options;

import org.netbeans.spi.options.OptionsPanelController;
