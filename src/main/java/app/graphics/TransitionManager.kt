package app.graphics

class TransitionManager
{
    private var transitions: MutableList<Tween> = mutableListOf()
    private val lock = Object()

    fun clear()
    {
        synchronized(lock) {
            transitions.clear()
        }
    }

    fun add(transitionObject: Tween)
    {
        synchronized(lock) {
            transitions.add(transitionObject)
        }
    }

    /**
     * Stops a tween before it ends; its onFinish is not called.
     */
    fun remove(transitionObject: Tween)
    {
        synchronized(lock) {
            transitions.remove(transitionObject)
        }
    }

    /**
     * Stops every tween on the given node before it ends; their onFinish is not called.
     */
    fun removeAll(target: SpriteNode)
    {
        synchronized(lock) {
            transitions.removeAll { it.getTarget() == target }
        }
    }

    // Finished tweens are removed before any onFinish callback runs, so a callback may add new
    // tweens safely. Both happen while the lock is held.
    fun update(delta: Float)
    {
        synchronized(lock) {
            var remove = mutableListOf<Tween>()

            for (transition in transitions) {
                if(!transition.update(delta)) {
                    remove.add(transition)
                }
            }

            for (object_ in remove) {
                transitions.remove(object_)
            }

            for (object_ in remove) {
                object_.getOnFinish()?.invoke(object_.getTarget())
            }
        }
    }
}
