/*
 * RecyclerView adapter that shows labels as chips in one of two modes, fixed at construction. In
 * count mode each chip reads the label name followed by its num and ignores taps. In selection
 * mode a tap toggles the label's code in selectedCodes and rebinds that row, and getSelectedCodes
 * joins the selection for submission.
 */
package com.melnetro.timi.ui.mine.evaluate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.timi.R;
import com.melnetro.timi.data.LabelDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Label chips: with showNum each shows how often it was given; otherwise a tap selects or clears it.
 */
public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ViewHolder> {

    private final List<LabelDetailInfo> labels;
    private final boolean showNum;
    /**
     * Codes in the order they were last added; a code appears at most once because a second tap
     * removes it.
     */
    private final List<String> selectedCodes = new ArrayList<>();

    public LabelAdapter(List<LabelDetailInfo> labels, boolean showNum) {
        this.labels = labels;
        this.showNum = showNum;
    }

    /**
     * The selected labels' codes, comma-separated ("" when none).
     */
    public String getSelectedCodes() {
        // Example: tapping A, then C, then A again leaves [C] and gives "C"; tapping A and then C
        // gives "A,C".
        return String.join(",", selectedCodes);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LabelDetailInfo label = labels.get(position);
        holder.txtLabel.setText(showNum ? label.labelName + " " + label.num : label.labelName);
        // The selected state is recomputed from selectedCodes on every bind, so a recycled view
        // never keeps another label's highlight.
        holder.txtLabel.setSelected(selectedCodes.contains(label.labelCode));
        holder.txtLabel.setOnClickListener(showNum ? null : v -> {
            // remove returns false when the code was not selected, so this single branch both
            // clears a selected code and adds an unselected one.
            if (!selectedCodes.remove(label.labelCode)) {
                selectedCodes.add(label.labelCode);
            }
            // Reads the holder's current position at tap time rather than the position captured at
            // bind time, which may be stale by then.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtLabel;

        ViewHolder(View itemView) {
            super(itemView);
            txtLabel = itemView.findViewById(R.id.txt_label);
        }
    }
}
