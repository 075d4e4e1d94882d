/*
 * Wraps the view cached in AdManager.views under an integer key in a new platform view and stores
 * that wrapper in feedAds under the same key.
 */
package app.ads

import android.content.Context
import android.view.View
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * 复用显示view的工程
 */
class ViewCacheFactory(val messenger: BinaryMessenger) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        val relativeLayoutPlatformView = RelativeLayoutPlatformView(context)
        relativeLayoutPlatformView.layout.id = viewId
        // The creation argument here is the bare Int key, not a map.
        args as Int
        val cachedView: View? = AdManager.getInstance().views[args]
        // A key with no cached view yields null, which addView rejects, and the cached view must
        // not already have a parent.
        relativeLayoutPlatformView.layout.addView(cachedView)
        AdManager.getInstance().feedAds[args] = relativeLayoutPlatformView
        return relativeLayoutPlatformView
    }
}
