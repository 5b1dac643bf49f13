// Stand-in for BadgeView (q.rorbin.badgeview), which no registry here serves: only the members the app calls.
package q.rorbin.badgeview;

import android.graphics.drawable.Drawable;
import android.view.View;

/** A number badge drawn on the upper right corner of a target view. */
public interface Badge {
    Badge bindTarget(View view);

    /** 0 hides the badge; above 99 shows "99+". */
    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgeBackground(Drawable drawable);

    Badge setShowShadow(boolean showShadow);

    void hide(boolean animate);
}
