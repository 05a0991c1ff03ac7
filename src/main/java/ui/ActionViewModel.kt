package ui

import androidx.lifecycle.ViewModel

/**
 * Obtained through viewModel(), so the instance outlives recomposition of ActionButtonsContent.
 */
class ActionViewModel : ViewModel()
