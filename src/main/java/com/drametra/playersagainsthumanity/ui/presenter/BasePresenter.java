/*
 * Common parent of the screen presenters, giving each one a start hook.
 */
package com.drametra.playersagainsthumanity.ui.presenter;

public interface BasePresenter {
    void start();
}
