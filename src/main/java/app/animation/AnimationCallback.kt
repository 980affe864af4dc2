package app.animation

/**
 * Run when a toolbar fade ends; null runs nothing.
 */
typealias AnimationCallback = (() -> Unit)?
