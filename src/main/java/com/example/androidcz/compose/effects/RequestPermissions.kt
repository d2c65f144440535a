/*
 * A composable that, once it enters composition, checks which runtime permissions are still
 * missing and asks for all of them together in a single system request. Fine location is always
 * checked, and notification posting is checked only on Android 13 and later.
 */
package com.example.androidcz.compose.effects

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

@Composable
fun RequestPermissions() {
    val context = LocalContext.current

    val multiplePermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissions.forEach { (permission, isGranted) ->
        }
    }

    // Keyed on Unit, so the check runs once each time this enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        val permissionsNeeded = mutableListOf<String>()

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so on earlier versions
        // notifications need no request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        // No request is launched when every checked permission is already granted.
        if (permissionsNeeded.isNotEmpty()) {
            multiplePermissionLauncher.launch(permissionsNeeded.toTypedArray())
        }
    }
}
