package routing

import ih.a_2
import ih.v_2
import java.io.IOException
import java.security.NoSuchAlgorithmException

interface RoutePlanner {
  fun sameHost(url: v_2): Boolean

  /** Returns true if there's another route to attempt. */
  fun hasNext(failedConnection: FailedConnection? = null): Boolean

  /** Plans queued to be attempted before a new one is planned. */
  fun plans(): ArrayDeque<Plan>

  /** Returns the next plan to execute. */
  @Throws(IOException::class, NoSuchAlgorithmException::class)
  fun plan(): Plan

  fun routeDatabase(): a_2

  fun isCanceled(): Boolean

  data class ConnectResult(
    val plan: Plan,
    val nextPlan: Plan? = null,
    val throwable: Throwable? = null
  ) {
    /**
     * Success means no follow-up plan and no failure; a result carrying a next plan is not yet a
     * usable connection.
     */
    fun isSuccess() = nextPlan == null && throwable == null
  }

  /**
   * One way of connecting that the planner may attempt.
   */
  interface Plan {
    fun isReady(): Boolean
    operator fun next(): Plan
    @Throws(NoSuchAlgorithmException::class)
    fun connect(): ConnectResult
    fun cancel()
    @Throws(NoSuchAlgorithmException::class)
    fun connection(): FailedConnection
    fun connectLazily(): ConnectResult
  }
}
