/*
 * Static logger. Each public method passes a level and an optional tag to print, which returns at
 * once when disabled. Otherwise print builds the tag, the message and a caller header from the
 * current stack. Types 1 to 6 go to LogcatPrinter with the header prepended; 7 goes to FilePrinter
 * and 8 to JsonPrinter, each taking the header separately.
 */
package app.logger;

import android.text.TextUtils;

import app.logger.printer.FilePrinter;
import app.logger.printer.JsonPrinter;
import app.logger.printer.LogcatPrinter;

public final class Logger {

    private static final int VERBOSE = 2;
    private static final int J = 3;
    private static final int W = 5;
    private static final int E = 6;
    private static final int A = 7;
    private static final int JSON = 8;
    private static final String NULL_TIPS = "Log with null object";
    private static final String PARAM = "Param";
    private static final String NULL = "null";
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static String defaultTag;
    private static boolean useDefaultTag = true;
    private static boolean enabled = true;

    /**
     * msg becomes a one-element array, so a null msg logs "null" rather than NULL_TIPS.
     */
    public static void logVerbose(Object msg) {
        print(VERBOSE, null, msg);
    }

    public static void logWarn(Object msg) {
        print(W, null, msg);
    }

    public static void logDebug(Object msg) {
        print(J, null, msg);
    }

    public static void logVerbose(String tag, Object... tagAndMsgs) {
        print(VERBOSE, tag, tagAndMsgs);
    }

    public static void logWarn(String tag, Object... tagAndMsgs) {
        print(W, tag, tagAndMsgs);
    }

    private static void print(int type, String tagStr, Object... objects) {
        if (!enabled) {
            return;
        }

        // W is passed as the stack index, not the level. Index 5 is fixed, so adding or removing a
        // call layer changes whose class, method and line appear.
        String[] contents = buildLogParts(W, tagStr, objects);
        String tag = contents[0];
        String msg = contents[1];
        String headString = contents[2];
        // The public methods shown pass only VERBOSE, J and W; unmatched types are dropped.
        switch (type) {
            case 1:
            case VERBOSE:
            case J:
            case 4:
            case W:
            case E:
                LogcatPrinter.print(type, tag, headString + msg);
                break;
            case A:
                FilePrinter.print(tag, msg, headString);
                break;
            case JSON:
                JsonPrinter.print(tag, msg, headString);
                break;
            default:
                break;
        }
    }

    private static String[] buildLogParts(int stackIndex, String tag, Object... objects) {
        StackTraceElement targetStackTraceElement = Thread.currentThread().getStackTrace()[stackIndex];
        String tName = targetStackTraceElement.getClassName();
        // Reduces the name to a file name, e.g. com.app.MainActivity$1 becomes MainActivity$1.java
        // and then MainActivity.java.
        String[] classNameInfo = tName.split("\\.");
        if (classNameInfo.length > 0) {
            tName = classNameInfo[classNameInfo.length - 1] + ".java";
        }
        if (tName.contains("$")) {
            tName = tName.split("\\$")[0] + ".java";
        }
        String methodName = targetStackTraceElement.getMethodName();
        int lineNumber = targetStackTraceElement.getLineNumber();

        // Stack frames report negative numbers when the line is unknown.
        if (lineNumber < 0) {
            lineNumber = 0;
        }

        // A null tag falls back to the file name. With useDefaultTag set, an empty tag becomes
        // KLog; with it cleared, every tag becomes defaultTag.
        tag = (tag == null ? tName : tag);

        if (useDefaultTag && TextUtils.isEmpty(tag)) {
            tag = "KLog";
        } else if (!useDefaultTag) {
            tag = defaultTag;
        }

        // Order is tag, message, header, e.g. header "[ (MainActivity.java:42)#onCreate ] ".
        return new String[]{tag, objects == null ? NULL_TIPS : formatParams(objects), "[ (" + tName + ":" + lineNumber + ")#" + methodName + " ] "};
    }

    /**
     * Two or more params give a newline, then one line each: {"a", null} yields \nParam[0] =
     * a\nParam[1] = null\n. One param gives its text or "null", and an empty array gives "null".
     */
    private static String formatParams(Object[] params) {
        String msg = NULL;

        if (params.length > 1) {
            StringBuilder builder = new StringBuilder();
            builder.append("\n");
            for (int i = 0; i < params.length; i++) {
                Object param = params[i];
                if (param == null) {
                    builder.append(PARAM).append("[").append(i).append("]").append(" = ").append(NULL).append("\n");
                } else {
                    builder.append(PARAM).append("[").append(i).append("]").append(" = ").append(param.toString()).append("\n");
                }
            }
            msg = builder.toString();
        } else if (params.length == 1) {
            Object param = params[0];
            msg = param == null ? NULL : param.toString();
        }

        return msg;
    }

}
