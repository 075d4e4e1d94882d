/*
 * Shows an ad view already stored in AdManager.adParams, picked by the group id under "context"
 * and the index under "index", and records the wrapping view in relativeViews for that group. If
 * nothing is stored, the view stays empty.
 */
package app.ads

import android.content.Context
import android.view.View
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * 复用view的广告类型
 */
class ReusedViewFactory(val messenger: BinaryMessenger) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        args as Map<*, *>
        val platformView = TemplateRelativeView(context)

        platformView.layout.id = viewId

        val index = args["index"] as Int
        val groupId = args["context"] as Int

        if (AdManager.getInstance().adParams[groupId] != null) {
            try {
                // The cast to Map<Int, View> is unchecked, so a wrong value type only fails on
                // use; the catch also covers a view that already has a parent, and it only prints
                // the error.
                val map = AdManager.getInstance().adParams[groupId] as Map<Int, View>
                if (map[index] != null) {
                    platformView.layout.removeAllViews()
                    platformView.layout.addView(map[index])
                    AdManager.getInstance().relativeViews[groupId] = platformView
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        return platformView
    }
}
