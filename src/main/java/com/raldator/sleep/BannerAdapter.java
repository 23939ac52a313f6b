/*
 * RecyclerView adapter over a list of HomeBanner items: each row inflates item_music, is filled by
 * BannerHolderCreator.show, and reports a tap to the OnItemClickListener by adapter position.
 */
package com.raldator.sleep;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.sleep.bean.HomeBanner;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<HomeBanner> banners;
    private final OnItemClickListener listener;

    public BannerAdapter(Context context, List<HomeBanner> banners, OnItemClickListener listener) {
        this.context = context;
        this.banners = banners;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract; it
        // caches no views, so every bind looks them up again.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_music, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannerHolderCreator.show(holder.itemView, banners.get(position));
        // The position is read at click time, not captured at bind, so it stays right if rows
        // move; it is -1 (NO_POSITION) for a row no longer in the adapter.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }
}
