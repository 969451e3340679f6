// Stand-in for the Cast framework's IntroductoryOverlay (not served for the support library): a
// plain overlay over the activity telling of the Cast button; a tap dismisses it. With
// setSingleTime it is shown once per installation.
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class IntroductoryOverlay {

    private static final String PREFS = "com.google.android.gms.cast.framework.overlay";
    private static final String KEY_SHOWN = "googlecast-introOverlayShown";

    public interface OnOverlayDismissedListener {
        void onOverlayDismissed();
    }

    private final Activity activity;
    private final CharSequence title;
    private final boolean singleTime;
    private final OnOverlayDismissedListener listener;
    private TextView view;

    private IntroductoryOverlay(Builder builder) {
        this.activity = builder.activity;
        this.title = builder.titleRes != 0 ? activity.getText(builder.titleRes) : builder.title;
        this.singleTime = builder.singleTime;
        this.listener = builder.listener;
    }

    public boolean isShowing() {
        return view != null && view.getParent() != null;
    }

    public void show() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        if (isShowing() || (singleTime && prefs.getBoolean(KEY_SHOWN, false))) {
            return;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        view = new TextView(activity);
        view.setText(title);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC1976D2);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            remove();
            if (listener != null) {
                listener.onOverlayDismissed();
            }
        });
        root.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (singleTime) {
            prefs.edit().putBoolean(KEY_SHOWN, true).apply();
        }
    }

    public void remove() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    public static class Builder {
        private final Activity activity;
        private final MenuItem menuItem;
        private int titleRes;
        private CharSequence title;
        private boolean singleTime;
        private OnOverlayDismissedListener listener;

        /**
         * The menu item is kept but never used, since this overlay is a full-screen text view,
         * whereas the Cast framework's overlay highlights that item.
         */
        public Builder(Activity activity, MenuItem menuItem) {
            this.activity = activity;
            this.menuItem = menuItem;
        }

        public Builder setTitleText(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setSingleTime() {
            this.singleTime = true;
            return this;
        }

        public Builder setOnOverlayDismissedListener(OnOverlayDismissedListener listener) {
            this.listener = listener;
            return this;
        }

        public IntroductoryOverlay build() {
            return new IntroductoryOverlay(this);
        }
    }
}
