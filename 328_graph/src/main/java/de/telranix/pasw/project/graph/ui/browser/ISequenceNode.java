/*
 * Node that can give a title for its sequence.
 */
package de.telranix.pasw.project.graph.ui.browser;

public interface ISequenceNode
{
	String getTitle();
}
