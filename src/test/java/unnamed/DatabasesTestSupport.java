package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Room refuses queries on the main thread, which the test thread is. */
final class DatabasesTestSupport {
    static <T> T off(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }
}
