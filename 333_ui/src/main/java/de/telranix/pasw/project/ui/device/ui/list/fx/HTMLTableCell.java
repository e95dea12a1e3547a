/*
 * Table cell that renders its string item as HTML in one WebView, which the cell reuses for each
 * item it shows. The constructor fixes the view's scale and height and registers a load listener
 * that hides the page's overflow on each load.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx;

import java.util.Set;

import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.concurrent.Worker;
import javafx.scene.Node;
import javafx.scene.control.TableCell;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

public class HTMLTableCell extends TableCell<DeviceListModel, String> {

    private final WebView m_WebView;

    public HTMLTableCell() {
        // One WebView per cell, created once and reloaded for each item, because table cells are
        // recycled.
        m_WebView = new WebView();
        m_WebView.setStyle("-fx-alignment: CENTER;");
        // Shrinks the text to 75% and caps the view at 50 pixels high so rows stay compact.
        m_WebView.setFontScale(0.75d);
        m_WebView.setPrefHeight(50);
        m_WebView.setMaxHeight(50);
        // Registered once, so every later loadContent gets its overflow hidden.
        hideScrollbar(m_WebView.getEngine());
    }

    @Override
    protected void updateItem(String item, boolean empty) {
        // The superclass must update the cell's item and empty state first.
        super.updateItem(item, empty);
        if (!empty) {
            WebEngine engine = m_WebView.getEngine();
            setGraphic(m_WebView);
            // The listener is registered once in the constructor, before any loadContent, so it
            // sees this load's RUNNING and SUCCEEDED states.
            engine.loadContent(item);
        } else {
            // An empty cell shows nothing, but keeps its WebView for reuse.
            setGraphic(null);
        }
    }

    private void hideScrollbar(WebView webView) {
        webView.getChildrenUnmodifiable().addListener(new ListChangeListener<Node>() {
            @Override
            public void onChanged(Change<? extends Node> change) {
                Set<Node> deadSeaScrolls = webView.lookupAll(".scroll-bar");
                for (Node scroll : deadSeaScrolls) {
                    scroll.setVisible(false);
                }
            }
        });
                    
    }

    private void hideScrollbar(WebEngine engine) {
        engine.getLoadWorker().stateProperty().addListener(
                (ObservableValue<? extends Worker.State> observable,
                        Worker.State oldState, Worker.State newState) -> {
                    // Runs at the start of a load and again when it succeeds, so the body of the
                    // finished page also has overflow hidden.
                    if (newState == Worker.State.RUNNING
                            || newState == Worker.State.SUCCEEDED) {
                        engine.executeScript(
                                "document.body.style.overflow = 'hidden';");
                    }
                });

    }
}
