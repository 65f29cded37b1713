/*
 * Builds rsync command lines that reach the remote host through an ssh remote shell, and runs them
 * to upload or download files between a local path and the host described by RemoteCredentials.
 * The public upload, download and test entry points adjust paths and flags, then call
 * getRSyncCommandParameters, which returns an RsyncCommandData holding the argument list and
 * working directory. They pass that to runAndListenBashCommand, which resolves the rsync
 * executable and starts it under a pseudo-terminal. It answers passphrase, password and host-key
 * prompts seen in the output and polls an IndicatorWrapper for cancellation. Batch transfers write
 * their relative paths to a temporary list file for --files-from, which FilesFromOption deletes
 * when closed.
 */
package com.intellij.ssh;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.PathEnvironmentVariableUtil;
import com.intellij.execution.configurations.PtyCommandLine;
import com.intellij.execution.process.AnsiEscapeDecoder;
import com.intellij.execution.process.OSProcessHandler;
import com.intellij.execution.process.ProcessAdapter;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessOutputType;
import com.intellij.execution.process.ProcessOutputTypes;
import com.intellij.ide.ui.IdeUiService;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.RemoteCredentials;
import com.intellij.ssh.rsync.RsyncService;
import com.intellij.ssh.rsync.RsyncStatusService;
import com.intellij.util.PathMappingSettings;
import com.intellij.util.PathUtil;
import com.intellij.util.PathUtilRt;
import com.intellij.util.PlatformUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"HardCodedStringLiteral", "UtilityClassWithoutPrivateConstructor"})
public final class RSyncUtil {
  // Receives the full command line at debug level, rsync stderr at info level and non-zero exit
  // codes as warnings from runAndListenBashCommand.
  private static final Logger LOG = Logger.getInstance(RSyncUtil.class);

  @NlsSafe
  public static final String RSYNC = "rsync";
  @NlsSafe
  public static final String SSH = "ssh";

  // Default rsync flags. getRSyncCommandParameters passes them as one argument when RsyncService
  // reports exactly this string, and otherwise splits the service's options on commas.
  public static final String RSYNC_OPTIONS = "-zar";

  private static final String RSYNC_VERBOSE = "-v";

  // The value that follows this flag is the remote shell command built from RSYNC_SSH_OPTIONS, not
  // just a port.
  private static final String RSYNC_SSH_PORT_OPTION = "-e";

  private static final String RSYNC_PORT_OPTION = "-p %s";

  private static final String RSYNC_PUBLIC_KEY_OPTION = "-i %s";

  // The slots are filled with the shell path, the port option and the key option. With no key file
  // the last slot is empty, so a shell path of ssh and port 22 give "ssh -p 22 " with a trailing
  // space.
  private static final String RSYNC_SSH_OPTIONS = "%s %s %s";

  private static final String RSYNC_LOG_FILE_OPTION = "--log-file=%s";

  // Milliseconds that the wait loop in runAndListenBashCommand blocks between cancellation checks.
  public static final int CHECK_CANCELLED_TIMEOUT = 200;

  // Log-only group used by download for its completion and host-identification notifications.
  public static final NotificationGroup NOTIFICATION_GROUP =
    NotificationGroup.logOnlyGroup("Remote Transfer", SshBundle.message("notification.group.name"));

  // Registry flag consulted by both shouldInstallRSync and canUseRSync.
  public static final String USE_RSYNC_REGISTRY_KEY = "ide.remote.interpreters.use.rsync";

  public static boolean checkRsyncInstalled() {
    return RsyncStatusService.getInstance().checkIfRSyncCommandExists();
  }

  // Returns true only when the registry flag is on, the product is RubyMine and the rsync command
  // is not found; every other combination gives false.
  public static boolean shouldInstallRSync() {
    if (!Registry.is(USE_RSYNC_REGISTRY_KEY)) {
      return false;
    }
    if (PlatformUtils.isRubyMine()) {
      return !checkRsyncInstalled();
    }
    return false;
  }

  // All three conditions must hold, and Windows needs an extra registry flag. Because &&
  // short-circuits, RsyncStatusService is queried only after the cheaper registry and OS checks
  // pass.
  public static boolean canUseRSync() {
    return Registry.is(USE_RSYNC_REGISTRY_KEY) &&
           (!SystemInfo.isWindows || Registry.is("ide.remote.interpreters.rsync.enabled.on.windows")) &&
           checkRsyncInstalled();
  }

  /**
   * Upload local file system to the remote mapping local files to the mapping remote files.
   */
  public static void uploadWithRSync(@NotNull final String localPath,
                                     @NotNull final String remotePath,
                                     @NotNull final RemoteCredentials credentials,
                                     @NotNull final ProgressIndicator progressIndicator)
    throws ExecutionException {
    // Adapts the ProgressIndicator through wrap and reaches the IndicatorWrapper overload, which
    // turns on trimming of a duplicated last directory name.
    uploadWithRSync(localPath, remotePath, credentials, wrap(progressIndicator));
  }

  /**
   * Upload local file system to the remote mapping local files to the mapping remote files.
   */
  public static void uploadWithRSync(@NotNull final String localPath,
                                     @NotNull final String remotePath,
                                     @NotNull final RemoteCredentials credentials,
                                     @Nullable final List<String> excludeElements,
                                     @NotNull final ProgressIndicator progressIndicator)
    throws ExecutionException {
    // Uploads without --delete and with verbose output; trimming of a duplicated remote last name
    // stays on.
    uploadWithRSync(localPath, remotePath, credentials, excludeElements, true, false, wrap(progressIndicator), true);
  }

  /**
   * Upload local file system to the remote mapping local files to the mapping remote files.
   */
  public static void uploadWithRSync(@NotNull final String localPath,
                                     @NotNull final String remotePath,
                                     @NotNull final RemoteCredentials credentials,
                                     @NotNull final IndicatorWrapper indicatorWrapper) throws ExecutionException {
    uploadWithRSync(localPath, remotePath, credentials, true, indicatorWrapper);
  }

  /**
   * Upload local file system to the remote mapping local files to the mapping remote files.
   *
   * @param omitRemoteLastDirectoryNameIfNeeded if the last name of the remote path equals the last name of the local path,
   *                                            it is dropped from the remote path
   */
  @ApiStatus.Experimental
  public static void uploadWithRSync(@NotNull final String localPath,
                                     @NotNull final String remotePath,
                                     @NotNull final RemoteCredentials credentials,
                                     final boolean omitRemoteLastDirectoryNameIfNeeded,
                                     @NotNull final IndicatorWrapper indicatorWrapper) throws ExecutionException {
    // No excludes, no --delete and verbose output, so file names reach the indicator text through
    // wrap.
    uploadWithRSync(localPath, remotePath, credentials, null, omitRemoteLastDirectoryNameIfNeeded, false, indicatorWrapper, true);
  }

  /**
   * Upload local file system to the remote mapping local files to the mapping remote files.
   *
   * @param omitRemoteLastDirectoryNameIfNeeded if the last name of the remote path equals the last name of the local path,
   *                                            it is dropped from the remote path
   * @param deleteFilesWithoutLocalPrototype remote files that have no local counterpart are deleted (rsync --delete)
   * @param verbose run rsync with --verbose argument, see {@link #RSYNC_VERBOSE}
   */
  @ApiStatus.Experimental
  public static void uploadWithRSync(@NotNull String localPath,
                                     @NotNull String remotePath,
                                     @NotNull RemoteCredentials credentials,
                                     @Nullable List<String> excludeElements,
                                     boolean omitRemoteLastDirectoryNameIfNeeded,
                                     boolean deleteFilesWithoutLocalPrototype,
                                     @NotNull IndicatorWrapper indicatorWrapper,
                                     boolean verbose) throws ExecutionException {
    // Example: local /home/u/proj and remote /srv/proj share the last name proj, so the remote
    // path becomes /srv/. The local source proj has no trailing slash, so rsync copies the
    // directory itself and it lands in /srv/proj rather than /srv/proj/proj.
    if (omitRemoteLastDirectoryNameIfNeeded) {
      String remoteName = PathUtilRt.getFileName(remotePath);
      String localName = PathUtilRt.getFileName(localPath);
      if (remoteName.equals(localName)) {
        // lastIndexOf removes only the final occurrence of the name and keeps the separator before
        // it.
        remotePath = remotePath.substring(0, remotePath.lastIndexOf(remoteName));
      }
    }
    // Passing true for the server-side flag makes the local name the source and user@host:path the
    // destination; no files-from list or log file is used.
    RsyncCommandData data = getRSyncCommandParameters(localPath, remotePath, credentials, null, null, excludeElements, true, verbose);
    // Here --delete is appended after the source and destination, while the batch methods insert
    // it before them.
    if (deleteFilesWithoutLocalPrototype) data.parameters.add("--delete");
    runAndListenBashCommand(data, indicatorWrapper, credentials);
  }

  @ApiStatus.Experimental
  public static void uploadInBatchWithRSync(@NotNull String sharedLocalPath,
                                            @NotNull String sharedRemotePath,
                                            @NotNull Collection<String> relativePaths,
                                            @NotNull RemoteCredentials credentials,
                                            @Nullable List<String> excludeElements,
                                            boolean deleteFilesWithoutLocalPrototype,
                                            @NotNull IndicatorWrapper indicatorWrapper) throws ExecutionException {
    // try-with-resources deletes the temporary path list once rsync has finished or failed.
    try (FilesFromOption option = prepareFilesFromOption(sharedLocalPath, relativePaths)) {
      RsyncCommandData data = getRSyncCommandParameters(sharedLocalPath, sharedRemotePath, credentials, option.getOptionValue(),
                                                        null, excludeElements, true, true);
      // getRSyncCommandParameters always ends the list with the source and destination, so size()
      // - 2 puts --delete just before them. For example, [..., "-e", shell, "proj", "u@h:/srv"]
      // becomes [..., "proj"] with "--delete" placed right before "proj".
      if (deleteFilesWithoutLocalPrototype) data.parameters.add(data.parameters.size() - 2, "--delete");
      runAndListenBashCommand(data, indicatorWrapper, credentials);
    }
    catch (IOException e) {
      // Reached when creating the list file fails; an ExecutionException from writePaths passes
      // through unchanged.
      throw new ExecutionException(SshBundle.message("dialog.message.rsync.failed.to.create.file.with.paths.to.upload"), e);
    }
  }

  @ApiStatus.Experimental
  public static void downloadInBatchWithRSync(@NotNull String sharedLocalPath,
                                              @NotNull String sharedRemotePath,
                                              @NotNull Collection<String> relativePaths,
                                              @NotNull RemoteCredentials credentials,
                                              @Nullable List<String> excludeElements,
                                              boolean deleteFilesWithoutLocalPrototype,
                                              @NotNull IndicatorWrapper indicatorWrapper) throws ExecutionException {
    // Same as the upload batch, except the false server-side flag makes the remote path the source
    // and the local name the destination; the path list is still a local file.
    try (FilesFromOption option = prepareFilesFromOption(sharedLocalPath, relativePaths)) {
      RsyncCommandData data = getRSyncCommandParameters(sharedLocalPath, sharedRemotePath, credentials, option.getOptionValue(),
                                                        null, excludeElements, false, true);
      if (deleteFilesWithoutLocalPrototype) data.parameters.add(data.parameters.size() - 2,"--delete");
      runAndListenBashCommand(data, indicatorWrapper, credentials);
    }
    catch (IOException e) {
      throw new ExecutionException(SshBundle.message("dialog.message.rsync.failed.to.create.file.with.paths.to.upload"), e);
    }
  }

  // Writes the paths as UTF-8, separated by "\n" with no trailing newline; for example ["a",
  // "b/c"] gives the bytes of "a\nb/c". An empty collection leaves an empty file.
  private static void writePaths(@NotNull Collection<String> paths, @NotNull File file) throws ExecutionException {
    try (OutputStream stream = new FileOutputStream(file)) {
      boolean first = true;
      for (String path : paths) {
        if (first) {
          first = false;
        } else {
          stream.write("\n".getBytes(StandardCharsets.UTF_8));
        }
        stream.write(path.getBytes(StandardCharsets.UTF_8));
      }
    }
    catch (FileNotFoundException e) {
      // FileNotFoundException is a subclass of IOException, so it must be caught first to be
      // logged here instead of becoming the ExecutionException below.
      LOG.error(e);
    }
    catch (IOException e) {
      throw new ExecutionException(SshBundle.message("dialog.message.rsync.failed.to.write.paths.to.upload.to.file"), e);
    }
  }

  /**
   * Test the connection with a dry rsync run against the remote host.
   */
  public static void testConnection(@NotNull RemoteCredentials credentials, @NotNull IndicatorWrapper indicatorWrapper)
    throws ExecutionException {
    final String host = Ssh.wrapIPv6Address(credentials.getHost());
    final String privateKeyFileOption = getKey(credentials);
    final String portOption = String.format(RSYNC_PORT_OPTION, credentials.getPort());
    final String shell = String.format(RSYNC_SSH_OPTIONS, RsyncService.getInstance().getShellPath(), portOption, privateKeyFileOption);
    final List<String> commandParameters = new ArrayList<>();
    // -n makes rsync do a dry run, so the ssh login and remote listing are exercised without
    // transferring files.
    commandParameters.add("-n");
    commandParameters.add(RSYNC_SSH_PORT_OPTION);
    commandParameters.add(shell);
    // The empty path after the colon points rsync at the remote login's default directory.
    commandParameters.add(String.format("%s@%s:%s", credentials.getUserName(), host, ""));
    // No local path is involved, so the current directory serves as working directory. The boolean
    // result is dropped, and failures surface only as exceptions or through
    // indicatorWrapper.finished.
    runAndListenBashCommand(new RsyncCommandData(commandParameters, new File(".")), indicatorWrapper, credentials);
  }

  // Returns "-i <key file>" when a private key file is set, otherwise an empty string that leaves
  // the last shell slot blank.
  @NotNull
  private static String getKey(@NotNull RemoteCredentials credentials) {
    // add private key
    return StringUtil.isEmpty(credentials.getPrivateKeyFile()) ? "" : String.format(RSYNC_PUBLIC_KEY_OPTION, credentials.getPrivateKeyFile());
  }

  /**
   * Download remote folder to the local one.
   */
  public static boolean downloadFolderWithRSync(@NotNull String localPath,
                                                @NotNull String remotePath,
                                                @NotNull RemoteCredentials credentials,
                                                @NotNull IndicatorWrapper indicatorWrapper,
                                                @Nullable List<String> excludeElements,
                                                @Nullable String filesFromPath,
                                                @Nullable String logfilePath,
                                                boolean verbose)
    throws ExecutionException {
    // A trailing slash on a remote source makes rsync copy the folder's contents into the local
    // target instead of creating the folder inside it. The result is true only when rsync exits
    // with code 0.
    if (!remotePath.endsWith("/")) remotePath += "/";
    RsyncCommandData commandData = getRSyncCommandParameters(localPath, remotePath, credentials, filesFromPath, logfilePath,
                                                             excludeElements, false, verbose);
    return runAndListenBashCommand(commandData, indicatorWrapper, credentials);
  }

  public static boolean downloadFolderWithRSync(@NotNull String localPath,
                                                @NotNull String remotePath,
                                                @NotNull RemoteCredentials credentials,
                                                @NotNull ProgressIndicator progressIndicator,
                                                @Nullable String filesFromPath,
                                                @Nullable String logfilePath) throws ExecutionException {
    // Uses no exclude list and verbose output.
    return downloadFolderWithRSync(localPath, remotePath, credentials, wrap(progressIndicator), null, filesFromPath, logfilePath, true);
  }

  /**
   * Download remote file or folder to the local one.
   */
  public static void downloadFileOrFolderWithRSync(@NotNull String localPath,
                                                   @NotNull String remotePath,
                                                   @NotNull RemoteCredentials credentials,
                                                   @NotNull IndicatorWrapper indicatorWrapper,
                                                   @Nullable String filesFromPath,
                                                   @Nullable String logfilePath,
                                                   boolean verbose)
    throws ExecutionException {
    // Delegates with a null exclude list.
    downloadFileOrFolderWithRSync(localPath, remotePath, credentials, indicatorWrapper, null, filesFromPath, logfilePath, verbose);
  }

  public static void downloadFileOrFolderWithRSync(@NotNull String localPath,
                                                   @NotNull String remotePath,
                                                   @NotNull RemoteCredentials credentials,
                                                   @NotNull IndicatorWrapper indicatorWrapper,
                                                   @Nullable List<String> excludeElements,
                                                   @Nullable String filesFromPath,
                                                   @Nullable String logfilePath,
                                                   boolean verbose)
    throws ExecutionException {
    // A remote path ending in "/" is treated as a folder. Otherwise no slash is added, so rsync
    // copies the named file or directory itself into the local target.
    if (remotePath.endsWith("/")) {
      downloadFolderWithRSync(localPath, remotePath, credentials, indicatorWrapper,
                              excludeElements, filesFromPath, logfilePath, verbose);
    } else {
      RsyncCommandData data = getRSyncCommandParameters(localPath, remotePath, credentials, filesFromPath, logfilePath, excludeElements,
                                                        false, verbose);
      runAndListenBashCommand(data, indicatorWrapper, credentials);
    }
  }

  public static void downloadFileOrFolderWithRSync(@NotNull String localPath,
                                                   @NotNull String remotePath,
                                                   @NotNull RemoteCredentials credentials,
                                                   @NotNull ProgressIndicator progressIndicator,
                                                   @Nullable String filesFromPath,
                                                   @Nullable String logfilePath) throws ExecutionException {
    // Wraps the indicator and turns verbose output on.
    downloadFileOrFolderWithRSync(localPath, remotePath, credentials, wrap(progressIndicator), filesFromPath, logfilePath, true);
  }

  /**
   * Download remote file system to the local one mapping remote paths to the mapping local paths with rsync.
   */
  public static void download(@NotNull final List<? extends PathMappingSettings.PathMapping> pathMappings,
                              @NotNull List<String> excludeElements,
                              @NotNull final RemoteCredentials credentials,
                              @NotNull final ProgressIndicator progressIndicator) throws ExecutionException {
    // Stays null unless the host-identification error occurs; this null check is how the success
    // notification is chosen below.
    Notification resultNotification = null;
    File logfile = null;
    try {
      // A single temporary log file is passed as --log-file to every mapping's rsync run.
      logfile = FileUtil.createTempFile("rsync_download", ".log");
      for (final PathMappingSettings.PathMapping map : pathMappings) {
        // The parent of the local root, with a trailing "/", becomes the local target; for example
        // a local root of /home/u/proj gives /home/u/.
        String sourceFolder = new File(map.getLocalRoot()).getParent() + "/";
        downloadFileOrFolderWithRSync(sourceFolder, map.getRemoteRoot(), credentials, wrap(progressIndicator), excludeElements,
                                      null, logfile.getPath(), true);
      }
    } catch (SshRemoteHostIdentificationHasChangedException rex) {
      String message = rex.getMessage() + "\n"+
                       SshBundle.message("rsync.ssh.remote.host.identification.has.changed.message");
      resultNotification = NOTIFICATION_GROUP.createNotification(message, NotificationType.ERROR);
    } catch (IOException ioex) {
      // IOException, for instance from creating the temporary log file, is rethrown as an
      // ExecutionException with the same message.
      throw new ExecutionException(ioex.getMessage(), ioex);
    }
    if (resultNotification == null) {
      resultNotification = NOTIFICATION_GROUP.createNotification(SshBundle.message("rsync.download.complete.title"),
                                                                 NotificationType.INFORMATION);
      if (logfile != null) {
        final String logfilePath = logfile.getPath();
        LOG.debug(SshBundle.message("rsync.download.complete.message", logfilePath));
        // The action reveals the log file; being a DumbAwareAction, it stays available during
        // indexing.
        resultNotification.addAction(new DumbAwareAction(SshBundle.messagePointer("action.Anonymous.text.log.file")) {
          @Override
          public void actionPerformed(@NotNull AnActionEvent e) {
            IdeUiService.getInstance().revealFile(Path.of(logfilePath));
          }
        });
      }
    }
    // Posts the notification with no project.
    resultNotification.notify(null);
  }

  // Resolves the rsync executable, first as a file path from RsyncService and then by a PATH
  // search, and throws if neither finds it. Returns true only when the process exits with code 0.
  // Throws SshRemoteHostIdentificationHasChangedException if ssh reported a changed host
  // identification.
  private static boolean runAndListenBashCommand(@NotNull final RsyncCommandData commandData,
                                                 @NotNull final IndicatorWrapper indicatorWrapper,
                                                 @NotNull final RemoteCredentials credentials) throws ExecutionException {
    final String rsyncCommand = getRsyncCommand();
    File commandFile = new File(rsyncCommand);
    if (!commandFile.exists()) {
      commandFile = PathEnvironmentVariableUtil.findExecutableInPathOnAnyOS(rsyncCommand);
      if (commandFile == null) {
        throw new ExecutionException(SshBundle.message("rsync.missing.command", rsyncCommand));
      }
    }
    // A pseudo-terminal makes ssh print its password and passphrase prompts into the output and
    // accept typed replies, which the listener below depends on.
    PtyCommandLine commandLine = new PtyCommandLine().withConsoleMode(SystemInfo.isWindows);
    commandLine.setExePath(commandFile.getPath());
    commandLine.addParameters(commandData.parameters);
    // The local side of the command is a bare file name, so it resolves against this working
    // directory.
    commandLine.setWorkDirectory(commandData.workingDir);

    LOG.debug("Running "+commandLine.getCommandLineString());

    final OSProcessHandler processHandler = new OSProcessHandler(commandLine);
    // Set from the output listener and read only after the process has ended; it stays null when
    // the warning never appears.
    final Ref<Boolean> hostIdentificationChanged = new Ref<>();
    // Wraps the process's stdin; sendInput writes prompt answers through it.
    final PrintWriter writer = new PrintWriter(processHandler.getProcessInput());
    processHandler.addProcessListener(new ProcessAdapter() {
      private final AnsiEscapeDecoder myAnsiDecoder = new AnsiEscapeDecoder();
      // Receives output with ANSI escapes removed. The checks run in a fixed order, passphrase
      // prompt first, then host-identification warning, password prompt and host-key confirmation,
      // and only the first match acts on a chunk.
      private final AnsiEscapeDecoder.ColoredTextAcceptor myAcceptor = (text, attributes) -> {
        indicatorWrapper.addText(text, attributes);
        if (SSHUtil.PASSPHRASE_PROMPT.matcher(text).matches()) {
          sendInput(credentials.getPassphrase());
        }
        else if (text.toLowerCase(Locale.ROOT).contains("remote host identification has changed")) {
          hostIdentificationChanged.set(true);
          // Kills rsync instead of letting it hang; the flag becomes an exception after the wait
          // loop.
          processHandler.destroyProcess();
        }
        else if (isPasswordRequired(text)) {
          // When no password is stored, the user name is sent instead.
          sendInput(credentials.getPassword() != null ? credentials.getPassword() : credentials.getUserName());
        }
        else if (text.contains("Are you sure you want to continue connecting")) {
          // Accepts an unknown host key, so a first connection can go ahead without anyone typing
          // an answer.
          sendInput("yes");
        }
      };

      @Override
      public void onTextAvailable(@NotNull ProcessEvent event, @NotNull Key outputType) {
        // Cancellation is checked on every output chunk. A ProcessCanceledException is caught and
        // turned into killing the process, so it never escapes from the listener.
        try {
          indicatorWrapper.checkCanceled();
        } catch (ProcessCanceledException ex) {
          processHandler.destroyProcess();
        }
        final String text = event.getText();
        if (text == null) {
          return;
        }
        // stderr is logged at info level except "No such file or directory" lines; every chunk is
        // also logged at debug level.
        if (outputType == ProcessOutputTypes.STDERR && !text.contains("No such file or directory")) {
          LOG.info(text);
        }
        LOG.debug(outputType.toString(), ": ", text);
        myAnsiDecoder.escapeText(text, outputType, myAcceptor);
      }

      private void sendInput(String result) {
        // "\r" acts as Enter on the terminal, and flush pushes the reply to the process at once.
        // notNullize turns a null secret into an empty line.
        writer.print(StringUtil.notNullize(result) + "\r");
        writer.flush();
      }

      @Override
      public void processTerminated(@NotNull final ProcessEvent event) {
        // Hands the exit code to the wrapper; the interface default ignores it.
        indicatorWrapper.finished(event.getExitCode());
      }
    });
    // The listener is attached before output reading starts, so no early prompt is missed.
    processHandler.startNotify();
    // Polls every CHECK_CANCELLED_TIMEOUT ms. On cancellation the process is destroyed and
    // checkCanceled may throw ProcessCanceledException out of this method.
    while (!processHandler.waitFor(CHECK_CANCELLED_TIMEOUT)) {
      if (indicatorWrapper.isCanceled()) {
        processHandler.destroyProcess();
      }
      indicatorWrapper.checkCanceled();
    }
    processHandler.waitFor();
    // Non-zero exits are only logged, and not at all after a cancellation; the return value
    // carries the failure.
    if (!indicatorWrapper.isCanceled() && processHandler.getExitCode() != null && processHandler.getExitCode() != 0) {
      LOG.warn("RSync exited with code: " + processHandler.getExitCode() + "\n" + "\t" + commandLine.getCommandLineString());
    }
    // Comparing with Boolean.TRUE also covers a Ref that was never set.
    if (hostIdentificationChanged.get() == Boolean.TRUE) {
      throw new SshRemoteHostIdentificationHasChangedException();
    }
    // A null exit code counts as failure.
    return processHandler.getExitCode() != null && processHandler.getExitCode() == 0;
  }

  // Adapts a ProgressIndicator. Only stdout chunks containing "/" or "\" are shown as indicator
  // text, such as file names from verbose output; "src/Main.java" is shown while "sending
  // incremental file list" is dropped.
  public static IndicatorWrapper wrap(@NotNull final ProgressIndicator indicator) {
    return new IndicatorWrapper() {
      @Override
      public boolean isCanceled() {
        return indicator.isCanceled();
      }

      @Override
      public void checkCanceled() throws ProcessCanceledException {
        indicator.checkCanceled();
      }

      @Override
      public void addText(@NotNull @Nls String text, @NotNull Key<?> key) {
        if (key == ProcessOutputType.STDOUT && (text.contains("/") || text.contains("\\"))) {
          indicator.setText(text);
        }
      }
    };
  }

  // Trims and lowercases the text before matching. "Password for u@h:" matches by prefix, and
  // "u@h's password: " matches by suffix once trimmed.
  static boolean isPasswordRequired(String text) {
    text = text.trim().toLowerCase(Locale.getDefault());
    return text.startsWith("password for") || text.endsWith("password:");
  }

  // Connects the rsync runner to a progress UI. isCanceled is polled, checkCanceled is expected to
  // throw when canceled, addText receives decoded output with its stream type, and finished is
  // optional.
  public interface IndicatorWrapper {
    boolean isCanceled();

    void checkCanceled() throws ProcessCanceledException;

    void addText(@NotNull @Nls String text, @NotNull Key<?> key);

    default void finished(int exitCode) {
    }
  }

  @NotNull
  static String getRsyncCommand() {
    return RsyncService.getInstance().getRsyncPath();
  }

  static RsyncCommandData getRSyncCommandParameters(@NotNull final String localPath,
                                                    @NotNull final String remoteMappingPath,
                                                    @NotNull final RemoteCredentials credentials,
                                                    @Nullable final String filesFromPath,
                                                    @Nullable String logfilePath,
                                                    @Nullable List<String> excludeElements,
                                                    final boolean isServerSideModification,
                                                    boolean verbose) {
    // Takes the shell path from RsyncService and defers to the overload that accepts it
    // explicitly.
    return getRSyncCommandParameters(
      localPath, remoteMappingPath, credentials, filesFromPath, logfilePath, excludeElements, isServerSideModification, verbose,
      RsyncService.getInstance().getShellPath()
    );
  }

  // Arguments come in a fixed order: options, -v, -e with the shell command, --log-file,
  // --files-from, each --exclude, then source and destination. Callers depend on the last two
  // elements always being the source and destination.
  static RsyncCommandData getRSyncCommandParameters(@NotNull final String localPath,
                                                    @NotNull final String remoteMappingPath,
                                                    @NotNull final RemoteCredentials credentials,
                                                    @Nullable final String filesFromPath,
                                                    @Nullable String logfilePath,
                                                    @Nullable List<String> excludeElements,
                                                    final boolean isServerSideModification,
                                                    boolean verbose,
                                                    String shellPath) {
    final List<String> commandParameters = new ArrayList<>();
    // Backslash-escapes spaces and "$" so the remote shell keeps the path as one word; for example
    // /srv/my dir becomes /srv/my\ dir.
    String remotePath = StringUtil.escapeChars(remoteMappingPath, ' ', '$');

    // Only the last name of the local path is used, relative to the working directory, which is
    // its parent. A trailing "/" or "\" is re-appended because rsync treats a source with a
    // trailing slash as "contents of".
    String localName = PathUtil.getFileName(localPath);
    if (localPath.endsWith("/") || localPath.endsWith("\\")) {
      localName += localPath.charAt(localPath.length() - 1);
    }
    final String host = Ssh.wrapIPv6Address(credentials.getHost());
    final String userAtHost = String.format("%s@%s:%s", credentials.getUserName(), host, remotePath);
    final String source;
    final String dest;
    // True means upload: local is the source. False means download: the remote path is the source.
    if (isServerSideModification) {
      source = localName;
      dest = userAtHost;
    }
    else {
      source = userAtHost;
      dest = localName;
    }

    final String privateKeyFileOption = getKey(credentials);
    final String portOption = String.format(RSYNC_PORT_OPTION, credentials.getPort());
    final String shell = String.format(RSYNC_SSH_OPTIONS, shellPath, portOption, privateKeyFileOption);

    RsyncService rsyncService = RsyncService.getInstance();
    String options = rsyncService.getOptions();
    // Custom options are split on commas into separate arguments; for example
    // "-zar,--delete-after" gives two arguments.
    if (options.equals(RSYNC_OPTIONS)) {
      commandParameters.add(RSYNC_OPTIONS);
    }
    else {
      commandParameters.addAll(StringUtil.split(options, ","));
    }
    if (verbose) {
      commandParameters.add(RSYNC_VERBOSE);
    }
    commandParameters.add(RSYNC_SSH_PORT_OPTION);
    commandParameters.add(shell);
    if (logfilePath != null) {
      commandParameters.add(String.format(RSYNC_LOG_FILE_OPTION, logfilePath));
    }
    if (filesFromPath != null) {
      // Converted to forward slashes. On Windows the value is only the list file's name, which
      // resolves in the working directory.
      commandParameters.add("--files-from="+FileUtil.toSystemIndependentName(filesFromPath));
    }
    if (excludeElements != null) {
      for (String excludeElement : excludeElements) {
        commandParameters.add("--exclude=" + excludeElement);
      }
    }
    commandParameters.add(source);
    commandParameters.add(dest);
    // The working directory is the parent of localPath and is created if missing.
    return new RsyncCommandData(commandParameters, getWorkingDirectory(localPath));
  }

  // Holds the argument list and working directory. The list is mutable and is handed over without
  // a copy, so callers can add --delete before running it.
  static class RsyncCommandData {
    @NotNull
    public final List<String> parameters;
    @NotNull
    public final File workingDir;

    private RsyncCommandData(@NotNull List<String> parameters, @NotNull File workingDir) {
      this.parameters = parameters;
      this.workingDir = workingDir;
    }
  }

  @NotNull
  private static FilesFromOption prepareFilesFromOption(@NotNull String sharedLocalPath,
                                                        @NotNull Collection<String> relativePaths)
    throws ExecutionException, IOException {
    FilesFromOption filesFromOption;
    if (SystemInfo.isWindows) {
      // On Windows the list is created inside rsync's working directory and referenced by bare
      // name; elsewhere it goes to the system temp directory and is referenced by its full path.
      File filesFrom = FileUtil.createTempFile(getWorkingDirectory(sharedLocalPath), "fileList", ".txt");
      filesFromOption = new FilesFromOption(filesFrom, filesFrom.getName());
    } else {
      File filesFrom = FileUtil.createTempFile("fileList", ".txt");
      filesFromOption = new FilesFromOption(filesFrom, filesFrom.getPath());
    }
    writePaths(relativePaths, filesFromOption.getFile());
    return filesFromOption;
  }

  // Pairs the list file with the string given to --files-from; close deletes the file.
  private static class FilesFromOption implements Closeable {
    @NotNull private final File myFile;
    @NotNull private final String myOptionValue;

    private FilesFromOption(@NotNull File file, @NotNull String optionValue) {
      myFile = file;
      myOptionValue = optionValue;
    }

    @NotNull
    private File getFile() {
      return myFile;
    }

    @NotNull
    private String getOptionValue() {
      return myOptionValue;
    }

    @Override
    public void close() {
      FileUtil.delete(myFile);
    }
  }

  @NotNull
  private static File getWorkingDirectory(@NotNull String localPath) {
    // Parent of localPath, created if absent, so the process can start there and relative local
    // names resolve against it.
    File dir = new File(localPath).getParentFile();
    FileUtil.createDirectory(dir);
    return dir;
  }
}
