package pl.brivinor.wykop.tools;

/**
 * Specjalna wersja klasy {@link LogFromString} która dla danej klasy (podanej w konstruktorze)
 * wykorzsystuje {@link Class#getSimpleName}
 * <p>
 * Przykład:
 * <pre>
 * <code>
 * public class Test {
 *     private final LogFromClass log;
 *
 *     public Test() {
 *         log = Log.getInstance(Test.class);
 *         // TAG będzie "Test"
 *         log.d("Przykład użycia :)");
 *     }
 * }
 * </code>
 * <pre>
 */
public class LogFromClass extends LogFromString
{
    public LogFromClass(Class<?> clazz, Log log)
    {
        // The simple name drops the package and any outer classes, so Outer.Inner logs as "Inner".
        super(clazz.getSimpleName(), log);
    }
}
