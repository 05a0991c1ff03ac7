package app.login2

class StartLoginAction(
        private val viewModel: ActionItemModel,
    ) {
        /**
         * Suspends the caller until START_LOGIN is emitted to viewModel.actions.
         */
        suspend operator fun invoke(): Unit = viewModel.actions.emit(ActionItemModel.Action.START_LOGIN)
    }
