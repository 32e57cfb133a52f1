/*
 * Lets presenters reach the Android Context of the view they drive.
 */
package com.drametra.playersagainsthumanity.ui.view;

import android.content.Context;

public interface BaseView {

    Context getViewContext();

}
