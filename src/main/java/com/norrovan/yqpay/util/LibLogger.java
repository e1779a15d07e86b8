/*
 * Offers Android-Log-style methods d, e, i, v and w that put the identity in brackets before the
 * message and pass it to LOG.logI. Every level, including e and w, therefore reaches logcat at
 * info level and the log file, all gated by LOG.DEBUG. The Throwable overloads append "Exception:
 * " and the full printed stack trace to the message.
 */
package com.norrovan.yqpay.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LibLogger 
{
    public static final String TAG = "CommonTools";
    
    private static String formatMessage(final String identity, 
                                        final String message)
    {
        return "[" + identity + "] " + message;
    } 
    
    /**
     * The 1024 is only the buffer's starting size; it grows for longer traces. A null throwable
     * throws NullPointerException.
     */
    private static String stackTraceToString(Throwable throwable)
    {
        StringWriter stringWriter;
        PrintWriter printWriter;
        
        stringWriter = new StringWriter(1024);
        printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        printWriter.close();
        
        return stringWriter.toString();
    }

    public static void d(final String identity, 
                         final String message) 
    {
        // For d("Net", "ok") logcat shows tag LibLogger with text "[d]  [Net] ok", because LOG
        // takes tag and method name from the frame that called logI.
        LOG.logI(formatMessage(identity, message));
    }

    public static void e(final String identity, 
                         final String message) 
    {
        LOG.logI(formatMessage(identity, message));
    }

    public static void e(final String identity, 
                         final String message, 
                         final Throwable throwable) 
    {
        LOG.logI(formatMessage(identity, message 
                                         + " " 
                                         + "Exception: " 
                                         + stackTraceToString(throwable)
                                        )
                );
    }

    public static void i(final String identity, 
                         final String message)
    {
        LOG.logI(formatMessage(identity, message));
    }

    public static void v(final String identity, 
                         final String message) 
    {
        LOG.logI(formatMessage(identity, message));
    }

    public static void w(final String identity, 
                         final String message) 
    {
        LOG.logI(formatMessage(identity, message));
    }

    public static void w(final String identity, 
                         final String message, 
                         final Throwable throwable)
    {
        LOG.logI(formatMessage(identity, message 
                                         + " " 
                                         + "Exception: " 
                                         + stackTraceToString(throwable)
                                       )
                );
    }
}
