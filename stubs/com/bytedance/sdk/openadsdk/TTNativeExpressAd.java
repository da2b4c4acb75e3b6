// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): no network and no real ads; plain behaviour, callbacks on the calling thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class TTNativeExpressAd {
    /**
     * One fixed type for every ad; the SDK reports each ad's own type.
     */
    private static final int INTERACTION_TYPE = 2;
    private final Context context;
    private final AdSlot slot;
    /**
     * The same two reasons for every ad; the SDK supplies each ad's own list.
     */
    private final List<FilterWord> filterWords = Arrays.asList(new FilterWord("Not interested"), new FilterWord("Seen too often"));
    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;
    private Activity dislikeActivity;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) { this.listener = listener; }

    /** Nothing is downloaded here. */
    public void setDownloadListener(TTAppDownloadListener listener) {}

    public int getInteractionType() { return INTERACTION_TYPE; }

    public List<FilterWord> getFilterWords() { return filterWords; }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) { dislikeDialog = dialog; }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }

    /** The banner: a plain view of the slot's express size in dp that shows the word "Ad". */
    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        TextView banner = new TextView(context);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setLayoutParams(new ViewGroup.LayoutParams((int) (slot.expressWidth * density), (int) (slot.expressHeight * density)));
        banner.setOnClickListener(v -> listener.onAdClicked(v, INTERACTION_TYPE));
        banner.setOnLongClickListener(v -> showDislike());
        view = banner;
        // Both callbacks fire before render returns; the SDK renders asynchronously and calls back
        // later.
        listener.onRenderSuccess(banner, slot.expressWidth, slot.expressHeight);
        listener.onAdShow(banner, INTERACTION_TYPE);
    }

    private boolean showDislike() {
        if (dislikeDialog != null) {
            dislikeDialog.show();
            return true;
        }
        String[] names = new String[filterWords.size()];
        for (int i = 0; i < names.length; i++) names[i] = filterWords.get(i).getName();
        new AlertDialog.Builder(dislikeActivity)
                .setItems(names, (dialog, which) -> dislikeCallback.onSelected(which, names[which]))
                .setOnCancelListener(dialog -> dislikeCallback.onCancel())
                .show();
        return true;
    }

    /** Ends the ad: its view leaves the screen. */
    public void destroy() {
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
    }
}
