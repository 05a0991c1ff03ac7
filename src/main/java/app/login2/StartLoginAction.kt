package app.login2

class StartLoginAction(
        private val viewModel: ActionItemModel,
    ) {
        /**
         * Suspends the caller until START_LOGIN is emitted to viewModel.loginRequests.
         */
        suspend operator fun invoke(): Unit = viewModel.loginRequests.emit(ActionItemModel.ActionItemType.START_LOGIN)
    }
