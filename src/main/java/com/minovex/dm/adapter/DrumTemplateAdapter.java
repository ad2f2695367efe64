/*
 * Binds each DrumTemplate to an inflated row showing its name, a highlight when selected and a
 * lock icon. Lock state is computed at bind time from the position, a per-mode preference flag and
 * the purchase state, and the click handler acts on that captured value. Unlock flags are keyed by
 * mode and template name, so a template unlocked in one mode stays locked in another.
 */
package com.minovex.dm.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.adsdk.common.IADListener;
import com.minovex.dm.billing.BillingManager;
import com.minovex.dm.eventbus.EventBusManager;
import com.minovex.dm.eventbus.event.RewardEvent;
import com.minovex.dm.eventbus.event.TemplateSelectEvent;
import com.minovex.dm.model.DrumTemplate;
import com.minovex.dm.utils.PrefUtil;
import com.minovex.dm.utils.ads.AdsManager;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import java.util.List;

/**
 * The template grid. A tap on a template posts TemplateSelectEvent. For users without premium the
 * templates after the first FREE_COUNT of a mode are locked until a "patternReward" ad has been
 * watched for them; the unlock is kept in the preferences and posts RewardEvent.
 */
public class DrumTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Positions 0 to 2 are always free; with FREE_COUNT 3, position 3 is the first that can lock.
     */
    private static final int FREE_COUNT = 3;
    private static final String REWARD_SLOT = "patternReward";

    private final int layoutRes;
    private final List<DrumTemplate> templates;
    /**
     * Set through setMode, which does not refresh rows; lock icons and keys follow a new mode only
     * on the next bind.
     */
    private int mode;

    public DrumTemplateAdapter(int layoutRes, List<DrumTemplate> templates) {
        this.layoutRes = layoutRes;
        this.templates = templates;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Example: mode 2 and a template named Rock give key_template_unlocked_2_Rock.
     */
    private String unlockKey(DrumTemplate template) {
        return "key_template_unlocked_" + mode + "_" + template.getName();
    }

    /**
     * A row is locked only when all three hold: it is past the free count, no unlock flag is
     * stored, and there is no active purchase.
     */
    private boolean isLocked(int position) {
        return position >= FREE_COUNT
                && !PrefUtil.getBoolean(unlockKey(templates.get(position)), false)
                && !BillingManager.getInstance().hasActivePurchase();
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DrumTemplate template = templates.get(position);
        boolean locked = isLocked(position);
        TextView name = holder.itemView.findViewById(R.id.templateName);
        name.setText(template.getName());
        name.setTextColor(holder.itemView.getResources().getColor(template.isSelect()
                ? R.color.color_drum_view_select : R.color.color_text_primary));
        name.setTypeface(template.isSelect() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.itemView.findViewById(R.id.templateLock).setVisibility(locked ? View.VISIBLE : View.GONE);
        // A locked row with no ready reward ad does nothing on tap.
        holder.itemView.setOnClickListener(v -> {
            if (!locked) {
                EventBusManager.getEventBus().post(new TemplateSelectEvent(template));
            } else if (AdsManager.isValid(REWARD_SLOT)) {
                AdsManager.showRewardedAd(null, REWARD_SLOT, new IADListener() {
                    @Override
                    public void onRewardedVideoCompleted(String placementId) {
                        PrefUtil.putBoolean(unlockKey(template), true);
                        EventBusManager.getEventBus().post(new RewardEvent());
                    }
                }, "PatternDialog");
            }
        });
    }
}
