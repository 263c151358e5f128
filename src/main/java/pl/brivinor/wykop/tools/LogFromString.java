package pl.brivinor.wykop.tools;

/**
 * Instancja klasy {@link Log} dla danego tagu.
 * <p>
 * Przykład:
 * <pre>
 * <code>
 * public class Test {
 *     private final LogFromString log;
 *
 *     public Test() {
 *         log = Log.getInstance(Test.class.getSimpleName());
 *         // TAG będzie "Test"
 *         log.d("Przykład użycia :)");
 *     }
 * }
 * </code>
 * <pre>
 * <p>
 * Klasa ta jest przydatna wyłącznie jako wrapper tagu. Z całkowitym powodzeniem można
 * wykorzystywać klasę {@link Log} bezpośrednio - wszystko zależy od gustu :)
 */
public class LogFromString
{
    /**
     * Fixed for the wrapper's whole life, and every call below passes it unchanged.
     */
    private String tag;
    private Log log;

    /**
     * Neither argument is checked. A null Log is kept and only fails with NullPointerException on
     * the first logging call.
     */
    public LogFromString(String aTag, Log log)
    {
        tag = aTag;
        this.log = log;
    }


    /**
     * Logowanie poziomu DEBUG - patrz android.util.Log.d
     * Wykorzystuje tag ustawiony w konstruktorze.
     *
     * @see Log#d(String, String)
     */
    public int d(String msg)
    {
        return log.d(tag, msg);
    }

    /**
     * Logowanie poziomu DEBUG - patrz android.util.Log.d
     * Komunikat jest formatowany przez <code>String.format(msg, args)</code>.
     * <p>
     * Wykorzystuje tag ustawiony w konstruktorze.
     *
     * @see Log#d(String, String)
     */
    public int df(String msg, Object... args)
    {
        // Formatting runs even when logging is off. A % in msg with no matching argument makes
        // String.format throw. Example: df("id=%d", 5) logs "id=5".
        return d(String.format(msg, args));
    }


    /**
     * Logowanie poziomu DEBUG - patrz android.util.Log.d
     * Wykorzystuje tag ustawiony w konstruktorze.
     *
     * @see Log#d(String, String, Throwable)
     */
    public int d(String msg, Throwable tr)
    {
        return log.d(tag, msg, tr);
    }


    /**
     * Logowanie poziomu ERROR - patrz android.util.Log.e
     * Wykorzystuje tag ustawiony w konstruktorze.
     *
     * @see Log#e(String, String)
     */
    public int e(String msg)
    {
        return log.e(tag, msg);
    }


    /**
     * Logowanie poziomu ERROR - patrz android.util.Log.e
     * Wykorzystuje tag ustawiony w konstruktorze.
     *
     * @see Log#e(String, String, Throwable)
     */
    public int e(String msg, Throwable tr)
    {
        return log.e(tag, msg, tr);
    }


    /**
     * Logowanie poziomu INFO  - patrz android.util.Log.i
     * Wykorzystuje tag ustawiony w konstruktorze.
     *
     * @see Log#i(String, String)
     */
    public int i(String msg)
    {
        return log.i(tag, msg);
    }

    /**
     * Logowanie poziomu INFO  - patrz android.util.Log.i
     * Wykorzystuje tag ustawiony w konstruktorze.
     *
     * @see Log#i(String, String, Throwable)
     */
    public int i(String msg, Throwable tr)
    {
        return log.i(tag, msg, tr);
    }

    /**
     * Logowanie poziomu VERBOSE - patrz android.util.Log.v
     * Wykorzystuje tag ustawiony w konstruktorze.
     *
     * @see Log#v(String, String)
     */
    public int v(String msg)
    {
        return log.v(tag, msg);
    }

    /**
     * Logowanie poziomu VERBOSE - patrz android.util.Log.v
     * Wykorzystuje tag ustawiony w konstruktorze.
     *
     * @see Log#v(String, String, Throwable)
     */
    public int v(String msg, Throwable tr)
    {
        return log.v(tag, msg, tr);
    }

    /**
     * Logowanie poziomu WARN - patrz android.util.Log.w
     * Wykorzystuje tag ustawiony w konstruktorze.
     *
     * @see Log#w(String, String)
     */
    public int w(String msg)
    {
        return log.w(tag, msg);
    }

    /**
     * Logowanie poziomu WARN - patrz android.util.Log.w
     * Wykorzystuje tag ustawiony w konstruktorze.
     *
     * @see Log#w(String, String, Throwable)
     */
    public int wWithoutTag(String msg, Throwable tr)
    {
        return log.w(tag, msg, tr);
    }

    /**
     * Logowanie poziomu WARN - patrz android.util.Log.w
     * Wykorzystuje tag ustawiony w konstruktorze.
     *
     * @see Log#w(String, Throwable)
     */
    public int w(Throwable tr)
    {
        return log.w(tag, tr);
    }

}
