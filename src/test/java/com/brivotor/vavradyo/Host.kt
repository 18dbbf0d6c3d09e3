package com.brivotor.vavradyo

import android.content.ComponentName
import android.content.Intent
import com.brivotor.vavradyo.services.PlayerService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The host's part that Robolectric leaves out: a bound service runs in-process, as Android runs
 * PlayerService for MainActivity's bindService.
 */
fun launchApp(): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    val service = Robolectric.buildService(PlayerService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(
        ComponentName(app, PlayerService::class.java), service.onBind(Intent(app, PlayerService::class.java))
    )
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}
