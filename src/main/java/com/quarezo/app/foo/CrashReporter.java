/*
 * CrashReporter installs itself as the process-wide default uncaught-exception handler and keeps
 * the previous handler so that handler can be called afterwards. On a crash it turns the throwable
 * and its cause chain into text, writes that text to a private app file and passes it to an
 * optional EventTracker. When it is built while a report file exists, it either shares the file at
 * once or, for an Activity context, shows a dialog a moment later whose buttons decide what
 * happens to the file. Sharing reads the saved text back, adds package, version and device
 * details, and opens a chooser for an intent carrying recipient, subject and body. File names,
 * intent keys and most fixed report text come from the packed table through PackedStringDecoder.
 */
package com.quarezo.app.foo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
  public static transient Object instance;
  static int state;
  private static final String EMPTY = "";
  // Encoded string table, read through PackedStringDecoder.
  private static final long[] packed = {-8968134115109874753L, 2177407558804461587L,
      -2928058714844276946L, 2242229699075248197L, -901452995040939545L, 1004587220987148289L,
      -3137068072492939767L, -1360744937119417988L, 3640473337265134059L, -3995992209772312601L,
      6271762434124522508L, 8364090285748885073L, 2450575996500950169L, -2725815233542486401L,
      -8818417385633802161L, 4445197346304879085L, -7972729310847342796L, 1502156562385359810L,
      600626053779762242L, 7270646150714239573L, 6681545480801586539L, -1346838677827373971L,
      6733173675017386867L, -8223719681154828084L, 5462974771401482374L, -989919489795719027L,
      -931515190746042235L, 3247082605793993824L, -2282982931825654877L, -4225215199097956743L,
      -7597314628898850713L, -4216540891186756273L, -6964172212362285880L, -4269424606968030774L,
      6340062970914088648L, -248742923012586541L, -9171310839120285506L, -925859641495360469L,
      -3757974591350083438L, -8240723261913925694L, 4562899316348090722L, 33365698564152740L,
      -600470110676828887L, -1813093057791807570L, 8033779071668723599L, 7485848364687577660L,
      7625007168747702638L, -8523371926141145793L, -3743435721549250645L, 6505391309267851279L,
      -6690527230497584012L, -4323491976739175338L, 2699707187807788197L, 9092595875416415353L,
      5614440773390206370L, -2876214983355615714L, -6104759620240090521L, -1705718075335082310L,
      -4808726724527636846L, 5372701694288356940L, -7317478926177651134L, 1878692471251031089L,
      6482657785324608465L, -6334310845047098448L, 7165769840950883830L, 150292445190715446L,
      2386625643922830235L, 638267131666827196L, 1570547719559556870L, -8355999512492614894L,
      -4951749898912728855L, 3211470316766095609L, 8668480090290969883L, 3432306980209044644L,
      7652454666840260005L, 6175017190001657411L, 7983183497263629866L, -6263810003321756390L,
      447326420410004085L, -4721793883888004380L, 1485764526839396960L, 2119699218967390529L,
      1803190617950296087L, 7025194659277884720L, -3926088722667599137L, 842352322479265666L,
      8529662953002310180L, -3281873891394026949L, -6020707348925594855L, 5132976311078912763L,
      -2269369015006950999L, -2219599339649654376L, 2764564509921054986L, -1000639943832542094L,
      5271498214265401593L, 3487926264567623346L, -5339932939424370659L, 7104865498172535242L,
      -4600273956123131452L, -7112910078922892358L, 7736529410420720726L, -4991990258029984748L,
      -8086332749616417708L, -495103575988992912L, 2644512278673508312L, 2203282120028375386L,
      3190914137892909131L, 3293508162412576817L, -4960712864773495031L, -2264005189520841363L,
      2941262383356931453L, 2806756008106192399L, -7539345839336487548L, 4905521429071903737L,
      -47189431334228390L, -5014753613429229998L, 3040080788905999593L, -5088966393537768786L,
      -6382996789577977204L, -3836309333051482303L, 5979404274453452703L, -8307832749058107752L,
      3615789358132648791L, 1794994014538283601L, 7535676335698311549L, 3972505989827941576L,
      -9061355084524065898L, 122957659384570553L, 6246858639109052141L, -4795115203235572463L,
      7732322831911687965L, 4789936813150214780L, -6065420282102422478L, 3346177881666776088L,
      4342200153002115705L, 6767583976776630021L, 5414338111177098747L, -7881615832823682809L,
      3955302408937319090L, 5539505324590932757L, -5255116720445388417L, -684231314909445794L,
      -9088055904329283621L, 5272976730156944936L, -6286224350518834979L, 153828321950434569L,
      -6912345841841798358L, 1744596344879116630L, -7909583199548702465L, -8023648463457905494L};

  /**
   * Weak, so a handler that lives for the whole process does not keep an Activity from being
   * collected; every use must allow get() to return null. Only the installed reporter's reference
   * matters, because a later constructor call updates that one and leaves its own null.
   */
  private WeakReference<Context> contextRef = null;
  /**
   * May be null; saveReport skips every tracker call then.
   */
  private final EventTracker tracker;
  /**
   * When true, uncaughtException also shares and deletes the report straight away, but only while
   * the context is still alive.
   */
  private final boolean shareOnCrash;
  /**
   * Captured at construction; after the report is saved, the crash is passed on to it so the
   * earlier handling still runs.
   */
  private Thread.UncaughtExceptionHandler defaultHandler;

  /**
   * Defaults: no tracker, no sharing without asking at startup, and no sharing at crash time.
   */
  public CrashReporter(Context context) {
    this(context, (EventTracker) null);
  }

  public CrashReporter(Context context, EventTracker eventTracker) {
    this(context, eventTracker, false, false);
  }

  /**
   * Order matters: the current default handler is read before this instance may install itself, so
   * a second reporter finds the first one and only refreshes its context instead of stacking
   * another handler.
   */
  public CrashReporter(Context context, EventTracker eventTracker, boolean shareWithoutAsking, boolean shareOnCrash) {
    tracker = eventTracker;
    this.shareOnCrash = shareOnCrash;
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    if ((defaultHandler instanceof CrashReporter)) {
      // Already installed: only hand the new context to the existing reporter.
      ((CrashReporter) defaultHandler).contextRef = new WeakReference<Context>(context);
    } else {
      contextRef = new WeakReference<Context>(context);
      Thread.setDefaultUncaughtExceptionHandler(this);
      // Best effort: any Throwable, such as the no-argument Handler failing on a thread without a
      // Looper, is swallowed so construction still succeeds.
      try {
        boolean isAct = context instanceof Activity;
        if (hasReportFile()) {
          // Without asking, the file is shared and removed at once; this works for any context
          // because shareReport adds FLAG_ACTIVITY_NEW_TASK.
          if (shareWithoutAsking) {
            shareReport();
            deleteReport();
          } else if (isAct) {
            AlertDialog dialog = createDialog(context);
            // The no-argument Handler posts to the constructing thread's Looper, and the dialog
            // appears 500 ms later rather than during construction.
            new Handler().postDelayed(new ShowDialogTask(this, dialog), 500L);
          }
        }
      } catch (Throwable t) {
      }
    }
  }

  /**
   * Layout is a decoded header, then the trace starting at level 0, then a decoded footer; a null
   * throwable yields only the header and footer.
   */
  static String buildReport(Throwable throwable) {
    StringBuilder report = new StringBuilder();
    report.append(
        new PackedStringDecoder(new long[] { packed[87], packed[122], packed[149], packed[31], packed[95], packed[132] })
            .toString());
    appendTrace(report, throwable, 0);
    return report.append(
        new PackedStringDecoder(new long[] { packed[79], packed[76], packed[80], packed[130], packed[120], packed[18] })
            .toString()).toString();
  }

  final void shareReport() {
    BufferedReader reader = null;
    try {
      StringBuilder report = new StringBuilder();
      // The context is read once and used for the file, the package name, the version, the
      // resources and startActivity.
      Context context = contextRef.get();
      reader = new BufferedReader(new InputStreamReader(context.openFileInput(
          new PackedStringDecoder(new long[] { packed[70], packed[60], packed[55] }).toString())));
      // Lines are read one at a time and each gets '\n' again, so the shared text ends in a
      // newline and \r\n endings become '\n'.
      String line = reader.readLine();
      while (line != null) {
        report.append(line);
        report.append('\n');
        line = reader.readLine();
      }
      report.append(
          new PackedStringDecoder(new long[] { packed[11], packed[27], packed[98], packed[92], packed[118] })
              .toString());
      // Each detail from here on is written as a decoded prefix, the value, then a decoded suffix.
      report.append(new PackedStringDecoder(new long[] { packed[67], packed[51] }).toString()
          + context.getPackageName()
          + new PackedStringDecoder(new long[] { packed[142], packed[109] }).toString());
      // App details are optional. If getVersionName throws, the failure is logged and the rest of the
      // report is still sent.
      try {
        report.append(new PackedStringDecoder(new long[] { packed[127], packed[139], packed[57] }).toString()
            + DialogUtils.getVersionName(context)
            + new PackedStringDecoder(new long[] { packed[84], packed[65] }).toString());
      } catch (Throwable t) {
        Log.w(new PackedStringDecoder(new long[] { packed[59], packed[54], packed[15] }).toString(),
            new PackedStringDecoder(new long[] { packed[61], packed[3], packed[25], packed[124], packed[12] })
                .toString(), t);
      }
      // Device details come straight from android.os.Build fields and are appended in the order
      // shown, grouped by decoded section lines.
      report
          .append(new PackedStringDecoder(new long[] { packed[145], packed[102], packed[148], packed[106], packed[36] })
              .toString())
          .append(new PackedStringDecoder(new long[] { packed[91], packed[107] }).toString() + Build.BRAND
              + new PackedStringDecoder(new long[] { packed[115], packed[131] }).toString())
          .append(new PackedStringDecoder(new long[] { packed[114], packed[133] }).toString() + Build.DEVICE
              + new PackedStringDecoder(new long[] { packed[47], packed[40] }).toString())
          .append(new PackedStringDecoder(new long[] { packed[128], packed[48] }).toString() + Build.MODEL
              + new PackedStringDecoder(new long[] { packed[5], packed[81] }).toString())
          .append(new PackedStringDecoder(new long[] { packed[94], packed[62] }).toString() + Build.ID
              + new PackedStringDecoder(new long[] { packed[34], packed[39] }).toString())
          .append(new PackedStringDecoder(new long[] { packed[123], packed[22], packed[138] }).toString() + Build.PRODUCT
              + new PackedStringDecoder(new long[] { packed[33], packed[29] }).toString())
          .append(new PackedStringDecoder(new long[] { packed[58], packed[37], packed[2], packed[16], packed[28] })
              .toString())
          .append(new PackedStringDecoder(new long[] { packed[82], packed[30] }).toString() + Build.VERSION.SDK
              + new PackedStringDecoder(new long[] { packed[21], packed[45] }).toString())
          .append(new PackedStringDecoder(new long[] { packed[86], packed[135], packed[13] }).toString()
              + Build.VERSION.RELEASE
              + new PackedStringDecoder(new long[] { packed[105], packed[96] }).toString())
          .append(new PackedStringDecoder(new long[] { packed[146], packed[17], packed[50] }).toString()
              + Build.VERSION.INCREMENTAL
              + new PackedStringDecoder(new long[] { packed[100], packed[19] }).toString())
          .append(new PackedStringDecoder(new long[] { packed[24], packed[129], packed[42], packed[117], packed[7] })
              .toString());
      // The action, the extra keys and the MIME type given to setType are all decoded strings; the
      // intent only goes to a chooser, so the user picks the receiving app.
      Intent intent = new Intent(
          new PackedStringDecoder(new long[] { packed[44], packed[99], packed[74], packed[63], packed[93] })
              .toString());
      String recipient =
          new PackedStringDecoder(new long[] { packed[116], packed[23], packed[38], packed[52] }).toString();
      // The same subject resource also titles the chooser at the end.
      String subject = context.getString(com.quarezo.app.foo.R.string.builtinCrashReportSubject);
      // The body is the header resource formatted with the recipient, followed by the body
      // resource formatted with the whole report text.
      String body = context.getString(com.quarezo.app.foo.R.string.builtinCrashReportBodyHeader, recipient)
          + context.getString(com.quarezo.app.foo.R.string.builtinCrashReportBody,
              report.toString());
      intent.putExtra(
          new PackedStringDecoder(new long[] { packed[66], packed[77], packed[64], packed[10], packed[9] })
              .toString(),
          new String[] { recipient });
      intent.putExtra(
          new PackedStringDecoder(new long[] { packed[108], packed[140], packed[134], packed[8], packed[20] })
              .toString(),
          body);
      // Needed when an activity is started from a non-Activity context, which this method may
      // receive.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra(
          new PackedStringDecoder(new long[] { packed[78], packed[14], packed[0], packed[46], packed[6] })
              .toString(),
          subject);
      intent.setType(
          new PackedStringDecoder(new long[] { packed[53], packed[110], packed[41] }).toString());
      context.startActivity(
          Intent.createChooser(intent, context.getString(
              com.quarezo.app.foo.R.string.builtinCrashReportSubject)));
    } catch (FileNotFoundException e) {
      // No saved report to share.
    } catch (IOException e) {
      // Reading the saved report failed.
    } finally {
      // The reader is closed on every path, and a failure while closing is ignored.
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
        }
      }
    }
  }

  /**
   * Static, so it needs no installed instance: it builds the text once, writes it, then gives the
   * same text to the tracker; a null context or a failed write still reaches the tracker step.
   */
  public static void saveReport(Context context, Throwable throwable, EventTracker eventTracker) {
    String report = buildReport(throwable);
    FileOutputStream out = null;
    try {
      // A cleared context leaves no file to write; the tracker still gets the report.
      if (context != null) {
        // MODE_PRIVATE without MODE_APPEND replaces any earlier file, so only the latest crash is
        // kept.
        out = context.openFileOutput(
            new PackedStringDecoder(new long[] { packed[49], packed[126], packed[112] }).toString(),
            Context.MODE_PRIVATE);
        // getBytes encodes with the platform default charset.
        out.write(report.getBytes());
      }
    } catch (IOException ex) {
      // Writing failed; still pass the report to the tracker below.
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
        }
      }
    }
    // Tracker failures are caught and logged, so an error here does not stop the crash from
    // reaching the previous handler.
    if (eventTracker != null) {
      try {
        // The report goes out twice: once as logged text with a decoded tag and an empty string
        // array, and once as a one-entry map under a decoded key.
        eventTracker.logText(report, new PackedStringDecoder(new long[] { packed[89], packed[141], packed[121] })
            .toString(), new String[0]);
        Map<String, String> reportMap = new HashMap<String, String>();
        reportMap.put(new PackedStringDecoder(new long[] { packed[143], packed[119], packed[111] })
            .toString(), report);
        eventTracker.submitReport(reportMap, new PackedStringDecoder(new long[] { packed[101],
            packed[71] }).toString());
      } catch (Throwable t) {
        Log.w(new PackedStringDecoder(new long[] { packed[90], packed[72], packed[69] }).toString(),
            new PackedStringDecoder(new long[] { packed[26], packed[104], packed[147], packed[144], packed[1],
                packed[137], packed[88] }).toString());
      }
    }
  }

  /**
   * level is the current cause depth, starting at 0. A null throwable appends nothing.
   */
  private static void appendTrace(StringBuilder report, Throwable throwable, int level) {
    if (throwable != null) {
      report.append(throwable.toString()
          + new PackedStringDecoder(new long[] { packed[43], packed[97] }).toString());
      // Each frame line below gets a decoded prefix and ends with '\n'; an empty trace adds
      // nothing after the throwable line.
      StackTraceElement[] trace = throwable.getStackTrace();
      if (trace != null) {
        for (StackTraceElement element : trace) {
          report.append(
              new PackedStringDecoder(new long[] { packed[32], packed[4] }).toString());
          report.append(element.toString());
          report.append('\n');
        }
      }
      // Worked example: the top throwable is level 0, causes at levels 1 to 16 are printed, and
      // the one at level 16 computes depth 17 and stops, so at most 17 throwables appear.
      int depth = level + 1;
      // Follow the cause chain at most 17 levels deep.
      if (depth < 17) {
        appendCause(throwable, report, depth);
      }
    }
  }

  /**
   * Only a cause that is different from the throwable itself is followed, which stops the common
   * self-cause loop. The separator goes before every nested cause, because depth is at least 1
   * here.
   */
  private static void appendCause(Throwable throwable, StringBuilder report, int depth) {
    Throwable cause = throwable.getCause();
    // Only a direct self-cause is caught here; a longer loop such as A caused by B caused by A
    // repeats until the depth limit ends it. A null cause fails the equals test and then the null
    // check.
    if (!throwable.equals(cause)) {
      if (cause != null) {
        if (depth != 0) {
          // The decoded separator marks where each nested cause's trace begins.
          String separator = new PackedStringDecoder(new long[] { packed[136], packed[103], packed[75], packed[83],
              packed[35] }).toString();
          report.append(separator);
        }
        appendTrace(report, cause, depth);
      }
    }
  }

  /**
   * Best effort: a cleared context or any failure while deleting is ignored. It is called after
   * sharing and from the discard button.
   */
  final void deleteReport() {
    try {
      contextRef.get().deleteFile(
          new PackedStringDecoder(new long[] { packed[68], packed[125], packed[73] }).toString());
    } catch (Throwable t) {
    }
  }

  /**
   * Lists the app's private files and compares each with a decoded name; a cleared context or any
   * error gives false, so the constructor then skips sharing and the dialog.
   */
  private boolean hasReportFile() {
    try {
      String[] files = contextRef.get().fileList();
      if (files != null) {
        for (String file : files) {
          String reportName =
              new PackedStringDecoder(new long[] { packed[85], packed[113], packed[56] }).toString();
          if (reportName.equals(file)) {
            return true;
          }
        }
      }
    } catch (Throwable t) {
    }
    return false;
  }

  /**
   * The dialog is not cancelable, so only one of the two buttons closes it.
   */
  protected AlertDialog createDialog(Context context) {
    // The dialog is only built here; the constructor shows it later through ShowDialogTask.
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setCancelable(false);
    builder.setMessage(com.quarezo.app.foo.R.string.builtinCrashReportDialogMessage);
    builder.setPositiveButton(android.R.string.ok, new DialogCommitListener(this));
    // The discard button dismisses the dialog and deletes the saved report.
    builder.setNegativeButton(android.R.string.cancel, new ReportDiscardListener(this));
    return builder.create();
  }

  /**
   * Runs on the crashing thread. The context is read once so the null check and saveReport see the
   * same value, and sharing happens before delegating because the previous handler may end the
   * process.
   */
  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    final Context context = contextRef.get();
    saveReport(context, throwable, tracker);
    if (shareOnCrash && context != null) {
      shareReport();
      deleteReport();
    }
    // The previous handler is called only when one existed at construction and a thread was given.
    if ((defaultHandler != null) && (thread != null)) {
      defaultHandler.uncaughtException(thread, throwable);
    }
  }
}
