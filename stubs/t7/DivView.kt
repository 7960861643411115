// Stand-in for the view that shows a div tree: a view group that knows the path it shows.
package t7

import android.content.Context
import android.widget.FrameLayout
import app.state.Scene

open class DivView(context: Context) : FrameLayout(context) {
    var path: Scene? = null
}
