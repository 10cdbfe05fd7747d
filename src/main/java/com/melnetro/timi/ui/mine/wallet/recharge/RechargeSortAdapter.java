/*
 * Renders recharge options as grid cells and keeps a single selection by flagging one list
 * element's selected field. Each bind fills the count, discount tip and formatted price, and sets
 * a click listener. A click clears the previous selection, marks the tapped option, refreshes both
 * cells and emits the option through selectSubject. getSelectedInfo reads the same flags so the
 * caller can read the choice without listening.
 */
package com.melnetro.timi.ui.mine.wallet.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.RechargeSortInfo;
import com.melnetro.timi.utils.LocaleHelper;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class RechargeSortAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The caller's list is kept as given; selection state lives in its elements, not in the
     * adapter.
     */
    private List<RechargeSortInfo> sortList;
    /**
     * A PublishSubject does not replay, so only taps made after someone subscribes are delivered.
     */
    private final PublishSubject<RechargeSortInfo> selectSubject = PublishSubject.create();
    private int priceFormatRes;

    public RechargeSortAdapter(Context context, List<RechargeSortInfo> sortList) {
        this.context = context;
        this.sortList = sortList;
        // Same language-based format choice as RechargeActivity, so cell prices and the price line
        // share one format.
        priceFormatRes = MyApp.getInstance().getUserInfo().isChinese() ? R.string.evaluate_income_num_cn : R.string.evaluate_income_num_en;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @NonNull
    public RechargeSortAdapter.ViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_sort, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(@NonNull ViewHolder holder, final int position) {
        final RechargeSortInfo info = sortList.get(position);
        // The cell's selected state lets state-list drawables show the highlight.
        holder.itemView.setSelected(info.selected);

        holder.mTxtCount.setText(String.valueOf(info.number));
        // A zero discount hides the whole discount area. The tip text is still set, but it is not
        // shown.
        holder.mViewRechargeMore.setVisibility(info.discounts == 0 ? View.GONE : View.VISIBLE);
        holder.mTxtTip.setText(holder.itemView.getContext()
                .getString(R.string.recharge_discounts_input, String.valueOf(info.discounts)));
        // setTextSize(float) uses sp, so this is 10sp when Chinese is selected and 12sp otherwise.
        holder.mTxtTipStart.setTextSize(LocaleHelper.isChineseLanguageSelected() ? 10 : 12);
        holder.mTxtPrice.setText(context.getString(priceFormatRes,
                melnetro.basecode.ui.PriceFormatter.format(info.price)));
        // The lambda captures the position and item from this bind; rebinding the cell replaces it
        // with current values.
        holder.itemView.setOnClickListener(v -> onItemClick(info, position, v));
    }

    @Override
    public int getItemCount() {
        return sortList.size();
    }

    /**
     * Example: option 0 is selected and option 2 is tapped. The loop finds index 0, clears and
     * refreshes it, then marks and refreshes 2, and 2 is emitted. Tapping the option that is
     * already selected skips to the emission. If nothing was selected, only the tapped item is
     * marked.
     */
    private void onItemClick(RechargeSortInfo info, int position, View v) {
        if (!info.selected) {
            int selectIndex = -1;
            final int count = getItemCount();
            for (int i = 0; i < count; i ++) {
                if (sortList.get(i).selected) {
                    selectIndex = i;
                    break;
                }
            }
            if (selectIndex != -1) {
                sortList.get(selectIndex).selected = false;
                notifyItemChanged(selectIndex);
            }
            info.selected = true;
            notifyItemChanged(position);
        }
        selectSubject.onNext(info);
    }

    public PublishSubject<RechargeSortInfo> getSelectSubject() {
        return selectSubject;
    }

    /**
     * Returns the first flagged item and falls back to index 0 when none is flagged. An empty list
     * makes get(0) throw, which is why recharge checks the item count first.
     */
    public RechargeSortInfo getSelectedInfo() {
        final int count = getItemCount();
        for (int i = 0; i < count; i ++) {
            if (sortList.get(i).selected) {
                return sortList.get(i);
            }
        }
        return sortList.get(0);
    }

    /**
     * The constructor fills these fields through ButterKnife.bind, so they can be used as soon as
     * the holder exists.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_count)
        TextView mTxtCount;
        @BindView(R.id.txt_tip)
        TextView mTxtTip;
        @BindView(R.id.txt_price)
        TextView mTxtPrice;
        @BindView(R.id.lyt_recharge_more)
        View mViewRechargeMore;
        @BindView(R.id.txt_tip_start)
        TextView mTxtTipStart;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
