/*
 * Shows one of two failure messages, the timeout one when isTimeout is set, above a retry button
 * that calls onRetry and ignores its result.
 */
package com.example.androidcz.compose.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun ErrorScreen(onRetry: () -> Any?, isTimeout: Boolean) {
    Column {
        Text(if (isTimeout) "Le chargement a pris trop de temps." else "Impossible de charger la page.")
        Button(onClick = { onRetry() }) {
            Text("Réessayer")
        }
    }
}
