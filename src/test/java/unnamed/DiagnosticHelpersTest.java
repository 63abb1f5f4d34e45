/*
 * Calls every public method of a fixed list of helper classes by reflection, redirecting
 * System.out for each call. Each call falls into one class: throws a wrapped exception, returns a
 * Date inside the call's time window, prints exactly one line from a static method, or prints at
 * most one line from an instance method. The final assertion needs each kind at least once.
 * System.out is restored in finally even when an assertion fails.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Date;

import org.junit.Test;

public class DiagnosticHelpersTest {

    private static final Class<?>[] HELPERS = {
            DummyActions.class, DummyTasks.class, DiagnosticProbe.class, DiagnosticProbeExtra.class,
            DateProbe.class, ClockProbe2.class, StatusReporter.class, MessagePrinter.class, DemoOutputs.class,
            SampleOutputs.class, StubHelpers.class, StubTasks.class, StubWorkers.class, NoiseHelper.class,
            NoiseUtil.class, DebugProbe.class};

    @Test
    public void everyPublicMethodDoesItsJob() throws Exception {
        PrintStream out = System.out;
        int printed = 0, dated = 0, thrown = 0, clocked = 0;
        try {
            for (Class<?> helper : HELPERS) {
                // Every helper needs a public no-arg constructor.
                Object instance = helper.getConstructor().newInstance();
                for (Method method : helper.getDeclaredMethods()) {
                    if (!Modifier.isPublic(method.getModifiers())) {
                        continue;
                    }
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    System.setOut(new PrintStream(buffer, true));
                    long before = System.currentTimeMillis();
                    Object result;
                    try {
                        // Methods with parameters are invoked with a null receiver and one empty
                        // String array, so they must be static and take a String array. The Object
                        // cast keeps the array from being spread as varargs.
                        result = method.getParameterCount() == 0 ? method.invoke(instance)
                                : method.invoke(null, (Object) new String[0]);
                    } catch (InvocationTargetException e) {
                        // The thrown exception must be exactly RuntimeException wrapping exactly
                        // Exception; assertSame on classes rejects subclasses.
                        assertSame(method.getName(), RuntimeException.class, e.getCause().getClass());
                        assertSame(method.getName(), Exception.class, e.getCause().getCause().getClass());
                        thrown++;
                        continue;
                    }
                    // split with limit -1 keeps the trailing empty piece, so "a\n" gives two
                    // pieces, one line, and empty output gives zero.
                    int lines = buffer.toString().split("\n", -1).length - 1;
                    if (result instanceof Date) {
                        long time = ((Date) result).getTime();
                        assertTrue(method.getName(), time >= before && time <= System.currentTimeMillis());
                        dated++;
                    } else if (Modifier.isStatic(method.getModifiers())) {
                        assertEquals(method.getName(), 1, lines);
                        printed++;
                    } else {
                        // Instance methods may print nothing; clocked sums their lines and must
                        // end above zero.
                        assertTrue(method.getName(), lines <= 1);
                        clocked += lines;
                    }
                }
            }
        } finally {
            System.setOut(out);
        }
        assertTrue(printed > 0 && dated > 0 && thrown > 0 && clocked > 0);
    }

    @Test
    public void buildConfigIsARelease() {
        assertFalse(BuildConfig.debug);
        assertEquals(30001, BuildConfig.versionCode);
    }
}
