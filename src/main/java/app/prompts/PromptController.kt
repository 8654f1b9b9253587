package app.prompts

/** What HintContent (ConfirmDialogContent) draws with: the app's palette. */
typealias PromptController = theme.AppColors
