/*
 * Shows the logger debug settings, bound to a LoggerDebugViewModel, and lets the view model
 * trigger sharing of a log file. onCreateView inflates the binding, sets the view model on it and
 * stores exportFile as the view model's fileExporter. When the view model calls that callback, the
 * fragment either opens a share chooser for the file or shows a toast saying the file does not
 * exist.
 */
package de.dm.meindm.android.mydm.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import bindings.FragmentLoggerDebugSettingsBinding
import debugsettings.LoggerDebugViewModel
import java.io.File

class LoggerDebugSettingsFragment : Fragment() {
    private val viewModel: LoggerDebugViewModel by viewModels()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentLoggerDebugSettingsBinding.inflate(inflater, container, false)
        binding.vm = viewModel
        // The view model keeps a reference to this fragment's method, and the reference is
        // reassigned every time the view is created; the callback calls requireContext, so it
        // throws if it runs while the fragment is detached.
        viewModel.fileExporter = this::exportFile
        return binding.root
    }

    private fun exportFile(file: File?) {
        val context = requireContext()

        // A null file and a path that has not been written yet both take the else branch.
        if (file != null && file.exists()) {
            Toast.makeText(context, "Exported Logfile to ${file.absolutePath}", Toast.LENGTH_LONG)
                    .show()
            val intent = Intent()
            // The authority is the package name plus ".provider", so a FileProvider with exactly
            // that authority must cover the file's directory, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(
                    context, context.applicationContext.packageName + ".provider", file
            )
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            // Without this grant, the app chosen from the chooser could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(intent, "Debug Log"))
        } else {
            Toast.makeText(context, "Logfile does not exist (yet)", Toast.LENGTH_LONG).show()
        }
    }
}
