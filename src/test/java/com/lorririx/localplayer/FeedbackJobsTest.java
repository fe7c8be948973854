/*
 * Drives the feedback screen and the contact dialog end to end under Robolectric, with the
 * feedback agent pointed at a local feedback server through a system property. The server is
 * started once for the class. Each test types into the edit field and presses send, then polls the
 * reply list's Reply items until their status field reaches the expected value. It then checks
 * what the server recorded under the default conversation's id. The property is set again in every
 * setUp because one test points it at a closed port, and singletons are reset first so each test
 * starts from stored state of its own.
 */
package com.lorririx.localplayer;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorririx.localplayer.activity.FeedbackActivity;
import com.lorririx.localplayer.activity.MainActivity;
import com.lorririx.localplayer.db.PrefsManager;
import com.lorririx.localplayer.feedback.FeedbackFragment2;
import com.lorririx.localplayer.util.DateFormatUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Reply;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;

import standin.FeedbackServer;

import static com.lorririx.TestSupport.await;
import static com.lorririx.TestSupport.idle;
import static com.lorririx.TestSupport.resetSingletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feedback screen (FeedbackActivity, FeedbackFragment, ReplyAdapter, the refresh
 * timer) and the contact dialog (FeedbackFragment2), with the feedback agent's stand-in talking to
 * the feedback server's stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    /**
     * Shared by all tests; started on port 0 so a free port is picked, then read back through
     * getPort.
     */
    private static FeedbackServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FeedbackServer.start(0);
        setServerPort(server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before stopping, so the property does not outlive the server it points to.
        System.clearProperty(FeedbackAgent.SERVER_PROPERTY);
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Singletons are reset before the port is set again, so a test that pointed the agent at a
        // dead port leaves nothing behind for the next one.
        resetSingletons();
        setServerPort(server.getPort());
    }

    @Test
    public void feedbackWrittenTwiceIsSentAndTheDevelopersReplyShows() throws Exception {
        // From the start: the drawer's feedback item opens the screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = main.findViewById(R.id.menu_list);
        // Position 2 of the drawer list is the feedback entry, as the assertion on the started
        // intent's class name confirms.
        drawer.performItemClick(drawer.getChildAt(2), 2, drawer.getItemIdAtPosition(2));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), opened.getComponent().getClassName());
        // Built from the captured intent, so the screen sees whatever extras the drawer put on it.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, opened).setup().get();
        ListView list = activity.findViewById(R.id.feedback_reply_list);

        write(activity, "The player stutters");
        // The padded text comes back trimmed on the server, as the getUserReplies assertion below
        // shows.
        write(activity, "  Also no sound  ");
        assertEquals(2, list.getAdapter().getCount());
        // Sending runs asynchronously, so await polls until both rows report "sent".
        await(() -> status(list, 0).equals("sent") && status(list, 1).equals("sent"));
        // A fresh agent reads the same default conversation, whose id keys the server's record of
        // user replies.
        String id = new FeedbackAgent(app).getDefaultConversation().getId();
        assertEquals(Arrays.asList("The player stutters", "Also no sound"), server.getUserReplies(id));
        View row = list.getAdapter().getView(1, null, list);
        // A sent row hides its status icon; the next test shows it VISIBLE for an unsent row.
        assertEquals(View.GONE, row.findViewById(R.id.status_icon).getVisibility());

        // the refresh timer brings the developers' reply
        server.putDevReply(id, "Fixed in the next version");
        // Nothing is sent here, so the third row can only come from the screen's own refresh
        // pulling the reply from the server.
        await(() -> list.getAdapter().getCount() == 3);
        Reply reply = (Reply) list.getAdapter().getItem(2);
        assertEquals("dev_reply", reply.type);
        assertEquals("Fixed in the next version", reply.content);
        // The developer reply gets view type 1 from the adapter, separate from the user rows above
        // it.
        assertEquals(1, list.getAdapter().getItemViewType(2));

        // an empty text is refused
        write(activity, "   ");
        assertEquals(app.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        // Whitespace-only text is refused before any row is added, so the count stays at the three
        // from above.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void lineWrittenWhileTheServerIsDownStaysUnsentUntilTheNextSync() throws Exception {
        // Port 0 reserves a free port, and closing the socket at the end of the try block leaves
        // that port with nothing listening, so sends to it fail.
        try (ServerSocket free = new ServerSocket(0)) {
            setServerPort(free.getLocalPort());
        }
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.feedback_reply_list);
        write(activity, "Hello?");
        // The failed send leaves the row "not_sent" with its status icon shown.
        await(() -> status(list, 0).equals("not_sent"));
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list)
                .findViewById(R.id.status_icon).getVisibility());

        // Only the port is restored and nothing new is written, so the row turning "sent" shows
        // the screen resends unsent lines by itself.
        setServerPort(server.getPort());
        await(() -> status(list, 0).equals("sent"));
        String id = new FeedbackAgent(app).getDefaultConversation().getId();
        assertEquals(Collections.singletonList("Hello?"), server.getUserReplies(id));
    }

    @Test
    public void contactIsKeptAndHandedToTheAgent() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        DialogFragment dialog = openContactDialog(activity);
        EditText input = dialog.getDialog().findViewById(R.id.inputContent);

        // Submitting an empty field only shows a toast and leaves the dialog open.
        dialog.getDialog().findViewById(R.id.submit_button).performClick();
        assertEquals(app.getString(R.string.pls_input_contact_before_submit), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());

        input.setText("me@example.com");
        dialog.getDialog().findViewById(R.id.submit_button).performClick();
        // Lets the dismissal and the saving run on the main looper before the checks.
        idle();
        assertFalse(dialog.isAdded());
        assertEquals("me@example.com", PrefsManager.getInstance(app).getFeedbackContact());
        // The contact reaches the agent's user info under the key "other".
        assertEquals(Collections.singletonMap("other", "me@example.com"),
                new FeedbackAgent(app).getUserInfo().getContact());
        String id = new FeedbackAgent(app).getDefaultConversation().getId();
        // The contact reaches the server asynchronously, so await polls the server's copy for this
        // conversation.
        await(() -> server.getContact(id).equals(Collections.singletonMap("other", "me@example.com")));

        // the dialog shows the kept contact next time
        dialog = openContactDialog(activity);
        // The reopened dialog fills the field from the contact kept in PrefsManager.
        assertEquals("me@example.com", ((EditText) dialog.getDialog().findViewById(R.id.inputContent)).getText().toString());
    }

    @Test
    public void replyTimesAreLabelledByTheirDay() {
        java.util.Calendar noon = java.util.Calendar.getInstance();
        noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
        noon.set(java.util.Calendar.MINUTE, 0);
        // Noon today moved back one calendar day gives yesterday at 12:00; the second add below
        // gives the day before that, with the time part unchanged.
        noon.add(java.util.Calendar.DATE, -1);
        assertEquals("Yesterday 12:00", DateFormatUtil.formatRelativeTime(app, noon.getTimeInMillis(), null));
        noon.add(java.util.Calendar.DATE, -1);
        assertEquals("The day before yesterday 12:00", DateFormatUtil.formatRelativeTime(app, noon.getTimeInMillis(), null));
    }

    // --- helpers ---

    private static void setServerPort(int port) {
        // The agent takes its server base URL from this property; loopback keeps every request on
        // this machine.
        System.setProperty(FeedbackAgent.SERVER_PROPERTY, "http://127.0.0.1:" + port + "/");
    }

    private static void write(FeedbackActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.feedback_content_edit)).setText(text);
        activity.findViewById(R.id.feedback_send_btn).performClick();
        // Runs queued main-looper work so the new row is in the adapter when the caller checks it.
        idle();
    }

    private static String status(ListView list, int position) {
        // Reads the Reply's status field directly; the values these tests wait for are "sent" and
        // "not_sent".
        return ((Reply) list.getAdapter().getItem(position)).status;
    }

    private static DialogFragment openContactDialog(FeedbackActivity activity) {
        // The right-hand title button opens the dialog, which the fragment manager holds under
        // FeedbackFragment2's class name; null comes back if it never opened.
        activity.findViewById(R.id.tvRight).performClick();
        idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(FeedbackFragment2.class.getName());
    }

}
