/*
 * Keeps one application-level CommonProfilerUiOptions, reached through getInstance; callers such
 * as TabNameFormatToggleAction read and set its fields directly.
 */
package com.intellij.profiler

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service

/**
 * The profiler's UI options, an application setting.
 */
@Service
class CommonProfilerUISettings {
  val state: CommonProfilerUiOptions = CommonProfilerUiOptions()

  companion object {
    @JvmStatic
    fun getInstance(): CommonProfilerUISettings = service()
  }
}
