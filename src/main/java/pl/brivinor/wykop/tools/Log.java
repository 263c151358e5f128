package pl.brivinor.wykop.tools;

import android.text.TextUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Wrapper wokół klasy android.util.Log pozwalający na wyłączenie
 * logów poprzez preferencję loggingEnabled.
 *
 * @see Log
 * @see android.util.Log
 */
@EBean(scope = EBean.Scope.Singleton)
public class Log
{
    /**
     * These match the android.util.Log level values, so they can be passed straight to println.
     */
    public static final int ASSERT = 7;
    public static final int DEBUG = 3;
    public static final int ERROR = 6;
    public static final int INFO = 4;
    public static final int VERBOSE = 2;
    public static final int WARN = 5;

    @Pref
    PreferencesHelper_ preferences;

    /**
     * Registers itself as the shared instance. getInstance returns null until the generated Log_
     * has been created.
     */
    public Log()
    {
        // preferences is still null at this point. Log_ sets it right after construction.
        Log.ourInstance = this;
    }

    /* Staty i wspoldzielona instancja */
    public static Log ourInstance;
    public  static Log getInstance()
    {
        return ourInstance;
    }
    /**
     * Each call makes a new wrapper bound to whatever instance exists at that moment. A wrapper
     * made before the singleton exists keeps null.
     */
    public  static LogFromString getInstance(String tag)
    {
        return new LogFromString(tag, Log.getInstance());
    }
    public  static LogFromClass getInstance(Class<?> clazz)
    {
        return new LogFromClass(clazz, Log.getInstance());
    }



    private String normalizeTag(String tag)
    {
        return tag;
    }


    /**
     * Sprawdza, czy dla danego tagu i poziomu ma być wykorzystane logowanie.
     * Zawsze zwraca true.
     *
     * @see android.util.Log#isLoggable(java.lang.String, int)
     */
    public static boolean isLoggable(String tag, int level)
    {
        // Every level is reported as loggable, so the logCurrentMethodName checks never skip. The
        // instance variants are still gated by loggingEnabled through v().
        return true;
    }

    /**
     * @see android.util.Log#getStackTraceString(java.lang.Throwable)
     */
    public static String getStackTraceString(Throwable tr)
    {
        return android.util.Log.getStackTraceString(tr);
    }

    /**
     * @see android.util.Log#println(int, java.lang.String, java.lang.String)
     */
    public static int println(int priority, String tag, String msg)
    {
        // This bypasses the loggingEnabled preference.
        return android.util.Log.println(priority, tag, msg);
    }

    /**
     * Logowanie poziomu DEBUG - patrz android.util.Log.d
     *
     * @see android.util.Log#d
     */
    public int d(String tag, String msg)
    {
        // Returns 0, meaning nothing was written, while loggingEnabled is off, which is its
        // default.
        return preferences.loggingEnabled().get() ? android.util.Log.d(normalizeTag(tag), msg) : 0;
    }

    /**
     * Logowanie poziomu DEBUG - patrz android.util.Log.d
     *
     * @see android.util.Log#d(java.lang.String, java.lang.String, java.lang.Throwable)
     */
    public int d(String tag, String msg, Throwable tr)
    {
        return preferences.loggingEnabled().get() ? android.util.Log.d(normalizeTag(tag), msg, tr) : 0;
    }

    /**
     * Logowanie poziomu ERROR - patrz android.util.Log.e
     *
     * @see android.util.Log#e
     */
    public int e(String tag, String msg)
    {
        return preferences.loggingEnabled().get() ? android.util.Log.e(normalizeTag(tag), msg) : 0;
    }

    /**
     * Logowanie poziomu ERROR - patrz android.util.Log.e
     *
     * @see android.util.Log#e(java.lang.String, java.lang.String, java.lang.Throwable)
     */
    public int e(String tag, String msg, Throwable tr)
    {
        return preferences.loggingEnabled().get() ? android.util.Log.e(normalizeTag(tag), msg, tr) : 0;
    }

    /**
     * Logowanie poziomu INFO  - patrz android.util.Log.i
     *
     * @see android.util.Log#i
     */
    public int i(String tag, String msg)
    {
        return preferences.loggingEnabled().get() ? android.util.Log.i(normalizeTag(tag), msg) : 0;
    }

    /**
     * Logowanie poziomu INFO  - patrz android.util.Log.i
     *
     * @see android.util.Log#i(String, String, Throwable)
     */
    public int i(String tag, String msg, Throwable tr)
    {
        return preferences.loggingEnabled().get() ? android.util.Log.i(normalizeTag(tag), msg, tr) : 0;
    }

    /**
     * Logowanie poziomu VERBOSE - patrz android.util.Log.v
     *
     * @see android.util.Log#v(java.lang.String, java.lang.String)
     */
    public int v(String tag, String msg)
    {
        return preferences.loggingEnabled().get() ? android.util.Log.v(normalizeTag(tag), msg) : 0;
    }

    /**
     * Logowanie poziomu VERBOSE - patrz android.util.Log.v
     *
     * @see android.util.Log#v(java.lang.String, java.lang.String, java.lang.Throwable)
     */
    public int v(String tag, String msg, Throwable tr)
    {
        return preferences.loggingEnabled().get() ? android.util.Log.v(normalizeTag(tag), msg, tr) : 0;
    }

    /**
     * Logowanie poziomu WARN - patrz android.util.Log.w
     *
     * @see android.util.Log#w(java.lang.String, java.lang.String)
     */
    public int w(String tag, String msg)
    {
        return preferences.loggingEnabled().get() ? android.util.Log.w(normalizeTag(tag), msg) : 0;
    }

    /**
     * Logowanie poziomu WARN - patrz android.util.Log.w
     *
     * @see android.util.Log#w(java.lang.String, java.lang.Throwable)
     */
    public int w(String tag, Throwable tr)
    {
        return preferences.loggingEnabled().get() ? android.util.Log.w(normalizeTag(tag), tr) : 0;
    }


    /**
     * Logowanie poziomu WARN - patrz android.util.Log.w
     *
     * @see android.util.Log#w(java.lang.String, java.lang.String, java.lang.Throwable)
     */
    public int w(String tag, String msg, Throwable tr)
    {
        return preferences.loggingEnabled().get() ? android.util.Log.w(normalizeTag(tag), msg, tr) : 0;
    }


    /**
     * Pobiera nazwę aktualnie wykonywanej metody. Do uzyskania tej wartości używany jest
     * Throwable, co zbudowanie powoduje wydłużenie czasu wykonania tej metody.
     * Zaleca się używanie tej metody tylko do celów debugowania.
     *
     * @see #logCurrentMethodName(String, Object...)
     * @see #logCurrentMethodName(int, String)
     * @see #logCurrentMethodName(int, String, Object...)
     * @see #logCurrentMethodName(String)
     */
    public static String getCurrentMethodName()
    {
        // Frame 0 is this method and frame 1 is its caller. Example: called from onCreate, it
        // returns "onCreate()".
        return new Throwable().getStackTrace()[1].getMethodName() + "()";
    }


    /**
     * Loguje nazwę aktualnie wykonywanej metody poziomem VERBOSE.
     * Wywoływana jest <code>Log.isLoggable(tag, Log.VERBOSE)</code> by sprawdzić,
     * czy logowanie dla tego poziomu jest włączone - jeśli nie, to metoda kończy swoje wykonanie.
     * Do pobrania nazwy używany jest Throwable, które generuje narzut czasu.
     * <p>Przykład:</p>
     * <pre>
     *   logCurrentMethodName("Debug");
     * <pre>
     *
     * @param tag Etykieta
     * @see #logCurrentMethodName(int, String)
     * @see #getCurrentMethodName()
     */
    public void logCurrentMethodName(String tag)
    {
        // Here frame 1 is the method that called logCurrentMethodName.
        if (Log.isLoggable(tag, Log.VERBOSE))
            v(tag, new Throwable().getStackTrace()[1].getMethodName() + "()");
    }


    /**
     * Loguje nazwę aktualnie wykonywanej metody podanym poziomem.
     * Wywoływana jest <code>Log.isLoggable(tag, level)</code> by sprawdzić,
     * czy logowanie dla tego poziomu jest włączone - jeśli nie, to metoda kończy swoje wykonanie.
     * Do pobrania nazwy używany jest Throwable, które generuje narzut czasu.
     * <p>Przykład:</p>
     * <pre>
     *   logCurrentMethodName(Log.INFO, "Debug");
     * <pre>
     *
     * @param tag Etykieta
     * @see #logCurrentMethodName(int, String, Object...)
     * @see #getCurrentMethodName()
     */
    public static void logCurrentMethodName(int level, String tag)
    {
        Log log = Log.getInstance();
        if (log != null && log.preferences != null && log.preferences.loggingEnabled().get() && Log.isLoggable(tag, level))
            Log.println(level, tag, new Throwable().getStackTrace()[1].getMethodName() + "()");
    }


    /**
     * Loguje nazwę aktualnie wykonywanej metody poziomem VERBOSE.
     * Wywoływana jest <code>Log.isLoggable(tag, Log.VERBOSE)</code> by sprawdzić,
     * czy logowanie dla tego poziomu jest włączone - jeśli nie, to metoda kończy swoje wykonanie.
     * Do pobrania nazwy używany jest Throwable, które generuje narzut czasu.
     * <p>Przykład:</p>
     * <pre>
     *   logCurrentMethodName("TAG", "x", 2);
     * <pre>
     * A po wykonaniu metody <code>onCreateOption</code> zostanie dodany wpis:
     * <pre>
     *   onCreateOption(x, 2)
     * <pre>
     *
     * @param tag Etykieta
     * @param args Argumenty
     * @see #logCurrentMethodName(String)
     * @see #logCurrentMethodName(int, String)
     * @see #logCurrentMethodName(int, String, Object...)
     * @see #getCurrentMethodName()
     */
    public void logCurrentMethodName(String tag, Object... args)
    {
        if (Log.isLoggable(tag, Log.VERBOSE))
            v(tag, formatMethodCall(new Throwable().getStackTrace()[1].getMethodName(), args));
    }


    /**
     * Loguje nazwę aktualnie wykonywanej metody podanym poziomem.
     * Wywoływana jest <code>Log.isLoggable(tag, level)</code> by sprawdzić,
     * czy logowanie dla tego poziomu jest włączone - jeśli nie, to metoda kończy swoje wykonanie.
     * Do pobrania nazwy używany jest Throwable, które generuje narzut czasu.
     * <p>Przykład:</p>
     * <pre>
     *   logCurrentMethodName(Log.DEBUG, "TAG", "x", 2);
     * <pre>
     * A po wykonaniu metody <code>onCreateOption</code> zostanie dodany wpis:
     * <pre>
     *   onCreateOption(x, 2)
     * <pre>
     *
     * @param tag Etykieta
     * @param args Argumenty
     * @see #logCurrentMethodName(int, String)
     * @see #logCurrentMethodName(String, Object...)
     * @see #logCurrentMethodName(String)
     * @see #getCurrentMethodName()
     */
    public static void logCurrentMethodName(int level, String tag, Object... args)
    {
        Log log = Log.getInstance();
        if (log != null && log.preferences != null && log.preferences.loggingEnabled().get() && Log.isLoggable(tag, level))
            Log.println(level, tag, formatMethodCall(new Throwable().getStackTrace()[1].getMethodName(), args));
    }

    private static String formatMethodCall(String methodName, Object... args)
    {
        // Each argument goes through toString. Example: ("onCreate", "x", 2) gives "onCreate(x,
        // 2)", and no args gives "onCreate()".
        return String.format("%s(%s)", methodName, TextUtils.join(", ", args));
    }
}
