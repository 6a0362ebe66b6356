/*
 * Restarts the app after consent is withdrawn by killing the caller's process and then opening
 * MainActivity in a fresh task. The companion's restart stores a new Binder token and the caller's
 * pid in an intent, then starts this activity in a new, cleared task. onCreate goes on only when
 * that pid belongs to another process. It registers for the token's death, kills that pid, and
 * relaunches once the death is reported, or at once if the token is already dead.
 */
package com.quatetix.calculatorvault.core.privacy

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.RemoteException
import com.quatetix.calculatorvault.app.MainActivity
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Kills the process that requested the restart and, once its token has died,
 * relaunches [MainActivity] in a fresh task.
 */
class PrivacyRestartActivity : Activity() {
    /**
     * Set by openPrivacyFlow so MainActivity starts at most once for this instance.
     */
    private var launched = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val token = intent.getBundleExtra(EXTRA_PROCESS)?.getBinder(EXTRA_TOKEN)
        // A default of -1 means the extra is missing; our own pid is rejected because killing it
        // would end this activity.
        val pid = intent.getIntExtra(EXTRA_PID, -1)
        if (token == null || pid <= 0 || pid == Process.myPid()) {
            finish()
            return
        }

        val mainHandler = Handler(Looper.getMainLooper())
        try {
            // The death callback is registered before killProcess so the death cannot be missed;
            // the callback may run off the main thread, so it posts to the main looper.
            token.linkToDeath({
                mainHandler.post {
                    openPrivacyFlow()
                }
            }, 0)
            Process.killProcess(pid)
        } catch (_: RemoteException) {
            // The token's process is already gone.
            openPrivacyFlow()
        }
    }

    private fun openPrivacyFlow() {
        if (launched) return
        launched = true

        startActivity(
            Intent.makeRestartActivityTask(ComponentName(this, MainActivity::class.java)),
        )
        finish()
    }

    companion object {
        private const val EXTRA_PROCESS = "privacy_restart_process"
        private const val EXTRA_TOKEN = "token"
        private const val EXTRA_PID = "privacy_restart_pid"
        private val restarting = AtomicBoolean(false)

        fun restart(context: Context) {
            // Only the first call in a process gets through; the flag is cleared only when
            // starting the activity throws, so that a failed call can be retried.
            if (!restarting.compareAndSet(false, true)) return

            try {
                val intent = Intent(context, PrivacyRestartActivity::class.java)
                val process = Bundle().apply {
                    putBinder(EXTRA_TOKEN, Binder())
                }
                intent.putExtra(EXTRA_PROCESS, process)
                intent.putExtra(EXTRA_PID, Process.myPid())
                // Start in a new task and clear the existing one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(intent)
            } catch (error: RuntimeException) {
                restarting.set(false)
                throw error
            }
        }
    }
}
