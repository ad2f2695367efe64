/*
 * Shows saved works through two view types: a single empty row when the list is empty and an empty
 * layout is set, otherwise one row per file name. Names are displayed and selected without the
 * .json suffix, while deletion receives the full file name.
 */
package com.minovex.dm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved works by file name ("name.json"), with an empty view while there are none. A tap opens
 * the work by its name without ".json"; the delete button passes the file name.
 */
public class LocalUserWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String SUFFIX = ".json";
    private static final int TYPE_WORK = 0;
    private static final int TYPE_EMPTY = 1;

    private final int layoutRes;
    /**
     * Replaced, not copied, by setNewData; the adapter reads the caller's list directly.
     */
    private List<String> works;
    /**
     * 0 means no empty view, which makes an empty list show no rows at all.
     */
    private int emptyLayoutRes;
    private ItemClickListener listener;

    public LocalUserWorkAdapter(int layoutRes, List<String> works) {
        this.layoutRes = layoutRes;
        this.works = works;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    public void setEmptyView(int layoutRes) {
        emptyLayoutRes = layoutRes;
        notifyDataSetChanged();
    }

    /** A null list shows as empty. */
    public void setNewData(List<String> works) {
        this.works = works == null ? new ArrayList<>() : works;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Example: with no works and an empty layout set, getItemCount is 1 and position 0 has
     * TYPE_EMPTY.
     */
    private boolean showsEmpty() {
        return works.isEmpty() && emptyLayoutRes != 0;
    }

    @Override
    public int getItemCount() {
        return showsEmpty() ? 1 : works.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored because the empty row, when shown, is the only row.
        return showsEmpty() ? TYPE_EMPTY : TYPE_WORK;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_EMPTY ? emptyLayoutRes : layoutRes;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The empty row has no data or listeners to bind.
        if (getItemViewType(position) == TYPE_EMPTY) {
            return;
        }
        String fileName = works.get(position);
        // Example: beat1.json shows as beat1; a name without the suffix is shown unchanged.
        String name = fileName.endsWith(SUFFIX)
                ? fileName.substring(0, fileName.length() - SUFFIX.length()) : fileName;
        TextView nameView = holder.itemView.findViewById(R.id.workName);
        nameView.setText(name);
        // The listener is read at click time, so one set after binding still receives taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemSelected(name);
            }
        });
        holder.itemView.findViewById(R.id.workDelete).setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemDelete(fileName);
            }
        });
    }

    public interface ItemClickListener {
        void onItemSelected(String workName);

        void onItemDelete(String workName);
    }
}
