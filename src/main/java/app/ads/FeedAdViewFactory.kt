/*
 * Builds a Flutter platform view that shows one native ad stored in AdManager and reports that
 * ad's clicks, load errors and exposures back to Flutter. create reads a group id and an index
 * from the creation arguments. It then looks up the group's ad data and event sink in AdManager
 * and binds the chosen ad into a full-size band inside the view. Each callback sends a map with
 * the group id, the index and an event key. If no ad data is stored for the group, the view is
 * returned empty.
 */
package app.ads

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.obvadex.b.main.info.ObvaDexAdNativeData
import com.obvadex.b.main.info.NativeAdListener
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory
import java.util.ArrayList

class FeedAdViewFactory(val messenger: BinaryMessenger) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {

        val platformView: InformationFeedRelativeView = InformationFeedRelativeView(context)

        // The arguments must be a map with Int values under "context" and "index"; a missing key
        // or another type makes these casts throw.
        args as Map<*, *>
        val groupId = args["context"] as Int
        val index = args["index"] as Int

        platformView.layout.id = viewId

        val infoList = AdManager.getInstance().nativeAdData[groupId]
        if (infoList != null) {
            // The sink is read once here; with none registered the callbacks below send nothing.
            val eventSink: EventChannel.EventSink? = AdManager.getInstance().eventSinks[groupId]
            val info: ObvaDexAdNativeData = infoList[index]

            val band = RelativeLayout(context)
            band.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            platformView.layout.addView(band)

            // The band is the only click view handed to bindView, alongside the listener whose
            // callbacks become Flutter events.
            val clickViews: MutableList<View> = ArrayList()
            clickViews.add(band)


            info.bindView(context, band, null, clickViews, object : NativeAdListener {
                override fun onADClicked() {
                    val params  = hashMapOf<String,Any>()
                    params["context"] = groupId
                    params["key"] = "feedAdDidClick"
                    params["index"] = index
                    eventSink?.success(params)
                }

                override fun onADError(s: String) {

                    val params  = hashMapOf<String,Any>()
                    params["context"] = groupId
                    // Flutter listeners must match this exact key string; the error code is always
                    // 1 and msg carries the text passed to onADError.
                    params["key"] = "feedAdDidLoadFaild"
                    params["index"] = index

                    val error = hashMapOf<String,Any>()

                    error["code"] = 1
                    error["msg"]  = s

                    params["error"] = error

                    eventSink?.success(params)
                }

                override fun onADExposed() {

                    val params  = hashMapOf<String,Any>()
                    params["context"] = groupId
                    params["key"] = "feedAdWillExpose"
                    params["index"] = index

                    eventSink?.success(params)
                }
            })
        }

        return platformView
    }
}
