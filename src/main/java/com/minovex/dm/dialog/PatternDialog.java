/*
 * Shows drum pattern templates in a four-column grid, filtered by a play mode, and marks the
 * template whose name matches the stored current one. onCreateDialog inflates the view, and
 * setupViews then loads the template config from the file cache. On a cache miss it loads the
 * bundled asset and caches it. setPatternMode refills the shared templates list in place and
 * notifies the adapter, so it must run after setupViews has created both. While the fragment lives
 * it listens on the default EventBus for reward events and redraws the grid.
 */
package com.minovex.dm.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.minovex.dm.adapter.DrumTemplateAdapter;
import com.minovex.dm.eventbus.event.RewardEvent;
import com.minovex.dm.base.App;
import com.minovex.dm.model.DrumTemplate;
import com.minovex.dm.model.TemplateConfig;
import com.minovex.dm.utils.FileCache;
import com.minovex.dm.utils.FontUtil;
import com.minovex.dm.utils.GsonUtil;
import com.minovex.dm.utils.PrefUtil;
import com.minovex.dm.utils.ViewFinder;
import com.minovex.dm.utils.ads.AdsManager;
import com.minovex.dm.utils.analytics.EventTracker;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PatternDialog extends BaseDialogFragment {
    private DrumTemplateAdapter adapter;
    /**
     * The adapter holds this same list instance, so the list is cleared and refilled rather than
     * replaced.
     */
    private ArrayList<DrumTemplate> templates = new ArrayList<>();
    private TemplateConfig templateConfig;
    private String currentTemplate;

    private void setupViews(View v) {
        AdsManager.preload("patternReward");
        templates.clear();
        TextView pattern = ViewFinder.find(v, R.id.pattern);

        ImageView closeDialog = ViewFinder.find(v, R.id.closeDialog);
        closeDialog.setOnClickListener(v14 -> dismiss());

        pattern.setTypeface(FontUtil.getTitleTypeface());

        // Once the asset copy is cached, later opens read the cached text instead of the asset.
        String tConfig = FileCache.get(App.getContext()).getAsString("templateConfig.json");
        if (TextUtils.isEmpty(tConfig)) {
            tConfig = GsonUtil.loadAssetJson(App.getContext(), "templateConfig.json");
            FileCache.get(App.getContext()).put("templateConfig.json", tConfig);
        }

        templateConfig = GsonUtil.fromJson(tConfig, TemplateConfig.class);
        RecyclerView recyclerView = ViewFinder.find(v, R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(App.getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new DrumTemplateAdapter(R.layout.item_rv_template, templates);
        recyclerView.setAdapter(adapter);

        // The mode is 4 when no play mode has been stored.
        int defaultMode = PrefUtil.getInt("key_play_mode", 4);
        currentTemplate = FileCache.get(App.getContext()).getAsString("key_current_template");

        setPatternMode(defaultMode);

        EventTracker.trackWithValue("music_patterns", "show", String.valueOf(defaultMode));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dailog_patterns, null);
        builder.customView(view, false);

        setupViews(view);
        return builder.build();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a second register call on the default EventBus from
        // throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventTracker.trackWithLabel("music_patterns", "quit");
    }

    @Subscribe
    public void onPatterRewardEvent(RewardEvent event) {
        // Before onCreateDialog creates the adapter, reward events are ignored. Afterwards only
        // the rows are redrawn and the templates list is left as it is.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setPatternMode(int mode) {
        adapter.setMode(mode);
        templates.clear();
        // Modes other than 3 and 4 leave the list empty, so the grid shows nothing.
        if (mode == 4) {
            templates.addAll(templateConfig.getFourPattern());
        } else if (mode == 3) {
            templates.addAll(templateConfig.getThreePattern());
        }
        for (DrumTemplate t : templates) {
            // Matching ignores case, and a null stored template name marks nothing.
            if (t.getName().equalsIgnoreCase(currentTemplate)) {
                t.setSelect(true);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
