package de.telranix.pasw.project.cookies;

import java.util.Optional;

import javax.swing.JComponent;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

/**************************************************************************//**
 * Interface der f체r ein Projektknoten die Einstiegsansicht in das Projekt
 * bereitstellt.
 ******************************************************************************/
public interface IOverviewCookie extends Node.Cookie
{
  /**************************************************************************//**
   * Liefert die Einstiegsansicht in das Projekt.
   *
   * @return Komponente, die die Einstiegsansicht in das Projekt darstellt.
   *******************************************************************************/
  JComponent getOverview();

  /**************************************************************************//**
   * Liefert ein Lookup f체r die Einstiegsansicht.
   *
   * @return Lookup f체r die Einstiegsansicht
   *******************************************************************************/
  Lookup getLookup();

  /**************************************************************************//**
   * Liefert das Netbeans-Projekt.
   *
   * @return Projekt.
   *******************************************************************************/
  Project getProject();

  /**************************************************************************//**
   * Schlie체ft die Einstiegsansicht.
   *******************************************************************************/
  void closeOverview();

  /**
   * Returns the toolbar to show with the overview, or an empty Optional if the node offers none.
   * Callers must handle the empty case, because ProjectOverviewCookie always returns empty.
   */
  Optional<JComponent> getToolbar();
}
