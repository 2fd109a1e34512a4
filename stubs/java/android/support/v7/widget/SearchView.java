/*
 * Stand-in for the Android support library's SearchView: the framework's android.widget.SearchView
 * (with its OnQueryTextListener) under the support library's name.
 */
package android.support.v7.widget;

import android.content.Context;

public class SearchView extends android.widget.SearchView {

    public SearchView(Context context) {
        super(context);
    }

}
