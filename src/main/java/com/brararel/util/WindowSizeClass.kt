/*
 * Names three window size breakpoint classes.
 */
package com.brararel.util

/**
 * 断点
 */
enum class WindowSizeClass {
    COMPACT, MEDIUM, EXPANDED
}
