/*
 * Attaches the view cached in AdManager.views for the group id under "context" to a new container
 * and records that container in templateAds for the group.
 */
package app.ads

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class ViewRegistryFactory(val messenger: BinaryMessenger) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        args as Map<*, *>

        val container = RelativeLayoutPlatformView2(context)

        container.container.id = viewId

        val groupId = args["context"] as Int

        // As in ViewCacheFactory, a missing view or one that is already attached makes addView
        // throw.
        container.container.addView(AdManager.getInstance().views[groupId])

        AdManager.getInstance().templateAds[groupId] = container

        return container
    }
}
