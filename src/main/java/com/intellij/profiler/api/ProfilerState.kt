package com.intellij.profiler.api

/**
 * The state of a [ProfilerProcess].
 */
abstract class ProfilerState

/** The profiler is attached to its target and collects data. */
object Attached : ProfilerState()

/** The profiler has stopped collecting and its data can be opened. */
object DataReady : ProfilerState()

class ProfilerError(val reason: String) : ProfilerState()
