/*
 * Stand-in for the Android support library's RecyclerView: a ScrollView that shows one row per
 * adapter item, one under another, and rebuilds its rows when the adapter notifies it.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {

    private final LinearLayout rows;
    private Adapter adapter;
    private boolean updatePending;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        update();
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        rows.removeAllViews();
        // Creates and binds a view for every item, unlike the real RecyclerView, which binds only
        // rows on screen and reuses holders.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
            adapter.onBindViewHolder(holder, i);
            rows.addView(holder.itemView);
        }
    }

    // Like the real one, binds at the next frame, after the adapter's state has settled
    private void update() {
        if (updatePending) return;
        updatePending = true;
        post(new Runnable() {
            @Override
            public void run() {
                updatePending = false;
                rebuild();
            }
        });
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) recyclerView.update();
        }

        /**
         * Rebuilds every row; the real one rebinds only the item at position.
         */
        public final void notifyItemChanged(int position) {
            if (recyclerView != null) recyclerView.update();
        }

    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

    }

    public abstract static class LayoutManager {
    }

}
