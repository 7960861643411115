/*
 * Keeps listeners per event name and offers an event to them in the order they were added, until
 * one returns true, which stops delivery.
 */
package app.graphics

abstract class EventDispatcher
{
    private val listeners: MutableMap<String, MutableList<(GameEvent) -> Boolean>> = mutableMapOf()

    open fun addListener(eventName: String, listener: (GameEvent) -> Boolean)
    {
        // Duplicates are kept, so adding the same listener twice calls it twice.
        listeners[eventName]?.add(listener) ?: run {
            listeners[eventName] = mutableListOf(listener)
        }
    }

    fun dispatch(event: GameEvent): Boolean
    {
        val group = listeners[event.name] ?: return false

        for(listener in group)
            if(listener(event))
                return true

        return false
    }

    protected fun getListeners() = listeners
}
