package de.telranix.pasw.project.graph;

/**
 * Interface welches es erlaubt in einem Projekt den speziellen
 * Report-File der IGraphComponentSupport/IGraphComponent zuzuweisen
 * Bean muss ins eigene Lookup eingetragen werden
 * 
 */
public interface IGraphReportSupport {

    /**
     * Liefert die gewuenschte ReportBean
     */
    public Object getReportBean();
    
    /**
     * Liefert den dazu passenden jasper-Reportfile
     */
    public String getReportFileName();

}
