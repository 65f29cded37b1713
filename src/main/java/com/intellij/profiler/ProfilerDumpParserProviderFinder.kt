/*
 * Picks the parser provider for a dump file. It first compares the file's leading bytes with the
 * signatures of signature-based providers. If none match, it tries to recognise a compressed
 * container and checks its single inner file's leading bytes. If that also fails, it matches the
 * file extension exactly. An IOException during the signature steps is logged, and matching falls
 * back to the extension. On failure, the caller gets the providers that declare no extension.
 */
package com.intellij.profiler

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.io.FileUtilRt
import com.intellij.profiler.api.ProfilerDumpParserProvider
import com.intellij.profiler.api.SignatureBasedProfilerDumpParserProvider
import com.intellij.profiler.compressed.CompressedDumpDescriptorFactory
import com.intellij.profiler.compressed.CompressedDumpFileParserProviderWrapper
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class ProfilerDumpParserProviderFinder {

  sealed class Result {
    class Success(val provider: ProfilerDumpParserProvider) : Result()
    /**
     * Holds every provider whose requiredFileExtension is null, including signature-based ones
     * whose signatures did not match.
     */
    class Failure(val providersWithoutSignaturesAndExtension: List<ProfilerDumpParserProvider>) : Result()
  }

  fun findParserProvider(
    file: File,
    providers: List<ProfilerDumpParserProvider>
  ): Result {
    try {
      val signatureBasedProfilerDumpParserProviders = providers.filterIsInstance<SignatureBasedProfilerDumpParserProvider>()
      val dumpParser = findProviderByDumpSignature(file, signatureBasedProfilerDumpParserProviders)
      if (dumpParser != null) {
        return Result.Success(dumpParser)
      }
    }
    catch (e: IOException) {
      LOG.warn("Exception during checking the file signature; falling back to extension check", e)
    }
    // For example, providers A("jfr"), B(null) and C("hprof") split into [A, C] and [B].
    val (providersWithExtension, providersWithoutExtensionAndSignature) =
      providers.partition { it.requiredFileExtension != null }
    // For "run.jfr" this yields "jfr". The comparison is exact, so "JFR" would not match "jfr".
    val extension = FileUtilRt.getExtension(file.name)
    val parserByExtension = providersWithExtension
      .firstOrNull { it.requiredFileExtension == extension }
    if (parserByExtension != null) {
      return Result.Success(parserByExtension)
    }
    return Result.Failure(providersWithoutExtensionAndSignature)
  }

  private fun findProviderByDumpSignature(
    file: File,
    providers: List<ProfilerDumpParserProvider>
  ): ProfilerDumpParserProvider? {
    // A missing file or a directory is not read and goes straight to the extension check.
    if (!file.exists() || file.isDirectory)
      return null

    val providersBySignatures = providers.filterIsInstance<SignatureBasedProfilerDumpParserProvider>()
    // The header bytes read here are reused to detect a compressed container, so the file is
    // opened only once for this step.
    val (dumpParser, arrayForSignatures) =
      findRegularProvider(FileInputStream(file), providersBySignatures)
    if (dumpParser == null) {
      return findCompressedProvider(file, arrayForSignatures, providersBySignatures)
    }
    return dumpParser
  }

  private fun findRegularProvider(
    inputStream: InputStream,
    providers: List<SignatureBasedProfilerDumpParserProvider>,
  ): Pair<ProfilerDumpParserProvider?, ByteArray> {
    // Reads up to 512 bytes, a tar header. When the input is shorter, readNBytes stops early and
    // the rest of the buffer stays zero.
    val arrayForSignatures = ByteArray(TAR_HEADER_SIZE)

    // use closes the stream given in, whether it is the plain file stream or the decompressed one.
    DataInputStream(inputStream).use {
      it.readNBytes(arrayForSignatures, 0, arrayForSignatures.size)
    }

    // The first provider in list order wins when any of its signatures is a prefix of the buffer,
    // according to isPrefixTo.
    val dumpParser = providers
      .firstOrNull { provider ->
        provider.supportedFileSignatures.any { signature -> isPrefixTo(signature, arrayForSignatures) }
      }
    return dumpParser to arrayForSignatures
  }

  private fun findCompressedProvider(
    file: File,
    arrayForSignatures: ByteArray,
    providers: List<SignatureBasedProfilerDumpParserProvider>
  ): ProfilerDumpParserProvider? {
    // Returns null when the header is not recognised as a compressed format, or when no inner
    // single-file stream can be made.
    val descriptor =
      CompressedDumpDescriptorFactory().createDescriptorFor(file, arrayForSignatures)
        ?: return null

    val stream =
      descriptor.createUnderlyingSingleFileInputStream()
        ?: return null

    // Checks only one level of compression, using the same providers against the inner stream's
    // first 512 bytes.
    val dumpParser =
      findRegularProvider(stream, providers)
        .first

    // Wraps the matched provider with the descriptor, so parsing goes through the compressed file.
    return dumpParser?.let { CompressedDumpFileParserProviderWrapper(it, descriptor) }
  }

  companion object {
    private const val TAR_HEADER_SIZE = 512

    private val LOG = Logger.getInstance(ProfilerDumpParserProviderFinder::class.java)
  }

}
