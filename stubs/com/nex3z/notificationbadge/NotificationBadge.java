/* Stand-in for com.nex3z:notification-badge (not served): a view that shows the text it is given, as the cart badges use it. */
package com.nex3z.notificationbadge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

public class NotificationBadge extends android.widget.TextView {
    public NotificationBadge(Context context) {
        this(context, null);
    }

    public NotificationBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
