/*
 * Repeatedly takes plans from the RoutePlanner until one yields a connection, pushing follow-up
 * plans to the front of its queue and retrying on IOException while the planner reports more
 * routes.
 */
package routing

import java.io.IOException

class RoutePlanFinder(
  override val routePlanner: RoutePlanner
) : ConnectionFinder {
  override fun findConnection(): FailedConnection {
    var firstException: IOException? = null
    while (true) {
      if (routePlanner.isCanceled()) throw IOException("Canceled")
      try {
        val plan = routePlanner.plan()
        if (!plan.isReady()) {
          val resultPlan = plan.connectLazily()
          // A successful lazy connect is followed by a full connect; otherwise its result is used
          // as is.
          val result = if (resultPlan.isSuccess()) plan.connect() else resultPlan
          result.throwable?.let { throw it }
          val nextPlan = result.nextPlan
          if (nextPlan != null) {
            // The follow-up plan is attempted before anything else.
            routePlanner.plans().addFirst(nextPlan)
            continue
          }
        }

        return plan.connection()
      } catch (e: IOException) {
        if (firstException == null) {
          firstException = e
        } else {
          firstException.addSuppressed(e)
        }
        if (!routePlanner.hasNext()) throw firstException
      }
    }
  }
}
