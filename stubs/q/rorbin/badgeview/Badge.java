// Stand-in for the BadgeView library's Badge (q.rorbin.badgeview), which is not served here.
package q.rorbin.badgeview;

import android.view.View;

/**
 * Declares only part of the BadgeView library's Badge interface; its setters return a Badge so
 * calls can be chained.
 */
public interface Badge {

    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgeBackgroundColor(int color);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge bindTarget(View targetView);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);

    void hide(boolean animate);

    interface OnDragStateChangedListener {
        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
