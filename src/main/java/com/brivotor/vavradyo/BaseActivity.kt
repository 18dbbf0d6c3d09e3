package com.brivotor.vavradyo

import androidx.activity.ComponentActivity

/**
 * Base of the app's activities: a ComponentActivity, so Compose content, lifecycleScope and
 * Hilt view models work in them.
 */
open class BaseActivity : ComponentActivity()
