/*
 * Stand-in for the Android support library's LinearLayoutManager: a vertical list, which is the
 * only layout the RecyclerView stand-in draws.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    /**
     * The context is ignored, and in this stub nothing else reads the manager either.
     */
    public LinearLayoutManager(Context context) {
    }

}
