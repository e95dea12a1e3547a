package de.telranix.pasw.application.ui.report;

import java.awt.Component;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;

/**
 * Interface für spezialisierte Reportports zur Festlegung der report-spezifischen Funktionalität.
 */
public interface IReportPanel {
    /**
     * Liefert ein zu verwendendes Panel, um Benutzereingaben zum Report zu binden.
     *
     * @return Panel für Benutzereingaben.
     */
    public Component getConfigPanel();

    /**
     * Liefert den Prefix des verwendeteten Reports. Z.B.: "Voyager_".
     *
     * @return Namens-Prefix.
     */
    public String getReportPrefix();

    /**
     * Liefert weitere Reportparameter, die über das UI festgelegt werden.
     *
     * @return Reportparameter.
     */
    public Map<String, Object> getParameters();

    /**
     * Liefert die Datenquelle für den Report.
     *
     * @return Datenquelle.
     */
    public JRDataSource getDatasource();
}
