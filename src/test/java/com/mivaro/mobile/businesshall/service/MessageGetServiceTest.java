/*
 * Covers MessageGetService. On create it schedules an hourly repeating alarm. When the alarm
 * fires, the service fetches push messages from the local server, posts one notification per new
 * message under the message id, and saves the messages in MessageInfo's shared-preference store.
 * The second test calls showNewMessages directly to check which messages count as new against the
 * saved list.
 */
package com.mivaro.mobile.businesshall.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.mivaro.mobile.businesshall.LooperWait;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.model.MessageInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.BusinessHallServer;

@RunWith(RobolectricTestRunner.class)
public class MessageGetServiceTest {

    private BusinessHallServer server;
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        server = BusinessHallServer.start(0);
        server.reset();
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static MessageInfo message(int id, String content) {
        MessageInfo m = new MessageInfo();
        m.setId(id);
        m.setContent(content);
        return m;
    }

    @Test
    public void hourlyAlarmFetchesServerMessagesNotifiesAndSavesThem() throws Exception {
        // The saved list starts empty, so message 7 is new and must be notified.
        assertTrue(MessageInfo.getMessageInfosFromSP().isEmpty());
        server.pushMessages.add(new BusinessHallServer.PushMessage(7, "流量包五折", "ad7", "4"));
        Robolectric.buildService(MessageGetService.class).create();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // 3600000 ms is one hour.
        assertEquals(3600000L, alarm.interval);

        // Sending the alarm's PendingIntent triggers the fetch at once. The notification then
        // appears asynchronously under id 7, with the app name as its ticker.
        alarm.operation.send();
        assertTrue(LooperWait.until(() -> notifications.getNotification(7) != null));
        assertEquals(app.getString(R.string.app_name), notifications.getNotification(7).tickerText.toString());
        assertEquals(7, MessageInfo.getMessageInfosFromSP().get(0).getId());
    }

    @Test
    public void onlyMessagesUnequalToEverySavedOneAreNotified() {
        MessageInfo.saveMessageInfos(Arrays.asList(message(1, "a"), message(2, "b")));
        MessageGetService service = Robolectric.buildService(MessageGetService.class).create().get();

        // 同id不同内容算新消息
        service.showNewMessages(Arrays.asList(message(1, "a"), message(3, "c"), message(2, "b2")));

        List<MessageInfo> saved = MessageInfo.getMessageInfosFromSP();
        assertEquals(4, saved.size());
        assertNull(notifications.getNotification(1));
        assertNotNull(notifications.getNotification(3));
        assertNotNull(notifications.getNotification(2));
    }
}
