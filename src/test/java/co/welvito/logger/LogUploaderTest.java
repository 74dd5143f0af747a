/*
 * Exercises the log queue from start to finish. Entries sent through LogApi stay in the local
 * WelviToLog database until fifty have gathered. All fifty then go to the local server in one PUT,
 * and their rows are removed.
 */
package co.welvito.logger;

import static co.welvito.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import co.welvito.SdkTestSupport;
import co.welvito.common.WelviToContext;
import co.welvito.init.WelviTo;
import local.welvito.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogUploaderTest {
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        SdkTestSupport.freshSdk();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logsWaitInTheDatabaseAndGoUpInOneBatchOfFifty() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The context gets the activity before LogApi is built on it. The database path checked at
        // the end comes from the same activity.
        WelviToContext context = WelviTo.getWelviToContextForBanner(null);
        context.setContext(activity);
        LogApi log = new LogApi(context, "interstitial");
        // Forty-nine entries, each with both flags false, stay one short of the batch.
        for (int i = 0; i < 49; i++) {
            log.send(false, false, i, 7, 0, "main", 72414, null);
        }
        // The pause gives any upload time to happen, so a zero count shows that the entries are
        // held rather than still in flight.
        SdkTestSupport.settle(1500);
        assertEquals(0, server.logEntries().size());

        // The fiftieth entry, sent with both flags true, is followed by the upload.
        log.send(true, true, 49, 31, 0, "main", 0, null);
        waitFor("the batch", () -> server.logEntries().size() > 0);
        assertEquals(50, server.logEntries().size());
        assertEquals(1, server.requests().stream().filter(r -> r.equals("PUT /sdk/v4/log")).count());
        // The code passed in the first sends comes back as a string field of the first uploaded
        // entry.
        assertEquals("72414", server.logEntries().get(0).getString("code"));
        // The rows whose entries went up, the one that reached fifty included, leave the queue.
        String path = activity.getDatabasePath("WelviToLog").getPath();
        assertEquals(0, DatabaseUtils.queryNumEntries(SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY), "log"));
    }
}
