// The example host program: it plays the IDE that loads this plug-in, and no more. For the dump file
// named on the command line it finds the dump's parser among two providers, registered as a profiler
// plug-in would, opens the dump in the Profiler tool window and prints what the window shows.
package example

import com.intellij.notification.Notification
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.profiler.ProfilerDumpPanel
import com.intellij.profiler.ProfilerDumpParserProviderFinder
import com.intellij.profiler.ProfilerToolWindowManager
import com.intellij.profiler.api.ProfilerData
import com.intellij.profiler.api.ProfilerDumpDescriptor
import com.intellij.profiler.api.ProfilerDumpParserProvider
import com.intellij.profiler.api.SignatureBasedProfilerDumpParserProvider
import com.intellij.profiler.compressed.CompressedDumpFileParserProviderWrapper
import java.io.File
import javax.swing.JLabel
import kotlin.system.exitProcess

/** A recording format told by its leading bytes. */
object RecordingProvider : SignatureBasedProfilerDumpParserProvider {
  override val requiredFileExtension: String? = null
  override val supportedFileSignatures = listOf("FLR\u0000".toByteArray())
  override fun toString() = "recording provider (by signature)"
}

/** Collapsed stacks, told by the file's extension. */
object CollapsedStacksProvider : ProfilerDumpParserProvider {
  override val requiredFileExtension = "collapsed"
  override fun toString() = "collapsed stacks provider (by extension)"
}

fun main(args: Array<String>) {
  val file = File(args.singleOrNull() ?: run { System.err.println("usage: ProfilerExample DUMP_FILE"); exitProcess(2) })
  ApplicationManager.setApplication(Application())
  val project = Project("example")

  val result = ProfilerDumpParserProviderFinder().findParserProvider(file, listOf(RecordingProvider, CollapsedStacksProvider))
  if (result is ProfilerDumpParserProviderFinder.Result.Failure) {
    println("No provider takes ${file.name}; providers without an extension: ${result.providersWithoutSignaturesAndExtension}")
    exitProcess(1)
  }
  val provider = (result as ProfilerDumpParserProviderFinder.Result.Success).provider
  println("Provider: " + if (provider is CompressedDumpFileParserProviderWrapper) "${provider.provider}, compressed" else "$provider")

  val data = ProfilerData { _, _ -> JLabel("Dump ${file.name}") }
  val manager = ProfilerToolWindowManager.getInstance(project)
  manager.addProfilerDumpTab(ProfilerDumpPanel(project, data, file.name, null, ProfilerDumpDescriptor(file), file.path))

  println("Profiler tool window tabs: " + manager.getAllTabs().joinToString { it.displayName })
  println("Selected tab: " + manager.getCurrentTab()?.displayName)
  Notification.shown.forEach { println("Balloon (${it.type}): ${it.content}") }
  exitProcess(0)
}
