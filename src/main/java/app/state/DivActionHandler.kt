package app.state

import n7.DivContext

/**
 * Callback that receives a [DivContext].
 */
interface DivActionHandler {

    fun onDivAttached(divView: DivContext)

    /**
     * Stateless shared instance for callers that require a handler but need no action.
     */
    companion object Defaults {

        /**
         * A [DivActionHandler] that does nothing.
         */
        @JvmField
        val noOp: DivActionHandler = object : DivActionHandler {
            override fun onDivAttached(divView: DivContext) {}
        }
    }
}
