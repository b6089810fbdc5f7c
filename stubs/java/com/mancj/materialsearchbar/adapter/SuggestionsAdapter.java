// Stand-in for MaterialSearchBar's SuggestionsAdapter (not served by any registry here): a
// filterable list of suggestions, each bound through onBindSuggestionHolder.
package com.mancj.materialsearchbar.adapter;

import android.view.LayoutInflater;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SuggestionsAdapter<S, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> implements Filterable {
    private final LayoutInflater inflater;
    protected List<S> suggestions = new ArrayList<>();
    protected List<S> suggestions_clone = new ArrayList<>();

    public SuggestionsAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setSuggestions(List<S> suggestions) {
        this.suggestions = suggestions;
        this.suggestions_clone = suggestions;
        notifyDataSetChanged();
    }

    public LayoutInflater getLayoutInflater() {
        return inflater;
    }

    public abstract void onBindSuggestionHolder(S suggestion, V holder, int position);

    public abstract int getSingleViewHeight();

    @Override
    public void onBindViewHolder(V holder, int position) {
        onBindSuggestionHolder(suggestions.get(position), holder, position);
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }
}
