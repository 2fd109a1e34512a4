package com.jalsavex.gudanglagubanjar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalsavex.gudanglagubanjar.R;
import com.jalsavex.gudanglagubanjar.b.Song;

import java.util.ArrayList;

/**
 * One row per song title, the selected song highlighted. Every position it takes or reports is an
 * index in the list it was handed, also while the filter shows fewer rows.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.ViewHolder> implements Filterable {
    
    public interface OnItemClickListener {
        void onItemClick(Song item, int position);
    }
    
    private final Context context;
    private final ArrayList<Song> songs;
    private final OnItemClickListener listener;
    // Indexes in songs of the rows shown, in order
    private ArrayList<Integer> shown = new ArrayList<>();
    private CharSequence query = "";
    /**
     * -1 means no song is selected, so no row is highlighted.
     */
    private int selectedPosition = -1;
    
    public SongAdapter(Context context, ArrayList<Song> songs, OnItemClickListener listener) {
        this.context = context;
        this.songs = songs;
        this.listener = listener;
    }
    
    // Show the list again after it was refilled, keeping the current filter
    public void refreshList() {
        // shown holds indexes into songs, so it is recomputed whenever songs changes. Otherwise
        // rows would point at old or missing songs.
        shown = matching(query);
        notifyDataSetChanged();
    }
    
    public int getSelectedPosition() {
        return selectedPosition;
    }
    
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
    
    // Redraw the row of the song at this index, if it is shown
    public void refreshItem(int position) {
        // This turns the song index into its row. indexOf gives -1 for a song the filter hides.
        notifyItemChanged(shown.indexOf(position));
    }
    
    private ArrayList<Integer> matching(CharSequence text) {
        // Matching ignores case and uses the default locale. An empty text matches every song, and
        // "JAPIN" matches "Japin Sigam".
        String wanted = text.toString().toLowerCase();
        ArrayList<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getTitle().toLowerCase().contains(wanted)) indexes.add(i);
        }
        return indexes;
    }
    
    // One filter for the adapter, so each query supersedes the one typed before it
    private final Filter filter = new Filter() {
        
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null constraint is treated as empty, so every song is shown.
            results.values = matching(constraint == null ? "" : constraint);
            return results;
        }
        
        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The query is stored only once it is published, so refreshList reapplies the filter
            // the user last saw.
            query = constraint == null ? "" : constraint;
            // performFiltering runs on a worker thread. shown is replaced only here, on the main
            // thread.
            shown = (ArrayList<Integer>) results.values;
            notifyDataSetChanged();
        }
    };
    
    @Override
    public Filter getFilter() {
        return filter;
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_song, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, int row) {
        // The row is turned into its index in songs. Selection and clicks use that index, so next
        // and previous follow the full list.
        final int position = shown.get(row);
        final Song song = songs.get(position);
        holder.title.setText(song.getTitle());
        // The highlight compares song indexes, not rows, so it still marks the right song while
        // filtered.
        holder.itemView.setBackgroundColor(position == selectedPosition
                ? context.getColor(R.color.selected) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(song, position);
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return shown.size();
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder {
        
        final TextView title;
        
        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.songTitle);
        }
    }
    
}
