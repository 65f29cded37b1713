package com.intellij.profiler.api

/** Gives the parser of one kind of profiler dump. */
interface ProfilerDumpParserProvider {
  /** The extension, without the dot, that the dump's file must have; null when any will do. */
  val requiredFileExtension: String?
}
