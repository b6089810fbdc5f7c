/*
 * Shows one row per Video with its judul and reports a tap as that row's position through a
 * CallBack set from outside, so the receiver looks the item up in its own list. setCallBack must
 * be called before any row is tapped, since the click listener calls mCallBack directly.
 */
package com.jalvora.bhejo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvora.bhejo.Model.Video;
import com.jalvora.bhejo.R;

import java.util.ArrayList;

/**
 * Preview rows of a channel; tapping one hands its position to the CallBack.
 */
public class post_adapter_song extends RecyclerView.Adapter<post_adapter_song.SongViewHolder> {
    private final Context context;
    private final ArrayList<Video> dataList;
    private CallBack mCallBack;

    public post_adapter_song(Context context, ArrayList<Video> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so RecyclerView adds the view itself and the
        // layout params come from parent.
        return new SongViewHolder(LayoutInflater.from(context).inflate(R.layout.list_song, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
        holder.txtJudul.setText(dataList.get(position).getJudul());
        // The position is captured when the row is bound and is the same index that selects the
        // Video in dataList.
        holder.itemView.setOnClickListener(view -> mCallBack.onClick(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface CallBack {
        void onClick(int position);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtJudul;

        public SongViewHolder(View view) {
            super(view);
            txtJudul = view.findViewById(R.id.txtJudul);
        }
    }
}
