package app.snackbar

/** The kind of a snackbar message; it picks the snackbar's colour. */
enum class SnackbarState { SUCCESS, INFO, FAILURE }
