/*
 * Sends app icon badge updates as broadcasts, one explicit copy per receiver package that can
 * handle the badge intent. On API 26 and above, applyBadge first tries a copy carrying a fixed
 * update action, and falls back to the original intent when that copy resolves no receivers.
 * sendBadgeBroadcasts throws ShortcutBadgeException when nothing resolves, which triggers the
 * fallback and passes a total failure up to the caller.
 */
package app.badge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.Collections;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadgeException;

public class BadgeHelper {

    public static List<ResolveInfo> getReceivers(Context context,Intent badgeIntent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(badgeIntent, 0);
        // A null result becomes an empty list so that sendBadgeBroadcasts can rely on size().
        if (receivers == null) receivers = Collections.emptyList();
        return receivers;
    }

    public static void applyBadge(Context context, Intent badgeIntent) throws ShortcutBadgeException {
        boolean success = false;

        //Android 8.0支持设置角标
        if (Build.VERSION.SDK_INT >= 26) {
            // Copies the intent so the caller's intent keeps its own action for the fallback path.
            Intent oreoIntent = new Intent(badgeIntent);
            oreoIntent.setAction("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE");

            try{
                sendBadgeBroadcasts(context,oreoIntent);
                success = true;
            }catch (ShortcutBadgeException e){
                // fall back to the original intent below
            }

        }

        if (!success) {
            sendBadgeBroadcasts(context,badgeIntent);
        }
    }

    public static void sendBadgeBroadcasts(Context context,Intent badgeIntent) throws ShortcutBadgeException{

        List<ResolveInfo> receivers = getReceivers(context,badgeIntent);
        // Zero receivers means the broadcast would reach nobody, so this throws to let applyBadge
        // try the other intent or report the failure.
        if (receivers.size() == 0) {
            throw new ShortcutBadgeException("unable to resolve intent: " + badgeIntent.toString());
        } else {
            for (ResolveInfo resolveInfo : receivers) {
                Intent explicitIntent = new Intent(badgeIntent);
                if (resolveInfo != null){

                    // Setting the package delivers each copy only to that receiver's app. For
                    // example, two matching receivers in two packages produce two broadcasts, and
                    // null entries are skipped.
                    explicitIntent.setPackage(resolveInfo.activityInfo.packageName);

                    context.sendBroadcast(explicitIntent);
                }
            }
        }
    }

}
